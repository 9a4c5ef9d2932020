/*
 * Shows a web page inside the app, with pull-to-refresh, a floating navigation bar and a share
 * menu. The page comes from a BannerV1Model passed as the "data" extra. When the activity is
 * opened through a URI, it comes from that URI's url parameter instead, and the activity closes if
 * that parameter fails HomePageFragment.isAppHost. initView picks the banner, then initWebView
 * attaches the web clients, the script bridge and the reload handlers, and loads the link. Sharing
 * builds a link for each platform from banner.link and hands it to ShareSDK. The results come back
 * as callbacks that are relayed through UIHandler to handleMessage, which shows a toast.
 */
package com.fentanix.app.v1.mall.order;

import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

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
import com.fentanix.app.common.factory.RecyclerViewHolderFactory;
import com.fentanix.app.common.factory.WebSettingsFactory;
import com.fentanix.app.common.utils.AppUtil;
import com.fentanix.app.common.utils.LogUtil;
import com.fentanix.app.common.utils.StringUtil;
import com.fentanix.app.common.utils.ToastUtil;
import com.fentanix.app.common.widget.RootView;
import com.fentanix.app.dialog.IAlertShareDialog;
import com.fentanix.app.v1.common.model.ShortUrlModel;
import com.fentanix.app.v1.common.retrofit.Api;
import com.fentanix.app.v1.common.webview.BaseJSObject;
import com.fentanix.app.v1.common.webview.BaseWebChromeClient;
import com.fentanix.app.v1.common.webview.BaseWebViewClient;
import com.fentanix.app.v1.common.widget.NavigationFloat;
import com.fentanix.app.v1.common.widget.ObservableWebview;
import com.fentanix.app.v1.home.fragment.HomePageFragment;
import com.fentanix.app.v1.home.model.BannerV1Model;
import com.mob.tools.utils.UIHandler;

import java.net.URLEncoder;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The Handler.Callback role receives the messages that the PlatformActionListener callbacks post
 * through UIHandler.
 */
public class MallListWebActivity extends TTBaseActivity implements Handler.Callback, PlatformActionListener {

