package com.evvalor.educomp.gamification.firstSplash.animation;

/**
 * Interface to handle the onAnimation Complete.
 */

public interface SetOnAnimationComplete {

    /**
     * Called when the animation has finished; nothing is passed back.
     */
    void onAnimationComplete();
}
