/*
 * Shows search results for a keyword and classify id received through the intent, by placing one
 * PointsSearchResultFragment in the container named view_pager. start is the entry point and puts
 * both values into the intent. initViews sets the title and adds the fragment only when the
 * container is empty.
 */
package com.fentanix.app.v1.mall.pointsearch;

import android.content.Context;
import android.content.Intent;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.FragmentUtils;
import com.fentanix.app.R;
import com.fentanix.app.common.base.TTBaseActivity;
import com.fentanix.app.common.widget.NavigationBar;
import com.fentanix.app.v1.mall.activity.PointsSearchResultFragment;

/**
 * Description :积分搜索结果界面
 */

public class PointSearchResultActivity extends TTBaseActivity {


    @BindView(R.id.navigation)
    NavigationBar navigation;
    @BindView(R.id.view_pager)
    FrameLayout viewPager;

    public static void start(Context context, String keyword,long classifyId) {
        Intent intent = new Intent(context, PointSearchResultActivity.class);
        intent.putExtra("keyword", keyword);
        intent.putExtra("id", classifyId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_point_search_result;
    }


    @Override
    protected void initViews() {
        navigation.setTitle("搜索结果");
        // When the container already holds a fragment, for example one restored after the activity
        // was recreated, adding another would stack a duplicate.
        if (getSupportFragmentManager().findFragmentById(R.id.view_pager) != null) {
            return;
        }
        // A missing id reaches the fragment as -1, the same default the search screen uses.
        PointsSearchResultFragment fragment = PointsSearchResultFragment.newInstance(getIntent().getStringExtra("keyword"), getIntent().getLongExtra("id", -1));
        FragmentUtils.add(
                getSupportFragmentManager(), fragment, R.id.view_pager
        );
    }
}
