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

import org.junit.Test;

public class TeacherSubjectsTest extends LoginTestCase {

    @Test
    public void teacherRoleAddedFromTheDrawerPicksSubjectsAndSectionsThenReachesHome() {
        HomeScreen home = (HomeScreen) HomeTestCase.logInToHome("mohan.lal", "Mohan@1234");
        SchoolCodeActivity screen = launch(SchoolCodeActivity.class, HomeTestCase.tapDrawerItem(home, R.string.menu_join_your_school));
        type(screen, R.id.school_code, "GPS-TEA-24");
        tap(content(screen), "Next");
        View confirm = top(screen, ConfirmSchoolFragment.class);
        tap(confirm, "Yes, this is my school");
        tap(confirm, "Next");
        tickARowAndGoOn(top(screen, SelectSubjectFragment.class), "Next");
        tickARowAndGoOn(top(screen, SelectClassAndSubject.class), "Next");
        waitFor("the class-teacher pass", () -> ((SelectClassAndSubject) screen.getSupportFragmentManager().findFragmentById(R.id.activity_container)).getIsForClassTeacher());
        // Every section of the school has a class teacher already, so none can be ticked here.
        tap(content(screen), "Skip");
        tap(screen, "Yes");
        started(HomeActivity.class);
        String roles = server.store().find("profiles", "uuid", "5005").get("roles").toString();
        assertTrue(roles, roles.contains("SUBT") && !roles.contains("SECT"));
        assertTrue(server.store().find("teacherSubjects", "uuid", "5005") != null);
    }

    /** Ticks the first row's box, then the screen's button. */
    private static void tickARowAndGoOn(View screen, String button) {
        RecyclerView list = screen.findViewById(R.id.recyclerview);
        waitFor("the rows", () -> list.getChildCount() > 0);
        tap(list, "Select");
        tap(screen, button);
    }
}
