/*
 * Holds two caller-supplied lists that must stay index-aligned: getItem and getCount read
 * fragments, while getPageTitle reads titles, so page i pairs fragments[i] with titles[i].
 */
package com.tj.sporthealthfinal.SportTrain;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 项目：SportHealthFinal.
 * Pages the fragments in list order; page i is titled titles[i], which TabLayout.setupWithViewPager
 * shows as the tab text.
 */

public class MyPagerAdapter extends FragmentPagerAdapter {

    private Context context;
    private List<Fragment> fragments;
    private List<String> titles;

    public MyPagerAdapter(FragmentManager fm, Context context, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.context = context;
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // Hands back the caller's own Fragment instance, so each list entry should be a distinct
        // fragment.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Throws IndexOutOfBoundsException when titles is shorter than fragments, because getCount
        // checks only the fragment list.
        return titles.get(position);
    }
}
