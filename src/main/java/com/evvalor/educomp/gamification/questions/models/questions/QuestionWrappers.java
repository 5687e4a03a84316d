/*
 * Question-set payload without a BaseResponse wrapper, used as the quiz inside
 * QuizChallengeDetailModel. It carries the same fields, lazy list getter and reordering as
 * QuestionWrapper's nested response.
 */
package com.evvalor.educomp.gamification.questions.models.questions;

import com.evvalor.educomp.gamification.dashboard.models.chapters.Chapter;

import java.io.Serializable;
import java.util.ArrayList;

public class QuestionWrappers implements Serializable {

		private Chapter chapter;
		private ArrayList<QuestionModel> questions;
		private String quizId="";
		private String subjectId="";
		private String chapterId="";
		
		public Chapter getChapter() {
			return chapter;
		}

		public void setChapter(Chapter chapter) {
			this.chapter = chapter;
		}
		
		/**
		 * Lazily creates and keeps an empty list, so callers never receive null.
		 */
		public ArrayList<QuestionModel> getQuestionsArrayList() {
			if (questions == null)
				questions = new ArrayList<QuestionModel>();
			return questions;
		}
		
		public String getQuizId() {
			return quizId;
		}

		public void setQuizId(String quizId) {
			this.quizId = quizId;
		}

		public String getSubjectId() {
			return subjectId;
		}

		public void setSubjectId(String subjectId) {
			this.subjectId = subjectId;
		}

		public String getChapterId() {
			return chapterId;
		}

		public void setChapterId(String chapterId) {
			this.chapterId = chapterId;
		}


	/**
	 * Same ordering rule: plain questions are pushed to the front in reverse, and mathml ones are
	 * appended in order. For example, P1 plain, M1 math, P2 plain becomes [P1], then [P1,M1], then
	 * [P2,P1,M1]. The questions field must already be non-null.
	 */
	public void reArrangeQuestions() {
		ArrayList<QuestionModel> newCollection = new ArrayList<QuestionModel>();

		for (QuestionModel question: questions ) {
			if(!question.getContent().contains("mathml"))	{										//question not contains math ml
				newCollection.add(0, question);			// using add at an index method
			}
			else{
				newCollection.add(newCollection.size(), question);
			}
		}
		// Only the reference is replaced, so lists returned earlier are not reordered.
		this.questions = newCollection;
	}




}
