/*
 * Callback that reports a clicked list row by its adapter position.
 */
package com.evvalor.educomp.home.ui;

public interface RecyclerViewOnItemClickListener {

    void onItemClick(int position);

}
