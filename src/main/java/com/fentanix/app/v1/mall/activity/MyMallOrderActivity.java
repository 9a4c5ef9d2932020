/*
 * Shows the user's mall orders as five tabbed pages in a view pager driven by a sliding tab strip.
 * initViews sets up the navigation bar with a customer-service action, styles the tabs and wires
 * the adapter to the pager and the tabs. initData then picks the starting page from the "index"
 * intent extra, which relies on the adapter from initViews already being set. Selecting a tab
 * posts a scroll-to-top event on the default EventBus, and pressing back posts a sticky event
 * before the normal back handling.
 */
package com.fentanix.app.v1.mall.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.fentanix.app.R;
import com.fentanix.app.common.base.TTBaseActivity;
import com.fentanix.app.common.event.Event;
import com.fentanix.app.common.utils.AppUtil;
import com.fentanix.app.common.widget.HackyViewPager;
import com.fentanix.app.common.widget.NavigationBar;
import com.fentanix.app.common.widget.TTTextView;
import com.fentanix.app.v1.common.adapter.CommonFragmentPagerAdapter;
import com.fentanix.app.v1.mall.fragment.MyMallOrderFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MyMallOrderActivity extends TTBaseActivity {

    @BindView(R.id.navigation_bar)
    NavigationBar navigationBar;
    @BindView(R.id.tabs)
    SlidingTabLayout tabs;
    @BindView(R.id.view_pager)
    HackyViewPager viewPager;

    /**
     * Sets a fixed title and puts a red text view on the right of the bar; tapping it calls the
     * inherited requestCustomerService with a null first argument and the "MARKET_ORDER" key.
     */
    private void initNavigationBar() {
        navigationBar.setTitle("我的订单");
        TextView service = new TTTextView(context);
        service.setText("联系客服");
        service.setTextColor(AppUtil.getColor(R.color.color_red));
        service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestCustomerService(null, "MARKET_ORDER");
            }
        });
        navigationBar.setRightView(service);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // A missing extra gives 0, the first tab; values outside 0–4 do not match any of the five
        // pages.
        int index = intent.getIntExtra("index", 0);
        viewPager.setCurrentItem(index);
    }

    @Override
    protected void initViews() {
        initNavigationBar();
        tabs.setTextSelectColor(AppUtil.getColor(R.color.color_red));
        tabs.setTextUnselectColor(AppUtil.getColor(R.color.black));
        tabs.setBackgroundColor(AppUtil.getColor(R.color.white));
        tabs.setIndicatorHeight(0f);

        List<Fragment> fragments = new ArrayList<>();
        // Page positions 0–4 are passed to newInstance, so each fragment knows its tab, and the
        // title array must list its titles in this same order.
        for (int i = 0; i < 5; i++) {
            MyMallOrderFragment fragment = MyMallOrderFragment.newInstance(i);
            fragments.add(fragment);
        }
        CommonFragmentPagerAdapter adapter = new CommonFragmentPagerAdapter(getSupportFragmentManager(), AppUtil.getStringArray(R.array.my_order_fragment_titles), fragments);
        // With five pages the limit is 4, so every page stays alive and switching tabs never
        // recreates a fragment.
        viewPager.setOffscreenPageLimit(adapter.getCount() - 1);
        viewPager.setAdapter(adapter);
        tabs.setViewPager(viewPager);
        tabs.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                //发送滚动到顶部事件
                Event event = new Event(Event.EventType.TO_SCROLL_TOP);
                // Posted on each tab selection, so the visible page is asked to scroll to the top.
                EventBus.getDefault().post(event);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_mall_order;
    }

    @Override
    public void onBackPressed() {
        // Posted as sticky so a subscriber that registers later still receives it, and posted
        // before super so it exists before the activity finishes.
        EventBus.getDefault().postSticky(new Event(Event.EventType.BACK_TO_SECKILL));
        super.onBackPressed();
    }
}
