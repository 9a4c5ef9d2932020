/*
 * Shows a mall product's detail page. A presenter loads the product; the activity then reveals the
 * page, picks the first SKU, sets the cart and publish-state controls, and loads the product link
 * into a WebView with the app's headers. Page script calls back through a bridge registered as
 * "stub" to open the spec picker, to check Wi-Fi before a banner video plays, or to play a video
 * fullscreen, and the activity answers by calling page functions such as backSpecification. The
 * productDetail and selectedSku fields, filled by a successful load, gate sharing, buying and
 * adding to the cart. Each share channel gets its own tagged link, and results come back through a
 * handler as toasts; Weibo first shortens its link over the network.
 */
package com.fentanix.app.v1.mall.order;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;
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
import com.fentanix.app.common.utils.JsonUtil;
import com.fentanix.app.common.utils.LogUtil;
import com.fentanix.app.common.utils.StringUtil;
import com.fentanix.app.common.utils.ToastUtil;
import com.fentanix.app.common.widget.RootView;
import com.fentanix.app.common.widget.TTTextView;
import com.fentanix.app.dialog.IAlertShareDialog;
import com.fentanix.app.dialog.LoginDialog;
import com.fentanix.app.dialog.TTDialog;
import com.fentanix.app.startup.activity.MainActivity;
import com.fentanix.app.v1.common.model.ShortUrlModel;
import com.fentanix.app.v1.common.retrofit.Api;
import com.fentanix.app.v1.common.webview.BaseJSObject;
import com.fentanix.app.v1.common.webview.BaseWebChromeClient;
import com.fentanix.app.v1.common.webview.BaseWebViewClient;
import com.fentanix.app.v1.common.widget.NavigationFloat;
import com.fentanix.app.v1.common.widget.ObservableWebview;
import com.fentanix.app.v1.dialog.MallSelectDialog;
import com.fentanix.app.v1.home.activity.LaunchActivity;
import com.fentanix.app.v1.lottery.CustomJZPlaer;
import com.fentanix.app.v1.lottery.model.VideoModel;
import com.fentanix.app.v1.mall.model.MallDetailModel;
import com.fentanix.app.v1.mall.model.MallSkuModel;
import com.fentanix.app.v1.personal.activity.MyShopCartActivity;
import com.mob.tools.utils.UIHandler;

import java.net.URLEncoder;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the presenter's view, as the ShareSDK result listener, and as the Handler.Callback that
 * turns share outcomes posted through UIHandler into toasts.
 */
public class MallDetailActivity extends TTBaseActivity implements Handler.Callback, PlatformActionListener, MallDetailConstract.View {

    @BindView(R.id.bga_refresh)
    BGARefreshLayout bgaRefresh;
    @BindView(R.id.navi)
    NavigationFloat navi;
    @BindView(R.id.root_view)
    RootView rootView;
    @BindView(R.id.webView)
    ObservableWebview webView;
    @BindView(R.id.text_publish_status)
    TTTextView textPublishStatus;
    @BindView(R.id.add_car)
    TTTextView addCar;
    @BindView(R.id.buy_now)
    TTTextView buyNow;
    @BindView(R.id.bottom_bar)
    LinearLayout bottomBar;

