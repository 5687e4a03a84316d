/*
 * Returns an Android animation interpolator chosen by an integer code, so a stored or passed
 * number can pick the easing curve; one switch builds a fresh instance on each call.
 */
package com.evvalor.educomp.util;

import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.BounceInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;

/**
 * Animation interpolators by number.
 */
public class InterpolatorUtils {

    /**
     * 0 linear, 1 accelerate, 2 decelerate, 3 accelerate-decelerate, 4 anticipate, 5 overshoot,
     * 6 anticipate-overshoot, 7 bounce; any other number is linear.
     */
    public static Interpolator getInterpolator(int type) {
        // Each call creates a new object, so callers never share an interpolator instance.
        switch (type) {
            case 1:
                // The constructors here take no arguments, so each curve keeps its platform
                // default factor or tension.
                return new AccelerateInterpolator();
            case 2:
                return new DecelerateInterpolator();
            case 3:
                return new AccelerateDecelerateInterpolator();
            case 4:
                return new AnticipateInterpolator();
            case 5:
                return new OvershootInterpolator();
            case 6:
                return new AnticipateOvershootInterpolator();
            case 7:
                return new BounceInterpolator();
            // Negative codes, 0 and anything above 7 land here; for example, type 9 gives a
            // LinearInterpolator.
            default:
                return new LinearInterpolator();
        }
    }
}
