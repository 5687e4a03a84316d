/*
 * Connects MessagesListFragment's four view fields to the views found in the inflated layout and
 * wires clicks on the add_message button to onNewChatClick. The button view is kept in addFabView
 * so unbind can detach its listener after clearing the fields; calling unbind a second time throws
 * IllegalStateException.
 */
package com.evvalor.educomp.messages.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvalor.educomp.R;
import com.evvalor.educomp.core.commonutilities.EmptyDataView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class MessagesListFragment_ViewBinding implements Unbinder {
  private MessagesListFragment target;

  private View addFabView;

  public MessagesListFragment_ViewBinding(final MessagesListFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_messages, "field 'mRecyclerView'", RecyclerView.class);
    target.mListRefresh = Utils.findRequiredViewAsType(source, R.id.refresh_messages, "field 'mListRefresh'", SwipeRefreshLayout.class);
    View view = Utils.findRequiredView(source, R.id.add_message, "field 'addFab' and method 'onNewChatClick'");
    target.addFab = Utils.castView(view, R.id.add_message, "field 'addFab'", FloatingActionButton.class);
    addFabView = view;
    // DebouncingOnClickListener filters rapid repeat taps before doClick forwards the click to
    // onNewChatClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onNewChatClick(clickedView);
      }
    });
    target.noDataView = Utils.findRequiredViewAsType(source, R.id.no_data_view, "field 'noDataView'", EmptyDataView.class);
  }

  @Override
  public void unbind() {
    MessagesListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mListRefresh = null;
    target.addFab = null;
    target.noDataView = null;

    // Detaching the listener releases the fragment, which the anonymous listener holds through the
    // final target parameter.
    addFabView.setOnClickListener(null);
    addFabView = null;
  }
}
