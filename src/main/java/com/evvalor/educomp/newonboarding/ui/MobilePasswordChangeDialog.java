/*
 * Dialog that lets a user change their password by entering the old password, a new one and a
 * confirmation. onCreate inflates the layout, wires clicks and focus changes, and creates the
 * EditPersonalInfoPresenter with this dialog as its view. Tapping the change button hides the
 * keyboard, runs all three field checks and, only if they all pass, sends a CreatePasswordModel to
 * the presenter; results come back through the EditPersonalView callbacks, where changePassword
 * closes the dialog and shows the returned message. Field errors sit on the TextInputLayouts,
 * checked when a field loses focus and cleared when it gains focus.
 */
package com.evvalor.educomp.newonboarding.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evvalor.educomp.R;
import com.evvalor.educomp.core.UserAgent;
import com.evvalor.educomp.onboarding.model.CreatePasswordModel;
import com.evvalor.educomp.onboarding.model.io.response.IsLoginIdExists;
import com.evvalor.educomp.onboarding.model.io.response.UpdateUserProfileResponse;
import com.evvalor.educomp.profile.presenter.EditPersonalInfoPresenter;
import com.evvalor.educomp.profile.view.EditPersonalView;
import com.evvalor.educomp.profile.view.RefreshProfile;
import com.evvalor.educomp.util.DisplayUtils;
import com.evvalor.educomp.util.Utils;
import com.google.android.material.textfield.TextInputLayout;

