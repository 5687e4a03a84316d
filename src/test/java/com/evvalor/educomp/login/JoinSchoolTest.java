package com.evvalor.educomp.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.evvalor.educomp.R;
import com.evvalor.educomp.core.UserAgent;
import com.evvalor.educomp.core.commonutilities.OptionRadioButton;
import com.evvalor.educomp.login.ui.LoginRoleSelectionActivity;
import com.evvalor.educomp.newonboarding.ui.ConfirmSchoolFragment;
import com.evvalor.educomp.newonboarding.ui.CreateAccountFragment;
import com.evvalor.educomp.newonboarding.ui.LinkIdsFragment;
import com.evvalor.educomp.newonboarding.ui.LinkOldIDFragment;
import com.evvalor.educomp.newonboarding.ui.LoginActivity;
import com.evvalor.educomp.newonboarding.ui.VerifyMobileNumberFragment;
import com.evvalor.educomp.newonboarding.ui.newcomponents.CreateClassAndSectionActivity;
import com.evvalor.educomp.newonboarding.ui.newcomponents.SchoolCodeActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class JoinSchoolTest extends LoginTestCase {

    @Test
    public void newStudentJoinsBySchoolCodeAndGoesOnToClassAndSection() {
        startApp().findViewById(R.id.sign_up).performClick();
        Dialog join = ShadowDialog.getLatestDialog();
        ((OptionRadioButton) join.findViewById(R.id.rb_yes)).setChecked(true);
        join.findViewById(R.id.btn_proceed).performClick();
        SchoolCodeActivity school = next(SchoolCodeActivity.class);
        type(school, R.id.school_code, "GPS-STU-24");
        school.findViewById(R.id.next).performClick();
        View confirm = top(school, ConfirmSchoolFragment.class);
        ((OptionRadioButton) confirm.findViewById(R.id.radio_yes)).setChecked(true);
        confirm.findViewById(R.id.next).performClick();
        View mobile = top(school, VerifyMobileNumberFragment.class);
        waitFor("the mobile rules", () -> ((Spinner) mobile.findViewById(R.id.productSpinner)).getAdapter() != null);
        type(mobile, R.id.mobile_number_edt, "9833334444");
        mobile.findViewById(R.id.next).performClick();
        enterCode(school, "9833334444");
        View form = top(school, CreateAccountFragment.class);
        type(form, R.id.name, "Om Prakash");
        type(form, R.id.login_id, "om.prakash");
        type(form, R.id.password, "Om@123456");
        type(form, R.id.confirm_password, "Om@123456");
        form.findViewById(R.id.next).performClick();
        started(CreateClassAndSectionActivity.class);
        assertEquals("100200", UserAgent.getInstance().getUserRole().schoolCode);
        assertEquals("STU", UserAgent.getInstance().getUserRole().schoolRoleCode);
    }

    @Test
    public void existingUsersMobileLinksThatIdAndItsLoginAddsTheRole() {
        startApp().findViewById(R.id.sign_up).performClick();
        Dialog join = ShadowDialog.getLatestDialog();
        join.findViewById(R.id.rb_yes).performClick();
        join.findViewById(R.id.btn_proceed).performClick();
        SchoolCodeActivity school = next(SchoolCodeActivity.class);
        type(school, R.id.school_code, "GPS-PAR-24");
        school.findViewById(R.id.next).performClick();
        View confirm = top(school, ConfirmSchoolFragment.class);
        confirm.findViewById(R.id.radio_yes).performClick();
        confirm.findViewById(R.id.next).performClick();
        View mobile = top(school, VerifyMobileNumberFragment.class);
        waitFor("the mobile rules", () -> ((Spinner) mobile.findViewById(R.id.productSpinner)).getAdapter() != null);
        type(mobile, R.id.mobile_number_edt, "9820000008");
        mobile.findViewById(R.id.next).performClick();
        enterCode(school, "9820000008");
        View link = top(school, LinkIdsFragment.class);
        link.findViewById(R.id.link_id).performClick();
        link.findViewById(R.id.next).performClick();
        waitFor("the login ID question", () -> school.getFragmentManager().findFragmentByTag(LinkOldIDFragment.TAG) != null);
        school.getFragmentManager().findFragmentByTag(LinkOldIDFragment.TAG).getView().findViewById(R.id.btn_yes).performClick();
        LoginActivity login = next(LoginActivity.class);
        assertEquals("tara.teach", ((EditText) login.findViewById(R.id.userId)).getText().toString());
        login.findViewById(R.id.join_fliplearn).performClick();
        type(login, R.id.password_edit, "Tara@1234");
        login.findViewById(R.id.login).performClick();
        started(LoginRoleSelectionActivity.class);
        String roles = server.store().findAll("profiles", "uuid", "5001").toString();
        assertTrue(roles, roles.contains("\"schoolRoleCode\":\"PAR\""));
    }

    @Test
    public void unknownSchoolCodeShowsTheServersMessage() {
        startApp().findViewById(R.id.sign_up).performClick();
        Dialog join = ShadowDialog.getLatestDialog();
        ((OptionRadioButton) join.findViewById(R.id.rb_yes)).setChecked(true);
        join.findViewById(R.id.btn_proceed).performClick();
        SchoolCodeActivity school = next(SchoolCodeActivity.class);
        type(school, R.id.school_code, "NO-SUCH-CODE");
        school.findViewById(R.id.next).performClick();
        waitFor("the message", () -> shows(school, "This school code is not valid."));
    }
}
