/*
 * Shows one mall product as a three-page pager with a floating tab bar and a bottom bar for cart,
 * add-to-cart, buy-now and contact actions. initData creates a MallDetailPresenter, which
 * registers itself through setData, reads the product id, and asks the presenter to load it. The
 * presenter then calls back showLoading, showProductDetail, showEmpty or showErrorView.
 * showProductDetail stores the model and its first SKU, which sharing and the add-to-cart and
 * buy-now clicks depend on. Share actions build shareUrl from the product link and hand parameters
 * to ShareSDK, whose callbacks come back through handleMessage as toasts.
 */
package com.fentanix.app.v1.mall.order.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.Jzvd;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.flyco.tablayout.SlidingTabLayout;
import com.fentanix.app.R;
import com.fentanix.app.TTApplication;
import com.fentanix.app.common.base.TTBaseActivity;
import com.fentanix.app.common.utils.AppUtil;
import com.fentanix.app.common.utils.DialogUtils;
import com.fentanix.app.common.utils.LogUtil;
import com.fentanix.app.common.utils.StringUtil;
import com.fentanix.app.common.utils.ToastUtil;
import com.fentanix.app.common.widget.HackyViewPager;
import com.fentanix.app.common.widget.RootView;
import com.fentanix.app.common.widget.TTTextView;
import com.fentanix.app.dialog.IAlertShareDialog;
import com.fentanix.app.dialog.LoginDialog;
import com.fentanix.app.startup.activity.MainActivity;
import com.fentanix.app.v1.common.adapter.CommonFragmentPagerAdapter;
import com.fentanix.app.v1.common.model.ShortUrlModel;
import com.fentanix.app.v1.common.retrofit.Api;
import com.fentanix.app.v1.common.widget.FloatNavAndTab;
import com.fentanix.app.v1.dialog.MallSelectDialog;
import com.fentanix.app.v1.home.activity.LaunchActivity;
import com.fentanix.app.v1.mall.fragment.MallDetailFragment;
import com.fentanix.app.v1.mall.model.MallDetailModel;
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

public class MallDetailActivity extends TTBaseActivity implements MallDetailConstract.View, Handler.Callback, PlatformActionListener {
    /**
     * Set by the MallDetailPresenter constructor through setData; requestProductDetail
     * dereferences it, so the presenter must exist before any load or retry.
     */
    private MallDetailConstract.Presenter detailPresenter;
    /**
     * Null until showProductDetail runs; showShareDialog returns early while it is null.
     */
    private MallDetailModel productDetail;
    private SlidingTabLayout tabLayout;
    private String productId;
    /**
     * First SKU of the loaded product. It stays null when the SKU list is null or empty, and then
     * add-to-cart, buy-now and sharing all do nothing.
     */
    private MallSkuModel sku;
    /**
     * Rebuilt by showShareDialog before the dialog opens; each share method appends an "&ch="
     * channel suffix, which is valid because the built URL always already has a query part.
     */
    private String shareUrl;
    /**
     * Compared in onBackPressed with the simple name of LaunchActivity.
     */
    private String from;
    /**
     * Passed to every detail fragment; only startWithSource sets it, so after start it is null.
     */
    private String source;

    @BindView(R.id.bottom_bar)
    LinearLayout bottomBar;

    @BindView(R.id.add_car)
    TTTextView addCar;

    @BindView(R.id.buy_now)
    TTTextView buyNow;

    @BindView(R.id.root_view)
    RootView rootView;

    @BindView(R.id.float_nav_tab)
    FloatNavAndTab floatNavTab;

    @BindView(R.id.view_pager)
    HackyViewPager viewPager;

    /**
     * Shares a web page card with channel suffix "wxq". The cover gets a size-limiting image query
     * appended, and no image is set when the cover is blank. Relies on sku and shareUrl having
     * been set by showShareDialog.
     */
    private void shareToWechatMoments() {
        Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.setShareType(Platform.SHARE_WEBPAGE);
        shareParams.setTitle("【示例商城】-" + sku.productName);
        shareParams.setText(AppUtil.getString(R.string.mall_detail_share_content));
        shareParams.setUrl(shareUrl + "&ch=wxq");

        if (!StringUtil.isNullOrBlank(sku.cover)) {
            shareParams.setImageUrl(sku.cover + "?imageMogr2/size-limit/300k!");
        }

        Platform platform = ShareSDK.getPlatform(WechatMoments.NAME);
        platform.setPlatformActionListener(this);
        platform.share(shareParams);
    }

