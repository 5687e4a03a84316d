package com.evvalor.educomp.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import com.evvalor.educomp.R;
import com.evvalor.educomp.newonboarding.ui.CongratulationsParentLinkFragment;
import com.evvalor.educomp.newonboarding.ui.CreateClassAndSectionFragment;
import com.evvalor.educomp.newonboarding.ui.newcomponents.CreateClassAndSectionActivity;

import org.junit.Test;

public class ClassSectionTest extends LoginTestCase {

    @Test
    public void studentWithoutSectionPicksClassAndSection() {
        logIn(startApp(), "sara.new", "Sara@1234");
        CreateClassAndSectionActivity screen = next(CreateClassAndSectionActivity.class);
        View form = top(screen, CreateClassAndSectionFragment.class);
        Spinner classes = form.findViewById(R.id.spinnerClass);
        Spinner sections = form.findViewById(R.id.spinnerSection);
        waitFor("the classes", () -> classes.getAdapter() != null && classes.getAdapter().getCount() > 1);
        tap(screen, R.id.spinnerClass);
        tap(screen, "Class 6");
        waitFor("the sections", () -> sections.getAdapter() != null && sections.getAdapter().getCount() > 0);
        tap(screen, R.id.spinnerSection);
        tap(screen, "A");
        tap(form, "Next");
        ViewGroup code = top(screen, CongratulationsParentLinkFragment.class).findViewById(R.id.charContainer);
        waitFor("the guardian code", () -> {
            advance(16);
            return code.getChildCount() == "GUARD-SARA".length() && code.getWidth() > 0;
        });
        View last = code.getChildAt(code.getChildCount() - 1); // the whole code in one row, its last character on screen
        assertEquals(code.getChildAt(0).getTop(), last.getTop());
        assertTrue(last.getRight() <= code.getWidth());
        assertAbove(code, top(screen).findViewById(R.id.next));
        assertEquals("SECG", server.store().find("profiles", "uuid", "5002").get("groupTypeCode").getAsString());
    }
}
