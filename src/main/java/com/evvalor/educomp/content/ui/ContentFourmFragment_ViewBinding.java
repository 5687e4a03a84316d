/*
 * Connects a ContentFourmFragment to the views of its inflated layout and later releases them. The
 * constructor looks up each required view by id in source and stores it in the target's fields. It
 * also wires click listeners on the ask-doubt, cancel-post and post-text views to the fragment's
 * handlers. Those three views are kept here so unbind can remove their listeners and clear the
 * fields, which it allows only once.
 */
package com.evvalor.educomp.content.ui;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvalor.educomp.R;
import com.evvalor.educomp.core.commonutilities.EmptyDataView;

public class ContentFourmFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected and rejected.
   */
  private ContentFourmFragment target;

  /**
   * Kept only so unbind can detach the listener set on this view.
   */
  private View askDoubtClickView;

  private View cancelPostClickView;

  private View postTextClickView;

  public ContentFourmFragment_ViewBinding(final ContentFourmFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class; the quoted text names the field in that error.
    target.noDataView = Utils.findRequiredViewAsType(source, R.id.no_data_view, "field 'noDataView'", EmptyDataView.class);
    target.filter = Utils.findRequiredViewAsType(source, R.id.filter, "field 'filter'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_forum, "field 'mRecyclerView'", RecyclerView.class);
    target.mforumRefresh = Utils.findRequiredViewAsType(source, R.id.refresh_forum, "field 'mforumRefresh'", SwipeRefreshLayout.class);
    target.cancelPostLayout = Utils.findRequiredViewAsType(source, R.id.cancel_post_layout, "field 'cancelPostLayout'", LinearLayout.class);
    View view;
    // The view is looked up once and reused both for the typed field and for the click listener,
    // so both refer to the same widget.
    view = Utils.findRequiredView(source, R.id.ask_doubt, "field 'askDoubtButton' and method 'onAskDoubtClick'");
    target.askDoubtButton = Utils.castView(view, R.id.ask_doubt, "field 'askDoubtButton'", Button.class);
    askDoubtClickView = view;
    // DebouncingOnClickListener suppresses clicks arriving in quick succession, so a double tap
    // calls onAskDoubtClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAskDoubtClick();
      }
    });
    target.sortFilterStrip = Utils.findRequiredViewAsType(source, R.id.sort_filter_strip, "field 'sortFilterStrip'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.cancel_post, "field 'cancelPostText' and method 'onPostCancelClick'");
    target.cancelPostText = Utils.castView(view, R.id.cancel_post, "field 'cancelPostText'", TextView.class);
    cancelPostClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPostCancelClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.post_text, "field 'postText' and method 'onPostTextClick'");
    target.postText = Utils.castView(view, R.id.post_text, "field 'postText'", TextView.class);
    postTextClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPostTextClick();
      }
    });
    target.modeSwitch = Utils.findRequiredViewAsType(source, R.id.mode_switch, "field 'modeSwitch'", SwitchCompat.class);
    target.switchLayout = Utils.findRequiredViewAsType(source, R.id.switch_layout, "field 'switchLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ContentFourmFragment target = this.target;
    // Guards against unbinding twice, or after target was cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later unbind fails at the guard instead of writing
    // into a released fragment.
    this.target = null;

    target.noDataView = null;
    target.filter = null;
    target.mRecyclerView = null;
    target.mforumRefresh = null;
    target.cancelPostLayout = null;
    target.askDoubtButton = null;
    target.sortFilterStrip = null;
    target.cancelPostText = null;
    target.postText = null;
    target.modeSwitch = null;
    target.switchLayout = null;

    // Removing the listeners drops the anonymous classes' reference to target, so views that
    // outlive this binding stop keeping the fragment reachable.
    askDoubtClickView.setOnClickListener(null);
    askDoubtClickView = null;
    cancelPostClickView.setOnClickListener(null);
    cancelPostClickView = null;
    postTextClickView.setOnClickListener(null);
    postTextClickView = null;
  }
}
