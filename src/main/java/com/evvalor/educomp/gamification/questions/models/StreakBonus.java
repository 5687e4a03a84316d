/*
 * Holds the streak bonus score as an int and is nested in both the quiz and score card requests.
 */
package com.evvalor.educomp.gamification.questions.models;

public class StreakBonus {

	public int score;
}
