/*
 * Hosts a lottery web page in a WebView: start() packs the page URL and a source tag into the
 * Intent, and initViews reads them back, sets a fixed title and loads the page with the app's
 * request headers. The host of the first page that starts loading becomes trustedHost; later
 * navigations go through BaseWebViewClient.loadOnHost with that host, and each finished page on it
 * gets the user info written into sessionStorage. A progress dialog spans page start to finish,
 * and the page reloads on each resume.
 */
package com.fentanix.app.v1.lottery.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.fentanix.app.R;
import com.fentanix.app.TTApplication;
import com.fentanix.app.common.base.TTBaseActivity;
import com.fentanix.app.common.factory.WebSettingsFactory;
import com.fentanix.app.common.utils.DialogUtils;
import com.fentanix.app.common.widget.NavigationBar;
import com.fentanix.app.common.widget.RootView;
import com.fentanix.app.startup.activity.MainActivity;
import com.fentanix.app.v1.common.webview.BaseJSObject;
import com.fentanix.app.v1.common.webview.BaseWebViewClient;
import com.fentanix.app.v1.common.widget.ObservableWebview;
import com.fentanix.app.v1.home.activity.LaunchActivity;

public class LotteryNewYearWebActivity extends TTBaseActivity {
    @BindView(R.id.rootView)
    RootView rootView;
    @BindView(R.id.navigationbar)
    NavigationBar navigationBar;
    @BindView(R.id.webView)
    ObservableWebview webView;

    String pageUrl;
    String source;
    /**
     * Fixed by the first onPageStarted whose URL yields a host and never reset, so pages finishing
     * on any other host are not synced.
     */
    private String trustedHost;

    public static void start(Context context, String pageUrl, String source) {
        Intent intent = new Intent(context, LotteryNewYearWebActivity.class);
        intent.putExtra("url", pageUrl);
        intent.putExtra("from", source);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lottery_new_year_web;
    }

    /**
     * Titles are ignored, so the navigation bar keeps the fixed title from initViews.
     */
    private WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView webView, String s) {
        }
    };
    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView webView, String s) {
            super.onPageFinished(webView, s);
            // Only the host is compared, so any path or query on the same host still counts as
            // trusted.
            if (trustedHost != null && s != null && trustedHost.equals(Uri.parse(s).getHost())) {
                syncUserSession();
            }
            DialogUtils.dismissProgress();
        }

        @Override
        public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
            super.onPageStarted(webView, s, bitmap);
            // If getHost() returns null, trustedHost stays null and the next page start tries
            // again.
            if (trustedHost == null && s != null) {
                trustedHost = Uri.parse(s).getHost();
            }
            DialogUtils.showProgress(LotteryNewYearWebActivity.this);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return BaseWebViewClient.loadOnHost(LotteryNewYearWebActivity.this, view, trustedHost, url);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any certificate error cancels the load rather than proceeding.
            handler.cancel();
        }
    };

    @Override
    protected void onResume() {
        // Reloading makes onPageFinished run again, so sessionStorage is refreshed with the
        // current user info after returning from another screen.
        if (webView != null) {
            webView.reload();
        }
        super.onResume();
    }

    private void initWebView() {
        WebSettingsFactory.createDefaultSettings(context, webView, chromeClient, webViewClient);
        // Added before loadUrl so the object is already present for the first page.
        webView.addJavascriptInterface(new BaseJSObject(this, webView), "stub");
        webView.loadUrl(pageUrl, TTApplication.getRequestHeaders(this));
    }

    @Override
    protected void initViews() {
        pageUrl = getIntent().getStringExtra("url");
        source = getIntent().getStringExtra("from");
        navigationBar.setTitle("抽奖活动");
        rootView.refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        initWebView();
    }

    @Override
    public void onBackPressed() {
        // Only when opened from LaunchActivity, matched by simple class name ignoring case, is
        // MainActivity started first, so leaving this page lands on the main screen.
        if (source != null && source.equalsIgnoreCase(LaunchActivity.class.getSimpleName())) {
            Intent intent = new Intent(context, MainActivity.class);
            startActivity(intent);
        }
        super.onBackPressed();
    }

    public void syncUserSession() {
        // Backslashes are doubled before quotes are escaped so the token fits a single-quoted
        // script string; escaping quotes first would double the backslash just added. E.g. a'b\c
        // becomes a\'b\\c.
        String token = TTApplication.getUserInfoJson(context).replace("\\", "\\\\").replace("'", "\\'");
        // evaluateJavascript exists from API 19; older versions run the same statement through a
        // javascript: URL.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.evaluateJavascript("window.sessionStorage.setItem('userContent',\'" + token + "');", null);
        } else {
            webView.loadUrl("javascript:sessionStorage.setItem('userContent','" + token + "');");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            webView.destroy();
        }
    }
}
