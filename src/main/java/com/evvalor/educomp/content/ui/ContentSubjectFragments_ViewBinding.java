/*
 * Finds the fragment's subject list and empty-state view in the inflated layout, assigns them to
 * its fields, and clears those fields on unbind; ButterKnife's findRequiredViewAsType fails if
 * either id is missing or has another type.
 */
package com.evvalor.educomp.content.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvalor.educomp.R;
import com.evvalor.educomp.core.commonutilities.EmptyDataView;

public class ContentSubjectFragments_ViewBinding implements Unbinder {
  private ContentSubjectFragments target;

  public ContentSubjectFragments_ViewBinding(ContentSubjectFragments target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_all_subject, "field 'mRecyclerView'", RecyclerView.class);
    target.emptyDataView = Utils.findRequiredViewAsType(source, R.id.no_data_view, "field 'emptyDataView'", EmptyDataView.class);
  }

  @Override
  public void unbind() {
    ContentSubjectFragments target = this.target;
    // The first unbind nulls target, so a second call throws here instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.emptyDataView = null;
  }
}
