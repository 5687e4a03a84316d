/*
 * Connects the views of the FilterMainFragment layout to the fragment's annotated fields. The
 * constructor looks up each view by id and type, and unbind clears those fields and the stored
 * target so the views are not held afterwards.
 */
package com.evvalor.educomp.filters.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvalor.educomp.R;

public class FilterMainFragment_ViewBinding implements Unbinder {

    private FilterMainFragment target;

    /**
     * findRequiredViewAsType throws if a view is missing or has the wrong type, so each of these
     * ids must exist in the layout that was passed in.
     */
    public FilterMainFragment_ViewBinding(FilterMainFragment target, View source) {
        this.target = target;
        target.mMainFiltersRecycler = Utils.findRequiredViewAsType(source, R.id.filters_list_recycler_view, "field 'mMainFiltersRecycler'", RecyclerView.class);
        target.mFilterValueRecycler = Utils.findRequiredViewAsType(source, R.id.filter_value_recycler_view, "field 'mFilterValueRecycler'", RecyclerView.class);
        target.filterButton = Utils.findRequiredViewAsType(source, R.id.applyFilterButton, "field 'filterButton'", Button.class);
        target.clearButton = Utils.findRequiredViewAsType(source, R.id.clearFilterButton, "field 'clearButton'", Button.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.filterDetailProgressBar, "field 'mProgressBar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        FilterMainFragment target = this.target;
        // A second unbind throws, because target is set to null by the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMainFiltersRecycler = null;
        target.mFilterValueRecycler = null;
        target.filterButton = null;
        target.clearButton = null;
        target.mProgressBar = null;
    }
}
