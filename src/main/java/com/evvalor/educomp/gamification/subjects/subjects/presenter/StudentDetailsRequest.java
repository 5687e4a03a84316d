/*
 * Holds notification markers, a class code and a uuid, all as strings.
 */
package com.evvalor.educomp.gamification.subjects.subjects.presenter;

public class StudentDetailsRequest {
    public String lastSeenNotificationId;

    public String lastUnseenTimestamp;

    public String classCode;

    public String uuid;
}
