/*
 * Lets the user set a new password after an OTP step. The login ID, OTP, UUID and mobile number
 * arrive as extras on the host activity's intent. ResetPasswordPresenter reads the typed passwords
 * and the stored extras back through the ResetPasswordView getters. It reports problems through
 * showNewPasswordError and showConfirmPasswordError. Focus changes on either field trigger
 * validation of that field, and Done runs full validation before resetPassword.
 */
package com.evvalor.educomp.prelogin.ui;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.evvalor.educomp.R;
import com.evvalor.educomp.core.ui.BaseFragment;
import com.evvalor.educomp.prelogin.presenter.ResetPasswordPresenter;
import com.evvalor.educomp.util.DisplayUtils;
import com.evvalor.educomp.util.Utils;
import com.google.android.material.textfield.TextInputLayout;

public class ResetPasswordFragment extends BaseFragment implements View.OnClickListener,ResetPasswordView, View.OnFocusChangeListener{
    @BindView(R.id.newpassword_edit)
    EditText mNewpassword;
    @BindView(R.id.confirmpassword_edit)
    EditText mConfirmpassword;

    @BindView(R.id.done_btn)
    Button mDone;
    @BindView(R.id.heading1_txt)
    TextView mHeading;

    @BindView(R.id.til_new)
    TextInputLayout tilNewPass;
    @BindView(R.id.til_confirm)
    TextInputLayout tilConfirmPass;


    private ResetPasswordPresenter presenter;
    /**
     * Keys for the host activity's intent extras; whoever starts ResetPasswordActivity must put
     * the values under these names.
     */
    public static final String EXTRA_LOGIN_ID="loginId";
    public static final String EXTRA_OTP="otp";
    public static final String EXTRA_UUID="uuid";
    public static final String EXTRA_MOBILE_NUMBER="mobileNumber";

    private String mLoginId,mOtp,uuid,mMobileNumber;
    @Override
    public int getFragmentLayout() {
        return R.layout.reset_password;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mCurrentScreen = 32;
        // The extras are read once, here. If the activity was started without extras, bundle is
        // null and the first getString throws.
        Bundle bundle=getActivity().getIntent().getExtras();
        this.mLoginId=bundle.getString(EXTRA_LOGIN_ID);
        this.mOtp=bundle.getString(EXTRA_OTP);
        this.uuid=bundle.getString(EXTRA_UUID);
        this.mMobileNumber=bundle.getString(EXTRA_MOBILE_NUMBER);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        mDone.setOnClickListener(this);
        mConfirmpassword.setOnFocusChangeListener(this);
        mNewpassword.setOnFocusChangeListener(this);
        presenter=new ResetPasswordPresenter(this,getActivity());

    }

    @Override
    public void onClick(View view) {
        // getActivity returns null once the fragment is detached, so the keyboard is hidden only
        // while the fragment is attached.
        if (getActivity()!=null)
        DisplayUtils.hideKeyboard(getActivity());
        if (view.getId() == R.id.done_btn) {

           // Nothing is cleared or sent when validateFields returns false, so any error shown
           // during validation stays visible.
           if (presenter.validateFields()) {
                tilNewPass.setError(null);
                tilNewPass.setErrorEnabled(false);
                tilConfirmPass.setErrorEnabled(false);
                tilConfirmPass.setError(null);
                presenter.resetPassword();
            }

        }
    }

    @Override
    public void onStop() {
        super.onStop();
        Utils.trackEvent(getActivity(), "Reset Password", "Reset Password", null, logEventRequest);
    }

    @Override
    public String getNewPassword() {
        // Not trimmed, so leading or trailing spaces become part of the password that is passed
        // on.
        return mNewpassword.getText().toString();
    }

    @Override
    public String getConfirmPassword() {
        return mConfirmpassword.getText().toString();
    }

    @Override
    public String getOtp() {
        return mOtp;
    }

    @Override
    public String getUUID() {
        return uuid;
    }

    @Override
    public String getLoginID() {
        return mLoginId;
    }

    @Override
    public void showNewPasswordError(String error, boolean isShow) {
        tilNewPass.setError(error);
        // The text and the enabled flag are set separately; passing false hides the error area
        // even when error is non-null.
        tilNewPass.setErrorEnabled(isShow);
    }

    @Override
    public void showConfirmPasswordError(String error, boolean isShow) {
        tilConfirmPass.setError(error);
        tilConfirmPass.setErrorEnabled(isShow);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Fires both when a field gains focus and when it loses it, and hasFocus is forwarded so
        // the presenter can tell the two apart.
        switch (v.getId()){
            case R.id.newpassword_edit:
                presenter.validatePassword(hasFocus);
                break;
            case R.id.confirmpassword_edit:
                presenter.validateConfirmPassword(hasFocus);
        }
    }
}
