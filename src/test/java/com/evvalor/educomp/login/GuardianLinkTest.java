package com.evvalor.educomp.login;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.evvalor.educomp.R;
import com.evvalor.educomp.home.ui.HomeActivity;
import com.evvalor.educomp.newonboarding.ui.newcomponents.CongratulationChildLinkActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class GuardianLinkTest extends LoginTestCase {

    @Test
    public void parentLinksAChildByGuardianCode() {
        logIn(startApp(), "dev.parent", "Dev@1234");
        started(HomeActivity.class);
        // The drawer's "link parent" item.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CongratulationChildLinkActivity.class);
        intent.putExtra("IS_ADD_ACCOUNT", false);
        intent.putExtra("IS_PARENT_LINK", true);
        CongratulationChildLinkActivity screen = launch(CongratulationChildLinkActivity.class, intent);
        type(top(screen), R.id.linkCode, "GUARD-SARA");
        top(screen).findViewById(R.id.link).performClick();
        waitFor("the link question", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.link).performClick();
        waitFor("the link", () -> server.store().find("profiles", "profileCode", "P-LG-PAR-1").has("refProfileCode"));
        assertEquals("P-LG-STU-1", server.store().find("profiles", "profileCode", "P-LG-PAR-1").get("refProfileCode").getAsString());
    }

    @Test
    public void unknownGuardianCodeShowsTheServersMessageOnTheField() {
        logIn(startApp(), "dev.parent", "Dev@1234");
        started(HomeActivity.class);
        CongratulationChildLinkActivity screen = launch(CongratulationChildLinkActivity.class,
                new Intent().putExtra("IS_PARENT_LINK", true));
        type(top(screen), R.id.linkCode, "NOPE");
        top(screen).findViewById(R.id.link).performClick();
        waitFor("the message", () -> shows(screen, "No student has this guardian code."));
    }
}
