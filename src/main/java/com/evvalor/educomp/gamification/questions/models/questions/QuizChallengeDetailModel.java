/*
 * Response model for a quiz challenge's details. The nested response holds the quiz as a
 * QuestionWrappers together with the challenger's name, image, class, user id, total score, time
 * taken, speed and streak bonus, attempt time, right and wrong answer counts and the challenge id.
 * Every value other than the quiz is a string, and most start as empty strings so their getters
 * return "" until set.
 */
package com.evvalor.educomp.gamification.questions.models.questions;

import com.evvalor.educomp.core.model.io.response.BaseResponse;

import java.io.Serializable;

public class QuizChallengeDetailModel extends BaseResponse implements Serializable {

	public QuizChallengeDetailResponse response;


	public class QuizChallengeDetailResponse implements  Serializable {
		/**
		 * Has no setter in this class; getQuiz replaces a null value with an empty instance on
		 * first access.
		 */
		QuestionWrappers quiz = null;
		private String studentName = "";
		/**
		 * Unlike the neighbouring strings, studentImage and challengeId have no default and stay
		 * null until they are set.
		 */
		private String studentImage;
		private String studentClass = "";
		private String challengerUserId = "";
		private String userTotalScore = "";
		private String timetaken = "";
		private String speedBouns = "";
		private String streakBouns = "";
		private String attempted_on= "";
		private String rightAnswersCount = "";
		private String wrongAnswersCount = "";
		private String challengeId;



		public String getChallengerUserId() {
			return challengerUserId;
		}

		public void setChallengerUserId(String challengerUserId) {
			this.challengerUserId = challengerUserId;
		}

		public String getUserTotalScore() {
			return userTotalScore;
		}

		public void setUserTotalScore(String userTotalScore) {
			this.userTotalScore = userTotalScore;
		}

		public String getTimetaken() {
			return timetaken;
		}

		public void setTimetaken(String timetaken) {
			this.timetaken = timetaken;
		}

		public String getSpeedBouns() {
			return speedBouns;
		}

		public void setSpeedBouns(String speedBouns) {
			this.speedBouns = speedBouns;
		}

		public String getStreakBouns() {
			return streakBouns;
		}

		public void setStreakBouns(String streakBouns) {
			this.streakBouns = streakBouns;
		}

		public String getAttempted_on() {
			return attempted_on;
		}

		public void setAttempted_on(String attemptedOn) {
			this.attempted_on = attemptedOn;
		}




		/**
		 * Lazily creates an empty QuestionWrappers and stores it, so callers always receive an
		 * object whose question-list getter also never returns null.
		 */
		public QuestionWrappers getQuiz() {
			if (quiz == null)
				quiz = new QuestionWrappers();
			return quiz;
		}

		/**
		 * The counts are stored as strings, so a caller must parse them before doing arithmetic.
		 */
		public String getRightAnswersCount() {
			return rightAnswersCount;
		}

		public void setRightAnswersCount(String rightAnswersCount) {
			this.rightAnswersCount = rightAnswersCount;
		}

		public String getWrongAnswersCount() {
			return wrongAnswersCount;
		}

		public void setWrongAnswersCount(String wrongAnswersCount) {
			this.wrongAnswersCount = wrongAnswersCount;
		}


		public String getStudentName(){
			return studentName;
		}

		public void setStudentName(String studentName){
			this.studentName=studentName;
		}

		public String getStudentClass(){
			return studentClass;
		}

		public void setStudentClass(String studentClass){
			this.studentClass=studentClass;
		}

		/**
		 * setchallengeId and setChallengeId both assign the same field, so either spelling has the
		 * same effect.
		 */
		public void setchallengeId(String challengeId){
			this.challengeId=challengeId;
		}

		public String getChallengeId(){
			return challengeId;
		}

		public void setChallengeId(String challengeId){
			this.challengeId=challengeId;
		}


		public String getStudentImage(){return studentImage;}

		public void setStudentImage(String StudentImage){
			this.studentImage=StudentImage;
		}

	}
}
