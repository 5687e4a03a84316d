/*
 * Collects a login ID for password recovery and also offers a link for recovering a forgotten ID
 * instead. A click on the link opens VerifyMobileNumberActivity with IS_FORGET_ID set to true. A
 * click on Next calls PreLoginPresenter.getUserDetailByLoginID only when the trimmed ID field is
 * non-empty. Errors from the local empty check and from the presenter's showMessage both appear
 * under the same TextInputLayout. The presenter is created in onActivityCreated, so clicks depend
 * on that having run first.
 */
package com.evvalor.educomp.prelogin.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.evvalor.educomp.R;
import com.evvalor.educomp.core.ui.BaseFragment;
import com.evvalor.educomp.newonboarding.ui.newcomponents.VerifyMobileNumberActivity;
import com.evvalor.educomp.prelogin.presenter.PreLoginPresenter;
import com.evvalor.educomp.util.DisplayUtils;
import com.evvalor.educomp.util.Utils;
import com.google.android.material.textfield.TextInputLayout;

public class ForgotPasswordFragment extends BaseFragment implements View.OnClickListener,PreLoginView {


    private static final int PERMISSION_REQUEST_ID = 101;
    public static final String TAG = "forgotpasswordfragment";
    private PreLoginPresenter mPreLoginPresenter;
    @BindView(R.id.nxt_btn)
    Button mNext;
    @BindView(R.id.fgpass_txt)
    TextView mForgotPassword;
    @BindView(R.id.heading1_txt)
    TextView mHeading;
    @BindView(R.id.userid)
    EditText mUserId;

    @BindView(R.id.tilLoginID)
    TextInputLayout tilLoginID;

    @Override
    public int getFragmentLayout() {
        return R.layout.forgot_password;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mCurrentScreen = 30;
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        mNext.setOnClickListener(this);
        mForgotPassword.setOnClickListener(this);
        Utils.trackEvent(getActivity(), "Forgot Password", "Forgot Password", "Landing", logEventRequest);
        mPreLoginPresenter = new PreLoginPresenter(this, getActivity());
    }

    public void setTypeFace() {
        mUserId.setTypeface(DisplayUtils.TYPEFACE_PROXIMA_REGULAR);
        mHeading.setTypeface(DisplayUtils.TYPEFACE_PROXIMA_REGULAR);
        mForgotPassword.setTypeface(DisplayUtils.TYPEFACE_PROXIMA_REGULAR);
        mNext.setTypeface(DisplayUtils.TYPEFACE_PROXIMA_REGULAR);
    }

    @Override
    public void onClick(View view) {
        DisplayUtils.hideKeyboard(getActivity());
        if (view.getId() == R.id.fgpass_txt) {
            Intent intent = new Intent(getActivity(), VerifyMobileNumberActivity.class);
            intent.putExtra("IS_FORGET_ID",true);
            startActivity(intent);
        } else if (view.getId() == R.id.nxt_btn) {
            // The check runs on the trimmed text, so input such as "   " counts as empty and shows
            // validation_user_id instead of calling the presenter.
            if (!getUserID().equals("")) {
                // Clears any earlier error before the request, so an old message does not stay
                // visible while the lookup runs.
                tilLoginID.setError(null);
                tilLoginID.setErrorEnabled(false);
                mPreLoginPresenter.getUserDetailByLoginID();
            } else {
                tilLoginID.setError(getString(R.string.validation_user_id));
                tilLoginID.setErrorEnabled(true);
            }
        }


    }

    @Override
    public void showOTPDialog() {

    }

    @Override
    public void setStaticData(String res) {

    }

    @Override
    public void showMessage(String message) {
        // Uses the ID field's error slot for every message the presenter sends, not only
        // validation text, so all messages appear under the input.
        tilLoginID.setError(message);
        tilLoginID.setErrorEnabled(true);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Logs a "Login"/"Forgot Password" event every time the fragment stops, including when the
        // screen opened from the link covers it.
        Utils.trackEvent(getActivity(), "Login", "Forgot Password", "", logEventRequest);
    }

    @Override
    public String getMobileNumber() {
        return null;
    }

    @Override
    public String getUserID() {
        // Trimmed, so surrounding spaces are never passed on. The presenter's lookup call takes no
        // argument and is given this view, so this getter is the only source of the ID.
        return mUserId.getText().toString().trim();
    }

}
