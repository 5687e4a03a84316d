package com.evvalor.educomp.gamification.utility.utils;

/**
 * Interface to get home keyevent listener
 */

public interface OnHomePressedListener {
    /**
     * Called on a short press of the home key.
     */
    public void onHomePressed();

    /**
     * Called on a long press of the home key.
     */
    public void onHomeLongPressed();

}
