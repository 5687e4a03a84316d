/*
 * ButterKnife binding for TutorOnGoingCallActivity. The constructor finds the two annotated
 * TextViews in the given view, by default the window's decor view, and assigns them to the
 * activity's fields. unbind sets those fields back to null and may run only once.
 */
package com.evvalor.educomp.tutorf.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvalor.educomp.R;

public class TutorOnGoingCallActivity_ViewBinding implements Unbinder {
  private TutorOnGoingCallActivity target;

  public TutorOnGoingCallActivity_ViewBinding(TutorOnGoingCallActivity target) {
    // The decor view is the root of the window, so both ids are searched in the whole layout.
    this(target, target.getWindow().getDecorView());
  }

  public TutorOnGoingCallActivity_ViewBinding(TutorOnGoingCallActivity target, View source) {
    this.target = target;

    target.tv_tu_sub_send_res = Utils.findRequiredViewAsType(source, R.id.tv_tu_sub_send_res, "field 'tv_tu_sub_send_res'", TextView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.tv_pro, "field 'textView'", TextView.class);
  }

  @Override
  public void unbind() {
    TutorOnGoingCallActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws instead of nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_tu_sub_send_res = null;
    target.textView = null;
  }
}
