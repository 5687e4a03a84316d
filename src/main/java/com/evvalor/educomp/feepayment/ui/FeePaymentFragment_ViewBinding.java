/*
 * Binds FeePaymentFragment's view fields to views of an inflated layout and releases them in
 * unbind. The constructor looks up each field's view by id and stores it in the fragment. unbind
 * checks that it has not already run, then sets the same fields back to null. No click handlers
 * are bound here.
 */
package com.evvalor.educomp.feepayment.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvalor.educomp.R;
import com.evvalor.educomp.core.commonutilities.FlipCustomSpinner;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Holds the fragment only between construction and unbind; unbind sets this reference to null
 * first, which is how it detects a repeat call.
 */
public class FeePaymentFragment_ViewBinding implements Unbinder {
  private FeePaymentFragment target;

  /**
   * Every lookup is required, so a missing id or a view of another type throws during binding. The
   * layout must contain all of these views, with matching types, before the fragment can use it.
   */
  public FeePaymentFragment_ViewBinding(FeePaymentFragment target, View source) {
    this.target = target;

    // The text fields are bound as plain EditText, so any EditText subclass placed in the layout
    // also binds.
    target.mStudentFirstName = Utils.findRequiredViewAsType(source, R.id.student_firstname, "field 'mStudentFirstName'", EditText.class);
    target.mParentName1 = Utils.findRequiredViewAsType(source, R.id.parent_name_1, "field 'mParentName1'", EditText.class);
    target.mMonthlyFee = Utils.findRequiredViewAsType(source, R.id.monthly_fee, "field 'mMonthlyFee'", EditText.class);
    target.mEmail = Utils.findRequiredViewAsType(source, R.id.email, "field 'mEmail'", EditText.class);
    target.mMobileCode = Utils.findRequiredViewAsType(source, R.id.mobile_code, "field 'mMobileCode'", EditText.class);
    target.mMobileNumber = Utils.findRequiredViewAsType(source, R.id.mobile_number, "field 'mMobileNumber'", EditText.class);
    target.mRegNo = Utils.findRequiredViewAsType(source, R.id.reg_no, "field 'mRegNo'", EditText.class);
    target.mTotalAountPayable = Utils.findRequiredViewAsType(source, R.id.total_amount_payable, "field 'mTotalAountPayable'", EditText.class);
    // mPayingFor is bound as a plain Spinner. The state, school, class and section pickers are
    // bound as FlipCustomSpinner and need that exact type, or a subclass, in the layout.
    target.mPayingFor = Utils.findRequiredViewAsType(source, R.id.paying_for, "field 'mPayingFor'", Spinner.class);
    target.mPayFee = Utils.findRequiredViewAsType(source, R.id.pay_fee, "field 'mPayFee'", Button.class);
    target.mAddress = Utils.findRequiredViewAsType(source, R.id.street_address, "field 'mAddress'", EditText.class);
    target.mStateSpinner = Utils.findRequiredViewAsType(source, R.id.state_spinner, "field 'mStateSpinner'", FlipCustomSpinner.class);
    // The payment mode and card type choices are bound both as single RadioButtons and as their
    // RadioGroups, so code can read either a button's state or the group's checked id.
    target.mCreditCard = Utils.findRequiredViewAsType(source, R.id.credit_card, "field 'mCreditCard'", RadioButton.class);
    target.mDebitCard = Utils.findRequiredViewAsType(source, R.id.debit_card, "field 'mDebitCard'", RadioButton.class);
    target.mNetBanking = Utils.findRequiredViewAsType(source, R.id.net_banking, "field 'mNetBanking'", RadioButton.class);
    target.mVisaMaster = Utils.findRequiredViewAsType(source, R.id.visa_master, "field 'mVisaMaster'", RadioButton.class);
    target.mAmexOthers = Utils.findRequiredViewAsType(source, R.id.amex_others, "field 'mAmexOthers'", RadioButton.class);
    target.mPaymentModeGroup = Utils.findRequiredViewAsType(source, R.id.payment_mode_group, "field 'mPaymentModeGroup'", RadioGroup.class);
    target.mCreditCardGroup = Utils.findRequiredViewAsType(source, R.id.credit_card_group, "field 'mCreditCardGroup'", RadioGroup.class);
    // Each amount in the breakdown has its own label view and value view, bound as pairs.
    target.mFeeAmountLabel = Utils.findRequiredViewAsType(source, R.id.fee_amount_label, "field 'mFeeAmountLabel'", TextView.class);
    target.mFeeAmountFinal = Utils.findRequiredViewAsType(source, R.id.fee_amount, "field 'mFeeAmountFinal'", TextView.class);
    target.mConvenienceLabel = Utils.findRequiredViewAsType(source, R.id.convenience_label, "field 'mConvenienceLabel'", TextView.class);
    target.mConvenienceAmount = Utils.findRequiredViewAsType(source, R.id.convenience_amount, "field 'mConvenienceAmount'", TextView.class);
    target.mPgChargesLabel = Utils.findRequiredViewAsType(source, R.id.pg_charges_label, "field 'mPgChargesLabel'", TextView.class);
    target.mPgCharges = Utils.findRequiredViewAsType(source, R.id.pg_charges, "field 'mPgCharges'", TextView.class);
    target.mPgMsg = Utils.findRequiredViewAsType(source, R.id.pg_message, "field 'mPgMsg'", TextView.class);
    target.mCreditCardOptions = Utils.findRequiredViewAsType(source, R.id.credit_card_options, "field 'mCreditCardOptions'", LinearLayout.class);
    target.mSplittedFees = Utils.findRequiredViewAsType(source, R.id.splitted_fees, "field 'mSplittedFees'", LinearLayout.class);
    target.mTransportHeading = Utils.findRequiredViewAsType(source, R.id.transport_heading, "field 'mTransportHeading'", TextView.class);
    // The transport amount is bound twice: mTransportAmount is the text field, and
    // mTransportAmountTextInput is its TextInputLayout.
    target.mTransportGroup = Utils.findRequiredViewAsType(source, R.id.transport_group, "field 'mTransportGroup'", RadioGroup.class);
    target.mTransportYes = Utils.findRequiredViewAsType(source, R.id.transport_yes, "field 'mTransportYes'", RadioButton.class);
    target.mTransportNo = Utils.findRequiredViewAsType(source, R.id.transport_no, "field 'mTransportNo'", RadioButton.class);
    target.mTransportAmount = Utils.findRequiredViewAsType(source, R.id.transport_amount, "field 'mTransportAmount'", EditText.class);
    target.mTransportAmountTextInput = Utils.findRequiredViewAsType(source, R.id.transport_amount_textinput, "field 'mTransportAmountTextInput'", TextInputLayout.class);
    // Here school_name is a spinner, while ConfirmFeeDetailsFragment binds the same id to a
    // TextView. Each binding looks the id up only inside its own inflated layout, so the two do
    // not clash.
    target.mSchoolNameSpinner = Utils.findRequiredViewAsType(source, R.id.school_name, "field 'mSchoolNameSpinner'", FlipCustomSpinner.class);
    target.mClassNameSpinner = Utils.findRequiredViewAsType(source, R.id.class_name, "field 'mClassNameSpinner'", FlipCustomSpinner.class);
    target.mSectionNameSpinner = Utils.findRequiredViewAsType(source, R.id.section_name, "field 'mSectionNameSpinner'", FlipCustomSpinner.class);
  }

