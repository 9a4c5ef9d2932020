/*
 * Shows search results for a keyword within one classify by hosting a single results fragment.
 * launch packs the keyword and id into the intent. initViews reads them back and adds the fragment
 * into the view_pager container.
 */
package com.fentanix.app.v1.mall.mallsearch;

import android.content.Context;
import android.content.Intent;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.FragmentUtils;
import com.fentanix.app.R;
import com.fentanix.app.common.base.TTBaseActivity;
import com.fentanix.app.common.widget.NavigationBar;
import com.fentanix.app.v1.mall.activity.MallTypeSearchResultFragment;

public class MallTypeSearchResultActivity extends TTBaseActivity {

    @BindView(R.id.navigation)
    NavigationBar navigation;
    @BindView(R.id.view_pager)
    FrameLayout viewPager;

    public static void launch(Context context, String keyword,long id) {
        Intent intent = new Intent(context, MallTypeSearchResultActivity.class);
        // The extra keys keyword and id must match the ones read back in initViews.
        intent.putExtra("keyword", keyword);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mall_type_search_result;
    }

    @Override
    protected void initViews() {
        navigation.setTitle("搜索结果");
        // A missing id extra yields -1, which is passed to the fragment as is.
        MallTypeSearchResultFragment fragment = MallTypeSearchResultFragment.newInstance(getIntent().getStringExtra("keyword"),getIntent().getLongExtra("id",-1));
        FragmentUtils.add(getSupportFragmentManager(), fragment, R.id.view_pager);
    }

}
