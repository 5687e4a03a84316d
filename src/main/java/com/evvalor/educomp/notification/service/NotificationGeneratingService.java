/*
 * Handles each incoming push data message, from parsing to a posted system notification.
 * onMessageReceived binds the data to an FcmNotificationResponse, creates a presenter and hands
 * the message to handleNotification. handleNotification logs delivery and then posts at once,
 * drops the message or starts a role check. A passing check comes back through showNotification,
 * which sends the challenge broadcast and then calls createNotification. createNotification picks
 * the builder by platform version and posts the result, loading any image on its own thread.
 * Notification ids and pending-intent request codes come from static counters shared by every
 * instance.
 */
package com.evvalor.educomp.notification.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.evvalor.educomp.R;
import com.evvalor.educomp.content.ui.NotificationModel;
import com.evvalor.educomp.core.UserAgent;
import com.evvalor.educomp.core.model.io.request.LogEventRequest;
import com.evvalor.educomp.core.model.io.response.BaseResponse;
import com.evvalor.educomp.gamification.utility.utils.FcmNotificationResponse;
import com.evvalor.educomp.notification.NotificationHandler;
import com.evvalor.educomp.notification.presenter.NotificationPresenter;
import com.evvalor.educomp.notification.ui.NotificationView;
import com.evvalor.educomp.util.Constants;
import com.evvalor.educomp.util.DisplayUtils;
import com.evvalor.educomp.util.PreferenceUtils;
import com.evvalor.educomp.util.TypeCastUtils;
import com.evvalor.educomp.util.Utils;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Date;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns FCM data messages into system notifications. It also acts as the presenter's view, so
 * showNotification is called back once the role check passes. The push service delivers both
 * messages and new tokens to one service, so this one inherits the token handling of
 * InstancesIdService.
 */
public class NotificationGeneratingService extends InstancesIdService implements NotificationView {

