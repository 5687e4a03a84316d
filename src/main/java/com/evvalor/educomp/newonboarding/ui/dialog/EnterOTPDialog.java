/*
 * Collects a one-time code sent by SMS, either typed by the user or filled from an SMS caught
 * through the Play services SMS Retriever, and hands it to EnterOtpPresenter. The caller
 * configures the dialog through its setters (number, country code, prefix, callback, guest flag,
 * calling fragment, user detail) before it is shown, because initViews passes the guest flag and
 * country code into the presenter when the view is created. The presenter then drives the dialog
 * through the EnterOtpView methods: showing the loader, showing OTP errors, updating the profile
 * after a number change, opening the reset-password screen, and forwarding the next fragment or
 * login credentials. Whether the parent's number or the user's own number is being verified
 * depends on whether mParentMobileNum was set by setParentMobileNumber.
 */
package com.evvalor.educomp.newonboarding.ui.dialog;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvalor.educomp.R;
import com.evvalor.educomp.content.ui.CallBackEnterOTPDialog;
import com.evvalor.educomp.core.UserAgent;
import com.evvalor.educomp.core.commonutilities.FlipProgressBar;
import com.evvalor.educomp.core.listener.SmsListener;
import com.evvalor.educomp.core.model.User;
import com.evvalor.educomp.core.reciever.SmsReceiver;
import com.evvalor.educomp.core.ui.BaseFragment;
import com.evvalor.educomp.newonboarding.model.response.SendVerificationCodeResponse;
import com.evvalor.educomp.newonboarding.presenter.EnterOtpPresenter;
import com.evvalor.educomp.newonboarding.ui.EnterOtpView;
import com.evvalor.educomp.newonboarding.ui.newcomponents.RoleCallBack;
import com.evvalor.educomp.onboarding.model.io.request.UserRequestModel;
import com.evvalor.educomp.onboarding.model.io.response.UpdateUserProfileResponse;
import com.evvalor.educomp.prelogin.ui.ResetPasswordActivity;
import com.evvalor.educomp.prelogin.ui.ResetPasswordFragment;
import com.evvalor.educomp.profile.view.RefreshProfile;
import com.evvalor.educomp.util.AppSignatureHashHelper;
import com.evvalor.educomp.util.DisplayUtils;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.textfield.TextInputLayout;

public class EnterOTPDialog extends DialogFragment implements EnterOtpView, View.OnClickListener, SmsListener, RoleCallBack {
    private Context mContext;
    @BindView(R.id.cross)
    ImageButton mCross;
    @BindView(R.id.phn_number)
    TextView mPhoneNumber;
    /**
     * Number shown in the dialog and returned by getMobileNumber; set by setMobileNumber or
     * setParentMobileNumber.
     */
    private String mMobileNum;
    private String mPrefix;
    /**
     * Non-null only after setParentMobileNumber; it switches mobileNumberChanged and changeProfile
     * to the parent fields.
     */
    private String mParentMobileNum;
    @BindView(R.id.edit)
    ImageView mEdit;
    @BindView(R.id.edt_otp)
    EditText mOTP;
    @BindView(R.id.next)
    Button mNext;
    @BindView(R.id.resnd_otp)
    TextView mResendOtp;
    private EnterOtpPresenter mPresenter;
    /**
     * Read from the FRAGMENT_TYPE argument in initViews and passed to the presenter; stays null
     * when the dialog has no arguments.
     */
    private String mFragmentType;
    /**
     * Created by the first showLoader call and reused afterwards.
     */
    private AppPrograssDialog appPrograssDialog;
    private RefreshProfile mRereshProfile;
    public static String FRAGMENT_TYPE = "fragment_type";
    @BindView(R.id.til_otp)
    TextInputLayout tilOtp;
    public static String TAG = EnterOTPDialog.class.getSimpleName();
    /**
     * Receives fragments and login credentials whenever no calling fragment handles them; it must
     * be set through setInterfcace before those callbacks run.
     */
    public CallBackEnterOTPDialog callBackEnterOTPDialog;
    @BindView(R.id.loading_progress)
    FlipProgressBar progressBar;
    private boolean isGuest;
    private BaseFragment callingFragmentView;
    private String countryCode;
    /**
     * Supplies loginId, mobile number and uuid to showNextView.
     */
    private User mUserDetal;
    /**
     * Created and registered in startSMSListener, unregistered in messageReceived.
     */
    private SmsReceiver smsReceiver;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();

