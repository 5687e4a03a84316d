package com.evvalor.educomp.profile;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import com.evvalor.educomp.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class ProfileJobsTest extends ProfileTestCase {

    @Test
    public void viewMyProfile() throws Exception {
        Activity profile = openProfile("asha.rao", "Asha@1234");
        assertEquals("Asha", text(profile, R.id.name));
        assertEquals("asha@mail.example", text(profile, R.id.email_address));
    }

    @Test
    public void changePasswordRefusesAWrongOldOne() throws Exception {
        Activity profile = openProfile("meena.rao", "Meena@1234");
        profile.findViewById(R.id.edit_password).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.old_password)).setText("Wrong@1234");
        ((EditText) dialog.findViewById(R.id.new_password)).setText("Meena@5678");
        ((EditText) dialog.findViewById(R.id.confirm_password)).setText("Meena@5678");
        dialog.findViewById(R.id.btn_Password_change).performClick();
        waitFor("the refusal", () -> shows(dialog.getWindow().getDecorView(), "Old password is incorrect."));
        assertEquals("Meena@1234", user("3001", "password"));
        ((EditText) dialog.findViewById(R.id.old_password)).setText("Meena@1234");
        dialog.findViewById(R.id.btn_Password_change).performClick();
        waitFor("the change", () -> !dialog.isShowing());
        assertEquals("Meena@5678", user("3001", "password"));
        server.store().find("users", "uuid", "3001").addProperty("password", "Meena@1234");
    }

    @Test
    public void editPersonalInformationShowsTheChange() throws Exception {
        Activity profile = openProfile("meena.rao", "Meena@1234");
        profile.findViewById(R.id.edit_personal_info).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.email)).setText("meena.r@mail.example");
        advance(10);
        dialog.findViewById(R.id.save).performClick();
        waitFor("the new email", () -> "meena.r@mail.example".equals(text(profile, R.id.email_address)));
        assertEquals("meena.r@mail.example", user("3001", "emailId"));
        server.store().find("users", "uuid", "3001").addProperty("emailId", "meena@mail.example");
    }

    @Test
    public void changeLoginIdRefusesATakenOne() throws Exception {
        Activity profile = openProfile("asha.rao", "Asha@1234");
        profile.findViewById(R.id.edit_login).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.login_id)).setText("meena.rao");
        advance(10);
        dialog.findViewById(R.id.change_login_id).performClick();
        waitFor("the refusal", () -> "Login ID not available".equals(String.valueOf(
                ((com.google.android.material.textfield.TextInputLayout) dialog.findViewById(R.id.layout_old)).getError())));
        ((EditText) dialog.findViewById(R.id.login_id)).setText("asha.rao6");
        advance(10);
        dialog.findViewById(R.id.change_login_id).performClick();
        waitFor("the new login ID", () -> "asha.rao6".equals(text(profile, R.id.userId)));
        assertEquals("asha.rao6", user("1001", "loginId"));
        server.store().find("users", "uuid", "1001").addProperty("loginId", "asha.rao");
    }

    @Test
    public void changeStudyGoal() throws Exception {
        Activity profile = openProfile("asha.rao", "Asha@1234");
        profile.findViewById(R.id.edit_study_preference).performClick();
        waitFor("the goals", () -> profile.getFragmentManager().findFragmentByTag("study_goal_update") != null);
        android.widget.RadioGroup goals = profile.getFragmentManager().findFragmentByTag("study_goal_update").getView().findViewById(R.id.study_goal_radio_group);
        assertEquals("Competitive exams", ((android.widget.RadioButton) goals.getChildAt(1)).getText().toString());
        goals.getChildAt(1).performClick();
        waitFor("the goal stored", () -> String.valueOf(server.store().find("userSettings", "uuid", "1001"))
                .contains("{\"key\":\"homeListPreference\",\"value\":\"2\"}"));
    }

    @Test
    public void studentUnlinksAParent() throws Exception {
        com.google.gson.JsonObject link = server.store().find("profiles", "profileCode", "P-PAR-2");
        Activity profile = openProfile("asha.rao", "Asha@1234");
        android.view.ViewGroup parents = profile.findViewById(R.id.parent_info_container);
        waitFor("the parents", () -> parents.getChildCount() == 2);
        for (int i = 0; i < parents.getChildCount(); i++) {
            if ("Kiran".equals(((android.widget.TextView) parents.getChildAt(i).findViewById(R.id.par_name)).getText().toString())) {
                parents.getChildAt(i).findViewById(R.id.dlink).performClick();
            }
        }
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the new guardian code", () -> ShadowDialog.getLatestDialog().findViewById(R.id.charContainer) != null);
        assertEquals(1, parents.getChildCount());
        assertEquals(null, server.store().find("profiles", "profileCode", "P-PAR-2"));
        server.store().add("profiles", link);
        server.store().find("users", "uuid", "1001").addProperty("guardianCode", "GUARD-ASHA");
    }

    @Test
    public void changeMobileNumberByCode() throws Exception {
        Activity profile = openProfile("asha.rao", "Asha@1234");
        profile.findViewById(R.id.change_mobile).performClick();
        Activity change = next(com.evvalor.educomp.profile.ui.ActivityMobileNumberChange.class);
        waitFor("the mobile rules", () -> ((android.widget.Spinner) change.findViewById(R.id.productSpinner)).getAdapter() != null);
        ((EditText) change.findViewById(R.id.mobile_number_edt)).setText("9810000099");
        change.findViewById(R.id.next).performClick();
        waitFor("the code dialog", () -> change.getFragmentManager().findFragmentByTag("OTP") != null
                && change.getFragmentManager().findFragmentByTag("OTP").getView() != null);
        android.view.View dialog = change.getFragmentManager().findFragmentByTag("OTP").getView();
        ((EditText) dialog.findViewById(R.id.edt_otp)).setText(server.store().find("otps", "mobileNumber", "9810000099").get("code").getAsString());
        dialog.findViewById(R.id.next).performClick();
        waitFor("the number stored", change::isFinishing);
        assertEquals("9810000099", user("1001", "mobileNumber"));
        server.store().find("users", "uuid", "1001").addProperty("mobileNumber", "9810000001");
    }
}
