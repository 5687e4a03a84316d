package com.dm.eurekacontainerservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.evvalor.educomp.testing.AppTestCase;
import com.evvalor.educomp.util.DisplayUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import unnamed.ServerConfig;

/** Content screens: the chapter screens' eurekaallcontent link (a course pack not activated: ActivationJobsTest). */
public class ContentJobsTest extends AppTestCase {

    @Test
    public void chapterLinkOpensAllContentPageAtServer() {
        String cdnPath = server.url() + "content?userid=pupil@school.example&pwd=secret1&coursepackId=CP01"
                + "&topicid=T1&LicenseId=ABCDE-FGHIJ-KLMNO-PQRS&lang_id=1";
        Intent link = new Intent(Intent.ACTION_VIEW, DisplayUtils.getDesignmateParsedUri(cdnPath));
        String target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0).activityInfo.name;
        assertEquals(AllContentLoadActivity.class.getName(), target);

        AllContentLoadActivity screen = launch(AllContentLoadActivity.class, link);
        ViewGroup frame = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.linearWebview)).getChildAt(0);
        String loaded = shadowOf((WebView) frame.getChildAt(0)).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith(server.url() + "EurekaLic/LoadContentView?userId=pupil@school.example&&pwd=secret1&&coursepackId=CP01"));
        assertEquals("http://127.0.0.1:" + ServerConfig.port + "/", ServerConfig.downloadBaseUrl);
        assertTrue(shadowOf((WebView) frame.getChildAt(0)).getJavascriptInterface("app") instanceof AllContentLoadActivity.ContentPathBridge);
    }

    @Test
    public void linkToAnotherServerGetsNoContentBridge() {
        String cdnPath = "http://content.other.example:8080/content?userid=pupil@school.example&pwd=secret1&coursepackId=CP01"
                + "&topicid=T1&LicenseId=ABCDE-FGHIJ-KLMNO-PQRS&lang_id=1";
        AllContentLoadActivity screen = launch(AllContentLoadActivity.class, new Intent(Intent.ACTION_VIEW, DisplayUtils.getDesignmateParsedUri(cdnPath)));
        ViewGroup frame = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.linearWebview)).getChildAt(0);
        assertTrue(shadowOf((WebView) frame.getChildAt(0)).getJavascriptInterface("app") instanceof AllContentLoadActivity.EmptyContentBridge);
    }

    @Test
    public void passwordWithHashReachesContentPageWhole() {
        Uri link = Uri.parse("eurekaallcontent://com.dm.eurekacontainerservice/eurekaallcontent?Server=http://127.0.0.1&Port="
                + ServerConfig.port + "&userid=pupil@school.example&pwd=Rose%232024&coursepackId=CP01"
                + "&topicid=T1&LicenseId=ABCDE-FGHIJ-KLMNO-PQRS&lang_id=1");
        AllContentLoadActivity screen = launch(AllContentLoadActivity.class, new Intent(Intent.ACTION_VIEW, link));
        ViewGroup frame = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.linearWebview)).getChildAt(0);
        Uri loaded = Uri.parse(shadowOf((WebView) frame.getChildAt(0)).getLastLoadedUrl());
        assertEquals("Rose#2024", loaded.getQueryParameter("pwd"));
        assertEquals("CP01", loaded.getQueryParameter("coursepackId"));
    }
}
