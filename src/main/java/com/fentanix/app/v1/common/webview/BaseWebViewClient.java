/*
 * Drives a WebView page's loading UI and session setup. onPageStarted records the first page's
 * host and shows the content with a progress dialog. onPageFinished clears the progress state,
 * writes the user's JSON into sessionStorage when the page is on that recorded host, and calls the
 * page's initPageInfo function. Connection, lookup and timeout failures, and HTTP 404 or 500 on
 * the main frame, switch to the error view through showContent, with separate paths below and from
 * Marshmallow. Links other than tel: open in the same view, and any SSL error cancels the load.
 */
package com.fentanix.app.v1.common.webview;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.fentanix.app.TTApplication;
import com.fentanix.app.common.utils.DialogUtils;
import com.fentanix.app.common.utils.LogUtil;
import com.fentanix.app.common.widget.RootView;
import com.orhanobut.logger.Logger;

import org.jetbrains.annotations.NotNull;

public class BaseWebViewClient extends WebViewClient {

    private Activity activity;
    private BGARefreshLayout refreshLayout;
    private WebView webView;
    private RootView rootView;
    /**
     * Host of the first URL that starts loading; set once, never changed, and compared by exact
     * string equality.
     */
    private String trustedHost;

    public BaseWebViewClient(Activity activity, @NotNull BGARefreshLayout refreshLayout,
                             WebView webView, RootView rootView) {
        this.activity = activity;
        this.refreshLayout = refreshLayout;
        this.webView = webView;
        this.rootView = rootView;
    }

    public void showContent(boolean showContentView) {
        if (refreshLayout != null) {
            refreshLayout.setVisibility(showContentView ? View.VISIBLE : View.GONE);
        }
        if (webView != null) {
            webView.setVisibility(showContentView ? View.VISIBLE : View.GONE);
        }
        rootView.setErrorViewVisible(!showContentView);
        rootView.setBlankViewWithText(false, "");
    }

    /*
     * 把user信息保存到H5的sessionStorage中，提供给H5获取。 */
    public void injectUserContent() {
        String js = "";
        String userContent = TTApplication.buildH5UserJson(TTApplication.appContext);
        // 转义反斜杠和单引号，避免破坏 js 单引号字符串
        String escapedContent = userContent == null ? null
                : userContent.replace("\\", "\\\\").replace("'", "\\'");
        // evaluateJavascript exists from KitKat; older versions run the script through a
        // javascript: URL instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            js = "window.sessionStorage.setItem('userContent','"
                    + escapedContent + "');";

            webView.evaluateJavascript(js, null);
        } else {
            js = "javascript:sessionStorage.setItem('userContent','"
                    + escapedContent + "');";
            webView.loadUrl(js);
        }
        LogUtil.logError("sessionStorage", userContent);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Only a finished page on the recorded host gets the user data; a page on any other host
        // gets none.
        if (trustedHost != null && url != null && trustedHost.equals(Uri.parse(url).getHost())) {
            injectUserContent();
        }
        DialogUtils.dismissProgress();
        if (refreshLayout != null) {
            refreshLayout.endRefreshing();
        }

        // Called on every finished page, whatever its host.
        webView.loadUrl("javascript:initPageInfo()");

    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // Only the first page sets the host, so later navigations can't change it.
        if (trustedHost == null && url != null) {
            trustedHost = Uri.parse(url).getHost();
        }
        showContent(true);
        DialogUtils.showProgress(activity);
    }

    /**
     * A link on the trusted host loads in the view; a link to any other site is handed to the
     * system, away from the view's script bridge and the user's session.
     */
    public static boolean loadOnHost(Activity activity, WebView view, String trustedHost, String url) {
        // Both branches return true, so the WebView never loads the URL itself, and a URL that no
        // app can handle is silently dropped. A subdomain of trustedHost counts as another site,
        // since the hosts must match exactly.
        if (trustedHost != null && url != null && trustedHost.equals(Uri.parse(url).getHost())) {
            view.loadUrl(url);
            return true;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException ignored) {
        }
        return true;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // tel: links go to whichever app handles ACTION_VIEW for them; every other URL, on any
        // host, is loaded in this same view.
        if (url.startsWith("tel:")) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            activity.startActivity(intent);
            return true;
        }
        view.loadUrl(url);
        return true;


    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);

        LogUtil.logError("webview-1", errorCode + " - " + description + " - " + failingUrl);

        // From Marshmallow on, the request-based overload below handles errors, so this one only
        // logs there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return;
        }

        if (errorCode == /*ERROR_HOST_LOOKUP*/-2 || errorCode == /*ERROR_CONNECT*/-6
                || errorCode == /*ERROR_TIMEOUT*/-8) {
            //ERROR_CONNECT:连接失败  ERROR_HOST_LOOKUP:域名解析失败  ERROR_TIMEOUT:连接超时->显示错误布局
            showContent(false);
        }

    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);

        LogUtil.logError("webview-2", "isForMainFrame():" + request.isForMainFrame()
                + " - " + error.getDescription().toString() + " - "
                + error.getErrorCode());

        int errorCode = error.getErrorCode();
        // Subresource failures, such as a broken image, are only logged; the error view is
        // reserved for the main page.
        if (request.isForMainFrame()) {
            switch (errorCode) {
                case /*ERROR_HOST_LOOKUP*/-2:
                case /*ERROR_CONNECT*/-6:
                case  /*ERROR_TIMEOUT*/-8:
                    showContent(false);
                    break;
                default:
                    break;
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);

        LogUtil.logError("onReceivedHttpError", "isForMainFrame():" + request.isForMainFrame()
                + " - " + errorResponse.getStatusCode());

        int statusCode = errorResponse.getStatusCode();
        if (request.isForMainFrame()) {
            // Other statuses, for example 403, keep the page visible.
            if (statusCode == 404 || statusCode == 500) {
                Logger.d("" + statusCode);
                showContent(false);
            }
        }
    }


    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Cancelling rejects the load on any certificate problem, with no path to proceed and no
        // error view shown.
        handler.cancel();
    }
}
