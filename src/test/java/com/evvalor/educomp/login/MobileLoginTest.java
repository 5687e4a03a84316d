package com.evvalor.educomp.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.Spinner;

import com.evvalor.educomp.R;
import com.evvalor.educomp.core.UserAgent;
import com.evvalor.educomp.core.model.User;
import com.evvalor.educomp.home.ui.HomeActivity;
import com.evvalor.educomp.home.ui.HomeScreen;
import com.evvalor.educomp.newonboarding.ui.LoginActivity;
import com.evvalor.educomp.newonboarding.ui.UserSelectionFragment;

import org.junit.Test;

public class MobileLoginTest extends LoginTestCase {

    @Test
    public void studentLogsInWithMobileAndCode() {
        LoginActivity login = startApp();
        waitFor("the mobile rules", () -> ((Spinner) login.findViewById(R.id.productSpinner)).getAdapter() != null);
        type(login, R.id.phone_number, "9810000001");
        tap(login, "Go");
        enterCode(login, "9810000001");
        started(HomeScreen.class);
        assertEquals("1001", UserAgent.getInstance().getSession().uuid);
    }

    @Test
    public void numberSharedByTwoUsersListsThemAndLogsInTheOnePicked() {
        LoginActivity login = startApp();
        waitFor("the mobile rules", () -> ((Spinner) login.findViewById(R.id.productSpinner)).getAdapter() != null);
        type(login, R.id.phone_number, "9820000006");
        tap(login, "Go");
        enterCode(login, "9820000006");
        View list = top(login, UserSelectionFragment.class);
        ViewGroup users = list.findViewById(R.id.users_radio_group);
        assertEquals(3, users.getChildCount());
        assertEquals("nisha.iyer", ((User) users.getChildAt(1).getTag()).loginId);
        tap(list, "None of the Above"); // the options stand one under another: the third is shown too
        assertTrue(((Checkable) users.getChildAt(2)).isChecked());
        tap(list, "Nisha Iyer");
        tap(list, "Next");
        tap(login, "Yes");
        started(HomeActivity.class);
        assertEquals("5006", UserAgent.getInstance().getSession().uuid);
    }

    @Test
    public void numberNotMatchingTheCountryRuleKeepsGoDisabled() {
        LoginActivity login = startApp();
        waitFor("the mobile rules", () -> ((Spinner) login.findViewById(R.id.productSpinner)).getAdapter() != null);
        type(login, R.id.phone_number, "12345");
        assertEquals(false, login.findViewById(R.id.btnGo).isClickable());
        type(login, R.id.phone_number, "9810000001");
        assertEquals(true, login.findViewById(R.id.btnGo).isClickable());
    }
}
