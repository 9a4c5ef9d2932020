/*
 * Shows all reviews for one product, with the product's share, contact, cart and buy controls, for
 * a MallDetailModel handed in through launch. initData reads that model, takes its first SKU and
 * link, and creates the presenter; the presenter then calls back through the
 * MallEvaluateContract.View methods to fill, extend, blank or error the list. Pull-to-refresh,
 * load-more, the image-only checkbox and the retry button all go through loadEvaluations with the
 * shared withImageOnly flag, while hasMore gates load-more. Share methods tag productLink with a
 * channel and hand it to ShareSDK, whose callbacks are posted through UIHandler into handleMessage
 * for toasts.
 */
package com.fentanix.app.v1.mall.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.fentanix.app.R;
import com.fentanix.app.TTApplication;
import com.fentanix.app.common.base.TTBaseActivity;
import com.fentanix.app.common.factory.RecyclerViewHolderFactory;
import com.fentanix.app.common.utils.AppUtil;
import com.fentanix.app.common.utils.LogUtil;
import com.fentanix.app.common.utils.StringUtil;
import com.fentanix.app.common.utils.ToastUtil;
import com.fentanix.app.common.widget.RootView;
import com.fentanix.app.common.widget.TTTextView;
import com.fentanix.app.dialog.IAlertShareDialog;
import com.fentanix.app.dialog.LoginDialog;
import com.fentanix.app.v1.common.model.ShortUrlModel;
import com.fentanix.app.v1.common.retrofit.Api;
import com.fentanix.app.v1.common.widget.NavigationFloat;
import com.fentanix.app.v1.dialog.MallSelectDialog;
import com.fentanix.app.v1.mall.adapter.MallEvaluateAdapter;
import com.fentanix.app.v1.mall.model.BuyAgainModel;
import com.fentanix.app.v1.mall.model.MallDetailModel;
import com.fentanix.app.v1.mall.model.MallEvaluateModel;
import com.fentanix.app.v1.mall.model.MallSkuModel;
import com.fentanix.app.v1.personal.activity.MyShopCartActivity;
import com.mob.tools.utils.UIHandler;

import java.net.URLEncoder;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 商品详情 -> 全部评论页面
 */

public class MallEvaluateActivity extends TTBaseActivity implements MallEvaluateContract.View, Handler.Callback, PlatformActionListener {

    @BindView(R.id.navi)
    NavigationFloat navi;
    @BindView(R.id.cbx_eval_img)
    CheckBox cbxEvalImg;
    @BindView(R.id.recy_view)
    RecyclerView recyView;
    @BindView(R.id.bga_refresh)
    BGARefreshLayout bgaRefresh;
    @BindView(R.id.root_view)
    RootView rootView;
    @BindView(R.id.text_publish_status)
    TTTextView textPublishStatus;
    @BindView(R.id.connect)
    ImageView connect;
    @BindView(R.id.mall_cart)
    ImageView mallCart;
    @BindView(R.id.add_car)
    TTTextView addCar;
    @BindView(R.id.buy_now)
    TTTextView buyNow;
    @BindView(R.id.bottom_bar)
    LinearLayout bottomBar;
    @BindView(R.id.ll_cbx)
    LinearLayout llCbx;
    /**
     * Model passed in by launch; read for showCart and publishStatus and handed whole to the SKU
     * selection dialog.
     */
    private MallDetailModel detailModel;
    /**
     * First entry of detailModel.skus; initData finishes the activity when there is none, so the
     * click and share paths read productId, productName and cover from it.
     */
    private MallSkuModel sku;
    /**
     * Copied from detailModel; each share method appends its query with "&" when the link already
     * holds a "?" and with "?" otherwise.
     */
    private String productLink;
    /**
     * Mirrors the checkbox and is passed on every loadEvaluations call, so refresh, load-more and
     * retry keep the same filter.
     */
    private boolean withImageOnly;
    private MallEvaluatePresenter evaluatePresenter;
    /**
     * Last value the presenter reported through showEvaluates or appendEvaluates; the load-more
     * delegate returns false while it is false, so no further page is requested.
     */
    private boolean hasMore;
    private MallEvaluateAdapter adapter;

