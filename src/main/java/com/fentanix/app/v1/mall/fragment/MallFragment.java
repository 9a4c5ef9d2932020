/*
 * Hosts the mall's tabbed home screen. loadData reads the theme state and restyles the top bar,
 * then builds the pager pages from cached tab models; when the cache yields nothing, it fetches
 * them over the network and caches the result. setupTabs turns the tab list into product tab pages
 * plus an inserted category page, and both the tab strip and EventBus events switch pages.
 * applyScrollStyle and applyDefaultStyle recolor the status bar, top bar, icons and tabs from a
 * scroll offset, which they remember in scrollY so reloadData can reapply the same look. EventBus
 * registration in initViews is paired with unregistration in onDestroyView.
 */
package com.fentanix.app.v1.mall.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.reflect.TypeToken;
import com.fentanix.app.R;
import com.fentanix.app.TTApplication;
import com.fentanix.app.common.base.TTBaseFragment;
import com.fentanix.app.common.base.TTBaseResponse;
import com.fentanix.app.common.constants.Constants;
import com.fentanix.app.common.event.Event;
import com.fentanix.app.common.http.TTRequest;
import com.fentanix.app.common.http.TTResponseListener;
import com.fentanix.app.common.utils.JsonUtil;
import com.fentanix.app.common.utils.LogUtil;
import com.fentanix.app.common.utils.SharedUtil;
import com.fentanix.app.common.utils.ToastUtil;
import com.fentanix.app.common.widget.HackyViewPager;
import com.fentanix.app.common.widget.RootView;
import com.fentanix.app.dialog.LoginDialog;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.fentanix.app.v1.common.adapter.CommonFragmentPagerAdapter;
import com.fentanix.app.v1.home.model.MallTabModel;
import com.fentanix.app.v1.home.model.ThemeResourseModel;
import com.fentanix.app.v1.home.skin.ThemeManager;
import com.fentanix.app.v1.mall.activity.MallSearchActivity;
import com.fentanix.app.v1.personal.activity.MyShopCartActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class MallFragment extends TTBaseFragment {
    @BindView(R.id.view_pager)
    HackyViewPager viewPager;
    @BindView(R.id.img_search)
    ImageView imgSearch;
    @BindView(R.id.pager_tab)
    SlidingTabLayout tabs;
    @BindView(R.id.top_bar)
    RelativeLayout topBar;
    @BindView(R.id.img_cart)
    ImageView imgCart;
    @BindView(R.id.rootView)
    RootView rootView;
    /**
     * Whether ThemeManager was ready at the last loadData. Every styling branch reads theme only
     * when this is true, so theme may hold an older model while it is false.
     */
    private boolean themeEnabled = false;
    private ThemeResourseModel theme;
    /**
     * Last offset passed to applyScrollStyle. When unthemed, applyDefaultStyle sets it to a value
     * past Constants.itemWidth so that reloadData lands in the default branch again.
     */
    private int scrollY;

    private void showErrorState() {
        // 请求失败时隐藏内容，显示错误页
        topBar.setVisibility(View.GONE);
        viewPager.setVisibility(View.GONE);
        // Clear any blank placeholder first so only the error view shows.
        rootView.setBlankViewWithText(false, "");
        rootView.setErrorViewVisible(true);
    }

    private int getCurrentTabIndex() {
        return viewPager.getCurrentItem();
    }

    /**
     * Applies one color to both icons and to the selected text, unselected text and indicator of
     * the tab strip.
     */
    private void setTintColor(int color) {
        imgSearch.setColorFilter(color);
        imgCart.setColorFilter(color);
        tabs.setTextSelectColor(color);
        tabs.setTextUnselectColor(color);
        tabs.setIndicatorColor(color);
    }

    private void loadTheme() {
        ThemeManager manager = ThemeManager.getInstance();

        // A theme model is fetched only when the manager is ready; otherwise the previous model
        // stays in the field but is ignored.
        themeEnabled = manager.isReady();
        if (themeEnabled) {
            theme = manager.getResourceModel();
        }

    }

    private void setupTabs(List<MallTabModel> mallTabs) {

        // A null or empty list hides the bar and the pager and shows the placeholder text instead
        // of building an adapter.
        if (mallTabs == null || mallTabs.isEmpty()) {
            topBar.setVisibility(View.GONE);
            viewPager.setVisibility(View.GONE);
            rootView.setBlankViewWithText(true, "还没有任何内容，敬请期待");
            return;
        }

        List<Fragment> list = new ArrayList<>();
        // The extra slot holds the title of the category page inserted after the second tab. index
        // tracks the page position, which runs one ahead of i after that insert.
        final String[] titles = new String[mallTabs.size() + 1];
        for (int i = 0, index = 0; i < mallTabs.size(); i++) {
            MallTabFragment fg = new MallTabFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", mallTabs.get(i));
            // Only the second tab's page gets the xin_pin flag.
            if (i == 1) {
                bundle.putBoolean("xin_pin", true);
            }
            fg.setArguments(bundle);
            list.add(fg);
            titles[index] = mallTabs.get(i).navbarTitle;

            // For tabs A, B and C the pages become A, B, category, C, with titles at indexes 0 to
            // 3.
            if (i == 1) {
                // 在第二个标签后插入分类页
                ++index;
                MallSortFragment sortFg = new MallSortFragment();
                list.add(sortFg);
                titles[index] = "分类";
            }
            ++index;
        }

        CommonFragmentPagerAdapter adapter = new CommonFragmentPagerAdapter(getChildFragmentManager(), titles, list);
        // Keeping count minus one pages offscreen holds every page alive, so switching tabs does
        // not recreate the child fragments.
        this.viewPager.setOffscreenPageLimit(adapter.getCount() - 1);
        this.viewPager.setLocked(false);
        viewPager.setAdapter(adapter);
        tabs.setViewPager(viewPager);
        // onTabSelect posts a TO_SCROLL_TOP event; onTabReselect does nothing.
        tabs.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                Event event = new Event(Event.EventType.TO_SCROLL_TOP);
                EventBus.getDefault().post(event);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });

        // Restores visibility and clears the blank and error views, so a successful load after
        // showErrorState brings the pager back.
        topBar.setVisibility(View.VISIBLE);
        viewPager.setVisibility(View.VISIBLE);
        rootView.setBlankViewWithText(false, "");
        rootView.setErrorViewVisible(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frgment_mall;
    }

    @Override
    protected void initViews(View parent) {
        // Offsets the top bar by the status bar height so its contents sit below the status bar.
        BarUtils.addMarginTopEqualStatusBarHeight(topBar);
        // Registration here is matched by unregister in onDestroyView, and onEvent only receives
        // events between the two.
        EventBus.getDefault().register(this);

        // The error view's retry button reruns the full loadData, including the cache lookup and
        // the theme reload.
        rootView.refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadData();
            }
        });
    }

    @Override
    protected void reloadData() {
        super.reloadData();

        // Reapplies the look for the remembered offset without refetching tabs or reloading the
        // theme.
        applyScrollStyle(scrollY);
    }

    @Override
    protected void loadData() {
        super.loadData();

        // Theme state must be read before styling, because applyScrollStyle and applyDefaultStyle
        // branch on themeEnabled.
        loadTheme();
        applyScrollStyle(scrollY);

        // 优先使用本地缓存的标签数据
        List<MallTabModel> mallTabs = JsonUtil.fromJsonList(SharedUtil.getDefaultString(context, "mall_tabs_model"), new TypeToken<List<MallTabModel>>() {
        }.getType());
        // Only a null parse result triggers the request. A cached empty list goes straight to
        // setupTabs and shows the blank view.
        if (mallTabs == null) {
            String url = "https://api.store.example/mall/nav/bars";
            TTRequest request = new TTRequest(context, url, Request.Method.GET, null, new TTResponseListener() {
                @Override
                public void onSuccess(JSONObject response) {
                    LogUtil.logError("MALL_TABS", response.toString());
                    TTBaseResponse baseResp = new TTBaseResponse(response);
                    // Tabs are shown only for status 200. Any other code shows the error state and
                    // the server message as a toast.
                    if (baseResp.getStatusCode() == 200) {
                        List<MallTabModel> mallTabs = JsonUtil.fromJsonList(JsonUtil.getString(baseResp.getData(), "navbars"),
                                new TypeToken<List<MallTabModel>>() {
                                }.getType());
                        // The response may arrive after the fragment is detached, so views are
                        // touched only while it is added; the cache below is written either way.
                        if (isAdded()) {
                            setupTabs(mallTabs);
                        }
                        // With this cache in place, later loadData calls skip the network as long
                        // as the stored JSON parses to a list.
                        SharedUtil.putDefaultString(context, "mall_tabs_model", JsonUtil.listToJson(mallTabs));
                    } else {
                        if (isAdded()) {
                            showErrorState();
                        }
                        ToastUtil.showToastOnUiThread(context, baseResp.getStatusMessage());
                    }
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    error.printStackTrace();
                    if (isAdded()) {
                        showErrorState();
                    }
                }
            });
            request.send();
        } else {
            setupTabs(mallTabs);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Event event) {
        // The bindings may already be cleared when an event arrives, which leaves viewPager null.
        if (viewPager == null) {
            return;
        }
        switch (event.getEventType()) {
            // Events map to raw page indexes. With two or more tabs, TO_MALL_TAB_3 therefore
            // selects the inserted category page rather than the third tab.
            case TO_MALL_TAB_1:
                viewPager.setCurrentItem(0);
                break;
            case TO_MALL_TAB_2:
                viewPager.setCurrentItem(1);
                break;
            case TO_MALL_TAB_3:
                viewPager.setCurrentItem(2);
                break;
            case TO_MALL_TAB_4:
                viewPager.setCurrentItem(3);
                break;
            case TO_MALL_TAB_5:
                viewPager.setCurrentItem(4);
                break;
        }
    }

    @OnClick({R.id.img_cart, R.id.img_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_cart:
                // An empty token means no logged-in user. The cart then opens only after the login
                // dialog reports success; with a token it opens at once.
                if (TextUtils.isEmpty(TTApplication.getUserToken(context))) {
                    LoginDialog loginDialog = new LoginDialog(context, new LoginDialog.LoginSuccessListener() {
                        @Override
                        public void onLoginSuccess() {
                            startActivity(new Intent(context, MyShopCartActivity.class));
                        }
                    });
                    loginDialog.show();
                } else {
                    startActivity(new Intent(context, MyShopCartActivity.class));
                }
                break;
            case R.id.img_search:
                startActivity(new Intent(context, MallSearchActivity.class));
                break;
        }
    }

    /**
     * Three ranges: zero or less restores the unscrolled look, up to Constants.itemWidth fades the
     * bar in, and anything beyond that applies the default style.
     */
    public void applyScrollStyle(int scrollY) {
        this.scrollY = scrollY;
        if (scrollY <= 0) {
            // 状态恢复到滚动开始前
            if (BarUtils.isStatusBarLightMode(getActivity())) {
                BarUtils.setStatusBarLightMode(getActivity(), false); // 不显示深色
            }

            // Only the second page uses the theme's nav bar color at the top; otherwise both bars
            // stay transparent with white icons.
            if (themeEnabled && getCurrentTabIndex() == 1) {
                BarUtils.setStatusBarColor(getActivity(), Color.parseColor(theme.colors.navBar_bgr), true);
                topBar.setBackgroundColor(Color.parseColor(theme.colors.navBar_bgr));
                setTintColor(Color.WHITE);
            } else {
                // 状态栏透明，顶部栏透明
                BarUtils.setStatusBarColor(getActivity(), Color.TRANSPARENT, true);
                topBar.setBackgroundColor(Color.TRANSPARENT);
                setTintColor(Color.WHITE);
            }
        } else if (scrollY > 0 && scrollY <= Constants.itemWidth) {
            // 部分顶部变色，状态栏同步
            float ratio = (float) scrollY / Constants.itemWidth;
            int alpha = (int) (ratio * 255);
            int grey = (int) ((1 - ratio) * 255);
            // Themed mode fades only the background; this branch leaves the icon and tab tints
            // unchanged.
            if (themeEnabled) {
                int trueColor = ColorUtils.setAlphaComponent(Color.parseColor(theme.colors.navBar_bgr), alpha);
                BarUtils.setStatusBarColor(getActivity(), trueColor, true);
                if (BarUtils.isStatusBarLightMode(getActivity())) {
                    BarUtils.setStatusBarLightMode(getActivity(), false); // 不显示深色
                }
                topBar.setBackgroundColor(trueColor);
            } else {
                BarUtils.setStatusBarColor(getActivity(), Color.argb(alpha, 255, 255, 255), true);
                topBar.setBackgroundColor(Color.argb(alpha, 255, 255, 255));
                imgSearch.setColorFilter(Color.rgb(grey, grey, grey));
                imgCart.setColorFilter(Color.rgb(grey, grey, grey));
                tabs.setTextSelectColor(Color.rgb(grey, grey, grey));
                tabs.setTextUnselectColor(Color.rgb(grey, grey, grey));
                tabs.setIndicatorColor(Color.rgb(grey, grey, grey));
            }
        } else {
            applyDefaultStyle();
        }
    }

    /**
     * Fully opaque end state, also reached whenever the offset exceeds Constants.itemWidth.
     */
    public void applyDefaultStyle() {
        if (themeEnabled) {
            BarUtils.setStatusBarColor(getActivity(), Color.parseColor(theme.colors.navBar_bgr), true);
            if (BarUtils.isStatusBarLightMode(getActivity())) {
                BarUtils.setStatusBarLightMode(getActivity(), false); // 不显示深色
            }
            topBar.setBackgroundColor(Color.parseColor(theme.colors.navBar_bgr));
            setTintColor(Color.WHITE);
        } else {
            // Storing an offset past itemWidth makes a later reloadData land back in this method.
            // The themed branch leaves scrollY as it was.
            this.scrollY = Constants.itemWidth + 10;
            BarUtils.setStatusBarColor(getActivity(), Color.WHITE, true);
            // Dark status bar icons are switched on for the white bar, the reverse of the themed
            // and unscrolled cases.
            if (!BarUtils.isStatusBarLightMode(getActivity())) {
                BarUtils.setStatusBarLightMode(getActivity(), true); // 显示深色
            }
            topBar.setBackgroundColor(Color.WHITE);
            setTintColor(Color.BLACK);
        }
    }
}
