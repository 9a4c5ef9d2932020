/*
 * Opens a search result screen for a keyword. start packs the keyword into the intent, and
 * initViews titles the bar and adds one MallSearchResultFragment for that keyword into the
 * view_pager container.
 */
package com.fentanix.app.v1.mall.activity;

import android.content.Context;
import android.content.Intent;

import com.fentanix.app.R;
import com.fentanix.app.common.base.TTBaseActivity;
import com.fentanix.app.common.widget.NavigationBar;

/**
 * Hosts one MallSearchResultFragment (mall products, type 0) for the keyword searched from the mall tab.
 */
public class MallTopSearchResultActivity extends TTBaseActivity {

    /**
     * Callers pass the raw keyword, which initViews reads back from the "keyword" extra.
     */
    public static void start(Context context, String keyword) {
        Intent intent = new Intent(context, MallTopSearchResultActivity.class);
        intent.putExtra("keyword", keyword);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mall_type_search_result;
    }

    @Override
    protected void initViews() {
        NavigationBar navigation = findViewById(R.id.navigation);
        navigation.setTitle("搜索结果");
        // After a recreation the fragment manager has already restored the fragment, so adding it
        // again would stack a second copy.
        if (getSupportFragmentManager().findFragmentById(R.id.view_pager) != null) {
            return;
        }
        MallSearchResultFragment fragment = MallSearchResultFragment.newInstance(getIntent().getStringExtra("keyword"), 0);
        getSupportFragmentManager().beginTransaction().add(R.id.view_pager, fragment).commit();
    }
}
