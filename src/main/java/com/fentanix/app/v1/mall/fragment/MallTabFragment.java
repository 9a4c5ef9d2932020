/*
 * Shows one mall tab as a web page inside a pull-to-refresh layout. initViews reads the
 * MallTabModel and the xin_pin flag from the arguments, appends a ver parameter to navbarLink and
 * sets up the web view. loadData and pull-to-refresh then load that link with the app's request
 * headers. Page scrolling drives a back-to-top button and, outside xin_pin mode, the parent
 * MallFragment's bar style. The fragment stays registered on EventBus from initViews until
 * onDestroy, so a TO_SCROLL_TOP event can scroll it.
 */
package com.fentanix.app.v1.mall.fragment;

import android.app.Activity;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.blankj.utilcode.util.BarUtils;
import com.fentanix.app.R;
import com.fentanix.app.TTApplication;
import com.fentanix.app.common.base.TTBaseFragment;
import com.fentanix.app.common.constants.Constants;
import com.fentanix.app.common.event.Event;
import com.fentanix.app.common.factory.RecyclerViewHolderFactory;
import com.fentanix.app.common.factory.WebSettingsFactory;
import com.fentanix.app.common.utils.LogUtil;
import com.fentanix.app.common.utils.ScreenUtil;
import com.fentanix.app.common.widget.RootView;
import com.fentanix.app.v1.common.webview.BaseJSObject;
import com.fentanix.app.v1.common.webview.BaseWebChromeClient;
import com.fentanix.app.v1.common.webview.BaseWebViewClient;
import com.fentanix.app.v1.common.widget.ObservableWebview;
import com.fentanix.app.v1.home.model.MallTabModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.jetbrains.annotations.NotNull;

/**
 * 商城tab
 */

public class MallTabFragment extends TTBaseFragment {
    @BindView(R.id.web_view)
    ObservableWebview webView;
    @BindView(R.id.float_up_img)
    ImageView floatUpImg;
    @BindView(R.id.bga_refresh)
    BGARefreshLayout bgaRefresh;
    @BindView(R.id.root_view)
    RootView rootView;

    private MallTabModel model;
    private MallFragment mallFragment;
    /**
     * Last scroll offset reported by the web view. It is reused to restore the parent bar style
     * when the tab loads or reloads.
     */
    private int scrollY;
    /**
     * Set from the xin_pin argument. When true, the page sits below the status bar and the parent
     * bar keeps its default style.
     */
    private boolean isXinPin = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_no_navi;
    }

    @Override
    protected void initViews(View view) {
        EventBus.getDefault().register(this);
        // The older container, MallContainerFragment, holds these pages too and has no bar to restyle.
        mallFragment = getParentFragment() instanceof MallFragment ? (MallFragment) getParentFragment() : null;
        model = (MallTabModel) this.getArguments().getSerializable("data");
        isXinPin = this.getArguments().getBoolean("xin_pin", false);
        // The top margin is the status bar height plus dpToPx(35), for example 72 + 105 = 177 px.
        if (isXinPin) {
            ((RelativeLayout.LayoutParams) bgaRefresh.getLayoutParams())
                    .setMargins(0, BarUtils.getStatusBarHeight() + ScreenUtil.dpToPx(35.0F), 0, 0);
        }
        // Picks the separator so the query stays well formed: a/b becomes a/b?ver=31, while
        // a/b?x=1 becomes a/b?x=1&ver=31.
        if (model.navbarLink.contains("?")) {
            model.navbarLink = model.navbarLink + "&ver=31";
        } else {
            model.navbarLink = model.navbarLink + "?ver=31";
        }

        bgaRefresh.setRefreshViewHolder(RecyclerViewHolderFactory
                .createRefreshViewHolder(context, false));
        bgaRefresh.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                loadNavbarLink();
            }

            // Returning false declines loading more, so only pull-to-refresh is active.
            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                return false;
            }
        });
        rootView.refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadNavbarLink();
            }
        });
        floatUpImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollToTop();
            }
        });
        setupWebView();
    }

    /**
     * Makes the same style choice as loadData but does not load the page again.
     */
    @Override
    protected void reloadData() {
        super.reloadData();
        if (mallFragment != null) {
            if (isXinPin) {
                mallFragment.applyDefaultStyle();
            } else {
                mallFragment.applyScrollStyle(scrollY);
            }
        }
    }

    @Override
    protected void loadData() {
        super.loadData();
        if (mallFragment != null) {
            if (isXinPin) {
                mallFragment.applyDefaultStyle();
            } else {
                mallFragment.applyScrollStyle(scrollY);
            }
        }
        loadNavbarLink();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(Event event) {
        switch (event.getEventType()) {
            case TO_SCROLL_TOP:
                scrollToTop();
                break;
        }
    }

    private class MyWebviewClient extends BaseWebViewClient {

        public MyWebviewClient(Activity activity, @NotNull BGARefreshLayout refreshLayout, WebView webView, RootView rootView) {
            super(activity, refreshLayout, webView, rootView);
        }

        /**
         * Passes the device's touch slop in pixels to the page by calling its initTouchSlop
         * function, so the page must define it. This runs before the base client's handling.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            ViewConfiguration viewConfiguration = ViewConfiguration.get(MallTabFragment.this.context);
            int touchSlop = viewConfiguration.getScaledTouchSlop();
            MallTabFragment.this.webView.loadUrl("javascript:initTouchSlop('" + touchSlop + "')",
                    TTApplication.getRequestHeaders(MallTabFragment.this.context));
            super.onPageFinished(view, url);
        }
    }

    private void setupWebView() {
        MyWebviewClient webviewClient = new MyWebviewClient(getActivity(), bgaRefresh, webView, rootView);
        BaseWebChromeClient webChromeClient = new BaseWebChromeClient(getActivity(), bgaRefresh, webView, rootView);
        WebSettingsFactory.createDefaultSettings(context, webView, webChromeClient, webviewClient);
        // Page scripts reach BaseJSObject under the name stub.
        webView.addJavascriptInterface(new BaseJSObject(getActivity(), webView), "stub");

        webView.setCallback(new ObservableWebview.Callback() {
            // The offset arrives in the parameter named right. The button appears once the offset
            // exceeds Constants.screenWidth: with a width of 1080, an offset of 1200 shows it and
            // 900 hides it.
            @Override
            public void onScrolled(int right) {
                scrollY = right;
                if (scrollY > Constants.screenWidth) {
                    floatUpImg.setVisibility(View.VISIBLE);
                } else {
                    floatUpImg.setVisibility(View.GONE);
                }
                if (mallFragment != null && !isXinPin) {
                    mallFragment.applyScrollStyle(scrollY);
                }
            }
        });
    }

    /**
     * Does nothing when the web view is unbound or when this fragment or its parent is not visible
     * to the user. Every registered tab receives TO_SCROLL_TOP, so hidden tabs ignore it.
     */
    private void scrollToTop() {
        if (!getUserVisibleHint() || webView == null) {
            return;
        }
        if (getParentFragment() == null || !getParentFragment().getUserVisibleHint()) {
            return;
        }

        webView.scrollTo(0, 0);
    }

    /**
     * Loads navbarLink, which already carries ver, with the current request headers. The first
     * load, pull-to-refresh and the retry button all use it.
     */
    private void loadNavbarLink() {
        webView.loadUrl(model.navbarLink, TTApplication.getRequestHeaders(context));
        LogUtil.logError("model.navbarLink", model.navbarLink);
    }
}
