/*
 * Exercises the push path end to end through NotificationGeneratingService, which Robolectric
 * builds and feeds with Firebase token or message intents. The token tests check both the device
 * preferences and the test server's devices record. The message tests sign in the seeded student,
 * deliver pushes, then read the shadow notification manager, local broadcasts, the notification
 * model list and the server's logEvents. A tap is played by sending a shown notification's content
 * intent and then reading which screens the app asked to start. The push helpers chain from two to
 * five arguments, each adding one optional field to the data map.
 */
package com.evvalor.educomp.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.widget.ListView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.evvalor.educomp.R;
import com.evvalor.educomp.attendance.ui.StudentAttendanceActivity;
import com.evvalor.educomp.content.ui.Notification_Page;
import com.evvalor.educomp.core.UserAgent;
import com.evvalor.educomp.gamification.firstSplash.models.AppConfiguration;
import com.evvalor.educomp.home.HomeTestCase;
import com.evvalor.educomp.home.ui.SettingActivity;
import com.evvalor.educomp.newonboarding.ui.LoginActivity;
import com.evvalor.educomp.notification.service.NotificationGeneratingService;
import com.evvalor.educomp.tags.ui.TagsCommonActivity;
import com.evvalor.educomp.util.Constants;
import com.evvalor.educomp.util.PreferenceUtils;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessagingService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Token registration, receiving a push, tapping it, the notification list. */
public class NotificationJobsTest extends HomeTestCase {

