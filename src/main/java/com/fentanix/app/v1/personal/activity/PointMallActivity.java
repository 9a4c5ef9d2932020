/*
 * Opens the points mall web page for the signed-in user. initData asks the server for the user's
 * points and the mall link, adds the user's name, points, expiry data and avatar to the link as
 * query parameters, and loads it with the app's request headers. The WebView client records the
 * host of the first page that starts. When a page on that host finishes, the same user data goes
 * to the page's transferIntegralUserInfo function and into sessionStorage. A right-hand navigation
 * item opens the user's points screen, or a login dialog when no token is stored.
 */
package com.fentanix.app.v1.personal.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.fentanix.app.R;
import com.fentanix.app.TTApplication;
import com.fentanix.app.common.base.TTBaseActivity;
import com.fentanix.app.common.base.TTBaseResponse;
import com.fentanix.app.common.factory.WebSettingsFactory;
import com.fentanix.app.common.http.TTRequest;
import com.fentanix.app.common.http.TTResponseListener;
import com.fentanix.app.common.utils.AppUtil;
import com.fentanix.app.common.utils.DialogUtils;
import com.fentanix.app.common.utils.JsonUtil;
import com.fentanix.app.common.utils.LogUtil;
import com.fentanix.app.common.utils.ToastUtil;
import com.fentanix.app.common.widget.NavigationBar;
import com.fentanix.app.common.widget.TTTextView;
import com.fentanix.app.dialog.LoginDialog;
import com.android.volley.VolleyError;
import com.android.volley.Request;
import com.fentanix.app.v1.common.webview.BaseJSObject;
import com.fentanix.app.v1.common.webview.BaseWebViewClient;
import com.fentanix.app.v1.personal.model.PointMallModel;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PointMallActivity extends TTBaseActivity {
    @BindView(R.id.navigationbar)
    NavigationBar navigationBar;
    @BindView(R.id.webView)
    WebView webView;

    /**
     * Request headers from TTApplication, assigned in setupWebView and sent with the mall link
     * load.
     */
    private Map<String, String> extraHeaders;
    /**
     * Server response kept for onPageFinished, which reads the points and expiry values again.
     */
    private PointMallModel pointMallModel;
    /**
     * Host of the first page started in the WebView; only onPageStarted sets it, and only while it
     * is null.
     */
    private String trustedHost;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_container;
    }

    @Override
    protected void initData() {
        DialogUtils.showProgress(this);
        new TTRequest(context, "https://sapi.example/pointMall/userPointAndLink", Request.Method.GET, null, new TTResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                DialogUtils.dismissProgress();
                LogUtil.logError("POINT_MALL", response.toString());
                TTBaseResponse ttBaseResponse = new TTBaseResponse(response);
                // Status 200 in the body loads the mall; any other code is shown as a toast, and
                // nothing loads.
                if (ttBaseResponse.getStatusCode() == 200) {
                    pointMallModel = JsonUtil.fromJson(ttBaseResponse.getData(), PointMallModel.class);
                    // A link L becomes L?name=N&integral=P&time=T&avatar=A&pdueintegral=Q&ver=31;
                    // only the nickname N and avatar A go through Uri.encode, and the model values
                    // are added as their string forms.
                    pointMallModel.pointMallLink += "?" + "name=" + Uri.encode(TTApplication.getUserInfo(context).nickName);
                    pointMallModel.pointMallLink += "&" + "integral=" + pointMallModel.userPoint;
                    pointMallModel.pointMallLink += "&" + "time=" + pointMallModel.userOverdueTime;
                    pointMallModel.pointMallLink += "&" + "avatar=" + Uri.encode(TTApplication.getUserAvatar(context));
                    pointMallModel.pointMallLink += "&" + "pdueintegral=" + pointMallModel.userOverduePoint;
                    pointMallModel.pointMallLink += "&" + "ver=31";
                    LogUtil.logError("webTag", pointMallModel.pointMallLink);

                    webView.loadUrl(pointMallModel.pointMallLink, extraHeaders);

                } else {
                    ToastUtil.showToastOnUiThread(context, ttBaseResponse.getStatusMessage());
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request only closes the progress dialog, so the WebView stays empty.
                DialogUtils.dismissProgress();
                error.printStackTrace();
            }
        }).send();
    }

    @Override
    protected void initViews() {
        navigationBar.setTitle("积分商城");
        setupWebView();
        TextView pointDetail = new TTTextView(context);
        pointDetail.setText("积分明细");
        pointDetail.setTextColor(AppUtil.getColor(R.color.black));
        navigationBar.setRightView(pointDetail);
        // The cast relies on setRightView placing the text view inside a LinearLayout, and the
        // click listener goes on that container.
        LinearLayout parent = (LinearLayout) pointDetail.getParent();
        parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //跳转到我的积分界面
                if (TextUtils.isEmpty(TTApplication.getUserToken(activity))){
                    new LoginDialog(activity,null).show();
                }else {
                    activity.startActivity(new Intent(activity, MyPointActivity.class));
                }

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume reloads the current page, so coming back from the points screen refreshes
        // the mall.
        if (webView != null) {
            webView.reload();
        }
    }

    private WebViewClient webClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            return BaseWebViewClient.loadOnHost(PointMallActivity.this, webView, trustedHost, url);
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            // Pages off the recorded host, and any page before a host is known, only close the
            // progress dialog and get no user data.
            if (trustedHost == null || url == null || !trustedHost.equals(Uri.parse(url).getHost())) {
                DialogUtils.dismissProgress();
                return;
            }
            JSONObject jsonObject = new JSONObject();

            try {
                jsonObject.put("name", TTApplication.getUserInfo(context).nickName);
                jsonObject.put("integral", pointMallModel.userPoint);
                jsonObject.put("time", pointMallModel.userOverdueTime);
                jsonObject.put("pdueintegral", pointMallModel.userOverduePoint);
                jsonObject.put("avatar", TTApplication.getUserAvatar(context));
                // JSONObject.quote turns the JSON text into a quoted, escaped string literal, so
                // the page function gets a string to parse rather than an object.
                PointMallActivity.this.webView.loadUrl("javascript:transferIntegralUserInfo(" + JSONObject.quote(jsonObject.toString()) + ")");

            } catch (JSONException e) {
                // A failed put only skips the function call; sessionStorage is still synced below.
                e.printStackTrace();
            }


            syncSessionStorage();

            DialogUtils.dismissProgress();
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
            super.onPageStarted(webView, url, bitmap);
            if (trustedHost == null && url != null) {
                trustedHost = Uri.parse(url).getHost();
            }

            // Every started page shows the progress dialog, and onPageFinished closes it on both
            // of its paths.
            DialogUtils.showProgress(PointMallActivity.this);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any SSL error cancels the load.
            handler.cancel();
        }
    };
    private WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            // Only defers to the default, so the navigation bar keeps its fixed title.
            super.onReceivedTitle(view, title);
        }

    };

    private void setupWebView() {
        WebSettingsFactory.createDefaultSettings(context, webView, chromeClient, webClient);
        webView.addJavascriptInterface(new BaseJSObject(this, webView), "stub");
        // Headers are read once here and reused for the mall link load in initData's response
        // callback.
        extraHeaders = TTApplication.getRequestHeaders(context);
    }

    /**
     * sync sessionStorage to h5
     */
    public void syncSessionStorage() {
        String userJson = TTApplication.buildH5UserJson(context);
        // Doubling backslashes before escaping quotes keeps the backslash added for a quote
        // single: a\b'c becomes a\\b\'c.
        if (userJson != null) {
            // 转义后放入单引号的 JavaScript 字符串
            userJson = userJson.replace("\\", "\\\\").replace("'", "\\'");
        }
        // Below API 19 evaluateJavascript is not available, so a javascript: URL runs the
        // statement.
        if (Build.VERSION.SDK_INT >= 19) {
            webView.evaluateJavascript("window.sessionStorage.setItem('userContent','" + userJson + "');", null);
        } else {
            webView.loadUrl("javascript:sessionStorage.setItem('userContent','" + userJson + "');");
        }
    }


}
