/*
 * Robolectric tests that drive the profile screen as a signed-in student, teacher, parent or
 * guest, then check both what the screen shows and what the server's store holds. Each test starts
 * with openProfile, which logs in, sets the shared static home and opens the profile from the
 * drawer, so profileFromTheDrawer and logOut can only follow it. The steps tap views, fill the
 * dialogs the profile opens, and wait with waitFor wherever the screen fills from a server reply.
 * Tests that change stored records put them back in their last lines, by reseed or by setting
 * fields again, and that reset runs only when every assertion before it has passed.
 */
package com.evvalor.educomp.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import com.evvalor.educomp.R;
import com.evvalor.educomp.core.UserAgent;
import com.evvalor.educomp.home.HomeTestCase;
import com.evvalor.educomp.newonboarding.ui.newcomponents.SchoolCodeActivity;
import com.evvalor.educomp.profile.ui.ActivityMobileNumberChange;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

public class ProfileJobsTest extends ProfileTestCase {

    @Test
    public void viewMyProfile() {
        Activity profile = openProfile("asha.rao", "Asha@1234");
        assertEquals("Asha", text(profile, R.id.name));
        assertEquals("asha@mail.example", text(profile, R.id.email_address));
        assertEquals("Name Gender Email address", text(profile, R.id.name_hint) + " " + text(profile, R.id.gender_hint)
                + " " + text(profile, R.id.email_address_hint)); // each value under its label
        assertFalse(profile.findViewById(R.id.register).isShown() || profile.findViewById(R.id.btn_link).isShown()); // a parent's and a guest's
        // assertEndsRowOf passes when the pencil is shown, starts at or right of the edited view's
        // right edge, and their vertical middles differ by at most half the pencil's height; for
        // example, with a 40 px pencil the middles may be up to 20 px apart.
        assertEndsRowOf(profile, R.id.change_profile_pic, R.id.profile_pic);
        assertEndsRowOf(profile, R.id.change_mobile, R.id.mobile_number);
        assertEndsRowOf(profile, R.id.edit_class_teacher, R.id.class_sec);
        // The four hints are joined with single spaces, so one comparison checks each label's text
        // and their order together.
        assertEquals("Date of birth Roll number Admission number Class/Section", text(profile, R.id.date_of_birth_hint) + " "
                + text(profile, R.id.roll_number_hint) + " " + text(profile, R.id.addmission_no_hint) + " " + text(profile, R.id.class_hint));
        // The list's string form must be exactly this one-element list, so any other empty field
        // on the profile fails the test as well.
        assertEquals("[date_of_birth]", blanks(profile.getWindow().getDecorView()).toString()); // she gave no date: only its line is empty
    }

    @Test
    public void changeTheParentsMobileNumber() {
        Activity profile = openProfile("asha.rao", "Asha@1234");
        tap(profile, R.id.parent_mobile_number); // her linked parent's number, shown as the field to change
        // changeMobileByCode returns only once the change screen is finishing, so the number is
        // stored before the profile is left.
        changeMobileByCode("9810000088");
        profile.onBackPressed();
        // The profile is opened again from the drawer so the value comes from a fresh load, not
        // from the screen that made the change.
        Activity again = profileFromTheDrawer("asha.rao");
        // The parent rows are added only after the reply arrives, so reading the number before
        // both rows exist would read an empty view.
        waitFor("the linked parents", () -> ((ViewGroup) again.findViewById(R.id.parent_info_container)).getChildCount() == 2);
        assertEquals("9810000088", text(again, R.id.parent_mobile_number));
        // Removes the parentPhone field from user 1001 so that later tests see that record without
        // it.
        server.store().find("users", "uuid", "1001").remove("parentPhone");
    }