    /**
     * The model travels as a Serializable extra under "extra_data", the same key initData reads
     * back with getSerializableExtra.
     */
    public static void launch(Context context, MallDetailModel detailModel) {
        Intent intent = new Intent(context, MallEvaluateActivity.class);
        intent.putExtra("extra_data", detailModel);
        context.startActivity(intent);
    }

    /**
     * 分享到朋友圈
     */
    private void shareToWechatMoments() {
        Platform.ShareParams sp = new Platform.ShareParams();
        // 网页类型
        sp.setShareType(4);

        sp.setTitle("【示例商城】-" + sku.productName);
        sp.setText(AppUtil.getString(R.string.mall_detail_share_content));
        String url;
        // A link without a query gets "?ch=wxq&shared=1", and one that already has a query gets
        // "&ch=wxq&shared=1", so the result always stays a valid query string.
        if (productLink.contains("?")) {
            url = productLink + "&ch=wxq&shared=1";
        } else {
            url = productLink + "?ch=wxq&shared=1";
        }
        sp.setUrl(url);
        if (!StringUtil.isNullOrBlank(sku.cover)) {
            // The cover URL gets a size-limit suffix of 300k appended; a blank cover is skipped so
            // a bare suffix is never sent as the image.
            sp.setImageUrl(sku.cover + "?imageMogr2/size-limit/300k!");
        }
        Platform wechatMoments = ShareSDK.getPlatform(WechatMoments.NAME);
        // Registering this activity routes the share result to onComplete, onError or onCancel,
        // which turn it into a toast.
        wechatMoments.setPlatformActionListener(this);
        wechatMoments.share(sp);
    }

    /**
     * 布局里的监听
     */
    @OnClick({R.id.mall_cart, R.id.connect, R.id.add_car, R.id.buy_now})
    public void onViewClicked(View view) {
        // Reached for the four views named in @OnClick, wired by the generated binding class.
        switch (view.getId()) {
            case R.id.connect:
                // Reads sku without a null check, relying on initData having finished the activity
                // when no SKU exists.
                requestCustomerService(String.valueOf(sku.productId), "MARKET_PRODUCT");
                break;
            case R.id.mall_cart:
                // Without a token a login dialog opens and its success callback opens the cart;
                // with a token the cart opens at once with the same extra.
                if (TextUtils.isEmpty(TTApplication.getUserToken(context))) { // 未登录，先登录
                    LoginDialog loginDialog = new LoginDialog(context, new LoginDialog.LoginSuccessListener() {
                        @Override
                        public void onLoginSuccess() {
                            Intent intent = new Intent(MallEvaluateActivity.this.context, MyShopCartActivity.class);
                            intent.putExtra("position", 0);
                            startActivity(intent);
                        }
                    });
                    loginDialog.show();
                } else { // 已经登录了
                    Intent intent = new Intent(context, MyShopCartActivity.class);
                    intent.putExtra("position", 0);
                    startActivity(intent);
                }
                break;
            case R.id.add_car:
            case R.id.buy_now:
                if (sku == null) {
                    return;
                }

                if (StringUtil.isNullOrBlank(TTApplication.getUserToken(context))) {
                    //没登录
                    new LoginDialog(context, null).show();
                } else {
                    //已登录
                    MallSelectDialog mallSelectDialog = new MallSelectDialog(this, detailModel, new MallSelectDialog.OnSelectListener() {
                        @Override
                        public void onContact() {
                            requestCustomerService(String.valueOf(sku.productId), "MARKET_PRODUCT");
                        }

                        @Override
                        public void onSkuAdded(String id) {

                        }
                    });
                    mallSelectDialog.show();
                }
                break;
        }
    }

    /**
     * 分享到微信
     */
    private void shareToWechat() {
        Platform.ShareParams sp = new Platform.ShareParams();
        // 网页类型
        sp.setShareType(4);
        sp.setTitle("【示例商城】-" + sku.productName);
        sp.setText(AppUtil.getString(R.string.mall_detail_share_content));
        String url;
        // Same link tagging as the moments share, with the channel value "wx".
        if (productLink.contains("?")) {
            url = productLink + "&ch=wx&shared=1";
        } else {
            url = productLink + "?ch=wx&shared=1";
        }
        sp.setUrl(url);
        if (!StringUtil.isNullOrBlank(sku.cover)) {
            sp.setImageUrl(sku.cover + "?imageMogr2/size-limit/300k!");
        }
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        wechat.setPlatformActionListener(this);
        wechat.share(sp);
    }

