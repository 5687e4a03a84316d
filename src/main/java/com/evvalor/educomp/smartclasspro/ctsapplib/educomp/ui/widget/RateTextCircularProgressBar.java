/*
 * Adds nothing to ProgressBar. Both constructors pass straight through, and the one taking an
 * AttributeSet is the one that layout inflation uses.
 */
package com.evvalor.educomp.smartclasspro.ctsapplib.educomp.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The round progress shown while an MCQ test loads.
 */
public class RateTextCircularProgressBar extends ProgressBar {

    public RateTextCircularProgressBar(Context context) {
        super(context);
    }

    public RateTextCircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