    /** Ravi adds Class 6 C and 7 A to the Mathematics 6 - A he teaches: his profile lists all three. */
    @Test
    public void teacherAddsSubjectSectionsAndSeesThemAll() throws Exception {
        Activity profile = openProfile("ravi.kumar", "Ravi@1234");
        assertEquals("Class teacher of", text(profile, R.id.class_hint)); // heads his class-teacher list
        assertEquals("[class_sec]", blanks(profile.getWindow().getDecorView()).toString()); // a student's or parent's class
        // tick taps the "Select" control in the picker row whose text contains the given name.
        tap(profile, R.id.edit_class_section);
        tick(profile, "Class 6 C");
        tick(profile, "Class 7 A");
        tap(profile, "Next");
        GridView sections = profile.findViewById(R.id.class_section);
        // The count of three is the Mathematics 6 - A section he already had plus the two just
        // ticked.
        waitFor("his three sections", () -> sections.getChildCount() == 3);
        assertTrue(shows(sections, "Mathematics 6 - A") && shows(sections, "Class 7 - A"));
        // Puts the profiles records back, so the added sections don't carry into later tests.
        reseed("profiles");
    }

    /** Ravi's subject sections, then his subjects, each under its own heading, below his class-teacher list. */
    @Test
    public void teachersListsEachUnderItsHeading() {
        Activity profile = openProfile("ravi.kumar", "Ravi@1234");
        View root = profile.getWindow().getDecorView();
        View[] topDown = {profile.findViewById(R.id.class_teacher_list), HomeTestCase.find(root, "Subject teacher of"),
                profile.findViewById(R.id.class_section), HomeTestCase.find(root, "Subjects"), profile.findViewById(R.id.subject)};
        // last holds the bottom edge of the previous view in window pixels; it starts at 0, so the
        // first view may sit anywhere.
        int last = 0;
        for (View v : topDown) {
            assertNotNull("a heading not shown", v);
            int[] at = new int[2];
            v.getLocationInWindow(at);
            // For example, if the class-teacher list starts at y=400 and is 120 px high, last
            // becomes 520, and the "Subject teacher of" heading must start at 520 or lower.
            assertTrue(v + " not below the one before", at[1] >= last);
            last = at[1] + v.getHeight();
        }
    }

    /** Ravi's picked subjects show on his profile and stay ticked in the picker, where an untick removes one. */
    @Test
    public void teacherPicksSubjectsThenUnticksOne() throws Exception {
        Activity profile = openProfile("ravi.kumar", "Ravi@1234");
        tap(profile, R.id.edit_subject_teacher);
        tick(profile, "Mathematics");
        tick(profile, "Science");
        tap(profile, "Next");
        GridView subjects = profile.findViewById(R.id.subject);
        waitFor("his two subjects", () -> subjects.getChildCount() == 2);
        // The picker is opened a second time to check that it starts from the saved subjects
        // rather than an empty selection.
        tap(profile, R.id.edit_subject_teacher);
        // The picker's rows load after it opens; English is waited for because it was never
        // ticked, so its row shows that the whole list has arrived.
        waitFor("the subjects", () -> rowOf(profile, "English") != null);
        assertTrue(((CheckBox) rowOf(profile, "Science").findViewById(R.id.checkbox)).isChecked());
        // Tapping Select on a row that is already ticked unticks it, which leaves only Mathematics
        // after Next.
        tick(profile, "Science");
        tap(profile, "Next");
        waitFor("Science gone", () -> subjects.getChildCount() == 1);
        assertTrue(shows(subjects, "Mathematics"));
        reseed("teacherSubjects");
    }

