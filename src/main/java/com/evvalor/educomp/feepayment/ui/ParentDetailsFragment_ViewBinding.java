/*
 * Connects the parent-details fragment's fields to views in its inflated layout by id, and sends
 * clicks on the proceed button to onProceedClick. The unbind method undoes both, so the fragment
 * no longer holds the views.
 */
package com.evvalor.educomp.feepayment.ui;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvalor.educomp.R;
import com.evvalor.educomp.core.commonutilities.FlipCustomSpinner;
import com.google.android.material.textfield.TextInputLayout;

public class ParentDetailsFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is detected.
   */
  private ParentDetailsFragment target;

  /**
   * Holds the proceed button so unbind can detach its click listener.
   */
  private View view7f0a00b8;

  public ParentDetailsFragment_ViewBinding(final ParentDetailsFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has the wrong type; the quoted text
    // names the field in that error.
    target.etParentName = Utils.findRequiredViewAsType(source, R.id.parent_name, "field 'etParentName'", EditText.class);
    target.etParentMob = Utils.findRequiredViewAsType(source, R.id.parent_mob_num, "field 'etParentMob'", EditText.class);
    target.etParentEmail = Utils.findRequiredViewAsType(source, R.id.parent_email, "field 'etParentEmail'", EditText.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.fee_address, "field 'etAddress'", EditText.class);
    target.mStateSpinner = Utils.findRequiredViewAsType(source, R.id.state_spinner, "field 'mStateSpinner'", FlipCustomSpinner.class);
    target.tilParentName = Utils.findRequiredViewAsType(source, R.id.til_parent_name, "field 'tilParentName'", TextInputLayout.class);
    target.tilParentMob = Utils.findRequiredViewAsType(source, R.id.til_parent_mob, "field 'tilParentMob'", TextInputLayout.class);
    target.tilParentEmail = Utils.findRequiredViewAsType(source, R.id.til_parent_email, "field 'tilParentEmail'", TextInputLayout.class);
    target.tilParentAddress = Utils.findRequiredViewAsType(source, R.id.til_parent_address, "field 'tilParentAddress'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_proceed, "method 'onProceedClick'");
    view7f0a00b8 = view;
    // The debouncing listener ignores a click that follows another too quickly, so one tap cannot
    // start two validations or payment screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onProceedClick();
      }
    });
  }

  @Override
  public void unbind() {
    ParentDetailsFragment target = this.target;
    // Calling unbind twice fails here instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etParentName = null;
    target.etParentMob = null;
    target.etParentEmail = null;
    target.etAddress = null;
    target.mStateSpinner = null;
    target.tilParentName = null;
    target.tilParentMob = null;
    target.tilParentEmail = null;
    target.tilParentAddress = null;

    // Removing the listener drops the anonymous class's reference to the fragment.
    view7f0a00b8.setOnClickListener(null);
    view7f0a00b8 = null;
  }
}
