/*
 * Links ContentClassFragment's RecyclerView and EmptyDataView fields to the views with ids
 * recycler_all_class and no_data_view under the given root, and sets both fields back to null on
 * unbind.
 */
package com.evvalor.educomp.content.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvalor.educomp.R;
import com.evvalor.educomp.core.commonutilities.EmptyDataView;

public class ContentClassFragment_ViewBinding implements Unbinder {
  private ContentClassFragment target;

  public ContentClassFragment_ViewBinding(ContentClassFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_all_class, "field 'mRecyclerView'", RecyclerView.class);
    target.emptyDataView = Utils.findRequiredViewAsType(source, R.id.no_data_view, "field 'emptyDataView'", EmptyDataView.class);
  }

  @Override
  public void unbind() {
    ContentClassFragment target = this.target;
    // Calling unbind a second time throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.emptyDataView = null;
  }
}
