/*
 * Plain holder for one answered question, with every value, including score and correctness, kept
 * as a string.
 */
package com.evvalor.educomp.gamification.questions.models;

public class QuizResponseModel {

	public String questionId;
	public String attemptedOptionId;
	public String status;
	public String timetakenInSec;
	public String isCorrect;
	public String score;
}
