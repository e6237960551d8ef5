/*
 * Feeds the detail screen's ViewPager from two parallel lists: the fragment and the title at index
 * i belong together. Tabs appear in the order addFragment was called.
 */
package com.et.hopzop_android.detail;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * The detail screen's tabs: the fragments in the order they are added, each with its tab title.
 */
public class TabsPagerAdapter extends FragmentPagerAdapter {
    private final ArrayList<Fragment> mFragments = new ArrayList<>();
    private final ArrayList<String> mTitles = new ArrayList<>();

    public TabsPagerAdapter(FragmentManager fm) {
        // With this behaviour only the visible tab reaches the resumed state; the others stop at
        // started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    /**
     * Both lists grow together, so getItem and getPageTitle stay aligned for every position.
     */
    public void addFragment(Fragment fragment, String title) {
        mFragments.add(fragment);
        mTitles.add(title);
    }

    @Override
    public Fragment getItem(int position) {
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