    @BindView(R.id.webview)
    ObservableWebview webView;
    @BindView(R.id.navigation_view)
    NavigationFloat navi;
    @BindView(R.id.bga_refresh)
    BGARefreshLayout bgaRefresh;
    @BindView(R.id.root_view)
    RootView rootView;
    /**
     * Holds the link, title and cover used for loading the page and for every share; it is set
     * only in initView.
     */
    private BannerV1Model banner;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_back_share;
    }

    @Override
    protected void initView() {

        // A URI on the intent, handled below, replaces whatever banner this extra supplied.
        banner = (BannerV1Model) getIntent().getSerializableExtra("data");

        Uri uri = getIntent().getData();
        if (uri != null) {
            String stubType = uri.getQueryParameter("type");
            // 开启H5
            banner = new BannerV1Model();
            String stubUrl = uri.getQueryParameter("url");
            // When the url parameter is missing or fails isAppHost, the activity finishes, and the
            // return skips setting up the web view.
            if (stubUrl == null || !HomePageFragment.isAppHost(stubUrl)) {
                finish();
                return;
            }
            banner.link = stubUrl;
        }
        // initWebView loads banner.link, so the banner must be settled before this call.
        initWebView();

        // The share button is shown only when there is a title, because every share message is
        // built from banner.title.
        if (TextUtils.isEmpty(banner.title)) {
            navi.setRightImageVisible(false);
        } else {
            navi.setRightImageVisible(true);
            navi.setTitle(banner.title);
        }
    }


    private void initWebView() {

        BaseWebViewClient webViewClient = new BaseWebViewClient(this, bgaRefresh, webView, rootView);
        BaseWebChromeClient webChromeClient = new BaseWebChromeClient(this, bgaRefresh, webView, rootView);
        WebSettingsFactory.setupWebView(context, webView, webChromeClient, webViewClient);
        // Page scripts can reach the BaseJSObject under the name "stub".
        webView.addJavascriptInterface(new BaseJSObject(this, webView), "stub");

        bgaRefresh.setRefreshViewHolder(RecyclerViewHolderFactory.createRefreshViewHolder(context, false));
        bgaRefresh.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {

            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {

                // A pull-down refresh reloads whatever page the web view is currently showing.
                webView.reload();
            }


            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                // Returning false turns down every load-more request, so only the pull-down
                // refresh does anything.
                return false;
            }


        });

        // Tapping the root view's reloadView reloads the page too, which gives a second way to
        // retry besides pulling down.
        rootView.reloadView.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                webView.reload();
            }
        });

        // The link is loaded with TTApplication's headers added to this first request.
        webView.loadUrl(banner.link, TTApplication.getHeaders(context));
        webView.setCallback(new ObservableWebview.Callback() {
            @Override
            public void onScrollChanged(int currentY) {
                // Each scroll of the web view passes its vertical offset to navi.
                navi.setScrollHeight(currentY);
            }
        });
        navi.setOnRightClickListener(new NavigationFloat.onRightClickListener() {
            @Override
            public void onRightClick() {
                showShareDialog();
            }
        });
    }


    /**
     * Does nothing when banner is null. The dialog reports a numeric choice, and each listed code
     * calls one share method, except 102, which copies the link; any other code is ignored.
     */
    private void showShareDialog() {

        if (banner != null) {
            IAlertShareDialog alertDialog = new IAlertShareDialog(activity, R.style.CustomAlertDialogBackground, new IAlertShareDialog.IShareListener() {
                @Override
                public void onShare(int checkType) {
                    switch (checkType) {
                        case 51:
                            shareToQq();
                            break;
                        case 85:
                            shareToWeibo();
                            break;
                        case 34:
                            shareToWechatMoments();
                            break;
                        case 17:
                            shareToWechat();
                            break;
                        case 102:
                            String clipText;

                            // The separator depends only on whether "?" appears anywhere in the
                            // link: "item?id=7" becomes "item?id=7&shared=1", while "item" becomes
                            // "item?shared=1".
                            if (banner.link.contains("?")) {
                                clipText = banner.link + "&shared=1";
                            } else {
                                clipText = banner.link + "?shared=1";
                            }
                            AppUtil.copyToClipboard(clipText, context);
                            ToastUtil.show(context, AppUtil.getString(R.string.copy_success));
                            break;
                        case 68:
                            shareToQzone();
                            break;
                    }
                }
            });
            alertDialog.show();
        }
    }

    @Override
    public void onBackPressed() {

        // Back always finishes the activity; it never steps back through the web view's history.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroying the web view releases the page that is loaded in it.
        webView.destroy();
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        // Outcomes are passed on as message codes, where 1 means success, 2 means error and 3
        // means cancel, and handleMessage turns each code into its matching toast.
        Message msg = new Message();
        msg.what = 1;
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {

        Message msg = new Message();
        msg.what = 2;
        UIHandler.sendMessage(msg, this);
        // Only the error callback also logs the cause.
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
        switch (msg.what) {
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


    // qq好友分享
    private void shareToQq() {
        // For a link with no "?", the title URL becomes link + "?ch=qq&shared=1", and otherwise
        // "&ch=qq&shared=1" is appended. The image is set only when a cover exists, and the
        // size-limit suffix is always added to it starting with "?".
        Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.setTitle("【示例】商品-" + banner.title);
        if (banner.link.contains("?")) {
            shareParams.setTitleUrl(banner.link + "&ch=qq" + "&shared=1");
        } else {
            shareParams.setTitleUrl(banner.link + "?ch=qq" + "&shared=1");
        }
        if (!StringUtil.isEmpty(banner.cover))
            shareParams.setImageUrl(banner.cover + "?imageMogr2/size-limit/300k!");
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        // Registering this activity sends the result to onComplete, onError or onCancel.
        qq.setPlatformActionListener(this);
        qq.share(shareParams);
    }

    // qq空间分享
    private void shareToQzone() {
        // Builds the same parameters as shareToQq, except that the channel tag is ch=qz and the
        // target is the QZone platform.
        Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.setTitle("【示例】商品-" + banner.title);
        if (banner.link.contains("?")) {
            shareParams.setTitleUrl(banner.link + "&ch=qz" + "&shared=1");
        } else {
            shareParams.setTitleUrl(banner.link + "?ch=qz" + "&shared=1");
        }
        if (!StringUtil.isEmpty(banner.cover))
            shareParams.setImageUrl(banner.cover + "?imageMogr2/size-limit/300k!");
        Platform qzone = ShareSDK.getPlatform(QZone.NAME);
        qzone.setPlatformActionListener(this);
        qzone.share(shareParams);
    }

    // 微信朋友分享
    private void shareToWechat() {
        // The WeChat share is sent as a webpage type, and the link goes into setUrl rather than
        // setTitleUrl, tagged ch=wx.
        Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.setShareType(Platform.SHARE_WEBPAGE);
        shareParams.setTitle("【示例】商品-" + banner.title);
        if (banner.link.contains("?")) {
            shareParams.setUrl(banner.link + "&ch=wx" + "&shared=1");
        } else {
            shareParams.setUrl(banner.link + "?ch=wx" + "&shared=1");
        }
        if (!StringUtil.isEmpty(banner.cover))
            shareParams.setImageUrl(banner.cover + "?imageMogr2/size-limit/300k!");
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        wechat.setPlatformActionListener(this);
        wechat.share(shareParams);
    }

    // 微信朋友圈分享
    private void shareToWechatMoments() {
        // Same as shareToWechat, except for the ch=wxq tag and the WechatMoments platform.
        Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.setShareType(Platform.SHARE_WEBPAGE);
        shareParams.setTitle("【示例】商品-" + banner.title);
        if (banner.link.contains("?")) {
            shareParams.setUrl(banner.link + "&ch=wxq" + "&shared=1");
        } else {
            shareParams.setUrl(banner.link + "?ch=wxq" + "&shared=1");
        }
        if (!StringUtil.isEmpty(banner.cover))
            shareParams.setImageUrl(banner.cover + "?imageMogr2/size-limit/300k!");
        Platform wechat = ShareSDK.getPlatform(WechatMoments.NAME);
        wechat.setPlatformActionListener(this);
        wechat.share(shareParams);
    }

    // 分享到微博
    private void shareToWeibo() {
        // Declared final so the asynchronous callback below can fill it in. The Weibo share waits
        // until the long link has been shortened, and the short link goes into the text instead of
        // a URL field.
        final Platform.ShareParams shareParams = new Platform.ShareParams();
        String uriStr;
        if (banner.link.contains("?")) {
            uriStr = banner.link + "&ch=wb" + "&shared=1";
        } else {
            uriStr = banner.link + "?ch=wb" + "&shared=1";
        }
        // The long link is URL-encoded so that its own "?" and "&" stay inside url_long and don't
        // split the shortening request's query.
        Api.getService().shortenUrl(MessageFormat.format("http://api.t.sina.com.cn/short_url/shorten.json?source=WEIBO_APP_KEY&url_long={0}",
                URLEncoder.encode(uriStr))).enqueue(new retrofit2.Callback<List<ShortUrlModel>>() {
                    @Override
                    public void onResponse(Call<List<ShortUrlModel>> call, Response<List<ShortUrlModel>> response) {
                        if (response.isSuccessful()) {
                            List<ShortUrlModel> model = response.body();
                            // Only the first short URL is used. A successful reply with an empty
                            // or null list shares nothing and shows no toast.
                            if (model != null && model.size() > 0) {
                                shareParams.setText("【分享自@示例账号】#" + banner.title + "#  " + model.get(0).url_short);
                                if (!StringUtil.isEmpty(banner.cover))
                                    shareParams.setImageUrl(banner.cover + "?imageMogr2/size-limit/300k!");
                                Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
                                weibo.setPlatformActionListener(MallListWebActivity.this);
                                weibo.share(shareParams);
                            }
                        } else {
                            // A non-successful HTTP status and a transport failure, handled in
                            // onFailure, both show the same toast, and neither one shares
                            // anything.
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
}
