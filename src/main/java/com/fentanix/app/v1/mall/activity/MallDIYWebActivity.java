/*
 * Shows a web page in a scroll-observing WebView. The page URL comes from the "data" intent extra
 * and is loaded with the app's request headers. The chrome client copies the page title into the
 * floating navigation bar, and scroll differences are forwarded to that bar. Pull-to-refresh and
 * the retry button reload the same URL, while load-more is always refused. The right-hand button
 * opens the shopping cart, first showing a login dialog when no user token is stored.
 */
package com.fentanix.app.v1.mall.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import butterknife.BindView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.fentanix.app.R;
import com.fentanix.app.TTApplication;
import com.fentanix.app.common.base.TTBaseActivity;
import com.fentanix.app.common.factory.RecyclerViewHolderFactory;
import com.fentanix.app.common.factory.WebSettingsFactory;
import com.fentanix.app.common.widget.RootView;
import com.fentanix.app.dialog.LoginDialog;
import com.fentanix.app.v1.common.webview.BaseJSObject;
import com.fentanix.app.v1.common.webview.BaseWebChromeClient;
import com.fentanix.app.v1.common.webview.BaseWebViewClient;
import com.fentanix.app.v1.common.widget.NavigationFloat;
import com.fentanix.app.v1.common.widget.ObservableWebview;
import com.fentanix.app.v1.personal.activity.MyShopCartActivity;

import org.jetbrains.annotations.NotNull;

public class MallDIYWebActivity extends TTBaseActivity {

    @BindView(R.id.webView)
    ObservableWebview webView;
    @BindView(R.id.bga_refresh)
    BGARefreshLayout bgaRefresh;

    @BindView(R.id.navi)
    NavigationFloat navi;
    @BindView(R.id.root_view)
    RootView rootView;
    /**
     * Set once in initData and reused by every reload.
     */
    private String url;

    private void initWebView() {
        BaseWebViewClient client = new BaseWebViewClient(this, bgaRefresh, webView, rootView);
        MallDIYWebChromeClient chromeClient = new MallDIYWebChromeClient(this, bgaRefresh, webView,
                rootView);
        WebSettingsFactory.createDefaultSettings(context, webView, chromeClient, client);
        // Exposes a BaseJSObject to the page's JavaScript under the name "stub".
        webView.addJavascriptInterface(new BaseJSObject(this, webView), "stub");
        webView.setCallback(new ObservableWebview.Callback() {
            @Override
            public void onScrolled(int difference) {
                // Each scroll difference from the WebView goes to the floating bar.
                navi.setScrollHeight(difference);
            }
        });
    }

    private void loadPage() {
        // Request headers are fetched anew on every call, so each reload sends the current ones.
        webView.loadUrl(url, TTApplication.getRequestHeaders(context));
    }

    @Override
    protected void initData() {
        super.initData();

        // getStringExtra returns null when no "data" extra was passed.
        url = getIntent().getStringExtra("data");
        loadPage();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_back_share;
    }

    @Override
    protected void initViews() {
        initWebView();

        navi.setRightImageResourse(R.drawable.shop_car_top);
        navi.setOnRightClickListener(new NavigationFloat.onRightClickListener() {
            @Override
            public void onRightClick() {
                // An empty or null token shows the login dialog, and the cart opens only after a
                // successful login; with a token it opens at once. Both paths pass position 0.
                if (TextUtils.isEmpty(TTApplication.getUserToken(context))) {
                    LoginDialog loginDialog = new LoginDialog(context, new LoginDialog.LoginSuccessListener() {
                        @Override
                        public void onLoginSuccess() {
                            Intent intent = new Intent(context, MyShopCartActivity.class);
                            intent.putExtra("position", 0);
                            startActivity(intent);

                        }
                    });
                    loginDialog.show();
                } else {
                    Intent intent = new Intent(context, MyShopCartActivity.class);
                    intent.putExtra("position", 0);
                    startActivity(intent);

                }

            }
        });

        bgaRefresh.setRefreshViewHolder(RecyclerViewHolderFactory.createRefreshViewHolder(context,
                false));
        bgaRefresh.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                loadPage();
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                // A single web page has nothing to append, so load-more always reports false.
                return false;
            }
        });

        rootView.refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadPage();
            }
        });
    }

    /**
     * Back closes the activity at once, without stepping back through the WebView's page history.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroys the WebView after the activity's own teardown.
        webView.destroy();
    }

    /**
     * Adds title handling to the base chrome client: each received page title becomes the
     * navigation title.
     */
    private class MallDIYWebChromeClient extends BaseWebChromeClient {

        public MallDIYWebChromeClient(Activity activity, @NotNull BGARefreshLayout refreshLayout,
                                      WebView webView, RootView rootView) {
            super(activity, refreshLayout, webView, rootView);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);

            navi.setTitle(title);
        }
    }
}
