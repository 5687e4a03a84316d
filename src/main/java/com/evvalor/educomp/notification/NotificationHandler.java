/*
 * Opens the right screen when a push notification is tapped. It reads the notification payload
 * parcel from the broadcast and logs a "read" event. A signed-out user is sent to login, or, for a
 * GURU_ANNOUNCEMENT that has a link, straight to that link. A signed-in user whose uuid matches
 * the payload is sent home, has the profile switched through the presenter when the payload names
 * another base profile, or goes to redirectToActivity. That method maps the event type to a target
 * intent and starts it on a TaskStackBuilder, sometimes with home underneath; while a quiz is
 * running it hands the target over by local broadcast instead. The context and payload are kept in
 * fields so that switchUserProfile can finish the redirect after the presenter call.
 */
package com.evvalor.educomp.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.core.app.TaskStackBuilder;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.evvalor.educomp.attendance.ui.StudentAttendanceActivity;
import com.evvalor.educomp.bookstore.ui.MarketPlaceMainActivity;
import com.evvalor.educomp.content.ui.ContentMainClassActvity;
import com.evvalor.educomp.core.UserAgent;
import com.evvalor.educomp.core.model.io.request.LogEventRequest;
import com.evvalor.educomp.gamification.GamificationCommon.GamificationCommonActivity;
import com.evvalor.educomp.gamification.firstSplash.models.AppConfiguration;
import com.evvalor.educomp.gamification.notification.ui.NotificationQuizFragment;
import com.evvalor.educomp.gamification.subjects.subjects.ui.SubjectsQuizActivity;
import com.evvalor.educomp.gamification.utility.utils.FcmNotificationResponse;
import com.evvalor.educomp.learningsubscription.ui.SubscriptionActivity;
import com.evvalor.educomp.login.model.UserRole;
import com.evvalor.educomp.newonboarding.ui.LoginActivity;
import com.evvalor.educomp.notification.presenter.NotificationPresenter;
import com.evvalor.educomp.notification.ui.NotificationView;
import com.evvalor.educomp.tags.ui.TagsCommonActivity;
import com.evvalor.educomp.util.DisplayUtils;
import com.evvalor.educomp.util.PreferenceUtils;
import com.evvalor.educomp.util.Utils;

/**
 * Receiver that is also the presenter's view; the loader and message callbacks are left empty.
 */
public class NotificationHandler extends BroadcastReceiver implements NotificationView {

    /**
     * Extra key under which the incoming intent must carry the FcmNotificationResponse parcel.
     */
    public static String NOTIFICATION_RESPONSE = "notification_response";
    /**
     * Payload of the latest broadcast, kept so that switchUserProfile can replay the redirect.
     */
    FcmNotificationResponse mNotificationResponse;
    private NotificationPresenter mNotificationPresenter;
    /**
     * Context of the latest onReceive, which switchUserProfile passes back into
     * redirectToActivity.
     */
    private Context mContext;

