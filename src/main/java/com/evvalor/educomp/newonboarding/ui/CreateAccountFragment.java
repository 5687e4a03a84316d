/*
 * Provides the account-creation form (name, login ID, password, confirmation) and acts as the view
 * for CreateAccountPresenter. Focus changes on each field, the Next button and the Done key on the
 * last field all call into the presenter for validation. The presenter reads input back through
 * the getters here, along with a mobile number and OTP that the host sets beforehand. It then
 * calls one of the navigation methods, each of which opens another screen or a dialog and finishes
 * the host activity. The guest flag is only passed to the presenter when it is built in
 * onActivityCreated, so it must be set before then.
 */
package com.evvalor.educomp.newonboarding.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import com.evvalor.educomp.R;
import com.evvalor.educomp.core.UserAgent;
import com.evvalor.educomp.core.ui.BaseFragment;
import com.evvalor.educomp.login.model.UserRole;
import com.evvalor.educomp.login.ui.LoginRoleSelectionActivity;
import com.evvalor.educomp.newonboarding.presenter.CreateAccountPresenter;
import com.evvalor.educomp.newonboarding.ui.newcomponents.CreateClassAndSectionActivity;
import com.evvalor.educomp.newonboarding.ui.newcomponents.OnBoardingUtils;
import com.evvalor.educomp.newonboarding.ui.newcomponents.SelectSubjectActivity;
import com.evvalor.educomp.util.DisplayUtils;
import com.evvalor.educomp.util.Utils;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;

/**
 * Implements the presenter callbacks and is its own click and focus listener, so one instance
 * handles every field.
 */
