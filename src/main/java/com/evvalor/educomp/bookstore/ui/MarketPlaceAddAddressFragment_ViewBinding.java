/*
 * Connects the fragment's annotated fields to views in its layout, and routes clicks on the
 * continue button to onContinueClick. The constructor looks up each required view by id and casts
 * it to the declared type, and it fails if a view is missing or of another type. unbind sets every
 * field to null and removes the click listener, and it throws if it is called a second time.
 */
package com.evvalor.educomp.bookstore.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvalor.educomp.R;
import com.evvalor.educomp.core.commonutilities.FlipCustomSpinner;
import com.google.android.material.textfield.TextInputLayout;

public class MarketPlaceAddAddressFragment_ViewBinding implements Unbinder {
  private MarketPlaceAddAddressFragment target;

  /**
   * Kept so unbind can remove the click listener from the button.
   */
  private View view7f090234;

  public MarketPlaceAddAddressFragment_ViewBinding(final MarketPlaceAddAddressFragment target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.continue_payment, "field 'mContinuePayment' and method 'onContinueClick'");
    target.mContinuePayment = Utils.castView(view, R.id.continue_payment, "field 'mContinuePayment'", Button.class);
    view7f090234 = view;
    // The debouncing listener ignores further clicks until the previous one has been handled on
    // the main thread, so a quick double tap runs onContinueClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onContinueClick();
      }
    });
    target.mFirstName = Utils.findRequiredViewAsType(source, R.id.first_name, "field 'mFirstName'", EditText.class);
    target.mLastName = Utils.findRequiredViewAsType(source, R.id.last_name, "field 'mLastName'", EditText.class);
    target.mEmail = Utils.findRequiredViewAsType(source, R.id.email_address, "field 'mEmail'", EditText.class);
    target.mStateSpinner = Utils.findRequiredViewAsType(source, R.id.state_spinner, "field 'mStateSpinner'", FlipCustomSpinner.class);
    target.mMobileNumber = Utils.findRequiredViewAsType(source, R.id.mobile_no, "field 'mMobileNumber'", EditText.class);
    target.mReferal_code = Utils.findRequiredViewAsType(source, R.id.referal_code, "field 'mReferal_code'", EditText.class);
    target.mSpinnerInternational = Utils.findRequiredViewAsType(source, R.id.productSpinner, "field 'mSpinnerInternational'", Spinner.class);
    target.screen_heading = Utils.findRequiredViewAsType(source, R.id.screen_heading, "field 'screen_heading'", TextView.class);
    target.mobTil = Utils.findRequiredViewAsType(source, R.id.mobileTil, "field 'mobTil'", TextInputLayout.class);
  }

  @Override
  public void unbind() {
    MarketPlaceAddAddressFragment target = this.target;
    // target is cleared on the first call, which is how a second call is detected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the fragment holds no references to the old views, and code such as
    // getSelectedStateName sees null fields.
    target.mContinuePayment = null;
    target.mFirstName = null;
    target.mLastName = null;
    target.mEmail = null;
    target.mStateSpinner = null;
    target.mMobileNumber = null;
    target.mReferal_code = null;
    target.mSpinnerInternational = null;
    target.screen_heading = null;
    target.mobTil = null;

    view7f090234.setOnClickListener(null);
    view7f090234 = null;
  }
}
