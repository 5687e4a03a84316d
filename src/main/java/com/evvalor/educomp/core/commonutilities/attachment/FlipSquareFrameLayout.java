/*
 * A FrameLayout that can force itself and its children into a square: it reads two flags from the
 * FlipPickerSquareView attributes, re-measures in onMeasure with one measured side used for both
 * dimensions and, when a flag is set, hands that side twice to the superclass in onSizeChanged.
 */
package com.evvalor.educomp.core.commonutilities.attachment;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.evvalor.educomp.R;

public class FlipSquareFrameLayout extends FrameLayout {
	/**
	 * Set only in the attribute constructor; with the one-argument constructor both stay false and
	 * measuring matches a plain FrameLayout.
	 */
	private boolean mMatchHeightToWidth;
	private boolean mMatchWidthToHeight;

	public FlipSquareFrameLayout(Context context) {
		super(context);
	}

	public FlipSquareFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Both attributes default to false when absent, and recycle runs in finally even if a read
		// throws.
		TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.FlipPickerSquareView, 0, 0);
		try {
			mMatchHeightToWidth = a.getBoolean(R.styleable.FlipPickerSquareView_fpsv_matchHeightToWidth, false);
			mMatchWidthToHeight = a.getBoolean(R.styleable.FlipPickerSquareView_fpsv_matchWidthToHeight, false);
		} finally {
			a.recycle();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The first super call measures as a plain FrameLayout; the lines below then measure this
		// view and its children again to a square of the measured side.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Height-to-width wins when both flags are true; a first pass measuring 300 wide gives an
		// EXACTLY 300 spec for both sides, so view and children end up 300 by 300.
		if (mMatchHeightToWidth) {
			widthMeasureSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
			super.onMeasure(widthMeasureSpec, widthMeasureSpec);
		} else if (mMatchWidthToHeight) {
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
			super.onMeasure(heightMeasureSpec, heightMeasureSpec);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		if (mMatchHeightToWidth) {
			super.onSizeChanged(w, w, oldw, oldh);
		} else if (mMatchWidthToHeight) {
			super.onSizeChanged(h, h, oldw, oldh);
		}
	}
}
