package com.evvalor.educomp.content.ui;

/**
 * One received push as the notification list shows it: its title and description.
 */
public class NotificationModel {
    public String title;
    public String description;

    public NotificationModel(String title, String description) {
        this.title = title;
        this.description = description;
    }
}
