/*
 * Shows the second-level tabs of a point-mall category, one PointMallSecondItemFragment page per
 * tab, with cart and search icons in the navigation bar. initData reads the category id and title
 * from the launching intent and asks the presenter for the tabs. The presenter answers with
 * showTabs, showEmpty or showError, which switch between the tab pager and the blank or error
 * view. Both icons ask for login first when no user token is stored, and they open their screen
 * only after login succeeds. categoryId is also passed to the search screen.
 */
package com.fentanix.app.v1.mall.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.fentanix.app.R;
import com.fentanix.app.TTApplication;
import com.fentanix.app.common.base.TTBaseActivity;
import com.fentanix.app.common.utils.ScreenUtil;
import com.fentanix.app.common.widget.HackyViewPager;
import com.fentanix.app.common.widget.RootView;
import com.fentanix.app.dialog.LoginDialog;
import com.fentanix.app.v1.common.adapter.CommonFragmentPagerAdapter;
import com.fentanix.app.v1.mall.model.MallSecondTabModel;
import com.fentanix.app.v1.mall.pointsearch.MallPointsSearchActivity;
import com.fentanix.app.v1.personal.activity.MyShopCartActivity;
import com.fentanix.libcommon.view.NavigationSearchBar;

import java.util.ArrayList;
import java.util.List;

public class PointMallSecondCategoryActivity extends TTBaseActivity implements PointMallSecondCategoryContract.View {

    @BindView(R.id.navigation)
    NavigationSearchBar navigation;
    @BindView(R.id.pager_tab)
    SlidingTabLayout pagerTab;
    @BindView(R.id.view_pager)
    HackyViewPager viewPager;
    @BindView(R.id.rootView)
    RootView rootView;

    private PointMallSecondCategoryPresenter presenter;
    /**
     * This is -1 when the intent has no "id" extra. The same value is sent with the tab request
     * and handed to the search screen.
     */
    long categoryId;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_mall_second_category;
    }

    /**
     * The "id" and "title" extras are read back by initData under the same keys.
     */
    public static void start(Context context, long id, String title) {
        Intent intent = new Intent(context, PointMallSecondCategoryActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    public void showTabs(List<MallSecondTabModel> list) {
        rootView.setBlankViewWithText(false, "");
        rootView.setErrorViewVisible(false);

        pagerTab.setVisibility(View.VISIBLE);
        viewPager.setVisibility(View.VISIBLE);

        ArrayList<Fragment> fragmentList = new ArrayList<>();
        ArrayList<String> fragmentTitles = new ArrayList<>();
        for (int index = 0; index < list.size(); index++) {
            fragmentTitles.add(list.get(index).title);
            Bundle args = new Bundle();
            args.putString("id", String.valueOf(list.get(index).id));
            PointMallSecondItemFragment f = new PointMallSecondItemFragment();
            f.setArguments(args);
            fragmentList.add(f);
        }

        // The presenter only calls showTabs with a non-empty list, so this finish branch runs only
        // if an empty list reaches it some other way.
        if (fragmentList.isEmpty()) {
            finish();
        } else {
            // With one tab the strip is hidden and only the page shows. With two or more tabs the
            // strip stays visible.
            if (fragmentList.size() == 1) {
                pagerTab.setVisibility(View.GONE);
            } else {
                pagerTab.setVisibility(View.VISIBLE);
            }
            CommonFragmentPagerAdapter pagerAdapter = new CommonFragmentPagerAdapter(getSupportFragmentManager(), fragmentTitles.toArray(new String[fragmentTitles.size()]), fragmentList);
            viewPager.setAdapter(pagerAdapter);
            // This must come after setAdapter, because the tab strip reads its titles and page
            // count from the pager's adapter.
            pagerTab.setViewPager(viewPager);
        }
    }

    @Override
    public void showEmpty() {
        // Swaps the pager and tab strip for the blank view with this fixed text.
        rootView.setBlankViewWithText(true, "还没有任何内容，敬请期待");
        pagerTab.setVisibility(View.GONE);
        viewPager.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        categoryId = intent.getLongExtra("id", -1);
        String title = intent.getStringExtra("title");
        // The title is read straight from the extra and shown as is.
        navigation.setTitle(title);

        presenter = new PointMallSecondCategoryPresenter(this);
        presenter.loadTabs(categoryId);
    }

    @Override
    protected void initViews() {
        // A 20dp cart icon is placed on the right of the navigation bar.
        ImageView cartView = new ImageView(context);
        LinearLayout.LayoutParams lp_carView = new LinearLayout.LayoutParams(ScreenUtil.dpToPx(20), ScreenUtil.dpToPx(20));
        cartView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        cartView.setAdjustViewBounds(true);
        cartView.setLayoutParams(lp_carView);
        cartView.setImageResource(R.drawable.mall_cart);
        navigation.setRightView(cartView);

        ImageView searchView = new ImageView(context);
        LinearLayout.LayoutParams lp_search = new LinearLayout.LayoutParams(ScreenUtil.dpToPx(20), ScreenUtil.dpToPx(20));
        searchView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        searchView.setAdjustViewBounds(true);
        searchView.setLayoutParams(lp_carView);
        searchView.setImageResource(R.drawable.search_icon);
        navigation.setRightView(cartView);
        navigation.setSearchView(searchView);

        ((LinearLayout)cartView.getParent()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty user token means no one is logged in. The login dialog opens, and the
                // cart opens at position 0 only from its success callback. A logged-in user goes
                // to the cart directly.
                if (TextUtils.isEmpty(TTApplication.getUserToken(context))) {
                    new LoginDialog(context,new LoginDialog.LoginSuccessListener() {
                        @Override
                        public void onLoginSuccess() {
                            Intent intent = new Intent(context, MyShopCartActivity.class);
                            intent.putExtra("position", 0);
                            startActivity(intent);
                        }
                    }).show();
                } else {
                    Intent intent = new Intent(context, MyShopCartActivity.class);
                    intent.putExtra("position", 0);
                    startActivity(intent);
                }
            }
        });
        ((LinearLayout)searchView.getParent()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search icon uses the same login gate, then opens the search screen with this
                // screen's categoryId.
                if (TextUtils.isEmpty(TTApplication.getUserToken(context))) {
                    new LoginDialog(context,new LoginDialog.LoginSuccessListener() {
                        @Override
                        public void onLoginSuccess() {
                            MallPointsSearchActivity.start(activity, categoryId);
                        }
                    }).show();
                } else {
                    MallPointsSearchActivity.start(activity, categoryId);
                }
            }
        });
    }

    @Override
    public void showError() {
        super.showError();
        pagerTab.setVisibility(View.GONE);
        viewPager.setVisibility(View.GONE);
        rootView.setErrorViewVisible(true);
    }
}
