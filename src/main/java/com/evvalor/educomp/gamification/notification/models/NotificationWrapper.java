/*
 * Wraps one page of a notifications reply. The nested response object carries the page number, the
 * total page count and that page's NotificationModel list. Readers go through the response field,
 * which can be null, and then through getNotifications.
 */
package com.evvalor.educomp.gamification.notification.models;

import com.evvalor.educomp.core.model.io.response.BaseResponse;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reply to notifications and unattendedNotifications: one page of notifications.
 */
public class NotificationWrapper extends BaseResponse implements Serializable {

    public class NotificationWrapperResponse implements Serializable {

        /**
         * These start at 0 when absent, so a reply with no paging data reads as page 0 of 0.
         */
        private int pageNumber;
        private int totalPages;
        private ArrayList<NotificationModel> notifications;

        public int getPageNumber() {
            return pageNumber;
        }

        public void setPageNumber(int pageNumber) {
            this.pageNumber = pageNumber;
        }

        public int getTotalPages() {
            return totalPages;
        }

        public void setTotalPages(int totalPages) {
            this.totalPages = totalPages;
        }

        /**
         * Never returns null; an empty list is created on first access.
         */
        public ArrayList<NotificationModel> getNotifications() {
            if (notifications == null)
                notifications = new ArrayList<>();
            return notifications;
        }
    }

    /**
     * This is null until filled, so check it before calling getNotifications.
     */
    public NotificationWrapperResponse response;
}
