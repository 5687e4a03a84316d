/*
 * Connects the school-selection fragment's fields to views in its inflated layout by id, and sends
 * clicks on the proceed button to onProceedClick. The unbind method clears every field and removes
 * that listener.
 */
package com.evvalor.educomp.feepayment.ui;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvalor.educomp.R;
import com.evvalor.educomp.core.commonutilities.NotificationLayout;
import com.google.android.material.textfield.TextInputLayout;

public class SchoolSelectionFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is detected.
   */
  private SchoolSelectionFragment target;

  /**
   * Holds the proceed button so unbind can detach its click listener.
   */
  private View view7f0a00b8;

  public SchoolSelectionFragment_ViewBinding(final SchoolSelectionFragment target, View source) {
    this.target = target;

    View view;
    target.tilSchools = Utils.findRequiredViewAsType(source, R.id.schools_til, "field 'tilSchools'", TextInputLayout.class);
    target.schoolsSelectionView = Utils.findRequiredViewAsType(source, R.id.schools_auto_complete, "field 'schoolsSelectionView'", AutoCompleteTextView.class);
    target.uniqueIdentifier = Utils.findRequiredViewAsType(source, R.id.unique_identifier, "field 'uniqueIdentifier'", EditText.class);
    target.identifierTil = Utils.findRequiredViewAsType(source, R.id.identifier_til, "field 'identifierTil'", TextInputLayout.class);
    target.schoolNameLayout = Utils.findRequiredViewAsType(source, R.id.school_view_layout, "field 'schoolNameLayout'", NotificationLayout.class);
    target.errorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'errorLayout'", NotificationLayout.class);
    // The proceed button is both a field and a click target, so it is looked up once and then cast
    // for the field.
    view = Utils.findRequiredView(source, R.id.btn_proceed, "field 'proceedBtn' and method 'onProceedClick'");
    target.proceedBtn = Utils.castView(view, R.id.btn_proceed, "field 'proceedBtn'", Button.class);
    view7f0a00b8 = view;
    // The debouncing listener ignores a click that follows another too quickly, so one tap cannot
    // send two fee-detail requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onProceedClick();
      }
    });
  }

  @Override
  public void unbind() {
    SchoolSelectionFragment target = this.target;
    // Calling unbind twice fails here instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tilSchools = null;
    target.schoolsSelectionView = null;
    target.uniqueIdentifier = null;
    target.identifierTil = null;
    target.schoolNameLayout = null;
    target.errorLayout = null;
    target.proceedBtn = null;

    // Removing the listener drops the anonymous class's reference to the fragment.
    view7f0a00b8.setOnClickListener(null);
    view7f0a00b8 = null;
  }
}
