package com.evvalor.educomp.login;

import static org.junit.Assert.assertTrue;

import com.evvalor.educomp.R;
import com.evvalor.educomp.newonboarding.ui.LoginActivity;
import com.evvalor.educomp.newonboarding.ui.newcomponents.VerifyMobileNumberActivity;

import org.junit.Test;

public class ForgotLoginIdTest extends LoginTestCase {

    @Test
    public void loginIdIsSentToTheVerifiedMobile() {
        LoginActivity login = startApp();
        tap(login, "Use Your Login/Password");
        tap(login, "Forgot login ID?");
        VerifyMobileNumberActivity verify = next(VerifyMobileNumberActivity.class);
        waitFor("the mobile rules", () -> ((android.widget.Spinner) verify.findViewById(R.id.productSpinner)).getAdapter() != null);
        type(verify, R.id.mobile_number_edt, "9810000003");
        tap(verify, "Next");
        enterCode(verify, "9810000003");
        started(LoginActivity.class);
        assertTrue(server.store().list("sms").toString().contains("Your login ID is meena.rao."));
    }
}