    @Override
    public void onReceive(Context context, Intent intent) {
        this.mContext = context;
        // A new presenter is bound to this receiver on every broadcast.
        mNotificationPresenter = new NotificationPresenter(this, mContext);
        // Nothing happens when the intent or its payload extra is missing.
        if (intent != null && intent.getParcelableExtra(NOTIFICATION_RESPONSE) != null) {
            mNotificationResponse = intent.getParcelableExtra(NOTIFICATION_RESPONSE);
            if (mNotificationResponse != null) {
                LogEventRequest logEventRequest = new LogEventRequest();
                logEventRequest.refId = mNotificationResponse.eventItemId;
                // The read event is logged before any routing, so it is recorded even when no
                // screen opens afterwards.
                logEventRequest.timeMillis = String.valueOf(System.currentTimeMillis());
                logEventRequest.deviceCode = PreferenceUtils.getFromSharedPreferences("device_code");
                logEventRequest.accessTime = Utils.getCurrentDateTime1();
                Utils.trackEvent(context, "Notification", null, "read", logEventRequest);
                if (!UserAgent.getInstance().getHasLoggedIn()) {
                    // For a signed-out user only a GURU_ANNOUNCEMENT bypasses login; with an empty
                    // link it opens nothing at all.
                    if (!DisplayUtils.isEmptyOrNull(mNotificationResponse.eventType) && mNotificationResponse.eventType.equalsIgnoreCase("GURU_ANNOUNCEMENT")) {
                        if (!DisplayUtils.isEmptyOrNull(mNotificationResponse.link)) {
                            Intent viewIntent = new Intent("android.intent.action.VIEW",
                                    Uri.parse(mNotificationResponse.link));
                            // Starting an activity from a receiver's context needs NEW_TASK;
                            // CLEAR_TASK drops whatever stack the app had.
                            viewIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            context.startActivity(viewIntent);
                        }
                    } else {
                        Intent loginIntent = new Intent(context, LoginActivity.class);
                        loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        context.startActivity(loginIntent);
                    }
                } else {
                    // Notifications addressed to another uuid are ignored; a null payload uuid
                    // also fails the equals and is ignored.
                    if (UserAgent.getInstance().getLoggedInUser() != null && UserAgent.getInstance().getLoggedInUser().uuid.equals(mNotificationResponse.uuid)) {
                        // A payload with no baseProfileCode targets no particular profile, so home
                        // opens, except for DOUBT_ANSWER_CREATE, which falls through to the
                        // redirect.
                        if (UserAgent.getInstance().getUserRole() != null &&
                                (mNotificationResponse.baseProfileCode == null || mNotificationResponse.baseProfileCode.length() == 0) && !"DOUBT_ANSWER_CREATE".equalsIgnoreCase(mNotificationResponse.eventType)) {
                            Intent homeIntent = DisplayUtils.getNewHomeIntent(context);
                            homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            context.startActivity(homeIntent);
                        } else if (UserAgent.getInstance().getUserRole() != null &&
                                !"DOUBT_ANSWER_CREATE".equalsIgnoreCase(mNotificationResponse.eventType)
                                && !mNotificationResponse.baseProfileCode.equals(UserAgent.getInstance().getUserRole().baseProfile)) {
                            // Only reached with a non-empty baseProfileCode, so the equals above
                            // cannot hit null. switchUserProfile, this view's callback, later
                            // redirects using the stored payload.
                            mNotificationPresenter.getUserRoles(false, mNotificationResponse.baseProfileCode);
                        } else {
                            // Reached when there is no user role, when the event is
                            // DOUBT_ANSWER_CREATE, or when the payload's profile already matches
                            // the active one.
                            redirectToActivity(context, mNotificationResponse);
                        }
                    }
                }
            }
        }
    }

