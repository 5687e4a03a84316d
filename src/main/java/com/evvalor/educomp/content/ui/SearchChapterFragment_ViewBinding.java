/*
 * Wires the three list fields of SearchChapterFragment from an inflated view and clears them again
 * on unbind. The field holding the fragment doubles as the marker of whether the bindings are
 * still live.
 */
package com.evvalor.educomp.content.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvalor.educomp.R;

public class SearchChapterFragment_ViewBinding implements Unbinder {
    private SearchChapterFragment target;

    public SearchChapterFragment_ViewBinding(SearchChapterFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when an id is missing or holds a view of another type, so
        // the layout must contain all three lists.
        target.mRecyclerViewSuggestion = Utils.findRequiredViewAsType(source, R.id.rec_suggestion, "field 'mRecyclerViewSuggestion'", RecyclerView.class);
        target.mRecyclerViewResult = Utils.findRequiredViewAsType(source, R.id.rec_result, "field 'mRecyclerViewResult'", RecyclerView.class);
        target.mRecyclerViewHistory = Utils.findRequiredViewAsType(source, R.id.rec_history, "field 'mRecyclerViewHistory'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        SearchChapterFragment target = this.target;
        // A second unbind throws, because the first call nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerViewSuggestion = null;
        target.mRecyclerViewResult = null;
        target.mRecyclerViewHistory = null;
    }
}
