/*
 * Hosts the points coupon exchange page in a WebView and drives it through the presenter. initData
 * builds a PointsCouponPresenter, whose constructor hands itself back through setData, then asks
 * it for the page address. showCouponUrl loads that address and stores its origin in couponOrigin.
 * That origin gates two things: links on it stay in the WebView while others go to an outside app,
 * and after a page finishes the user session JSON is written into sessionStorage only when the
 * page shares that origin. An event bus event with code 4 carries the exchange fields as JSON and
 * starts the exchange; success reloads the page and offers a dialog.
 */
package com.fentanix.app.v1.mall.points.exchange;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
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

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.fentanix.app.R;
import com.fentanix.app.TTApplication;
import com.fentanix.app.common.base.TTBaseActivity;
import com.fentanix.app.common.factory.WebSettingsFactory;
import com.fentanix.app.common.utils.AppUtil;
import com.fentanix.app.common.utils.DialogUtils;
import com.fentanix.app.common.utils.Event;
import com.fentanix.app.common.utils.JsonUtil;
import com.fentanix.app.common.utils.ToastUtil;
import com.fentanix.app.common.widget.NavigationBar;
import com.fentanix.app.common.widget.RootView;
import com.fentanix.app.common.widget.TTTextView;
import com.fentanix.app.v1.common.webview.BaseJSObject;
import com.fentanix.app.v1.common.widget.ObservableWebview;
import com.fentanix.app.v1.mall.points.excoupon.CouponRecordActivity;
import com.fentanix.app.v1.personal.activity.MyCouponsActivity;

import java.util.Locale;

public class PointCouponActivity extends TTBaseActivity implements PointCouponContract.View {
    /**
     * Set only by setData, which the presenter constructor calls; null until initData runs.
     */
    private PointCouponContract.Presenter presenter;
    /**
     * Origin string from originOf for the last loaded coupon URL; null before the first load or
     * when that URL lacks a scheme or host, and then every link is sent outside and no session is
     * injected.
     */
    private String couponOrigin;

    @BindView(R.id.root_view)
    RootView rootView;
    @BindView(R.id.navigation_bar)
    NavigationBar navigationBar;
    @BindView(R.id.web_brower)
    ObservableWebview webView;

    @Override
    public void setData(PointCouponContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.showToastOnUiThread(context, msg);
    }

    /**
     * Called from initViews after binding, so webView is non-null; the two client fields below are
     * passed into the shared settings setup.
     */
    private void setupWebView() {
        WebSettingsFactory.createDefaultSettings(context, webView, chromeClient, webViewClient);
        // Page scripts reach BaseJSObject under this name.
        webView.addJavascriptInterface(new BaseJSObject(this, webView), "stub");
    }

    private WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView view, String title) {
        }
    };

    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (couponOrigin != null && couponOrigin.equals(originOf(url))) {
                view.loadUrl(url);
                return true;
            }
            // Any other link, or every link when couponOrigin is null, is handed to the system; if
            // no app handles it the tap does nothing.
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (ActivityNotFoundException ignored) {
            }
            // Returning true in both branches stops the WebView from also loading the URL itself.
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            showLoading();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Runs before hideLoading on each finished page, including the reload after a
            // successful exchange; injectUserSession checks the origin itself.
            injectUserSession();
            hideLoading();
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // The load is refused rather than continued, and the spinner started in onPageStarted
            // is closed here.
            handler.cancel();
            hideLoading();
        }
    };

    @Override
    public void showCouponUrl(String url) {
        // Clears any blank or error state left by showErrorView before showing the page again.
        rootView.setBlankViewWithText(false, "");
        rootView.setErrorViewVisible(false);
        webView.setVisibility(View.VISIBLE);
        // Recorded before loadUrl so the navigation and injection checks for this load already see
        // it.
        couponOrigin = originOf(url);
        webView.loadUrl(url, TTApplication.getRequestHeaders(context));
    }

    private static String originOf(String url) {
        if (url == null) {
            return null;
        }
        Uri uri = Uri.parse(url);
        if (uri.getScheme() == null || uri.getHost() == null) {
            return null;
        }
        return uri.getScheme().toLowerCase(Locale.ROOT) + "://"
                + uri.getHost().toLowerCase(Locale.ROOT) + ":" + uri.getPort();
    }

    @Override
    public void showExchangeSuccess() {
        // Reload so the page shows the state after the exchange; the dialog then lets the user
        // stay or open the coupon list.
        webView.reload();
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("提示");
        builder.setMessage("兑换成功");
        builder.setPositiveButton("继续兑换", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.setNegativeButton("查看优惠券", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                MyCouponsActivity.startWithMode(context, 2);
            }
        });
        builder.create().show();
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
    public void showErrorView() {
        webView.setVisibility(View.GONE);
        rootView.setErrorViewVisible(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_point_coupon;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected void handleEvent(Event event) {
        super.handleEvent(event);
        // Code 4 is the exchange request; its data must be a String holding JSON with actId,
        // exchangeCouponAmount, exchangeConsumePoint and userId, passed on as strings, and any
        // other data type fails the cast.
        if (event.getCode() == 4) {
            String data = (String) event.getData();
            presenter.exchangeCoupon(JsonUtil.getString(data, "actId"),
                    JsonUtil.getString(data, "exchangeCouponAmount"),
                    JsonUtil.getString(data, "exchangeConsumePoint"),
                    JsonUtil.getString(data, "userId"));
        }
    }

    @Override
    protected void initData() {
        // The constructor calls setData, so presenter is set before the next line uses it.
        new PointsCouponPresenter(this, context);
        presenter.loadCouponUrl();
    }

    @Override
    protected void initViews() {
        navigationBar.setTitle("兑换优惠券");
        TTTextView reocrdView = new TTTextView(context);
        reocrdView.setText("兑换明细");
        reocrdView.setTextColor(AppUtil.getColor(R.color.color_red));
        reocrdView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.startActivity(CouponRecordActivity.class);
            }
        });
        navigationBar.setRightView(reocrdView);
        // Retry after an error fetches the page address again through the presenter, not just a
        // WebView reload.
        rootView.refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.loadCouponUrl();
            }
        });
        setupWebView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is released after the base teardown and must not be used after this.
        webView.destroy();
    }

    /**
     * 同步用户登录信息
     */
    public void injectUserSession() {
        // Only the coupon origin gets the session: any page whose origin differs from
        // couponOrigin, or whose URL has no origin, is skipped.
        String pageOrigin = originOf(webView.getUrl());
        if (pageOrigin == null || !pageOrigin.equals(couponOrigin)) {
            return;
        }
        // If this returns null, escapedUserInfo stays null and string concatenation writes the
        // text null into storage.
        String userInfo = TTApplication.buildH5UserJson(context);
        // escape for use inside a single-quoted JS string literal
        String escapedUserInfo = userInfo == null ? null : userInfo.replace("\\", "\\\\")
                .replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
        // evaluateJavascript exists from API 19; older versions run the same statement through a
        // javascript: URL.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.evaluateJavascript("window.sessionStorage.setItem('userContent','" + escapedUserInfo + "');", null);
        } else {
            webView.loadUrl("javascript:sessionStorage.setItem('userContent','" + escapedUserInfo + "');");
        }
    }
}
