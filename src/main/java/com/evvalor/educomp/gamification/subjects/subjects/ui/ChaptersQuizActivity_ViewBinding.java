/*
 * Finds the four views of the chapter screen inside a root view, stores them in the activity's
 * fields, and clears them again on unbind. The one-argument constructor uses the window's decor
 * view as that root. Each lookup fails with the quoted field name if the id is missing or the view
 * has another type. unbind may run only once; a second call throws.
 */
package com.evvalor.educomp.gamification.subjects.subjects.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvalor.educomp.R;
import com.evvalor.educomp.gamification.utility.utils.TextViewPlus;

public class ChaptersQuizActivity_ViewBinding implements Unbinder {
  private ChaptersQuizActivity target;

  @UiThread
  public ChaptersQuizActivity_ViewBinding(ChaptersQuizActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChaptersQuizActivity_ViewBinding(ChaptersQuizActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.chapters_recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.to_set_toolbar_background_color, "field 'toolbar'", LinearLayout.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextViewPlus.class);
    target.loader = Utils.findRequiredViewAsType(source, R.id.loader_layout, "field 'loader'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ChaptersQuizActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference to the activity is dropped before its fields are cleared, so a second unbind
    // fails at the null check above.
    this.target = null;

    target.recyclerView = null;
    target.toolbar = null;
    target.toolbarTitle = null;
    target.loader = null;
  }
}
