/*
 * Covers two role screens. An account with two profiles lands on LoginRoleSelectionActivity, whose
 * roles_list holds one row per profile; tapping one starts HomeActivity with that profile as the
 * UserAgent role. The second test shows a LinkRolesDialog on the login screen, switches the
 * configuration to landscape and recreates the activity. It then finds the new LoginActivity
 * instance and checks that the dialog came back showing, with its title.
 */
package com.evvalor.educomp.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import com.evvalor.educomp.R;
import com.evvalor.educomp.core.UserAgent;
import com.evvalor.educomp.home.ui.HomeActivity;
import com.evvalor.educomp.login.ui.LoginRoleSelectionActivity;
import com.evvalor.educomp.newonboarding.ui.LoginActivity;
import com.evvalor.educomp.newonboarding.ui.dialog.LinkRolesDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class RoleSelectionTest extends LoginTestCase {

    @Test
    public void userWithTwoProfilesPicksOneAndReachesItsHome() {
        logIn(startApp(), "kiran.shah", "Kiran@1234");
        LoginRoleSelectionActivity roles = next(LoginRoleSelectionActivity.class);
        ViewGroup list = roles.findViewById(R.id.roles_list);
        // One row per profile.
        assertEquals(2, list.getChildCount());
        tap(list, "Kiran Shah (PAR)");
        started(HomeActivity.class);
        // The chosen row's profile code becomes the current role.
        assertEquals("P-PAR-2", UserAgent.getInstance().getUserRole().profileCode);
    }

    /** The question to link a role, open when the screen turns, shows again with its text on the turned screen. */
    @Test
    public void linkRoleQuestionShowsAgainWhenTheScreenTurns() {
        LoginActivity login = startApp();
        new LinkRolesDialog(login, "Link this role to your account?").show(login.getFragmentManager(), "link");
        // Advancing lets the dialog's fragment transaction run, so the dialog is attached before
        // the turn.
        advance(16);
        // The "+land" qualifier sets landscape for the next configuration; recreate then rebuilds
        // the activity under it.
        RuntimeEnvironment.setQualifiers("+land");
        login.recreate(); // the system's answer to the turn
        advance(16);
        // Recreation creates a new instance, so the test searches the resumed activities for a
        // LoginActivity that is not the old one.
        LoginActivity turned = (LoginActivity) androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry.getInstance()
                .getActivitiesInStage(androidx.test.runner.lifecycle.Stage.RESUMED).stream().filter(a -> a instanceof LoginActivity && a != login).findFirst().get();
        // The restored dialog is found by the tag it was first shown with.
        LinkRolesDialog link = (LinkRolesDialog) turned.getFragmentManager().findFragmentByTag("link");
        assertTrue(link.getDialog().isShowing());
        assertEquals("Link this role to your account?", ((TextView) link.getView().findViewById(R.id.title)).getText().toString());
    }
}
