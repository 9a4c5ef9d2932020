/*
 * Shows the business-license page in a WebView, with the presenter fetching its address. Creating
 * the presenter in initData sets the presenter field through setData, and the refresh button on
 * the error view repeats the same load. The WebView client records the host of the first page that
 * starts loading. Later navigations are decided by BaseWebViewClient.loadOnHost with that host,
 * and only pages on it get user data written into sessionStorage when they finish.
 */
package com.fentanix.app.v1.personal.activity;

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
import com.fentanix.app.v1.common.webview.BaseJSObject;
import com.fentanix.app.v1.common.webview.BaseWebViewClient;
import com.fentanix.app.v1.common.widget.ObservableWebview;

public class PapersDetailActivity extends TTBaseActivity implements PaperDetailConstract.View {


    @BindView(R.id.rootview)
    RootView rootView;
    @BindView(R.id.navigationbar)
    NavigationBar navigationBar;
    @BindView(R.id.webView)
    ObservableWebview webView;

    private PaperDetailConstract.Presenter presenter;
    /**
     * Host of the first page started in the WebView; it is null until then, and only onPageStarted
     * sets it, and only while it is still null.
     */
    private String trustedHost;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_papers_detail;
    }

    @Override
    protected void initData() {
        // The constructor calls setData, which fills presenter before the next line uses it.
        new PaperDetailPresenter(this, context);
        presenter.loadPaperDetail();
    }

    @Override
    protected void initViews() {
        navigationBar.setTitle("证照许可");
        rootView.refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.loadPaperDetail();
            }
        });
        setupWebView();
    }

    @Override
    public void setData(PaperDetailConstract.Presenter presenter) {
        this.presenter = presenter;
    }

    private WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            // The page's own title replaces the fixed title set in initViews.
            navigationBar.setTitle(title);
        }

    };

    private WebViewClient webClient = new WebViewClient() {
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any SSL error cancels the load rather than proceeding.
            handler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            return BaseWebViewClient.loadOnHost(PapersDetailActivity.this, webView, trustedHost, url);
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            // The null checks come first so Uri.parse never gets a null URL; pages on other hosts
            // skip the sync but still close the progress dialog.
            if (trustedHost != null && url != null && trustedHost.equals(Uri.parse(url).getHost())) {
                syncSessionStorage();
            }

            DialogUtils.dismissProgress();
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
            super.onPageStarted(webView, url, bitmap);
            // Only the first started URL sets the host, so later pages and redirects cannot change
            // it.
            if (trustedHost == null && url != null) {
                trustedHost = Uri.parse(url).getHost();
            }

            DialogUtils.showProgress(PapersDetailActivity.this);
        }

    };

    private void setupWebView() {
        WebSettingsFactory.createCacheSettings(context, webView, chromeClient, webClient);
        webView.addJavascriptInterface(new BaseJSObject(this, webView), "stub");
    }

    @Override
    public void showPaper(String data) {
        // Hides the blank and error views before showing the WebView and loading the URL with the
        // app's request headers.
        rootView.setBlankViewWithText(false, "");
          rootView.setErrorViewVisible(false);
        webView.setVisibility(View.VISIBLE);
        webView.loadUrl(data, TTApplication.getRequestHeaders(context));
    }

    @Override
    public void showError() {
        webView.setVisibility(View.GONE);
        rootView.setErrorViewVisible(true);

    }

    @Override
    public void showLoading() {
        DialogUtils.showProgress(this);

    }

    @Override
    public void hideLoading() {
        DialogUtils.dismissProgress();

    }

    @Override
    public void showMessage(String message) {

    }

    /**
     * sync sessionStorage to h5
     */
    public void syncSessionStorage() {
        String userJson = TTApplication.buildH5UserJson(context);
        // Backslashes are doubled before quotes are escaped, so the backslash added for a quote is
        // not doubled again: a'b becomes a\'b.
        if (userJson != null) {
            // 转义后放入单引号的 JavaScript 字符串
            userJson = userJson.replace("\\", "\\\\").replace("'", "\\'");
        }
        // evaluateJavascript exists from API 19; older versions run the same statement through a
        // javascript: URL.
        if (Build.VERSION.SDK_INT >= 19) {
            webView.evaluateJavascript("window.sessionStorage.setItem('userContent','" + userJson + "');", null);
        } else {
            webView.loadUrl("javascript:sessionStorage.setItem('userContent','" + userJson + "');");
        }
    }

    @Override
    public void onBackPressed() {
        // Back first moves through the WebView history; the WebView is destroyed and the activity
        // closed only when no history is left.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            webView.destroy();
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        webView.destroy();
    }

}
