/*
 * A dialog that edits the logged-in user's name, gender, email, date of birth and, for students,
 * roll and admission numbers, then sends the update through EditPersonalInfoPresenter. onCreate
 * uses the current user role to decide which fields show: with no role or a non-student role, date
 * of birth, roll and admission are hidden; a student whose role has editProfile 0 loses roll,
 * admission and the name layout. When a role exists the fields are filled from the profile passed
 * in, otherwise from the logged-in user. Leaving the name, email or admission field checks it and
 * entering it clears its error; save runs the checks again through isValid before building the
 * request. A successful update closes the dialog, logs an analytics event and passes the response
 * to RefreshProfile.
 */
package com.evvalor.educomp.profile.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvalor.educomp.R;
import com.evvalor.educomp.core.UserAgent;
import com.evvalor.educomp.core.model.User;
import com.evvalor.educomp.core.ui.DatePickerFragment;
import com.evvalor.educomp.login.model.UserRole;
import com.evvalor.educomp.onboarding.model.io.request.UserRequestModel;
import com.evvalor.educomp.onboarding.model.io.response.IsLoginIdExists;
import com.evvalor.educomp.onboarding.model.io.response.UpdateUserProfileResponse;
import com.evvalor.educomp.profile.model.UserProfileAccountView;
import com.evvalor.educomp.profile.presenter.EditPersonalInfoPresenter;
import com.evvalor.educomp.profile.view.EditPersonalView;
import com.evvalor.educomp.profile.view.RefreshProfile;
import com.evvalor.educomp.util.DisplayUtils;
import com.evvalor.educomp.util.Utils;
import com.google.android.material.textfield.TextInputLayout;

import java.util.Locale;

public class EditPersonalInformation extends Dialog implements DatePickerFragment.DatePickerListener, RadioGroup.OnCheckedChangeListener, EditPersonalView, View.OnFocusChangeListener {

    @BindView(R.id.cross)
    ImageButton mBack;

    @BindView(R.id.save)
    Button mSave;

    @BindView(R.id.date_of_birth)
    EditText mDateOfBirth;

    @BindView(R.id.roll_number)
    EditText mRollNumber;

    @BindView(R.id.name)
    EditText mUserName;

    @BindView(R.id.female)
    RadioButton mFemale;

    @BindView(R.id.male)
    RadioButton mMale;

    @BindView(R.id.addmission_number)
    EditText mAddmissionNumber;

    @BindView(R.id.email)
    EditText mEmailAddress;

    @BindView(R.id.gender_group)
    RadioGroup mGenderGroup;

    @BindView(R.id.layout_email)
    TextInputLayout emailTil;

    @BindView(R.id.layout_student_name)
    TextInputLayout nameTil;

    @BindView(R.id.layout_roll_number)
    TextInputLayout rollNumTIL;

    @BindView(R.id.layout_addmission_number)
    TextInputLayout admissionTIL;

    /**
     * Sent as the gender; it stays "Male" unless the radio group reports a change, for example
     * when the stored profile has no gender.
     */
    private String mGenderText = "Male";

    private Context mContext;

    /**
     * Used only to show the date picker fragment.
     */
    private FragmentManager mManager;

    /**
     * Set only when the user agent has a role; setValue and sendUserData use its nullness to
     * choose their branch.
     */
    private String schoolRoleCode;

    private RefreshProfile mRefreshProfile;

    private UserProfileAccountView mUserProfileResponse;

    private EditPersonalInfoPresenter mEditPersonalInfoPresenter;

    public EditPersonalInformation(Context context, FragmentManager fragmentManager, RefreshProfile refreshProfile, UserProfileAccountView userProfileAccountView) {
        super(context);
        mContext = context;
        mManager = fragmentManager;
        mRefreshProfile = refreshProfile;
        mUserProfileResponse = userProfileAccountView;
    }

    @Override
    public void showMessage(String message) {
        // Shows the snackbar on the dialog's own content view, not the activity's.
        DisplayUtils.showSnackBar(getWindow().findViewById(android.R.id.content), message);
    }

    @Override
    public void hideLoader() {

    }

    @Override
    public void showLoader() {

    }

    @Override
    public void changePassword(String message) {

    }

    @Override
    public void changePersonalInfo(UpdateUserProfileResponse updateUserProfileResponse) {
        dismiss();
        Utils.trackEvent(mContext, "Profile", "Profile", "Personal info changed", null);
        mRefreshProfile.refresh(updateUserProfileResponse);
    }

