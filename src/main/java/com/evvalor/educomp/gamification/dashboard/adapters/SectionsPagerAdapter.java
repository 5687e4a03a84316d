/*
 * Supplies the pages of a dashboard pager, building one PlaceholderFragment per position. Each
 * page gets its own listener that passes subject clicks and details-ready events on to the
 * listener given to the constructor, so the host handles both in one place.
 */
package com.evvalor.educomp.gamification.dashboard.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.evvalor.educomp.gamification.dashboard.fragments.PlaceholderFragment;
import com.evvalor.educomp.gamification.dashboard.interfaces.subject.SubjectItemClickListener;
import com.evvalor.educomp.gamification.dashboard.models.subjects.Subject;

public class SectionsPagerAdapter extends FragmentPagerAdapter {

    private SubjectItemClickListener subjectItemClickListener;


    public SectionsPagerAdapter(FragmentManager fm, SubjectItemClickListener subjectItemClickListener) {
        super(fm);
        this.subjectItemClickListener = subjectItemClickListener;
    }

    /**
     * A new wrapper is made each time the pager asks for a fragment; the pager decides when that
     * happens, so this must not hold page state.
     */
    @Override
    public Fragment getItem(int position) {
        // getItem is called to instantiate the fragment for the given page.
        return PlaceholderFragment.newInstance(position, new SubjectItemClickListener() {
            @Override
            public void onItemClickListener(Subject subject) {
                subjectItemClickListener.onItemClickListener(subject);
            }

            @Override
            public void detailsAvailable() {
                subjectItemClickListener.detailsAvailable();
            }
        });
    }

    @Override
    public int getCount() {
        // Only position 0 exists, so the pager shows the "Performance" tab alone and never asks
        // for the "Progress" title.
        return 1;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return "Performance";
            case 1:
                return "Progress";
        }
        // Positions other than 0 and 1 have no title.
        return null;
    }
}
