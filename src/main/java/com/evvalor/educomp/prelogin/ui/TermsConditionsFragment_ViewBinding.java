/*
 * Assigns the welcome TextView and the terms WebView of an inflated layout to the fields of
 * TermsConditionsFragment, throwing if either id is missing. unbind nulls both fields, and calling
 * it a second time throws.
 */
package com.evvalor.educomp.prelogin.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvalor.educomp.R;

public class TermsConditionsFragment_ViewBinding implements Unbinder {
  private TermsConditionsFragment target;

  public TermsConditionsFragment_ViewBinding(TermsConditionsFragment target, View source) {
    this.target = target;

    target.mWelcomeTxt = Utils.findRequiredViewAsType(source, R.id.welcome_txt, "field 'mWelcomeTxt'", TextView.class);
    target.mTermsOfUse = Utils.findRequiredViewAsType(source, R.id.wvLicence, "field 'mTermsOfUse'", WebView.class);
  }

  @Override
  public void unbind() {
    TermsConditionsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWelcomeTxt = null;
    target.mTermsOfUse = null;
  }
}
