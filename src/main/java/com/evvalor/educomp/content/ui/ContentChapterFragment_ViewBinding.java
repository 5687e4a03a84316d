/*
 * Binds ContentChapterFragment's views by id into its fields and wires the buy button to
 * onBuyContentClick. unbind nulls the fields and removes that click listener.
 */
package com.evvalor.educomp.content.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvalor.educomp.R;
import com.evvalor.educomp.core.commonutilities.EmptyDataView;

public class ContentChapterFragment_ViewBinding implements Unbinder {
  private ContentChapterFragment target;

  /**
   * Kept so unbind can detach the listener from the same view.
   */
  private View viewContentBuyBtn;

  public ContentChapterFragment_ViewBinding(final ContentChapterFragment target, View source) {
    this.target = target;

    View view;
    target.expandableListView = Utils.findRequiredViewAsType(source, R.id.expand_list, "field 'expandableListView'", ExpandableListView.class);
    target.demoContentRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_view_chapter, "field 'demoContentRecycler'", RecyclerView.class);
    target.emptyDataView = Utils.findRequiredViewAsType(source, R.id.no_data_view, "field 'emptyDataView'", EmptyDataView.class);
    // Found as a plain View first so it can both be cast into the field and receive the click
    // listener.
    view = Utils.findRequiredView(source, R.id.content_buy_btn, "field 'content_buy_btn' and method 'onBuyContentClick'");
    target.content_buy_btn = Utils.castView(view, R.id.content_buy_btn, "field 'content_buy_btn'", Button.class);
    viewContentBuyBtn = view;
    // A tap that follows another before the next frame is ignored, so a quick double tap calls
    // onBuyContentClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBuyContentClick();
      }
    });
    target.demoContentLayout = Utils.findRequiredViewAsType(source, R.id.demo_content_layout, "field 'demoContentLayout'", LinearLayout.class);
    target.buyStaticTxt = Utils.findRequiredViewAsType(source, R.id.tv_static_font1, "field 'buyStaticTxt'", TextView.class);
    target.tvFreeContent = Utils.findRequiredViewAsType(source, R.id.tv_free_content, "field 'tvFreeContent'", TextView.class);
  }

  @Override
  public void unbind() {
    ContentChapterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.expandableListView = null;
    target.demoContentRecycler = null;
    target.emptyDataView = null;
    target.content_buy_btn = null;
    target.demoContentLayout = null;
    target.buyStaticTxt = null;
    target.tvFreeContent = null;

    // Without this the button would keep calling onBuyContentClick on the fragment after unbind.
    viewContentBuyBtn.setOnClickListener(null);
    viewContentBuyBtn = null;
  }
}
