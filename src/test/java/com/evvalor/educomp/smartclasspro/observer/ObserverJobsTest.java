/*
 * Drives the SmartClass Pro background jobs from outside: a boot broadcast, a player opened
 * through ScproTestCase, or a hand-sent alarm makes the app schedule or start an intent service,
 * and each test then runs that service once with the recorded intent and checks the screen,
 * broadcast, toast or preference it leaves. alarmFor reads the alarms Robolectric recorded for the
 * app's AlarmManager and scheduled waits on it, so a test must first drive the app to set the
 * alarm it needs.
 */
package com.evvalor.educomp.smartclasspro.observer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;

import com.evvalor.educomp.R;
import com.evvalor.educomp.home.ui.HomeActivity;
import com.evvalor.educomp.smartclasspro.ScproTestCase;
import com.evvalor.educomp.smartclasspro.ajussal.services.impl.WhiteListProcessService;
import com.evvalor.educomp.smartclasspro.alarm.AlarmReceiver;
import com.evvalor.educomp.smartclasspro.alarm.MediaReceiver;
import com.evvalor.educomp.smartclasspro.alarm.SyncInBgService;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.ui.activity.AppCloseActivity;
import com.evvalor.educomp.smartclasspro.securityobserver.service.SecurityObserverService;
import com.evvalor.educomp.util.PreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

/** The security observer, the whitelist service and the offline-use counter. */
public class ObserverJobsTest extends ScproTestCase {

    /**
     * Shared by all helpers, so the alarms, broadcasts and started services examined are the ones
     * this test's application recorded.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** The service intent of the repeating alarm a SmartClass Pro screen (or the observer receiver) set, once it is set. */
    private Intent scheduled(Class<?> service) {
        // waitFor runs the main looper between checks, so an alarm set by a posted step still
        // lands; the lookup is repeated after the wait because waitFor returns nothing.
        waitFor(service.getSimpleName() + " scheduled", () -> alarmFor(service) != null);
        return alarmFor(service);
    }

    private Intent alarmFor(Class<?> service) {
        // Only the intent saved in each alarm's PendingIntent is compared, by its component's
        // class name, and the first match listed is returned.
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms()) {
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            if (service.getName().equals(intent.getComponent().getClassName())) return intent;
        }
        // Null means no alarm for that service yet, which scheduled keeps retrying on.
        return null;
    }

    @Test
    public void observerStartedAtBootClosesTheAppWithoutALicenceWhenAdbIsOn() throws Exception {
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // This call only waits for the alarm; the intent is fetched again once the player is open
        // and ADB is on.
        scheduled(SecurityObserverService.class); // by the observer's receiver, at boot
        openPlayer();
        // ADB is switched on only after the player is up, so the service run below sees it set.
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.ADB_ENABLED, 1);
        // create().handleIntent() runs the service's work on the test thread, once, with the
        // alarm's own intent.
        Robolectric.buildIntentService(SecurityObserverService.class, scheduled(SecurityObserverService.class)).create().handleIntent();
        // next fails unless the next screen the app starts is AppCloseActivity.
        TextView message = next(AppCloseActivity.class).findViewById(R.id.appclosemessage);
        assertTrue(message.getText().toString(), message.getText().toString().startsWith("ADB Enabled : true\nUSB Connected : false"));
    }

    @Test
    public void whitelistServiceReportsRunningProcessesOffTheList() throws Exception {
        openPlayer();
        Robolectric.buildIntentService(WhiteListProcessService.class, scheduled(WhiteListProcessService.class)).create().handleIntent();
        // The service reports through a broadcast with action "alarm"; the first one is taken, and
        // get() fails the test if none was sent.
        Intent alarm = shadowOf(app).getBroadcastIntents().stream().filter(i -> "alarm".equals(i.getAction())).findFirst().get();
        // With no whitelist file, exactly one process is counted: the app's own package, under the
        // index-0 extra.
        assertEquals(1, alarm.getIntExtra("TotalUnknownProcessesRunning", 0));
        assertEquals(app.getPackageName(), alarm.getStringExtra("UnknownProcessRunning0"));
        // The toast is shown by a receiver after the broadcast is delivered, so it is awaited
        // rather than read at once.
        waitFor("UnknownProcessesListReceiver to name it", () -> app.getPackageName().equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A whitelist file of more than 140 names keeps the names after the 140th, so the app's own process on it is not reported. */
    @Test
    public void whitelistFileLongerThan140NamesKeepsItsLaterNames() throws Exception {
        StringBuilder names = new StringBuilder();
        for (int i = 1; i <= 140; i++) {
            names.append("com.example.app").append(i).append('\n');
        }
        names.append(app.getPackageName()).append('\n');
        java.io.File storage = android.os.Environment.getExternalStorageDirectory();
        storage.mkdirs();
        // Written under external storage before the player opens, so the service finds the file on
        // its run.
        java.nio.file.Files.write(new java.io.File(storage, "sampleWhiteList.txt").toPath(), names.toString().getBytes());
        openPlayer();
        Robolectric.buildIntentService(WhiteListProcessService.class, scheduled(WhiteListProcessService.class)).create().handleIntent();
        Intent alarm = shadowOf(app).getBroadcastIntents().stream().filter(i -> "alarm".equals(i.getAction())).findFirst().get();
        // The default of -1 tells a missing extra apart from a count of zero.
        assertEquals(0, alarm.getIntExtra("TotalUnknownProcessesRunning", -1));
    }

    @Test
    public void offlineAlarmCountsAUseAndTheOfflineClassListIsThenRefused() throws Exception {
        HomeActivity home = signInProTeacher();
        // No card is inserted: the saved list alone gives the offline class list something to
        // refuse.
        savedClassList();
        // The extras mark the alarm as SmartClass Pro's with id "2"; the receiver answers by
        // starting SyncInBgService.
        Intent alarm = new Intent(app, AlarmReceiver.class).putExtra("issmartClassPro", "smartClassPro").putExtra("id", "2");
        app.sendBroadcast(alarm);
        // peek leaves the intent queued, so getNextStartedService below takes the same one.
        waitFor("the alarm to start the sync service", () -> shadowOf(app).peekNextStartedService() != null
                && SyncInBgService.class.getName().equals(shadowOf(app).peekNextStartedService().getComponent().getClassName()));
        // One run of the sync service counts one offline use, after which the offline class list
        // shows the limit message instead of the classes.
        Robolectric.buildIntentService(SyncInBgService.class, shadowOf(app).getNextStartedService()).create().handleIntent();
        TextView empty = openClassList(home, true).getView().findViewById(R.id.messageEmptyView);
        assertEquals("You have exceeded the offline usage limit. Please connect to the internet to continue.", empty.getText().toString());
        // A card change marks the content version in the user's preferences, where the class list reads it.
        app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED).setClass(app, MediaReceiver.class));
        // Key and value are as the app writes them, spelling included.
        waitFor("the content version marked", () -> "content_version_no".equals(PreferenceUtils.getFromSharedPreferences("conten_version_updated")));
    }
}
