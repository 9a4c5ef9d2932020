/*
 * Shows a point-mall product page: the product id comes from an intent extra or a deep-link URI,
 * PointMallDetailPresenter fetches the detail and calls back showDetail, showEmptyView or
 * showErrorView, and the product's link is then loaded into the WebView. The detail model and the
 * chosen SKU are shared state, read by the bottom-bar buttons, the share methods and the
 * JavaScript bridge object registered as "stub". Pull-to-refresh and a tap on the error view both
 * re-run loadData. Share results arrive through the PlatformActionListener callbacks, are posted
 * as message codes and turned into toasts in handleMessage.
 */
package com.fentanix.app.v1.mall.order;

import android.app.Activity;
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

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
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
import retrofit2.Response;

public class PointMallDetailActivity extends TTBaseActivity implements Handler.Callback, PlatformActionListener, PointMallDetailConstract.View {

    @BindView(R.id.web_view)
    ObservableWebview webView;
    @BindView(R.id.navi)
    NavigationFloat navi;
    @BindView(R.id.refresh_layout)
    BGARefreshLayout bgaRefresh;
    @BindView(R.id.bottom_bar)
    LinearLayout bottomBar;
    @BindView(R.id.root_view)
    RootView rootView;
    @BindView(R.id.add_car)
    TTTextView addCar;
    @BindView(R.id.buy_now)
    TTTextView buyNow;
    @BindView(R.id.text_publish_status)
    TTTextView textPublishStatus;

