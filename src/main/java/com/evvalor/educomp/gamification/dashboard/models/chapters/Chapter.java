/*
 * Holds one chapter's identity and a user's progress in it as strings: level, number, score,
 * quizzes played, and challenges won and lost. It is Serializable, so a chapter can be passed
 * whole together with what it references. The next level is computed from the current one rather
 * than stored. Attaching a QuestionWrapper also points that wrapper's response back at this
 * chapter, so the two objects refer to each other.
 */
package com.evvalor.educomp.gamification.dashboard.models.chapters;

import com.evvalor.educomp.gamification.questions.models.questions.QuestionWrapper;

import java.io.Serializable;

public class Chapter implements Serializable {

    private String chapterName;
    private String chapterId;
    private String chapterLevel;
    private String chapterNumber;
    private String chapterTotalScore;
    private String totalQuizPlayedByUser;
    private String numberOfChallengesWon;
    private String numberOfChallengesLost;

    public String getChapterTotalScore() {
        return chapterTotalScore;
    }

    public void setChapterTotalScore(String chapterTotalScore) {
        this.chapterTotalScore = chapterTotalScore;
    }

    /**
     * Derived on each call from the current level, so it can never drift out of step with it.
     */
    public String getNextChapterLevel() {
        String currentLevel = getCurrentChapterLevel();
        // An empty level counts as level 0
        if ("".equals(currentLevel)) {
            return "1";
        }
        // For example, a current level of "3" gives "4". A null level is not caught by the empty
        // check, and Integer.parseInt then throws NumberFormatException, as it does for any
        // non-numeric text.
        return String.valueOf(Integer.parseInt(currentLevel) + 1);
    }

    public void setNextChapterLevel(String nextChapterLevel) {
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public String getChapterId() {
        return chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public String getCurrentChapterLevel() {
        return chapterLevel;
    }

    public void setCurrentChapterLevel(String currentChapterLevel) {
        this.chapterLevel = currentChapterLevel;
    }

    public String getQuizPlayed() {
        return totalQuizPlayedByUser;
    }

    public void setQuizPlayed(String numberOfQuiz) {
        this.totalQuizPlayedByUser = numberOfQuiz;
    }


    /**
     * Stays null until setQuestionWrapper is called; the getter does not create one.
     */
    private QuestionWrapper questionWrapper;

    public String getWin() {
        return numberOfChallengesWon;
    }

    public void setWin(String numberOfChallengesWon) {
        this.numberOfChallengesWon = numberOfChallengesWon;
    }

    public String getLost() {
        return numberOfChallengesLost;
    }

    public void setLost(String numberOfChallengesLost) {
        this.numberOfChallengesLost = numberOfChallengesLost;
    }

    public QuestionWrapper getQuestionWrapper() {
        return questionWrapper;
    }

    /**
     * Both questionWrapper and its response must be non-null, or the back-link step throws
     * NullPointerException after the field has already been assigned.
     */
    public void setQuestionWrapper(QuestionWrapper questionWrapper) {
        this.questionWrapper = questionWrapper;
        // After this, questionWrapper.response refers back to this chapter, so code holding only
        // the wrapper can reach the chapter.
        questionWrapper.response.setChapter(this);
    }

    public String getChapterNumber() {
        return chapterNumber;
    }

    public void setChapterNumber(String chapterNumber) {
        this.chapterNumber = chapterNumber;
    }
}
