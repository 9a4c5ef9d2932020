package com.fentanix.app.v1.lottery.activity;

import butterknife.BindView;

import com.fentanix.app.R;
import com.fentanix.app.common.base.TTBaseActivity;
import com.fentanix.app.common.widget.NavigationBar;
import com.fentanix.app.v1.auction.activity.AuctionKBFragment;

/**
 * 拍卖课堂：拍卖知识文章列表（AuctionKBFragment 的第一类）。
 */
public class KnowledgeActivity extends TTBaseActivity {
    @BindView(R.id.navigationbar)
    NavigationBar navigationBar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_knowledge;
    }

    @Override
    protected void initViews() {
        navigationBar.setTitle("拍卖课堂");
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, AuctionKBFragment.newInstance(1))
                .commit();
    }
}
