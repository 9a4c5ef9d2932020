/*
 * Shows the user's favourites as five swipeable fragment pages under a styled tab strip. initViews
 * sets the tab colours, builds the fragment list, and passes it with the my_collection_titles
 * array to CommonFragmentPagerAdapter. It then attaches the pager to the tabs. start opens the
 * screen from any Context.
 */
package com.fentanix.app.v1.personal.activity;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.fentanix.app.R;
import com.fentanix.app.common.base.TTBaseActivity;
import com.fentanix.app.common.utils.AppUtil;
import com.fentanix.app.common.widget.HackyViewPager;
import com.fentanix.app.common.widget.NavigationBar;
import com.fentanix.app.v1.common.adapter.CommonFragmentPagerAdapter;
import com.fentanix.app.v1.personal.fragment.FaveInfoFragment;
import com.fentanix.app.v1.personal.fragment.FaveMuseExhiFragment;
import com.fentanix.app.v1.personal.fragment.FaveMuseProFragment;
import com.fentanix.app.v1.personal.fragment.FaveMuseumFragment;
import com.fentanix.app.v1.personal.fragment.FaveVideoFragment;

import java.util.ArrayList;

/**
 * 收藏
 */

public class MyCollectionActivity extends TTBaseActivity {


    @BindView(R.id.tabs)
    SlidingTabLayout tabs;
    @BindView(R.id.view_pager)
    HackyViewPager viewPager;
    @BindView(R.id.navigation_bar)
    NavigationBar navigationBar;

    @Override
    protected void initViews() {
        navigationBar.setTitle("我的收藏");
        tabs.setTextSelectColor(AppUtil.getColor(R.color.black));
        tabs.setTextUnselectColor(AppUtil.getColor(R.color.color_666666));
        tabs.setBackgroundColor(AppUtil.getColor(R.color.white));
        tabs.setIndicatorColor(AppUtil.getColor(R.color.black));
        // Pages are added in tab order. Their titles come from my_collection_titles, which is
        // handed to the adapter together with this list.
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(FaveInfoFragment.newInstance());
        fragments.add(FaveVideoFragment.newInstance());
        fragments.add(FaveMuseumFragment.newInstance());
        fragments.add(FaveMuseExhiFragment.newInstance());
        fragments.add(FaveMuseProFragment.newInstance("fave_museum_pro", -1L));
        CommonFragmentPagerAdapter fragmentPagerAdapter = new CommonFragmentPagerAdapter(getSupportFragmentManager(), AppUtil.getStringArray(R.array.my_collection_titles), fragments);
        // An offscreen limit of count minus one keeps every page alive. With five fragments the
        // limit is 4, so switching tabs never destroys a page's view.
        viewPager.setOffscreenPageLimit(fragmentPagerAdapter.getCount() - 1);
        viewPager.setAdapter(fragmentPagerAdapter);
        // setViewPager must follow setAdapter because SlidingTabLayout reads its tabs from the
        // pager's adapter and rejects a pager without one.
        tabs.setViewPager(viewPager);
    }

    /**
     * Builds an explicit intent with no extras and starts the screen from the caller's context.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MyCollectionActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_viewpager_tablayout;
    }

}
