/*
 * Shows a point-mall product page in a WebView, with buy, cart, customer-service and share actions
 * around it. initData creates the presenter, which registers itself through setData, then reads
 * the product id and asks the presenter for the detail. The presenter answers with showDetail,
 * showEmptyState or showErrorView. showDetail stores the detail and its first SKU, which the
 * buttons, the JavaScript bridge and the share flow all require before they act. Share results
 * from ShareSDK are turned into message codes and posted through UIHandler, and handleMessage
 * shows the matching toast.
 */
package com.fentanix.app.v1.mall.order.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.fentanix.app.R;
import com.fentanix.app.TTApplication;
import com.fentanix.app.common.base.TTBaseActivity;
import com.fentanix.app.common.factory.RecyclerViewHolderFactory;
import com.fentanix.app.common.factory.WebSettingsFactory;
import com.fentanix.app.common.utils.AppUtil;
import com.fentanix.app.common.utils.DialogUtils;
import com.fentanix.app.common.utils.LogUtil;
import com.fentanix.app.common.utils.StringUtil;
import com.fentanix.app.common.utils.ToastUtil;
import com.fentanix.app.common.widget.RootView;
import com.fentanix.app.common.widget.TTTextView;
import com.fentanix.app.dialog.IAlertShareDialog;
import com.fentanix.app.dialog.LoginDialog;
import com.fentanix.app.startup.activity.MainActivity;
import com.fentanix.app.v1.common.model.ShortUrlModel;
import com.fentanix.app.v1.common.retrofit.Api;
import com.fentanix.app.v1.common.webview.BaseJSObject;
import com.fentanix.app.v1.common.webview.BaseWebChromeClient;
import com.fentanix.app.v1.common.webview.BaseWebViewClient;
import com.fentanix.app.v1.common.widget.NavigationFloat;
import com.fentanix.app.v1.common.widget.ObservableWebview;
import com.fentanix.app.v1.dialog.PointMallSelectDialog;
import com.fentanix.app.v1.home.activity.LaunchActivity;
import com.fentanix.app.v1.mall.model.MallDetailModel;
import com.fentanix.app.v1.mall.model.MallSkuModel;
import com.fentanix.app.v1.personal.activity.MyShopCartActivity;
import com.mob.tools.utils.UIHandler;