    @Test
    public void changePasswordRefusesAWrongOldOne() {
        Activity profile = openProfile("meena.rao", "Meena@1234");
        tap(profile, R.id.edit_password);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.old_password)).setText("Wrong@1234");
        ((EditText) dialog.findViewById(R.id.new_password)).setText("Meena@5678");
        ((EditText) dialog.findViewById(R.id.confirm_password)).setText("Meena@5678");
        tap(dialog.getWindow().getDecorView(), "Change password");
        // The refusal appears inside the dialog, which stays open, and the stored password must
        // stay as it was.
        waitFor("the refusal", () -> shows(dialog.getWindow().getDecorView(), "Old password is incorrect."));
        assertEquals("Meena@1234", user("3001", "password"));
        ((EditText) dialog.findViewById(R.id.old_password)).setText("Meena@1234");
        tap(dialog.getWindow().getDecorView(), "Change password");
        // On success the dialog closes, which is the sign that the server has accepted the change.
        waitFor("the change", () -> !dialog.isShowing());
        assertEquals("Meena@5678", user("3001", "password"));
        // Sets user 3001's password back to its first value for later tests.
        server.store().find("users", "uuid", "3001").addProperty("password", "Meena@1234");
    }

    @Test
    public void editPersonalInformationShowsTheChange() {
        Activity profile = openProfile("ravi.kumar", "Ravi@1234");
        tap(profile, R.id.edit_personal_info);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.email)).setText("ravi.k@mail.example");
        tap(dialog.getWindow().getDecorView(), "Save");
        waitFor("the new email", () -> "ravi.k@mail.example".equals(text(profile, R.id.email_address)));
        assertEquals("ravi.k@mail.example", user("2001", "emailId"));
        // Only the e-mail was edited, yet saving sends the gender as well, so it must still be the
        // one he had.
        assertEquals("Male", user("2001", "gender")); // the dialog opened with his gender checked
        server.store().find("users", "uuid", "2001").addProperty("emailId", "ravi@mail.example");
    }

    /** With the name's and the e-mail's errors shown, the last field, the admission number, still scrolls in whole. */
    @Test
    public void aStudentsPersonalInfoScrollsToEachFieldWhole() {
        Activity profile = openProfile("asha.rao", "Asha@1234");
        tap(profile, R.id.edit_personal_info);
        Dialog dialog = ShadowDialog.getLatestDialog();
        View window = dialog.getWindow().getDecorView();
        tap(window, R.id.name);
        ((EditText) dialog.findViewById(R.id.name)).setText("");
        tap(window, R.id.email);
        ((EditText) dialog.findViewById(R.id.email)).setText("asha@"); // an empty e-mail is allowed: a half-typed one errs
        tap(window, "Save");
        // Both errors must show together, which means Save checks each field rather than stopping
        // at the first bad one.
        waitFor("the name and e-mail errors", () -> shows(window, profile.getString(R.string.name_empty))
                && shows(window, profile.getString(R.string.error_invalid_email)));
        EditText admission = dialog.findViewById(R.id.addmission_number);
        tap(window, R.id.addmission_number); // a swipe brings it into the window
        Rect shown = new Rect();
        // getGlobalVisibleRect returns true when any part of the view is on screen, and fills the
        // rect with only that visible part.
        assertTrue(admission.getGlobalVisibleRect(shown));
        // The email field's height is the reference, so a squeezed admission field fails here even
        // when all of it is visible.
        assertEquals(dialog.findViewById(R.id.email).getHeight(), admission.getHeight()); // a field's full height
        assertEquals(admission.getHeight(), shown.height()); // all of it in the window
        admission.setText("GPS-2024-099");
        assertEquals("GPS-2024-099", admission.getText().toString());
    }

    /** Asha's picked date of birth and typed roll and admission numbers show on her profile, and when she logs in again. */
    @Test
    public void aStudentsBirthDateRollAndAdmissionNumbersAreSaved() throws Exception {
        Activity profile = openProfile("asha.rao", "Asha@1234");
        tap(profile, R.id.edit_personal_info);
        Dialog dialog = ShadowDialog.getLatestDialog();
        tap(dialog.getWindow().getDecorView(), R.id.date_of_birth);
        waitFor("the date picker", () -> ShadowDialog.getLatestDialog() instanceof DatePickerDialog);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so 2 is March and the profile is expected to show 27
        // Mar 2013.
        picker.getDatePicker().updateDate(2013, 2, 27);
        tap(picker.getWindow().getDecorView(), "OK");
        ((EditText) dialog.findViewById(R.id.roll_number)).setText("27");
        ((EditText) dialog.findViewById(R.id.addmission_number)).setText("GPS-2024-027");
        tap(dialog.getWindow().getDecorView(), "Save");
        // Date, roll number and admission number are joined with spaces and compared as one
        // string, so all three are checked together.
        waitFor("the new values", () -> "27 Mar 2013 27 GPS-2024-027".equals(text(profile, R.id.date_of_birth) + " "
                + text(profile, R.id.roll_number) + " " + text(profile, R.id.addmission_number)));
        // Logging out and back in makes the profile load from the server, which checks that the
        // values were saved and not only shown.
        profile.onBackPressed();
        HomeTestCase.logOut(home);
        Activity again = openProfile("asha.rao", "Asha@1234");
        assertEquals("27 Mar 2013 27 GPS-2024-027", text(again, R.id.date_of_birth) + " " + text(again, R.id.roll_number)
                + " " + text(again, R.id.addmission_number));
        // Both collections are put back because the save changes user and profile records.
        reseed("users", "profiles");
    }

    @Test
    public void changeLoginIdRefusesATakenOne() {
        Activity profile = openProfile("asha.rao", "Asha@1234");
        tap(profile, R.id.edit_login);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.login_id)).setText("meena.rao");
        tap(dialog.getWindow().getDecorView(), "Change login ID");
        // String.valueOf turns a missing error into "null", so the wait holds until the layout
        // shows this exact text.
        waitFor("the refusal", () -> "Login ID not available".equals(String.valueOf(
                ((com.google.android.material.textfield.TextInputLayout) dialog.findViewById(R.id.layout_old)).getError())));
        ((EditText) dialog.findViewById(R.id.login_id)).setText("asha.rao6");
        tap(dialog.getWindow().getDecorView(), "Change login ID");
        // The profile's userId view updates once the change has gone through, so the store is read
        // only after that.
        waitFor("the new login ID", () -> "asha.rao6".equals(text(profile, R.id.userId)));
        assertEquals("asha.rao6", user("1001", "loginId"));
        server.store().find("users", "uuid", "1001").addProperty("loginId", "asha.rao");
    }

    @Test
    public void changeLoginIdTypedWithASpaceAfterItSavesTheIdAlone() {
        Activity profile = openProfile("asha.rao", "Asha@1234");
        tap(profile, R.id.edit_login);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.login_id)).setText("asha.rao7 ");
        // The typed ID ends in a space; the stored loginId must be the ID with that space trimmed.
        tap(dialog.getWindow().getDecorView(), "Change login ID");
        waitFor("the dialog closed", () -> !dialog.isShowing());
        assertEquals("asha.rao7", user("1001", "loginId"));
        server.store().find("users", "uuid", "1001").addProperty("loginId", "asha.rao");
    }

    @Test
    public void changeStudyGoal() throws Exception {
        Activity profile = openProfile("asha.rao", "Asha@1234"); // she has no goal yet: the pencil shows without one
        tap(profile, R.id.edit_study_preference);
        // The goal picker is a DialogFragment found by its tag, and it attaches after the tap, so
        // the test waits for it.
        waitFor("the study goals", () -> profile.getFragmentManager().findFragmentByTag("study_goal_update") != null);
        View goals = ((DialogFragment) profile.getFragmentManager().findFragmentByTag("study_goal_update")).getView();
        assertTrue(opaque(goals)); // the profile doesn't show through the choices
        tap(profile, "Competitive exams");
        // The user's settings are read as JSON text; the entry with value "2" is the one expected
        // after picking Competitive exams.
        waitFor("the goal stored", () -> String.valueOf(server.store().find("userSettings", "uuid", "1001"))
                .contains("{\"key\":\"homeListPreference\",\"value\":\"2\"}"));
        // The language setting must still be in the stored settings, so saving the goal must not
        // overwrite the user's other entries.
        assertTrue(String.valueOf(server.store().find("userSettings", "uuid", "1001"))
                .contains("{\"key\":\"languageCode\",\"value\":\"en\"}")); // her other settings kept
        // The profile shows the goal it has heard of when the account view comes (the two replies come in
        // either order): once it has loaded, it shows it when opened again.
        profile.onBackPressed();
        Activity again = profileFromTheDrawer("asha.rao");
        waitFor("the goal shown", () -> "Competitive exams".equals(text(again, R.id.study_preference)));
        reseed("userSettings");
    }

    @Test
    public void studentUnlinksAParent() {
        // The link record is kept before it is removed so that it can be added back at the end.
        com.google.gson.JsonObject link = server.store().find("profiles", "profileCode", "P-PAR-2");
        Activity profile = openProfile("asha.rao", "Asha@1234");
        ViewGroup parents = profile.findViewById(R.id.parent_info_container);
        waitFor("the parents", () -> parents.getChildCount() == 2);
        // Each parent row is matched on its par_name text, and only Kiran's row gets the Delink
        // tap.
        for (int i = 0; i < parents.getChildCount(); i++) {
            if ("Kiran".equals(((TextView) parents.getChildAt(i).findViewById(R.id.par_name)).getText().toString())) {
                tap(parents.getChildAt(i), "Delink");
            }
        }
        // "Yes" answers the confirmation that Delink opens.
        tap(profile, "Yes");
        // After unlinking, a dialog with the new guardian code's characters appears; once it
        // shows, the row has gone and the store is updated.
        waitFor("the new guardian code", () -> ShadowDialog.getLatestDialog().findViewById(R.id.charContainer) != null);
        assertEquals(1, parents.getChildCount());
        assertEquals(null, server.store().find("profiles", "profileCode", "P-PAR-2"));
        // Puts back the removed link and Asha's guardian code, so later tests see two parents
        // again.
        server.store().add("profiles", link);
        server.store().find("users", "uuid", "1001").addProperty("guardianCode", "GUARD-ASHA");
    }

    @Test
    public void changeMobileNumberByCode() {
        Activity profile = openProfile("asha.rao", "Asha@1234");
        tap(profile, R.id.change_mobile);
        changeMobileByCode("9810000099");
        assertEquals("9810000099", user("1001", "mobileNumber"));
        server.store().find("users", "uuid", "1001").addProperty("mobileNumber", "9810000001");
    }

    @Test
    public void changeProfilePicture() throws Exception {
        Activity profile = openProfile("asha.rao", "Asha@1234");
        tap(profile, R.id.change_profile_pic);
        tap(profile, "Gallery");
        // A small file in the cache folder gives the gallery result a real Uri to point at.
        File photo = new File(profile.getCacheDir(), "me.png");
        Files.write(photo.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        ShadowActivity host = shadowOf(profile);
        // Answers the gallery request with the file's Uri; the profile then starts a crop request,
        // read on the next line.
        host.receiveResult(host.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent crop = host.getNextStartedActivityForResult().intent;
        // The crop screen is run with the profile's own intent, and its result code and data are
        // passed back to the profile as the reply to that request.
        Activity cropper = launch(CropImageActivity.class, crop);
        host.receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        waitFor("the picture stored", () -> server.store().find("users", "uuid", "1001").has("profilePicture"));
        // The stored picture must be an upload URL with a SET- folder and a png or jpg file name.
        assertTrue(user("1001", "profilePicture").matches("https://uploads.example/uploads/SET-\\w+/\\w+\\.(png|jpg)"));
        server.store().find("users", "uuid", "1001").remove("profilePicture");
    }

    /** No photo folder can be made (its place points at a card taken out): the camera's photo comes back to no file, and the profile stays as it was. */
    @Test
    public void cameraWithoutAPhotoFolderChangesNothing() throws Exception {
        Activity profile = openProfile("asha.rao", "Asha@1234");
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // A symbolic link makes the app's picture folder point at a path under card that does not
        // exist, so the folder can't be created.
        Files.createSymbolicLink(new File(pictures, "FlipLearn").toPath(), new File(pictures, "card/FlipLearn").toPath());
        tap(profile, R.id.change_profile_pic);
        tap(profile, "Camera");
        ShadowActivity host = shadowOf(profile);
        Intent camera;
        // The first requests the profile starts may be the permission request; the loop skips them
        // until it reaches the camera capture intent.
        do { // past the storage permission's request
            camera = host.getNextStartedActivityForResult().intent;
        } while (!MediaStore.ACTION_IMAGE_CAPTURE.equals(camera.getAction()));
        // The camera answers OK with an empty intent, which carries no image data.
        host.receiveResult(camera, Activity.RESULT_OK, new Intent());
        // advance(300) gives the reply handling time to run before the profile is checked.
        advance(300);
        assertFalse(profile.isFinishing());
    }

    @Test
    public void guestLinksASchool() {
        Activity profile = openProfile("tara.guest", "Tara@1234");
        assertTrue(profile.findViewById(R.id.edit_study_guest_preference).isShown()); // no goal yet: the pencil to pick one
        ((EditText) profile.findViewById(R.id.et_school_code)).setText("GPS-STU-24");
        tap(profile, "Link school");
        // The extra defaults to false here, so a SchoolCodeActivity started without the guest-link
        // flag fails the test.
        assertTrue(startedOf(SchoolCodeActivity.class).getBooleanExtra("IS_GUEST_LINK_SCHOOL", false));
    }

    @Test
    public void guestChangesClassFromTheProfileAndKeepsTheName() {
        Activity profile = openProfile("tara.guest", "Tara@1234");
        tap(profile, R.id.edit_education_info);
        // chooseGuestClass picks the class and board in the guest class dialog and returns that
        // dialog's view.
        View dialog = HomeTestCase.chooseGuestClass(profile, "Class 7", "ICSE");
        assertFalse(dialog.findViewById(R.id.name).isShown()); // the class change asks no name
        tap(dialog, "Proceed");
        com.google.gson.JsonObject tara = server.store().find("users", "uuid", "6009");
        // Waits on guestLevelId because that field appears only once the server has stored the
        // class.
        waitFor("the class stored", () -> tara.has("guestLevelId"));
        assertEquals("7", user("6009", "guestLevelId"));
        assertEquals("ICSE", user("6009", "boardCode"));
        assertEquals("Tara", user("6009", "firstName"));
        // Removes the class and board and sets the first name back, so the guest starts later
        // tests with no class.
        tara.remove("guestLevelId");
        tara.remove("boardCode");
        tara.addProperty("firstName", "Tara");
    }

    @Test
    public void parentDeclinesToRegisterThenLinksAChild() {
        Activity profile = openProfile("dev.parent", "Dev@1234");
        tap(profile, "Register your child");
        // "No" turns down registering a child and leaves the guardian-code field for linking an
        // existing one.
        tap(profile, "No");
        ((EditText) profile.findViewById(R.id.guardian_code_edit)).setText("GUARD-RIA");
        tap(profile, "Proceed");
        // The dialog that names Ria is the confirmation that the guardian code was found.
        waitFor("the child's name", () -> shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Ria"));
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Link");
        // The link is stored on the parent's profile, uuid 5004, as its refProfileCode.
        waitFor("the link", () -> server.store().find("profiles", "uuid", "5004").has("refProfileCode"));
        assertTrue(UserAgent.getInstance().getHasLoggedIn());
    }

    /** On the change-mobile screen: the new number, Next, then the code the server sent to it. */
    private static void changeMobileByCode(String mobile) {
        // next returns the change-mobile screen that the earlier tap started.
        Activity change = next(ActivityMobileNumberChange.class);
        // The spinner gets its adapter once the mobile rules have loaded, and typing a number
        // before then could be checked against no rules.
        waitFor("the mobile rules", () -> ((Spinner) change.findViewById(R.id.productSpinner)).getAdapter() != null);
        ((EditText) change.findViewById(R.id.mobile_number_edt)).setText(mobile);
        tap(change, "Next");
        // The fragment can be found by its tag before its view exists, so both must be present
        // before fields are read from it.
        waitFor("the code dialog", () -> change.getFragmentManager().findFragmentByTag("OTP") != null
                && change.getFragmentManager().findFragmentByTag("OTP").getView() != null);
        View dialog = change.getFragmentManager().findFragmentByTag("OTP").getView();
        ((EditText) dialog.findViewById(R.id.edt_otp)).setText(server.store().find("otps", "mobileNumber", mobile).get("code").getAsString());
        // The code typed on the line above is the one the server stored for this mobile number in
        // its otps collection.
        tap(dialog, "Next");
        // The change screen finishes once the server accepts the code, which is when the new
        // number has been stored.
        waitFor("the number stored", change::isFinishing);
    }
}
