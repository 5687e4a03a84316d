/*
 * Looks up the subscription screen's views by resource id, stores each one in a field of the
 * target SubscriptionActivity, and clears those fields again on unbind. Construction has to happen
 * after the activity's content view is set, because every lookup requires its view to exist.
 * unbind is the matching teardown, and each instance accepts it once.
 */
package com.evvalor.educomp.learningsubscription.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvalor.educomp.R;

public class SubscriptionActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind. Nulling it marks this binder as spent, so a second unbind is rejected.
   */
  private SubscriptionActivity target;

  /**
   * Uses the window's decor view as the search root, so each id is looked up across the activity's
   * whole view hierarchy.
   */
  public SubscriptionActivity_ViewBinding(SubscriptionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws an exception naming the field if the id is missing from source or
   * the view found is not of the requested class. The layout and the field types must therefore
   * stay in step.
   */
  public SubscriptionActivity_ViewBinding(SubscriptionActivity target, View source) {
    this.target = target;

    target.mSpinnerProduct = Utils.findRequiredViewAsType(source, R.id.productSpinner, "field 'mSpinnerProduct'", Spinner.class);
    target.subjectSpinner = Utils.findRequiredViewAsType(source, R.id.subjectSpinner, "field 'subjectSpinner'", Spinner.class);
    target.classSpinner = Utils.findRequiredViewAsType(source, R.id.classSpinner, "field 'classSpinner'", Spinner.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
    target.loader = Utils.findRequiredViewAsType(source, R.id.loader_progress_layout, "field 'loader'", FrameLayout.class);
    target.recyclerviewPakage = Utils.findRequiredViewAsType(source, R.id.recyclerviewPakage, "field 'recyclerviewPakage'", RecyclerView.class);
    target.recyclerviewPakageSecond = Utils.findRequiredViewAsType(source, R.id.recyclerviewPakageSecond, "field 'recyclerviewPakageSecond'", RecyclerView.class);
    target.recyclerViewMore = Utils.findRequiredViewAsType(source, R.id.recyclerviewMore, "field 'recyclerViewMore'", RecyclerView.class);
    target.textview = Utils.findRequiredViewAsType(source, R.id.textview, "field 'textview'", TextView.class);
    target.morePackage = Utils.findRequiredViewAsType(source, R.id.morePackage, "field 'morePackage'", TextView.class);
    target.price_btn = Utils.findRequiredViewAsType(source, R.id.price_btn, "field 'price_btn'", TextView.class);
    target.productsRadioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'productsRadioGroup'", RadioGroup.class);
    target.seeMoreLayout = Utils.findRequiredViewAsType(source, R.id.seeMoreLayout, "field 'seeMoreLayout'", LinearLayout.class);
    target.old_price = Utils.findRequiredViewAsType(source, R.id.old_price, "field 'old_price'", TextView.class);
    target.off_Text = Utils.findRequiredViewAsType(source, R.id.off, "field 'off_Text'", TextView.class);
    target.program_details = Utils.findRequiredViewAsType(source, R.id.program_details, "field 'program_details'", TextView.class);
    target.program_components = Utils.findRequiredViewAsType(source, R.id.program_components, "field 'program_components'", TextView.class);
    target.triangle = Utils.findRequiredViewAsType(source, R.id.triangle, "field 'triangle'", ImageView.class);
    target.btn_layout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'btn_layout'", LinearLayout.class);
    target.lay_main = Utils.findRequiredViewAsType(source, R.id.lay_main, "field 'lay_main'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Copies the target to a local before clearing the field, so the null check and the field
    // resets below use the same reference.
    SubscriptionActivity target = this.target;
    // Guards against a repeated unbind: after the first call the field is null, and any later call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference lets the detached views be collected even while the activity
    // object lives on. The fields stay null afterwards, so code that touches them after unbind
    // will fail.
    target.mSpinnerProduct = null;
    target.subjectSpinner = null;
    target.classSpinner = null;
    target.webView = null;
    target.loader = null;
    target.recyclerviewPakage = null;
    target.recyclerviewPakageSecond = null;
    target.recyclerViewMore = null;
    target.textview = null;
    target.morePackage = null;
    target.price_btn = null;
    target.productsRadioGroup = null;
    target.seeMoreLayout = null;
    target.old_price = null;
    target.off_Text = null;
    target.program_details = null;
    target.program_components = null;
    target.triangle = null;
    target.btn_layout = null;
    target.lay_main = null;
  }
}
