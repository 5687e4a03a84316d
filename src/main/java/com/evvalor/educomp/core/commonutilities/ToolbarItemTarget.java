package com.evvalor.educomp.core.commonutilities;

import android.graphics.Point;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.github.amlcurran.showcaseview.targets.Target;
import com.github.amlcurran.showcaseview.targets.ViewTarget;

/**
 * ShowcaseView target on a toolbar menu item: the centre of the item's view, moved right by
 * offsetX pixels. Without that view (item not laid out, or in the overflow) it falls back to the
 * toolbar's centre.
 */
public class ToolbarItemTarget implements Target {
    private final Toolbar mToolbar;
    private final int mItemId;
    private final int mOffsetX;

    public ToolbarItemTarget(Toolbar toolbar, int itemId, int offsetX) {
        mToolbar = toolbar;
        mItemId = itemId;
        mOffsetX = offsetX;
    }

    @Override
    public Point getPoint() {
        View item = mToolbar.findViewById(mItemId);
        Point point = new ViewTarget(item != null ? item : mToolbar).getPoint();
        point.offset(mOffsetX, 0);
        return point;
    }
}
