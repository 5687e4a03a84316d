/*
 * Menu entry pairing an icon ID, a tab title and a fragment ID. The values are set once in the
 * constructor and exposed only through getters, with no setters to change them afterwards.
 */
package com.evvalor.educomp.home.model.io;

public class MenuItems {

    private int mIconsId;
    private String mtabTitle;
    private int mFragmentId;

    public MenuItems(int mIcons, String tabTitle, int fragmentId) {
        mIconsId = mIcons;
        mtabTitle = tabTitle;
        mFragmentId = fragmentId;

    }

    public int getFragmentId() {
        return mFragmentId;
    }

    public int getMenuIconsId() {
        return mIconsId;
    }

    public String getMenuTabTitle() {
        return mtabTitle;
    }

}
