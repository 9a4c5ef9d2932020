/*
 * Backs a fragment pager with a caller-filled page list and a fixed titles array, both indexed by
 * the same page position.
 */
package com.fentanix.app.v1.course.container;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class Course2ContainerFragmentAdapter extends FragmentPagerAdapter {
    private String[] titles;
    private List<Fragment> fragments = new ArrayList<>();

    public Course2ContainerFragmentAdapter(FragmentManager fm, String[] titles) {
        super(fm);
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The titles array needs at least as many entries as the fragment list, or this throws
        // ArrayIndexOutOfBoundsException.
        return titles[position];
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    public List<Fragment> getFragments() {
        return fragments;
    }
}