    /**
     * 分享到QZone
     */
    private void shareToQzone() {
        // Unlike the WeChat shares, no share type is set and the tagged link goes into the title
        // URL, with channel "qz".
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle("【示例商城】-" + sku.productName);
        String url;
        if (productLink.contains("?")) {
            url = productLink + "&ch=qz&shared=1";
        } else {
            url = productLink + "?ch=qz&shared=1";
        }
        sp.setTitleUrl(url);
        sp.setText(AppUtil.getString(R.string.mall_detail_share_content));
        if (!StringUtil.isNullOrBlank(sku.cover)) {
            sp.setImageUrl(sku.cover + "?imageMogr2/size-limit/300k!");
        }
        Platform platform = ShareSDK.getPlatform(QZone.NAME);
        platform.setPlatformActionListener(this);
        platform.share(sp);
    }

    /**
     * 分享到QQ
     */
    private void shareToQq() {
        Platform.ShareParams sp = new Platform.ShareParams();
        // Title differs from the other shares by a space after the dash; the link goes into the
        // title URL with channel "qq".
        sp.setTitle("【示例商城】- " + sku.productName);
        String url;
        if (productLink.contains("?")) {
            url = productLink + "&ch=qq&shared=1";
        } else {
            url = productLink + "?ch=qq&shared=1";
        }
        sp.setTitleUrl(url);
        sp.setText(AppUtil.getString(R.string.mall_detail_share_content));
        if (!StringUtil.isNullOrBlank(sku.cover)) {
            sp.setImageUrl(sku.cover + "?imageMogr2/size-limit/300k!");
        }
        Platform platform = ShareSDK.getPlatform(QQ.NAME);
        platform.setPlatformActionListener(this);
        platform.share(sp);
    }

    /**
     * 分享到新浪微博
     */
    private void shareToSinaWeibo() {
        // Final because the Retrofit callback below fills it in and shares it after the short link
        // returns.
        final Platform.ShareParams shareParams = new Platform.ShareParams();
        String url;
        if (productLink.contains("?")) {
            url = productLink + "&ch=wb&shared=1";
        } else {
            url = productLink + "?ch=wb&shared=1";
        }
        // The tagged link is URL-encoded and placed in the url_long parameter of the shortening
        // request.
        String longUrl = MessageFormat.format("https://api.t.sina.com.cn/short_url/shorten.json?source=YOUR_WEIBO_APP_KEY&url_long={0}",
                URLEncoder.encode(url));
        // The request runs asynchronously, so the share happens only inside onResponse, once a
        // short link is known.
        Api.getRetrofitService().getShortUrl(longUrl).enqueue(new Callback<List<ShortUrlModel>>() {
            @Override
            public void onResponse(Call<List<ShortUrlModel>> call, Response<List<ShortUrlModel>> response) {
                String shortUrl;
                if (response.isSuccessful()) {
                    List<ShortUrlModel> urlModels = response.body();
                    // Only the first returned entry is used, and its url_short goes into the share
                    // text; with a null or empty body neither a share nor a toast follows.
                    if (urlModels != null && urlModels.size() > 0) {
                        shortUrl = urlModels.get(0).url_short;
                        shareParams.setText("【分享自@示例商城】#" + sku.productName + "#  " + shortUrl);
                        if (!StringUtil.isNullOrBlank(sku.cover)) {
                            shareParams.setImageUrl(sku.cover + "?imageMogr2/size-limit/300k!");
                        }

                        Platform platform = ShareSDK.getPlatform(SinaWeibo.NAME);
                        platform.setPlatformActionListener(MallEvaluateActivity.this);
                        platform.share(shareParams);
                    }
                } else {
                    // A non-success HTTP status ends the share with a toast instead.
                    ToastUtil.showToastOnUiThread(context, "获取短链接失败");
                }
            }

            @Override
            public void onFailure(Call<List<ShortUrlModel>> call, Throwable t) {
                // A network or parsing failure is printed and shown with the same toast as a bad
                // status.
                t.printStackTrace();
                ToastUtil.showToastOnUiThread(context, "获取短链接失败");
            }
        });
    }

