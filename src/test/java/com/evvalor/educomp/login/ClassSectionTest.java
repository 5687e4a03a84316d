/*
 * Logs in a student who has no section, picks class six A and checks the guardian-code screen that
 * follows. The code's characters must sit in one row that fits its container, above Next, and the
 * store must hold the group type set for the profile.
 */
package com.evvalor.educomp.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.evvalor.educomp.R;
import com.evvalor.educomp.newonboarding.ui.CongratulationsParentLinkFragment;
import com.evvalor.educomp.newonboarding.ui.newcomponents.CreateClassAndSectionActivity;

import org.junit.Test;

public class ClassSectionTest extends LoginTestCase {

    @Test
    public void studentWithoutSectionPicksClassAndSection() {
        logIn(startApp(), "sara.new", "Sara@1234");
        CreateClassAndSectionActivity screen = chooseClassSixA();
        ViewGroup code = top(screen, CongratulationsParentLinkFragment.class).findViewById(R.id.charContainer);
        waitFor("the guardian code", () -> {
            advance(16);
            // Waits for one child view per character of the code and a measured container width;
            // each try calls advance(16) so layout can proceed.
            return code.getChildCount() == "GUARD-SARA".length() && code.getWidth() > 0;
        });
        View last = code.getChildAt(code.getChildCount() - 1); // the whole code in one row, its last character on screen
        // Equal tops for the first and last character show the code did not wrap to a second row.
        assertEquals(code.getChildAt(0).getTop(), last.getTop());
        assertTrue(last.getRight() <= code.getWidth());
        assertAbove(code, top(screen).findViewById(R.id.next));
        assertEquals("SECG", server.store().find("profiles", "uuid", "5002").get("groupTypeCode").getAsString());
    }
}
