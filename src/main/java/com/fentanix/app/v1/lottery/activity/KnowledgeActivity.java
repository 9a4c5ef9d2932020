package com.fentanix.app.v1.lottery.activity;

import com.fentanix.app.R;
import com.fentanix.app.common.base.TTBaseActivity;
import com.fentanix.app.common.widget.NavigationBar;
import com.fentanix.app.v1.auction.activity.AuctionKBFragment;

/**
 * 拍卖知识: the auction articles of the auction tab's class page, on a page of their own.
 */
public class KnowledgeActivity extends TTBaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_mall;
    }

    @Override
    protected void initViews() {
        ((NavigationBar) findViewById(R.id.navigationBar)).setTitle("拍卖知识");
        if (getSupportFragmentManager().findFragmentById(R.id.container) != null) {
            return;
        }
        AuctionKBFragment fragment = AuctionKBFragment.newInstance(1);
        getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commitNow();
        // the page loads when it is shown, as a tab's page does
        fragment.setUserVisibleHint(true);
    }
}
