/*
 * Runs the school fee payment screen: the user picks a school, class and section, enters student,
 * parent, contact and fee details, gets a server-computed payable amount and hashes, and pays
 * through the PayU SDK. On creation it asks FeePaymentPresenter for schools and states; the
 * presenter answers through the FeePaymentView callbacks below, which fill the spinners, prefill
 * the form and store the fee for the chosen section. Choosing debit card, net banking or a credit
 * card option requests a quote with placeOrder false, which only shows the fee breakdown. Pressing
 * pay requests again with placeOrder true, and the response then opens the SDK screen, whose
 * result returns to onActivityResult. Editing either amount or changing a spinner clears the
 * breakdown and the payment-mode choice, so a new quote has to be requested before paying.
 */
package com.evvalor.educomp.feepayment.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.evvalor.educomp.R;
import com.evvalor.educomp.bookstore.model.io.BookStorePaymentResponse;
import com.evvalor.educomp.core.UserAgent;
import com.evvalor.educomp.core.commonutilities.FlipCustomSpinner;
import com.evvalor.educomp.core.commonutilities.StateSpinnerAdapter;
import com.evvalor.educomp.core.model.State;
import com.evvalor.educomp.core.model.User;
import com.evvalor.educomp.core.ui.BaseFragment;
import com.evvalor.educomp.feepayment.adapter.SchoolSelectionAdapter;
import com.evvalor.educomp.feepayment.adapter.SectionSelectionAdapter;
import com.evvalor.educomp.feepayment.model.FeeSchools;
import com.evvalor.educomp.feepayment.model.io.response.GetAccountDetailResponse;
import com.evvalor.educomp.feepayment.model.io.response.GetFeeBySectionCodeResponse;
import com.evvalor.educomp.feepayment.presenter.FeePaymentPresenter;
import com.evvalor.educomp.learn.dropdown.ClassSpinnerAdapter;
import com.evvalor.educomp.onboarding.model.Section;
import com.evvalor.educomp.onboarding.model.io.response.GetClassesBySchoolCodeResponse;
import com.evvalor.educomp.util.Constants;
import com.evvalor.educomp.util.DisplayUtils;
import com.evvalor.educomp.util.Utils;
import com.google.android.material.textfield.TextInputLayout;
import com.payu.india.Model.PaymentParams;
import com.payu.india.Model.PayuConfig;
import com.payu.india.Model.PayuHashes;
import com.payu.india.Payu.Payu;
import com.payu.payuui.Activity.PayUBaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Serves as the click listener for the pay button and every radio button, the item listener for
 * all five spinners, and the view the presenter reports back to.
 */
