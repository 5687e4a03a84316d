package com.evvalor.educomp.login;

import static org.junit.Assert.assertEquals;

import android.widget.Spinner;

import com.evvalor.educomp.R;
import com.evvalor.educomp.core.UserAgent;
import com.evvalor.educomp.home.ui.HomeScreen;
import com.evvalor.educomp.newonboarding.ui.LoginActivity;

import org.junit.Test;

public class MobileLoginTest extends LoginTestCase {

    @Test
    public void studentLogsInWithMobileAndCode() {
        LoginActivity login = startApp();
        waitFor("the mobile rules", () -> ((Spinner) login.findViewById(R.id.productSpinner)).getAdapter() != null);
        type(login, R.id.phone_number, "9810000001");
        login.findViewById(R.id.btnGo).performClick();
        enterCode(login, "9810000001");
        started(HomeScreen.class);
        assertEquals("1001", UserAgent.getInstance().getSession().uuid);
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