    public void redirectToActivity(Context context, FcmNotificationResponse mNotificationResponse) {
        Intent resultedIntent = null;
        // Extras collected by the switch are copied onto the target at the end; the attendance and
        // challenge cases put theirs on the intent directly instead.
        Bundle bundle = new Bundle();
        TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(context);
        if (!DisplayUtils.isEmptyOrNull(mNotificationResponse.branchIoClick) &&
                mNotificationResponse.branchIoClick.equalsIgnoreCase("true")) {
            Intent homeIntent = DisplayUtils.getNewHomeIntent(context);
            homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Home goes under the target here only when the event type is non-empty and not
            // GURU_ANNOUNCEMENT, so an announcement link has nothing beneath it.
            if (!DisplayUtils.isEmptyOrNull(mNotificationResponse.eventType)
                    && !mNotificationResponse.eventType.equalsIgnoreCase("GURU_ANNOUNCEMENT"))
                taskStackBuilder.addNextIntent(homeIntent);
        }
        String eventtype = mNotificationResponse.eventType;
        if (!DisplayUtils.isEmptyOrNull(eventtype)) {
            // The match is exact and case-sensitive, unlike the equalsIgnoreCase checks elsewhere,
            // which is why lowercase "announcement" is listed separately. Unknown types open home.
            switch (eventtype) {
                case "DOUBT_ANSWER_CREATE":
                    resultedIntent = DisplayUtils.getNewContentIntent(context);
                    break;
                case "QUIZ_DASHBOARD":
                case "QUIZ_MODULE":
                case "QUIZ_CHALLENGE":
                    // May return null, in which case only a home intent added above can start.
                    resultedIntent = handleQuizNotification(context, mNotificationResponse, bundle);
                    break;
                case "FLIPLEARN_CREATE":
                    resultedIntent = new Intent(context, TagsCommonActivity.class);
                    bundle.putInt("fragment_type", 3);
                    bundle.putString("message_type", "#fliplearn");
                    bundle.putString("messageCode", mNotificationResponse.messageCode);
                    break;
                case "FLIPLEARN_SUBSCRIPTION":
                    resultedIntent = new Intent(context, MarketPlaceMainActivity.class);
                    bundle.putInt("category_id", MarketPlaceMainActivity.TYPE_SUBSCRIPTION);
                    bundle.putParcelable("deeplink_data", mNotificationResponse);
                    break;
                case "ANNOUNCEMENT_UPDATE":
                case "ANNOUNCEMENT_CREATE":
                case "announcement":
                    // Without a user role the target stays null, so at most the home intent from
                    // the branchIoClick step is started.
                    if (UserAgent.getInstance().getUserRole() != null) {
                        resultedIntent = new Intent(context, TagsCommonActivity.class);
                        bundle.putInt("fragment_type", TagsCommonActivity.TYPE_ANNOUNCEMENT_DETAIL);
                        bundle.putString("messageCode", mNotificationResponse.messageCode);
                    }
                    break;
                case "HOMEWORK_CREATE":
                case "HOMEWORK_UPDATE":
                    if (UserAgent.getInstance().getUserRole() != null) {
                        resultedIntent = new Intent(context, TagsCommonActivity.class);
                        bundle.putInt("fragment_type", TagsCommonActivity.TYPE_HOMEWORK_DETAIL);
                        bundle.putString("messageCode", mNotificationResponse.messageCode);
                    }
                    break;
                case "ATTENDANCE_MARK":
                    // Attendance opens only for student (STU) or parent (PAR) roles; for any other
                    // role nothing is targeted.
                    if (UserAgent.getInstance().getUserRole() != null &&
                            (UserAgent.getInstance().getUserRole().schoolRoleCode.equalsIgnoreCase("STU")
                                    || UserAgent.getInstance().getUserRole().schoolRoleCode.equalsIgnoreCase("PAR"))) {
                        resultedIntent = new Intent(context, StudentAttendanceActivity.class);
                        resultedIntent.putExtra("user_name", UserAgent.getInstance().getLoggedInUser().firstName);
                        resultedIntent.putExtra("user_uuid", mNotificationResponse.uuid);
                        resultedIntent.putExtra("section_code", mNotificationResponse.sectionCode);
                    }
                    break;
                case "CHALLENGE_PLAYED":
                case "CHALLENGE_CREATE":
                    // Gamification data is set before the challenge screen is built, just as
                    // handleQuizNotification does for quizzes.
                    Utils.setGamificationData(context);
                    resultedIntent = new Intent(context, GamificationCommonActivity.class);
                    resultedIntent.putExtra("type", NotificationQuizFragment.CHALLENGE_NOTIFICATION);
                    resultedIntent.putExtra("receivedFrom", NotificationQuizFragment.FROM_NOTIFICATION);
                    resultedIntent.putExtra("from", "notification");
                    break;
                case "GALLERY_CREATE":
                case "GALLERY_UPDATE":
                    if (UserAgent.getInstance().getUserRole() != null) {
                        resultedIntent = new Intent(context, TagsCommonActivity.class);
                        bundle.putInt("fragment_type", TagsCommonActivity.TYPE_ALBUM_DETAIL);
                        bundle.putString("messageCode", mNotificationResponse.messageCode);
                    }
                    break;
                case "GURU_ANNOUNCEMENT":
                    // A non-empty link opens in whatever app handles VIEW for that URI; otherwise
                    // the user gets home.
                    if (!DisplayUtils.isEmptyOrNull(mNotificationResponse.link)) {
                        Utils.trackEvent(context, "Notification", "Noticeboard", "CLICKING_ON_SCHOOL_SERVICE_ICON", null);
                        resultedIntent = new Intent("android.intent.action.VIEW", Uri.parse(mNotificationResponse.link));
                    } else {
                        resultedIntent = DisplayUtils.getNewHomeIntent(context);
                    }
                    break;
                case "PRIME_MODULE":
                    resultedIntent = DisplayUtils.getNewContentIntent(context);
                    bundle.putParcelable("deeplink_data", mNotificationResponse);
                    break;
                case "GURU_SUBSCRIPTION":
                    resultedIntent = new Intent(context, SubscriptionActivity.class);
                    bundle.putParcelable("deeplink_data", mNotificationResponse);
                    break;
                default:
                    resultedIntent = DisplayUtils.getNewHomeIntent(context);
                    break;
            }
        }
        if (resultedIntent != null) {
            resultedIntent.putExtras(bundle);
            resultedIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // While a quiz is running, the target is passed to the quiz by broadcast and the stack
            // built so far, home included, is discarded.
            if (AppConfiguration.quizRunningStatus) {
                sendQuizBroadcast(context, resultedIntent);
                return;
            } else {
                // Home is put under the target when the app is in the background and home was not
                // added above, or when branchIoClick is exactly "false".
                if ((!Utils.isAppInForeground() && !"true".equalsIgnoreCase(mNotificationResponse.branchIoClick))
                        || (!DisplayUtils.isEmptyOrNull(mNotificationResponse.branchIoClick)
                        && mNotificationResponse.branchIoClick.equalsIgnoreCase("false"))) {
                    Intent homeIntent = DisplayUtils.getNewHomeIntent(context);
                    homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Example: branchIoClick null, app in background, HOMEWORK_CREATE gives the
                    // stack home then TagsCommonActivity. With branchIoClick "true", home was
                    // already added above and is not added twice.
                    if (!DisplayUtils.isEmptyOrNull(eventtype)
                            && !eventtype.equalsIgnoreCase("GURU_ANNOUNCEMENT"))
                        taskStackBuilder.addNextIntent(homeIntent);
                }
                // For DOUBT_ANSWER_CREATE with a messageCode and a forum-eligible role, a separate
                // getNewContentIntent result is pushed, without the bundle and flags applied to
                // resultedIntent.
                taskStackBuilder.addNextIntent(showForumScreen() && !DisplayUtils.isEmptyOrNull(eventtype)
                        && eventtype.equalsIgnoreCase("DOUBT_ANSWER_CREATE") && !DisplayUtils.isEmptyOrNull(mNotificationResponse.messageCode)
                        ? DisplayUtils.getNewContentIntent(context) : resultedIntent);
            }
        }
        // TaskStackBuilder rejects an empty stack, which happens when no target was resolved and
        // no home intent was added.
        if (taskStackBuilder.getIntents().length > 0) {
            taskStackBuilder.startActivities();
        }
    }