public class FeePaymentFragment extends BaseFragment implements View.OnClickListener,
        AdapterView.OnItemSelectedListener, FeePaymentView {

    @BindView(R.id.payment_mode_group)
    RadioGroup mPaymentModeGroup;

    @BindView(R.id.credit_card)
    RadioButton mCreditCard;

    @BindView(R.id.net_banking)
    RadioButton mNetBanking;

    @BindView(R.id.debit_card)
    RadioButton mDebitCard;

    @BindView(R.id.pay_fee)
    Button mPayFee;

    @BindView(R.id.student_firstname)
    EditText mStudentFirstName;

    @BindView(R.id.parent_name_1)
    EditText mParentName1;

    @BindView(R.id.monthly_fee)
    EditText mMonthlyFee;

    @BindView(R.id.transport_amount)
    EditText mTransportAmount;

    @BindView(R.id.transport_group)
    RadioGroup mTransportGroup;

    @BindView(R.id.email)
    EditText mEmail;

    @BindView(R.id.mobile_number)
    EditText mMobileNumber;

    @BindView(R.id.paying_for)
    Spinner mPayingFor;

    @BindView(R.id.school_name)
    FlipCustomSpinner mSchoolNameSpinner;

    @BindView(R.id.class_name)
    FlipCustomSpinner mClassNameSpinner;

    @BindView(R.id.section_name)
    FlipCustomSpinner mSectionNameSpinner;

    @BindView(R.id.credit_card_group)
    RadioGroup mCreditCardGroup;

    @BindView(R.id.visa_master)
    RadioButton mVisaMaster;

    @BindView(R.id.amex_others)
    RadioButton mAmexOthers;

    @BindView(R.id.total_amount_payable)
    EditText mTotalAountPayable;

    @BindView(R.id.credit_card_options)
    LinearLayout mCreditCardOptions;

    @BindView(R.id.reg_no)
    EditText mRegNo;

    @BindView(R.id.street_address)
    EditText mAddress;

    @BindView(R.id.state_spinner)
    FlipCustomSpinner mStateSpinner;

    /**
     * Holds the sections of the selected class; every caller of setSectionSpinner passes this same
     * list, so spinner positions index straight into it, and position 0 is treated as no choice.
     */
    public List<Section> mSectionListWithCaption = new ArrayList<>();
    public SchoolSelectionAdapter mSchoolSelectionAdapter;

    @BindView(R.id.transport_heading)
    TextView mTransportHeading;

    @BindView(R.id.splitted_fees)
    LinearLayout mSplittedFees;

    @BindView(R.id.fee_amount_label)
    TextView mFeeAmountLabel;

    @BindView(R.id.fee_amount)
    TextView mFeeAmountFinal;

    @BindView(R.id.convenience_label)
    TextView mConvenienceLabel;

    @BindView(R.id.convenience_amount)
    TextView mConvenienceAmount;

    @BindView(R.id.pg_charges_label)
    TextView mPgChargesLabel;

    @BindView(R.id.pg_charges)
    TextView mPgCharges;

    @BindView(R.id.pg_message)
    TextView mPgMsg;

    @BindView(R.id.mobile_code)
    EditText mMobileCode;

    @BindView(R.id.transport_amount_textinput)
    TextInputLayout mTransportAmountTextInput;

    @BindView(R.id.transport_yes)
    RadioButton mTransportYes;

    @BindView(R.id.transport_no)
    RadioButton mTransportNo;


    private SectionSelectionAdapter mSectionSelectionAdapter;

    private ClassSpinnerAdapter mClassSpinnerAdapter;

    /**
     * Set by the credit card, debit card and net banking clicks; sent with the hash request and
     * set as the gateway in PaymentParams.
     */
    private String mPaymentMode = "";
    /**
     * Filled only by the Visa/Master or Amex click and reset to empty when debit card or net
     * banking is chosen.
     */
    private String mCreditCardOptionnValue = "";

    private PaymentParams mPaymentParams;
    private PayuConfig payuConfig;
    /**
     * Set from the paying_for spinner only when its text is one of the four known periods;
     * otherwise it keeps its previous value, which starts as null.
     */
    private String mPaymentDuration;

    /**
     * Amount typed in the monthly fee field, parsed in generateHashFromServer; 0 when the field is
     * blank.
     */
    private float mUsersEnteredFee;
    /**
     * Tuition and other-fee shares of the entered amount, worked out in generateHashFromServer and
     * sent both to the server and in udf1 and udf2.
     */
    private float mTuitionsFee;
    private float mOthersFee;
    /**
     * Part of the entered amount above tuition plus other fees; it is added to the tuition share.
     */
    private float mOthersExtraFee;
    /**
     * Transport amount exactly as typed, or "0" when blank; sent to the server and in udf3.
     */
    private String transAmount;
    /**
     * Monthly fee plus transport amount as a float string, used as the amount for the hash
     * request.
     */
    private String mAmountHashCreation;

    /**
     * Section code of the chosen section as a string, sent with the hash request.
     */
    private String mSelectedSection;

    private String mSelectedClassName;

    private String mSelectedSectionName;

    /**
     * Last fee response without an error; generateHashFromServer splits the entered amount against
     * its first asset's tuition and other fees.
     */
    private GetFeeBySectionCodeResponse feeBySectionCodeResponse = null;

    private List<com.evvalor.educomp.onboarding.model.Class> mClassList = new ArrayList<>();

    /**
     * Schools shown in the school spinner; the same list is handed to the adapter, so a spinner
     * position indexes it directly.
     */
    private List<FeeSchools> mSchoolsList = new ArrayList<>();

    private FeePaymentPresenter mFeePaymentPresenter;

    private ArrayAdapter<String> dataAdapter;
    private String mSchoolCode;

    /**
     * Set true by updateUI when the account's school code is found in mSchoolsList, which makes
     * the school spinner jump to that entry.
     */
    private boolean mSchoolMatched = false;

    private int mSchoolMatchedIndex;

    private String mSchoolName;

    private String mSchoolAyid;

    /**
     * Monthly fee text kept so that a change of state, which clears the fee fields, can put it
     * back.
     */
    private String classFee = "";

    private PayuHashes mPayuHashes;

    /**
     * True only on the pay-button path; handleGenerateHashResponse opens the SDK screen only when
     * it is true, so a payment-mode click just refreshes the breakdown.
     */
    private boolean placeOrder = false;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The presenter, the adapters and the listeners are all set up here, after the bound views
        // exist.
        super.onActivityCreated(savedInstanceState);

        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        mCurrentScreen = 68;

        // The presenter reports back through the FeePaymentView methods of this fragment.
        mFeePaymentPresenter = new FeePaymentPresenter(this, getActivity());

        // Periods come from a string array; the paying_for branch of onItemSelected compares the
        // shown text to four literal period names.
        dataAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item,
                getResources().getStringArray(R.array.payfor_array));

        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        mPayingFor.setAdapter(dataAdapter);
        mPayingFor.setSelection(0);

        // Every radio button goes through onClick, so a payment-mode or transport choice can run
        // validation or request a quote as soon as it is tapped.
        mPayFee.setOnClickListener(this);
        mCreditCard.setOnClickListener(this);
        mDebitCard.setOnClickListener(this);
        mNetBanking.setOnClickListener(this);
        mVisaMaster.setOnClickListener(this);
        mAmexOthers.setOnClickListener(this);
        mTransportYes.setOnClickListener(this);
        mTransportNo.setOnClickListener(this);

        // All five spinners share onItemSelected, which tells them apart by view id.
        mSchoolNameSpinner.setOnItemSelectedListener(this);
        mClassNameSpinner.setOnItemSelectedListener(this);
        mSectionNameSpinner.setOnItemSelectedListener(this);
        mPayingFor.setOnItemSelectedListener(this);
        mStateSpinner.setOnItemSelectedListener(this);

        setTypeFace();

        // Gives the PayU SDK the activity before any payment screen is opened.
        Payu.setInstance(this.getActivity());

        // Both requests are asynchronous; results arrive in showSchoolSpinner and updateStateList.
        mFeePaymentPresenter.getSchools();

        mFeePaymentPresenter.getStateList();

        // Any edit to either amount field clears the quoted breakdown through GenericTextWatcher,
        // so a stale payable amount is never left on screen with a checked payment mode.
        mMonthlyFee.addTextChangedListener(new GenericTextWatcher(mMonthlyFee));
        mTransportAmount.addTextChangedListener(new GenericTextWatcher(mTransportAmount));
    }

    /**
     * Gives the form's text fields, labels and pay button the shared regular typeface.
     */
    public void setTypeFace() {
        mStudentFirstName.setTypeface(DisplayUtils.TYPEFACE_PROXIMA_REGULAR);
        mParentName1.setTypeface(DisplayUtils.TYPEFACE_PROXIMA_REGULAR);
        mMonthlyFee.setTypeface(DisplayUtils.TYPEFACE_PROXIMA_REGULAR);
        mEmail.setTypeface(DisplayUtils.TYPEFACE_PROXIMA_REGULAR);
        mMobileCode.setTypeface(DisplayUtils.TYPEFACE_PROXIMA_REGULAR);
        mMobileNumber.setTypeface(DisplayUtils.TYPEFACE_PROXIMA_REGULAR);
        mPayFee.setTypeface(DisplayUtils.TYPEFACE_PROXIMA_REGULAR);
        mTotalAountPayable.setTypeface(DisplayUtils.TYPEFACE_PROXIMA_REGULAR);
        mRegNo.setTypeface(DisplayUtils.TYPEFACE_PROXIMA_REGULAR);
        mFeeAmountLabel.setTypeface(DisplayUtils.TYPEFACE_PROXIMA_REGULAR);
        mFeeAmountFinal.setTypeface(DisplayUtils.TYPEFACE_PROXIMA_REGULAR);
        mConvenienceLabel.setTypeface(DisplayUtils.TYPEFACE_PROXIMA_REGULAR);
        mConvenienceAmount.setTypeface(DisplayUtils.TYPEFACE_PROXIMA_REGULAR);
        mPgChargesLabel.setTypeface(DisplayUtils.TYPEFACE_PROXIMA_REGULAR);
        mPgCharges.setTypeface(DisplayUtils.TYPEFACE_PROXIMA_REGULAR);
        mTransportAmount.setTypeface(DisplayUtils.TYPEFACE_PROXIMA_REGULAR);
        mTransportHeading.setTypeface(DisplayUtils.TYPEFACE_PROXIMA_REGULAR);

    }

    @Override
    public int getFragmentLayout() {
        // Layout inflated by BaseFragment for this screen.
        return R.layout.activity_feepayment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Runs for every result, so the payment mode and the breakdown must be chosen again after
        // any return, whether the payment succeeded or not.
        clearAmountPeriodicSelection();
        // See which child activity is calling us back.
        if (requestCode == 100) {
            // No data intent is treated as a cancelled payment and only gets a toast.
            if (data != null) {
                String status = "";
                // If the extra is missing or is not JSON with a status, status stays "" and the
                // failure message is shown.
                try {
                    JSONObject object = new JSONObject(data.getStringExtra("payu_response"));
                    status = object.getString("status");
                } catch (Exception e) {

                }
                String message;
                // Only the exact string "success" counts as a successful payment; any other status
                // is reported as a failure.
                if (status.equals("success")) {
                    message = getResources().getString(R.string.payment_success);
                    Utils.trackEvent(getActivity(), "Fee Payment", "Fee Payment", "Success", logEventRequest);
                } else {
                    message = getResources().getString(R.string.payment_failure);
                    Utils.trackEvent(getActivity(), "Fee Payment", "Fee Payment", "Failed", logEventRequest);
                }
                // Non-cancelable dialog, so the user has to acknowledge the outcome with OK.
                new AlertDialog.Builder(getActivity()).setCancelable(false)
                        .setMessage(message)
                        .setPositiveButton(android.R.string.ok,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        dialog.dismiss();
                                    }
                                }).show();
            }
            else {
                Toast.makeText(getActivity(), getString(R.string.payment_cancel), Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The pay button validates the form, requires a payment mode, and for credit cards
            // also requires a card option, before asking for the hash with placeOrder true.
            case R.id.pay_fee:
                Utils.trackEvent(getActivity(), "Fee Payment", "Fee Payment", "", logEventRequest);
                if (validateFieldsForPaymentMode()) {
                    if (mPaymentModeGroup.getCheckedRadioButtonId() == -1) {
                        DisplayUtils.showSnackBar(getActivity().getWindow().findViewById(android.R.id.content), getActivity().getString(R.string.payment_mode_validation));
                    } else {
                        if (mCreditCard.isChecked()) {
                            if (mCreditCardGroup.getCheckedRadioButtonId() == -1) {
                                DisplayUtils.showSnackBar(getActivity().getWindow().findViewById(android.R.id.content), getActivity().getString(R.string.select_ccoption));
                            } else {
                                placeOrder = true;
                                generateHashFromServer();
                            }
                        } else {
                            placeOrder = true;
                            generateHashFromServer();
                        }
                    }
                }
                break;
            // Choosing credit card shows the card options only when the form is valid; the card
            // option is cleared so that picking it is what requests the quote.
            case R.id.credit_card:
                mPaymentMode = Constants.CREDIT_CARD;
                if (validateFieldsForPaymentMode()) {
                    mCreditCardOptions.setVisibility(View.VISIBLE);
                }
                mCreditCardGroup.clearCheck();
                break;
            // A card option needs a checked payment mode; otherwise the option is unchecked again
            // and a snackbar explains why. The form is not validated again here.
            case R.id.visa_master:
                if (mPaymentModeGroup.getCheckedRadioButtonId() == -1) {
                    mCreditCardGroup.clearCheck();
                    DisplayUtils.showSnackBar(getActivity().getWindow().findViewById(android.R.id.content), getResources().getString(R.string.validation_credit_card));
                } else {
                    mCreditCardOptionnValue = Constants.CREDIT_CARD_OPTION_VISA;
                    placeOrder = false;
                    generateHashFromServer();
                }
                break;

            case R.id.amex_others:
                if (mPaymentModeGroup.getCheckedRadioButtonId() == -1) {
                    mCreditCardGroup.clearCheck();
                    DisplayUtils.showSnackBar(getActivity().getWindow().findViewById(android.R.id.content), getResources().getString(R.string.validation_credit_card));
                } else {
                    mCreditCardOptionnValue = Constants.CREDIT_CARD_OPTION_AMEX;
                    placeOrder = false;
                    generateHashFromServer();
                }
                break;

            // Debit card hides the card options and clears any card choice before asking for a
            // preview quote; if the form is invalid the radio choice is cleared again.
            case R.id.debit_card:
                mPaymentMode = Constants.DEBIT_CARD;
                mCreditCardOptionnValue = "";
                mCreditCardOptions.setVisibility(View.GONE);

                if (validateFieldsForPaymentMode()) {
                    placeOrder = false;
                    generateHashFromServer();
                } else {
                    clearButtonSelection();
                }

                break;
            // Net banking follows the same steps as debit card, with its own payment mode.
            case R.id.net_banking:
                mPaymentMode = Constants.NET_BANKING;
                mCreditCardOptionnValue = "";

                mCreditCardOptions.setVisibility(View.GONE);

                if (validateFieldsForPaymentMode()) {
                    placeOrder = false;
                    generateHashFromServer();
                } else {
                    clearButtonSelection();
                }

                break;
            // Showing or hiding the transport amount changes the total, so any quote is cleared;
            // choosing no also empties the amount so it is not sent.
            case R.id.transport_yes:
                mTransportAmountTextInput.setVisibility(View.VISIBLE);
                clearButtonSelection();
                break;
            case R.id.transport_no:
                mTransportAmountTextInput.setVisibility(View.GONE);
                mTransportAmount.setText("");
                clearButtonSelection();
                break;
        }
    }

    /**
     * Resets the payment-mode and card-option radio groups, empties the total and the three
     * breakdown amounts, and hides the breakdown. None of these views has a text watcher, so this
     * does not call itself again.
     */
    public void clearAmountPeriodicSelection() {

        mPaymentModeGroup.clearCheck();
        mCreditCardGroup.clearCheck();

        mTotalAountPayable.setText("");

        mFeeAmountFinal.setText("");
        mConvenienceAmount.setText("");
        mPgCharges.setText("");


        mSplittedFees.setVisibility(View.GONE);
    }

    /**
     * Also tells the paying_for adapter its data changed, so that spinner redraws.
     */
    public void clearButtonSelection() {
        clearAmountPeriodicSelection();
        dataAdapter.notifyDataSetChanged();
    }

    /**
     * Checks run in a fixed order and stop at the first failure, each showing its own message or
     * field error, so the user sees one problem at a time.
     */
    private boolean validateFieldsForPaymentMode() {
        // For each spinner, position 0 counts as no selection. An empty class or section spinner
        // means the school or class has none, shown with its own message; for example, a chosen
        // school with no classes yields select_school_withclass.
        if (mSchoolNameSpinner.getCount() > 0) {
            if (mSchoolNameSpinner.getSelectedItemPosition() == 0) {
                showMessage(getResources().getString(R.string.select_school));
                return false;
            }
            if (mClassNameSpinner.getCount() > 0) {
                if (mClassNameSpinner.getSelectedItemPosition() == 0) {
                    showMessage(getResources().getString(R.string.select_class));
                    return false;
                }

                if (mSectionNameSpinner.getCount() > 0) {
                    if (mSectionNameSpinner.getSelectedItemPosition() == 0) {
                        showMessage(getResources().getString(R.string.select_section));
                        return false;
                    }
                } else {
                    showMessage(getActivity().getString(R.string.select_class_withsection));
                    return false;
                }
            } else {
                showMessage(getActivity().getString(R.string.select_school_withclass));
                return false;
            }
        } else {
            showMessage(getResources().getString(R.string.select_school));
            return false;
        }

        if (DisplayUtils.isEmptyOrNull(DisplayUtils.getTrimmedText(mStudentFirstName))) {
            mStudentFirstName.setError(getActivity().getString(R.string.student_name_validation));
            return false;
        }

        if (DisplayUtils.isEmptyOrNull(DisplayUtils.getTrimmedText(mParentName1))) {
            mParentName1.setError(getActivity().getString(R.string.parent_name_validation));
            return false;
        }

        if (DisplayUtils.isEmptyOrNull(DisplayUtils.getTrimmedText(mAddress))) {
            showMessage(getActivity().getString(R.string.address_empty));
            return false;
        }

        // A state is required, and an empty state list fails the same way as no selection.
        if (mStateSpinner.getCount() == 0 || mStateSpinner.getSelectedItemPosition() == 0) {
            showMessage(getActivity().getString(R.string.state_empty));
            return false;
        }

        if (DisplayUtils.isEmptyOrNull(DisplayUtils.getTrimmedText(mEmail))) {
            mEmail.setError(getString(R.string.validation_email));
            return false;
        } else if (!Utils.isValidEmailMail(DisplayUtils.getTrimmedText(mEmail))) {
            mEmail.setError(getActivity().getString(R.string.error_invalid_email));
            return false;
        }

        if (DisplayUtils.isEmptyOrNull(DisplayUtils.getTrimmedText(mMobileNumber))) {
            mMobileNumber.setError(getString(R.string.validation_mobile_number));
            return false;
        } else if (DisplayUtils.getTrimmedText(mMobileNumber).length() != 10) {
            mMobileNumber.setError(getActivity().getString(R.string.mobile_invalid));
            return false;
        }

        // The transport yes/no choice is required even when no transport fee is paid.
        if (mTransportGroup.getCheckedRadioButtonId() == -1) {
            DisplayUtils.showSnackBar(getActivity().getWindow().findViewById(android.R.id.content), getActivity().getString(R.string.transportation_fee_validation));
            return false;

        }

        // When the transport field is shown it must hold a non-zero number; for example "0.00" and
        // "abc" both fail.
        if (mTransportAmountTextInput.getVisibility() == View.VISIBLE &&
                (mTransportAmount.getText() == null ||
                        mTransportAmount.getText().toString().trim().length() <= 0 ||
                        isZeroOrNotANumber(mTransportAmount.getText().toString().trim()))) {
            mTransportAmount.setError(getString(R.string.validation_transport_amount));
            return false;
        }

        // At least one amount must be typed; these two checks use the untrimmed text.
        if (TextUtils.isEmpty(mMonthlyFee.getText()) && TextUtils.isEmpty(mTransportAmount.getText())) {
            DisplayUtils.showSnackBar(getView(), getActivity().getString(R.string.fee_amount_validation));
            return false;
        }

        return true;
    }

    /**
     * Returns true when the text is not a number or parses to zero; for example "0" gives true,
     * "x" gives true and "-5" gives false.
     */
    private static boolean isZeroOrNotANumber(String text) {
        try {
            return Double.parseDouble(text) == 0;
        } catch (NumberFormatException e) {
            return true;
        }
    }

    @Override
    public void updateStateList(List<State> stateList) {
        // Presenter callbacks can arrive after the fragment is detached, so the adapter is only
        // built while it is attached.
        if (getActivity() != null && isAdded()) {
            StateSpinnerAdapter stateSpinnerAdapter = new StateSpinnerAdapter(getActivity(), android.R.layout.simple_spinner_item, stateList, true);
            stateSpinnerAdapter
                    .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            mStateSpinner.setAdapter(stateSpinnerAdapter);
        }
    }

    /**
     * generate hash fromserver
     */
    public void generateHashFromServer() {
        // A blank monthly fee counts as 0; any other text is parsed as a float.
        String usersEnteredFee;
        usersEnteredFee = mMonthlyFee.getText().toString().trim();
        if (!usersEnteredFee.equals("")) {
            mUsersEnteredFee = Float.valueOf(mMonthlyFee.getText().toString().trim());
        } else {
            mUsersEnteredFee = 0;
        }
        // Splits the entered amount into tuition first, then other fees, and adds anything beyond
        // both to tuition. With tuition 1000 and other 200: entering 1500 gives tuition 1300 and
        // other 200; entering 1100 gives tuition 1000 and other 100; entering 800 gives tuition
        // 800 and other 0.
        try {
            // Without a stored fee response, or when its first asset has no tuition value, the
            // whole amount goes to tuition.
            if (feeBySectionCodeResponse != null && feeBySectionCodeResponse.assets.get(0).tutionFees != null) {
                mTuitionsFee = Float.valueOf(feeBySectionCodeResponse.assets.get(0).tutionFees);
                mOthersFee = Float.valueOf(feeBySectionCodeResponse.assets.get(0).otherFees);
                if (mUsersEnteredFee >= mTuitionsFee) {
                    float remainingFee = mUsersEnteredFee - mTuitionsFee;
                    if (remainingFee >= mOthersFee) {
                        mOthersExtraFee = remainingFee - mOthersFee;
                        if (mOthersExtraFee > 0) {
                            mTuitionsFee = mTuitionsFee + mOthersExtraFee;
                        }
                    } else {
                        mOthersFee = remainingFee;
                    }
                } else {
                    mTuitionsFee = mUsersEnteredFee;
                    mOthersFee = 0;
                }
            } else {
                mTuitionsFee = mUsersEnteredFee;
                mOthersFee = 0;
            }
        } catch (Exception e) {
            mTuitionsFee = mUsersEnteredFee;
            mOthersFee = 0;
        }

        // The hash amount adds transport to the monthly fee as floats; for example 1500 and 250
        // give "1750.0", while transAmount keeps "250" as typed.
        if (!mTransportAmount.getText().toString().trim().equals("")) {
            transAmount = mTransportAmount.getText().toString().trim();
            mAmountHashCreation = String.valueOf(mUsersEnteredFee + Float.valueOf(mTransportAmount.getText().toString().trim()));
        } else {
            transAmount = "0";
            mAmountHashCreation = String.valueOf(mUsersEnteredFee);
        }

        // With no state selected an empty state id is sent.
        State selectedState = (State) mStateSpinner.getSelectedItem();
        String stateId = selectedState != null ? selectedState.stateId : "";

        // placeOrder is sent with the request and is also read from the field when the response
        // reaches handleGenerateHashResponse.
        mFeePaymentPresenter.getHashFromServer(mAmountHashCreation, DisplayUtils.getTrimmedText(mEmail), mPaymentDuration,
                DisplayUtils.getTrimmedText(mStudentFirstName), DisplayUtils.getTrimmedText(mMobileNumber), mPaymentMode,
                mSelectedSection, mCreditCardOptionnValue, String.valueOf(mTuitionsFee), String.valueOf(mOthersFee), transAmount,mSchoolName,
                mSchoolAyid, DisplayUtils.getTrimmedText(mRegNo), DisplayUtils.getTrimmedText(mParentName1), mSelectedSectionName, mSelectedClassName,
                stateId, DisplayUtils.getTrimmedText(mAddress), placeOrder);
    }

    /**
     * Uses the config, params and hashes built by handleGenerateHashResponse, so it must only run
     * after a successful response; request code 100 is the one onActivityResult looks for.
     */
    public void launchSdkUI() {
        Intent intent = new Intent(this.getActivity(), PayUBaseActivity.class);
        intent.putExtra("payuConfig", payuConfig);
        intent.putExtra("payment_params", mPaymentParams);
        intent.putExtra("payu_hashes", mPayuHashes);
        startActivityForResult(intent, 100);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Every school, class and section change first clears both amounts and the quote, since
        // the fee depends on the selection.
        if (parent.getId() == R.id.school_name) {
            clearValuesOnSpinnerSelection();

            // Non-zero positions index mSchoolsList directly; the class list for that school
            // arrives in handleClassSectionSubjectResponse.
            if (mSchoolNameSpinner.getSelectedItemPosition() != 0) {
                mSchoolName=mSchoolsList.get(position).name;
                mSchoolAyid=mSchoolsList.get(position).ayid;
                mFeePaymentPresenter.getClassSectionSubject(mSchoolsList.get(position).schoolCode, mSchoolsList.get(position).ayid);

            } else {
                // Going back to position 0 empties the class and section spinners with fresh
                // lists, so no stale choices remain.
                mSectionListWithCaption = new ArrayList<>();
                mClassList = new ArrayList<>();
                setSectionSpinner(mSectionListWithCaption);
                setClassSpinner(mClassList);
            }

        } else if (parent.getId() == R.id.class_name) {
            clearValuesOnSpinnerSelection();

            if (mClassNameSpinner.getSelectedItemPosition() != 0) {

                // The section list comes from the chosen class and becomes the list that section
                // positions index.
                mSectionListWithCaption = mClassList.get(position).section;
                mSelectedClassName = mClassList.get(position).className;

                setSectionSpinner(mSectionListWithCaption);
            } else {
                mSectionListWithCaption = new ArrayList<>();
                setSectionSpinner(mSectionListWithCaption);
            }
        } else if (parent.getId() == R.id.section_name) {
            clearValuesOnSpinnerSelection();

            // Stores the section's code and name for the hash request and fetches its fee, which
            // updateFee puts in the monthly fee field.
            if (mSectionNameSpinner.getSelectedItemPosition() != 0) {
                mSelectedSection = String.valueOf(mSectionListWithCaption.get(position).sectionCode);
                mSelectedSectionName = mSectionListWithCaption.get(position).sectionName;
                mFeePaymentPresenter.getFeeBySectionCode(String.valueOf(mSectionListWithCaption.get(position).sectionCode));
            }

        } else if (parent.getId() == R.id.paying_for) {

            // Only the four listed period names set the duration; any other text leaves it
            // unchanged, and an exception, for example from a null selected item, is ignored.
            try {
                if (mPayingFor.getSelectedItem().equals("Monthly")) {
                    mPaymentDuration = "Monthly";
                } else if (mPayingFor.getSelectedItem().equals("Quarterly")) {
                    mPaymentDuration = "Quarterly";
                } else if (mPayingFor.getSelectedItem().equals("Half-yearly")) {
                    mPaymentDuration = "Half-yearly";
                } else if (mPayingFor.getSelectedItem().equals("Yearly")) {
                    mPaymentDuration = "Yearly";
                }
            } catch (Exception e) {

            }
        } else if (parent.getId() == R.id.state_spinner) {
            // A state change clears the quote but keeps the fee typed so far; putting the text
            // back fires the watcher once more, which only clears the quote again.
            classFee = mMonthlyFee.getText().toString();
            clearValuesOnSpinnerSelection();
            mMonthlyFee.setText(classFee);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Both adapters must already have been created by setClassSpinner and setSectionSpinner before
     * this is called.
     */
    public void notifiyAdapters() {
        mClassSpinnerAdapter.notifyDataSetChanged();
        mSectionSelectionAdapter.notifyDataSetChanged();
    }


    /**
     * Builds a new adapter over the given list each time, so the spinner shows exactly that list.
     */
    public void setClassSpinner(List<com.evvalor.educomp.onboarding.model.Class> mClassList) {
        if (getActivity() != null && isAdded()) {
            mClassSpinnerAdapter = new ClassSpinnerAdapter(getActivity(), android.R.layout.simple_spinner_item, mClassList, false);
            mClassSpinnerAdapter
                    .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            mClassNameSpinner.setAdapter(mClassSpinnerAdapter);
        }
    }

    /**
     * Replaces the section adapter with one over the given list; callers pass
     * mSectionListWithCaption so positions line up with it.
     */
    public void setSectionSpinner(List<Section> mSectionList) {
        if (getActivity() != null && isAdded()) {
            mSectionSelectionAdapter = new SectionSelectionAdapter(getActivity(), android.R.layout.simple_spinner_item,
                    mSectionList);
            mSectionNameSpinner.setAdapter(mSectionSelectionAdapter);
        }
    }


    /**
     * Emptying each amount fires its text watcher, and then the quote is cleared directly as well.
     */
    public void clearValuesOnSpinnerSelection() {
        mTransportAmount.setText("");
        mMonthlyFee.setText("");

        clearAmountPeriodicSelection();
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    /**
     * Any presenter error also hides the loader and drops the quote, so a failed request never
     * leaves a payable amount on screen.
     */
    @Override
    public void showErrorMessage(String errorString) {
        hideLoader();
        clearAmountPeriodicSelection();
        DisplayUtils.showSnackBar(getView(), errorString);
    }

    @Override
    public void  showSchoolSpinner(List<FeeSchools> mSchoolsList)
    {
        // The list is stored even when detached, so later position lookups in onItemSelected and
        // updateUI use the same list the adapter shows.
        this.mSchoolsList=mSchoolsList;

        if (getActivity() != null && isAdded()) {
            mSchoolSelectionAdapter = new SchoolSelectionAdapter(getActivity(), android.R.layout.simple_spinner_item, this.mSchoolsList);
            mSchoolSelectionAdapter
                    .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            mSchoolNameSpinner.setAdapter(mSchoolSelectionAdapter);
        }
    }

    @Override
    public void showGuestUserDetails() {
        // Prefills email and mobile only when a user is logged in.
        User user= UserAgent.getInstance().getLoggedInUser();
        if(user!=null)
        {
            mEmail.setText(user.emailId);
            mMobileNumber.setText(user.mobileNumber);
        }
    }

    @Override
    public void updateUI(GetAccountDetailResponse getAccountDetailResponse) {

        // Student name is first plus last name, or only the first name when the last name is null
        // or empty.
        if (getAccountDetailResponse.userAccountView.lastName != null &&
                !getAccountDetailResponse.userAccountView.lastName.equals("")) {
            mStudentFirstName.setText(getAccountDetailResponse.userAccountView.firstName + " " + getAccountDetailResponse.userAccountView.lastName);
        } else {
            mStudentFirstName.setText(getAccountDetailResponse.userAccountView.firstName);
        }
        // Email and mobile prefer the logged-in user's values and fall back to the account
        // response. Unlike showGuestUserDetails, this reads the logged-in user without a null
        // check, so a logged-in user is expected here.
        if (UserAgent.getInstance().getLoggedInUser().emailId != null &&
                !UserAgent.getInstance().getLoggedInUser().emailId.equals(""))
            mEmail.setText(UserAgent.getInstance().getLoggedInUser().emailId);
        else
            mEmail.setText(getAccountDetailResponse.userAccountView.emailId);

        if(!DisplayUtils.isEmptyOrNull(UserAgent.getInstance().getLoggedInUser().addressLine1))
        {
            mAddress.setText(UserAgent.getInstance().getLoggedInUser().addressLine1);

        }

        if (UserAgent.getInstance().getLoggedInUser().mobileNumber != null &&
                !UserAgent.getInstance().getLoggedInUser().mobileNumber.equals(""))
            mMobileNumber.setText(UserAgent.getInstance().getLoggedInUser().mobileNumber);
        else
            mMobileNumber.setText(getAccountDetailResponse.userAccountView.mobileNumber);

        // The parent name is filled only for the role code "PAR", compared ignoring case.
        if (UserAgent.getInstance().getUserRole().schoolRoleCode.equalsIgnoreCase("PAR")) {
            if (UserAgent.getInstance().getLoggedInUser().lastName != null) {
                mParentName1.setText(UserAgent.getInstance().getLoggedInUser().firstName + " " + UserAgent.getInstance().getLoggedInUser().lastName);
            } else {
                mParentName1.setText(UserAgent.getInstance().getLoggedInUser().firstName);
            }
        }

        // Admission number and school code come from the first school entry of the account.
        mRegNo.setText(getAccountDetailResponse.userAccountView.school.get(0).admissionNo);

        mSchoolCode = getAccountDetailResponse.userAccountView.school.get(0).schoolCode;

        // Linear scan for the first school with the same code; it finds nothing if the school list
        // has not been loaded yet.
        for (int i = 0; i <= mSchoolsList.size() - 1; i++) {
            if (mSchoolsList.get(i).schoolCode.equals(mSchoolCode)) {
                mSchoolMatchedIndex = i;
                mSchoolMatched = true;
                break;
            }
        }

        // Selecting the school fires onItemSelected, which loads that school's classes.
        if (mSchoolMatched) {
            mSchoolNameSpinner.setSelection(mSchoolMatchedIndex);
        }


    }

    @Override
    public void handleGenerateHashResponse(BookStorePaymentResponse bookStorePaymentResponse) {

        // A response without an error fills the breakdown and builds everything the SDK screen
        // needs; with an error the quote is cleared.
        if (bookStorePaymentResponse.error == null) {
            mPaymentParams = new PaymentParams();

            mSplittedFees.setVisibility(View.VISIBLE);

            // The total is the server's payable amount, while the fee line shows the entered
            // monthly fee without transport.
            mTotalAountPayable.setText(String.valueOf(bookStorePaymentResponse.payableAmount));
            if (getActivity() != null && isAdded()) {
                mFeeAmountFinal.setText(getActivity().getString(R.string.inr, mUsersEnteredFee));
                mConvenienceAmount.setText(getActivity().getString(R.string.inr, bookStorePaymentResponse.convenienceCharges));
                mPgCharges.setText(getActivity().getString(R.string.inr, bookStorePaymentResponse.pgCharges));
            }

            if (!DisplayUtils.isEmptyOrNull(bookStorePaymentResponse.message)) {
                mPgMsg.setVisibility(View.VISIBLE);
                mPgMsg.setText(bookStorePaymentResponse.message);
            } else {
                mPgMsg.setVisibility(View.GONE);
            }

            // The SDK amount is the server's payable amount, not the locally summed one, and udf1
            // to udf3 carry the tuition, other-fee and transport shares sent to the server.
            mPaymentParams.setTxnId(bookStorePaymentResponse.txnid);
            mPaymentParams.setKey(Utils.merchantKey);
            mPaymentParams.setPg(mPaymentMode);
            mPaymentParams.setAmount(String.valueOf(bookStorePaymentResponse.payableAmount));
            mPaymentParams.setProductInfo("fee");
            mPaymentParams.setFirstName(mStudentFirstName.getText().toString().trim());
            mPaymentParams.setEmail(mEmail.getText().toString().trim());
            mPaymentParams.setSurl("https://marketplace.schoolpay.example/api/status/success");
            mPaymentParams.setFurl("https://marketplace.schoolpay.example/api/status/failure");
            mPaymentParams.setUdf1(String.valueOf(mTuitionsFee));
            mPaymentParams.setUdf2(String.valueOf(mOthersFee));
            mPaymentParams.setUdf3(transAmount);
            mPaymentParams.setUdf4("");
            mPaymentParams.setUdf5("");
            mPaymentParams.setUserCredentials(bookStorePaymentResponse.user_credentials);

            payuConfig = new PayuConfig();
            payuConfig.setEnvironment(0);

            // Every hash comes from the same server response; none is computed on the device.
            mPayuHashes = new PayuHashes();

            mPayuHashes.setPaymentHash(bookStorePaymentResponse.payment_hash);
            mPayuHashes.setVasForMobileSdkHash(bookStorePaymentResponse.vas_for_mobile_sdk_hash);
            mPayuHashes.setPaymentRelatedDetailsForMobileSdkHash(bookStorePaymentResponse.payment_related_details_for_mobile_sdk_hash);
            mPayuHashes.setDeleteCardHash(bookStorePaymentResponse.delete_user_card_hash);
            mPayuHashes.setEditCardHash(bookStorePaymentResponse.edit_user_card_hash);
            mPayuHashes.setSaveCardHash(bookStorePaymentResponse.save_user_card_hash);

            // Only the pay button path sets placeOrder, so preview quotes from payment-mode clicks
            // stop here.
            if (placeOrder)
                launchSdkUI();

        } else {
            showErrorMessage(bookStorePaymentResponse.error.errorMessage);
            clearAmountPeriodicSelection();

        }
    }

    @Override
    public void handleClassSectionSubjectResponse(GetClassesBySchoolCodeResponse getClassesBySchoolCodeResponse) {

        // The class list is replaced before the error check, so after an error it holds whatever
        // the response carried.
        mClassList = getClassesBySchoolCodeResponse.classes;

        if (getClassesBySchoolCodeResponse.error == null) {
            // Bind the class list to the spinner
            if (mClassList != null && mClassList.size() > 0) {
                setClassSpinner(mClassList);
            }

        } else {
            // Errors are shown only while the fragment has a view; a 409 also refreshes the class
            // and section adapters.
            if (getView() != null) {
                if (getClassesBySchoolCodeResponse.error.errorCode.equals("409")) {
                    showErrorMessage(getClassesBySchoolCodeResponse.error.errorMessage);

                    notifiyAdapters();
                } else {
                    showErrorMessage(getClassesBySchoolCodeResponse.error.errorMessage);

                }
            }
        }
    }

    @Override
    public void updateFee(GetFeeBySectionCodeResponse getFeeBySectionCodeResponse) {
        // A successful response is kept for the tuition and other split and sets the monthly fee
        // field, which fires its watcher and clears any quote; an error empties classFee so a
        // state change restores nothing.
        if (getFeeBySectionCodeResponse.error == null) {
            feeBySectionCodeResponse = getFeeBySectionCodeResponse;

            mMonthlyFee.setText(String.valueOf(getFeeBySectionCodeResponse.assets.get(0).fees));
            classFee = mMonthlyFee.getText().toString();
        } else {
            showErrorMessage(getFeeBySectionCodeResponse.error.errorMessage);
            classFee = "";

        }
    }

    /**
     * Watches one amount field; only afterTextChanged acts, clearing the quote and the
     * payment-mode choice after each edit.
     */
    private class GenericTextWatcher implements TextWatcher {
        private View view;
        private GenericTextWatcher(View view) {
            this.view = view;
        }

        public void afterTextChanged(Editable editable) {
            if (view == mMonthlyFee || view==mTransportAmount) {
              clearButtonSelection();
            }
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
    }


}
