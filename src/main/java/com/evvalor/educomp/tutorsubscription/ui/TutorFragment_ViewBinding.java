/*
 * Butter Knife binding for TutorFragment. It looks up the list, the proceed button and the header
 * WebView in the inflated view, and assigns each to the matching fragment field. A debouncing
 * click listener on the button calls onProceedBtnClick. unbind reverses this, and a second unbind
 * call throws.
 */
package com.evvalor.educomp.tutorsubscription.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvalor.educomp.R;

public class TutorFragment_ViewBinding implements Unbinder {
  private TutorFragment target;

  private View view2131297731;

  public TutorFragment_ViewBinding(final TutorFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.selection_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.proceed_btn, "field 'mProceedBtn' and method 'onProceedBtnClick'");
    target.mProceedBtn = Utils.castView(view, R.id.proceed_btn, "field 'mProceedBtn'", Button.class);
    // The button is kept so that unbind can detach its click listener after the fragment's fields
    // are cleared.
    view2131297731 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onProceedBtnClick();
      }
    });
    target.descHeader = Utils.findRequiredViewAsType(source, R.id.tutor_description_header, "field 'descHeader'", WebView.class);
  }

  @Override
  public void unbind() {
    TutorFragment target = this.target;
    // A null target means unbind already ran; this binding only allows one unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mProceedBtn = null;
    target.descHeader = null;

    view2131297731.setOnClickListener(null);
    view2131297731 = null;
  }
}
