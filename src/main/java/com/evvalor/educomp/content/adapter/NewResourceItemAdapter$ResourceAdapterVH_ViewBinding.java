/*
 * Binds the row views of NewResourceItemAdapter.ResourceAdapterVH for ButterKnife. The constructor
 * looks up twelve views by id in the row and assigns them to the holder's public fields, and
 * unbind clears them exactly once. The adapter inflates either of two row layouts, and every
 * lookup is required, so both layouts must provide all twelve ids with matching view classes.
 */
package com.evvalor.educomp.content.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvalor.educomp.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class NewResourceItemAdapter$ResourceAdapterVH_ViewBinding implements Unbinder {
  private NewResourceItemAdapter.ResourceAdapterVH target;

  public NewResourceItemAdapter$ResourceAdapterVH_ViewBinding(NewResourceItemAdapter.ResourceAdapterVH target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error naming the field when the id is absent or the
    // view is of another class.
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.textTitle, "field 'textTitle'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.startProgress = Utils.findRequiredViewAsType(source, R.id.start_progress, "field 'startProgress'", ProgressBar.class);
    // The id spelled hidableLayout is bound to the field hideableLayout, and an error message
    // would name the field, not the id.
    target.hideableLayout = Utils.findRequiredViewAsType(source, R.id.hidableLayout, "field 'hideableLayout'", LinearLayout.class);
    target.rocket = Utils.findRequiredViewAsType(source, R.id.rocket, "field 'rocket'", ImageView.class);
    target.flag = Utils.findRequiredViewAsType(source, R.id.flag, "field 'flag'", ImageView.class);
    // R.id.textview backs the field tv_resType, which the adapter fills with the resource title.
    target.tv_resType = Utils.findRequiredViewAsType(source, R.id.textview, "field 'tv_resType'", TextView.class);
    // resource_icon must be a CircleImageView in both row layouts, not a plain ImageView.
    target.resourcePlanet = Utils.findRequiredViewAsType(source, R.id.resource_icon, "field 'resourcePlanet'", CircleImageView.class);
    target.startLayout = Utils.findRequiredViewAsType(source, R.id.start_layout, "field 'startLayout'", LinearLayout.class);
    target.boxLayout = Utils.findRequiredViewAsType(source, R.id.boxLayout, "field 'boxLayout'", RelativeLayout.class);
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.relativeLayout, "field 'relativeLayout'", RelativeLayout.class);
    target.mainlayout = Utils.findRequiredViewAsType(source, R.id.mainlayout, "field 'mainlayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    NewResourceItemAdapter.ResourceAdapterVH target = this.target;
    // Calling unbind twice throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textTitle = null;
    target.image = null;
    target.startProgress = null;
    target.hideableLayout = null;
    target.rocket = null;
    target.flag = null;
    target.tv_resType = null;
    target.resourcePlanet = null;
    target.startLayout = null;
    target.boxLayout = null;
    target.relativeLayout = null;
    target.mainlayout = null;
  }
}