    /**
     * Set only through setPresenter. loadProduct dereferences it, so it must be set before the
     * first load in initData.
     */
    private MallDetailConstract.Presenter presenter;
    /**
     * Taken from the "id" extra, then replaced by the deep-link query parameter "id" whenever the
     * intent carries a URI.
     */
    private String productId;
    /**
     * Stays null until showProductDetail runs; the share builders and the spec picker read it.
     */
    private MallDetailModel productDetail;
    /**
     * The first SKU of the loaded product; it stays unset if the product has no SKUs. While it is
     * null, sharing, buy-now, add-to-cart and chooseSpecification all do nothing.
     */
    private MallSkuModel selectedSku;
    private JScriptObject jsObject;
    /**
     * Compared with LaunchActivity's simple name in onBackPressed to decide whether MainActivity
     * must be opened on exit.
     */
    private String fromSource;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mall_detail_new;
    }

    @Override
    protected void initView() {
        navi.setTitle("详情");
        navi.setOnRightClickListener(new NavigationFloat.onRightClickListener() {
            @Override
            public void onRightClick() {
                // 弹出分享框
                showShareDialog();
            }
        });
        // A pull-to-refresh reloads the whole product. The load-more callback returns false, so
        // paging never starts.
        bgaRefresh.setRefreshViewHolder(RecyclerViewHolderFactory.create(context, false));
        bgaRefresh.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                loadProduct();
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                return false;
            }
        });
        // Tapping the error view shown by hideLoading retries the same load.
        rootView.errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadProduct();
            }
        });
        initWebView();
    }

    private void initWebView() {
        // Both clients share the refresh layout, WebView and root view, so page loading can drive
        // the refresh and error states.
        BaseWebViewClient webViewClient = new BaseWebViewClient(this, bgaRefresh, webView, rootView);
        MyWebChromeClient webChromeClient = new MyWebChromeClient(this, bgaRefresh, webView, rootView);
        WebSettingsFactory.setup(context, webView, webChromeClient, webViewClient);
        jsObject = new JScriptObject(this, webView);
        // Page script reaches JScriptObject's @JavascriptInterface methods under the name "stub".
        // It is registered here, before showProductDetail loads any URL.
        webView.addJavascriptInterface(jsObject, "stub");
        // Feeds the WebView scroll offset to the floating navigation bar, which sets its scroll
        // height from it.
        webView.setCallback(new ObservableWebview.Callback() {
            @Override
            public void onScroll(int t) {
                navi.setScrollHeight(t);
            }
        });
    }

    @Override
    protected void initData() {
        new MallDetailPresenter(this);
        // A deep-link URI takes priority over the extras: with a URI present, productId becomes
        // its "id" parameter even when the extra was set.
        productId = getIntent().getStringExtra("id");
        fromSource = getIntent().getStringExtra("from");
        Uri uri = getIntent().getData();
        if (uri != null) {
            uri.getQueryParameter("type");
            productId = uri.getQueryParameter("id");
        }

        // jsObject is created in initWebView, so initView must have run before this call.
        jsObject.setProductInfo(productId, "MARKET_PRODUCT");
        loadProduct();
    }

    private void loadProduct() {
        presenter.loadProductDetail(context, productId);
    }


    @Override
    public void setPresenter(MallDetailConstract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Success path: it ends any refresh, clears the empty and error views, and shows the page and
     * bottom bar. For example, skus [A, B] selects A, and showCart 0 hides the add-to-cart button.
     */
    @Override
    public void showProductDetail(MallDetailModel mallDetailModel) {
        stopRefreshing();
        rootView.setEmptyViewVisible(false, "");
        rootView.setErrorViewVisible(false);
        bgaRefresh.setVisibility(View.VISIBLE);
        bottomBar.setVisibility(View.VISIBLE);
        productDetail = mallDetailModel;
        if (mallDetailModel.skus != null && mallDetailModel.skus.size() > 0) {
            selectedSku = mallDetailModel.skus.get(0);
        }
        if (mallDetailModel.showCart == 1) {
            addCar.setVisibility(View.VISIBLE);
        } else {
            addCar.setVisibility(View.GONE);
        }
        // Only publishStatus 1 counts as published; any other value locks the buy controls and
        // shows the status label.
        if (mallDetailModel.publishStatus == 1) {
            updatePublishStatus(true);
        } else {
            updatePublishStatus(false);
        }
        // The page is loaded only after the SKU and the controls are set, so page callbacks find
        // selectedSku ready.
        webView.loadUrl(mallDetailModel.productLink, TTApplication.getHeaders(context));
    }

    /**
     * 选择分享
     */
    private void showShareDialog() {
        // Needs a selected SKU because every share builder reads its name and cover. The copy-link
        // case appends shared=1 with "&" if the link already has a query and with "?" if not:
        // "/item" gives "/item?shared=1", while "/item?id=5" gives "/item?id=5&shared=1".
        if (selectedSku != null) {
            IAlertShareDialog iAlertShareDialog = new IAlertShareDialog(activity, R.style.CustomAlertDialogBackground, new IAlertShareDialog.IShareListener() {
                @Override
                public void onShareSelected(int type) {
                    // The dialog reports the chosen channel as an integer code, and each known
                    // code maps to one share method; any other code is ignored.
                    switch (type) {
                        case 17:
                            //分享到微信好友
                            shareToWechat();
                            break;
                        case 34:
                            //分享到微信朋友圈
                            shareToWechatMoments();
                            break;
                        case 51:
                            //分享到qq
                            shareToQq();
                            break;
                        case 68:
                            //分享到qq空间
                            shareToQzone();
                            break;
                        case 85:
                            //分享到新浪微博
                            shareToSinaWeibo();
                            break;
                        case 102:
                            //复制链接
                            AppUtil.copyToClipboard(productDetail.productLink.contains("?") ? productDetail.productLink + "&shared=1" : productDetail.productLink + "?shared=1", context);
                            ToastUtil.show(context, AppUtil.getString(R.string.copy_success));
                            break;
                        default:
                            break;
                    }

                }
            });
            iAlertShareDialog.show();
        }
    }

    /**
     * When published is true, the status label is hidden and the share icon shown, and both
     * purchase buttons become clickable; when false, the reverse.
     */
    private void updatePublishStatus(boolean published) {
        textPublishStatus.setVisibility(published ? View.GONE : View.VISIBLE);
        navi.setRightImageVisible(published);
        addCar.setClickable(published);
        buyNow.setClickable(published);
    }


    /**
     * Used as the failure state: it ends the refresh and swaps the page and bottom bar for the
     * error view, which retries on tap.
     */
    @Override
    public void hideLoading() {
        stopRefreshing();
        rootView.setErrorViewVisible(true);
        bgaRefresh.setVisibility(View.GONE);
        bottomBar.setVisibility(View.GONE);
    }

    /**
     * Same as the failure state, but with the empty view and the blank-text message instead of the
     * error view.
     */
    @Override
    public void showEmpty() {
        stopRefreshing();
        rootView.setEmptyViewVisible(true, getString(R.string.blank_text));
        bgaRefresh.setVisibility(View.GONE);
        bottomBar.setVisibility(View.GONE);
    }

    private void stopRefreshing() {
        bgaRefresh.endRefreshing();
    }

    @Override
    public void showLoading() {
        DialogUtils.showLoadingDialog(this);
    }

    /**
     * Only dismisses the loading dialog opened by showLoading; no error view or message is shown.
     */
    @Override
    public void showNetworkError() {
        DialogUtils.dismissLoadingDialog();
    }

    @Override
    public void showErrorMessage(String message) {
        ToastUtil.show(context, message);
    }

    /**
     * Buy-now and add-to-cart both need a selected SKU and a saved token. Without a token, the
     * login dialog opens with no success listener, so the user must tap again after logging in.
     * The cart button instead passes a listener that opens the cart once login succeeds.
     */
    @OnClick({R.id.add_car, R.id.mall_cart, R.id.buy_now, R.id.connect})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.connect:
                contactCustomerService(productId, "MARKET_PRODUCT");
                break;
            case R.id.buy_now:
                // 立即购买
                if (selectedSku != null) {
                    if (StringUtil.isEmpty(TTApplication.getToken(context))) {
                        LoginDialog loginDialog = new LoginDialog(context, null);
                        loginDialog.show();
                    } else {
                        // Confirming in the picker routes the buyer to customer service for this
                        // product.
                        new MallSelectDialog(this, productDetail, new MallSelectDialog.OnSelectListener() {
                            @Override
                            public void onSelect(String specId) {

                            }

                            @Override
                            public void onConfirm() {
                                contactCustomerService(productId, "MARKET_PRODUCT");
                            }
                        }).show();
                    }

                }
                break;
            case R.id.mall_cart:
                // 跳转购物车
                if (TextUtils.isEmpty(TTApplication.getToken(context))) {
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
                break;
            case R.id.add_car:
                // 加入购物车
                if (selectedSku != null) {
                    if (StringUtil.isEmpty(TTApplication.getToken(context))) {
                        LoginDialog loginDialog = new LoginDialog(context, null);
                        loginDialog.show();
                    } else {
                        new MallSelectDialog(this, productDetail, new MallSelectDialog.OnSelectListener() {
                            @Override
                            public void onSelect(String specId) {
                                // Sends the chosen spec id back to the page by running
                                // backSpecification, with the id placed inside single quotes in
                                // the script text.
                                webView.loadUrl("javascript:backSpecification('" + specId + "')");

                            }

                            @Override
                            public void onConfirm() {
                                contactCustomerService(productId, "MARKET_PRODUCT");
                            }
                        }).show();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 监听屏幕旋转
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases every Jzvd player when the page leaves the foreground, which includes players
        // started by transferVideoUrl.
        Jzvd.releaseAllVideos();
        webView.onPause();
    }

    @Override
    public void onBackPressed() {
        // Order matters here. A back press consumed by the video player ends there; otherwise
        // WebView history is walked back first, and only at its start does the activity close.
        if (!Jzvd.backPress()) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                webView.destroy();
                // When the page was opened from LaunchActivity, MainActivity is started before
                // this activity finishes.
                if (fromSource != null && fromSource.equals(LaunchActivity.class.getSimpleName())) {
                    startActivity(new Intent(context, MainActivity.class));
                }
                super.onBackPressed();
            }
        }
    }

    @Override
    public void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }

    /**
     * Handles HTML5 fullscreen video. A non-null customView means one fullscreen view is on
     * screen; it is added to rootView while the other content is hidden and landscape is forced,
     * and onHideCustomView reverses this.
     */
    private class MyWebChromeClient extends BaseWebChromeClient {

        private MyWebChromeClient(Activity activity, @NotNull BGARefreshLayout refreshLayout, WebView webView, RootView rootView) {
            super(activity, refreshLayout, webView, rootView);

        }

        private CustomViewCallback customViewCallback;
        private View customView;

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            super.onShowCustomView(view, callback);
            if (customView != null) {
                callback.onCustomViewHidden();// 避免一个视频正在播放的时候来开启另外一个视频的播放
                return;
            }
            // The callback is kept so onHideCustomView can tell the WebView that the view was
            // removed.
            customView = view;
            // 将其添加到布局控件上显示，
            MallDetailActivity.this.rootView.addView(customView);
            MallDetailActivity.this.rootView.setErrorViewVisible(false);
            MallDetailActivity.this.rootView.setEmptyViewVisible(false, "");
            customViewCallback = callback;
            MallDetailActivity.this.bgaRefresh.setVisibility(View.GONE);
            MallDetailActivity.this.navi.setVisibility(View.GONE);
            MallDetailActivity.this.bottomBar.setVisibility(View.GONE);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        @Override
        public void onHideCustomView() {
            // The page, navigation and bottom bar are restored even if no custom view is showing.
            // Removal and the return to portrait happen only when one is present.
            MallDetailActivity.this.rootView.setErrorViewVisible(false);
            MallDetailActivity.this.rootView.setEmptyViewVisible(false, "");
            MallDetailActivity.this.bgaRefresh.setVisibility(View.VISIBLE);
            MallDetailActivity.this.navi.setVisibility(View.VISIBLE);
            MallDetailActivity.this.bottomBar.setVisibility(View.VISIBLE);
            if (customView != null) {
                customView.setVisibility(View.GONE);// 隐藏自定义视图
                MallDetailActivity.this.rootView.removeView(customView);
                customViewCallback.onCustomViewHidden();// 通知系统来删除该视图。
                customView = null;
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                super.onHideCustomView();
            }
        }
    }

    private class JScriptObject extends BaseJSObject {
        private JScriptObject(Activity activity, WebView webView) {
            super(activity, webView);
        }

        /**
         * A user who is not logged in gets the login dialog. Otherwise the picker opens only when
         * a SKU is selected and the product is published, and the chosen spec is sent back to the
         * page.
         */
        @JavascriptInterface
        public void chooseSpecification() {
            if (StringUtil.isEmpty(TTApplication.getToken(MallDetailActivity.this.activity))) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LoginDialog loginDialog = new LoginDialog(MallDetailActivity.this.activity, null);
                        loginDialog.show();
                    }
                });
            } else {
                if (selectedSku != null) {
                    // showProductDetail treats every value other than 1 as unpublished.
                    if (productDetail.publishStatus != 1) {
                        return;
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            new MallSelectDialog(MallDetailActivity.this, productDetail, new MallSelectDialog.OnSelectListener() {
                                @Override
                                public void onSelect(String specId) {
                                    MallDetailActivity.this.webView.loadUrl("javascript:backSpecification('" + specId + "')");

                                }

                                @Override
                                public void onConfirm() {
                                    JScriptObject.this.openCustomerService(productId, "MARKET_PRODUCT");
                                }
                            }).show();
                        }
                    });
                }
            }
        }

        @JavascriptInterface
        public void isWIFI(String size) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (AppUtil.isWifi(MallDetailActivity.this.context)) {
                        MallDetailActivity.this.webView.loadUrl("javascript:playBannerVideo()");
                    } else {
                        TTDialog ttDialog = new TTDialog(MallDetailActivity.this.context, "提示", "您正在使用非Wifi网络，当前视频大概消耗您" + size + "流量", new TTDialog.OnResultListener() {
                            @Override
                            public void onResult(boolean confirm) {
                                if (confirm) {
                                    MallDetailActivity.this.webView.loadUrl("javascript:playBannerVideo()");
                                }
                            }
                        });
                        ttDialog.show();
                    }
                }
            });
        }

        @JavascriptInterface
        public void transferVideoUrl(String json) {
            VideoModel model = null;
            if (json != null)
                model = JsonUtil.fromJson(json, VideoModel.class);
            if (model != null) {
                // Copied into a local so the Runnable can capture it, since model is reassigned
                // above.
                VideoModel videoInfo = model;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        CustomJZPlaer customJZPlaer = new CustomJZPlaer(MallDetailActivity.this.context);
                        customJZPlaer.setVideoSize(videoInfo.videoSize);
                        CustomJZPlaer.c = 4;
                        CustomJZPlaer.startFullscreen(MallDetailActivity.this.context, JzvdStd.class, videoInfo.videoLink, "");
                    }
                });
            }
        }
    }

    /**
     * 分享到QQ
     */
    private void shareToQq() {
        Platform.ShareParams params = new Platform.ShareParams();
        params.setTitle("【示例】- " + selectedSku.productName);
        params.setTitleUrl(productDetail.productLink.contains("?") ? productDetail.productLink + "&ch=qq&shared=1" : productDetail.productLink + "?ch=qq&shared=1");
        params.setText(AppUtil.getString(R.string.mall_detail_share_content));
        if (!StringUtil.isEmpty(selectedSku.cover)) {
            params.setImageUrl(selectedSku.cover + "?imageMogr2/size-limit/300k!");
        }
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        qq.setPlatformActionListener(this);
        qq.share(params);
    }

    /**
     * 分享到qq空间
     */
    private void shareToQzone() {
        // Same as QQ sharing but sent through QZone, with the channel tag ch=qz in the title link.
        Platform.ShareParams params = new Platform.ShareParams();
        params.setTitle("【示例】-" + selectedSku.productName);
        params.setTitleUrl(productDetail.productLink.contains("?") ? productDetail.productLink + "&ch=qz&shared=1" : productDetail.productLink + "?ch=qz&shared=1");
        params.setText(AppUtil.getString(R.string.mall_detail_share_content));
        if (!StringUtil.isEmpty(selectedSku.cover)) {
            params.setImageUrl(selectedSku.cover + "?imageMogr2/size-limit/300k!");
        }

        Platform qq = ShareSDK.getPlatform(QZone.NAME);
        qq.setPlatformActionListener(this);
        qq.share(params);
    }

    /**
     * 分享到微信好友
     */
    private void shareToWechat() {
        // WeChat takes a webpage share, so the tagged link goes in setUrl rather than setTitleUrl;
        // the channel tag is ch=wx.
        Platform.ShareParams params = new Platform.ShareParams();
        params.setShareType(Platform.SHARE_WEBPAGE);
        params.setTitle("【示例】-" + selectedSku.productName);
        params.setText(AppUtil.getString(R.string.mall_detail_share_content));
        params.setUrl(productDetail.productLink.contains("?") ? productDetail.productLink + "&ch=wx&shared=1" : productDetail.productLink + "?ch=wx&shared=1");
        if (!StringUtil.isEmpty(selectedSku.cover)) {
            params.setImageUrl(selectedSku.cover + "?imageMogr2/size-limit/300k!");
        }
        Platform wx = ShareSDK.getPlatform(Wechat.NAME);
        wx.setPlatformActionListener(this);
        wx.share(params);
    }

    /**
     * 分享到微信朋友圈
     */
    private void shareToWechatMoments() {
        // Same as the WeChat friends share, but posted to Moments with the channel tag ch=wxq.
        Platform.ShareParams params = new Platform.ShareParams();
        params.setShareType(Platform.SHARE_WEBPAGE);
        params.setTitle("【示例】-" + selectedSku.productName);
        params.setText(AppUtil.getString(R.string.mall_detail_share_content));
        params.setUrl(productDetail.productLink.contains("?") ? productDetail.productLink + "&ch=wxq&shared=1" : productDetail.productLink + "?ch=wxq&shared=1");
        if (!StringUtil.isEmpty(selectedSku.cover)) {
            params.setImageUrl(selectedSku.cover + "?imageMogr2/size-limit/300k!");
        }
        Platform wxq = ShareSDK.getPlatform(WechatMoments.NAME);
        wxq.setPlatformActionListener(this);
        wxq.share(params);
    }

    /**
     * 分享到新浪微博
     */
    private void shareToSinaWeibo() {
        // The long link (tagged ch=wb) is URL-encoded into a shorten request, and the share starts
        // only in the async response. An HTTP error or a network failure shows a toast; a
        // successful reply with an empty list does nothing. params is final so the callback can
        // fill it in later.
        final Platform.ShareParams params = new Platform.ShareParams();
        String requestUrl = productDetail.productLink.contains("?") ? productDetail.productLink + "&ch=wb&shared=1" : productDetail.productLink + "?ch=wb&shared=1";
        String sinaUrl = MessageFormat.format("http://api.t.sina.com.cn/short_url/shorten.json?source=YOUR_WEIBO_APP_KEY&url_long={0}",
                URLEncoder.encode(requestUrl));
        Api.getService().shortenUrl(sinaUrl).enqueue(new Callback<List<ShortUrlModel>>() {
            @Override
            public void onResponse(Call<List<ShortUrlModel>> call, Response<List<ShortUrlModel>> response) {
                if (response.isSuccessful()) {
                    List<ShortUrlModel> data = response.body();
                    if (data != null && data.size() > 0) {
                        // The first shortened URL is placed in the post text after the product
                        // name, since this share sets no link field.
                        params.setText("【分享自@示例官方】#" + selectedSku.productName + "#  " + data.get(0).url_short);
                        if (!StringUtil.isEmpty(selectedSku.cover)) {
                            params.setImageUrl(selectedSku.cover + "?imageMogr2/size-limit/300k!");
                        }

                        Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
                        weibo.setPlatformActionListener(MallDetailActivity.this);
                        weibo.share(params);
                    }
                } else {
                    ToastUtil.show(context, "获取短链接失败");
                }
            }

            @Override
            public void onFailure(Call<List<ShortUrlModel>> call, Throwable t) {
                t.printStackTrace();
                ToastUtil.show(context, "获取短链接失败");
            }
        });
    }

    /**
     * Share outcomes are not shown here. Each one is posted through UIHandler with a code (1
     * success, 2 error, 3 cancel) that handleMessage turns into a toast.
     */
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        Message message = new Message();
        message.what = 1;
        UIHandler.sendMessage(message, this);
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        Message message = new Message();
        message.what = 2;
        UIHandler.sendMessage(message, this);
        LogUtil.log("onError", throwable.toString());
    }

    @Override
    public void onCancel(Platform platform, int i) {
        Message message = new Message();
        message.what = 3;
        UIHandler.sendMessage(message, this);
    }

    /**
     * Codes 1 to 3 each map to a toast, and any other code is ignored. The method returns false
     * for every message.
     */
    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            case 1:
                ToastUtil.show(context, "分享成功");
                break;
            case 2:
                ToastUtil.show(context, "分享失败");
                break;
            case 3:
                ToastUtil.show(context, "取消分享");
                break;
        }
        return false;
    }

}
