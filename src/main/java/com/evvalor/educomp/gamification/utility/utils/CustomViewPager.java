/*
 * Extends ViewPager with a flag that gates its two touch handlers, so the user can be stopped from
 * swiping between pages.
 */
package com.evvalor.educomp.gamification.utility.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose swiping can be turned off; setCurrentItem still changes the page.
 */
public class CustomViewPager extends ViewPager {
    private boolean mPagingEnabled = true;

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPagingEnabled(boolean enabled) {
        mPagingEnabled = enabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When paging is off this returns false without calling super, so the pager ignores the
        // drag.
        return mPagingEnabled && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When paging is off the pager never intercepts, so child views still get their touches.
        return mPagingEnabled && super.onInterceptTouchEvent(ev);
    }
}