    /**
     * 显示分享的 dialog
     */
    private void showShareDialog() {
        // No dialog opens until initData has found a SKU, since every share reads it.
        if (sku == null) {
            return;
        }
        IAlertShareDialog shareDialog = new IAlertShareDialog(activity, R.style.CustomAlertDialogBackground,
                new IAlertShareDialog.IShareListener() {
                    @Override
                    public void onShare(int clickPosition) {
                        // Each position value picks one share target, as labelled on its case; any
                        // other value does nothing.
                        switch (clickPosition) {
                            case 17: // 微信好友
                                shareToWechat();
                                break;
                            case 34: // 朋友圈
                                shareToWechatMoments();
                                break;
                            case 51: // QQ
                                shareToQq();
                                break;
                            case 68: // QQ空间
                                shareToQzone();
                                break;
                            case 102: // 复制链接
                                // The copied link carries only shared=1 and no channel tag,
                                // appended with "&" or "?" as in the share methods.
                                AppUtil.copyToClipboard(productLink.contains("?") ? productLink + "&shared=1" : productLink + "?shared=1", context);
                                ToastUtil.showToastOnUiThread(context, AppUtil.getString(R.string.copy_success));
                                break;
                            case 85: // 新浪微博
                                shareToSinaWeibo();
                                break;
                        }
                    }
                });
        shareDialog.show();
    }

