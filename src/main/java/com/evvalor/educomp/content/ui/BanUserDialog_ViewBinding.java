/*
 * Binds BanUserDialog's text field and submit button from an inflated view, and clears them again
 * on unbind. The constructor throws if either id is missing or has the wrong view type. unbind may
 * run only once, and a second call throws.
 */
package com.evvalor.educomp.content.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvalor.educomp.R;

public class BanUserDialog_ViewBinding implements Unbinder {
  private BanUserDialog target;

  public BanUserDialog_ViewBinding(BanUserDialog target, View source) {
    this.target = target;

    target.titleText = Utils.findRequiredViewAsType(source, R.id.edt_text, "field 'titleText'", EditText.class);
    target.submitButton = Utils.findRequiredViewAsType(source, R.id.submit_button, "field 'submitButton'", Button.class);
  }

  @Override
  public void unbind() {
    BanUserDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleText = null;
    target.submitButton = null;
  }
}
