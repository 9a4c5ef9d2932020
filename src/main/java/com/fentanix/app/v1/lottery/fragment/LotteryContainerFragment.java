/*
 * Shows two swipeable pages, the lottery list first and the mall second, with a tab strip bound to
 * the same pager so tab taps and swipes stay in step. initData uses the bound tabs and viewPager
 * fields, so it must run after the layout from getLayoutId is inflated and bound.
 */
package com.fentanix.app.v1.lottery.fragment;

import androidx.fragment.app.Fragment;
import android.view.View;

import butterknife.BindView;

import com.fentanix.app.R;
import com.fentanix.app.common.base.TTBaseFragment;
import com.fentanix.app.common.utils.AppUtil;
import com.fentanix.app.common.widget.HackyViewPager;
import com.fentanix.app.v1.common.adapter.CommonFragmentPagerAdapter;
import com.garrario.apst.library.AdvancedPagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class LotteryContainerFragment extends TTBaseFragment {
    @BindView(R.id.pager_tab)
    AdvancedPagerSlidingTabStrip tabs;
    @BindView(R.id.view_pager)
    HackyViewPager viewPager;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_viewpager_container;
    }

    @Override
    protected void initViews(View view) {
    }

    @Override
    protected void initData() {
        // The order of adds fixes the page order in the pager.
        List<Fragment> fragments = new ArrayList<>();
        LotteryV1Fragment lotteryFragment = new LotteryV1Fragment();
        MallFragment mallFragment = new MallFragment();
        fragments.add(lotteryFragment);
        fragments.add(mallFragment);
        // The child fragment manager is used because both pages are nested inside this fragment.
        CommonFragmentPagerAdapter adapter = new CommonFragmentPagerAdapter(getChildFragmentManager(), AppUtil.getStringArray(R.array.lottery_pager_titles), fragments);
        viewPager.setAdapter(adapter);
        // The tab strip is attached after the adapter is set, so it can read the pages it is to
        // show.
        tabs.setViewPager(viewPager);
    }
}
