/*
 * Makes a TextView bold from each constructor, keeping the current typeface family. The style
 * applied is Typeface.BOLD, the same as in the bold variant, so no separate semi-bold weight is
 * chosen here.
 */
package com.evvalor.educomp.smartclasspro.ctsapplib.educomp.ui.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class CustomTextViewSemiBold extends TextView {

	public CustomTextViewSemiBold(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public CustomTextViewSemiBold(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public CustomTextViewSemiBold(Context context) {
		super(context);
		init();
	}

	private void init() {
		setTypeface(getTypeface(), Typeface.BOLD);
	}

}
