/*
 * Drives the login screen's login-ID-and-password mode from the splash screen onward: each test
 * opens the app with startApp, submits credentials with logIn, then judges the outcome. A
 * successful login is judged by the class of the next started activity (HomeScreen or
 * HomeActivity), by the session and role held in the UserAgent singleton, and by values written to
 * shared preferences. The forced-password test changes a stored user record on the server side, so
 * it ends with reseed("users").
 */
package com.evvalor.educomp.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.evvalor.educomp.R;
import com.evvalor.educomp.core.UserAgent;
import com.evvalor.educomp.home.ui.HomeActivity;
import com.evvalor.educomp.home.ui.HomeScreen;
import com.evvalor.educomp.newonboarding.ui.LoginActivity;
import com.evvalor.educomp.newonboarding.ui.MobilePasswordChangeDialog;
import com.evvalor.educomp.util.PreferenceUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class LogInTest extends LoginTestCase {

    @Test
    public void studentLogsInWithIdAndPasswordAndReachesHome() {
        // started only reads the next started intent and checks its class; it does not launch
        // HomeScreen, so the checks below read only state that the login itself wrote.
        logIn(startApp(), "asha.rao", "Asha@1234");
        started(HomeScreen.class);
        assertEquals("1001", UserAgent.getInstance().getLoggedInUser().uuid);
        assertEquals("STU", UserAgent.getInstance().getUserRole().schoolRoleCode);
        assertEquals("Q-501", PreferenceUtils.getFromSharedPreferences("cart"));
        // Preferences are read back as strings, so this flag is compared with the text "false",
        // not a boolean.
        assertEquals("false", PreferenceUtils.getFromSharedPreferences("samrtclass_pro_user"));
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        LoginActivity login = startApp();
        logIn(login, "asha.rao", "wrong");
        // The server's error text reaches the screen after the request completes, so it is polled
        // for rather than checked at once.
        waitFor("the message", () -> shows(login, "Invalid login ID or password."));
        // A rejected login must leave no logged-in flag behind.
        assertTrue(!UserAgent.getInstance().getHasLoggedIn());
    }

    @Test
    public void guestWithoutSchoolProfileGoesToGuestHome() {
        logIn(startApp(), "neel.guest", "Neel@1234");
        started(HomeScreen.class);
        assertTrue(UserAgent.getInstance().getHasLoggedIn());
        // The guest's class level is stored in preferences as text.
        assertEquals("7", PreferenceUtils.getFromSharedPreferences("class_level_id"));
    }

    @Test
    public void teacherGoesToStaffHome() {
        logIn(startApp(), "ravi.kumar", "Ravi@1234");
        // This account lands on HomeActivity, not on the HomeScreen used by the student and guest
        // accounts.
        started(HomeActivity.class);
    }

    /**
     * A student whose login says she must change her password (uma.nair) gets the change dialog and
     * no session; she changes it there (the stand-in takes her uuid and old password, with no session), and
     * logging in with the new one reaches her home.
     */
    @Test
    public void userWhoMustChangeThePasswordChangesItAndLogsInWithTheNewOne() throws Exception {
        LoginActivity login = startApp();
        logIn(login, "uma.nair", "Uma@1234");
        // ShadowDialog tracks the most recently created dialog; both the type check and isShowing
        // are needed because an earlier dialog may still be the latest one.
        waitFor("the change-password dialog", () -> ShadowDialog.getLatestDialog() instanceof MobilePasswordChangeDialog
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The fields are looked up under the dialog's own decor view, because the dialog has a
        // window separate from the activity's.
        View box = dialog.getWindow().getDecorView();
        assertFalse(UserAgent.getInstance().getHasLoggedIn());
        type(box, R.id.old_password, "Uma@1234");
        type(box, R.id.new_password, "Uma@5678");
        type(box, R.id.confirm_password, "Uma@5678");
        tap(box, "Change password");
        // The dialog closing marks the end of the change; the next two lines then read the user
        // record directly from the server store.
        waitFor("the change", () -> !dialog.isShowing());
        assertEquals("Uma@5678", server.store().find("users", "uuid", "5007").get("password").getAsString());
        assertFalse(server.store().find("users", "uuid", "5007").get("forcePassword").getAsBoolean());
        // The login screen keeps the ID-and-password mode and the typed ID from the first attempt,
        // so only the password is typed again.
        type(login, R.id.password_edit, "Uma@5678");
        tap(login, "Login");
        started(HomeScreen.class);
        assertEquals("5007", UserAgent.getInstance().getLoggedInUser().uuid);
        assertEquals("STU", UserAgent.getInstance().getUserRole().schoolRoleCode);
        reseed("users");
    }
}
