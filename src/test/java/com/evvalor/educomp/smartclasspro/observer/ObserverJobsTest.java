package com.evvalor.educomp.smartclasspro.observer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.evvalor.educomp.R;
import com.evvalor.educomp.ajussal.receivers.UnknownProcessesListReceiver;
import com.evvalor.educomp.home.ui.HomeActivity;
import com.evvalor.educomp.smartclasspro.ScproTestCase;
import com.evvalor.educomp.smartclasspro.ajussal.services.impl.WhiteListProcessService;
import com.evvalor.educomp.smartclasspro.alarm.AlarmReceiver;
import com.evvalor.educomp.smartclasspro.alarm.MediaReceiver;
import com.evvalor.educomp.smartclasspro.alarm.SyncInBgService;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.ui.activity.AppCloseActivity;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.ui.activity.HelpActivity;
import com.evvalor.educomp.smartclasspro.fragments.SCPRO_ClassListFragment;
import com.evvalor.educomp.smartclasspro.securityobserver.service.SecurityObserverService;
import com.evvalor.educomp.util.PreferenceUtils;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

/** Issue 17 jobs 3 and 4: the security observer, the whitelist service and the offline-use counter. */
public class ObserverJobsTest extends ScproTestCase {

    private final Application app = RuntimeEnvironment.getApplication();

    /** The service intent of the repeating alarm a SmartClass Pro screen (or the observer receiver) set. */
    private Intent scheduled(Class<?> service) {
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms()) {
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            if (service.getName().equals(intent.getComponent().getClassName())) return intent;
        }
        throw new AssertionError(service.getSimpleName() + " not scheduled");
    }

    @Test
    public void observerStartedAtBootClosesTheAppWithoutALicenceWhenAdbIsOn() throws Exception {
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle();
        signInProTeacher();
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.ADB_ENABLED, 1);
        launch(HelpActivity.class, new Intent(app, HelpActivity.class));
        Robolectric.buildIntentService(SecurityObserverService.class, scheduled(SecurityObserverService.class)).create().handleIntent();
        idle();
        TextView message = next(AppCloseActivity.class).findViewById(R.id.appclosemessage);
        assertTrue(message.getText().toString(), message.getText().toString().startsWith("ADB Enabled : true\nUSB Connected : false"));
    }

    @Test
    public void whitelistServiceReportsRunningProcessesOffTheList() throws Exception {
        signInProTeacher();
        launch(HelpActivity.class, new Intent(app, HelpActivity.class));
        Robolectric.buildIntentService(WhiteListProcessService.class, scheduled(WhiteListProcessService.class)).create().handleIntent();
        Intent alarm = shadowOf(app).getBroadcastIntents().stream().filter(i -> "alarm".equals(i.getAction())).findFirst().get();
        assertEquals(1, alarm.getIntExtra("TotalUnknownProcessesRunning", 0));
        new UnknownProcessesListReceiver().onReceive(app, alarm);
        assertEquals(app.getPackageName(), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void offlineAlarmCountsAUseAndTheOfflineClassListIsThenRefused() throws Exception {
        signInProTeacher();
        savedClassList();
        Intent alarm = new Intent(app, AlarmReceiver.class).putExtra("issmartClassPro", "smartClassPro").putExtra("id", "2");
        app.sendBroadcast(alarm);
        idle();
        Robolectric.buildIntentService(SyncInBgService.class, shadowOf(app).getNextStartedService()).create().handleIntent();
        HomeActivity home = (HomeActivity) openHome();
        ViewPager pager = home.findViewById(R.id.home_viewpager);
        waitFor("SmartClass Pro tab", () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
        offline();
        ((TabLayout) home.findViewById(R.id.home_tabs_layout)).getTabAt(2).select();
        TextView empty = shown(home, SCPRO_ClassListFragment.class).getView().findViewById(R.id.messageEmptyView);
        assertEquals("You have exceeded the offline usage limit. Please connect to the internet to continue.", empty.getText().toString());
        // A card change marks the content version in the user's preferences, where the class list reads it.
        app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED).setClass(app, MediaReceiver.class));
        idle();
        assertEquals("content_version_no", PreferenceUtils.getFromSharedPreferences("conten_version_updated"));
    }

}
