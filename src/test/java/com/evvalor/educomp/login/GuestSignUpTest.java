package com.evvalor.educomp.login;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.Spinner;

import com.evvalor.educomp.R;
import com.evvalor.educomp.home.ui.HomeScreen;
import com.evvalor.educomp.newonboarding.ui.LoginActivity;
import com.evvalor.educomp.newonboarding.ui.CreateAccountFragment;
import com.evvalor.educomp.newonboarding.ui.newcomponents.VerifyMobileNumberActivity;

import org.junit.Test;

public class GuestSignUpTest extends LoginTestCase {

    @Test
    public void guestRegistersWithMobileCodeAndNewLoginId() {
        LoginActivity login = startApp();
        tap(login, "New here? Sign up");
        tap(login, "I don't have a school code");
        tap(login, "Proceed");
        VerifyMobileNumberActivity verify = next(VerifyMobileNumberActivity.class);
        waitFor("the mobile rules", () -> ((Spinner) verify.findViewById(R.id.productSpinner)).getAdapter() != null);
        type(verify, R.id.mobile_number_edt, "9811112222");
        tap(verify, "Next");
        enterCode(verify, "9811112222");
        View form = top(verify, CreateAccountFragment.class);
        type(form, R.id.name, "Ira Guest");
        type(form, R.id.login_id, "ira.guest");
        type(form, R.id.password, "Ira@12345");
        type(form, R.id.confirm_password, "Ira@12345");
        tap(form, "Next");
        started(HomeScreen.class);
        assertEquals("true", server.store().userByLoginId("ira.guest").get("isGuest").getAsString());
    }
}
