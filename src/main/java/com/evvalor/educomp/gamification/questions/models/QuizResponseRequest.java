/*
 * Request body for a finished quiz: the per-question responses, the quiz, subject and chapter
 * identifiers, timing, total score as an int, school and class identifiers, and the streak and
 * speed bonus objects.
 */
package com.evvalor.educomp.gamification.questions.models;

import com.evvalor.educomp.gamification.results.results.models.response.ResponseQuestion;

import java.util.ArrayList;

public class QuizResponseRequest {

	public ArrayList<ResponseQuestion> quizResponse;
	public String quizId;
	public String subjectId;
	public String chapterId;
	
	public String timetakenInSec;
	public String attemptedOn;
	
	public int totalScore;
	
	public String schoolId;
	public String classCode;
	public String uuid;
	public String ayid;

	public StreakBonus streakBonus;
	public SpeedBonus speedBonus;
}
