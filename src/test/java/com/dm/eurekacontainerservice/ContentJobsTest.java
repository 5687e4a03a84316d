/*
 * Robolectric tests of the content screens opened by a link. Three tests launch
 * AllContentLoadActivity and inspect the web view held inside the first child of its linearWebview
 * layout: the URL it loaded, ServerConfig.downloadBaseUrl, and which object is registered as the
 * "app" JavaScript bridge. The fourth drives the install flow twice, once from the content page's
 * bridge and once from SimulationFragment inside NativeContentActivity. allowInstallsAndReturn
 * checks the settings round trip and the installer intent both times.
 */
package com.dm.eurekacontainerservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.evvalor.educomp.testing.AppTestCase;
import com.evvalor.educomp.util.DisplayUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import unnamed.ServerConfig;
import unnamed.SimulationFragment;

/** Content screens: the chapter screens' eurekaallcontent link (a course pack not activated: ActivationJobsTest). */
public class ContentJobsTest extends AppTestCase {

    @Test
    public void chapterLinkOpensAllContentPageAtServer() {
        // server.url() is the test server, so the page is expected on it; the query carries user,
        // password, course pack, topic, licence and language.
        String cdnPath = server.url() + "content?userid=pupil@school.example&pwd=secret1&coursepackId=CP01"
                + "&topicid=T1&LicenseId=ABCDE-FGHIJ-KLMNO-PQRS&lang_id=1";
        Intent link = new Intent(Intent.ACTION_VIEW, DisplayUtils.getDesignmateParsedUri(cdnPath));
        // The converted link must resolve through the manifest's intent filters to
        // AllContentLoadActivity, so a change to the scheme or filter fails here.
        String target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0).activityInfo.name;
        assertEquals(AllContentLoadActivity.class.getName(), target);

