/*
 * Shows three tabbed pages of MyEntrustFragment, for indexes 0 to 2, under a titled navigation
 * bar. initViews styles the tab strip and builds the fragments. It then hands them, with titles
 * from a string array, to a pager adapter and links the tab layout to the pager.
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
import com.fentanix.app.v1.personal.fragment.MyEntrustFragment;

import java.util.ArrayList;
import java.util.List;

public class MyEntrustActivity extends TTBaseActivity {

    @BindView(R.id.navigation_bar)
    NavigationBar navigationBar;
    @BindView(R.id.tabs)
    SlidingTabLayout tabs;
    @BindView(R.id.view_pager)
    HackyViewPager viewPager;

    public static void start(Context context) {
        Intent intent = new Intent(context, MyEntrustActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_viewpager_tablayout;
    }

    @Override
    protected void initViews() {
        navigationBar.setTitle("我的委托");
        tabs.setTextSelectColor(AppUtil.getColor(R.color.black));
        tabs.setTextUnselectColor(AppUtil.getColor(R.color.color_666666));
        tabs.setBackgroundColor(AppUtil.getColor(R.color.white));
        tabs.setIndicatorColor(AppUtil.getColor(R.color.black));

        List<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            // Each fragment receives its page index as its argument.
            fragments.add(MyEntrustFragment.newInstance(i));
        }

        CommonFragmentPagerAdapter adapter = new CommonFragmentPagerAdapter(getSupportFragmentManager(), AppUtil.getStringArray(R.array.my_entrust_fragment_titles), fragments);
        // A limit of the page count minus one keeps every page alive: with three pages the limit
        // is 2, so no fragment is torn down while swiping.
        viewPager.setOffscreenPageLimit(adapter.getCount() - 1);
        viewPager.setAdapter(adapter);
        // The tab strip reads its titles from the pager's adapter, so setAdapter has to come
        // first.
        tabs.setViewPager(viewPager);
    }
}
