/*
 * Shows a banner's web page in a WebView with a floating navigation bar, a share menu and a
 * JavaScript bridge. start() puts the banner and an optional origin page into the Intent.
 * initViews reads them, or builds a banner from a deep link whose url parameter passes
 * HomePageFragment.isAppHost, then wires the refresh layout, navigation bar and WebView and loads
 * the page. The banner field is the shared state: loading, sharing and copying all build their
 * URLs from banner.link, so it must be set before initWebView runs. Share results come back
 * through onComplete, onError and onCancel, which post codes 1 to 3 to handleMessage for a toast.
 */
package com.fentanix.app.v1.mall.activity;

import android.app.Activity;
import android.content.Context;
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
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import butterknife.BindView;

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
import com.fentanix.app.common.event.Event;
import com.fentanix.app.common.factory.RecyclerViewHolderFactory;
import com.fentanix.app.common.factory.WebSettingsFactory;
import com.fentanix.app.common.utils.AppUtil;
import com.fentanix.app.common.utils.LogUtil;
import com.fentanix.app.common.utils.StringUtil;
import com.fentanix.app.common.utils.ToastUtil;
import com.fentanix.app.common.widget.RootView;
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
import com.fentanix.app.v1.home.activity.LaunchActivity;
import com.fentanix.app.v1.home.fragment.HomePageFragment;
import com.fentanix.app.v1.home.model.BannerV1Model;
import com.mob.tools.utils.UIHandler;

import java.net.URLEncoder;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements Handler.Callback so UIHandler can hand share results to handleMessage, and
 * PlatformActionListener so each platform reports its result to this activity.
 */
public class SecKillActivity extends TTBaseActivity implements Handler.Callback, PlatformActionListener {

    /**
     * These four views are filled by SecKillActivity_ViewBinding and set back to null when it
     * unbinds.
     */
    @BindView(R.id.webView)
    ObservableWebview webView;
    @BindView(R.id.navi)
    NavigationFloat navi;
    @BindView(R.id.bga_refresh)
    BGARefreshLayout bgaRefresh;
    @BindView(R.id.root_view)
    RootView rootView;
    /**
     * Comes from the "data" extra or, for a deep link, is rebuilt holding only the link; it is
     * non-null once initViews has passed its null check.
     */
    private BannerV1Model banner;
    private MyWebChromeClient webChromeClient;
    /**
     * Set only when the Intent carries a "from" extra; onBackPressed compares it with
     * LaunchActivity's simple name.
     */
    private String fromPage;

    /**
     * Codes 1, 2 and 3 are the ones sent by onComplete, onError and onCancel; any other code shows
     * nothing, and every case returns false.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // 成功
                ToastUtil.showToastOnUiThread(context, "分享成功");
                break;
            case 2:
                // 失败
                ToastUtil.showToastOnUiThread(context, "分享失败");
                break;
            case 3:
                //取消
                ToastUtil.showToastOnUiThread(context, "取消分享");
                break;
        }
        return false;
    }


    /**
     * Unlike the other share methods, this one first asks a URL shortener for a short link and
     * shares only inside the callback, so the post text carries the short URL; an empty or null
     * list shares nothing and shows no toast.
     */
    private void shareToWeibo() {
        final Platform.ShareParams shareParams = new Platform.ShareParams();
        final String shareUrl;
        if (banner.link.contains("?")) {
            shareUrl = banner.link + "&ch=wb&shared=1&type=23";
        } else {
            shareUrl = banner.link + "?ch=wb&shared=1&type=23";
        }

        // The long URL is encoded so its own "?" and "&" stay inside the url_long parameter
        // instead of splitting the shortener's query; the one-argument encode uses the platform
        // default charset.
        Api.getRetrofitService().getShortUrl(MessageFormat.format("https://api.t.sina.com.cn/short_url/shorten.json?source=YOUR_WEIBO_APP_KEY&url_long={0}", URLEncoder.encode(shareUrl))).enqueue(new Callback<List<ShortUrlModel>>() {
            @Override
            public void onResponse(Call<List<ShortUrlModel>> call, Response<List<ShortUrlModel>> response) {
                if (response.isSuccessful()) {
                    final List<ShortUrlModel> urlModels = response.body();
                    if (urlModels != null && urlModels.size() > 0) {
                        // Only the first returned short URL is used.
                        shareParams.setText("【分享自@示例官方】  #" + banner.title + "#  " + urlModels.get(0).url_short);
                        if (!StringUtil.isNullOrBlank(banner.cover)) {
                            shareParams.setImageUrl(banner.cover + "?imageMogr2/size-limit/300k!");
                        }
                        Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
                        // Registering this activity routes the result to onComplete, onError or
                        // onCancel.
                        weibo.setPlatformActionListener(SecKillActivity.this);
                        weibo.share(shareParams);
                    }
                } else {
                    ToastUtil.showToastOnUiThread(context, "获取短链接失败");
                }
            }

            @Override
            public void onFailure(Call<List<ShortUrlModel>> call, Throwable t) {
                t.printStackTrace();
                ToastUtil.showToastOnUiThread(context, "获取短链接失败");
            }
        });
    }