        AllContentLoadActivity screen = launch(AllContentLoadActivity.class, link);
        // The web view is wrapped: linearWebview's first child holds it as its own first child.
        ViewGroup frame = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.linearWebview)).getChildAt(0);
        String loaded = shadowOf((WebView) frame.getChildAt(0)).getLastLoadedUrl();
        // The page URL renames userid to userId and joins parameters with "&&"; only this prefix
        // is checked, so later parameters may change.
        assertTrue(loaded, loaded.startsWith(server.url() + "EurekaLic/LoadContentView?userId=pupil@school.example&&pwd=secret1&&coursepackId=CP01"));
        assertEquals("http://127.0.0.1:" + ServerConfig.port + "/", ServerConfig.downloadBaseUrl);
        // A page on the test server's host gets the working ContentPathBridge under the name
        // "app".
        assertTrue(shadowOf((WebView) frame.getChildAt(0)).getJavascriptInterface("app") instanceof AllContentLoadActivity.ContentPathBridge);
    }

    @Test
    public void linkToAnotherServerGetsNoContentBridge() {
        // A host other than the test server's.
        String cdnPath = "http://content.other.example:8080/content?userid=pupil@school.example&pwd=secret1&coursepackId=CP01"
                + "&topicid=T1&LicenseId=ABCDE-FGHIJ-KLMNO-PQRS&lang_id=1";
        AllContentLoadActivity screen = launch(AllContentLoadActivity.class, new Intent(Intent.ACTION_VIEW, DisplayUtils.getDesignmateParsedUri(cdnPath)));
        ViewGroup frame = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.linearWebview)).getChildAt(0);
        // Pages from any other host get EmptyContentBridge under the same name, so the page's
        // script still finds an "app" object.
        assertTrue(shadowOf((WebView) frame.getChildAt(0)).getJavascriptInterface("app") instanceof AllContentLoadActivity.EmptyContentBridge);
    }

    @Test
    public void passwordAndUserIdWithUrlCharactersReachContentPageWhole() {
        // %2B and %23 must reach the page decoded as + and #; undecoded, a # would cut the query
        // short and a + would read as a space.
        Uri link = Uri.parse("eurekaallcontent://com.dm.eurekacontainerservice/eurekaallcontent?Server=http://127.0.0.1&Port="
                + ServerConfig.port + "&userid=pupil%2B6@school.example&pwd=Rose%232024&coursepackId=CP01"
                + "&topicid=T1&LicenseId=ABCDE-FGHIJ-KLMNO-PQRS&lang_id=1");
        AllContentLoadActivity screen = launch(AllContentLoadActivity.class, new Intent(Intent.ACTION_VIEW, link));
        ViewGroup frame = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.linearWebview)).getChildAt(0);
        // Parsing the loaded URL lets getQueryParameter decode it, so the checks compare plain
        // values.
        Uri loaded = Uri.parse(shadowOf((WebView) frame.getChildAt(0)).getLastLoadedUrl());
        assertEquals("Rose#2024", loaded.getQueryParameter("pwd"));
        assertEquals("pupil+6@school.example", loaded.getQueryParameter("userId"));
        assertEquals("CP01", loaded.getQueryParameter("coursepackId"));
    }

    /** The page asks for content kept on the device, not installed: the user allows installs from this app in the settings, which return "cancelled" as they do, and the installer opens. */
    @Test
    public void installGoesOnOnceTheSettingsAllowIt() throws Exception {
        Uri link = Uri.parse("eurekaallcontent://com.dm.eurekacontainerservice/eurekaallcontent?Server=http://127.0.0.1&Port="
                + ServerConfig.port + "&userid=pupil@school.example&pwd=secret1&coursepackId=CP01&topicid=T1&LicenseId=ABCDE-FGHIJ-KLMNO-PQRS&lang_id=1");
        AllContentLoadActivity screen = launch(AllContentLoadActivity.class, new Intent(Intent.ACTION_VIEW, link));
        // Writes a one-byte file at the path the bridge call names, under the external files
        // directory, so the apk exists when GetContentPath looks for it.
        File apk = new File(screen.getExternalFilesDir(""), "Content/CP01/b_6_sci_001_1/b_6_sci_001_1.apk");
        apk.getParentFile().mkdirs();
        Files.write(apk.toPath(), new byte[]{1});
        ViewGroup frame = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.linearWebview)).getChildAt(0);
        ((AllContentLoadActivity.ContentPathBridge) shadowOf((WebView) frame.getChildAt(0)).getJavascriptInterface("app"))
                .GetContentPath("Content/CP01/b_6_sci_001_1/b_6_sci_001_1.apk", "1");
        // Installs are not yet allowed here, so the bridge call must have opened the
        // unknown-app-sources settings for a result.
        allowInstallsAndReturn(screen);

        NativeContentActivity host = launch(NativeContentActivity.class, new Intent()); // its simulation tab, as showSimulationFragment adds it
        File kept = new File(host.getExternalFilesDir(""), "CP01/b_6_sci_001_1/b_6_sci_001_1.apk"); // the fragment keeps the path's last three parts
        kept.getParentFile().mkdirs();
        Files.write(kept.toPath(), new byte[]{1});
        Bundle args = new Bundle();
        args.putString("TOPIC_SIMULATION_FILEPATH", "Content/CP01/b_6_sci_001_1/b_6_sci_001_1.apk");
        args.putString("SERVERIP", "http://127.0.0.1");
        args.putString("PORT", String.valueOf(ServerConfig.port));
        SimulationFragment simulation = new SimulationFragment();
        simulation.setArguments(args);
        // commitNow runs the fragment's lifecycle at once, so its settings request is already
        // pending when the check below reads it.
        host.getFragmentManager().beginTransaction().replace(R.id.contentBodyLayout, simulation).commitNow();
        allowInstallsAndReturn(host);
    }

    /**
     * Checks the settings round trip on one screen. The screen must have started the
     * unknown-app-sources settings for a result. The test then allows installs, clears toasts and
     * started activities, and returns RESULT_CANCELED. After that the screen must show no toast
     * and start ACTION_VIEW for the apk, with the package-archive type, through the file provider
     * authority. Installs are disallowed again at the end, so a second call starts from the same
     * state.
     */
    private static void allowInstallsAndReturn(android.app.Activity screen) {
        ShadowActivity.IntentForResult settings = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.intent.getAction());
        shadowOf(screen.getPackageManager()).setCanRequestPackageInstalls(true);
        ShadowToast.reset();
        // Clears the settings intent from the started list, so the next started activity read
        // below is the installer.
        shadowOf(screen).clearNextStartedActivities();
        // The result is cancelled even though installs are now allowed, so the screen must check
        // the permission itself rather than trust the result code.
        shadowOf(screen).receiveResult(settings.intent, android.app.Activity.RESULT_CANCELED, null);
        assertNull(ShadowToast.getTextOfLatestToast()); // no "error": the install goes on
        Intent installer = shadowOf(screen).getNextStartedActivity(); // the apk handed to the installer through the app's file provider
        assertNotNull("the installer", installer);
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertEquals("com.dm.eurekacontainerservice.provider", installer.getData().getAuthority());
        shadowOf(screen.getPackageManager()).setCanRequestPackageInstalls(false);
    }
}
