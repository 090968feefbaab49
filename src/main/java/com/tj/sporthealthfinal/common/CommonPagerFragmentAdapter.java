package com.tj.sporthealthfinal.common;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pages a list of fragments in list order. The list is read on every call, so pages added to it
 * later count once notifyDataSetChanged is called; a null list gives no pages.
 */
public class CommonPagerFragmentAdapter extends FragmentPagerAdapter {

    private ArrayList<Fragment> fragmentList;

    public CommonPagerFragmentAdapter(FragmentManager fm, ArrayList<Fragment> fragmentList) {
        super(fm);
        this.fragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList == null ? 0 : fragmentList.size();
    }
}
