/*
 * Wires WallFragment's views and click handlers when built from the fragment's root view, and
 * undoes it in unbind. The constructor stores each view in the fragment's fields and keeps
 * clickable views in its own fields so their listeners can be cleared. unbind may run only once
 * per binding.
 */
package com.evvalor.educomp.wall.ui;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvalor.educomp.R;
import com.evvalor.educomp.core.commonutilities.EmptyDataView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Binds WallFragment's views; both filter buttons (filter_fab, filter_btn)
 * call onFilterClick and add_post_fab calls onPostClick.
 */
public class WallFragment_ViewBinding implements Unbinder {
  private WallFragment target;

  private View view7f090340;

  private View view7f09033e;

  private View view7f0900b5;

  public WallFragment_ViewBinding(final WallFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another class; the quoted
    // text names the field in that error.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_wall, "field 'mRecyclerView'", RecyclerView.class);
    target.mWallRefresh = Utils.findRequiredViewAsType(source, R.id.refresh_wall, "field 'mWallRefresh'", SwipeRefreshLayout.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.wall_bottom_layout, "field 'bottomLayout'", LinearLayout.class);
    // filter_fab is both field and click target, so it is found once as a View, kept for unbind,
    // then cast.
    view = Utils.findRequiredView(source, R.id.filter_fab, "field 'filterFab' and method 'onFilterClick'");
    target.filterFab = Utils.castView(view, R.id.filter_fab, "field 'filterFab'", FloatingActionButton.class);
    view7f090340 = view;
    // DebouncingOnClickListener drops a click that follows another too closely, so a double tap
    // calls onFilterClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFilterClick();
      }
    });
    target.noDataView = Utils.findRequiredViewAsType(source, R.id.no_data_view, "field 'noDataView'", EmptyDataView.class);
    // Only this binding keeps filter_btn, to clear its listener later.
    view = Utils.findRequiredView(source, R.id.filter_btn, "method 'onFilterClick'");
    view7f09033e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFilterClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.add_post_fab, "method 'onPostClick'");
    view7f0900b5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPostClick();
      }
    });
  }

  @Override
  public void unbind() {
    WallFragment target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mWallRefresh = null;
    target.bottomLayout = null;
    target.filterFab = null;
    target.noDataView = null;

    // Clearing listeners stops these views from holding the fragment.
    view7f090340.setOnClickListener(null);
    view7f090340 = null;
    view7f09033e.setOnClickListener(null);
    view7f09033e = null;
    view7f0900b5.setOnClickListener(null);
    view7f0900b5 = null;
  }
}
