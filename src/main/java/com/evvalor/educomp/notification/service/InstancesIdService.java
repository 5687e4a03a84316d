/*
 * Registers each new push token: onNewToken saves it to device preferences and sends it to the
 * server through a NotificationPresenter that uses this service as its view.
 */
package com.evvalor.educomp.notification.service;

import android.util.Log;

import com.evvalor.educomp.notification.presenter.NotificationPresenter;
import com.evvalor.educomp.notification.ui.NotificationView;
import com.evvalor.educomp.util.PreferenceUtils;
import com.google.firebase.messaging.FirebaseMessagingService;

public class InstancesIdService extends FirebaseMessagingService implements NotificationView {
    private static final String TAG = InstancesIdService.class.getName();

    @Override
    public void onNewToken(String fcmToken) {
        super.onNewToken(fcmToken);
        NotificationPresenter notificationPresenter = new NotificationPresenter(this, getApplicationContext());
        notificationPresenter = new NotificationPresenter(this, getApplicationContext());
        // Saving comes before the request, so the token is kept even when registration fails.
        PreferenceUtils.addToDeviceSharedPreferences("fcm_token", fcmToken);
        notificationPresenter.sendRegistrationToServer(fcmToken);
        Log.d(TAG, "Refreshed token received");

    }

    /**
     * The view callbacks do nothing. The reply to token registration only updates preferences and
     * never needs them.
     */
    @Override
    public void showLoader() {

    }

    @Override
    public void hideLoader() {

    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void switchUserProfile() {

    }

    @Override
    public void showNotification() {

    }
}
