/*
 * Binds the fields of ResourceItemAdapter.ResourceAdapterVH to five child views of an inflated
 * row, looked up by resource id, and clears them again on unbind. The constructor fills every
 * field at once. unbind nulls the fields and the stored target, so each binding can be released
 * only once.
 */
package com.evvalor.educomp.content.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvalor.educomp.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ResourceItemAdapter$ResourceAdapterVH_ViewBinding implements Unbinder {
  private ResourceItemAdapter.ResourceAdapterVH target;

  public ResourceItemAdapter$ResourceAdapterVH_ViewBinding(ResourceItemAdapter.ResourceAdapterVH target,
      View source) {
    this.target = target;

    // Each lookup is required: Utils.findRequiredViewAsType fails if the id is missing or the view
    // has another type, and the quoted field name identifies the field in that error.
    target.tv_res_title = Utils.findRequiredViewAsType(source, R.id.rowThirdText, "field 'tv_res_title'", TextView.class);
    target.tv_resType = Utils.findRequiredViewAsType(source, R.id.resource_type, "field 'tv_resType'", TextView.class);
    target.im_view_jw = Utils.findRequiredViewAsType(source, R.id.resource_icon, "field 'im_view_jw'", CircleImageView.class);
    target.contentIcon = Utils.findRequiredViewAsType(source, R.id.content_image, "field 'contentIcon'", ImageView.class);
    target.languagesLayout = Utils.findRequiredViewAsType(source, R.id.languages_layout, "field 'languagesLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ResourceItemAdapter.ResourceAdapterVH target = this.target;
    // The target is cleared before the fields, so a second unbind finds null here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_res_title = null;
    target.tv_resType = null;
    target.im_view_jw = null;
    target.contentIcon = null;
    target.languagesLayout = null;
  }
}