import java.net.URLEncoder;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PointMallDetailActivity extends TTBaseActivity implements PointMallDetailConstract.View, Handler.Callback, PlatformActionListener {
    private PointMallDetailConstract.Presenter presenter;

    @BindView(R.id.add_car)
    TTTextView addCar;
    @BindView(R.id.bottom_bar)
    LinearLayout bottomBar;
    @BindView(R.id.buy_now)
    TTTextView buyNow;
    @BindView(R.id.bga_refresh)
    BGARefreshLayout bgaRefresh;
    @BindView(R.id.web_view)
    ObservableWebview webView;
    @BindView(R.id.root_view)
    RootView rootView;
    @BindView(R.id.navi)
    NavigationFloat navi;

    /**
     * Null until showDetail runs; showDetail also tags its productLink with a ver parameter, which
     * shareUrl later builds on.
     */
    private MallDetailModel mallDetail;
    private String productId;
    private String from;
    private String shareUrl;
    /**
     * The first SKU of the loaded detail; while null, the buy, cart and share actions do nothing.
     */
    private MallSkuModel sku;
    /**
     * Created in initWebView, which runs from initViews; initData calls it, so initViews must have
     * run first.
     */
    private JScriptObject jsObject;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_point_mall_detail;
    }

    /**
     * 启动商城详情界面
     *
     * @param id      商品ID
     */
    public static void start(Context context, String id) {
        Intent intent = new Intent(context, PointMallDetailActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        // the presenter registers itself with this view
        new PointMallDetailPresenter(this);
        // A deep-link URI overrides the intent extra: its id query parameter replaces the extra,
        // and if the URI has no id the product id becomes null.
        productId = getIntent().getStringExtra("id");
        Uri uri = getIntent().getData();
        if (uri != null) {
            uri.getQueryParameter("type");
            productId = uri.getQueryParameter("id");
        }
        // Without a product id there is nothing to load, so the screen closes before any request
        // is made.
        if (TextUtils.isEmpty(productId)) {
            finish();
            return;
        }

        from = getIntent().getStringExtra("from");
        // Gives the JavaScript bridge the product id and the "MARKET_PRODUCT" label before the
        // page loads.
        jsObject.setServiceInfo(productId, "MARKET_PRODUCT");
        requestDetail();
    }

    @Override
    protected void initViews() {
        navi.setTitle("详情");
        navi.setOnRightClickListener(new NavigationFloat.onRightClickListener() {
            @Override
            public void onRightClick() {
                showShareDialog();
            }
        });

        bgaRefresh.setRefreshViewHolder(RecyclerViewHolderFactory.createRefreshViewHolder(context, false));
        // Pull-to-refresh reloads the detail, and returning false turns off load-more.
        bgaRefresh.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                requestDetail();
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                return false;
            }
        });

        // The retry button of the error view sends the same detail request again.
        rootView.refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestDetail();
            }
        });

        initWebView();
    }

    /**
     * 结束下拉刷新状态
     */
    private void endRefreshing() {
        bgaRefresh.endRefreshing();
    }

    /**
     * 请求商品详情
     */
    private void requestDetail() {
        presenter.loadProductDetail(context, productId);
    }

    private void initWebView() {
        BaseWebViewClient webViewClient = new BaseWebViewClient(this, bgaRefresh, webView, rootView);
        BaseWebChromeClient webChromeClient = new BaseWebChromeClient(this, bgaRefresh, webView, rootView);
        WebSettingsFactory.createDefaultSettings(context, webView, webChromeClient, webViewClient);

        jsObject = new JScriptObject(this, webView);
        // Makes the bridge's @JavascriptInterface methods callable from page scripts under the
        // name "stub".
        webView.addJavascriptInterface(jsObject, "stub");

        webView.setCallback(new ObservableWebview.Callback() {
            @Override
            public void onScrolled(int t) {
                // Passes the WebView's vertical scroll offset to the floating navigation bar.
                navi.setScrollHeight(t);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back first steps through the WebView's own history. Only when that history is empty does
        // it leave the screen, and it opens MainActivity first when the screen was started from
        // LaunchActivity.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            if (from != null && from.equals(LaunchActivity.class.getSimpleName())) {
                Intent intent = new Intent(context, MainActivity.class);
                startActivity(intent);
            }
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // Destroys the WebView to release its resources along with the activity.
            webView.destroy();
        }
        super.onDestroy();
    }

    @OnClick({R.id.connect, R.id.mall_cart, R.id.add_car, R.id.buy_now})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.connect:
                requestCustomerService(null, "OTHER");
                break;
            case R.id.mall_cart:
                // A non-empty user token opens the cart at position 1. Otherwise the login dialog
                // opens the same page after a successful login.
                if (!TextUtils.isEmpty(TTApplication.getUserToken(context))) {
                    Intent intent = new Intent(context, MyShopCartActivity.class);
                    intent.putExtra("position", 1);
                    startActivity(intent);
                } else {
                    LoginDialog dialog = new LoginDialog(context, new LoginDialog.LoginSuccessListener() {
                        @Override
                        public void onLoginSuccess() {
                            Intent intent = new Intent(context, MyShopCartActivity.class);
                            intent.putExtra("position", 1);
                            startActivity(intent);
                        }
                    });
                    dialog.show();
                }
                break;
            case R.id.add_car:
                // sku is null until a detail with at least one SKU has loaded, so the button does
                // nothing until then.
                if (sku == null) {
                    return;
                }

                if (StringUtil.isNullOrBlank(TTApplication.getUserToken(context))) {
                    // The login dialog has no success listener, so the user must tap the button
                    // again after logging in.
                    LoginDialog loginDialog = new LoginDialog(context, null);
                    loginDialog.show();
                    return;
                }

                PointMallSelectDialog addDialog = new PointMallSelectDialog(this, mallDetail.skus, new PointMallSelectDialog.OnSelectListener() {
                    @Override
                    public void onContact() {
                        requestCustomerService(null, "OTHER");
                    }

                    @Override
                    public void onAddToCart(String postInfo) {
                        // Hands the dialog's selection to the page's backSpecification function,
                        // wrapped in single quotes inside a javascript: URL.
                        webView.loadUrl("javascript:backSpecification('" + postInfo + "')");
                    }
                });
                addDialog.show();
                break;
            case R.id.buy_now:
                if (sku == null) {
                    return;
                }

                if (StringUtil.isNullOrBlank(TTApplication.getUserToken(context))) {
                    LoginDialog loginDialog = new LoginDialog(context, null);
                    loginDialog.show();
                    return;
                }

                PointMallSelectDialog buyNowDialog = new PointMallSelectDialog(this, mallDetail.skus, new PointMallSelectDialog.OnSelectListener() {
                    @Override
                    public void onContact() {
                        requestCustomerService(null, "OTHER");
                    }

                    @Override
                    public void onAddToCart(String postInfo) {
                    }
                });
                buyNowDialog.show();
                break;
        }
    }

    @Override
    public void setData(PointMallDetailConstract.Presenter presenter) {
        this.presenter = presenter;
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
    public void showToast(String message) {
        ToastUtil.showToast(context, message);
    }

    @Override
    public void showEmptyState() {
        endRefreshing();
        // Empty and error states hide both the WebView container and the bottom bar, and
        // showDetail shows them again.
        rootView.setBlankViewWithText(true, getString(R.string.blank_text));
        bgaRefresh.setVisibility(View.GONE);
        bottomBar.setVisibility(View.GONE);
    }

    /**
     * Toggles the share icon in the navigation bar and whether the add-to-cart and buy-now buttons
     * respond to clicks.
     */
    private void setActionsEnabled(boolean isEnabled) {
        navi.setRightImageVisible(isEnabled);
        addCar.setClickable(isEnabled);
        buyNow.setClickable(isEnabled);
    }

    @Override
    public void showErrorView() {
        endRefreshing();
        rootView.setErrorViewVisible(true);
        bgaRefresh.setVisibility(View.GONE);
        bottomBar.setVisibility(View.GONE);
    }

    @Override
    public void showDetail(MallDetailModel result) {
        endRefreshing();
        rootView.setBlankViewWithText(false, "");
        rootView.setErrorViewVisible(false);
        bgaRefresh.setVisibility(View.VISIBLE);
        bottomBar.setVisibility(View.VISIBLE);
        mallDetail = result;
        // The first SKU becomes the default one that the buttons, sharing and the bridge check
        // for.
        if (result.skus != null && result.skus.size() > 0) {
            sku = result.skus.get(0);
        }
        if (result.productLink.contains("?")) {
            result.productLink += "&ver=31";
        } else {
            result.productLink += "?ver=31";
        }
        // Only publishStatus 1 enables the actions; any other value turns off buying and hides
        // sharing.
        if (result.publishStatus == 1) {
            setActionsEnabled(true);
        } else {
            setActionsEnabled(false);
        }
        // Loads the page with the app's request headers added.
        webView.loadUrl(result.productLink, TTApplication.getRequestHeaders(context));
    }

    private void showShareDialog() {
        // Share needs both the detail and a SKU, so it does nothing before a successful load.
        if (sku == null || mallDetail == null) {
            return;
        }
        if (mallDetail.productLink.contains("?")) {
            shareUrl = mallDetail.productLink + "&shared=1&type=1001&id=" + sku.productId;
        } else {
            shareUrl = mallDetail.productLink + "?shared=1&type=1001&id=" + sku.productId;
        }
        IAlertShareDialog dialog = new IAlertShareDialog(activity, R.style.CustomAlertDialogBackground, new IAlertShareDialog.IShareListener() {
            @Override
            public void onShare(int platform) {
                // Each platform code from the share dialog maps to one action; a code not listed
                // here does nothing.
                switch (platform) {
                    case 17:
                        shareToWechat();
                        break;
                    case 34:
                        shareToWechatMoments();
                        break;
                    case 51:
                        shareToQq();
                        break;
                    case 68:
                        shareToQzone();
                        break;
                    case 85:
                        shareToSinaWeibo();
                        break;
                    case 102:
                        // The copy option puts the same shareUrl on the clipboard instead of
                        // sharing it.
                        AppUtil.copyToClipboard(shareUrl, context);
                        ToastUtil.showToast(context, AppUtil.getString(R.string.copy_success));
                        break;
                }
            }
        });
        dialog.show();
    }

    /**
     * The QQ and QZone shares link through setTitleUrl, while the WeChat shares use setUrl and
     * share type 4. All four add a size-limit query to the cover URL only when a cover exists.
     */
    private void shareToQzone() {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle("【示例商城】 -" + sku.productName);
        sp.setTitleUrl(shareUrl);
        sp.setText(sku.productName);
        if (!StringUtil.isNullOrBlank(sku.cover)) {
            sp.setImageUrl(sku.cover + "?imageMogr2/size-limit/300k!");
        }
        Platform qzone = ShareSDK.getPlatform(QZone.NAME);
        qzone.setPlatformActionListener(this);
        qzone.share(sp);
    }

    private void shareToQq() {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle("【示例商城】 -" + sku.productName);
        sp.setTitleUrl(shareUrl);
        sp.setText(sku.productName);
        if (!StringUtil.isNullOrBlank(sku.cover)) {
            sp.setImageUrl(sku.cover + "?imageMogr2/size-limit/300k!");
        }
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        qq.setPlatformActionListener(this);
        qq.share(sp);
    }

    private void shareToWechatMoments() {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(4);
        sp.setTitle("【示例商城】 -" + sku.productName);
        sp.setText(sku.productName);
        sp.setUrl(shareUrl);
        if (!StringUtil.isNullOrBlank(sku.cover)) {
            sp.setImageUrl(sku.cover + "?imageMogr2/size-limit/300k!");
        }
        Platform moments = ShareSDK.getPlatform(WechatMoments.NAME);
        moments.setPlatformActionListener(this);
        moments.share(sp);
    }

    private void shareToWechat() {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(4);
        sp.setTitle("【示例商城】 -" + sku.productName);
        sp.setText(sku.productName);
        sp.setUrl(shareUrl);
        if (!StringUtil.isNullOrBlank(sku.cover)) {
            sp.setImageUrl(sku.cover + "?imageMogr2/size-limit/300k!");
        }
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        wechat.setPlatformActionListener(this);
        wechat.share(sp);
    }

    /**
     * Weibo gets a shortened link. shareUrl is URL-encoded and sent to the Sina shorten service,
     * and the share starts only inside the asynchronous success callback.
     */
    private void shareToSinaWeibo() {
        final Platform.ShareParams sp = new Platform.ShareParams();
        String url = shareUrl;
        Api.getRetrofitService().getShortUrl(MessageFormat.format("https://api.t.sina.com.cn/short_url/shorten.json?source=YOUR_WEIBO_APP_KEY&url_long={0}", URLEncoder.encode(url))).
                enqueue(new Callback<List<ShortUrlModel>>() {
                    @Override
                    public void onResponse(Call<List<ShortUrlModel>> call, Response<List<ShortUrlModel>> response) {
                        if (response.isSuccessful()) {
                            List<ShortUrlModel> result = response.body();
                            // A successful reply with an empty list shares nothing and shows no
                            // toast.
                            if (result != null && result.size() > 0) {
                                sp.setText("【分享自@示例商城】#" + sku.productName + "#  " + result.get(0).url_short);
                                if (!StringUtil.isNullOrBlank(sku.cover)) {
                                    sp.setImageUrl(sku.cover + "?imageMogr2/size-limit/300k!");
                                }
                                Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
                                weibo.setPlatformActionListener(PointMallDetailActivity.this);
                                weibo.share(sp);
                            }
                        } else {
                            ToastUtil.showToast(context, "获取短链接失败");
                        }
                    }

                    @Override
                    public void onFailure(Call<List<ShortUrlModel>> call, Throwable t) {
                        t.printStackTrace();
                        ToastUtil.showToast(context, "获取短链接失败");
                    }
                });
    }

    /**
     * The three ShareSDK callbacks only post codes 1, 2 and 3 through UIHandler, and handleMessage
     * turns them into success, failure and cancel toasts.
     */
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        Message msg = new Message();
        msg.what = 1;
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        Message msg = new Message();
        msg.what = 2;
        UIHandler.sendMessage(msg, this);
        LogUtil.logError("onError", throwable.toString());
    }

    @Override
    public void onCancel(Platform platform, int i) {
        Message msg = new Message();
        msg.what = 3;
        UIHandler.sendMessage(msg, this);

    }

    @Override
    public boolean handleMessage(Message msg) {
        // Codes other than 1, 2 and 3 show nothing; returning false reports the message as
        // unhandled.
        switch (msg.what) {
            case 1:
                ToastUtil.showToast(context, "分享成功");
                break;
            case 2:
                ToastUtil.showToast(context, "分享失败");
                break;
            case 3:
                ToastUtil.showToast(context, "取消分享");
                break;
        }
        return false;
    }

    /**
     * The bridge exposed to the product page under the name "stub".
     */
    private class JScriptObject extends BaseJSObject {
        public JScriptObject(Activity activity, WebView webView) {
            super(activity, webView);
        }

        /**
         * 选择尺码
         */
        @JavascriptInterface
        public void chooseSpecification() {
            // Methods marked @JavascriptInterface are called on a WebView background thread, so
            // each dialog here is shown through runOnUiThread.
            if (StringUtil.isNullOrBlank(TTApplication.getUserToken(PointMallDetailActivity.this.context))) {
                PointMallDetailActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LoginDialog loginDialog = new LoginDialog(PointMallDetailActivity.this.context, null);
                        loginDialog.show();
                    }
                });
                return;
            }

            // This mirrors setActionsEnabled: the page can open the SKU dialog only for a loaded,
            // published product. mallDetail is non-null here because showDetail sets it before it
            // sets sku.
            if (sku == null || mallDetail.publishStatus != 1) {
                return;
            }
            PointMallDetailActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    PointMallSelectDialog dialog = new PointMallSelectDialog(PointMallDetailActivity.this, mallDetail.skus, new PointMallSelectDialog.OnSelectListener() {
                        @Override
                        public void onContact() {
                            connectCustomerService(null, "OTHER");
                        }

                        @Override
                        public void onAddToCart(String postInfo) {
                            PointMallDetailActivity.this.webView.loadUrl("javascript:backSpecification('" + postInfo + "')");
                        }
                    });
                    dialog.show();
                }
            });
        }
    }
}