    /**
     * Like shareToWechat, this sets the webpage share type and passes the link through setUrl; the
     * QQ and QZone methods use setTitleUrl and set no share type.
     */
    private void shareToWechatMoments() {
        Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.setShareType(Platform.SHARE_WEBPAGE);
        shareParams.setTitle("【示例】 " + banner.title);
        if (banner.link.contains("?")) {
            shareParams.setUrl(banner.link + "&ch=wxq&shared=1&type=23");
        } else {
            shareParams.setUrl(banner.link + "?ch=wxq&shared=1&type=23");
        }
        if (!StringUtil.isNullOrBlank(banner.cover)) {
            shareParams.setImageUrl(banner.cover + "?imageMogr2/size-limit/300k!");
        }
        Platform wechatMoments = ShareSDK.getPlatform(WechatMoments.NAME);
        wechatMoments.setPlatformActionListener(this);
        wechatMoments.share(shareParams);
    }

    /**
     * Uses ch=qz, and passes the link as the title URL.
     */
    private void shareToQzone() {
        Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.setTitle("【示例】 " + banner.title);
        if (banner.link.contains("?")) {
            shareParams.setTitleUrl(banner.link + "&ch=qz&shared=1&type=23");
        } else {
            shareParams.setTitleUrl(banner.link + "?ch=qz&shared=1&type=23");
        }
        if (!StringUtil.isNullOrBlank(banner.cover)) {
            shareParams.setImageUrl(banner.cover + "?imageMogr2/size-limit/300k!");
        }
        Platform qzone = ShareSDK.getPlatform(QZone.NAME);
        qzone.setPlatformActionListener(this);
        qzone.share(shareParams);
    }

    /**
     * Uses ch=qq, and passes the link as the title URL.
     */
    private void shareToQq() {
        Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.setTitle("【示例】 " + banner.title);
        if (banner.link.contains("?")) {
            shareParams.setTitleUrl(banner.link + "&ch=qq&shared=1&type=23");
        } else {
            shareParams.setTitleUrl(banner.link + "?ch=qq&shared=1&type=23");
        }
        if (!StringUtil.isNullOrBlank(banner.cover)) {
            shareParams.setImageUrl(banner.cover + "?imageMogr2/size-limit/300k!");
        }
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        qq.setPlatformActionListener(this);
        qq.share(shareParams);
    }

    /**
     * Uses ch=wx, and passes the link as a webpage URL.
     */
    private void shareToWechat() {
        Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.setShareType(Platform.SHARE_WEBPAGE);
        shareParams.setTitle("【示例】 " + banner.title);
        if (banner.link.contains("?")) {
            shareParams.setUrl(banner.link + "&ch=wx&shared=1&type=23");
        } else {
            shareParams.setUrl(banner.link + "?ch=wx&shared=1&type=23");
        }
        if (!StringUtil.isNullOrBlank(banner.cover)) {
            shareParams.setImageUrl(banner.cover + "?imageMogr2/size-limit/300k!");
        }
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        wechat.setPlatformActionListener(this);
        wechat.share(shareParams);
    }