    private static final String TAG = NotificationGeneratingService.class.getName();
    public static final String GCM_SCREEN = "screen";
    public static final String GCM_ACTIONS = "gcm_actions";
    public static final String GCM_ACTIVITY_KEY = "gcm_activityName";
    /**
     * Static, so it keeps counting across service instances. Each notification takes the next
     * value as its pending-intent request code. This keeps the intents distinct, so every
     * notification carries its own payload.
     */
    private static int mNotificationId = 0;
    private static int requestCode = 0;
    // Notification ids count on from the epoch seconds at start, kept within int range by the
    // modulo, so two notifications posted in the same second get different ids.
    private static final AtomicInteger nextNotificationCode = new AtomicInteger((int) (new Date().getTime() / 1000 % Integer.MAX_VALUE));
    /**
     * Read only by showNotification. It is written by the presenter's reply handler just before
     * dispatch, not by onMessageReceived.
     */
    private FcmNotificationResponse notificationResponse;
    /**
     * A new presenter is assigned for each message, and earlier ones still handle their own
     * replies when they arrive.
     */
    private NotificationPresenter mNotificationPresenter;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // The data map is serialised to JSON so Gson can bind its keys to the model's fields.
        String jsonMessage = new JSONObject(remoteMessage.getData()).toString();
        Map<String, String> message = remoteMessage.getData();
        // A presenter is created per message before handleNotification runs, because that method
        // may call it. Its roles reply puts this message in the field just before showNotification
        // reads it, so a message that arrives before the reply does not take this one's place.
        final FcmNotificationResponse notificationResponse = Utils.GSON.fromJson(jsonMessage, FcmNotificationResponse.class);
        mNotificationPresenter = new NotificationPresenter(this, getApplicationContext()) {
            @Override
            public boolean handleResponse(Request request, BaseResponse response) {
                NotificationGeneratingService.this.notificationResponse = notificationResponse;
                return super.handleResponse(request, response);
            }
        };
        handleNotification(notificationResponse);
        Log.e("Notification Recieved", "Recieved");
    }


    /**
     * Rewrites the target screen of every action in the message's action array, then stores the
     * array back as a string. An action without a screen key makes get throw, so the loop stops
     * and the map keeps its old value with no partial change.
     */
    private void changeButtonAction(Map<String, String> message, String screenName) {
        try {
            JSONArray jsonArray = new JSONArray(message.get(GCM_ACTIONS));
            JSONObject jsonObject = null;
            for (int i = 0; i < jsonArray.length(); i++) {
                jsonObject = (JSONObject) jsonArray.get(i);
                if (!jsonObject.get(GCM_SCREEN).toString().equalsIgnoreCase(screenName)) {
                    jsonObject.put(GCM_SCREEN, screenName);
                }
            }
            message.put(GCM_ACTIONS, jsonArray.toString());  // Point every action at the given screen.
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void handleNotification(FcmNotificationResponse fcmNotificationResponse) {
            // A delivered event is logged for every message before any filtering, so messages that
            // are later dropped are still counted.
            LogEventRequest logEventRequest = new LogEventRequest();
            logEventRequest.refId = fcmNotificationResponse.eventItemId;
            logEventRequest.timeMillis = String.valueOf(System.currentTimeMillis());
            logEventRequest.deviceCode = PreferenceUtils.getFromSharedPreferences("device_code");
            logEventRequest.accessTime = Utils.getCurrentDateTime1();
            logEventRequest.accessStartTime = Utils.getCurrentDateTime1();
            Utils.trackEvent(this, "Notification", null, "delivered", logEventRequest);

            // Routing example: a signed-in user whose uuid matches, with a message carrying
            // profile code X, goes through the role check and may end in showNotification. The
            // same message without a profile code is shown at once and logged as missing one. A
            // different uuid is dropped, and with no signed-in user the message is shown without
            // any check. Only the role-check path sends the challenge broadcast.
            if (UserAgent.getInstance().getHasLoggedIn() && UserAgent.getInstance().getLoggedInUser() != null) {
                // If notification is coming to logged user, show it, else ignore.
                if (UserAgent.getInstance().getLoggedInUser().uuid.equals(fcmNotificationResponse.uuid)) {

                    if (fcmNotificationResponse.baseProfileCode != null && fcmNotificationResponse.baseProfileCode.length() != 0) {
                        // Check mode is passed, so the empty profile code is never read. The check
                        // compares the server's roles with the current user's role, not with the
                        // message's code.
                        mNotificationPresenter.getUserRoles(true, "");
                    } else {
                        createNotification(this, fcmNotificationResponse);
                        sendLogsNotHaveProfileCode(fcmNotificationResponse);
                    }
                }
            } else
                createNotification(this, fcmNotificationResponse);

    }

    //This log is added to check which users have not set profile code
    public void sendLogsNotHaveProfileCode(FcmNotificationResponse fcmNotificationResponse) {

        // Builds the same event as the delivery log but without a start time. It adds the whole
        // parsed message as JSON and a marker string from resources.
        LogEventRequest logEventRequest = new LogEventRequest();
        logEventRequest.refId = fcmNotificationResponse.eventItemId;
        logEventRequest.timeMillis = String.valueOf(System.currentTimeMillis());
        logEventRequest.deviceCode = PreferenceUtils.getFromSharedPreferences("device_code");
        logEventRequest.accessTime = Utils.getCurrentDateTime1();

        logEventRequest.serverAgent = Utils.GSON.toJson(fcmNotificationResponse);
        logEventRequest.accessingApp = getApplicationContext().getResources().getString(R.string.profile_code_absent);
        Utils.trackEvent(this, "Notification", null, "delivered", logEventRequest);
    }


    private int getNotificationIcon() {
        // From Lollipop on the system draws small icons as a white silhouette, so a dedicated icon
        // is used there and the launcher icon before.
        boolean useWhiteIcon = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
        return useWhiteIcon ? R.mipmap.ic_notification : R.mipmap.ic_launcher;
    }

    private void sendBroadcast(FcmNotificationResponse notificationResponse) {
        // Only the two challenge events send the local game_filter broadcast. The constant-first
        // equals keeps a null event type from throwing.
        if ("CHALLENGE_PLAYED".equals(notificationResponse.eventType) ||
                "CHALLENGE_CREATE".equals(notificationResponse.eventType)) {
            Intent intent = new Intent("game_filter");
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        }
    }


    @Override
    public void showNotification() {
        // The broadcast goes out before the notification is built, and both use the message stored
        // by the presenter's reply.
        sendBroadcast(notificationResponse);
        createNotification(this, notificationResponse);
    }

    // method for creating the notification
    public void createNotification(Context context, FcmNotificationResponse mNotificationResponse) {
        // Each message is added to the shared in-memory list first, whether or not posting later
        // succeeds.
        Constants.notificationModelList.add(new NotificationModel(mNotificationResponse.messageTitle, mNotificationResponse.description));
        NotificationCompat.Builder notificationBuilder;
        NotificationManager notifManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            // The message title serves as both channel id and name, so each distinct title gets
            // its own channel. An existing channel is reused as it is, and its importance and
            // description stay as first created.
            NotificationChannel notificationChannel = notifManager.getNotificationChannel(mNotificationResponse.messageTitle);
            if (notificationChannel == null) {
                int importance = NotificationManager.IMPORTANCE_HIGH; //Set the importance level
                notificationChannel = new NotificationChannel(mNotificationResponse.messageTitle, mNotificationResponse.messageTitle, importance);
                if (!DisplayUtils.isEmptyOrNull(mNotificationResponse.description)) {
                    notificationChannel.setDescription(mNotificationResponse.description);
                }
                notificationChannel.setShowBadge(false);
                notifManager.createNotificationChannel(notificationChannel);
            }
            notificationBuilder = new NotificationCompat.Builder(context, notificationChannel.getId());

            Intent handlerIntent = new Intent(NotificationGeneratingService.this, NotificationHandler.class);
            handlerIntent.putExtra(NotificationHandler.NOTIFICATION_RESPONSE, mNotificationResponse);
            // FLAG_ONE_SHOT lets each pending intent fire once. FLAG_IMMUTABLE states mutability,
            // which newer Android versions require for pending intents.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(NotificationGeneratingService.this, mNotificationId++, handlerIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

            // Doubt answers show messageText expanded with BigTextStyle, so long answers are not
            // cut off. Other events show the description.
            if (DisplayUtils.ToString(mNotificationResponse.eventType).equalsIgnoreCase("DOUBT_ANSWER_CREATE")) {
                notificationBuilder.setContentText(mNotificationResponse.messageText);
                notificationBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(mNotificationResponse.messageText));
            } else {
                notificationBuilder.setContentText(mNotificationResponse.description);
            }
            notificationBuilder
                    .setContentTitle(mNotificationResponse.messageTitle)
                    .setSmallIcon(getNotificationIcon())
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setAutoCancel(true)
                    .setColor(context.getResources().getColor(R.color.colorPrimaryDark))
                    .setContentIntent(pendingIntent)
                    .setTicker(mNotificationResponse.messageTitle);

        } else {
            // Before Oreo there are no channels. The builder takes no channel id, and heads-up
            // display is requested through setPriority instead of channel importance. The accent
            // color is not set on this path.
            notificationBuilder = new NotificationCompat.Builder(context);
            Intent handlerIntent = new Intent(NotificationGeneratingService.this, NotificationHandler.class);
            handlerIntent.putExtra(NotificationHandler.NOTIFICATION_RESPONSE, mNotificationResponse);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(NotificationGeneratingService.this, mNotificationId++, handlerIntent, PendingIntent.FLAG_ONE_SHOT);

            if (DisplayUtils.ToString(mNotificationResponse.eventType).equalsIgnoreCase("DOUBT_ANSWER_CREATE")) {
                notificationBuilder.setContentText(mNotificationResponse.messageText);
                notificationBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(mNotificationResponse.messageText));
            } else {
                notificationBuilder.setContentText(mNotificationResponse.description);
            }
            notificationBuilder
                    .setContentTitle(mNotificationResponse.messageTitle)
                    .setSmallIcon(getNotificationIcon())
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setAutoCancel(true)
                    .setContentIntent(pendingIntent)
                    .setTicker(mNotificationResponse.messageTitle)
                    .setPriority(Notification.PRIORITY_HIGH);
        }

        // With an image URL the notification is posted from a background thread. Without one it is
        // built and posted at once on the calling thread.
        if (mNotificationResponse.imageURL != null && !mNotificationResponse.imageURL.isEmpty()) {
            final NotificationCompat.Builder finalNotificationBuilder = notificationBuilder;   //Used this to run inside run method of Thread
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        RequestOptions requestOptions = new RequestOptions()
                                .fitCenter()
                                .placeholder(R.drawable.ic_default_image)
                                .error(R.drawable.ic_default_image)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .priority(Priority.HIGH);
                        // get blocks until the bitmap is decoded at 360 by 240, which is why this
                        // runs off the calling thread.
                        Bitmap bitmap =
                                Glide.with(context.getApplicationContext())
                                        .asBitmap()
                                        .apply(requestOptions)
                                        .load(mNotificationResponse.imageURL)
                                        .into(360, 240).get();

                        // The picture is attached only when its byte count, after converttoMB, is
                        // below NOTIFICATION_IMAGE_LIMIT. A larger bitmap is discarded and the
                        // notification goes out as text.
                        float value = TypeCastUtils.converttoMB(bitmap.getByteCount());
                        if (Float.compare(value, Constants.NOTIFICATION_IMAGE_LIMIT) < 0) {
                            // bigLargeIcon(null) hides the large icon while the big picture is
                            // expanded, so the image is not shown twice.
                            finalNotificationBuilder.setLargeIcon(bitmap)/*Notification with Image*/
                                    .setStyle(new NotificationCompat.BigPictureStyle().bigPicture(bitmap).bigLargeIcon(null));
                        }
                        Notification notification = finalNotificationBuilder.build();

                        // Taking the next id from the shared counter keeps this notification from
                        // replacing an earlier one.
                        int notificationCode = nextNotificationCode.getAndIncrement();

                        notifManager.notify(notificationCode, notification);
                    } catch (InterruptedException e) {
                        // An interrupted load posts nothing.
                        e.printStackTrace();
                    } catch (ExecutionException e) {
                        e.printStackTrace();
                        // The image could not be loaded, so the notification is posted as text only.
                        notifManager.notify(nextNotificationCode.getAndIncrement(), finalNotificationBuilder.build());
                    }
                }
            }).start();
        } else {
            Notification notification = notificationBuilder.build();

            int notificationCode = nextNotificationCode.getAndIncrement();
            notifManager.notify(notificationCode, notification);
        }
    }

    /**
     * Left empty; the only view callback this service acts on is showNotification.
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
}