    @Override
    protected void initViews() {
        navi.setTitle("商品评价");
        navi.applyOpaqueStyle();
        // The right navigation icon opens the share dialog; setPurchasable hides it for
        // unpublished products.
        navi.setOnRightClickListener(new NavigationFloat.onRightClickListener() {
            @Override
            public void onRightClick() {
                showShareDialog();
            }
        });
        recyView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        cbxEvalImg.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Changing the filter reloads from the first page (append false), so the list is
                // replaced rather than extended.
                withImageOnly = isChecked;
                evaluatePresenter.loadEvaluations(false, withImageOnly);
            }
        });
        adapter = new MallEvaluateAdapter(Glide.with(this), R.layout.adapter_mall_evaluate);
        recyView.setAdapter(adapter);
        // Builds a one-item cart request from the tapped review's spuId, skuId and buyerNumber and
        // adds it through the presenter, after a login when no token is stored.
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                MallEvaluateModel model = (MallEvaluateModel) adapter.getItem(position);
                final BuyAgainModel buyAgainModel = new BuyAgainModel();
                buyAgainModel.productId = model.spuId;
                buyAgainModel.num = model.buyerNumber;
                buyAgainModel.skuId = model.skuId;
                final ArrayList<BuyAgainModel> models = new ArrayList<>();
                models.add(buyAgainModel);
                if (TextUtils.isEmpty(TTApplication.getUserToken(context))) {
                    LoginDialog loginDialog = new LoginDialog(context, new LoginDialog.LoginSuccessListener() {
                        @Override
                        public void onLoginSuccess() {
                            evaluatePresenter.addToCart(models);
                        }
                    });
                    loginDialog.show();
                } else {
                    evaluatePresenter.addToCart(models);
                }
            }
        });
        bgaRefresh.setRefreshViewHolder(RecyclerViewHolderFactory.createRefreshViewHolder(context, true));
        bgaRefresh.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                // Pull-down reloads the first page with the current filter.
                evaluatePresenter.loadEvaluations(false, withImageOnly);
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                // Returning true starts loading the next page; once the presenter reports no more
                // data, load-more is refused.
                if (hasMore) {
                    evaluatePresenter.loadEvaluations(true, withImageOnly);
                    return true;
                } else {
                    return false;
                }
            }
        });
        // The retry button on the error view reloads the first page.
        rootView.refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                evaluatePresenter.loadEvaluations(false, withImageOnly);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mall_evaluate_layout;
    }

    /**
     * Every listener set in initViews calls evaluatePresenter, which is created only here, so they
     * depend on this having run before the user interacts.
     */
    @Override
    protected void initData() {
        super.initData();
        detailModel = (MallDetailModel) getIntent().getSerializableExtra("extra_data");
        // Without a detail model there is nothing to show, so the activity closes after a message.
        if (detailModel == null) {
            showMessage("商品详情为空，请重试");
            finish();
            return;
        }
        // Only the first SKU is used for product id, name, cover and sharing.
        if (!AppUtil.isListEmpty(detailModel.skus)) {
            sku = (detailModel.skus).get(0);
        }
        if (sku == null) {
            showMessage("商品详情为空，请重试");
            finish();
            return;
        }
        productLink = detailModel.productLink;
        // The presenter is keyed by the product id as a string; the first load uses withImageOnly,
        // which is still false at this point.
        evaluatePresenter = new MallEvaluatePresenter(context, this, String.valueOf(sku.productId));
        evaluatePresenter.loadEvaluations(false, withImageOnly);
    }

    @Override
    public void setCbxVisible(boolean visible) {
        llCbx.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Called for a first page: it shows the list and bottom bar, clears any blank or error view,
     * applies the product flags and replaces the adapter data.
     */
    @Override
    public void showEvaluates(List<MallEvaluateModel> list, boolean hasMore) {
        MallEvaluateActivity.this.hasMore = hasMore;
        bgaRefresh.setVisibility(View.VISIBLE);
        bottomBar.setVisibility(View.VISIBLE);
        rootView.setBlankViewWithText(false, "");
        rootView.setErrorViewVisible(false);

        // showCart equal to 1 shows the add-to-cart button; any other value hides it.
        if (detailModel.showCart == 1) {
            addCar.setVisibility(View.VISIBLE);
        } else {
            addCar.setVisibility(View.GONE);
        }
        // publishStatus 1 makes the product purchasable; any other value shows the status text and
        // disables buying.
        if (detailModel.publishStatus == 1) {
            setPurchasable(true);
        } else {
            setPurchasable(false);
        }
        setEvaluates(list);
    }

    /**
     * When not purchasable, the status text shows, the share icon hides and both buy buttons stop
     * taking clicks.
     */
    private void setPurchasable(boolean status) {
        textPublishStatus.setVisibility(status ? View.GONE : View.VISIBLE);
        navi.setRightImageVisible(status);
        addCar.setClickable(status);
        buyNow.setClickable(status);
    }

    /**
     * Replaces the adapter's own list in place, so a refresh discards pages loaded before.
     */
    private void setEvaluates(List<MallEvaluateModel> list) {
        adapter.getData().clear();
        adapter.getData().addAll(list);
        adapter.notifyDataSetChanged();
    }

    /**
     * Called for later pages: it adds to the existing list and updates hasMore without touching
     * visibility.
     */
    @Override
    public void appendEvaluates(List<MallEvaluateModel> list, boolean hasMore) {
        MallEvaluateActivity.this.hasMore = hasMore;
        adapter.getData().addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showError() {
        // If reviews are already shown, for example when a later page fails, the list stays and no
        // error view appears.
        if (adapter != null && adapter.getData().size() > 0) {
            return;
        }
        bgaRefresh.setVisibility(View.GONE);
        bottomBar.setVisibility(View.GONE);
        rootView.setErrorViewVisible(true);
    }

    @Override
    public void showEmpty() {
        bgaRefresh.setVisibility(View.GONE);
        bottomBar.setVisibility(View.GONE);
        rootView.setBlankViewWithText(true, getString(R.string.blank_text));
    }

    /**
     * Both endRefreshing and endLoadingMore are called because either a pull-down or a load-more
     * may have started the request.
     */
    @Override
    public void hideLoading() {
        super.hideLoading();
        stopRefreshing();
    }

    /**
     * 停止刷新
     */
    private void stopRefreshing() {
        bgaRefresh.endRefreshing();
        bgaRefresh.endLoadingMore();
    }

    /**
     * Codes come from the three share callbacks below: 1 from onComplete, 2 from onError, 3 from
     * onCancel; other codes do nothing.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                ToastUtil.showToastOnUiThread(context, "分享成功");
                break;
            case 2:
                ToastUtil.showToastOnUiThread(context, "分享失败");
                break;
            case 3:
                ToastUtil.showToastOnUiThread(context, "取消分享");
                break;
        }
        return false;
    }

    @Override
    public void onCancel(Platform platform, int action) {
        // The result is posted through UIHandler, so the toast is raised from handleMessage rather
        // than inside the share callback.
        Message msg = new Message();
        msg.what = 3;
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
        Message msg = new Message();
        msg.what = 1;
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public void onError(Platform platform, int action, Throwable t) {
        Message msg = new Message();
        msg.what = 2;
        UIHandler.sendMessage(msg, this);
        // The error is logged as text after the failure toast is queued.
        LogUtil.logError("onError", t.toString());
    }
}
