package com.evvalor.educomp.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evvalor.educomp.core.UserAgent;
import com.evvalor.educomp.home.ui.HomeActivity;
import com.evvalor.educomp.home.ui.HomeScreen;
import com.evvalor.educomp.newonboarding.ui.LoginActivity;
import com.evvalor.educomp.util.PreferenceUtils;

import org.junit.Test;

public class LogInTest extends LoginTestCase {

    @Test
    public void studentLogsInWithIdAndPasswordAndReachesHome() {
        logIn(startApp(), "asha.rao", "Asha@1234");
        started(HomeScreen.class);
        assertEquals("1001", UserAgent.getInstance().getLoggedInUser().uuid);
        assertEquals("STU", UserAgent.getInstance().getUserRole().schoolRoleCode);
        assertEquals("Q-501", PreferenceUtils.getFromSharedPreferences("cart"));
        assertEquals("false", PreferenceUtils.getFromSharedPreferences("samrtclass_pro_user"));
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        LoginActivity login = startApp();
        logIn(login, "asha.rao", "wrong");
        waitFor("the message", () -> shows(login, "Invalid login ID or password."));
        assertTrue(!UserAgent.getInstance().getHasLoggedIn());
    }

    @Test
    public void guestWithoutSchoolProfileGoesToGuestHome() {
        logIn(startApp(), "neel.guest", "Neel@1234");
        started(HomeScreen.class);
        assertTrue(UserAgent.getInstance().getHasLoggedIn());
        assertEquals("7", PreferenceUtils.getFromSharedPreferences("class_level_id"));
    }

    @Test
    public void teacherGoesToStaffHome() {
        logIn(startApp(), "ravi.kumar", "Ravi@1234");
        started(HomeActivity.class);
    }
}
