/*
 * A Robolectric test of licence activation. It opens a video link for course pack CP01 and expects
 * VideoActivity to finish after starting ActivationActivity with that course pack. It then waits
 * for the activation screen's start-up dialog to close and types a licence key. It checks that the
 * test server's refusal shows the not-exist toast, keeps Activate disabled, and that the request
 * the server recorded names the status path and the key.
 */
package com.dm.eurekacontainerservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.evvalor.educomp.testing.AppTestCase;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Licence activation: a course pack's video link, not activated, opens activation; the licence server refuses the key. */
public class ActivationJobsTest extends AppTestCase {

    @Test
    public void unknownLicenceKeyIsRefusedByServer() {
        // Grants every permission the flow touches up front, so no permission prompt stops the
        // screens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.ACCESS_WIFI_STATE",
                "android.permission.INTERNET", "android.permission.ACCESS_NETWORK_STATE",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.RECEIVE_BOOT_COMPLETED");
        // The first part of the path, CP01, is the course pack that the activation intent must
        // carry.
        VideoActivity video = launch(VideoActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("eureka://video?path=CP01/U1/L1.mp4&Isenc=0&type=v")));
        Intent activation = startedOf(ActivationActivity.class);
        assertEquals("CP01", activation.getStringExtra("coursepack"));
        assertTrue(video.isFinishing());
        ActivationActivity screen = launch(ActivationActivity.class, activation);
        waitFor("root check", () -> !ShadowDialog.getLatestDialog().isShowing());

        ((EditText) screen.findViewById(R.id.activity_licence_edtLicenceID)).setText("ABCDE12345FGHIJ67890");
        // Only setting the text is needed: no button is pressed before the request goes out and
        // the toast appears.
        waitFor("refusal toast", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(screen.getString(R.string.lic_not_exist), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.findViewById(R.id.activity_licence_btnActivate).isEnabled());
        JsonObject call = server.store().list("containerRequests").get(0).getAsJsonObject();
        assertEquals("/api/LicenceDetails/licenceStatus/", call.get("path").getAsString());
        // The regex strips everything up to and including "HardDiskId=;", so only the rest must
        // equal the key followed by a semicolon.
        assertEquals("licenceId=ABCDE12345FGHIJ67890;", call.get("licenceId").getAsString().replaceAll(".*HardDiskId=;", ""));
    }
}
