// Stand-in for azoft's CenterScrollListener, which is not served: when a scroll comes to rest it
// scrolls on until the item nearest the middle of the list sits in the middle.
package com.azoft.carousellayoutmanager;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class CenterScrollListener extends RecyclerView.OnScrollListener {

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (newState != RecyclerView.SCROLL_STATE_IDLE || layoutManager == null) {
            return;
        }
        boolean horizontal = layoutManager.canScrollHorizontally();
        int middle = (horizontal ? recyclerView.getWidth() : recyclerView.getHeight()) / 2;
        Integer nearest = null;
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View child = recyclerView.getChildAt(i);
            int childMiddle = horizontal ? (child.getLeft() + child.getRight()) / 2 : (child.getTop() + child.getBottom()) / 2;
            int offset = childMiddle - middle;
            if (nearest == null || Math.abs(offset) < Math.abs(nearest)) {
                nearest = offset;
            }
        }
        if (nearest != null && nearest != 0) {
            recyclerView.smoothScrollBy(horizontal ? nearest : 0, horizontal ? 0 : nearest);
        }
    }
}
