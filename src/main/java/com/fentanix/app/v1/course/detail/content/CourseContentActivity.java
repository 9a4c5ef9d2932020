/*
 * Shows course detail as a web page in a WebView: the start URL comes from the intent extra "data"
 * and is loaded with the app's request headers, and every followed link stays inside the same
 * WebView. Page scrolling is forwarded to the floating navigation bar. After each page finishes,
 * the page's headerHeight() script is called, and when the page shares host, scheme and port with
 * the start URL, the user's session JSON is written into sessionStorage under userContent. The
 * contract's count and favorite setters are empty here; only showError changes the view.
 */
package com.fentanix.app.v1.course.detail.content;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.fentanix.app.R;
import com.fentanix.app.TTApplication;
import com.fentanix.app.common.base.TTBaseActivity;
import com.fentanix.app.common.factory.WebSettingsFactory;
import com.fentanix.app.common.widget.RootView;
import com.fentanix.app.v1.common.widget.NavigationFloat;
import com.fentanix.app.v1.common.widget.ObservableWebview;

import org.json.JSONObject;

import java.util.Map;

/**
 * 课程详情
 */
public class CourseContentActivity extends TTBaseActivity implements CourseContentContract.View {

    @BindView(R.id.webView)
    ObservableWebview webView;
    @BindView(R.id.rootView)
    RootView rootView;
    @BindView(R.id.navi)
    NavigationFloat navi;

    @Override
    protected void initViews() {
        navi.setTitle("详情");
        navi.setRightImageVisible(false);

        initWebView();
    }

    private void initWebView() {

        WebSettingsFactory.createDefaultSettings(context, webView, webChromeClient, webViewClient);
        webView.setCallback(new ObservableWebview.Callback() {
            @Override
            public void onScrolled(int scrollHeight) {
                navi.setScrollHeight(scrollHeight);
            }
        });
    }

    @Override
    protected void initData() {
        Map<String, String> header = TTApplication.getRequestHeaders(context);
        webView.loadUrl(getIntent().getStringExtra("data"), header);
    }

    @Override
    public void onBackPressed() {
        // Finishes explicitly and sets anim_leave_from_bottom as the exit animation, with 0
        // meaning no enter animation for the screen underneath.
        super.onBackPressed();
        finish();
        overridePendingTransition(0, R.anim.anim_leave_from_bottom);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void setFavorite(boolean favorite) {

    }

    @Override
    public void setLikeCount(int count) {

    }

    @Override
    public void setCommentCount(int count) {

    }

    @Override
    public void showError() {
        // Clears any blank-view text before making the error view visible.
        rootView.setBlankViewWithText(false, "");
        rootView.setErrorViewVisible(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_content;
    }

    @Override
    public Context getContext() {
        return context;
    }

    /////////////////////////////////////////////////////////////////////////
    // Web View
    /////////////////////////////////////////////////////////////////////////
    private WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView view, String title) {
        }
    };

    private WebViewClient webViewClient = new WebViewClient() {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            webView.loadUrl("javascript:headerHeight()");
            // Only pages on the start URL's origin receive the session, so pages reached on
            // another host are not sent the user JSON.
            if (isSameOrigin(url)) {
                syncUserSession();
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every navigation, whatever its host, is loaded in this WebView, and returning true
            // tells the WebView the app handled it.
            view.loadUrl(url);
            return true;
        }
    };

    public void syncUserSession() {
        // String.valueOf turns a null result into the text null, which is then quoted and stored
        // as that string.
        String c = TTApplication.buildH5UserJson(context);
        // quoted as a JS string literal so quotes in the value cannot break out of the script
        String quoted = JSONObject.quote(String.valueOf(c));
        String call;
        // evaluateJavascript 仅在 4.4 (KITKAT) 及以上可用
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            call = "window.sessionStorage.setItem('userContent'," + quoted + ");";
            webView.evaluateJavascript(call, null);
        } else {
            call = "javascript:sessionStorage.setItem('userContent'," + quoted + ");";
            webView.loadUrl(call);
        }
    }

    private boolean isSameOrigin(String url) {
        String start = getIntent().getStringExtra("data");
        // A null page URL or a missing data extra counts as a different origin.
        if (url == null || start == null) return false;
        Uri a = Uri.parse(url);
        Uri b = Uri.parse(start);
        return a.getHost() != null && a.getHost().equalsIgnoreCase(b.getHost())
                && String.valueOf(a.getScheme()).equalsIgnoreCase(String.valueOf(b.getScheme()))
                && a.getPort() == b.getPort();
    }
}
