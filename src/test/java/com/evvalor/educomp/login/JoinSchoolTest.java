/*
 * Covers joining a school by its code. Sign-up from the login screen types the code, the school is
 * confirmed and the mobile verified. Then either a new account is made, leading to class and
 * section with the code's role, or an existing user's login ID is linked and logging in with it
 * adds the role. Other cases cover a guest adding a role from the home's drawer, the role choice a
 * two-role code asks for, and the server's message for an unknown code. The helpers follow the
 * flow's screen order: joinBySchoolCode, confirmTheSchool, verifyMobile, then a form on the top
 * fragment.
 */
package com.evvalor.educomp.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.evvalor.educomp.R;
import com.evvalor.educomp.core.UserAgent;
import com.evvalor.educomp.home.HomeTestCase;
import com.evvalor.educomp.login.ui.LoginRoleSelectionActivity;
import com.evvalor.educomp.newonboarding.ui.ConfirmSchoolFragment;
import com.evvalor.educomp.newonboarding.ui.CreateAccountFragment;
import com.evvalor.educomp.newonboarding.ui.CreateClassAndSectionFragment;
import com.evvalor.educomp.newonboarding.ui.LinkIdsFragment;
import com.evvalor.educomp.newonboarding.ui.LoginActivity;
import com.evvalor.educomp.newonboarding.ui.RoleSectionFragment;
import com.evvalor.educomp.newonboarding.ui.VerifyMobileNumberFragment;
import com.evvalor.educomp.newonboarding.ui.newcomponents.CreateClassAndSectionActivity;
import com.evvalor.educomp.newonboarding.ui.newcomponents.SchoolCodeActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class JoinSchoolTest extends LoginTestCase {

    @Test
    public void newStudentJoinsBySchoolCodeAndGoesOnToClassAndSection() {
        SchoolCodeActivity school = joinBySchoolCode("GPS-STU-24");
        confirmTheSchool(school);
        View mobile = verifyMobile(school, "9833334444");
        View form = top(school, CreateAccountFragment.class);
        View countries = mobile.findViewById(R.id.productSpinner); // the mobile screen's country list, under Create account
        // A touch on the name box, over where the mobile screen's country list lies beneath, must
        // reach the form: no popup window may open.
        touchAbove(school, form.findViewById(R.id.nametxtlayout), countries);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        tap(form, "Next"); // empty boxes: an error line under each; the form scrolls, so Next stays reachable
        assertTrue(shows(form, "Please confirm your password."));
        createAccount(form, "Om Prakash", "om.prakash", "Om@123456");
        started(CreateClassAndSectionActivity.class);
        // The role is read from UserAgent, so this checks what the app kept for the session, not
        // only the store.
        assertEquals("100200", UserAgent.getInstance().getUserRole().schoolCode);
        assertEquals("STU", UserAgent.getInstance().getUserRole().schoolRoleCode);
    }

    @Test
    public void existingUsersMobileLinksThatIdAndItsLoginAddsTheRole() {
        SchoolCodeActivity school = joinBySchoolCode("GPS-PAR-24");
        confirmTheSchool(school);
        verifyMobile(school, "9820000008");
        View link = top(school, LinkIdsFragment.class);
        // The existing login ID is chosen instead of a new account; Yes confirms in the dialog and
        // the login screen opens with that ID filled in.
        tap(link, "Use this login ID");
        tap(link, "Next");
        tap(school, "Yes");
        LoginActivity login = next(LoginActivity.class);
        assertEquals("tara.teach", ((EditText) login.findViewById(R.id.userId)).getText().toString());
        tap(login, "Use Your Login/Password");
        type(login, R.id.password_edit, "Tara@1234");
        tap(login, "Login");
        started(LoginRoleSelectionActivity.class);
        // findAll returns each of the user's profiles, so the new role is searched for in their
        // text.
        String roles = server.store().findAll("profiles", "uuid", "5001").toString();
        assertTrue(roles, roles.contains("\"schoolRoleCode\":\"PAR\""));
    }

    /** The parent role added resets the guest's cart, which the stand-in takes (it answered 404). */
    @Test
    public void guestAddsTheParentRoleWithNoErrorOnClassAndSection() {
        Activity home = HomeTestCase.logInToHome("neel.guest", "Neel@1234");
        SchoolCodeActivity school = launch(SchoolCodeActivity.class, HomeTestCase.tapDrawerItem(home, R.string.menu_join_your_school));
        type(school, R.id.school_code, "GPS-PAR-24");
        tap(school, "Next");
        confirmTheSchool(school);
        Spinner classes = top(school, CreateClassAndSectionFragment.class).findViewById(R.id.spinnerClass);
        waitFor("the classes", () -> classes.getAdapter() != null && classes.getAdapter().getCount() > 1);
        tap(school, R.id.spinnerClass); // the replies in flight land
        // Once the pending replies have been handled, the invalid-response error must not show.
        assertFalse(shows(school, "Server sent an invalid response"));
    }

    /**
     * A code for two roles asks which one (the confirm and role screens open with no
     * error bar; Next with none chosen says to choose), and the account made has the role chosen.
     */
    @Test
    public void newUserPicksParentOnATwoRoleCode() {
        joinWithTheTwoRoleCodeAs("Parent", "PAR", "9844440001");
    }

    @Test
    public void newUserPicksStudentOnATwoRoleCode() {
        joinWithTheTwoRoleCodeAs("Student", "STU", "9844440002");
    }

    private static void joinWithTheTwoRoleCodeAs(String role, String code, String mobile) {
        SchoolCodeActivity school = joinBySchoolCode("GPS-STU-PAR-24");
        // The error bar must already be hidden as the confirm screen opens, before any tap.
        assertFalse(top(school, ConfirmSchoolFragment.class).findViewById(R.id.error_layout).isShown());
        confirmTheSchool(school);
        View roles = top(school, RoleSectionFragment.class);
        assertFalse(roles.findViewById(R.id.error_layout).isShown());
        tap(roles, "Next");
        // Next with no role chosen shows both the error bar and the choose message.
        assertTrue(roles.findViewById(R.id.error_layout).isShown() && shows(roles, "Please choose an option."));
        tap(roles, role);
        advance(1000); // Next takes one tap a second
        tap(roles, "Next");
        verifyMobile(school, mobile);
        // The login ID takes the lower-cased role code as its second part, e.g. PAR gives one
        // ending in .par, so the two tests make different accounts alongside their different
        // mobiles.
        createAccount(top(school, CreateAccountFragment.class), "Ila " + role, "ila." + code.toLowerCase(), "Ila@123456");
        started(CreateClassAndSectionActivity.class);
        // The role is checked twice: as the app holds it for the session, and on the store's
        // profile of the new user, found through the uuid of its login ID.
        assertEquals(code, UserAgent.getInstance().getUserRole().schoolRoleCode);
        String uuid = server.store().userByLoginId("ila." + code.toLowerCase()).get("uuid").getAsString();
        assertEquals(code, server.store().find("profiles", "uuid", uuid).get("schoolRoleCode").getAsString());
    }

    @Test
    public void unknownSchoolCodeShowsTheServersMessage() {
        SchoolCodeActivity school = joinBySchoolCode("NO-SUCH-CODE");
        // The school screen stays open and shows the server's text for the code.
        waitFor("the message", () -> shows(school, "This school code is not valid."));
    }

    /** Sign up from the login screen with a school code: the code typed, then Next. */
    private static SchoolCodeActivity joinBySchoolCode(String code) {
        LoginActivity login = startApp();
        tap(login, "New here? Sign up");
        // Choosing the school-code option before Proceed leads to the school code screen, not the
        // mobile screen the guest path opens.
        tap(login, "I have a school code");
        tap(login, "Proceed");
        SchoolCodeActivity school = next(SchoolCodeActivity.class);
        type(school, R.id.school_code, code);
        tap(school, "Next");
        return school;
    }

    /** On the mobile screen that follows the school, the mobile and then the code sent to it; returns the mobile screen. */
    private static View verifyMobile(SchoolCodeActivity school, String mobile) {
        // Unlike the guest path, the mobile screen here is a fragment on top of the school screen,
        // so the code is entered through the school activity.
        View screen = top(school, VerifyMobileNumberFragment.class);
        waitFor("the mobile rules", () -> ((Spinner) screen.findViewById(R.id.productSpinner)).getAdapter() != null);
        type(screen, R.id.mobile_number_edt, mobile);
        tap(screen, "Next");
        enterCode(school, mobile);
        return screen;
    }

    /**
     * Called after every accepted school code, before the role, mobile or class screens.
     */
    private static void confirmTheSchool(SchoolCodeActivity school) {
        View confirm = top(school, ConfirmSchoolFragment.class);
        tap(confirm, "Yes, this is my school");
        tap(confirm, "Next");
    }
}
