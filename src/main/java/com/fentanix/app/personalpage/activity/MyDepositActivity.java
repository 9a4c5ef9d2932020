/*
 * Shows the user's deposit records as four swipeable tabs. Each tab is a DepositFragment created
 * with its index from 0 to 3, and the tab titles come from a string array resource. The text on
 * the right of the navigation bar opens customer service with the MARKET_ORDER key. The pager
 * keeps pages alive off screen according to the adapter's count.
 */
package com.fentanix.app.personalpage.activity;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.fentanix.app.R;
import com.fentanix.app.common.base.TTBaseActivity;
import com.fentanix.app.common.utils.AppUtil;
import com.fentanix.app.common.widget.HackyViewPager;
import com.fentanix.app.common.widget.NavigationBar;
import com.fentanix.app.common.widget.TTTextView;
import com.fentanix.app.personalpage.fragment.DepositFragment;
import com.fentanix.app.v1.common.adapter.CommonFragmentPagerAdapter;

import java.util.ArrayList;

public class MyDepositActivity extends TTBaseActivity {
    @BindView(R.id.navigationBar)
    NavigationBar navigationBar;
    @BindView(R.id.tabs)
    SlidingTabLayout tabs;
    @BindView(R.id.view_pager)
    HackyViewPager viewPager;

    private void setupNavigationBar() {
        navigationBar.setTitle("我的保证金");

        final TextView tip = new TTTextView(context);
        tip.setText("联系客服");
        tip.setTextColor(AppUtil.getColor(R.color.color_red));
        tip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks the base activity for customer service with a null first argument and the
                // MARKET_ORDER key.
                requestCustomerService(null, "MARKET_ORDER");
            }
        });
        navigationBar.setRightView(tip);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initViews() {
        setupNavigationBar();
        tabs.setTextSelectColor(AppUtil.getColor(R.color.black));
        tabs.setTextUnselectColor(AppUtil.getColor(R.color.color_666666));
        tabs.setBackgroundColor(AppUtil.getColor(R.color.white));
        tabs.setIndicatorColor(AppUtil.getColor(R.color.black));

        ArrayList<Fragment> fragments = new ArrayList<>();
        String[] titles = AppUtil.getStringArray(R.array.my_deposit_fragment_titles);

        // The tab count is fixed at four here and does not follow the length of the titles array.
        for (int i = 0; i < 4; i++) {
            Fragment fragment = DepositFragment.newInstance(i);
            fragments.add(fragment);
        }
        CommonFragmentPagerAdapter adapter = new CommonFragmentPagerAdapter(
                getSupportFragmentManager(), titles, fragments);
        // The limit is one less than the page count, so with four pages it is 3 and every page
        // stays alive when switching tabs instead of being rebuilt.
        viewPager.setOffscreenPageLimit(adapter.getCount() - 1);
        viewPager.setAdapter(adapter);
        // Called after setAdapter because the tab layout builds its tabs from the pager's adapter.
        tabs.setViewPager(viewPager);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_viewpager_tablayout;
    }
}
