/*
 * Collects a mobile number and its country, and starts the number's verification. The country list
 * and the per-country patterns arrive through setInternationalMobile, which fills the spinner and
 * sets the active regex. Each edit and each spinner change checks the typed text against that
 * regex and shows a green tick or a grey icon. The next button and the keyboard's done action
 * share one path: the presenter validates the fields, then verification starts with the selected
 * country code. Afterwards the number is stored in UserAgent either as the user's own number or as
 * the parent's. showOTPDialog then opens the OTP dialog, set up from the same selected country
 * entry.
 */
package com.evvalor.educomp.newonboarding.ui;

import android.app.FragmentTransaction;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;

import com.evvalor.educomp.R;
import com.evvalor.educomp.content.model.MobileValidationResponse;
import com.evvalor.educomp.core.UserAgent;
import com.evvalor.educomp.core.ui.BaseFragment;
import com.evvalor.educomp.home.adapter.InterPhoneAdapter;
import com.evvalor.educomp.newonboarding.presenter.VerifyMobileNumberPresenter;
import com.evvalor.educomp.newonboarding.ui.dialog.EnterOTPDialog;
import com.evvalor.educomp.util.DisplayUtils;
import com.evvalor.educomp.util.Utils;
import com.google.android.material.textfield.TextInputLayout;

public class VerifyMobileNumberFragment extends BaseFragment implements VerifyMobileNumberView, AdapterView.OnItemSelectedListener, View.OnClickListener {

