/*
 * Extends the endless-scroll listener to hide a bottom layout while the user scrolls down. It
 * shows the layout again on upward scroll, at the list's end, or when scrolling stops. Subclasses
 * supply hideBottomLayout and showBottomLayout.
 */
package com.evvalor.educomp.wall.ui;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evvalor.educomp.gamification.utility.utils.EndlessRecyclerViewScrollListener;

public abstract class EndlessRecyclerBottomScrollListener extends EndlessRecyclerViewScrollListener {

    private int scrollDist = 0;
    private boolean isVisible = true;
    private float MINIMUM = 25;

    public EndlessRecyclerBottomScrollListener(LinearLayoutManager layoutManager) {
        super(layoutManager);
    }

    /**
     * scrollDist sums dy only in the direction that would flip the state, and past ±25 the state
     * flips and the sum resets. For example, while visible with dy 10 per call, the sum goes 10,
     * 20, 30, and the fourth call hides the layout. The view needs a LinearLayoutManager and an
     * adapter; with an empty adapter both positions are -1, so the layout is shown.
     */
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (((LinearLayoutManager) recyclerView.getLayoutManager()).findLastCompletelyVisibleItemPosition() == recyclerView
                .getAdapter().getItemCount() - 1) {
            showBottomLayout();
            isVisible = true;
        }
        if (isVisible && scrollDist > MINIMUM) {
            hideBottomLayout();
            scrollDist = 0;
            isVisible = false;
        } else if (!isVisible && scrollDist < -MINIMUM) {
            showBottomLayout();
            scrollDist = 0;
            isVisible = true;
        }

        if ((isVisible && dy > 0) || (!isVisible && dy < 0)) {
            scrollDist += dy;
        }
    }

    /**
     * Coming to rest shows the layout and marks it visible.
     */
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            showBottomLayout();
            isVisible = true;
        }
    }

    public abstract void hideBottomLayout();

    public abstract void showBottomLayout();

}
