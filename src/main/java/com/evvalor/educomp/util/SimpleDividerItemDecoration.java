/*
 * Draws a divider drawable under each visible RecyclerView child after the children are drawn,
 * spanning the list's width between its left and right padding. No item offsets are set, so the
 * divider is painted over whatever lies just below each child rather than in reserved space.
 */
package com.evvalor.educomp.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evvalor.educomp.R;

/**
 * Custom {@link RecyclerView.ItemDecoration} class for setting Divider in RecyclerView
 */
public class SimpleDividerItemDecoration extends RecyclerView.ItemDecoration {
	private Drawable mDivider;
	private Context mContext;

	public SimpleDividerItemDecoration(Context context) {
		mContext = context;
	}

	@Override
	public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
		int left = parent.getPaddingLeft();
		int right = parent.getWidth() - parent.getPaddingRight();

		int childCount = parent.getChildCount();
		if (mContext != null)
			mDivider = mContext.getResources().getDrawable(R.drawable.line_divider);
		for (int i = 0; i < childCount; i++) {
			View child = parent.getChildAt(i);

			RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

			if (mDivider != null){
				// Example: a child with bottom 300 and bottom margin 8, drawn with a divider of
				// intrinsic height 2, gets a divider from y 308 to 310.
				int top = child.getBottom() + params.bottomMargin;
				int bottom = top + mDivider.getIntrinsicHeight();
				mDivider.setBounds(left, top, right, bottom);
				mDivider.draw(c);
			}
		}
	}
}
