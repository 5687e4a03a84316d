/*
 * Request body for paged notification lists: user uuid, page number, ayid and school id.
 */
package com.evvalor.educomp.gamification.notification.presenter;

public class NotificationServiceRequest{
    public String uuid;
    public int pageNumber;
    public String ayid;
    public String schoolId;

}
