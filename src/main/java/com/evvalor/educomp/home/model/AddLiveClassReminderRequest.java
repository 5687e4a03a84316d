/*
 * Request fields for adding a live-class reminder for a user.
 */
package com.evvalor.educomp.home.model;

public class AddLiveClassReminderRequest {
    public String uuid;
    public String liveClassId;
    public String classTime;
    public String classLevelId;
    public Boolean freeTrial;
}
