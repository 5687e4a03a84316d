/*
 * Binds UploadAttachmentFragment's image and document containers from the inflated view, throwing
 * if either id is missing or is not a LinearLayout, and clears both fields on unbind.
 */
package com.evvalor.educomp.home.ui;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvalor.educomp.R;

public class UploadAttachmentFragment_ViewBinding implements Unbinder {
  private UploadAttachmentFragment target;

  public UploadAttachmentFragment_ViewBinding(UploadAttachmentFragment target, View source) {
    this.target = target;

    target.mImageContainer = Utils.findRequiredViewAsType(source, R.id.add_image_container, "field 'mImageContainer'", LinearLayout.class);
    target.mDocsContainer = Utils.findRequiredViewAsType(source, R.id.add_docs_container, "field 'mDocsContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    UploadAttachmentFragment target = this.target;
    // target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageContainer = null;
    target.mDocsContainer = null;
  }
}
