/*
 * Shows a web page whose address arrives as the "data" intent extra, in a web view with
 * pull-to-refresh, a floating navigation bar and a root view for error states. initViews wires up
 * the refresh layout, the root view's retry button and the scroll callback, then sets up the web
 * view clients. initData then loads the page with the application's request headers. Pulling down
 * and pressing retry both reload the current page.
 */
package com.fentanix.app.v1.home.activity;

import android.view.View;

import butterknife.BindView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.fentanix.app.R;
import com.fentanix.app.TTApplication;
import com.fentanix.app.common.base.TTBaseActivity;
import com.fentanix.app.common.factory.RecyclerViewHolderFactory;
import com.fentanix.app.common.factory.WebSettingsFactory;
import com.fentanix.app.common.widget.RootView;
import com.fentanix.app.v1.common.webview.BaseJSObject;
import com.fentanix.app.v1.common.webview.BaseWebChromeClient;
import com.fentanix.app.v1.common.webview.BaseWebViewClient;
import com.fentanix.app.v1.common.widget.NavigationFloat;
import com.fentanix.app.v1.common.widget.ObservableWebview;

public class CharityAuctionActivity extends TTBaseActivity {

    @BindView(R.id.webView)
    ObservableWebview webView;
    @BindView(R.id.bga_refresh)
    BGARefreshLayout bgaRefresh;
    @BindView(R.id.navi)
    NavigationFloat navi;
    @BindView(R.id.root_view)
    RootView rootView;

    private void initWebView() {
        // Both clients receive the refresh layout, the web view and the root view, so they can
        // update them while pages load.
        BaseWebViewClient baseWebViewClient = new BaseWebViewClient(this, bgaRefresh, webView, rootView);
        BaseWebChromeClient baseWebChromeClient = new BaseWebChromeClient(this, bgaRefresh, webView, rootView);
        WebSettingsFactory.createDefaultSettings(context, webView, baseWebChromeClient, baseWebViewClient);
        // Scripts in the loaded page reach a BaseJSObject under the name "stub".
        webView.addJavascriptInterface(new BaseJSObject(this, webView), "stub");
    }

    @Override
    protected void initData() {
        String url = getIntent().getStringExtra("data");
        // The headers are passed only with this first load; the later reload calls pass none.
        webView.loadUrl(url, TTApplication.getRequestHeaders(context));
    }

    @Override
    protected void initViews() {
        navi.setRightImageVisible(false);
        bgaRefresh.setRefreshViewHolder(RecyclerViewHolderFactory.createRefreshViewHolder(this.context,false));
        bgaRefresh.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                webView.reload();
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                // Returning false means load-more never starts on this screen.
                return false;
            }
        });
        rootView.refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webView.reload();
            }
        });
        webView.setCallback(new ObservableWebview.Callback() {
            @Override
            public void onScrolled(int top) {
                // Each scroll passes the web view's top offset to the floating navigation bar.
                navi.setScrollHeight(top);
            }
        });
        initWebView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_back_share;
    }
}
