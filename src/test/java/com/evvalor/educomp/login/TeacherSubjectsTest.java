package com.evvalor.educomp.login;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evvalor.educomp.R;
import com.evvalor.educomp.home.ui.HomeActivity;
import com.evvalor.educomp.newonboarding.ui.SelectClassAndSubject;
import com.evvalor.educomp.newonboarding.ui.SelectSubjectFragment;
import com.evvalor.educomp.newonboarding.ui.newcomponents.OnBoardingUtils;
import com.evvalor.educomp.newonboarding.ui.newcomponents.SelectSubjectActivity;
import com.evvalor.educomp.util.Utils;

import org.junit.Test;

public class TeacherSubjectsTest extends LoginTestCase {

    @Test
    public void newTeacherPicksSubjectsThenSectionsThenReachesHome() {
        logIn(startApp(), "tara.teach", "Tara@1234");
        started(HomeActivity.class);
        // As account creation leaves a new teacher: the chosen role and the school of the profile.
        OnBoardingUtils.selectedRole = "TEA";
        Utils.setSchoolDetail();
        SelectSubjectActivity screen = launch(SelectSubjectActivity.class, new Intent());
        tickFirstRowAndGoOn(top(screen, SelectSubjectFragment.class));
        tickFirstRowAndGoOn(top(screen, SelectClassAndSubject.class));
        waitFor("the class-teacher pass", () -> ((SelectClassAndSubject) screen.getSupportFragmentManager().findFragmentById(R.id.activity_container)).getIsForClassTeacher());
        tickFirstRowAndGoOn(top(screen));
        started(HomeActivity.class);
        String roles = server.store().find("profiles", "uuid", "5001").get("roles").toString();
        assertTrue(roles, roles.contains("SUBT") && roles.contains("SECT"));
        assertTrue(server.store().find("teacherSubjects", "uuid", "5001") != null);
    }

    private static void tickFirstRowAndGoOn(View screen) {
        RecyclerView list = screen.findViewById(R.id.recyclerview);
        waitFor("the rows", () -> list.getChildCount() > 0);
        list.getChildAt(0).findViewById(R.id.checkbox).performClick();
        screen.findViewById(R.id.next).performClick();
    }
}
