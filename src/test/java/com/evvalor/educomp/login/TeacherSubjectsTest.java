/*
 * Adds a teacher role to a logged-in account from the home drawer. The drawer item's intent
 * launches SchoolCodeActivity, a school code is entered and the school confirmed. A subject, a
 * class and then a class-teacher section are each ticked through tickARowAndGoOn. Afterwards the
 * test checks that HomeActivity started, that the server store's profile holds both expected
 * role-and-group pairs, and that a teacherSubjects record exists.
 */
package com.evvalor.educomp.login;

import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evvalor.educomp.R;
import com.evvalor.educomp.home.HomeTestCase;
import com.evvalor.educomp.home.ui.HomeActivity;
import com.evvalor.educomp.home.ui.HomeScreen;
import com.evvalor.educomp.newonboarding.ui.ConfirmSchoolFragment;
import com.evvalor.educomp.newonboarding.ui.SelectClassAndSubject;
import com.evvalor.educomp.newonboarding.ui.SelectSubjectFragment;
import com.evvalor.educomp.newonboarding.ui.newcomponents.SchoolCodeActivity;
import com.google.gson.JsonElement;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class TeacherSubjectsTest extends LoginTestCase {

    @Test
    public void teacherRoleAddedFromTheDrawerPicksSubjectsAndSectionsThenReachesHome() {
        HomeScreen home = (HomeScreen) HomeTestCase.logInToHome("mohan.lal", "Mohan@1234");
        // tapDrawerItem returns the intent the drawer item would start, and that intent is
        // launched here.
        SchoolCodeActivity screen = launch(SchoolCodeActivity.class, HomeTestCase.tapDrawerItem(home, R.string.menu_join_your_school));
        type(screen, R.id.school_code, "GPS-TEA-24");
        tap(screen, "Next");
        View confirm = top(screen, ConfirmSchoolFragment.class);
        tap(confirm, "Yes, this is my school");
        tap(confirm, "Next");
        tickARowAndGoOn(top(screen, SelectSubjectFragment.class), "Next");
        tickARowAndGoOn(top(screen, SelectClassAndSubject.class), "Next");
        // The class-and-subject fragment is reused for a class-teacher pass, so the wait polls
        // getIsForClassTeacher on the fragment on top until it turns true.
        waitFor("the class-teacher pass", () -> ((SelectClassAndSubject) screen.getSupportFragmentManager().findFragmentById(R.id.activity_container)).getIsForClassTeacher());
        // Class 6 - C has no class teacher: its row alone shows a box to tick.
        tickARowAndGoOn(top(screen), "Save");
        started(HomeActivity.class);
        List<String> roles = new ArrayList<>();
        for (JsonElement role : server.store().find("profiles", "uuid", "5005").getAsJsonArray("roles")) {
            // Each role is flattened to "roleCode groupCode" so the list can be searched with
            // contains.
            roles.add(role.getAsJsonObject().get("schoolRoleCode").getAsString() + " " + role.getAsJsonObject().get("groupCode").getAsString());
        }
        assertTrue(roles.toString(), roles.contains("SUBT SEC-601") && roles.contains("SECT SEC-603"));
        assertTrue(server.store().find("teacherSubjects", "uuid", "5005") != null);
    }

    /** Ticks the first box the list shows, then the screen's button. */
    private static void tickARowAndGoOn(View screen, String button) {
        RecyclerView list = screen.findViewById(R.id.recyclerview);
        // Rows are bound after the data loads, so the wait makes sure there is a box to tick.
        waitFor("the rows", () -> list.getChildCount() > 0);
        tap(list, "Select");
        tap(screen, button);
    }
}
