/*
 * Attaches the ten views of the payment status layout to the fields of
 * MarketPlacePaymentStatusFragment, and sets those fields back to null on unbind. No click
 * handlers are bound here, because the fragment sets its own listener on the continue button.
 * Calling unbind a second time throws.
 */
package com.evvalor.educomp.bookstore.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvalor.educomp.R;

public class MarketPlacePaymentStatusFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind. That null value is how a repeated unbind is detected.
   */
  private MarketPlacePaymentStatusFragment target;

  public MarketPlacePaymentStatusFragment_ViewBinding(MarketPlacePaymentStatusFragment target,
      View source) {
    this.target = target;

    // Throws, naming the quoted field, if the id is missing or the view has a different type. The
    // layout and the fragment must therefore stay in step.
    target.transactionId = Utils.findRequiredViewAsType(source, R.id.transaction_id, "field 'transactionId'", TextView.class);
    target.modeTitle = Utils.findRequiredViewAsType(source, R.id.payment_mode_title, "field 'modeTitle'", TextView.class);
    target.mode = Utils.findRequiredViewAsType(source, R.id.payment_mode, "field 'mode'", TextView.class);
    target.continueShoping = Utils.findRequiredViewAsType(source, R.id.continue_shopping, "field 'continueShoping'", Button.class);
    target.statusWebView = Utils.findRequiredViewAsType(source, R.id.receipt_webview, "field 'statusWebView'", WebView.class);
    target.statusLayout = Utils.findRequiredViewAsType(source, R.id.status_layout, "field 'statusLayout'", LinearLayout.class);
    target.statusImage = Utils.findRequiredViewAsType(source, R.id.status_image, "field 'statusImage'", ImageView.class);
    target.statusText = Utils.findRequiredViewAsType(source, R.id.status_text, "field 'statusText'", TextView.class);
    target.statusDesc = Utils.findRequiredViewAsType(source, R.id.status_description, "field 'statusDesc'", TextView.class);
    target.statusAmount = Utils.findRequiredViewAsType(source, R.id.status_amount, "field 'statusAmount'", TextView.class);
  }

  @Override
  public void unbind() {
    MarketPlacePaymentStatusFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a later unbind call fails the check above.
    this.target = null;

    // Dropping these references lets the views be released while the fragment object itself is
    // still alive.
    target.transactionId = null;
    target.modeTitle = null;
    target.mode = null;
    target.continueShoping = null;
    target.statusWebView = null;
    target.statusLayout = null;
    target.statusImage = null;
    target.statusText = null;
    target.statusDesc = null;
    target.statusAmount = null;
  }
}
