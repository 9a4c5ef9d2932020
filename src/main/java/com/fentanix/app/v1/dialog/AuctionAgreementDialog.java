/*
 * Modal agreement reader that loads the given url in a WebView and reports acceptance only once
 * the page has signalled it was scrolled to the bottom and the checkbox is ticked. setupWebView
 * wires a chrome client, a view client and a JS bridge object. Both the bridge's bottom-reached
 * callback and the checkbox listener set the confirm button's background from those same two
 * conditions, while checkAgreement enforces them when confirm is tapped. The view client puts user
 * data into sessionStorage only for pages on the agreement's host. Cancel and a passing confirm
 * both dismiss first and then call the result listener.
 */
package com.fentanix.app.v1.dialog;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.fentanix.app.R;
import com.fentanix.app.TTApplication;
import com.fentanix.app.common.factory.WebSettingsFactory;
import com.fentanix.app.common.utils.ScreenUtil;
import com.fentanix.app.common.utils.ToastUtil;
import com.fentanix.app.common.widget.TTButton;
import com.fentanix.app.common.widget.TTTextView;
import com.fentanix.app.v1.common.webview.BaseJSObject;
import com.fentanix.app.v1.common.webview.BaseWebViewClient;
import com.fentanix.app.v1.common.widget.ObservableWebview;
import com.orhanobut.logger.Logger;

/**
 * 用户参与协议
 */
public class AuctionAgreementDialog extends Dialog {

    /**
     * ok is true only from a confirm that passed checkAgreement, and false from cancel.
     */
    public interface OnResultListener {
        void onResult(boolean ok);
    }

