/*
 * Butter Knife binding for SelectSubjectFragment. It looks up the recycler view and the Next
 * button in the inflated layout and assigns them to the fragment's fields. unbind clears both
 * fields and the target. findRequiredViewAsType throws if a view is missing or has the wrong type.
 */
package com.evvalor.educomp.newonboarding.ui;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvalor.educomp.R;

public class SelectSubjectFragment_ViewBinding implements Unbinder {
  private SelectSubjectFragment target;

  public SelectSubjectFragment_ViewBinding(SelectSubjectFragment target, View source) {
    this.target = target;

    target.mList = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mList'", RecyclerView.class);
    target.next = Utils.findRequiredViewAsType(source, R.id.next, "field 'next'", Button.class);
  }

  @Override
  public void unbind() {
    SelectSubjectFragment target = this.target;
    // A second unbind throws, because the target is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mList = null;
    target.next = null;
  }
}
