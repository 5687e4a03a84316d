package com.evvalor.educomp.login;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.evvalor.educomp.R;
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
        tapDrawerItem(home, home.getString(R.string.menu_join_your_school));
        SchoolCodeActivity screen = next(SchoolCodeActivity.class);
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

    /** Opens the drawer by its toolbar button and taps the row with this title. */
    private static void tapDrawerItem(HomeScreen home, String title) {
        Toolbar bar = home.findViewById(R.id.new_toolbar);
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof ImageButton) {
                bar.getChildAt(i).performClick();
            }
        }
        drawFrames(home, 1200);
        RecyclerView menu = home.findViewById(R.id.left_menu_list);
        waitFor("the drawer row", () -> row(menu, title) != null && row(menu, title).isShown());
        row(menu, title).performClick();
    }

    /** A phone draws the window every frame, which moves the drawer as it opens; Robolectric draws none. */
    private static void drawFrames(Activity a, long millis) {
        View window = a.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888));
        for (long t = 0; t < millis; t += 16) {
            advance(16);
            window.draw(canvas);
        }
    }

    private static View row(ViewGroup menu, String title) {
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (((TextView) menu.getChildAt(i).findViewById(R.id.drawer_item_text)).getText().toString().equals(title)) {
                return menu.getChildAt(i);
            }
        }
        return null;
    }

    private static void tickFirstRowAndGoOn(View screen) {
        RecyclerView list = screen.findViewById(R.id.recyclerview);
        waitFor("the rows", () -> list.getChildCount() > 0);
        list.getChildAt(0).findViewById(R.id.checkbox).performClick();
        screen.findViewById(R.id.next).performClick();
    }
}