    public class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            // Below API 23, a page title containing 404, 500 or Error is treated as a failed load.
            if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.M && (title.contains("404") || title.contains("500") || title.contains("Error"))) {
                onLoadError(false);
            }
        }

        public void onLoadError(boolean enableLoadingLayer){

        }
    }

    private class MyWebviewClient extends WebViewClient {

        /**
         * 设置用户信息
         */
        public void injectSessionStorage() {
            // Backslashes and single quotes are escaped so the data stays inside the single-quoted js string.
            String userContent = TTApplication.buildH5UserJson(TTApplication.appContext).replace("\\", "\\\\").replace("'", "\\'");
            // evaluateJavascript is available from KITKAT; older versions run the same statement
            // through a javascript: url.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                webView.evaluateJavascript("window.sessionStorage.setItem('userContent','" + userContent + "');", null);
            } else {
                webView.loadUrl("javascript:sessionStorage.setItem('userContent','" + userContent + "');");
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Only pages on the agreement's own host get the user data, not a site a link leads to.
            String host = Uri.parse(AuctionAgreementDialog.this.url).getHost();
            // If either host is null, or the finished page is on a different host from the
            // configured url, nothing is injected.
            if (host != null && url != null && host.equals(Uri.parse(url).getHost())) {
                injectSessionStorage();
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Every page start calls onLoadError(true), before any error callback for that page
            // can report false.
            onLoadError(true);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            //API 23 以下,断网的时候走的是这个方法
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                //代表 API 高于 23 ，走的是下面的 onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) 方法
                return;
            }

            // Only host lookup, connect and timeout failures count as load errors; all other codes
            // are ignored on these older versions.
            switch (errorCode) {
                case ERROR_HOST_LOOKUP:
                case ERROR_CONNECT:
                case ERROR_TIMEOUT:
                    onLoadError(false);
                    break;
            }
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            int statusCode = errorResponse.getStatusCode();
            //只有请求主页面的时候有返回值
            if (request.isForMainFrame() && (statusCode == 404 || statusCode == 500)) {
                Logger.d(statusCode + "");
                onLoadError(false);
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling the handler makes any page with a certificate error fail to load instead
            // of being shown.
            handler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // tel: links go to the system dialer through the activity; a link on the agreement's
            // own host loads in this same view, and any other site opens outside the app, away
            // from the bridge.
            String host = Uri.parse(AuctionAgreementDialog.this.url).getHost();
            if(url.startsWith("tel:")){
                Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(url));
                activity.startActivity(intent);
                return true;
            }else {
                // The result of loadOnHost is returned unchanged, so that helper alone decides
                // whether this view loads the url itself.
                return BaseWebViewClient.loadOnHost(activity, view, host, url);
            }
        }

        public void onLoadError(boolean enableLoadingLayer){

        }

        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // From API 23 this overload receives network errors; the same three codes count, and
            // only for the main frame.
            int errorCode = error.getErrorCode();
            //请求主页面失败的回调
            if (request.isForMainFrame() && (errorCode == ERROR_HOST_LOOKUP || errorCode == ERROR_CONNECT || errorCode == ERROR_TIMEOUT)
                    ) {
                onLoadError(false);
            }
        }
    }

    @BindView(R.id.cancle_btn)
    TTTextView cancleBtn;
    @BindView(R.id.checkbox_agree)
    CheckBox checkboxAgree;
    @BindView(R.id.confirm_btn)
    TTButton confirmBtn;
    @BindView(R.id.web_view)
    ObservableWebview webView;

    /**
     * Kept as an Activity, separate from the Dialog's context, because the toasts, the tel: intent
     * and the bridge object all take it.
     */
    private Activity activity;
    private OnResultListener resultListener;

    private String url;
    /**
     * Set only by the bridge's bottom-reached callback and never reset, so scrolling back up after
     * reaching the bottom does not lock confirm again.
     */
    private boolean scrolledToBottom;

    public AuctionAgreementDialog(Activity context, String url, OnResultListener listener) {
        super(context, R.style.AddressDialogStyle);
        this.activity = context;
        this.resultListener = listener;
        this.url = url;
    }

    private void setupWebView() {
        MyWebChromeClient chrome = new MyWebChromeClient();
        MyWebviewClient client = new MyWebviewClient();
        WebSettingsFactory.createDefaultSettings(activity, webView, chrome, client);
        BaseJSObject jsObject = new BaseJSObject(activity, webView);
        // The callback sets the flag before testing it, so the test reduces to whether the box is
        // already ticked: red if it is, grey if not.
        jsObject.setToBottomListener(new BaseJSObject.toBottomListener() {
            @Override
            public void onBottomReached() {
                scrolledToBottom = true;
                if (scrolledToBottom && checkboxAgree.isChecked()) {
                    confirmBtn.setBackgroundResource(R.drawable.red_btn_shape);
                } else {
                    confirmBtn.setBackgroundResource(R.drawable.grey_btn_shape);
                }
            }
        });
        // The bridge is registered before loadUrl, so the page can reach it under the name stub
        // from its first script.
        webView.addJavascriptInterface(jsObject, "stub");
        webView.loadUrl(url);
    }

    /**
     * Scrolling is checked before the checkbox, so a user who has done neither sees only the
     * scroll toast.
     */
    private boolean checkAgreement() {
        if (!scrolledToBottom) {
            ToastUtil.showToastOnUiThread(activity, "\u8bf7\u5c06\u534f\u8bae\u6ed1\u52a8\u81f3\u5e95\u90e8\u5b8c\u6210\u9605\u8bfb");
            return false;
        }
        if (!checkboxAgree.isChecked()) {
            ToastUtil.showToastOnUiThread(activity, "\u8bf7\u52fe\u9009\u6211\u5df2\u9605\u8bfb\u5e76\u540c\u610f\u534f\u8bae");
            return false;
        }
        return true;
    }

    /**
     * Same red/grey rule as the bridge callback; ticking the box before the page reports the
     * bottom keeps the button grey.
     */
    @OnCheckedChanged(R.id.checkbox_agree)
    public void onCheckedChanged(CheckBox checkBox) {
        if (scrolledToBottom && checkBox.isChecked()) {
            confirmBtn.setBackgroundResource(R.drawable.red_btn_shape);
        } else {
            confirmBtn.setBackgroundResource(R.drawable.grey_btn_shape);
        }
    }

    @OnClick({R.id.cancle_btn, R.id.confirm_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancle_btn:
                dismiss();
                if (resultListener != null)
                    resultListener.onResult(false);
                break;
            case R.id.confirm_btn:
                // When the check fails, the dialog stays open with a toast and the listener is not
                // called.
                if (checkAgreement()) {
                    dismiss();
                    if (resultListener != null)
                        resultListener.onResult(true);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.auction_agreement_dialog);
        ButterKnife.bind(this);

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);

        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager m = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        int width = d.getWidth();
        // Two thirds of ScreenUtil's screen height, with integer division rounding down; for
        // example, 1920 px gives 1280 px.
        int height = ScreenUtil.getScreenHeight() * 2 / 3;
        getWindow().setLayout(width, height);

        // Runs after ButterKnife.bind because it uses webView, checkboxAgree and confirmBtn.
        setupWebView();
    }
}
