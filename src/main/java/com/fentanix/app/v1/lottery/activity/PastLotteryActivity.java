package com.fentanix.app.v1.lottery.activity;

import com.fentanix.app.R;
import com.fentanix.app.common.base.TTBaseActivity;
import com.fentanix.app.common.widget.NavigationBar;
import com.fentanix.app.v1.auction.fragment.PastAuctionsFragment;

/**
 * 往期拍卖: the finished auctions (PastAuctionsFragment) on a page of their own.
 */
public class PastLotteryActivity extends TTBaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_mall;
    }

    @Override
    protected void initViews() {
        ((NavigationBar) findViewById(R.id.navigationBar)).setTitle("往期拍卖");
        if (getSupportFragmentManager().findFragmentById(R.id.container) != null) {
            return;
        }
        PastAuctionsFragment fragment = new PastAuctionsFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commitNow();
        // the page loads when it is shown, as a tab's page does
        fragment.setUserVisibleHint(true);
    }
}
