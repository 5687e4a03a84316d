/*
 * Animates a view's layout height linearly from fromHeight to toHeight by rewriting its
 * LayoutParams height on each frame and requesting layout.
 */
package com.evvalor.educomp.core.ui;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class HeightAnimation extends Animation {
    protected final View view;
    protected final int originalHeight;
    protected float perValue;

    public HeightAnimation(View view, int fromHeight, int toHeight) {
        this.view = view;
        this.originalHeight = fromHeight;
        this.perValue = (toHeight - originalHeight);
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // Example: going from 100 to 300 gives perValue 200, so at interpolatedTime 0.5 the height
        // is 200.
        view.getLayoutParams().height = (int) (originalHeight + perValue * interpolatedTime);
        view.requestLayout();
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
