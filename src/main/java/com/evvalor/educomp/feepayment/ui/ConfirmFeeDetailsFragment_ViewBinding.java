/*
 * Connects ConfirmFeeDetailsFragment's fields and click handlers to views in an inflated layout,
 * and undoes this in unbind. The constructor finds each required view by id, stores it in the
 * fragment and wires two click listeners. unbind clears the fields and listeners and may run only
 * once.
 */
package com.evvalor.educomp.feepayment.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvalor.educomp.R;

public class ConfirmFeeDetailsFragment_ViewBinding implements Unbinder {
  private ConfirmFeeDetailsFragment target;

  /**
   * The two clickable views are kept so that unbind can detach their listeners.
   */
  private View view7f0901c9;

  private View view7f090170;

  public ConfirmFeeDetailsFragment_ViewBinding(final ConfirmFeeDetailsFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type. A layout change therefore fails at binding time rather than on first use.
    target.uniqueIdentifier = Utils.findRequiredViewAsType(source, R.id.unique_identifier, "field 'uniqueIdentifier'", TextView.class);
    target.uniqueCode = Utils.findRequiredViewAsType(source, R.id.identifier_number, "field 'uniqueCode'", TextView.class);
    target.studentName = Utils.findRequiredViewAsType(source, R.id.student_name, "field 'studentName'", TextView.class);
    target.schoolName = Utils.findRequiredViewAsType(source, R.id.school_name, "field 'schoolName'", TextView.class);
    target.feesListLayout = Utils.findRequiredViewAsType(source, R.id.fees_list_layout, "field 'feesListLayout'", LinearLayout.class);
    target.totalPayable = Utils.findRequiredViewAsType(source, R.id.total_payable_fee, "field 'totalPayable'", TextView.class);
    view = Utils.findRequiredView(source, R.id.change_text, "method 'onChangeTextClick'");
    view7f0901c9 = view;
    // The debouncing listener drops a repeat click that arrives before the first has been handled,
    // which guards against a double tap popping twice or pushing two fragments.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onChangeTextClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_proceed, "method 'onProceedClick'");
    view7f090170 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onProceedClick();
      }
    });
  }

  @Override
  public void unbind() {
    ConfirmFeeDetailsFragment target = this.target;
    // A second unbind throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the fragment's references to the old views, so those views can be
    // collected once the view is destroyed.
    target.uniqueIdentifier = null;
    target.uniqueCode = null;
    target.studentName = null;
    target.schoolName = null;
    target.feesListLayout = null;
    target.totalPayable = null;

    view7f0901c9.setOnClickListener(null);
    view7f0901c9 = null;
    view7f090170.setOnClickListener(null);
    view7f090170 = null;
  }
}
