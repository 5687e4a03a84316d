/*
 * Binds the guest fragment's next button from an inflated layout through Butter Knife, which
 * throws if the id is absent or its view is not a Button. unbind clears the button and throws if
 * it was already called.
 */
package com.evvalor.educomp.newonboarding.ui;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvalor.educomp.R;

public class CongratulationsGuestLinkFragment_ViewBinding implements Unbinder {
  private CongratulationsGuestLinkFragment target;

  public CongratulationsGuestLinkFragment_ViewBinding(CongratulationsGuestLinkFragment target,
      View source) {
    this.target = target;

    target.mNext = Utils.findRequiredViewAsType(source, R.id.next, "field 'mNext'", Button.class);
  }

  @Override
  public void unbind() {
    CongratulationsGuestLinkFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNext = null;
  }
}