public class MobilePasswordChangeDialog extends Dialog implements View.OnClickListener, EditPersonalView, View.OnFocusChangeListener {
    private EditText oldPassword, newPassword, confirmPassword;
    private Button btnPasswordChange;
    private ImageView cross;
    /**
     * Set by both constructors and used for resources, tracking, the progress dialog, the
     * presenter and toasts, so onCreate depends on it being present.
     */
    private Context context;
    private EditPersonalInfoPresenter mEditPersonalInfoPresenter;
    private ProgressDialog pdDialog;
    private TextInputLayout tilNewPassword, tilOldPassword, tilConfirmPassword;
    private LinearLayout changePasswordLay;
    private Dialog dialog;
    private boolean isPasswordChange;
    /**
     * uuid is sent with the password change; only the four-argument constructor sets it, so with
     * the theme constructor it stays null.
     */
    private String uuid, mobile;
    private RefreshProfile mRefreshProfile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dailog_edit_profile);
        newPassword = findViewById(R.id.new_password);
        oldPassword = findViewById(R.id.old_password);
        confirmPassword = findViewById(R.id.confirm_password);
        btnPasswordChange = findViewById(R.id.btn_Password_change);
        changePasswordLay = findViewById(R.id.change_password);
        tilOldPassword = findViewById(R.id.layout_old);
        tilNewPassword = findViewById(R.id.layout_new);
        tilConfirmPassword = findViewById(R.id.layout_confirm);
        TextView title = findViewById(R.id.title);
        cross = findViewById(R.id.cross);
        btnPasswordChange.setOnClickListener(this);
        cross.setOnClickListener(this);
        oldPassword.setOnFocusChangeListener(this);
        newPassword.setOnFocusChangeListener(this);
        confirmPassword.setOnFocusChangeListener(this);
        changePasswordLay.setVisibility(View.VISIBLE);
        title.setText("Change Password");
        // Built with the stored context; it cannot be dismissed by back or by touching outside it.
        pdDialog = new ProgressDialog(context);
        pdDialog.setCancelable(false);
        pdDialog.setCanceledOnTouchOutside(false);
        pdDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pdDialog.setMessage(context.getResources().getString(R.string.progressdialog_msg));
        Utils.trackEvent(context, "View Profile", "View Profile", "Password Changed", null);
        // Created last, after every view field is found, and given this dialog as its view so its
        // results arrive through the callbacks below.
        mEditPersonalInfoPresenter = new EditPersonalInfoPresenter(context, this);
    }

    public MobilePasswordChangeDialog(Context context, String uuid, String mobile ,boolean isPasswordChange) {
        super(context);
        this.context = context;
        this.isPasswordChange = isPasswordChange;
        this.uuid = uuid;
        this.mobile =mobile;
    }
    public MobilePasswordChangeDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_Password_change:
                // The keyboard is hidden before validating, whether or not the input passes.
                DisplayUtils.hideKeyboardDialog(this);
                if (validatePasswordField()) {
                    CreatePasswordModel model = new CreatePasswordModel();
                    model.newPassword = newPassword.getText().toString();
                    // The confirmation text is not sent; it only has to match the new password
                    // locally.
                    model.uuid = uuid;
                    model.oldPassword = oldPassword.getText().toString();
                    mEditPersonalInfoPresenter.changePassword(model);
                }
                break;
            case R.id.cross:
                dismiss();
                break;
        }
    }

    /**
     * Runs every validator on each path so all three fields show their errors at once, and returns
     * true only when old, new and confirm all pass. For example, an empty old password with a
     * 4-character new one shows both errors and still checks the confirmation.
     */
    private boolean validatePasswordField() {
        if (validateOldPassword(false)) {
            if (validatePassword(false)) {
                if (validateConfirmPassword(false)) {
                    return true;
                }
            } else {
                validateConfirmPassword(false);
            }
        } else {
            validatePassword(false);
            validateConfirmPassword(false);
        }
        return false;
    }

    @Override
    public void showMessage(String message) {
        // Shown on the dialog's own window content rather than the activity's, so it appears over
        // the dialog.
        DisplayUtils.showSnackBar(getWindow().findViewById(android.R.id.content), message);
    }

    @Override
    public void changePersonalInfo(UpdateUserProfileResponse response) {
    }

    @Override
    public void changePassword(String message) {
        dismiss();
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void isLoginIdExist(IsLoginIdExists result) {
    }

    @Override
    public void showLoader() {
    }

    @Override
    public void hideLoader() {
    }

    /**
     * Sets the text before the enabled flag; passing null with false hides the error and the space
     * it takes.
     */
    public void setPasswordError(String errorMessage, boolean state) {
        tilNewPassword.setError(errorMessage);
        tilNewPassword.setErrorEnabled(state);
    }

    public void setConfirmedPasswordError(String errorMessage, boolean state) {
        tilConfirmPassword.setError(errorMessage);
        tilConfirmPassword.setErrorEnabled(state);
    }

    public void setOldPasswordError(String errorMessage, boolean state) {
        tilOldPassword.setError(errorMessage);
        tilOldPassword.setErrorEnabled(state);
    }

    /**
     * The flag is hasFocus from onFocusChange: true only clears the error and returns true, false
     * runs the checks. Checks stop at the first failure in this order: empty, shorter than 6,
     * longer than 50, inner space, equal to the logged-in user's login id ignoring case. For
     * example, 5 characters fails on length while 6 to 50 pass it.
     */
    public boolean validatePassword(boolean isFromTextChange) {
        boolean isValidated = true;
        if (!isFromTextChange) {
            if (DisplayUtils.isEmptyOrNull(newPassword.getText().toString())) {
                setPasswordError(context.getString(R.string.new_password_empty), true);
                isValidated = false;
            } else if (newPassword.getText().toString().length() < 6) {
                setPasswordError(context.getString(R.string.password_minimum_length), true);
                isValidated = false;
            } else if (newPassword.getText().toString().length() > 50) {
                setPasswordError(context.getString(R.string.password_maximum_length), true);
                isValidated = false;
            } else if (newPassword.getText().toString().trim().contains(" ")) {
                setPasswordError(context.getString(R.string.password_contains_space__error), true);
                isValidated = false;
            } else if (UserAgent.getInstance().getLoggedInUser() != null && newPassword.getText().toString().equalsIgnoreCase(UserAgent.getInstance().getLoggedInUser().loginId)) {
                setPasswordError(context.getString(R.string.password_same_as_login_id_error), true);
                isValidated = false;
            } else {
                setPasswordError(null, false);
            }
        } else {
            setPasswordError(null, false);
        }

        return isValidated;
    }

    /**
     * Compares trimmed texts, so "abc123 " confirms "abc123"; an empty confirmation is reported
     * before any mismatch.
     */
    public boolean validateConfirmPassword(boolean isFromTextChange) {
        boolean isValidated = true;
        if (!isFromTextChange) {
            if (DisplayUtils.isEmptyOrNull(confirmPassword.getText().toString())) {
                setConfirmedPasswordError(context.getString(R.string.confirm_password_empty), true);
                isValidated = false;
            } else if (!confirmPassword.getText().toString().trim().equals(newPassword.getText().toString().trim())) {
                setConfirmedPasswordError(context.getString(R.string.password_not_matched), true);
                isValidated = false;
            } else {
                setConfirmedPasswordError(null, false);
            }
        } else {
            setConfirmedPasswordError(null, false);
        }
        return isValidated;
    }

    /**
     * Only emptiness is checked here; whether the old password is correct is not checked in this
     * dialog.
     */
    public boolean validateOldPassword(boolean isFromTextChange) {
        boolean isValidated = true;
        if (!isFromTextChange) {
            if (DisplayUtils.isEmptyOrNull(oldPassword.getText().toString())) {
                setOldPasswordError(context.getString(R.string.old_password_empty), true);
                isValidated = false;
            } else {
                setOldPasswordError(null, false);
            }
        } else {
            setOldPasswordError(null, false);
        }


        return isValidated;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()) {
            case R.id.old_password:
                validateOldPassword(hasFocus);
                break;
            case R.id.new_password:
                validatePassword(hasFocus);
                break;
            case R.id.confirm_password:
                validateConfirmPassword(hasFocus);
                break;
        }
    }

}
