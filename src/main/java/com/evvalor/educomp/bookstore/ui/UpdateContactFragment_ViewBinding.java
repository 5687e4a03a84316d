/*
 * Attaches the email and mobile fields to UpdateContactFragment and routes taps on the
 * continue_payment view to onContinueClick. unbind removes the listener and the references. The
 * clickable view has no matching fragment field, so it is kept here so that its listener can still
 * be cleared.
 */
package com.evvalor.educomp.bookstore.ui;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvalor.educomp.R;

public class UpdateContactFragment_ViewBinding implements Unbinder {
  private UpdateContactFragment target;

  /**
   * Holds the continue_payment view only so unbind can detach its listener.
   */
  private View view7f090234;

  public UpdateContactFragment_ViewBinding(final UpdateContactFragment target, View source) {
    this.target = target;

    View view;
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.email_address, "field 'etEmail'", EditText.class);
    target.etMobile = Utils.findRequiredViewAsType(source, R.id.mobile_no, "field 'etMobile'", EditText.class);
    view = Utils.findRequiredView(source, R.id.continue_payment, "method 'onContinueClick'");
    view7f090234 = view;
    // The listener is debounced so that a quick double tap does not call onContinueClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onContinueClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    UpdateContactFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so that a second unbind fails the guard above.
    this.target = null;

    target.etEmail = null;
    target.etMobile = null;

    view7f090234.setOnClickListener(null);
    view7f090234 = null;
  }
}
