/*
 * Keeps the paging of its base listener and also shows or hides a bottom layout based on
 * accumulated scroll. About 25 px of scroll in one direction flips the layout, and reaching the
 * last item or going idle shows it.
 */
package com.evvalor.educomp.gamification.utility.utils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Listen at the bottom of the scroll
 */
public abstract class EndlessRecyclerBottomScrollListener extends EndlessRecyclerViewScrollListener {

    private int scrollDist = 0;
    private boolean isVisible = true;
    private float MINIMUM = 25;


    public EndlessRecyclerBottomScrollListener(LinearLayoutManager layoutManager) {
        super(layoutManager);
    }


    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        final int lastVisiblePosition;
        lastVisiblePosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastCompletelyVisibleItemPosition();
        // When the last item is fully visible, the layout is shown without resetting scrollDist.
        // This needs a LinearLayoutManager and a non-null adapter.
        if (lastVisiblePosition == recyclerView.getAdapter().getItemCount() - 1) {
            showBottomLayout();
            isVisible = true;
        }


        // Checks the distance summed on earlier calls, before adding this dy. For example, with dy
        // of 10 on each call, the totals go 10, 20, 30, and the fourth call hides the layout.
        if (isVisible && scrollDist > MINIMUM) {
            hideBottomLayout();
            scrollDist = 0;
            isVisible = false;
        } else if (!isVisible && scrollDist < -MINIMUM) {
            showBottomLayout();
            scrollDist = 0;
            isVisible = true;
        }

        // Only scroll that would flip the state is summed: downward scroll while shown, upward
        // scroll while hidden.
        if ((isVisible && dy > 0) || (!isVisible && dy < 0)) {
            scrollDist += dy;
        }

    }


    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            isVisible = true;
            showBottomLayout();
        }
    }


    public abstract void showBottomLayout();

    public abstract void hideBottomLayout();
}
