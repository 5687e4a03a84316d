/*
 * Butter Knife binding that fills the fragment's welcome TextView and WebView from the layout and
 * sets both back to null on unbind. It fails at once if either ID is missing or has another type.
 */
package com.evvalor.educomp.prelogin.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvalor.educomp.R;

public class PrivacyPolicyFragment_ViewBinding implements Unbinder {
  private PrivacyPolicyFragment target;

  public PrivacyPolicyFragment_ViewBinding(PrivacyPolicyFragment target, View source) {
    this.target = target;

    target.mWelcome = Utils.findRequiredViewAsType(source, R.id.welcome_txt, "field 'mWelcome'", TextView.class);
    target.mPrivacyPolicy = Utils.findRequiredViewAsType(source, R.id.wvLicence, "field 'mPrivacyPolicy'", WebView.class);
  }

  @Override
  public void unbind() {
    PrivacyPolicyFragment target = this.target;
    // A second call throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWelcome = null;
    target.mPrivacyPolicy = null;
  }
}
