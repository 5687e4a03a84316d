/*
 * Serializable data for one quiz notification. It carries the ids, the notification type, the
 * other student's name, class and image, and the chapter, subject, message, bonus and update time,
 * all as strings. Only the ids and the student fields have setters. The type, chapter, subject,
 * message, bonus and time can only be read here, so they come from deserialization.
 */
package com.evvalor.educomp.gamification.notification.models;

import java.io.Serializable;

/**
 * One quiz notification: a challenge received, or the win/loss/draw result of one.
 */
public class NotificationModel implements Serializable {

    /**
     * The two ids are public and also have accessors, so they can be set either way.
     */
    public String id;
    public String quizChallengeId;
    /**
     * The type starts as an empty string rather than null, so callers can compare it without a
     * null check. It has no setter.
     */
    private String notificationType = "";
    private String studentName;
    private String studentClass;
    private String studentImage;
    private String chapter;
    private String subject;
    private String message;
    /**
     * The bonus is text, not a number, so callers must parse it before doing any arithmetic.
     */
    private String winningBonus;
    private String lastUpdateTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getQuizChallengeId() {
        return quizChallengeId;
    }

    public void setQuizChallengeId(String quizChallengeId) {
        this.quizChallengeId = quizChallengeId;
    }

    public String getNotificationType() {
        return notificationType;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getStudentClass() {
        return studentClass;
    }

    public void setStudentClass(String studentClass) {
        this.studentClass = studentClass;
    }

    public String getStudentImage() {
        return studentImage;
    }

    public void setStudentImage(String studentImage) {
        this.studentImage = studentImage;
    }

    public String getChapter() {
        return chapter;
    }

    public String getSubject() {
        return subject;
    }

    public String getMessage() {
        return message;
    }

    public String getWinningBonus() {
        return winningBonus;
    }

    public String getLastUpdateTime() {
        return lastUpdateTime;
    }
}
