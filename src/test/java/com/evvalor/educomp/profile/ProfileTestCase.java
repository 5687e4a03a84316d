package com.evvalor.educomp.profile;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvalor.educomp.R;
import com.evvalor.educomp.home.HomeTestCase;
import com.evvalor.educomp.testing.AppTestCase;

/**
 * Profile jobs start as a user does: the login screen, the home the app opens for the account, then
 * the profile from the drawer's header (it shows the user's name), once the account view has arrived.
 */
public abstract class ProfileTestCase extends AppTestCase {

    protected static Activity home;

    protected static Activity openProfile(String loginId, String password) {
        home = HomeTestCase.logInToHome(loginId, password);
        return profileFromTheDrawer(loginId);
    }

    /** The profile opened again from the home's drawer. */
    protected static Activity profileFromTheDrawer(String loginId) {
        return HomeTestCase.profileFromTheDrawer(home, loginId);
    }

    /** Whether a text view under v shows this text (snackbars included). */
    protected static boolean shows(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) {
            return true;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (shows(((ViewGroup) v).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** The pencil, shown, ends the row of what it edits: after it, on its line (their middles within half the pencil). */
    protected static void assertEndsRowOf(Activity a, int pencil, int edited) {
        View p = a.findViewById(pencil);
        View e = a.findViewById(edited);
        int[] at = new int[2];
        int[] of = new int[2];
        p.getLocationInWindow(at);
        e.getLocationInWindow(of);
        String name = a.getResources().getResourceEntryName(pencil);
        assertTrue(name + " is not shown", p.isShown());
        assertTrue(name + " is not after what it edits", at[0] >= of[0] + e.getWidth());
        assertTrue(name + " is not on the line of what it edits",
                Math.abs(at[1] + p.getHeight() / 2 - of[1] - e.getHeight() / 2) <= p.getHeight() / 2);
    }

    /** The row of the open picker's list (a teacher's sections or subjects) that names this, or null. */
    protected static View rowOf(Activity a, String name) {
        ViewGroup list = a.findViewById(R.id.recyclerview);
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), name)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** Ticks (or unticks) the box of the picker's row that names this. */
    protected static void tick(Activity a, String name) {
        tapIn(() -> rowOf(a, name), "Select");
    }

    protected static String user(String uuid, String field) {
        return server.store().find("users", "uuid", uuid).get(field).getAsString();
    }
}