    /**
     * Picks the quiz target and always puts the payload in the bundle as deeplink_data. With a
     * role and no classLevelId, any role other than parent or student gets the content class
     * screen and all others get SubjectsQuizActivity. With no role, the result is null unless the
     * payload has a classLevelId or the logged-in user has a guestLevelId.
     */
    private Intent handleQuizNotification(Context context, FcmNotificationResponse mNotificationResponse, Bundle bundle) {
        Utils.setGamificationData(context);
        Intent resultedIntent = null;
        UserRole userRole = UserAgent.getInstance().getUserRole();
        if(userRole!=null) {
            if (DisplayUtils.isEmptyOrNull(mNotificationResponse.classLevelId) &&
                    !userRole.schoolRoleCode.equalsIgnoreCase("PAR") &&
                    !userRole.schoolRoleCode.equalsIgnoreCase("STU")) {
                resultedIntent = new Intent(context, ContentMainClassActvity.class);
                bundle.putInt("fragment_type", 44);
                bundle.putInt("learn_type", 62);
            } else {
                resultedIntent = new Intent(context, SubjectsQuizActivity.class);
            }
        }else{
            if(DisplayUtils.isEmptyOrNull(mNotificationResponse.classLevelId) &&
                    DisplayUtils.isEmptyOrNull(UserAgent.getInstance().getLoggedInUser().guestLevelId))
                resultedIntent=null;
            else
                resultedIntent = new Intent(context, SubjectsQuizActivity.class);
        }
        bundle.putParcelable("deeplink_data", mNotificationResponse);
        return resultedIntent;
    }


    @Override
    public void showMessage(String message) {

    }

    @Override
    public void showLoader() {

    }

    @Override
    public void hideLoader() {

    }

    /**
     * Wraps the target as EXTRA_INTENT in a "game_switch_filter" broadcast that is delivered only
     * inside this process.
     */
    private void sendQuizBroadcast(Context context, Intent intent) {
        Intent mIntent = new Intent("game_switch_filter");
        mIntent.putExtra(Intent.EXTRA_INTENT, intent);
        LocalBroadcastManager.getInstance(context).sendBroadcast(mIntent);
    }

    @Override
    public void showNotification() {

    }

    @Override
    public void switchUserProfile() {
        // Replays the redirect with the context and payload stored by the last onReceive.
        redirectToActivity(mContext, mNotificationResponse);
    }

    /**
     * True when there is no role, or when the role code is none of PAR, SAD or PRI, compared
     * ignoring case.
     */
    private boolean showForumScreen() {
        if (UserAgent.getInstance().getUserRole() == null ||
                (!UserAgent.getInstance().getUserRole().schoolRoleCode.equalsIgnoreCase("PAR")
                        && !UserAgent.getInstance().getUserRole().schoolRoleCode.equalsIgnoreCase("SAD")
                        && !UserAgent.getInstance().getUserRole().schoolRoleCode.equalsIgnoreCase("PRI"))) {
            return true;
        }
        return false;
    }
}