    /**
     * Class.toString() adds the "class " prefix to the full class name. showOTPDialog sends this
     * value as the dialog's FRAGMENT_TYPE for every flow that is not forget-ID.
     */
    public static String TAG = VerifyMobileNumberFragment.class.toString();
    public static String FORGET_ID_TAG = "forget_my_id";
    public static String LOGIN_BY_MOBILE = "login_by_mobile";
    private static final int PERMISSION_REQUEST_ID = 101;
    /**
     * Pattern for the selected country. It stays empty until the rules arrive, and each spinner
     * selection replaces it.
     */
    String regex;
    /**
     * The spinner adapter is built from this same list, so a spinner position indexes straight
     * into response to get the matching countryCode and prefix.
     */
    MobileValidationResponse mobileValidationResponse;
    @BindView(R.id.productSpinner)
    Spinner mSpinnerInternational;
    @BindView(R.id.mobile_number_edt)
    EditText mMobileNumber;
    @BindView(R.id.next)
    Button mNext;
    public String parent;
    @BindView(R.id.layout_first_name)
    TextInputLayout mobTil;
    private VerifyMobileNumberPresenter mPresenter;
    /**
     * The presenter reads this once, when initViews creates it. setGuestUser must therefore run
     * before onActivityCreated for the presenter to see the value; the OTP dialog reads the field
     * again later.
     */
    private boolean isGuest;
    private boolean isForgetID;


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initViews();
    }

    private void initViews() {
        mPresenter = new VerifyMobileNumberPresenter(this, mActivity, isGuest);
        mNext.setOnClickListener(this);
        // Until the rules load, regex is empty and the text watcher skips all checks.
        mPresenter.getMobileValidationRules();
        mSpinnerInternational.setOnItemSelectedListener(this);
        mMobileNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Nothing is checked or cleared while no pattern is known.
                if (!DisplayUtils.isEmptyOrNull(regex)) {

                    // String.matches must match the whole text. With a pattern such as \d{10},
                    // "98765" shows the grey icon and "9876543210" shows the tick.
                    if (s.toString().matches(regex)) {
                        Drawable left = mActivity.getResources().getDrawable(R.drawable.green_tick);
                        left.setBounds(0, 0, left.getIntrinsicWidth(), left.getIntrinsicHeight());
                        mMobileNumber.setCompoundDrawables(null, null, left, null);
                        // This event fires on every change that leaves a matching number, not only
                        // the first one.
                        if (isForgetID) {
                            Utils.trackEvent(getActivity(), "Forgot Password", "Forgot Password", "Login id entered", logEventRequest);
                        } else {
                            Utils.trackEvent(getActivity(), "Register", "Register", "Mobile entered", logEventRequest);
                        }
                    } else {
                        Drawable left = mActivity.getResources().getDrawable(R.drawable.right_grey);
                        left.setBounds(0, 0, left.getIntrinsicWidth(), left.getIntrinsicHeight());
                        mMobileNumber.setCompoundDrawables(null, null, left, null);
                    }
                    // Because this sits inside the regex check, an error shown before the rules
                    // load stays until a pattern is known.
                    if (s.toString().length() > 0) {
                        mobTil.setError(null);

                    }

                }
            }
        });
        mMobileNumber.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's "done" action submits the number like the next button
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    DisplayUtils.hideKeyboard(getActivity());
                    // Same steps as the next button in onClick. The country code comes from the
                    // list entry at the spinner's current position.
                    if (mPresenter.validateFields(regex)) {
                        mPresenter.verifyMobileNumber(DisplayUtils.ToString(mobileValidationResponse.response.get(mSpinnerInternational.getSelectedItemPosition()).countryCode));
                        if (DisplayUtils.isEmptyOrNull(parent)) {
                            UserAgent.getInstance().setMobileNumber(getMobileNumber());
                        } else {
                            UserAgent.getInstance().setmParentMobileNumber(getMobileNumber());
                        }
                    }
                    // Returning true consumes the done action, so the keyboard's default handling
                    // does not also run.
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {

        // The keyboard is hidden only while the fragment has an activity; the click is handled
        // either way.
        if (mActivity != null) {
            DisplayUtils.hideKeyboard(mActivity);
        }
        switch (v.getId()) {
            case R.id.next:
                if (mPresenter.validateFields(regex)) {
                    mPresenter.verifyMobileNumber(DisplayUtils.ToString(mobileValidationResponse.response.get(mSpinnerInternational.getSelectedItemPosition()).countryCode));
                    // An empty parent stores the number as the user's own. Any other value stores
                    // it as the parent's number.
                    if (DisplayUtils.isEmptyOrNull(parent)) {
                        UserAgent.getInstance().setMobileNumber(getMobileNumber());
                    } else {
                        UserAgent.getInstance().setmParentMobileNumber(getMobileNumber());
                    }
                }
                break;


        }

    }

    @Override
    public void showMessage(String msg) {

        // Enabling the error area first makes sure the message gets space under the field.
        mobTil.setErrorEnabled(true);
        mobTil.setError(msg);
    }


    @Override
    public String getMobileNumber() {

        return mMobileNumber.getText().toString();
    }

    @Override
    public void setMobileNumberError(String message) {
        // The error goes on the EditText itself. showMessage puts its error on the surrounding
        // TextInputLayout.
        mMobileNumber.setError(message);
    }

    @Override
    public void showOTPDialog() {
        // The presenter may call this after the fragment is detached. In that case nothing is
        // shown.
        if (isAdded()) {
            EnterOTPDialog dialog = new EnterOTPDialog();
            Bundle bundle = new Bundle();
            // FRAGMENT_TYPE tells the dialog which flow it belongs to: forget-ID or this
            // fragment's TAG.
            if (isForgetID) {
                bundle.putString(EnterOTPDialog.FRAGMENT_TYPE, FORGET_ID_TAG);
            } else {
                bundle.putString(EnterOTPDialog.FRAGMENT_TYPE, TAG);
            }
            dialog.setArguments(bundle);
            dialog.setGuestUser(isGuest);
            dialog.setCallingFragmentView(this);
            dialog.setPrefix(mobileValidationResponse.response.get(mSpinnerInternational.getSelectedItemPosition()).prefix);
            dialog.setCountryCode(mobileValidationResponse.response.get(mSpinnerInternational.getSelectedItemPosition()).countryCode);
            // The parent variant also passes the country code along with the number.
            if (DisplayUtils.isEmptyOrNull(parent)) {
                dialog.setMobileNumber(mMobileNumber.getText().toString());
            } else {
                dialog.setParentMobileNumber(mMobileNumber.getText().toString(), mobileValidationResponse.response.get(mSpinnerInternational.getSelectedItemPosition()).countryCode);
            }

            FragmentTransaction ft = mActivity.getFragmentManager().beginTransaction();
            ft.add(dialog, "OTP");
            // Allowing state loss lets the dialog open even after the activity has saved its
            // state.
            ft.commitAllowingStateLoss();
        }
    }


    @Override
    public void setInternationalMobile(MobileValidationResponse response) {
        setAdapterMobileRegex(response);
    }

    public void setAdapterMobileRegex(MobileValidationResponse response) {
        // The field is overwritten even when the new response is null or empty. In that case the
        // spinner and regex keep their old values.
        mobileValidationResponse = response;
        if (response != null && response.response != null && response.response.size() > 0) {
            InterPhoneAdapter adapter = new InterPhoneAdapter(
                    getActivity(), android.R.layout.simple_spinner_item, response.response);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            mSpinnerInternational.setAdapter(adapter);
            // Selecting item 0 and taking its regex keeps the pattern in step with the displayed
            // country before any selection callback arrives.
            mSpinnerInternational.setSelection(0);
            regex = DisplayUtils.ToString(response.response.get(0).regex);
        }
    }

    public void setGuestUser(boolean isGuest) {
        this.isGuest = isGuest;
    }

    /**
     * Any non-empty value sends the number to the parent slot.
     */
    public void setParent(String parent) {
        this.parent = parent;
    }

    public void setIsForgetID(boolean isForgetID) {
        this.isForgetID = isForgetID;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        // Here parent is the AdapterView argument, which hides the String field of the same name.
        // The type check ignores selections made before the country adapter is installed.
        if (((Spinner) parent).getAdapter() instanceof InterPhoneAdapter) {

            MobileValidationResponse.Response operator = (MobileValidationResponse.Response) mSpinnerInternational.getSelectedItem();

            regex = DisplayUtils.ToString(operator.regex);
            // Re-checks the text already typed against the new country's pattern. Unlike the text
            // watcher, this sends no analytics event.
            if (mMobileNumber.getText().toString().matches(regex)) {
                Drawable left = mActivity.getResources().getDrawable(R.drawable.green_tick);
                left.setBounds(0, 0, left.getIntrinsicWidth(), left.getIntrinsicHeight());
                mMobileNumber.setCompoundDrawables(null, null, left, null);
            } else {
                Drawable left = mActivity.getResources().getDrawable(R.drawable.right_grey);
                left.setBounds(0, 0, left.getIntrinsicWidth(), left.getIntrinsicHeight());
                mMobileNumber.setCompoundDrawables(null, null, left, null);
            }
            if (mMobileNumber.getText().toString().length() > 0) {
                mobTil.setError(null);
            }
        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public int getFragmentLayout() {
        return R.layout.activity_verify_mobile_number;
    }
}