    @Override
    public void isLoginIdExist(IsLoginIdExists user) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.edit_personal_information);
        Utils.trackEvent(mContext, "Profile", "Profile", "Personal info change", null);
        mEditPersonalInfoPresenter = new EditPersonalInfoPresenter(mContext, this);
        // Binding follows setContentView, and every listener and visibility change below needs the
        // bound fields.
        ButterKnife.bind(this);
        // Registered before setValue, so checking a radio button from stored data also updates
        // mGenderText.
        mGenderGroup.setOnCheckedChangeListener(this);
        if(UserAgent.getInstance().getUserRole() != null) {
            schoolRoleCode = UserAgent.getInstance().getUserRole().schoolRoleCode;
            // The comparison ignores case, so "stu" also counts as a student.
            if(!schoolRoleCode.equalsIgnoreCase("STU")) {
                setVisibility();
            } else {
                disableRestrictedFields(UserAgent.getInstance().getUserRole());
            }
        } else {
            setVisibility();
        }
        setValue();
        mUserName.setOnFocusChangeListener(this);
        mEmailAddress.setOnFocusChangeListener(this);
        mAddmissionNumber.setOnFocusChangeListener(this);
    }

    private void setVisibility() {
        mDateOfBirth.setVisibility(View.GONE);
        mRollNumber.setVisibility(View.GONE);
        mAddmissionNumber.setVisibility(View.GONE);
    }

    private void disableRestrictedFields(UserRole userRole) {
        // Only an editProfile of exactly 0 hides these; students with any other value keep every
        // field.
        if(userRole.editProfile == 0) {
            mRollNumber.setVisibility(View.GONE);
            mAddmissionNumber.setVisibility(View.GONE);
            nameTil.setVisibility(View.GONE);
        }
    }

    private void setValue() {
        if(schoolRoleCode != null) {
            if(mUserProfileResponse != null) {
                mUserName.setText(mUserProfileResponse.firstName);
                mDateOfBirth.setText(mUserProfileResponse.dateOfBirth);
                mEmailAddress.setText(mUserProfileResponse.emailId);
                if(mUserProfileResponse.school != null) {
                    // Only the first school and its first role are read.
                    mAddmissionNumber.setText(mUserProfileResponse.school.get(0).admissionNo);
                    if(mUserProfileResponse.school.get(0).roles.get(0) != null)
                    mRollNumber.setText(mUserProfileResponse.school.get(0).roles.get(0).rollNumber);
                }
                if(mUserProfileResponse.gender != null) {
                    // Any non-null gender other than "male", ignoring case, checks the female
                    // button.
                    if (mUserProfileResponse.gender.equalsIgnoreCase("male")) {
                        mMale.setChecked(true);
                    } else {
                        mFemale.setChecked(true);
                    }
                }
            }
        } else {
            User loggedUser =  UserAgent.getInstance().getLoggedInUser();
            if(loggedUser != null) {
                mUserName.setText(loggedUser.firstName);
                mDateOfBirth.setText(loggedUser.dateOfBirth);
                mEmailAddress.setText(loggedUser.emailId);
                if(loggedUser.gender != null) {
                    if (loggedUser.gender.equalsIgnoreCase("male")) {
                        mMale.setChecked(true);
                    } else {
                        mFemale.setChecked(true);
                    }
                }
            }
        }
    }

    @OnClick(R.id.cross)
    public void close() {
        dismiss();
    }

    @OnClick(R.id.save)
    public void save() {

        DisplayUtils.hideKeyboardDialog(this);
        if(isValid()) {
            sendUserData();
        }

    }

    @OnClick(R.id.date_of_birth)
    public void setDOB() {
        mEmailAddress.clearFocus();
        // The cast requires the dialog to be built with an AppCompatActivity context.
        DisplayUtils.hideKeyboard((AppCompatActivity)mContext);
        showDatePickerDialog();
    }

    /**
     * The name is checked first. If it passes, an editable student (role STU, editProfile not 0)
     * must also pass the admission and email checks, and anyone else must pass the email check. If
     * it fails, the admission check (for any student) and the email check still run so all errors
     * show together, and the result is false. For example, a non-student with an empty name and an
     * email of "a@" gets both the name and email errors.
     */
    public boolean isValid() {
        if(validateName(false)) {
            if(UserAgent.getInstance().getUserRole() != null && UserAgent.getInstance().getUserRole().schoolRoleCode.equalsIgnoreCase("STU")
                    && UserAgent.getInstance().getUserRole().editProfile != 0) {
               if(validateAdmissionNumber(false)) {
                   if(!validateEmail(false)) {
                       return false;
                   }
               } else {
                   validateEmail(false);
                   return false;
               }

            } else if(!validateEmail(false)) {
                return false;
            }
            return true;
        } else {
            if(UserAgent.getInstance().getUserRole() != null && UserAgent.getInstance().getUserRole().schoolRoleCode.equalsIgnoreCase("STU")) {
                validateAdmissionNumber(false);

            }

            validateEmail(false);
        }

        return false;
    }

    /**
     * A null message with false clears the layout's error.
     */
    public void showError(TextInputLayout textInputLayout, String errorMessage, boolean enabled) {
        textInputLayout.setError(errorMessage);
        textInputLayout.setErrorEnabled(enabled);
    }

    /**
     * Trimming means a value of only spaces counts as empty in every check.
     */
    private String getText(EditText editText) {
        return editText.getText().toString().trim();
    }

    private void showDatePickerDialog() {
        DatePickerFragment datePickerFragment = new DatePickerFragment();
        datePickerFragment.setListener(this);
        datePickerFragment.show(mManager, "datePicker");
    }

    @Override
    public void onDateSet(int year, int monthOfYear, int dayOfMonth) {

        // The month from the picker starts at 0, so one is added; a month index of 0 and day 5
        // give "-01-05" after the year, with both parts zero-padded.
        String dateString = year + "-" + String.format(Locale.US, "%02d", (monthOfYear + 1)) + "-" + String.format(Locale.US, "%02d", dayOfMonth);
        mDateOfBirth.setError(null);
        mDateOfBirth.setText(dateString);
        // Moves focus to the roll number, which follows date of birth in the form.
        mRollNumber.requestFocus();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.male:
                mGenderText = "Male";
                break;
            case R.id.female:
                mGenderText = "Female";
                break;
                // Any other id leaves the previous gender unchanged.
                default:
                    break;
        }

    }

    /**
     * Middle and last names are always sent empty. The email is set only when the field is not
     * blank, and the uuid comes from the logged-in user.
     */
    private void sendUserData() {

        UserRequestModel userRequestModel = new UserRequestModel();
        User user = new User();
        user.firstName = getText(mUserName);
        user.middleName = "";
        user.lastName = "";
        user.gender = mGenderText;
        user.dateOfBirth = getText(mDateOfBirth);
        if(!DisplayUtils.isEmptyOrNull(getText(mEmailAddress))) {
            user.emailId = getText(mEmailAddress);
        }
        userRequestModel.user = user;
        user.uuid = UserAgent.getInstance().getLoggedInUser().uuid;
        // Roll and admission numbers are sent only when editProfile is exactly 1 for a student
        // role.
        if(schoolRoleCode != null && UserAgent.getInstance().getUserRole().editProfile == 1 && schoolRoleCode.equalsIgnoreCase("STU")) {
            user.rollNumber = getText(mRollNumber);
            user.admissionNo = getText(mAddmissionNumber);
        }
        mEditPersonalInfoPresenter.changeProfile(userRequestModel);
    }

    /**
     * A trimmed name must be 3 to 79 characters: "Al" fails the minimum, and an 80-character name
     * fails the maximum.
     */
    public boolean validateName(boolean hasFocus) {
        if(hasFocus) {
            showError(nameTil, null, false);
        } else {
            if(DisplayUtils.isEmptyOrNull(getText(mUserName))) {
                showError(nameTil, mContext.getString(R.string.name_empty), true);
                return false;
            } else if(getText(mUserName).length() < 3) {
                showError(nameTil, mContext.getString(R.string.name_minimum_lenght), true);
                return false;
            } else if(getText(mUserName).length() >= 80) {
                showError(nameTil, mContext.getString(R.string.name_maximum_lenght), true);
                return false;
            } else {
                showError(nameTil, null, false);
            }
        }
        return true;
    }

    /**
     * An empty email is allowed; only a non-empty value is tested with Utils.isValidEmailMail.
     */
    public boolean validateEmail(boolean hasFocus) {
        boolean valid = true;
        if(hasFocus) {
            showError(emailTil, null, false);
        } else {
            if(!TextUtils.isEmpty(getText(mEmailAddress)) && !Utils.isValidEmailMail(getText(mEmailAddress))) {
                showError(emailTil, mContext.getString(R.string.error_invalid_email), true);
                valid = false;
            } else {
                showError(emailTil, null, false);
            }
        }
        return valid;
    }

    /**
     * When checked, the admission number is required, with no length or format rule.
     */
    public boolean validateAdmissionNumber(boolean hasFocus) {
        boolean valid = true;
        if(hasFocus) {
            showError(admissionTIL, null, false);
        } else {
            if(DisplayUtils.isEmptyOrNull(getText(mAddmissionNumber))) {
                showError(admissionTIL, mContext.getString(R.string.error_admission_required), true);
                valid = false;
            } else {
                showError(admissionTIL, null, false);
            }
        }
        return valid;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

        // Gaining focus clears the field's error and losing it runs that field's check; date of
        // birth has no focus listener, so it is never checked here.
        switch (v.getId()) {
            case R.id.name:
                validateName(hasFocus);
                break;
            case R.id.email:
                validateEmail(hasFocus);
                break;
            case R.id.addmission_number:
                validateAdmissionNumber(hasFocus);
                break;
        }
    }
}
