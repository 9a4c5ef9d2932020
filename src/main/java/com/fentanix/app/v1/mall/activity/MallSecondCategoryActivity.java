/*
 * Shows one mall category as a row of tabs, one MallSecondItemFragment per child category, paged
 * with a view pager. initData takes the category id and title from the intent, preferring a
 * serialized MallModel when one is sent, and asks the presenter for the children. The presenter
 * answers with showTabs, showEmpty or the error view. The navigation bar also holds a cart icon
 * and a search icon; both send a user without a login token through the login dialog before
 * opening their screen.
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
import com.fentanix.app.v1.mall.fragment.MallSecondItemFragment;
import com.fentanix.app.v1.mall.mallsearch.MallTypeSearchActivity;
import com.fentanix.app.v1.mall.model.MallModel;
import com.fentanix.app.v1.mall.model.MallSecondTabModel;
import com.fentanix.app.v1.personal.activity.MyShopCartActivity;
import com.fentanix.libcommon.view.NavigationSearchBar;

import java.util.ArrayList;
import java.util.List;

public class MallSecondCategoryActivity extends TTBaseActivity implements MallSecondCategoryContract.View {
    /**
     * Starts the screen from an id and title only; no "position" extra is set, so the pager opens
     * at its first tab.
     */
    public static void start(Context context, long categoryId, String title) {
        Intent intent = new Intent(context, MallSecondCategoryActivity.class);
        intent.putExtra("id", categoryId);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @BindView(R.id.navigation)
    NavigationSearchBar navigation;
    @BindView(R.id.pager_tab)
    SlidingTabLayout pagerTab;
    @BindView(R.id.view_pager)
    HackyViewPager viewPager;
    @BindView(R.id.rootView)
    RootView rootView;

    private MallSecondCategoryPresenter presenter;
    /**
     * Package-visible and read when the search icon is tapped, so the search screen gets the
     * values set in initData.
     */
    long categoryId;
    String title;

    @Override
    public void showTabs(List<MallSecondTabModel> tabItems) {
        rootView.setBlankViewWithText(false, "");
        rootView.setErrorViewVisible(false);
        pagerTab.setVisibility(View.VISIBLE);
        viewPager.setVisibility(View.VISIBLE);
        List<Fragment> fragmentList = new ArrayList<>();
        List<String> titleList = new ArrayList<>();
        // Each child's id goes to its fragment as a string argument under "id"; titles are
        // collected in the same order as the fragments, so tab labels line up with pages.
        for (int i = 0; i < tabItems.size(); i++) {
            titleList.add(tabItems.get(i).title);
            Bundle bundle = new Bundle();
            bundle.putString("id", String.valueOf(tabItems.get(i).id));
            Fragment fragment = new MallSecondItemFragment();
            fragment.setArguments(bundle);
            fragmentList.add(fragment);
        }

        // A list with no children closes the screen.
        if (fragmentList.isEmpty()) {
            finish();
        } else {
            // A single child needs no tab strip, so only its page shows.
            if (fragmentList.size() == 1)
                pagerTab.setVisibility(View.GONE);
            else
                pagerTab.setVisibility(View.VISIBLE);
            CommonFragmentPagerAdapter adapter = new CommonFragmentPagerAdapter(getSupportFragmentManager(), titleList.toArray(new String[titleList.size()]), fragmentList);
            viewPager.setAdapter(adapter);
            pagerTab.setViewPager(viewPager);
            // The tabs are the category's children in their order: the page of the tapped child.
            viewPager.setCurrentItem(getIntent().getIntExtra("position", 0));
        }

    }

    @Override
    public void showError() {
        // Runs the base error handling, then hides the tabs and pager behind this screen's error
        // view.
        super.showError();
        pagerTab.setVisibility(View.GONE);
        viewPager.setVisibility(View.GONE);
        rootView.setErrorViewVisible(true);
    }

    @Override
    public void showEmpty() {
        // Hides the tabs and pager and shows the blank view with a fixed message.
        rootView.setBlankViewWithText(true, "还没有任何内容，敬请期待");
        pagerTab.setVisibility(View.GONE);
        viewPager.setVisibility(View.GONE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mall_second_category;
    }

    @Override
    protected void initViews() {
        // Cart icon, 20 by 20 dp, scaled to fit inside its box.
        ImageView imageView = new ImageView(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ScreenUtil.dpToPx(20.0F), ScreenUtil.dpToPx(20.0F));
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        imageView.setAdjustViewBounds(true);
        imageView.setLayoutParams(layoutParams);
        imageView.setImageResource(R.drawable.mall_cart);
        // The click listener below goes on the container the bar put the icon in, cast to
        // LinearLayout, so that cast holds only while setRightView wraps the icon in one.
        navigation.setRightView(imageView);
        ((LinearLayout) imageView.getParent()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty token means no login: the cart opens only after the login dialog
                // reports success. Both paths open the cart with position 0.
                if (TextUtils.isEmpty(TTApplication.getUserToken(context))) {
                    new LoginDialog(context, new LoginDialog.LoginSuccessListener() {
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

        ImageView searchView = new ImageView(context);
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ScreenUtil.dpToPx(20.0F), ScreenUtil.dpToPx(20.0F));
        searchView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        searchView.setAdjustViewBounds(true);
        searchView.setLayoutParams(layoutParams);
        searchView.setImageResource(R.drawable.search_icon);
        // The search icon's container gets a listener the same way as the cart icon's, with the
        // same LinearLayout cast.
        navigation.setSearchView(searchView);
        ((LinearLayout) searchView.getParent()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same login gate as the cart; afterwards the type search opens scoped to this
                // category's id and title.
                if (TextUtils.isEmpty(TTApplication.getUserToken(context))) {
                    new LoginDialog(context, new LoginDialog.LoginSuccessListener() {
                        @Override
                        public void onLoginSuccess() {
                            MallTypeSearchActivity.start(activity, categoryId, title);
                        }
                    }).show();
                } else {
                    MallTypeSearchActivity.start(activity, categoryId, title);
                }
            }
        });
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // -1 when the extra is missing; a "data" extra below replaces it.
        categoryId = intent.getLongExtra("id", -1);
        title = intent.getStringExtra("title");
        // The classify screen sends the category itself ("data") and its tapped child's index ("position").
        MallModel category = (MallModel) intent.getSerializableExtra("data");
        // A sent MallModel wins over the id and title extras.
        if (category != null) {
            categoryId = category.id;
            title = category.title;
        }
        navigation.setTitle(title);
        // The presenter's constructor registers itself with this view through setPresenter.
        presenter = new MallSecondCategoryPresenter(this);
        presenter.loadTabs(categoryId);
    }
}
