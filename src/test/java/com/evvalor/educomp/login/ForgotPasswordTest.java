/*
 * Drives the forgot-password flow from the login screen's ID mode: a login ID is sent, the SMS
 * code entered, and a new password saved on the reset screen, after which the store holds it.
 * Other cases check the server's message for an unknown ID. They also check the connection and
 * reset failures shown once the API base URL points at a port nothing listens on.
 */
package com.evvalor.educomp.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.evvalor.educomp.R;
import com.evvalor.educomp.network.NetworkManager;
import com.evvalor.educomp.newonboarding.ui.LoginActivity;
import com.evvalor.educomp.prelogin.ui.ForgotPasswordActivity;
import com.evvalor.educomp.prelogin.ui.ResetPasswordActivity;
import com.evvalor.educomp.prelogin.ui.ResetPasswordFragment;

import org.junit.Test;

import java.net.ServerSocket;
import java.net.URI;

public class ForgotPasswordTest extends LoginTestCase {

    @Test
    public void codeBySmsThenNewPasswordLetsTheUserLogIn() {
        forgotPassword();
        ForgotPasswordActivity forgot = next(ForgotPasswordActivity.class);
        assertTrue(shows(forgot, "Enter your login ID to get a code on your mobile."));
        type(forgot, R.id.userid, "mohan.lal");
        tap(forgot, "Next");
        // After Next the login ID box must still sit above the Next button.
        assertAbove(forgot.findViewById(R.id.tilLoginID), forgot.findViewById(R.id.nxt_btn));
        enterCode(forgot, "9820000010");
        // The app only starts the reset screen; the test checks the mobile in its extra, then
        // launches it itself.
        Intent reset = started(ResetPasswordActivity.class);
        assertEquals("9820000010", reset.getStringExtra(ResetPasswordFragment.EXTRA_MOBILE_NUMBER));
        ResetPasswordActivity screen = launch(ResetPasswordActivity.class, reset);
        assertTrue(shows(screen, "Choose a new password."));
        type(screen, R.id.newpassword_edit, "Fresh@2024");
        type(screen, R.id.confirmpassword_edit, "Fresh@2024");
        tap(screen, "Reset password");
        started(LoginActivity.class);
        // The stored password equals the one typed, so the reset request reached the server.
        assertEquals("Fresh@2024", server.store().userByLoginId("mohan.lal").get("password").getAsString());
    }

    @Test
    public void unknownLoginIdShowsTheServersMessage() {
        forgotPassword();
        ForgotPasswordActivity forgot = next(ForgotPasswordActivity.class);
        type(forgot, R.id.userid, "nobody.here");
        tap(forgot, "Next");
        waitFor("the message", () -> shows(forgot, "No account has this login ID."));
    }

    @Test
    public void unreachableServerSaysSo() throws Exception {
        forgotPassword();
        ForgotPasswordActivity forgot = next(ForgotPasswordActivity.class);
        type(forgot, R.id.userid, "mohan.lal");
        // The port is swapped after the login ID is typed but before Next, so only the code
        // request fails.
        serverUnreachable();
        tap(forgot, "Next");
        waitFor("the message", () -> shows(forgot, "Unable to connect. Please check your internet connection and try again."));
    }

    @Test
    public void passwordResetWithTheServerUnreachableSaysItFailed() throws Exception {
        forgotPassword();
        ForgotPasswordActivity forgot = next(ForgotPasswordActivity.class);
        type(forgot, R.id.userid, "mohan.lal");
        tap(forgot, "Next");
        enterCode(forgot, "9820000010");
        ResetPasswordActivity screen = launch(ResetPasswordActivity.class, started(ResetPasswordActivity.class));
        type(screen, R.id.newpassword_edit, "Fresh@2024");
        type(screen, R.id.confirmpassword_edit, "Fresh@2024");
        // The code step still needs the server here, so the port is closed only just before the
        // reset request.
        serverUnreachable();
        tap(screen, "Reset password");
        waitFor("the message", () -> shows(screen, "Your password could not be reset. Please try again."));
    }

    /** The server's port refuses connections, as when the server is down or the network is gone. */
    private static void serverUnreachable() throws Exception {
        int closed;
        // Binding port 0 lets the system pick a free port; closing the socket at once leaves a
        // port with no listener, so connections to it are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        // Only the ':port/' part of the base URL changes, e.g. a server on 8080 and a closed port
        // 51234 turn ':8080/' into ':51234/'; if no such part matches, the URL is left as it was.
        NetworkManager.BASE_URL_API = NetworkManager.BASE_URL_API.replace(":" + URI.create(server.url()).getPort() + "/", ":" + closed + "/");
    }

    /** The login screen's ID mode shows the forgotten-password link. */
    private static void forgotPassword() {
        LoginActivity login = startApp();
        tap(login, "Use Your Login/Password");
        tap(login, "Forgot password?");
    }
}
