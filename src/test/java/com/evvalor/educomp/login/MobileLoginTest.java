/*
 * Exercises login by mobile number and one-time code. startApp opens the login screen, which
 * starts in phone mode; the number is typed, Go is tapped, and enterCode reads the code the server
 * store recorded for that mobile and submits it. A number with one account goes straight home. A
 * shared number instead shows an account list: accountsOn reaches it, and logInAs picks a name,
 * taps Next, confirms Yes and checks the session uuid. Other tests check Go against the country
 * rule, and drive EnterOtpPresenter directly with a recording proxy view.
 */
package com.evvalor.educomp.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.Spinner;

import com.evvalor.educomp.R;
import com.evvalor.educomp.core.UserAgent;
import com.evvalor.educomp.core.model.User;
import com.evvalor.educomp.home.ui.HomeActivity;
import com.evvalor.educomp.home.ui.HomeScreen;
import com.evvalor.educomp.newonboarding.model.response.SendVerificationCodeResponse;
import com.evvalor.educomp.newonboarding.presenter.EnterOtpPresenter;
import com.evvalor.educomp.newonboarding.ui.CongratulationsParentLinkFragment;
import com.evvalor.educomp.newonboarding.ui.EnterOtpView;
import com.evvalor.educomp.newonboarding.ui.LoginActivity;
import com.evvalor.educomp.newonboarding.ui.UserSelectionFragment;
import com.evvalor.educomp.newonboarding.ui.VerifyMobileNumberFragment;
import com.evvalor.educomp.newonboarding.ui.newcomponents.CreateClassAndSectionActivity;

import org.junit.Test;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

public class MobileLoginTest extends LoginTestCase {

    @Test
    public void studentLogsInWithMobileAndCode() {
        LoginActivity login = startApp();
        // Typing waits until the product spinner has an adapter, which the test takes as the sign
        // that the mobile rules have loaded.
        waitFor("the mobile rules", () -> ((Spinner) login.findViewById(R.id.productSpinner)).getAdapter() != null);
        type(login, R.id.phone_number, "9810000001");
        tap(login, "Go");
        enterCode(login, "9810000001");
        started(HomeScreen.class);
        assertEquals("1001", UserAgent.getInstance().getSession().uuid);
    }

    @Test
    public void numberSharedByTwoUsersListsThemAndLogsInTheOnePicked() {
        LoginActivity login = startApp();
        View list = accountsOn(login, "9820000006");
        ViewGroup users = list.findViewById(R.id.users_radio_group);
        // Two accounts give three radio children: the extra child is the "None of the Above"
        // option tapped below.
        assertEquals(3, users.getChildCount());
        // Each account's row carries its User object as the view tag, which is how the login ID is
        // read.
        assertEquals("nisha.iyer", ((User) users.getChildAt(1).getTag()).loginId);
        tap(list, "None of the Above"); // the options stand one under another: the third is shown too
        // The third child being checked shows that the tap reached it, so that option lies within
        // the shown list.
        assertTrue(((Checkable) users.getChildAt(2)).isChecked());
        logInAs(login, list, "Nisha Iyer", "5006");
    }

    @Test
    public void numberSharedByThreeUsersLogsInTheThirdByNextInTheWindow() {
        LoginActivity login = startApp();
        View list = accountsOn(login, "9820000012");
        ViewGroup users = list.findViewById(R.id.users_radio_group);
        // Four children: three accounts plus "None of the Above".
        assertEquals(4, users.getChildCount());
        for (int i = 0; i < 3; i++) { // each account reads its role in the school
            String loginId = ((User) users.getChildAt(i).getTag()).loginId;
            // The expected role text is chosen per login ID: one account is a parent, and the
            // other two are students.
            assertTrue(loginId, shows(users.getChildAt(i), ("kavya.menon".equals(loginId) ? "Parent" : "Student") + " - Greenfield Public School"));
        }
        logInAs(login, list, "Kavya Menon", "8003"); // the list scrolls (its fourth option goes on below it); Next stays in the window
    }

    @Test
    public void studentOnTheSharedNumberChoosesClassAndSectionAndReachesTheHome() {
        LoginActivity login = startApp();
        View list = accountsOn(login, "9820000012");
        tap(list, "Lata Menon");
        tap(list, "Next");
        // Yes confirms logging in with the chosen account.
        tap(login, "Yes");
        CreateClassAndSectionActivity screen = chooseClassSixA();
        View done = top(screen, CongratulationsParentLinkFragment.class);
        assertTrue(shows(screen, "Congratulations!"));
        assertEquals("GUARD-LATA".length(), ((ViewGroup) done.findViewById(R.id.charContainer)).getChildCount()); // her guardian code, a box a character
        tap(done, "Next");
        started(HomeScreen.class);
        // The session belongs to the account picked from the list, not to the first account on the
        // number.
        assertEquals("8001", UserAgent.getInstance().getSession().uuid);
    }

    @Test
    public void numberNotMatchingTheCountryRuleKeepsGoDisabled() {
        LoginActivity login = startApp();
        waitFor("the mobile rules", () -> ((Spinner) login.findViewById(R.id.productSpinner)).getAdapter() != null);
        type(login, R.id.phone_number, "12345");
        // Five digits fail the rule and leave Go unclickable; a ten-digit number that matches
        // makes it clickable. Clickability, not the enabled state, is the signal checked.
        assertEquals(false, login.findViewById(R.id.btnGo).isClickable());
        type(login, R.id.phone_number, "9810000001");
        assertEquals(true, login.findViewById(R.id.btnGo).isClickable());
    }

    /** A code check answered with a false status (the code was not right) looks up no user and logs no one in. */
    @Test
    public void codeCheckWithAFalseStatusGoesNoFurther() {
        LoginActivity login = startApp();
        List<String> calls = new ArrayList<>();
        // A java.lang.reflect.Proxy implements EnterOtpView and records the name of each method
        // called on it, returning null for each.
        EnterOtpView view = (EnterOtpView) Proxy.newProxyInstance(EnterOtpView.class.getClassLoader(), new Class<?>[]{EnterOtpView.class},
                (proxy, method, args) -> {
                    calls.add(method.getName());
                    return null;
                });
        // The presenter is built for the login-by-mobile mode with a "+91" country code, then
        // handed a new SendVerificationCodeResponse with nothing set on it.
        new EnterOtpPresenter(view, login, VerifyMobileNumberFragment.LOGIN_BY_MOBILE, false, null, "+91")
                .handleResponse(null, new SendVerificationCodeResponse());
        // Only hideLoader may appear; a user lookup or a login step would add further names to the
        // list.
        assertEquals("[hideLoader]", calls.toString());
    }

    /** The accounts listed for this mobile once its code is entered. */
    private static View accountsOn(LoginActivity login, String mobile) {
        waitFor("the mobile rules", () -> ((Spinner) login.findViewById(R.id.productSpinner)).getAdapter() != null);
        type(login, R.id.phone_number, mobile);
        tap(login, "Go");
        enterCode(login, mobile);
        // top waits until a UserSelectionFragment is on top of the container, then returns its
        // view.
        return top(login, UserSelectionFragment.class);
    }

    /** Picks this account, Next, and Yes to log in with it: home, in its session. */
    private static void logInAs(LoginActivity login, View list, String name, String uuid) {
        tap(list, name);
        tap(list, "Next");
        tap(login, "Yes");
        // Accounts picked from a shared number land on HomeActivity.
        started(HomeActivity.class);
        assertEquals(uuid, UserAgent.getInstance().getSession().uuid);
    }
}