  @Override
  public void unbind() {
    FeePaymentFragment target = this.target;
    // Throws if unbind has already run for this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is cleared here in the same order. A field added to one
    // list must be added to the other, or the fragment keeps a stale view reference after its view
    // is destroyed.
    target.mStudentFirstName = null;
    target.mParentName1 = null;
    target.mMonthlyFee = null;
    target.mEmail = null;
    target.mMobileCode = null;
    target.mMobileNumber = null;
    target.mRegNo = null;
    target.mTotalAountPayable = null;
    target.mPayingFor = null;
    target.mPayFee = null;
    target.mAddress = null;
    target.mStateSpinner = null;
    target.mCreditCard = null;
    target.mDebitCard = null;
    target.mNetBanking = null;
    target.mVisaMaster = null;
    target.mAmexOthers = null;
    target.mPaymentModeGroup = null;
    target.mCreditCardGroup = null;
    target.mFeeAmountLabel = null;
    target.mFeeAmountFinal = null;
    target.mConvenienceLabel = null;
    target.mConvenienceAmount = null;
    target.mPgChargesLabel = null;
    target.mPgCharges = null;
    target.mPgMsg = null;
    target.mCreditCardOptions = null;
    target.mSplittedFees = null;
    target.mTransportHeading = null;
    target.mTransportGroup = null;
    target.mTransportYes = null;
    target.mTransportNo = null;
    target.mTransportAmount = null;
    target.mTransportAmountTextInput = null;
    target.mSchoolNameSpinner = null;
    target.mClassNameSpinner = null;
    target.mSectionNameSpinner = null;
  }
}