    /**
     * Set in initData from the "id" extra and replaced by the URI's id query parameter when a URI
     * is present; if it ends up empty the activity finishes without loading.
     */
    private String productId;
    /**
     * Model last passed to showDetail; by the time other methods read it, its productLink already
     * carries the ver query parameter appended there.
     */
    private MallDetailModel detailModel;
    /**
     * Assigned through setPresenter, which the presenter's constructor calls back during initData,
     * so it is set before the first loadData.
     */
    private PointMallDetailConstract.Presenter presenter;
    /**
     * First SKU of the loaded detail, or null while nothing is loaded or the SKU list is null or
     * empty; while null, sharing, add-to-cart and buy-now do nothing.
     */
    private MallSkuModel selectedSku;
    /**
     * Created in initWebView, and initData calls setTarget on it, so initView has to run before
     * initData or that call hits a null field.
     */
    private JScriptObject jsObject;
    /**
     * The "from" extra, read only by onBackPressed to decide whether MainActivity is started on
     * exit.
     */
    private String fromPage;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_point_mall_detail;
    }

    @Override
    protected void initView() {
        navi.setTitle("详情");
        navi.setOnRightClickListener(new NavigationFloat.onRightClickListener() {
            @Override
            public void onRightClick() {
                showShareDialog();
            }
        });
        bgaRefresh.setRefreshViewHolder(RecyclerViewHolderFactory.createRefreshViewHolder(context, false));
        // Pull-to-refresh reloads the whole detail through the presenter; load-more returns false,
        // so the layout never pages.
        bgaRefresh.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                loadData();
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                return false;
            }
        });
        // Tapping the error view retries the same request with the current productId.
        rootView.errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadData();
            }
        });
        initWebView();
    }

    /**
     * Does nothing until a SKU is selected, because the social share methods read selectedSku's
     * name and cover.
     */
    private void showShareDialog() {
        if (selectedSku != null) {
            final IAlertShareDialog shareDialog = new IAlertShareDialog(activity, R.style.CustomAlertDialogBackground, new IAlertShareDialog.IShareListener() {
                @Override
                public void onShare(int shareType) {
                    // each code selects a share target; 102 copies the link
                    switch (shareType) {
                        case 17:
                            shareToWechat();
                            break;
                        case 34:
                            shareToWechatMoments();
                            break;
                        case 51:
                            shareToQQ();
                            break;
                        case 68:
                            shareToQZone();
                            break;
                        case 85:
                            shareToWeibo();
                            break;
                        case 102: {
                            // The copy-link branch picks ? or & so the shared flag joins an
                            // existing query instead of opening a second one.
                            if (detailModel.productLink.contains("?")) {
                                AppUtil.copyToClipboard(detailModel.productLink + "&shared=1", context);
                            } else {
                                AppUtil.copyToClipboard(detailModel.productLink + "?shared=1", context);
                            }
                            ToastUtil.show(context, AppUtil.getString(R.string.copy_success));
                            break;
                        }
                        default:
                            break;
                    }
                }
            });
            shareDialog.show();
        }
    }

    private void initWebView() {
        // Both web clients receive the refresh layout and root view along with the WebView, which
        // settings are then applied through WebSettingsFactory.
        BaseWebViewClient client = new BaseWebViewClient(this, bgaRefresh, webView, rootView);
        BaseWebChromeClient chromeClient = new BaseWebChromeClient(this, bgaRefresh, webView, rootView);
        WebSettingsFactory.setup(context, webView, chromeClient, client);
        jsObject = new JScriptObject(this, webView);
        // Page scripts reach JScriptObject under the name "stub", including chooseSpecification.
        webView.addJavascriptInterface(jsObject, "stub");
        // The page's scroll distance is forwarded to the floating navigation bar on every scroll.
        webView.setCallback(new ObservableWebview.Callback() {
            @Override
            public void onScroll(int topDistance) {
                navi.setScrollHeight(topDistance);
            }
        });
    }

    @Override
    protected void initData() {
        // The presenter's constructor calls setPresenter on this view, so no reference needs to be
        // kept here.
        new PointMallDetailPresenter(this);
        productId = getIntent().getStringExtra("id");
        // A deep-link URI overrides the extra: its id parameter replaces productId even when
        // absent, which sets productId to null and finishes the activity.
        Uri uri = getIntent().getData();
        if (uri != null) {
            uri.getQueryParameter("type");
            productId = uri.getQueryParameter("id");
        }
        if (TextUtils.isEmpty(productId)) {
            finish();
        } else {
            fromPage = getIntent().getStringExtra("from");
            jsObject.setTarget(productId, "MARKET_PRODUCT");
            loadData();
        }
    }

    private void loadData() {
        presenter.loadProductDetail(context, productId);
    }

    @Override
    public void setPresenter(PointMallDetailConstract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showDetail(MallDetailModel model) {
        stopRefreshing();
        rootView.setEmptyViewVisible(false, "");
        rootView.setErrorViewVisible(false);
        bgaRefresh.setVisibility(View.VISIBLE);
        bottomBar.setVisibility(View.VISIBLE);
        detailModel = model;
        // The first SKU becomes the selection; an empty or null list leaves the previous value in
        // place.
        if (detailModel.skus != null && detailModel.skus.size() > 0) {
            selectedSku = detailModel.skus.get(0);
        }
        // Appends ver=18 with ? or & so the link always has a query afterwards; for example a link
        // ending in /item becomes /item?ver=18, and /item?a=1 becomes /item?a=1&ver=18. The share
        // methods rely on this when they add &shared=1 without checking for ?.
        if (detailModel.productLink.contains("?")) {
            detailModel.productLink += "&ver=18";
        } else {
            detailModel.productLink += "?ver=18";
        }
        // Only publishStatus 1 counts as published; any other value locks purchasing and sharing.
        if (model.publishStatus == 1) {
            updatePurchaseState(true);
        } else {
            updatePurchaseState(false);
        }
        // The page request carries the app's headers from TTApplication.
        webView.loadUrl(detailModel.productLink, TTApplication.getHeaders(context));
    }

    /**
     * Unpublished products show the status text, hide the navigation's right image that opens
     * sharing, and make add-to-cart and buy-now unclickable; published products get the reverse.
     */
    private void updatePurchaseState(boolean isPublished) {
        textPublishStatus.setVisibility(isPublished ? View.GONE : View.VISIBLE);
        navi.setRightImageVisible(isPublished);
        addCar.setClickable(isPublished);
        buyNow.setClickable(isPublished);
    }

    @Override
    public void showErrorView() {
        stopRefreshing();
        rootView.setErrorViewVisible(true);
        bgaRefresh.setVisibility(View.GONE);
        bottomBar.setVisibility(View.GONE);
    }

    @Override
    public void showEmptyView() {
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
        DialogUtils.showProgress(this);
    }

    @Override
    public void hideLoading() {
        DialogUtils.dismissProgress();
    }

    @Override
    public void showToast(String message) {
        ToastUtil.show(context, message);
    }

    /**
     * Handles the four views wired to onClick by the generated binding.
     */
    @OnClick({R.id.connect, R.id.buy_now, R.id.mall_cart, R.id.add_car})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.connect:
                contactService(null, "OTHER");
                break;
            case R.id.mall_cart:
                // 购物车
                if (!TextUtils.isEmpty(TTApplication.getToken(context))) {
                    Intent cartIntent = new Intent(context, MyShopCartActivity.class);
                    cartIntent.putExtra("position", 1);
                    startActivity(cartIntent);
                } else {
                    new LoginDialog(context, new LoginDialog.LoginSuccessListener() {
                        @Override
                        public void onLoginSuccess() {
                            Intent cartIntent = new Intent(context, MyShopCartActivity.class);
                            cartIntent.putExtra("position", 1);
                            startActivity(cartIntent);
                        }
                    }).show();
                }
                break;
            case R.id.add_car:
                // Needs a selected SKU and a token; without a token only the login dialog appears,
                // and the selection dialog is not reopened after logging in.
                if (selectedSku != null) {
                    if (StringUtil.isEmpty(TTApplication.getToken(context))) {
                        new LoginDialog(context, null).show();
                    } else {
                        new PointMallSelectDialog(PointMallDetailActivity.this, detailModel.skus, new PointMallSelectDialog.OnSelectListener() {

                            @Override
                            public void onContactService() {
                                contactService(null, "OTHER");
                            }

                            @Override
                            public void onSelect(String skuId) {
                                // The chosen SKU id is handed back to the page by calling its
                                // backSpecification function with the id in single quotes.
                                webView.loadUrl("javascript:backSpecification('" + skuId + "')");
                            }
                        }).show();
                    }
                }
                break;
            case R.id.buy_now:
                // 立即购买
                if (selectedSku != null) {
                    if (StringUtil.isEmpty(TTApplication.getToken(context))) {
                        new LoginDialog(context, null).show();
                    } else {
                        new PointMallSelectDialog(PointMallDetailActivity.this, detailModel.skus, new PointMallSelectDialog.OnSelectListener() {

                            @Override
                            public void onContactService() {
                                contactService(null, "OTHER");
                            }

                            @Override
                            public void onSelect(String skuId) {
                            }
                        }).show();
                    }
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back first walks the WebView history. Only when no history is left is the activity
        // closed.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            // When the "from" extra equals LaunchActivity's simple name, MainActivity is started
            // before this activity finishes.
            if (fromPage != null && fromPage.equals(LaunchActivity.class.getSimpleName())) {
                startActivity(new Intent(context, MainActivity.class));
            }
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before the superclass teardown runs.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }

    /**
     * QQ and QZone share a web link built from the title, title URL, text and an optional cover
     * image; the result comes back to this activity's onComplete, onError or onCancel.
     */
    private void shareToQQ() {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle("【示例】 -" + selectedSku.productName);
        // productLink already has a query after showDetail, so the shared flag is joined with &.
        sp.setTitleUrl(detailModel.productLink + "&shared=1");
        sp.setText(selectedSku.productName);
        if (!StringUtil.isEmpty(selectedSku.cover)) {
            // The cover URL gets a size-limit suffix; with no cover the share goes out without an
            // image.
            sp.setImageUrl(selectedSku.cover + "?imageMogr2/size-limit/300k!");
        }
        Platform qzone = ShareSDK.getPlatform(QQ.NAME);
        qzone.setPlatformActionListener(this);
        qzone.share(sp);
    }

    private void shareToQZone() {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle("【示例】 -" + selectedSku.productName);
        sp.setTitleUrl(detailModel.productLink + "&shared=1");
        sp.setText(selectedSku.productName);
        if (!StringUtil.isEmpty(selectedSku.cover)) {
            sp.setImageUrl(selectedSku.cover + "?imageMogr2/size-limit/300k!");
        }
        Platform qzone = ShareSDK.getPlatform(QZone.NAME);
        qzone.setPlatformActionListener(this);
        qzone.share(sp);
    }

    /**
     * WeChat targets use SHARE_WEBPAGE and setUrl, where QQ and QZone use setTitleUrl.
     */
    private void shareToWechat() {
        Platform.ShareParams wechat = new Platform.ShareParams();
        wechat.setShareType(Platform.SHARE_WEBPAGE);
        wechat.setTitle("【示例】 -" + selectedSku.productName);
        wechat.setText(selectedSku.productName);
        wechat.setUrl(detailModel.productLink + "&shared=1");
        if (!StringUtil.isEmpty(selectedSku.cover)) {
            wechat.setImageUrl(selectedSku.cover + "?imageMogr2/size-limit/300k!");
        }
        Platform friends = ShareSDK.getPlatform(Wechat.NAME);
        friends.setPlatformActionListener(this);
        friends.share(wechat);
    }

    /**
     * Same parameters as shareToWechat, sent to the Moments platform.
     */
    private void shareToWechatMoments() {
        Platform.ShareParams chatMoments = new Platform.ShareParams();
        chatMoments.setShareType(Platform.SHARE_WEBPAGE);
        chatMoments.setTitle("【示例】 -" + selectedSku.productName);
        chatMoments.setText(selectedSku.productName);
        chatMoments.setUrl(detailModel.productLink + "&shared=1");
        if (!StringUtil.isEmpty(selectedSku.cover)) {
            chatMoments.setImageUrl(selectedSku.cover + "?imageMogr2/size-limit/300k!");
        }
        Platform qzone = ShareSDK.getPlatform(WechatMoments.NAME);
        qzone.setPlatformActionListener(this);
        qzone.share(chatMoments);
    }

    /**
     * Weibo gets a shortened link: the long link with the shared flag is URL-encoded into the
     * shortening request, and the share is sent only from its response callback.
     */
    private void shareToWeibo() {
        final Platform.ShareParams sp = new Platform.ShareParams();
        String url = detailModel.productLink + "&shared=1";

        Api.getInstance().shortenUrl(MessageFormat.format("http://api.t.sina.com.cn/short_url/shorten.json?source=YOUR_WEIBO_APP_KEY&url_long={0}",
                URLEncoder.encode(url))).enqueue(new retrofit2.Callback<List<ShortUrlModel>>() {
            @Override
            public void onResponse(Call<List<ShortUrlModel>> call, Response<List<ShortUrlModel>> response) {
                if (response.isSuccessful()) {
                    List<ShortUrlModel> models = response.body();
                    // A successful response with a null or empty list ends without a share or a
                    // toast; only an unsuccessful response or a network failure shows the toast.
                    if (models != null && models.size() > 0) {
                        // The post text combines the product name between # marks with the first
                        // short URL returned.
                        sp.setText("【分享自@示例】#" + selectedSku.productName + "#" + "  " + models.get(0).url_short);
                        if (!StringUtil.isEmpty(selectedSku.cover)) {
                            sp.setImageUrl(selectedSku.cover + "?imageMogr2/size-limit/300k!");
                        }
                        Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
                        weibo.setPlatformActionListener(PointMallDetailActivity.this);
                        weibo.share(sp);
                    }
                } else {
                    ToastUtil.show(context, "获取短链接失败");
                }
            }

            @Override
            public void onFailure(Call<List<ShortUrlModel>> call, Throwable t) {
                ThrowableExtension.printStackTrace(t);
                ToastUtil.show(context, "获取短链接失败");
            }
        });
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        // Each callback posts a code through UIHandler instead of showing the toast itself: 1 for
        // complete, 2 for error, 3 for cancel.
        Message msg = new Message();
        msg.what = 1;
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        Message msg = new Message();
        msg.what = 2;
        UIHandler.sendMessage(msg, this);
        LogUtil.log("onError", throwable.toString());
    }

    @Override
    public void onCancel(Platform platform, int i) {
        Message msg = new Message();
        msg.what = 3;
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 1) {
            ToastUtil.show(context, "分享成功");
        } else if (msg.what == 2) {
            ToastUtil.show(context, "分享失败");
        } else if (msg.what == 3) {
            ToastUtil.show(context, "取消分享");
        }
        return false;
    }

    /**
     * Bridge exposed to the page; WebView calls its annotated methods on a background thread,
     * which is why each UI action is posted with runOnUiThread.
     */
    private class JScriptObject extends BaseJSObject {

        public JScriptObject(Activity activity, WebView webView) {
            super(activity, webView);
        }

        @JavascriptInterface
        public void chooseSpecification() {
            if (StringUtil.isEmpty(TTApplication.getToken(PointMallDetailActivity.this.context))) {
                PointMallDetailActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        new LoginDialog(PointMallDetailActivity.this.context, null).show();
                    }
                });
            } else if (selectedSku != null && detailModel.publishStatus == 1) {
                PointMallDetailActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        new PointMallSelectDialog(PointMallDetailActivity.this, detailModel.skus, new PointMallSelectDialog.OnSelectListener() {
                            @Override
                            public void onContactService() {
                                // Contact requests here go through the bridge's inherited
                                // startCustomerService rather than the activity's contactService.
                                JScriptObject.this.startCustomerService(null, "OTHER");
                            }

                            @Override
                            public void onSelect(String skuId) {
                                PointMallDetailActivity.this.webView.loadUrl("javascript:backSpecification('" + skuId + "')");
                            }
                        }).show();
                    }
                });

            }
        }
    }

}
