/*
 * Binds ForumViewHolder's views for ButterKnife. The constructor lets the base binding fill its
 * fields first, then looks up each view by id in the source view and assigns it to the holder.
 * unbind clears these fields and then calls the base unbind.
 */
package com.evvalor.educomp.content.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.evvalor.educomp.R;
import com.evvalor.educomp.wall.adapters.BaseTagViewHolder_ViewBinding;

public class ForumViewHolder_ViewBinding extends BaseTagViewHolder_ViewBinding {
  private ForumViewHolder target;

  public ForumViewHolder_ViewBinding(ForumViewHolder target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType fails with an error naming the field if the id is missing or the view
    // has a different class, so the item layout must contain every one of these ids.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.ansCountText = Utils.findRequiredViewAsType(source, R.id.answers_count, "field 'ansCountText'", TextView.class);
    target.followerCountText = Utils.findRequiredViewAsType(source, R.id.followers_count, "field 'followerCountText'", TextView.class);
    target.postedByName = Utils.findRequiredViewAsType(source, R.id.posted_by_name, "field 'postedByName'", TextView.class);
    target.postedTime = Utils.findRequiredViewAsType(source, R.id.posted_time, "field 'postedTime'", TextView.class);
    target.viewDetails = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'viewDetails'", FrameLayout.class);
    target.resolvedTag = Utils.findRequiredViewAsType(source, R.id.resolved, "field 'resolvedTag'", TextView.class);
    target.role = Utils.findRequiredViewAsType(source, R.id.role, "field 'role'", TextView.class);
    target.scroll_layout = Utils.findRequiredViewAsType(source, R.id.scroll_layout, "field 'scroll_layout'", LinearLayout.class);
    // resolvedHeader is kept as a plain View, so it is looked up without a class check.
    target.resolvedHeader = Utils.findRequiredView(source,R.id.resolved_header,"field 'resolvedHeader'");
  }

  @Override
  public void unbind() {
    ForumViewHolder target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.ansCountText = null;
    target.followerCountText = null;
    target.postedByName = null;
    target.postedTime = null;
    target.viewDetails = null;
    target.resolvedTag = null;
    target.role = null;
    target.scroll_layout = null;
    target.resolvedHeader=null;

    // The base unbind runs last, after this class has released its own target and fields.
    super.unbind();
  }
}
