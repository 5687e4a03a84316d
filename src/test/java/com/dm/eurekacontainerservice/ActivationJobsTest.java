package com.dm.eurekacontainerservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.evvalor.educomp.testing.AppTestCase;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 5, licence activation: a course pack not activated is sent here; the licence server refuses the key. */
public class ActivationJobsTest extends AppTestCase {

    @Test
    public void unknownLicenceKeyIsRefusedByServer() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.ACCESS_WIFI_STATE",
                "android.permission.INTERNET", "android.permission.ACCESS_NETWORK_STATE",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.RECEIVE_BOOT_COMPLETED");
        Intent intToActivation = new Intent(RuntimeEnvironment.getApplication(), ActivationActivity.class);
        intToActivation.putExtra("coursepack", "CP01");
        ActivationActivity screen = launch(ActivationActivity.class, intToActivation);
        waitFor("root check", () -> !ShadowDialog.getLatestDialog().isShowing());

        ((EditText) screen.findViewById(R.id.activity_licence_edtLicenceID)).setText("ABCDE12345FGHIJ67890");
        waitFor("refusal toast", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(screen.getString(R.string.lic_not_exist), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.findViewById(R.id.activity_licence_btnActivate).isEnabled());
        JsonObject call = server.store().list("containerRequests").get(0).getAsJsonObject();
        assertEquals("/api/LicenceDetails/licenceStatus/", call.get("path").getAsString());
        assertEquals("licenceId=ABCDE12345FGHIJ67890;", call.get("licenceId").getAsString().replaceAll(".*HardDiskId=;", ""));
    }
}
