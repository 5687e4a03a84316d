/*
 * Holds one user's result summary for display: identity, class, image, score, right and wrong
 * answer counts, the two bonuses and the time taken. The class only stores and returns values and
 * runs no checks.
 */
package com.evvalor.educomp.gamification.results.results.models.reportcard;

import java.io.Serializable;

public class ResultReportCard implements Serializable {

    private String userId = "";
    private String name = "";
    private String userClass = "";
    private String userImage = "";
    /**
     * Every numeric value here is kept as a String defaulting to empty. A caller that parses one
     * with Integer.parseInt gets a NumberFormatException when it is empty, so parsing must handle
     * that case.
     */
    private String totalScore = "";
    private String rightAnswersCount = "";
    private String wrongAnswersCount = "";
    /**
     * The misspelt field and accessor names stand as they are, so anything matching them by name
     * must keep this spelling.
     */
    private String streakBouns = "";
    private String speedBouns = "";
    private String timeTakenInSec = "";

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUserClass() {
        return userClass;
    }

    public void setUserClass(String userClass) {
        this.userClass = userClass;
    }

    public String getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(String totalScore) {
        this.totalScore = totalScore;
    }

    public String getUserImage() {
        return userImage;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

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

    public String getStreakBouns() {
        return streakBouns;
    }

    public void setStreakBouns(String streakBouns) {
        this.streakBouns = streakBouns;
    }

    public String getSpeedBouns() {
        return speedBouns;
    }

    public void setSpeedBouns(String speedBouns) {
        this.speedBouns = speedBouns;
    }

    public String getTimeTakenInSec() {
        return timeTakenInSec;
    }

    public void setTimeTakenInSec(String timeTakenInSec) {
        this.timeTakenInSec = timeTakenInSec;
    }
}
