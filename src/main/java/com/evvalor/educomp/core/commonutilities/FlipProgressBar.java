package com.evvalor.educomp.core.commonutilities;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The app's loading indicator: a ProgressBar, styled by its layout.
 */
public class FlipProgressBar extends ProgressBar {

    public FlipProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
