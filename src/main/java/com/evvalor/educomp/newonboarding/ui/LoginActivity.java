/*
 * Login screen with two modes, user ID plus password or mobile number plus OTP, which checkLayout
 * switches between. Input goes to a LoginPresenter, and a HomePresenter handles account linking.
 * On each resume the screen asks for mobile validation rules. setInternationalMobile takes the
 * MobileValidationResponse, fills the country spinner and sets regex, and regex then decides
 * whether the Go button works as the number is typed. LoginView callbacks then open role
 * selection, link an account, or go to home or class setup, clearing the task stack. The role and
 * OTP callbacks pass a chosen User back to hitLoginApiMobile.
 */
package com.evvalor.educomp.newonboarding.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvalor.educomp.R;
import com.evvalor.educomp.content.model.MobileValidationResponse;
import com.evvalor.educomp.content.ui.CallBackEnterOTPDialog;
import com.evvalor.educomp.core.UserAgent;
import com.evvalor.educomp.core.model.User;
import com.evvalor.educomp.core.ui.AppUrlSettingActivity;
import com.evvalor.educomp.core.ui.BaseActivity;
import com.evvalor.educomp.core.ui.BaseFragment;
import com.evvalor.educomp.home.adapter.InterPhoneAdapter;
import com.evvalor.educomp.home.task.HomePresenter;
import com.evvalor.educomp.inviteothers.ui.InviteOthersActivity;
import com.evvalor.educomp.login.model.Session;
import com.evvalor.educomp.login.model.UserRole;
import com.evvalor.educomp.login.ui.LoginRoleSelectionActivity;
import com.evvalor.educomp.newonboarding.model.response.GetUserByGuardianCodeResponse;
import com.evvalor.educomp.newonboarding.presenter.LoginPresenter;
import com.evvalor.educomp.newonboarding.ui.dialog.EnterOTPDialog;
import com.evvalor.educomp.newonboarding.ui.dialog.JoinFliplearnDialog;
import com.evvalor.educomp.newonboarding.ui.newcomponents.CreateClassAndSectionActivity;
import com.evvalor.educomp.newonboarding.ui.newcomponents.RoleCallBack;
import com.evvalor.educomp.newonboarding.ui.newcomponents.VerifyMobileNumberActivity;
import com.evvalor.educomp.prelogin.ui.ForgotPasswordActivity;
import com.evvalor.educomp.prelogin.ui.PrivacyPolicyActivity;
import com.evvalor.educomp.prelogin.ui.TermsConditionsActivity;
import com.evvalor.educomp.util.DisplayUtils;
import com.evvalor.educomp.util.PreferenceUtils;
import com.evvalor.educomp.util.Utils;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;

