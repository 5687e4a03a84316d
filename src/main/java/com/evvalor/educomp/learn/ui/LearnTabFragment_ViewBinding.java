/*
 * Finds four views in a fragment's layout by id and stores them in the fragment's fields, then
 * clears those fields again when unbind is called. The constructor has to run with the inflated
 * root before the fragment touches the fields. Utils.findRequiredViewAsType throws if an id is
 * absent or the view is not of the given class, and names the field in its message.
 */
package com.evvalor.educomp.learn.ui;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvalor.educomp.R;
import com.evvalor.educomp.core.commonutilities.EmptyDataView;

public class LearnTabFragment_ViewBinding implements Unbinder {
  private LearnTabFragment target;

  @UiThread
  public LearnTabFragment_ViewBinding(LearnTabFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.selection_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.noDataView = Utils.findRequiredViewAsType(source, R.id.no_data_view, "field 'noDataView'", EmptyDataView.class);
    target.mLearnRefresh = Utils.findRequiredViewAsType(source, R.id.refresh_learn, "field 'mLearnRefresh'", SwipeRefreshLayout.class);
    target.recy_lay = Utils.findRequiredViewAsType(source, R.id.recy_lay, "field 'recy_lay'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LearnTabFragment target = this.target;
    // Target is nulled on the first unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.noDataView = null;
    target.mLearnRefresh = null;
    target.recy_lay = null;
  }
}