    /**
     * The "data" and "from" keys must match what initViews reads; a null or empty fromPage is not
     * stored, so back navigation then never opens MainActivity.
     */
    public static void start(Context context, BannerV1Model banner, String fromPage) {
        Intent intent = new Intent(context, SecKillActivity.class);
        intent.putExtra("data", banner);
        if (!TextUtils.isEmpty(fromPage)) {
            intent.putExtra("from", fromPage);
        }
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        // Registered before any early finish, so onDestroy's unregister always has a matching
        // registration.
        EventBus.getDefault().register(this);

        final Intent intent = getIntent();
        banner = (BannerV1Model) intent.getSerializableExtra("data");

        if (intent.hasExtra("from")) {
            fromPage = intent.getStringExtra("from");
        }

        // A deep link replaces any banner from the extras; its url parameter must be present and
        // pass isAppHost, or the activity closes. The rebuilt banner has no title, so the share
        // button is hidden.
        Uri uri = getIntent().getData();
        if (uri != null) {
            String linkStr = uri.getQueryParameter("url");
            if (linkStr == null || !HomePageFragment.isAppHost(linkStr)) {
                finish();
                return;
            }
            banner = new BannerV1Model();
            banner.link = linkStr;
        }

        // Closing here keeps every later step from using a null banner.
        if (banner == null) {
            finish();
            return;
        }

        // The share button is shown only when a title exists, since every share text is built from
        // banner.title.
        if (TextUtils.isEmpty(banner.title)) {
            navi.setRightImageVisible(false);
        } else {
            navi.setRightImageVisible(true);
            navi.setTitle(banner.title);
        }

        // 下拉刷新
        bgaRefresh.setRefreshViewHolder(RecyclerViewHolderFactory.createRefreshViewHolder(context, false));
        // Pull-down is disabled, so the delegate's reload runs only if a refresh is started some
        // other way.
        bgaRefresh.setPullDownRefreshEnable(false);

        bgaRefresh.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                webView.reload();
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                // Returning false means there is never a load-more step.
                return false;
            }
        });
        rootView.refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webView.reload();
            }
        });
        // The scroll offset is passed to the navigation bar so it can react to how far the page
        // has scrolled.
        webView.setCallback(new ObservableWebview.Callback() {
            @Override
            public void onScrolled(int scrollY) {
                navi.setScrollHeight(scrollY);
            }
        });

        // Must run after banner is settled, because loadPage reads banner.link.
        initWebView();

        navi.setOnRightClickListener(new NavigationFloat.onRightClickListener() {
            @Override
            public void onRightClick() {
                showShareDialog();
            }
        });
    }

    /**
     * Both clients share the same refresh layout, WebView and root view. The bridge is added under
     * the name "stub" before loading, so page scripts can call it from the first load.
     */
    private void initWebView() {

        final BaseWebViewClient baseWebViewClient = new BaseWebViewClient(this, bgaRefresh, webView, rootView);
        webChromeClient = new MyWebChromeClient(this, bgaRefresh, webView, rootView);
        WebSettingsFactory.createDefaultSettings(context, webView, webChromeClient, baseWebViewClient);
        webView.addJavascriptInterface(new JScriptObject(this, webView), "stub");

        loadPage();
    }

    private void loadPage() {
        Uri.Builder builder = Uri.parse(banner.link).buildUpon();
        builder.appendQueryParameter("ver", "31");
        builder.appendQueryParameter("multiple", String.valueOf(2));
        if (TextUtils.isEmpty(TTApplication.getUserToken(activity))) {
            webView.loadUrl(builder.toString(), TTApplication.getRequestHeaders(context));
        } else {
            builder.appendQueryParameter("userid", String.valueOf(TTApplication.getUserId(context)));
            webView.loadUrl(builder.toString(), TTApplication.getRequestHeaders(context));
        }
        LogUtil.logError("loadUrl---", builder.toString());
    }

    /**
     * The EventBus subscription and the WebView are released after the base teardown.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        webView.destroy();
    }

    /**
     * Landscape switches the window to fullscreen and portrait switches it back; MyWebChromeClient
     * requests these orientations when a custom view is shown or hidden.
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
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_back_share;
    }

    /**
     * When the page was opened from LaunchActivity, MainActivity is started first so that leaving
     * this page lands on the main screen instead of closing the app's task.
     */
    @Override
    public void onBackPressed() {
        if (fromPage != null) {
            if (fromPage.equals(LaunchActivity.class.getSimpleName())) {
                startActivity(new Intent(context, MainActivity.class));
            }
        }
        super.onBackPressed();
    }

    /**
     * Code 3 is shown as "cancelled" by handleMessage; UIHandler delivers it there with this
     * activity as the callback.
     */
    @Override
    public void onCancel(Platform platform, int i) {
        Message msg = new Message();
        msg.what = 3;
        UIHandler.sendMessage(msg, this);
    }

    /**
     * Code 1 is shown as "success" by handleMessage.
     */
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        Message msg = new Message();
        msg.what = 1;
        UIHandler.sendMessage(msg, this);
    }

    /**
     * Code 2 is shown as "failure" by handleMessage, and the error is also logged.
     */
    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        Message msg = new Message();
        msg.what = 2;
        UIHandler.sendMessage(msg, this);
        LogUtil.logError("onError", throwable.toString());
    }

    /**
     * Shows page-requested fullscreen views, such as HTML5 video, inside rootView. While one is
     * shown, the refresh layout and navigation bar are hidden and landscape is forced. A non-null
     * customView means one is on screen.
     */
    private class MyWebChromeClient extends BaseWebChromeClient {
        private View customView;
        private WebChromeClient.CustomViewCallback customViewCallback;

        public MyWebChromeClient(Activity activity, @NotNull BGARefreshLayout refreshLayout, WebView mWebView, RootView rootView) {
            super(activity, refreshLayout, mWebView, rootView);
        }

        @Override
        public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
            super.onShowCustomView(view, callback);

            // A second request while one view is already shown is refused at once by telling its
            // callback the view is hidden.
            if (customView != null) {
                callback.onCustomViewHidden();
                return;
            }
            customView = view;
            rootView.addView(customView);
            rootView.setErrorViewVisible(false);
            rootView.setBlankViewWithText(false, "");
            customViewCallback = callback;
            bgaRefresh.setVisibility(View.GONE);
            navi.setVisibility(View.GONE);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        @Override
        public void onHideCustomView() {
            // The normal views come back even when no custom view is on screen; only the removal
            // below needs one.
            rootView.setErrorViewVisible(false);
            rootView.setBlankViewWithText(false, "");
            bgaRefresh.setVisibility(View.VISIBLE);
            navi.setVisibility(View.VISIBLE);
            if (customView == null) {
                return;
            }
            //技巧：首先设置View的可见性为GONE，再将自定义View从视图结构上remove掉
            customView.setVisibility(View.GONE);
            rootView.removeView(customView);
            // The page is told the view is gone, and customView is cleared so the next
            // onShowCustomView is accepted.
            customViewCallback.onCustomViewHidden();
            customView = null;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            super.onHideCustomView();
        }

        /**
         * The page's title replaces the banner title in the navigation bar; the base class handler
         * is not called.
         */
        @Override
        public void onReceivedTitle(WebView view, String title) {
            navi.setTitle(title);
        }

    }

    private class JScriptObject extends BaseJSObject {

        public JScriptObject(Activity activity, WebView mWebView) {
            super(activity, mWebView);
        }

        /**
         * Bridge methods run on a WebView background thread, so the UI work is posted to the main
         * thread. Without a user token a login dialog opens; with one, the page just reloads.
         */
        @Override
        @JavascriptInterface
        public void tranferLogIn() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (TextUtils.isEmpty(TTApplication.getUserToken(SecKillActivity.this.activity))) {
                        LoginDialog loginDialog = new LoginDialog(SecKillActivity.this.activity, new LoginDialog.LoginSuccessListener() {
                            @Override
                            public void onLoginSuccess() {
                                // loadPage is used instead of reload so the new URL includes the
                                // userid that was missing before login.
                                loadPage();
                            }
                        });
                        loginDialog.show();
                    } else {
                        webView.reload();
                    }
                }
            });
        }
    }

    /**
     * The dialog reports a platform code, and each code calls one share method. Code 102 copies
     * the link with shared=1&type=23 but no ch parameter. Unknown codes do nothing.
     */
    private void showShareDialog() {

        IAlertShareDialog shareDialog = new IAlertShareDialog(activity, R.style.CustomAlertDialogBackground, new IAlertShareDialog.IShareListener() {
            @Override
            public void onShare(int shareToPlatform) {
                switch (shareToPlatform) {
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
                        shareToWeibo();
                        break;
                    case 102:
                        String copyLink;
                        if (banner.link.contains("?")) {
                            copyLink = (banner.link + "&shared=1&type=23");
                        } else {
                            copyLink = (banner.link + "?shared=1&type=23");
                        }
                        AppUtil.copyToClipboard(copyLink, SecKillActivity.this.context);
                        ToastUtil.showToastOnUiThread(context, AppUtil.getString(R.string.copy_success));
                        break;
                }
            }
        });
        shareDialog.show();
    }

    /**
     * Delivered on the main thread; only BACK_TO_SECKILL events reach the page, by calling its
     * backToSeckill() function, and other event types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 0, sticky = false)
    public void onEvent(Event event) {
        LogUtil.logError("EventBus---", "接收到了 sticky 事件");
        if (Event.EventType.BACK_TO_SECKILL == event.getEventType()) {
            webView.loadUrl("javascript:backToSeckill()");
        }
    }

    /**
     * Each time the activity comes back from the stopped state, the page's verifyTime() function
     * is called.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        webView.loadUrl("javascript:verifyTime()");
    }
}