    /**
     * Shared by the helpers for system services, local broadcasts and the Firebase intent
     * builders.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private void deliver(Intent intent) {
        // Each call builds a fresh service instance and runs one start command, so every delivery
        // goes through onCreate, then onStartCommand with start id 1.
        Robolectric.buildService(NotificationGeneratingService.class, intent).create().startCommand(0, 1);
    }

    private static List<String> startedScreens() {
        List<String> screens = new ArrayList<>();
        // Drains the shadow's queue of started intents. Each call empties it, so a later call sees
        // only screens started since then. Intents without a component are recorded by their
        // action.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            screens.add(i.getComponent() != null ? i.getComponent().getClassName() : i.getAction());
        }
        return screens;
    }

    @Test
    public void newTokenIsStoredAndRegistered() {
        deliver(FirebaseMessagingService.newTokenIntent(app, NotificationGeneratingService.class, FirebaseInstanceId.getInstance().getToken()));
        // Waits for the device code preference, because the checks below read that code to find
        // the server's devices record.
        waitFor("device code", () -> !PreferenceUtils.getFromSharedPreferences("device_code").isEmpty());
        assertEquals(FirebaseInstanceId.getInstance().getToken(), PreferenceUtils.getDeviceSharedPreferences("fcm_token"));
        assertEquals(FirebaseInstanceId.getInstance().getToken(), server.store().find("devices", "deviceCode",
                PreferenceUtils.getFromSharedPreferences("device_code")).getAsJsonObject().get("registerId").getAsString());
        assertTrue(PreferenceUtils.getFromSharedPreferences("arn_code").startsWith("arn:"));
    }

    @Test
    public void aRefreshedTokenIsTheOneStoredAndRegistered() {
        // This token differs from the instance's current one, which shows that the stored and
        // registered value comes from the intent.
        deliver(FirebaseMessagingService.newTokenIntent(app, NotificationGeneratingService.class, "refreshed-token"));
        waitFor("device code", () -> !PreferenceUtils.getFromSharedPreferences("device_code").isEmpty());
        assertEquals("refreshed-token", PreferenceUtils.getDeviceSharedPreferences("fcm_token"));
        assertEquals("refreshed-token", server.store().find("devices", "deviceCode",
                PreferenceUtils.getFromSharedPreferences("device_code")).getAsJsonObject().get("registerId").getAsString());
    }

    @Test
    public void pushForTheUserIsShownListedAndBroadcast() {
        logInToHome("asha.rao", "Asha@1234");
        // A one-element array lets the anonymous receiver increment a counter that the test reads
        // afterwards.
        int[] games = new int[1];
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                games[0]++;
            }
        }, new IntentFilter("game_filter"));
        // Takes a baseline count of delivered logs already in the store, so the later check
        // expects exactly one more rather than an absolute number.
        int delivered = server.store().findAll("logEvents", "logEvent", "delivered").size(); // other tests' pushes
        deliver(push("Quiz challenge", "Ravi challenged you to a quiz"));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor("notification", () -> shadowOf(manager).getAllNotifications().size() == 1);
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        // The channel is named after the push title, and so is the content title.
        assertEquals("Quiz challenge", shown.getChannelId());
        assertEquals("Quiz challenge", shadowOf(shown).getContentTitle().toString());
        // The challenge push also raised exactly one game_filter local broadcast.
        assertEquals(1, games[0]);
        assertEquals("Ravi challenged you to a quiz", Constants.notificationModelList.get(Constants.notificationModelList.size() - 1).description);
        // advance lets the looper's clock run so the delivered-log request can complete. The loop
        // stops once the count exceeds the baseline, and the assert after it rules out a second
        // log.
        waitFor("delivered log", () -> {
            advance(100);
            return server.store().findAll("logEvents", "logEvent", "delivered").size() > delivered;
        });
        assertEquals(delivered + 1, server.store().findAll("logEvents", "logEvent", "delivered").size());
    }

    @Test
    public void tapRoutesByEventTypeOrToLogin() throws Exception {
        Activity home = logInToHome("asha.rao", "Asha@1234");
        // An attendance push routes to the student attendance screen, and the first tap also
        // writes one read log.
        tapAttendanceNotification("Attendance");
        assertTrue(startedScreens().contains(StudentAttendanceActivity.class.getName()));
        waitFor("read log", () -> server.store().findAll("logEvents", "logEvent", "read").size() == 1);
        Intent[] forwarded = new Intent[1];
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                forwarded[0] = intent.getParcelableExtra(Intent.EXTRA_INTENT);
            }
        }, new IntentFilter("game_switch_filter"));
        // While a quiz is running, the tapped screen is not started directly; it is forwarded
        // inside a game_switch_filter broadcast as EXTRA_INTENT. The finally block resets the
        // static flag so later tests do not inherit it.
        AppConfiguration.quizRunningStatus = true;
        try {
            tapAttendanceNotification("Attendance again");
        } finally {
            AppConfiguration.quizRunningStatus = false;
        }
        assertEquals(StudentAttendanceActivity.class.getName(), forwarded[0].getComponent().getClassName());
        // Logs out through the settings screen opened from the drawer and its confirmation.
        SettingActivity settings = launch(SettingActivity.class, tapDrawerItem(home, R.string.menu_setting));
        tap(settings, "Logout");
        tap(settings, "Yes");
        waitFor("log out", () -> !UserAgent.getInstance().getHasLoggedIn());
        // Discards the screens started during logout, so index 0 below is the one the tap started.
        startedScreens();
        tapAttendanceNotification("Attendance later");
        // Once logged out, the tap leads to the login screen instead.
        assertEquals(LoginActivity.class.getName(), startedScreens().get(0));
    }

    @Test
    public void notificationListShowsReceivedPushesNewestFirst() {
        Activity home = logInToHome("asha.rao", "Asha@1234");
        // Both reach the running service before the first one's roles reply, each listed once.
        Robolectric.buildService(NotificationGeneratingService.class, push("Homework", "Maths page 12")).create().startCommand(0, 1)
                .withIntent(push("Holiday", "School closed on Friday")).startCommand(0, 2);
        shown("Homework"); // the later one, posted moments after it, does not replace it
        shown("Holiday");
        tap(launch(SettingActivity.class, tapDrawerItem(home, R.string.menu_setting)), "Notifications");
        // The settings item only requests the list screen; the test launches that screen from the
        // requested intent.
        Notification_Page page = launch(Notification_Page.class, startedOf(Notification_Page.class));
        ListView list = page.findViewById(R.id.notification_list);
        // The newest push comes first, so Holiday, which was sent second, sits at position 0.
        assertEquals("Holiday", ((com.evvalor.educomp.content.ui.NotificationModel) list.getAdapter().getItem(0)).title);
        assertEquals("Homework", ((com.evvalor.educomp.content.ui.NotificationModel) list.getAdapter().getItem(1)).title);
    }

    /** A homework push opens its detail, which still reads the title aloud after the user left the screen briefly. */
    @Test
    public void homeworkFromAPushIsReadAloudAfterTheScreenReturns() throws Exception {
        logInToHome("asha.rao", "Asha@1234");
        tapNotification("Homework", push("Homework", "Fractions worksheet", "HOMEWORK_CREATE", "MSG-102"));
        // The detail is built with a controller so it can be paused and resumed later.
        ActivityController<TagsCommonActivity> detail = Robolectric.buildActivity(TagsCommonActivity.class, startedOf(TagsCommonActivity.class)).setup();
        // The detail loads on the sticky connectivity broadcast, so one is sent after setup.
        app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor("the homework", () -> "Fractions worksheet".equals(text(detail.get(), R.id.title_name)));
        // Pausing and resuming plays leaving the screen briefly, and the audio button must still
        // speak the loaded title.
        detail.pause().resume();
        tap(detail.get(), R.id.btnAudio);
        assertEquals("Fractions worksheet", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
    }

    /** A push without an event type, or whose image cannot be loaded, is still shown. */
    @Test
    public void pushesWithoutAnEventTypeOrALoadableImageAreStillShown() {
        logInToHome("asha.rao", "Asha@1234");
        // A null event type goes into the data map as a null value under eventType.
        deliver(push("Notice", "Bring your diary", null));
        shown("Notice");
        // Passes a null message code and an image URL, so only the imageURL key is added to the
        // data.
        deliver(push("Sports day", "See the photo", "NOTICE", null, "http://127.0.0.1:1/sports.png"));
        shown("Sports day");
    }

    /** A quiz challenge push for Asha with this title and text. */
    private Intent push(String title, String description) {
        return push(title, description, "CHALLENGE_CREATE");
    }

    /** A push of this event for Asha (her class's section) with this title and text. */
    private Intent push(String title, String description, String eventType) {
        return push(title, description, eventType, null);
    }

    /** As above, about the post with this code (null: none). */
    private Intent push(String title, String description, String eventType, String messageCode) {
        return push(title, description, eventType, messageCode, null);
    }

    /** As above, with this image (null: none). */
    private Intent push(String title, String description, String eventType, String messageCode, String imageURL) {
        // Optional keys are added only when they are non-null. The remaining keys, including the
        // fixed user and section codes, are always present.
        Map<String, String> data = new HashMap<>();
        if (messageCode != null) {
            data.put("messageCode", messageCode);
        }
        if (imageURL != null) {
            data.put("imageURL", imageURL);
        }
        data.put("uuid", "1001");
        data.put("baseProfileCode", "P-STU-1");
        data.put("eventType", eventType);
        data.put("eventItemId", "CH-9");
        data.put("sectionCode", "SEC-601");
        data.put("messageTitle", title);
        data.put("description", description);
        // Firebase's helper wraps the map as a message intent addressed to the service, which
        // deliver then starts.
        return FirebaseMessagingService.newMessageIntent(app, NotificationGeneratingService.class, data);
    }

    /** Receives an attendance push with this title, waits for the notification it shows, and taps it. */
    private void tapAttendanceNotification(String title) throws Exception {
        tapNotification(title, push(title, "Marked present", "ATTENDANCE_MARK"));
    }

    /** Receives this push, waits for the notification it shows under this title, and taps it (the host sends its content intent). */
    private void tapNotification(String title, Intent push) throws Exception {
        deliver(push);
        // Sending the content intent plays the tap, and idle then runs the looper so the started
        // screen is queued.
        shown(title).contentIntent.send();
        idle();
    }

    /** Waits for the notification shown under this title. */
    private Notification shown(String title) {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification[] shown = new Notification[1];
        // Scans every shown notification and keeps the last one whose content title matches, so
        // waitFor ends as soon as any match exists.
        waitFor("the notification " + title, () -> {
            for (Notification n : shadowOf(manager).getAllNotifications()) {
                if (title.equals(String.valueOf(shadowOf(n).getContentTitle()))) {
                    shown[0] = n;
                }
            }
            return shown[0] != null;
        });
        return shown[0];
    }
}
