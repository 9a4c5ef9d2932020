/*
 * Supplies a view pager with a fixed list of fragments and a parallel array of tab titles that
 * share one position index; titles needs at least as many entries as fragments, or getPageTitle
 * throws.
 */
package com.fentanix.app.v1.common.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class CommonFragmentPagerAdapter extends FragmentStatePagerAdapter {
  private String[] titles;
  private List<Fragment> fragments;

  public CommonFragmentPagerAdapter(FragmentManager fm, String[] titles, List<Fragment> fragments) {
    super(fm);
    this.titles = titles;
    this.fragments = fragments;
  }

  @Override
  public int getCount() {
    return fragments.size();
  }

  @Override
  public CharSequence getPageTitle(int position) {
    return titles[position];
  }

  @Override
  public Fragment getItem(int position) {
    return fragments.get(position);
  }

  /**
   * Returning POSITION_NONE makes the pager treat every page as gone on notifyDataSetChanged, so
   * all pages are rebuilt from the list.
   */
  @Override
  public int getItemPosition(Object object) {
    return POSITION_NONE;
  }
}
