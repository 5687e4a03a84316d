/*
 * Plain holder that pairs a screen name with a current index. The constructor sets both, and the
 * m-prefixed getters and setters change them without checking either value.
 */
package com.evvalor.educomp.content.model;

public class JWPlayerListData {

    private String mScreenName;
    private int mCurrentIndex;

    public JWPlayerListData(String screenName, int index) {
        this.mScreenName = screenName;
        this.mCurrentIndex = index;
    }

    public String getmScreenName() {
        return mScreenName;
    }

    public void setmScreenName(String mScreenName) {
        this.mScreenName = mScreenName;
    }

    public int getmCurrentIndex() {
        return mCurrentIndex;
    }

    public void setmCurrentIndex(int mCurrentIndex) {
        this.mCurrentIndex = mCurrentIndex;
    }

}
