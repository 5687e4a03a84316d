/*
 * A parent logged in to the home opens Link your child from the drawer and types a guardian code.
 * A known code brings a confirmation dialog whose Link sets refProfileCode on the parent's profile
 * in the store. An unknown code shows the server's message on the screen.
 */
package com.evvalor.educomp.login;

import static org.junit.Assert.assertEquals;

import com.evvalor.educomp.R;
import com.evvalor.educomp.home.HomeTestCase;
import com.evvalor.educomp.newonboarding.ui.newcomponents.CongratulationChildLinkActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class GuardianLinkTest extends LoginTestCase {

    @Test
    public void parentLinksAChildByGuardianCode() {
        CongratulationChildLinkActivity screen = linkYourChild();
        type(top(screen), R.id.linkCode, "GUARD-SARA");
        tap(screen, "Link");
        // The first Link only asks in a dialog; the dialog's own Link button is found by searching
        // its decor view, not the screen.
        waitFor("the link question", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Link");
        // The field is awaited before it is read, because the link request finishes some time
        // after the tap.
        waitFor("the link", () -> server.store().find("profiles", "profileCode", "P-LG-PAR-1").has("refProfileCode"));
        assertEquals("P-LG-STU-1", server.store().find("profiles", "profileCode", "P-LG-PAR-1").get("refProfileCode").getAsString());
    }

    @Test
    public void unknownGuardianCodeShowsTheServersMessageOnTheField() {
        CongratulationChildLinkActivity screen = linkYourChild();
        type(top(screen), R.id.linkCode, "NOPE");
        tap(screen, "Link");
        waitFor("the message", () -> shows(screen, "No student has this guardian code."));
    }

    /** The parent logs in and opens "Link your child" from the home's drawer. */
    private static CongratulationChildLinkActivity linkYourChild() {
        return launch(CongratulationChildLinkActivity.class,
                HomeTestCase.tapDrawerItem(HomeTestCase.logInToHome("dev.parent", "Dev@1234"), R.string.menu_link_parent));
    }
}
