/*
 * Backs a pager with two parallel lists, fragments and titles, filled through addFragment. The
 * positions used by getItem and getPageTitle are indexes into those lists.
 */
package com.evvalor.educomp.home.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager of tab fragments, each added with its title; getItem returns the fragment added at that
 * position.
 */
public class HomePagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Both lists grow together in addFragment, so index i of each belongs to the same tab.
     */
    private final List<Fragment> mFragments = new ArrayList<>();
    private final List<String> mTitles = new ArrayList<>();

    public HomePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Fragments added after the adapter is attached need notifyDataSetChanged before the pager
     * shows them.
     */
    public void addFragment(Fragment fragment, String title) {
        mFragments.add(fragment);
        mTitles.add(title);
    }

    @Override
    public Fragment getItem(int position) {
        // A position outside the added range throws IndexOutOfBoundsException.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }
}
