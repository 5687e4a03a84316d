/*
 * Request object made of four public string fields, with no behaviour of its own.
 */
package com.evvalor.educomp.gamification.dashboard.models.subjects;

public class StarsScoresRequest {

    public String uuid;
    public String classCode;
    public String lastUnseenTimestamp;
    public String lastSeenNotificationId;
}