    public LinearLayout getBottomBar() {
        return bottomBar;
    }

    public FloatNavAndTab getFloatNavTab() {
        return floatNavTab;
    }

    /**
     * Makes tab text, in both states, and the indicator transparent. initViewPager and
     * setContentVisibility use tabLayout, so this must run before either of them.
     */
    private void initTabLayout() {
        tabLayout = floatNavTab.getTabLayout();
        tabLayout.setTextSelectColor(AppUtil.getColor(R.color.transparent));
        tabLayout.setTextUnselectColor(AppUtil.getColor(R.color.transparent));
        tabLayout.setIndicatorColor(AppUtil.getColor(R.color.transparent));
    }

    private void initViewPager() {
        ArrayList<Fragment> fragments = new ArrayList<>();

        // One fragment per page index 0 to 2, each given the same model, product id and source.
        for (int i = 0; i < 3; i++) {
            fragments.add(MallDetailFragment.newInstance(productDetail, i, productId, source));
        }
        CommonFragmentPagerAdapter adapter =
                new CommonFragmentPagerAdapter(getSupportFragmentManager(), AppUtil.getStringArray(R.array.mall_detail_fragment_titles), fragments);
        // A limit of count minus one keeps every page alive: with three fragments the limit is 2,
        // so swiping never destroys a page.
        viewPager.setOffscreenPageLimit(adapter.getCount() - 1);
        viewPager.setAdapter(adapter);
        tabLayout.setViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Only while dragging away from the first page, the nav scale is blended from the
                // current tab scroll scale toward 1. For example, scale 0.4 at offset 0.5 gives
                // 0.4 + 0.6 × 0.5 = 0.7.
                if (position == 0) {
                    float scale = floatNavTab.getTabScrollScale();
                    floatNavTab.setScrollScale(scale + (1 - scale) * positionOffset);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Any page other than the first forces the opaque nav style; returning to page 0
                // does not reset it here.
                if (position != 0) {
                    floatNavTab.applyOpaqueStyle();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Tab strip, bottom bar and pager are always toggled together: showProductDetail shows them,
     * and showEmpty and showErrorView hide them.
     */
    private void setContentVisibility(int visibility) {
        tabLayout.setVisibility(visibility);
        bottomBar.setVisibility(visibility);
        viewPager.setVisibility(visibility);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mall_detail_new;
    }

    @Override
    public void showLoading() {
        DialogUtils.showProgress(this);
    }

    @Override
    public void showProductDetail(MallDetailModel productDetail) {
        // Clears the blank and error overlays that showEmpty or showErrorView may have left after
        // an earlier attempt.
        this.productDetail = productDetail;
        rootView.setBlankViewWithText(false, "");
        rootView.setErrorViewVisible(false);

        setContentVisibility(View.VISIBLE);
        // Each call builds a fresh adapter and three new fragments with the newly stored model.
        initViewPager();

        List<MallSkuModel> skuList = productDetail.skus;

        if (skuList != null && skuList.size() > 0) {
            sku = productDetail.skus.get(0);
        }

        // Only showCart equal to 1 shows the add-to-cart button; any other value hides it.
        if (productDetail.showCart == 1) {
            addCar.setVisibility(View.VISIBLE);
        } else {
            addCar.setVisibility(View.GONE);
        }

        // publishStatus 1 enables actions. Any other value hides the share icon and makes
        // add-to-cart and buy-now unclickable, while the cart and contact buttons stay active.
        if (productDetail.publishStatus == 1) {
            setActionsEnabled(true);
        } else {
            setActionsEnabled(false);
        }
    }

    /**
     * Despite the parameter name, only the share icon's visibility changes here; the two buttons
     * keep their visibility and only lose or regain clickability.
     */
    private void setActionsEnabled(boolean visible) {
        floatNavTab.setRightImageVisible(visible);
        addCar.setClickable(visible);
        buyNow.setClickable(visible);
    }

    /**
     * Wired to the RootView refresh button in initViews; it simply repeats the presenter request
     * with the current productId.
     */
    private void onRetryClick(View view) {
        requestProductDetail();
    }

    @Override
    public void showEmpty() {
        // Reached when the presenter parsed no model or the model has an empty productLink.
        rootView.setBlankViewWithText(true, this.getString(R.string.blank_text));
        setContentVisibility(View.GONE);
    }

    @Override
    public void dismissLoading() {
        DialogUtils.dismissProgress();
    }

    /**
     * QQ takes the link as the title URL rather than a page URL; the channel suffix is "qq".
     */
    private void shareToQq() {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle("【示例商城】- " + sku.productName);
        sp.setTitleUrl(shareUrl + "&ch=qq");
        sp.setText(AppUtil.getString(R.string.mall_detail_share_content));

        if (!StringUtil.isNullOrBlank(sku.cover)) {
            sp.setImageUrl(sku.cover + "?imageMogr2/size-limit/300k!");
        }

        Platform platform = ShareSDK.getPlatform(QQ.NAME);
        platform.setPlatformActionListener(this);
        platform.share(sp);
    }

    /**
     * Same shape as the QQ share, with title URL and channel suffix "qz".
     */
    private void shareToQZone() {
        Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.setTitle("【示例商城】-" + sku.productName);
        shareParams.setTitleUrl(shareUrl + "&ch=qz");
        shareParams.setText(AppUtil.getString(R.string.mall_detail_share_content));

        if (!StringUtil.isNullOrBlank(sku.cover)) {
            shareParams.setImageUrl(sku.cover + "?imageMogr2/size-limit/300k!");
        }

        Platform platform = ShareSDK.getPlatform(QZone.NAME);
        platform.setPlatformActionListener(this);
        platform.share(shareParams);
    }

    /**
     * The long link with "&ch=wb" is URL-encoded and sent to the Sina short-URL endpoint, and
     * sharing happens only inside the response callback. A failure or a non-successful response
     * shows a toast. A successful response with a null or empty list shares nothing and shows no
     * toast.
     */
    private void shareToWeibo() {
        final Platform.ShareParams shareParams = new Platform.ShareParams();
        String urlLong = shareUrl + "&ch=wb";
        // Shorten the link through Sina before sharing it on Weibo
        Call<List<ShortUrlModel>> call =
                Api.getRetrofitService().getShortUrl(MessageFormat.format("https://api.t.sina.com.cn/short_url/shorten.json?source=YOUR_WEIBO_APP_KEY&url_long={0}", URLEncoder.encode(urlLong)));
        call.enqueue(new Callback<List<ShortUrlModel>>() {
            @Override
            public void onFailure(Call<List<ShortUrlModel>> call, Throwable t) {
                t.printStackTrace();
                ToastUtil.showToastOnUiThread(context, "获取短链接失败");
            }

            @Override
            public void onResponse(Call<List<ShortUrlModel>> call, Response<List<ShortUrlModel>> response) {
                if (response.isSuccessful()) {
                    List<ShortUrlModel> shortUrlModels = response.body();

                    if (shortUrlModels != null && shortUrlModels.size() > 0) {
                        // Weibo receives no title or URL; the link travels inside the text as the
                        // first short URL, after the product name in hash marks.
                        shareParams.setText("【分享自@示例商城】#" + sku.productName + "#  " + shortUrlModels.get(0).url_short);

                        if (!StringUtil.isNullOrBlank(sku.cover)) {
                            shareParams.setImageUrl(sku.cover + "?imageMogr2/size-limit/300k!");
                        }

                        Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
                        weibo.setPlatformActionListener(MallDetailActivity.this);
                        weibo.share(shareParams);
                    }
                } else {
                    ToastUtil.showToastOnUiThread(context, "获取短链接失败");
                }
            }
        });

    }

    @Override
    public void showToast(String msg) {
        ToastUtil.showToastOnUiThread(context, msg);
    }

    @Override
    public void setData(MallDetailConstract.Presenter presenter) {
        // Called from the MallDetailPresenter constructor, which is how initData's presenter gets
        // stored.
        detailPresenter = presenter;
    }

    @Override
    public void showErrorView() {
        // The content is hidden and the error view is shown, so the refresh button is the way back
        // to a new request.
        rootView.setErrorViewVisible(true);
        setContentVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        // The constructor calls setData on this view, so the new instance is kept through
        // detailPresenter even though it is not assigned here.
        new MallDetailPresenter(this);

        Intent intent = getIntent();

        productId = intent.getStringExtra("id");
        from = intent.getStringExtra("from");
        source = intent.getStringExtra("source");
        Uri uri = getIntent().getData();

        // A data Uri, such as a deep link, overrides the intent's id extra; if that Uri has no id
        // parameter, productId becomes null.
        if (uri != null) {
            uri.getQueryParameter("type");
            String param_ID = uri.getQueryParameter("id");

            productId = param_ID;
        }

        requestProductDetail();
    }

    @Override
    protected void initViews() {
        // The nav bar's right icon opens the share dialog, which does nothing until a product and
        // SKU have loaded.
        floatNavTab.setOnRightClickListener(() -> showShareDialog());

        initTabLayout();

        rootView.refreshButton.setOnClickListener(view -> MallDetailActivity.this.onRetryClick(view));
    }

    /**
     * Sets both the id and source extras; start below sets only the id.
     */
    public static void startWithSource(Context context, String productId, String source) {
        Intent intent = new Intent(context, MallDetailActivity.class);
        intent.putExtra("id", productId);
        intent.putExtra("source", source);
        context.startActivity(intent);
    }


    public static void start(Context context, String productId) {
        Intent intent = new Intent(context, MallDetailActivity.class);
        intent.putExtra("id", productId);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // When the Jzvd video player consumes the back press, the activity stays open.
        if (Jzvd.backPress()) return;

        List<Fragment> list = getSupportFragmentManager().getFragments();

        // Every fragment attached to the manager is cast to MallDetailFragment, so this screen
        // must host no other fragment type.
        for (int i = 0; i < list.size(); i++) {
            ((MallDetailFragment) list.get(i)).handleBack();
        }

        // When the screen was opened with from set to LaunchActivity's simple name, MainActivity
        // is started before this activity finishes.
        if (from != null && from.equals(LaunchActivity.class.getSimpleName())) {
            startActivity(new Intent(context, MainActivity.class));
        }

        super.onBackPressed();
    }

    @OnClick({R.id.mall_cart, R.id.add_car, R.id.buy_now, R.id.connect})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mall_cart:
                // For the cart, a missing token opens a login dialog whose success callback opens
                // the cart; a token already present opens it directly.
                if (TextUtils.isEmpty(TTApplication.getUserToken(context))) {
                    new LoginDialog(context, new LoginDialog.LoginSuccessListener() {
                        @Override
                        public void onLoginSuccess() {
                            openShopCart();
                        }
                    }).show();
                } else {
                    openShopCart();
                }

                break;

            case R.id.add_car:
                if (sku == null) return;

                // Without a token, the login dialog gets no listener, so the user taps again after
                // logging in.
                if (StringUtil.isNullOrBlank(TTApplication.getUserToken(context))) {
                    new LoginDialog(context, null).show();
                } else {
                    // Add-to-cart and buy-now open the same selection dialog with the whole
                    // product; its contact callback asks for customer service with this product
                    // id.
                    MallSelectDialog dialog1 = new MallSelectDialog(this, productDetail, new MallSelectDialog.OnSelectListener() {
                        @Override
                        public void onContact() {
                            requestCustomerService(productId, "MARKET_PRODUCT");
                        }

                        @Override
                        public void onSkuAdded(String orderId) {

                        }
                    });
                    dialog1.show();
                }
                break;

            case R.id.buy_now:
                if (sku == null) return;

                if (StringUtil.isNullOrBlank(TTApplication.getUserToken(context))) {
                    new LoginDialog(context, null).show();
                } else {
                    MallSelectDialog dialog = new MallSelectDialog(this, productDetail, new MallSelectDialog.OnSelectListener() {
                        @Override
                        public void onContact() {
                            requestCustomerService(productId, "MARKET_PRODUCT");
                        }

                        @Override
                        public void onSkuAdded(String orderId) {

                        }
                    });
                    dialog.show();
                }
                break;
            case R.id.connect:
                // Contact works even before a product has loaded, because it only needs productId.
                requestCustomerService(productId, "MARKET_PRODUCT");
                break;
        }
    }

    private void openShopCart() {
        Intent intent = new Intent(context, MyShopCartActivity.class);
        // Passes position 0 to the cart screen.
        intent.putExtra("position", 0);
        startActivity(intent);
    }

    private void requestProductDetail() {
        detailPresenter.loadProduct(context, productId);
    }

    private void showShareDialog() {
        if (sku == null || productDetail == null) return;

        if (productDetail.productLink.contains("?")) {
            shareUrl = productDetail.productLink + "&shared=1&type=11&id=" + sku.productId;
        } else {
            shareUrl = productDetail.productLink + "?shared=1&type=11&id=" + sku.productId;
        }

        // Unknown ids from the dialog fall through the switch and do nothing.
        new IAlertShareDialog(activity, R.style.CustomAlertDialogBackground, new IAlertShareDialog.IShareListener() {
            @Override
            public void onShare(int id) {
                // Share target ids as reported by IAlertShareDialog
                switch (id) {
                    case 17:
                        shareToWechat();
                        break;
                    case 51:
                        shareToQq();
                        break;
                    case 85:
                        shareToWeibo();
                        break;
                    case 34:
                        shareToWechatMoments();
                        break;
                    case 68:
                        shareToQZone();
                        break;
                    case 102:
                        // The copied link is shareUrl as built, without any channel suffix.
                        AppUtil.copyToClipboard(shareUrl, context);
                        ToastUtil.showToastOnUiThread(context, AppUtil.getString(R.string.copy_success));
                        break;
                }
            }
        }).show();
    }

    /**
     * Same as the Moments share, but with channel suffix "wx" and the WeChat friends platform.
     */
    private void shareToWechat() {
        Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.setShareType(Platform.SHARE_WEBPAGE);
        shareParams.setTitle("【示例商城】-" + sku.productName);
        shareParams.setText(AppUtil.getString(R.string.mall_detail_share_content));
        shareParams.setUrl(shareUrl + "&ch=wx");

        if (!StringUtil.isNullOrBlank(sku.cover)) {
            shareParams.setImageUrl(sku.cover + "?imageMogr2/size-limit/300k!");
        }

        Platform platform = ShareSDK.getPlatform(Wechat.NAME);
        platform.setPlatformActionListener(this);
        platform.share(shareParams);
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        // onComplete, onError and onCancel each post a message coded 1, 2 or 3 through UIHandler,
        // with this activity as the callback, so handleMessage shows the toast.
        Message message = new Message();
        message.what = 1;
        UIHandler.sendMessage(message, this);
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        Message message = new Message();
        message.what = 2;
        UIHandler.sendMessage(message, this);
        LogUtil.logError("onError", throwable.toString());
    }

    @Override
    public void onCancel(Platform platform, int i) {
        Message message = new Message();
        message.what = 3;
        UIHandler.sendMessage(message, this);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Codes 1, 2 and 3 map to success, failure and cancel toasts; any other code shows
        // nothing. Returning false reports the message as unhandled.
        if (msg.what == 1) {
            ToastUtil.showToastOnUiThread(context, "分享成功");
        } else if (msg.what == 2) {
            ToastUtil.showToastOnUiThread(context, "分享失败");
        } else if (msg.what == 3) {
            ToastUtil.showToastOnUiThread(context, "取消分享");
        }

        return false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Landscape switches the window to fullscreen and portrait switches it back. Each branch
        // clears the opposite flag first, so the two flags never hold together.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;

            case Configuration.ORIENTATION_PORTRAIT:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                break;
        }
    }
}
