/*
 * Makes a TextView bold in every constructor by keeping the typeface already set from attributes
 * or style and adding the bold style to it, so the family is kept and only the weight changes.
 */
package com.evvalor.educomp.smartclasspro.ctsapplib.educomp.ui.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class CustomTextViewBold extends TextView {

	public CustomTextViewBold(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public CustomTextViewBold(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public CustomTextViewBold(Context context) {
		super(context);
		init();
	}

	/**
	 * Runs after super has applied the XML attributes, so getTypeface returns the typeface from
	 * those attributes.
	 */
	private void init() {
		setTypeface(getTypeface(), Typeface.BOLD);
	}

}
