/*
 * Carries one subject's identity, display data and a user's statistics for it, plus the current
 * and next belt and the chapters loaded for the subject. The string fields start as empty strings,
 * while both belts and the chapters wrapper start null, so callers must check those before using
 * them. Setting the chapters wrapper also links that wrapper's response back to this subject. The
 * result is a two-way reference, and serializing either side carries the other with it.
 */
package com.evvalor.educomp.gamification.dashboard.models.subjects;

import com.evvalor.educomp.gamification.dashboard.models.chapters.ChaptersWrapper;

import java.io.Serializable;

public class Subject implements Serializable {
    private String subjectName = "";
    private String subjectIcon = "";
    private String subjectId = "";
    private String subjectCode = "";
    private String subjectShortName = "";
    private String subjectTotalScore = "";
    private String totalQuizPlayedByUser = "";
    private String numberOfChallengesWon = "";
    private String numberOfChallengesLost = "";
    /**
     * Both belts stay null until their setters are called, and the getters return them unchanged,
     * with no default Belt substituted.
     */
    private Belt currentBelt = null;
    private Belt nextBelt = null;
    /**
     * Null until setChaptersWrapper is called; getChaptersWrapper does not create one on demand.
     */
    private ChaptersWrapper chaptersWrapper;

    public String getSubjectTotalScore() {
        return subjectTotalScore;
    }

    public void setSubjectTotalScore(String subjectTotalScore) {
        this.subjectTotalScore = subjectTotalScore;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getSubjectIcon() {
        return subjectIcon;
    }

    public void setSubjectIcon(String subjectIcon) {
        this.subjectIcon = subjectIcon;
    }

    public String getQuizPlayed() {
        return totalQuizPlayedByUser;
    }

    public void setQuizPlayed(String numberOfQuiz) {
        this.totalQuizPlayedByUser = numberOfQuiz;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public ChaptersWrapper getChaptersWrapper() {
        return chaptersWrapper;
    }

    /**
     * The back-link always targets this instance. chaptersWrapper and its response must be
     * non-null, or a NullPointerException is thrown after the field has already been assigned.
     */
    public void setChaptersWrapper(ChaptersWrapper chaptersWrapper, Subject subject) {
        this.chaptersWrapper = chaptersWrapper;
        // After this, chaptersWrapper.response.getSubject() returns this subject, so code holding
        // only the wrapper can reach it.
        chaptersWrapper.response.setSubject(this);

    }

    public Belt getCurrentBelt() {
        return currentBelt;
    }

    public void setCurrentBelt(Belt currentBelt) {
        this.currentBelt = currentBelt;
    }

    public String getLost() {
        return numberOfChallengesLost;
    }

    public void setLost(String numberOfChallengesLost) {
        this.numberOfChallengesLost = numberOfChallengesLost;
    }

    public Belt getNextBelt() {
        return nextBelt;
    }

    public void setNextBelt(Belt nextBelt) {
        this.nextBelt = nextBelt;
    }

    public String getWin() {
        return numberOfChallengesWon;
    }

    public void setWin(String numberOfChallengesWon) {
        this.numberOfChallengesWon = numberOfChallengesWon;
    }

    public String getSubjectCode() {
        return subjectCode;
    }

    public void setSubjectCode(String subjectCode) {
        this.subjectCode = subjectCode;
    }

    public String getSubjectShortName() {
        return subjectShortName;
    }

    public void setSubjectShortName(String subjectShortName) {
        this.subjectShortName = subjectShortName;
    }
}
