/*
 * Pager adapter over two parallel inputs: the fragment list sets the page count and order, and the
 * title array gives the tab text at the same index.
 */
package com.cyteto.chinamovie.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * One page per fragment, titled by the title at the same position.
 */
public class MyViewPagerAdapter extends FragmentPagerAdapter {
    private String[] mTitles;
    private List<Fragment> mFragments;

    public MyViewPagerAdapter(FragmentManager fm, String[] titles, List<Fragment> fragments) {
        super(fm);
        mTitles = titles;
        mFragments = fragments;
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
        // The array must hold at least as many titles as there are fragments, or this throws.
        return mTitles[position];
    }
}
