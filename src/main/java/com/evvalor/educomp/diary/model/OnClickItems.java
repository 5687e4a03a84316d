/*
 * Callback for clicks on diary list rows; it is given the clicked view.
 */
package com.evvalor.educomp.diary.model;

import android.view.View;

public interface OnClickItems {
    void onClickRecyclerViewItem(View view);
}
