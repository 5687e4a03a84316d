/*
 * Callbacks a notification list raises: accept or reject by list position, a tapped card's model,
 * and a request for the next page.
 */
package com.evvalor.educomp.gamification.notification.interfaces;

import com.evvalor.educomp.gamification.notification.models.NotificationModel;

public interface NotificationItemClickListener {

    void onAcceptClick(int position);

    void onRejectClick(int position);

    void onCardClickListener(NotificationModel notificationModel);

    void callNextPage();
}
