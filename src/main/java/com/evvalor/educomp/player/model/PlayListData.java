/*
 * Pairs a screen name with a current index; both are set once by the constructor, and there are no
 * setters, only getters.
 */
package com.evvalor.educomp.player.model;

public class PlayListData {
    private String mScreenName;
    private int mCurrentIndex;

    public PlayListData(String screenName, int currentIndex) {
        this.mScreenName = screenName;
        this.mCurrentIndex = currentIndex;
    }

    public int getCurrentIndex() {
        return mCurrentIndex;
    }

    public String getScreenName() {
        return mScreenName;
    }
}
