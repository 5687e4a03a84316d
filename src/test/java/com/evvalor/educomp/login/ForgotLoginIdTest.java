/*
 * Covers the forgot-login-ID flow from the login screen: the mobile is typed and the code sent to
 * it is entered. A mobile with one account has its login ID texted and login reopens. A mobile
 * shared by several accounts opens a chooser, and only the chosen account's ID is sent. Both cases
 * check the server store's sms records for the message text.
 */
package com.evvalor.educomp.login;

import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.evvalor.educomp.R;
import com.evvalor.educomp.newonboarding.ui.LoginActivity;
import com.evvalor.educomp.newonboarding.ui.newcomponents.VerifyMobileNumberActivity;
import com.evvalor.educomp.prelogin.ui.ForgotUserIDActivity;

import org.junit.Test;

public class ForgotLoginIdTest extends LoginTestCase {

    @Test
    public void loginIdIsSentToTheVerifiedMobile() {
        // A mobile with a single account skips the chooser and goes straight back to the login
        // screen.
        forgotLoginId("9810000003");
        started(LoginActivity.class);
        assertTrue(server.store().list("sms").toString().contains("Your login ID is meena.rao."));
    }

    /** A mobile of three accounts: the user picks whose login ID to send. */
    @Test
    public void loginIdOfTheChosenAccountIsSent() {
        forgotLoginId("9820000012");
        ForgotUserIDActivity choose = next(ForgotUserIDActivity.class);
        assertTrue(shows(choose, "Choose the account whose login ID you forgot."));
        ViewGroup users = choose.findViewById(R.id.recycler_view_users);
        // The supplier searches the list's current children on each call and returns the row
        // showing the name, or null so the tap is tried again; tapIn then taps that row's
        // select_user view.
        tapIn(() -> {
            for (int i = 0; i < users.getChildCount(); i++) {
                if (shows(users.getChildAt(i), "Kavya")) {
                    return users.getChildAt(i);
                }
            }
            return null;
        }, R.id.select_user);
        tap(choose, "Send login ID");
        // The SMS is looked up by its exact text, so a message for another account on the same
        // mobile would not satisfy the wait.
        waitFor("the SMS", () -> server.store().find("sms", "text", "Your login ID is kavya.menon.") != null);
    }

    /** From the login screen's "Forgot login ID?", the mobile and the code sent to it. */
    private static void forgotLoginId(String mobile) {
        LoginActivity login = startApp();
        tap(login, "Use Your Login/Password");
        tap(login, "Forgot login ID?");
        VerifyMobileNumberActivity verify = next(VerifyMobileNumberActivity.class);
        // The mobile is typed only once the product spinner has an adapter, the point the wait
        // names as the mobile rules having loaded.
        waitFor("the mobile rules", () -> ((android.widget.Spinner) verify.findViewById(R.id.productSpinner)).getAdapter() != null);
        type(verify, R.id.mobile_number_edt, mobile);
        tap(verify, "Next");
        enterCode(verify, mobile);
    }
}
