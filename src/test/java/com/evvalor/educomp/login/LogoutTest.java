/*
 * Logs in an account that lands on class-and-section setup, presses back there and answers Yes. It
 * then checks that the login screen starts, that UserAgent no longer reports a login, and that the
 * server store no longer holds the session token read before logging out.
 */
package com.evvalor.educomp.login;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;

import com.evvalor.educomp.core.UserAgent;
import com.evvalor.educomp.newonboarding.ui.LoginActivity;
import com.evvalor.educomp.newonboarding.ui.newcomponents.CreateClassAndSectionActivity;

import org.junit.Test;

public class LogoutTest extends LoginTestCase {

    @Test
    public void backOnSetupAsksThenLogsOutToTheLoginScreen() {
        logIn(startApp(), "ria.new", "Ria@1234");
        CreateClassAndSectionActivity screen = next(CreateClassAndSectionActivity.class);
        // The token is read while the session is still live, so the server store can be queried
        // for it after the logout.
        String token = UserAgent.getInstance().getSession().sessionToken;
        screen.onBackPressed();
        tap(screen, "Yes");
        started(LoginActivity.class);
        assertFalse(UserAgent.getInstance().getHasLoggedIn());
        assertNull(server.store().session(token));
    }
}
