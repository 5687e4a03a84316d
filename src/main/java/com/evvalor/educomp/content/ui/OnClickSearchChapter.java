package com.evvalor.educomp.content.ui;

import android.view.View;

/**
 * Click callbacks for the three kinds of search list item: history, result and suggestion.
 */
public interface OnClickSearchChapter {
    void onClickRecyclerViewItemHistory(View view);

    void onClickRecyclerViewItemResult(View view);

    void onClickRecyclerViewItemSuggestion(View view);

}
