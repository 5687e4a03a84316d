package com.evvalor.educomp.gamification.challange.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.evvalor.educomp.gamification.challange.models.ChallengeUser;

import java.util.ArrayList;

/**
 * Tabs of user lists on the challenge screen, in the order they are added.
 */
public class ChallengePagerAdapter extends FragmentPagerAdapter {

    /**
     * Told whenever a user is checked or unchecked in any list.
     */
    public interface OnUserSelectedListener {
        void onUserChecked(ChallengeUser user);

        void onUserUnChecked(ChallengeUser user);
    }

    private final ArrayList<Fragment> fragments = new ArrayList<>();
    private final ArrayList<String> titles = new ArrayList<>();

    public ChallengePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void addFragment(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