public class LoginActivity extends BaseActivity implements View.OnClickListener, LoginView, RoleCallBack,
        CongratulationChildLinkView, AdapterView.OnItemSelectedListener, CallBackEnterOTPDialog {

    public static final String TAG = LoginActivity.class.getName();
    /**
     * Country rules whose list indexes match spinner positions, because the spinner adapter is
     * built from response. It is null until setInternationalMobile runs, and the OTP paths index
     * it by the selected spinner position.
     */
    MobileValidationResponse mobileValidationResponse;
    /**
     * Pattern the whole phone number must match, because String.matches is a full match, before Go
     * becomes clickable. While it is null, the phone text watcher only clears errors.
     */
    String regex;
    @BindView(R.id.IdLayout)
    LinearLayout idLayout;
    @BindView(R.id.Phone_layout)
    LinearLayout phone_layout;
    @BindView(R.id.user_id_til)
    TextInputLayout mUserIdTil;
    @BindView(R.id.phone_numLayout)
    TextInputLayout mPhoneTil;
    @BindView(R.id.password_til)
    TextInputLayout mPasswordTil;
    @BindView(R.id.userId)
    EditText mUserId;
    @BindView(R.id.password_edit)
    EditText mPassword;
    @BindView(R.id.phone_number)
    EditText mPhoneNumber;
    @BindView(R.id.join_fliplearn)
    TextView mlayoutJoinFliplearn;
    @BindView(R.id.login)
    Button mLogin;
    @BindView(R.id.forgotpasswordtxt)
    TextView mForgotPassword;
    @BindView(R.id.forgotuserid)
    TextView mForgotUserId;
    @BindView(R.id.terms)
    TextView mTerms;
    @BindView(R.id.privacy_policy)
    TextView mPrivacyPolicy;
    @BindView(R.id.tvShow)
    TextView tvShow;
    @BindView(R.id.btnGo)
    Button mGo;
    @BindView(R.id.error_text)
    TextView mErrorText;
    @BindView(R.id.settings_image)
    ImageView settingsIcon;
    @BindView(R.id.productSpinner)
    Spinner mSpinnerInternational;
    /**
     * Flag for checkLayout: true means the next toggle shows the phone layout. It starts true, so
     * the checkLayout call in onCreate opens the phone layout and leaves the flag false.
     */
    boolean isMobileLogin = true;
    private LoginPresenter mLoginPresenter;
    private HomePresenter mPresenter;

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Static, so it can run without a LoginActivity instance. It puts an empty Session on the
     * current UserAgent, then calls setInstance and logoutLogin, deletes the cache and clears both
     * app and device preferences.
     */
    public static void clearCacheData(Context context) {
        Session session = new Session();
        UserAgent.getInstance().setSession(session);
        UserAgent.setInstance();
        new UserAgent().logoutLogin(context);
        Utils.deleteCache(context);
        PreferenceUtils.clearPreferences();
        PreferenceUtils.clearDeviceSharedPreferences();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_new_login;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must run before initViews and checkLayout, because both use the bound
        // fields. The presenters are only used from later events and from onResume, so creating
        // them last still works.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        initViews();
        setTypeFaceAndSpannable();
        checkLayout();
        mLoginPresenter = new LoginPresenter(this, this);
        mPresenter = new HomePresenter(this, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fills the ID field with the last user saved in preferences; onDestroy blanks that value,
        // so the prefill lasts across pauses but not past destroy.
        if (!DisplayUtils.isEmptyOrNull(PreferenceUtils.getLastLoggedInUser(this))) {
            mUserId.setText(PreferenceUtils.getLastLoggedInUser(this));
        }
        Utils.trackEvent(LoginActivity.this, "Login", "Login", "Landing", logEventRequest);
        // Rules are fetched again on every resume, and each response rebuilds the spinner and
        // resets regex.
        mLoginPresenter.getMobileValidationRules();
    }

    private void initViews() {
        mCurrentScreen = 26;
        mLogin.setOnClickListener(this);
        mForgotPassword.setOnClickListener(this);
        mForgotUserId.setOnClickListener(this);
        mlayoutJoinFliplearn.setOnClickListener(this);
        mPrivacyPolicy.setOnClickListener(this);
        mTerms.setOnClickListener(this);
        tvShow.setOnClickListener(this);
        mGo.setOnClickListener(this);
        mSpinnerInternational.setOnItemSelectedListener(this);
        findViewById(R.id.user_with_out_code).setOnClickListener(this);
        // Sign-up gets its own lambda rather than going through onClick.
        findViewById(R.id.sign_up).setOnClickListener(v -> showJoinFliplearnDialog());
        settingsIcon.setVisibility(View.GONE);
        // Typing in the ID field clears its error as soon as the text is not empty; deleting all
        // the text leaves the error state as it was.
        mUserId.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String string = s.toString();
                if (string.length() > 0) {
                    showUserIdErrorMessage(null, false);
                }
            }
        });
        mPassword.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String string = s.toString();
                if (string.length() > 0) {
                    showPasswordErrorMessage(null, false);
                }
            }
        });

        // Done on the keyboard runs the same validate-then-login step as the login button, after
        // hiding the keyboard.
        mPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    DisplayUtils.hideKeyboard(LoginActivity.this);
                    handled = true;
                    if (mLoginPresenter.validateFields()) {
                        mLoginPresenter.hitLoginApi();
                    }
                }
                return handled;
            }
        });
        mPhoneNumber.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Any action on an empty field shows the empty-number error.
                if (actionId == EditorInfo.IME_ACTION_DONE && mPhoneNumber.getText().length() > 0) {
                    DisplayUtils.hideKeyboard(LoginActivity.this);
                    handled = true;
                    mPhoneTil.setErrorEnabled(false);
                    mPhoneTil.setError("");
                    if (mobileValidationResponse != null && mobileValidationResponse.response != null && mSpinnerInternational != null &&
                            mobileValidationResponse.response.get(mSpinnerInternational.getSelectedItemPosition()).countryCode != null) {

                        mLoginPresenter.getOtpByMobileNumber(DisplayUtils.ToString(mPhoneNumber.getText().toString())
                                , DisplayUtils.ToString(mobileValidationResponse.response.get(mSpinnerInternational.getSelectedItemPosition()).countryCode));
                    }
                } else if (mPhoneNumber.getText().length() == 0) {
                    mPhoneTil.setErrorEnabled(true);
                    mPhoneTil.setError("Mobile Number cannot be empty");
                }
                return handled;
            }
        });
        // Go starts disabled with the inactive drawable, and only a regex match in the watcher or
        // in onItemSelected turns it on.
        mGo.setClickable(false);
        mGo.setBackgroundDrawable(getResources().getDrawable(R.drawable.inactive_button_circle));
        mPhoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit clears the phone error first. For example, if regex were [0-9]{10},
                // typing 98765 leaves Go inactive with empty hint text, and the tenth digit
                // enables it and shows the go-ahead hint.
                mPhoneTil.setErrorEnabled(false);
                mPhoneTil.setError("");
                if (regex != null) {
                    if (s.toString().matches(regex)) {
                        DisplayUtils.hideKeyboard(LoginActivity.this);
                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                        mGo.setClickable(true);
                        mGo.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_circle_gradiant));
                        mErrorText.setText("Looks like a phone number, let's go...");
                        DisplayUtils.hideKeyboard(LoginActivity.this);
                    } else if (!s.toString().matches(regex)) {
                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                        mGo.setBackgroundDrawable(getResources().getDrawable(R.drawable.inactive_button_circle));
                        mGo.setClickable(false);
                        mErrorText.setText("");
                    }
                }
            }
        });
    }

    private void setTypeFaceAndSpannable() {
        mUserId.setTypeface(DisplayUtils.TYPEFACE_PROXIMA_REGULAR);
        mPassword.setTypeface(DisplayUtils.TYPEFACE_PROXIMA_REGULAR);
        mLogin.setTypeface(DisplayUtils.TYPEFACE_PROXIMA_REGULAR);
    }

    /**
     * Switches on the label's current text: with Show, a null transformation shows the plain
     * password and the label becomes Hide; otherwise masking comes back.
     */
    private void showHidePassword() {

        String show = tvShow.getText().toString();
        if (show.equals("Show")) {
            tvShow.setText("Hide");
            mPassword.setTransformationMethod(null);
        } else {
            tvShow.setText("Show");
            mPassword.setTransformationMethod(new PasswordTransformationMethod());
        }
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden for every click before the view id picks the action.
        DisplayUtils.hideKeyboard(this);
        if (v.getId() == R.id.login) {
            if (mLoginPresenter.validateFields()) {
                mLoginPresenter.hitLoginApi();
            }
        } else if (v.getId() == R.id.join_fliplearn) {
            checkLayout();
        } else if (v.getId() == R.id.tvShow) {
            showHidePassword();
        } else if (v.getId() == R.id.user_with_out_code) {
            startActivity(new Intent(this, InviteOthersActivity.class));
        } else if (v.getId() == R.id.forgotpasswordtxt) {
            startActivity(new Intent(getApplicationContext(), ForgotPasswordActivity.class));
        } else if (v.getId() == R.id.forgotuserid) {
            mLoginPresenter.getLogEvent();
            Intent verifyMobileNumberActivity = new Intent(this, VerifyMobileNumberActivity.class);
            verifyMobileNumberActivity.putExtra("IS_FORGET_ID", true);
            startActivity(verifyMobileNumberActivity);
        } else if (v.getId() == R.id.terms) {
            startActivity(new Intent(getApplicationContext(), TermsConditionsActivity.class));
        } else if (v.getId() == R.id.privacy_policy) {
            startActivity(new Intent(getApplicationContext(), PrivacyPolicyActivity.class));
        } else if (v.getId() == mGo.getId() && mPhoneNumber.getText().toString().matches(regex)) {
            mErrorText.setText("");
            mUserId.setText("");
            mLoginPresenter.getOtpByMobileNumber(mPhoneNumber.getText().toString(), mobileValidationResponse.response.get(mSpinnerInternational.getSelectedItemPosition()).countryCode);
        }
    }

    public void showJoinFliplearnDialog() {
        new JoinFliplearnDialog(this).show();
    }

    @Override
    public String getUserID() {
        return mUserId.getText().toString();
    }

    @Override
    public String getPassword() {
        return mPassword.getText().toString();
    }

    @Override
    public void showMultipleRolesScreen(ArrayList<UserRole> mUserRoles) {
        // A pending link role whose linked ID equals the typed user ID, ignoring case, is linked
        // through HomePresenter. Any other case goes to role selection.
        if (UserAgent.getInstance().getLinkRole() != null) {
            if (UserAgent.getInstance().getLinkedID().equalsIgnoreCase(getUserID())) {
                mPresenter.linkAccount();
            } else {
                showRoleSeletionScreen(mUserRoles);
            }
        } else {
            showRoleSeletionScreen(mUserRoles);
        }
    }

    @Override
    public void showUserIdErrorMessage(String message, boolean enabled) {
        mUserIdTil.setErrorEnabled(enabled);
        mUserIdTil.setError(message);
    }

    @Override
    public void showPasswordErrorMessage(String message, boolean enabled) {
        mPasswordTil.setErrorEnabled(enabled);
        mPasswordTil.setError(message);
    }

    public void showRoleSeletionScreen(ArrayList<UserRole> mUserRoles) {
        // The roles are passed as a parcelable list under user_roles. NEW_TASK with CLEAR_TASK,
        // plus finish, leaves nothing to go back to.
        Intent intent = new Intent(this, LoginRoleSelectionActivity.class);
        intent.putParcelableArrayListExtra("user_roles", mUserRoles);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void showHomeScreenLogin() {
        // Uses the same link check as showMultipleRolesScreen, but when there is no match it
        // routes through showBaseActivity instead of role selection.
        if (UserAgent.getInstance().getLinkRole() != null) {
            if (UserAgent.getInstance().getLinkedID().equalsIgnoreCase(getUserID())) {
                mPresenter.linkAccount();
            } else {
                showBaseActivity();
            }
        } else {
            showBaseActivity();
        }

    }

    @Override
    public void showOTPDailog() {
        // Sets the dialog up for mobile login as a guest. It reads prefix and country code at the
        // current spinner position, so the rules must be loaded, and it skips show when the
        // activity is finishing.
        EnterOTPDialog enterOTPDialog = new EnterOTPDialog();
        Bundle bundle = new Bundle();
        bundle.putString(EnterOTPDialog.FRAGMENT_TYPE, VerifyMobileNumberFragment.LOGIN_BY_MOBILE);
        enterOTPDialog.setArguments(bundle);
        enterOTPDialog.setPrefix(mobileValidationResponse.response.get(mSpinnerInternational.getSelectedItemPosition()).prefix);
        enterOTPDialog.setCountryCode(mobileValidationResponse.response.get(mSpinnerInternational.getSelectedItemPosition()).countryCode);
        enterOTPDialog.setMobileNumber(DisplayUtils.ToString(mPhoneNumber.getText()));
        enterOTPDialog.setGuestUser(true);
        enterOTPDialog.setInterfcace(this);
        if (!isFinishing())
            enterOTPDialog.show(getFragmentManager(), "otp");
    }

    @Override
    public void setInternationalMobile(MobileValidationResponse response) {
        // Keeps the response for the OTP paths, then rebuilds the spinner and regex from it.
        mobileValidationResponse = response;
        setAdapterMobileRegex(response);
    }

    public void showBaseActivity() {
        // Parents and students (PAR or STU) for whom isUserFromSchoolGroup is true go to class and
        // section setup after Utils.setSchoolDetail. Everyone else gets the home intent, and the
        // screen finishes in both cases.
        UserRole uRole = UserAgent.getInstance().getUserRole();
        if (uRole != null && isUserFromSchoolGroup() && (uRole.schoolRoleCode.equalsIgnoreCase("PAR") || uRole.schoolRoleCode.equalsIgnoreCase("STU"))) {

            Intent intent = new Intent(this, CreateClassAndSectionActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            Utils.setSchoolDetail();
            startActivity(intent);
        } else {
            Intent newIntent = DisplayUtils.getNewHomeIntent(this);
            newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(newIntent);
        }
        finish();
    }


    @Override
    public void showHomeScreen() {
        // Checks groupTypeCode SCHG on the role itself instead of isUserFromSchoolGroup. Only SCHG
        // parents and students reach class setup, and this method does not call finish.
        UserRole uRole = UserAgent.getInstance().getUserRole();
        if (!uRole.groupTypeCode.equalsIgnoreCase("SCHG") || (!uRole.schoolRoleCode.equalsIgnoreCase("PAR") && !uRole.schoolRoleCode.equalsIgnoreCase("STU")))
            startActivity(DisplayUtils.getNewHomeIntent(this).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        else {
            Intent intent = new Intent(this, CreateClassAndSectionActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            Utils.setSchoolDetail();
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Blanking the stored user here limits the ID prefill to this activity's lifetime.
        PreferenceUtils.setLastLoggedInUser(this, "");
    }

    @Override
    public void showMessage(String message) {
        showSnackBar(message);
    }

    private boolean isUserFromSchoolGroup() {
        // Returns false only when some role has groupTypeCode SECG. A null role or a null roles
        // list gives true.
        if (UserAgent.getInstance().getUserRole() != null && UserAgent.getInstance().getUserRole().roles != null) {
            for (int i = 0; i < UserAgent.getInstance().getUserRole().roles.size(); i++) {
                if (UserAgent.getInstance().getUserRole().roles.get(i).groupTypeCode.equalsIgnoreCase("SECG")) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * CongratulationChildLinkView callbacks are no-ops here, and getGaurdianCode returns null.
     */
    @Override
    public void dismissDialog() {

    }

    @Override
    public String getGaurdianCode() {
        return null;
    }

    @Override
    public void setGaurdianCodeError(String userErrorMessage, boolean isError) {

    }

    @Override
    public void dismissLinkDailog() {

    }

    @Override
    public void showLinkDailog(GetUserByGuardianCodeResponse getUserByGuardianCodeResponse) {

    }

    @Override
    public void link() {

    }

    @Override
    public void unLink(boolean isLinked) {

    }

    public void checkLayout() {
        // Each call flips the mode. Phone mode hides the ID layout and shows the phone layout and
        // hint text; ID mode does the reverse, and the toggle link's label names the other mode.
        if (isMobileLogin) {
            isMobileLogin = false;
            idLayout.setVisibility(View.GONE);
            phone_layout.setVisibility(View.VISIBLE);
            mErrorText.setVisibility(View.VISIBLE);
            mlayoutJoinFliplearn.setText("Use Your Login/Password");
        } else {
            isMobileLogin = true;
            idLayout.setVisibility(View.VISIBLE);
            phone_layout.setVisibility(View.GONE);
            mErrorText.setVisibility(View.GONE);
            mlayoutJoinFliplearn.setText("Use Your Phone Number");
        }

    }

    @OnClick(R.id.settings_image)
    public void onSettingsClick() {
        startActivity(new Intent(this, AppUrlSettingActivity.class));
    }

    @Override
    public void getFragmentProfileList(BaseFragment baseFragment) {
        addFragmentToStack(baseFragment);
    }

    @Override
    public void getLoginCred(User userToLogin, boolean isMobileLogin) {
        this.isMobileLogin = isMobileLogin;
        mLoginPresenter.hitLoginApiMobile(userToLogin);
    }

    @Override
    public void callBackUserRole(User mUser) {
        mLoginPresenter.hitLoginApiMobile(mUser);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Only InterPhoneAdapter selections count. regex is taken from the selected entry and the
        // current number is checked again, so changing country can turn Go on or off without
        // typing. A non-empty number that does not match gets the correct-number hint.
        if (parent.getAdapter() instanceof InterPhoneAdapter) {
            regex = DisplayUtils.ToString(((MobileValidationResponse.Response) mSpinnerInternational.getSelectedItem()).regex);
            if (mPhoneNumber.getText().toString().matches(regex)) {
                DisplayUtils.hideKeyboard(LoginActivity.this);
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                mPhoneTil.setErrorEnabled(false);
                mPhoneTil.setError("");
                mGo.setClickable(true);
                mGo.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_circle_gradiant));
                mErrorText.setText("Looks like a phone number, let's go...");
                DisplayUtils.hideKeyboard(LoginActivity.this);
            } else if (!mPhoneNumber.getText().toString().matches(regex)) {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                mGo.setBackgroundDrawable(getResources().getDrawable(R.drawable.inactive_button_circle));
                mGo.setClickable(false);
                mErrorText.setText("");
                if (mPhoneNumber.getText().toString().length() > 0) {
                    mErrorText.setText("Please enter correct number");
                }
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    public void setAdapterMobileRegex(MobileValidationResponse mobileValidationResponse) {
        // The adapter wraps the response list, so spinner positions line up with response indexes.
        // regex is taken from entry zero right away, matching the first selection, and
        // onItemSelected updates it on later changes.
        InterPhoneAdapter interPhoneAdapter = new InterPhoneAdapter(this, android.R.layout.simple_spinner_item, mobileValidationResponse.response);
        interPhoneAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpinnerInternational.setAdapter(interPhoneAdapter);
        mSpinnerInternational.setSelection(0);
        regex = mobileValidationResponse.response.get(0).regex;
    }
}