public class CreateAccountFragment extends BaseFragment implements CreateAccountView, View.OnClickListener,
        View.OnFocusChangeListener {

    /**
     * Bound views are assigned by CreateAccountFragment_ViewBinding and set back to null by its
     * unbind.
     */
    @BindView(R.id.login_id)
    EditText mLoginId;
    @BindView(R.id.password)
    EditText mPassword;
    @BindView(R.id.confirm_password)
    EditText mConfirmPassword;
    @BindView(R.id.next)
    Button mNext;
    @BindView(R.id.name)
    EditText mName;
    @BindView(R.id.nametxtlayout)
    TextInputLayout mNameTxtLayout;
    @BindView(R.id.loginidtxtlayout)
    TextInputLayout mLoginidTxtLayout;
    @BindView(R.id.passwordtxtlayout)
    TextInputLayout mPasswordTxtLayout;
    @BindView(R.id.confirmtxtlayout)
    TextInputLayout mConfirmTxtLayout;
    /**
     * Null until initViews runs; every listener that uses it is registered only after it is
     * assigned.
     */
    private CreateAccountPresenter mPresenter;
    private boolean isFromLinkScreen;
    /**
     * Stored as given by setmMobileNum and setOtp and returned unchanged by getMobile and getOtp;
     * null if the host never sets them.
     */
    private String mMobileNum, mOtp;
    /**
     * Read once, when the presenter is constructed; changing it later does not reach an existing
     * presenter.
     */
    private boolean isGuest;
    @BindView(R.id.user_text)
    TextView userText;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs on every activity creation, so a recreated activity gets a new presenter and new
        // listeners.
        initViews();
    }

    private void initViews() {
        // The presenter receives this fragment as its view and a copy of the guest flag as it is
        // at this moment.
        mPresenter = new CreateAccountPresenter(this, mActivity, isGuest);
        mNext.setOnClickListener(this);

        // All four fields share one focus listener; onFocusChange tells them apart by view id.
        mName.setOnFocusChangeListener(this);
        mLoginId.setOnFocusChangeListener(this);
        mPassword.setOnFocusChangeListener(this);
        mConfirmPassword.setOnFocusChangeListener(this);

        // Gives the Done key on the last field the same behaviour as the Next button.
        mConfirmPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Any other action returns false, so the keyboard's default handling still
                // applies.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    DisplayUtils.hideKeyboard(getActivity());
                    // createAccount is reached only when validateFields returns true.
                    if (mPresenter.validateFields())
                        mPresenter.createAccount();

                    // Clearing focus fires onFocusChange with hasFocus false for the field that
                    // had it, so that field's validator runs once more.
                    if (getActivity() != null && getActivity().getCurrentFocus() != null)
                        getActivity().getCurrentFocus().clearFocus();
                    handled = true;
                }
                return handled;
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the Next button registers this listener, so there is a single case.
        switch (v.getId()) {
            case R.id.next:
                DisplayUtils.hideKeyboard(getActivity());
                if (mPresenter.validateFields())
                    mPresenter.createAccount();

                if (getActivity() != null && getActivity().getCurrentFocus() != null)
                    getActivity().getCurrentFocus().clearFocus();
                break;
        }
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.create_account_fragment;
    }

    @Override
    public void showErrorMessage(String message) {
        showMessage(message);
    }

    /**
     * Each setter writes the message and then the enabled flag; passing false hides the error area
     * of the TextInputLayout.
     */
    @Override
    public void setNameError(String message, boolean enabled) {
        mNameTxtLayout.setError(message);
        mNameTxtLayout.setErrorEnabled(enabled);
    }

    @Override
    public void setLoginIdError(String message, boolean enabled) {
        mLoginidTxtLayout.setError(message);
        mLoginidTxtLayout.setErrorEnabled(enabled);
    }

    @Override
    public void setPasswordError(String message, boolean enabled) {
        mPasswordTxtLayout.setError(message);
        mPasswordTxtLayout.setErrorEnabled(enabled);
    }

    @Override
    public void setConfirmedPasswordError(String message, boolean enabled) {
        mConfirmTxtLayout.setError(message);
        mConfirmTxtLayout.setErrorEnabled(enabled);
    }

    /**
     * Reads the field through DisplayUtils.getTrimmedText on every call, so the presenter sees the
     * field's current content.
     */
    @Override
    public String getName() {
        return DisplayUtils.getTrimmedText(mName);
    }

    @Override
    public String getLoginID() {
        return DisplayUtils.getTrimmedText(mLoginId);
    }

    @Override
    public String getPassword() {
        return DisplayUtils.getTrimmedText(mPassword);
    }

    @Override
    public String getConfirmedPassword() {
        return DisplayUtils.getTrimmedText(mConfirmPassword);
    }

    @Override
    public void showMultipleRolesScreen(ArrayList<UserRole> roles) {
        // Roles go under the key "user_roles". The clear-task and new-task flags make role
        // selection the only activity in the new task, and finish ends the host as well.
        final Intent intent = new Intent(mActivity, LoginRoleSelectionActivity.class);
        intent.putParcelableArrayListExtra("user_roles", roles);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        mActivity.finish();
    }

    @Override
    public void showHomeScreen() {
        // selectedRole is compared ignoring case. The "PRI" and "SAD" branches do the same thing:
        // refresh the onboarding state, then open home as a fresh task.
        if (OnBoardingUtils.selectedRole.equalsIgnoreCase("PRI")) {
            OnBoardingUtils.refresh();

            Intent newHomeIntent = DisplayUtils.getNewHomeIntent(mActivity);
            newHomeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                    Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(newHomeIntent);
            mActivity.finish();
        } else if (OnBoardingUtils.selectedRole.equalsIgnoreCase("SAD")) {
            OnBoardingUtils.refresh();
            Intent newHomeIntent = DisplayUtils.getNewHomeIntent(mActivity);
            newHomeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                    Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(newHomeIntent);
            mActivity.finish();
        } else {
            // Any other role is replaced with the current UserAgent user's schoolRoleCode.
            // setSchoolDetail then runs before schoolDetails.role is read below.
            OnBoardingUtils.selectedRole = UserAgent.getInstance().getUserRole().
                    schoolRoleCode;
            Utils.setSchoolDetail();
            // Because && binds tighter than ||, the null check guards only the selectedRole tests.
            // For example, with selectedRole "TEA" the first group is false and schoolDetails.role
            // is then checked against "PAR" and "STU".
            if (OnBoardingUtils.selectedRole != null && (OnBoardingUtils.selectedRole.equalsIgnoreCase("PAR") ||
                    OnBoardingUtils.selectedRole.equalsIgnoreCase("STU")) ||
                    OnBoardingUtils.schoolDetails.role.equalsIgnoreCase("PAR") ||
                    OnBoardingUtils.schoolDetails.role.equalsIgnoreCase("STU")
            ) {
                startActivity(new Intent(mActivity, CreateClassAndSectionActivity.class));
                mActivity.finish();
            } else if (OnBoardingUtils.selectedRole != null && OnBoardingUtils.selectedRole.
                    equalsIgnoreCase("TEA") ||
                    OnBoardingUtils.schoolDetails.role.equalsIgnoreCase("TEA")
            ) {
                startActivity(new Intent(mActivity, SelectSubjectActivity.class));
                mActivity.finish();
            }
        }
    }

    @Override
    public void adminNotOnBoardDialog() {
        // The Ok button refreshes the onboarding state and opens home as a new task. A touch
        // outside does not close the dialog, but the back key still can.
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);

        builder.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                OnBoardingUtils.refresh();

                Intent newHomeIntent = DisplayUtils.getNewHomeIntent(mActivity);
                newHomeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                        Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(newHomeIntent);
                mActivity.finish();
            }

        });

        builder.setTitle("");
        builder.setMessage("Your school is not on boarded." + "\n\nPlease setup your school from web panel.");

        AlertDialog dialog = builder.create();

        dialog.setCanceledOnTouchOutside(false);

        dialog.show();
    }

    @Override
    public void addFragmentBackStack() {
        // Clears the school details but leaves selectedRole as it is, then replaces the task with
        // the home screen.
        OnBoardingUtils.schoolDetails = null;

        Intent newHomeIntent = DisplayUtils.getNewHomeIntent(mActivity);
        newHomeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(newHomeIntent);
        getActivity().finish();
    }

    @Override
    public String getOtp() {
        return mOtp;
    }

    /**
     * Called by the host before the user submits, so the presenter can read the value through
     * getOtp.
     */
    public void setOtp(String otp) {
        this.mOtp = otp;
    }

    @Override
    public String getMobile() {
        return mMobileNum;
    }

    @Override
    public void ShowDialog() {
        // The Yes button opens home as a new task. Unlike adminNotOnBoardDialog, it does not call
        // OnBoardingUtils.refresh, and a touch outside can close the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);

        builder.setNeutralButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                Intent newHomeIntent = DisplayUtils.getNewHomeIntent(mActivity);
                newHomeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                        Intent.FLAG_ACTIVITY_NEW_TASK);
                mActivity.startActivity(newHomeIntent);
                mActivity.finish();
            }

        });

        builder.setTitle("");
        builder.setMessage("You have to OnBoard the School from web.");

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    public void setmMobileNum(String mMobileNum) {
        this.mMobileNum = mMobileNum;
    }

    public void setIsFromLinkScreen(boolean isFromLinkScreen) {
        this.isFromLinkScreen = isFromLinkScreen;
    }

    public void setIsGuestUser(boolean isGuestUser) {
        this.isGuest = isGuestUser;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // These ids match the four fields registered in initViews; any other id is ignored.
        switch (v.getId()) {
            case R.id.name:
                mPresenter.validateName(hasFocus);
                break;
            case R.id.login_id:
                mPresenter.validateLoginId(hasFocus);
                break;
            case R.id.password:
                mPresenter.validatePassword(hasFocus);
                break;
            case R.id.confirm_password:
                mPresenter.validateConfirmPassword(hasFocus);
                break;
        }
    }
}
