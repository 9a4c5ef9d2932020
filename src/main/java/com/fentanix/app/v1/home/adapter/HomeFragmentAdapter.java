/*
 * Pages a ViewPager over a list of fragments that callers fill and change through getFragments.
 * Returning POSITION_NONE makes every page be looked up again on a data-set change. Ids based on
 * hashCode give a replaced fragment a new tag, so the old one is not reused.
 */
package com.fentanix.app.v1.home.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class HomeFragmentAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments = new ArrayList<>();

    public HomeFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return fragments.get(position).hashCode();
    }

    @Override
    public int getItemPosition(Object object) {
        //告诉FragmentPagerAdapter数据源发送改变了
        return POSITION_NONE;
    }

    public List<Fragment> getFragments() {
        return fragments;
    }
}