        AppSignatureHashHelper appSignatureHashHelper = new AppSignatureHashHelper(mContext);

        // Fill in the OTP from the received SMS and validate it right away
        SmsReceiver.bindListener(new SmsListener() {
            @Override
            public void messageReceived(String message) {
                // The code is taken as the first six characters of the word at index 5 of the
                // message split on single spaces. codeValidForMobile is then called directly,
                // without the validateFields check that the Next button and the Done key use.
                String[] smsMessage = message.split(" ");
                mOTP.setText(smsMessage[5].substring(0, 6));
                mPresenter.codeValidForMobile(countryCode);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout to use as dialog or embedded fragment
        View view = inflater.inflate(R.layout.fragment_enter_otp, container, false);
        setStyle(DialogFragment.STYLE_NORMAL, 0);
        // Removing the window background leaves only the inflated layout's own drawing visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Binding must come before initViews, which uses the bound views.
        ButterKnife.bind(this, view);
        initViews();
        // Back presses and outside taps no longer close the dialog. It closes through the edit and
        // cross buttons or the presenter callbacks.
        setCancelable(false);
        return view;
    }

    /**
     * Adds the dialog with commitAllowingStateLoss instead of the default commit, so showing it
     * after the host has saved its state does not throw there. An IllegalStateException from the
     * transaction is caught, and the dialog then stays unshown.
     */
    public void show(FragmentManager manager, String tag) {
        try {
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        } catch (IllegalStateException e) {

        }

    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Starts the SMS Retriever for the activity and only logs the outcome. startSMSListener
        // then registers the broadcast receiver and starts the retriever again through mContext.
        Task<Void> task = SmsRetriever.getClient(getActivity()).startSmsRetriever();

        task.addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                Log.d("sms retreiver", "success");

            }
        });

        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                Log.d("sms retreiver", "failure");
            }
        });
        startSMSListener();
    }

    private void startSMSListener() {
        try {
            smsReceiver = new SmsReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(SmsRetriever.SMS_RETRIEVED_ACTION);
            // Registered on the context kept in onAttach, listening for SMS_RETRIEVED_ACTION. Any
            // exception while registering or starting is printed, and the code can still be typed
            // by hand.
            mContext.registerReceiver(smsReceiver, intentFilter);

            Task<Void> task = SmsRetriever.getClient(mContext).startSmsRetriever();

            task.addOnSuccessListener(new OnSuccessListener<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    Log.e("SMS Retriver", "Sucesss");
                    // API successfully started
                }
            });

            task.addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    // Fail to start API
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    private void initViews() {
        // Without an earlier setMobileNumber or setParentMobileNumber call, the number view keeps
        // its layout text.
        if (mMobileNum != null)
            mPhoneNumber.setText(mMobileNum);

        Bundle data = getArguments();
        if (data != null)
            mFragmentType = data.getString(FRAGMENT_TYPE);

        Log.e(TAG, "=========" + mFragmentType);
        // The presenter receives isGuest and countryCode as they are at this moment, so
        // setGuestUser and setCountryCode must be called before the view is created. This dialog
        // is passed both as the view and as the RoleCallBack.
        mPresenter = new EnterOtpPresenter(this, getActivity(), mFragmentType, isGuest, EnterOTPDialog.this, countryCode);
        mNext.setOnClickListener(this);
        mResendOtp.setOnClickListener(this);
        mEdit.setOnClickListener(this);
        mCross.setOnClickListener(this);
        mOTP.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The field error clears as soon as any text is present; emptying the field again
                // does not bring it back.
                if (editable.toString().length() > 0) {
                    tilOtp.setError(null);
                }
            }
        });

        mOTP.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
                // The Done key runs the same hide-keyboard, validate, then check sequence as Next.
                // Returning true consumes the action; any other action falls through to default
                // handling.
                if (id == EditorInfo.IME_ACTION_DONE) {
                    DisplayUtils.hideKeyboard(getActivity());
                    if (mPresenter.validateFields()) {
                        mPresenter.codeValidForMobile(countryCode);
                    }
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.next) {
            if (getActivity() != null)
                DisplayUtils.hideKeyboard(getActivity());
            // codeValidForMobile runs only when validateFields accepts the input.
            if (mPresenter.validateFields()) {
                mPresenter.codeValidForMobile(countryCode);
            }


        } else if (v.getId() == R.id.resnd_otp) {
            // Requests a new code with the same country code.
            mPresenter.getOtpByMobileNumber(countryCode);
        } else if (v.getId() == R.id.edit) {
            // Both the edit icon and the cross just close the dialog.
            dismiss();
        } else if (v.getId() == R.id.cross) {
            dismiss();
        }
    }

    @Override
    public void showLoader() {
        if (getDialog() != null) {
            // Built lazily with the dialog window's context and reused on later calls; nothing is
            // shown while the fragment has no dialog.
            if (appPrograssDialog == null)
                appPrograssDialog = new AppPrograssDialog(getDialog().getContext());
            appPrograssDialog.show();
        }
    }

    @Override
    public void hideLoader() {
        // Dismisses only while attached to an activity; otherwise the progress dialog is left as
        // it is.
        if (appPrograssDialog != null && getActivity() != null) {
            appPrograssDialog.dismiss();
        }
    }

    @Override
    public void showMessage(String message) {
        // Presenter messages appear as the OTP field error, with the field kept enabled.
        setOtpError(message, true);
    }


    @Override
    public String getOtp() {
        return mOTP.getText().toString();
    }

    @Override
    public void setOtpError(final String message, final boolean isEnabled) {
        tilOtp.setError(message);
        // Passing false disables the input layout as well as showing the message.
        tilOtp.setEnabled(isEnabled);
    }

    @Override
    public String getMobileNumber() {
        return mMobileNum;
    }

    @Override
    public String getParentMobileNumber() {
        return mMobileNum;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mMobileNum = mobileNumber;
    }

    /**
     * Stores the country code and sets both the shown number and mParentMobileNum, which switches
     * later requests and results to the parent fields.
     */
    public void setParentMobileNumber(String parentMobileNumber, String countryCode) {
        this.countryCode = countryCode;
        mMobileNum = parentMobileNumber;
        mParentMobileNum = mMobileNum;
    }

    public void setPrefix(String prefix) {
        mPrefix = prefix;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setInterfcace(CallBackEnterOTPDialog callBackEnterOTPDialog) {
        this.callBackEnterOTPDialog = callBackEnterOTPDialog;
    }

    @Override
    public void addFragmentToStack(BaseFragment baseFragment) {
        // While the dialog is added and visible, the fragment goes to callingFragmentView after
        // this dialog closes, or to the callback when no calling fragment was set. When the dialog
        // is hidden or detached, the fragment goes to the callback.
        if (isAdded() && getDialog() != null && isVisible()) {
            if (callingFragmentView != null) {
                dismissAllowingStateLoss();
                callingFragmentView.addFragmentToStack(baseFragment);
            } else {
                callBackEnterOTPDialog.getFragmentProfileList(baseFragment);
            }
        } else {
            callBackEnterOTPDialog.getFragmentProfileList(baseFragment);
        }
    }

    @Override
    public void mobileNumberChanged(SendVerificationCodeResponse sendVerificationCodeResponse) {
        // Example: after setParentMobileNumber(n, c) and setPrefix(p), the request carries
        // parentPhone n, parentCountryCode c and parentMobilePrefix p. After only
        // setMobileNumber(n), it carries mobileNumber n plus countryCode and mobilePrefix instead.
        // Both forms include the logged-in user's uuid and the typed OTP, so a user must already
        // be logged in.
        UserRequestModel mUserReequestObject = new UserRequestModel();
        User user = new User();
        user.uuid = UserAgent.getInstance().getLoggedInUser().uuid;
        user.otp = getOtp();
        if (mParentMobileNum != null) {
            user.parentCountryCode = countryCode;
            user.parentMobilePrefix = mPrefix;
            user.parentPhone = mParentMobileNum;
        } else {
            user.countryCode = countryCode;
            user.mobilePrefix = mPrefix;
            user.mobileNumber = getMobileNumber();
        }
        mUserReequestObject.user = user;
        mPresenter.changeProfile(mUserReequestObject);
    }

    @Override
    public void changeProfile(UpdateUserProfileResponse updateUserProfileResponse) {
        // A null response skips updating the stored user, but the result below is still returned.
        if (updateUserProfileResponse != null) {
            UserAgent userAgent = UserAgent.getInstance();
            userAgent.setLoggedInUser(updateUserProfileResponse.status);
        }

        if (getActivity() != null) {
            Intent intent = new Intent();
            intent.putExtra("prefix", mPrefix);
            if (mParentMobileNum == null) {
                intent.putExtra("mobileNumber", mMobileNum);
            } else {
                intent.putExtra("parentMobileNumber", mMobileNum);
            }
            // The hosting activity receives RESULT_OK with the prefix and the number under
            // mobileNumber or parentMobileNumber, then finishes. setResult must run before finish
            // for the result to reach the caller.
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void dismissDialog() {
        // Closes only when the dialog is added and visible; otherwise the call has no effect.
        if (isAdded() && getDialog() != null && isVisible()) {
            dismissAllowingStateLoss();

        }
    }

    @Override
    public void showNextView() {
        // Needs setUserDetail first.
        if (getActivity() != null && isVisible() && !getActivity().isFinishing()) {
            // Opens ResetPasswordActivity with the stored user's loginId, mobile number and uuid
            // plus the typed OTP. Nothing happens when the fragment is detached or hidden, or the
            // activity is finishing.
            Intent intent = new Intent(getActivity(), ResetPasswordActivity.class);
            intent.putExtra("loginId", mUserDetal.loginId);
            intent.putExtra(ResetPasswordFragment.EXTRA_MOBILE_NUMBER, mUserDetal.mobileNumber);
            intent.putExtra("uuid", mUserDetal.uuid);
            intent.putExtra("otp", getOtp());
            getActivity().startActivity(intent);
        }
    }

    @Override
    public void getLoginCred(User userDetails) {
        // Credentials go to the callback with true as the second argument, the same call that
        // callBackUserRole makes.
        callBackEnterOTPDialog.getLoginCred(userDetails, true);
    }

    public void setGuestUser(boolean isGuestuser) {
        this.isGuest = isGuestuser;
    }

    public void setCallingFragmentView(BaseFragment callingFragmentView) {
        this.callingFragmentView = callingFragmentView;
    }

    public void setUserDetail(User userDetal) {
        this.mUserDetal = userDetal;
    }

    @Override
    public void messageReceived(String message) {
        // Unregisters the receiver registered in startSMSListener; the null check skips this when
        // no receiver was created.
        if (smsReceiver != null)
            mContext.unregisterReceiver(smsReceiver);
    }

    @Override
    public void callBackUserRole(User userDetal) {
        callBackEnterOTPDialog.getLoginCred(userDetal, true);
    }

}
