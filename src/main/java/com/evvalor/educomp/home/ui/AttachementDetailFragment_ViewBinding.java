/*
 * Binds the attachment RecyclerView from the inflated view into the fragment's field and clears it
 * again on unbind; a second unbind throws IllegalStateException.
 */
package com.evvalor.educomp.home.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvalor.educomp.R;

public class AttachementDetailFragment_ViewBinding implements Unbinder {
  private AttachementDetailFragment target;

  public AttachementDetailFragment_ViewBinding(AttachementDetailFragment target, View source) {
    this.target = target;

    // Fails with an exception if the layout has no view with this id or the view is not a
    // RecyclerView.
    target.mAttachmentRecyclerView = Utils.findRequiredViewAsType(source, R.id.attachment_recycler_view, "field 'mAttachmentRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AttachementDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the field, so any later unbind hits the null check above.
    this.target = null;

    target.mAttachmentRecyclerView = null;
  }
}
