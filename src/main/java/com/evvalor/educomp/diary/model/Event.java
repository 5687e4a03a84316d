/*
 * Event details attached to a diary message, with its date and times kept as strings.
 */
package com.evvalor.educomp.diary.model;

public class Event {
    public String event;
    public String eventDate;
    public String eventDescription;
    public String eventEndTime;
    public String eventStartTime;
}
