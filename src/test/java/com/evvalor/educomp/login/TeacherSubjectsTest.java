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
    public void teacherRoleAddedFromTheDrawerPicksSubjectsThenSectionsThenReachesHome() {
        logIn(startApp(), "mohan.lal", "Mohan@1234");
        HomeScreen home = next(HomeScreen.class);
        SchoolCodeActivity screen = launch(SchoolCodeActivity.class, HomeTestCase.tapDrawerItem(home, R.string.menu_join_your_school));
        type(screen, R.id.school_code, "GPS-TEA-24");
        screen.findViewById(R.id.next).performClick();
        View confirm = top(screen, ConfirmSchoolFragment.class);
        confirm.findViewById(R.id.radio_yes).performClick();
        confirm.findViewById(R.id.next).performClick();
        tickFirstRowAndGoOn(top(screen, SelectSubjectFragment.class));
        tickFirstRowAndGoOn(top(screen, SelectClassAndSubject.class));
        waitFor("the class-teacher pass", () -> ((SelectClassAndSubject) screen.getSupportFragmentManager().findFragmentById(R.id.activity_container)).getIsForClassTeacher());
        tickFirstRowAndGoOn(top(screen));
        started(HomeActivity.class);
        String roles = server.store().find("profiles", "uuid", "5005").get("roles").toString();
        assertTrue(roles, roles.contains("SUBT") && roles.contains("SECT"));
        assertTrue(server.store().find("teacherSubjects", "uuid", "5005") != null);
    }

    private static void tickFirstRowAndGoOn(View screen) {
        RecyclerView list = screen.findViewById(R.id.recyclerview);
        waitFor("the rows", () -> list.getChildCount() > 0);
        list.getChildAt(0).findViewById(R.id.checkbox).performClick();
        screen.findViewById(R.id.next).performClick();
    }
}
