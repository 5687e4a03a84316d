/*
 * Finds the four views named by PerformanceChapterQuizActivity's @BindView fields, assigns them to
 * the activity, and clears them again on unbind. The one-argument constructor searches the
 * activity window's decor view. findRequiredViewAsType throws if a view is missing or has another
 * type, and its message uses the quoted field name.
 */
package com.evvalor.educomp.gamification.dashboard.performancechapter.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvalor.educomp.R;
import com.evvalor.educomp.gamification.utility.utils.TextViewPlus;

public class PerformanceChapterQuizActivity_ViewBinding implements Unbinder {
  private PerformanceChapterQuizActivity target;

  public PerformanceChapterQuizActivity_ViewBinding(PerformanceChapterQuizActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PerformanceChapterQuizActivity_ViewBinding(PerformanceChapterQuizActivity target,
      View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.to_set_toolbar_background_color, "field 'toolbar'", LinearLayout.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextViewPlus.class);
    target.loader = Utils.findRequiredViewAsType(source, R.id.loader_layout, "field 'loader'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.chaptrers_recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PerformanceChapterQuizActivity target = this.target;
    // A binding can be cleared only once; the first call nulls target, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.toolbarTitle = null;
    target.loader = null;
    target.recyclerView = null;
  }
}
