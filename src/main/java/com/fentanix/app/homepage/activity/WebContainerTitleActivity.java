/*
 * Hosts a web page under a navigation bar whose title follows the page, with pull-to-refresh and a
 * JavaScript bridge named "stub" through which the page can ask for login or share an invite link.
 * openInviteActivity fetches the page address from the server and starts the activity with it in
 * the "audio" extra. initViews reads that extra and "from", wires refresh, the WebView clients and
 * the bridge, then loadPage decides between a plain load and an invite load that adds the user id
 * and token. Shares pass through a platform picker to one method per platform, each tagging
 * shareUrl with a channel, and share results come back through handleMessage as toasts.
 */
package com.fentanix.app.homepage.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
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
import com.fentanix.app.common.base.TTBaseResponse;
import com.fentanix.app.common.factory.RecyclerViewHolderFactory;
import com.fentanix.app.common.factory.WebSettingsFactory;
import com.fentanix.app.common.http.TTRequest;
import com.fentanix.app.common.http.TTResponseListener;
import com.fentanix.app.common.utils.DialogUtils;
import com.fentanix.app.common.utils.Event;
import com.fentanix.app.common.utils.JsonUtil;
import com.fentanix.app.common.utils.LogUtil;
import com.fentanix.app.common.utils.ToastUtil;
import com.fentanix.app.common.widget.NavigationBar;
import com.fentanix.app.common.widget.RootView;
import com.fentanix.app.dialog.IAlertShareDialog;
import com.fentanix.app.dialog.LoginDialog;
import com.fentanix.app.startup.activity.MainActivity;
import com.android.volley.VolleyError;
import com.android.volley.Request;
import com.fentanix.app.v1.common.model.ShortUrlModel;
import com.fentanix.app.v1.common.retrofit.Api;
import com.fentanix.app.v1.common.webview.BaseJSObject;
import com.fentanix.app.v1.common.webview.BaseWebChromeClient;
import com.fentanix.app.v1.common.webview.BaseWebViewClient;
import com.fentanix.app.v1.common.widget.ObservableWebview;
import com.fentanix.app.v1.home.activity.LaunchActivity;
import com.mob.tools.utils.UIHandler;

import java.net.URLEncoder;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own share listener and Handler.Callback: onComplete, onError and onCancel post
 * message codes 1, 2 and 3 through UIHandler, and handleMessage turns each into a toast.
 */
public class WebContainerTitleActivity extends TTBaseActivity implements PlatformActionListener, Handler.Callback {

    /**
     * Page address from the "audio" extra; loadPage and loadInviteUrl read it, while refresh and
     * back only act on whatever the WebView currently shows.
     */
    private String url;
    /**
     * Written by the bridge's sharedPullNewPersonActivity with user id, avatar and nickname
     * appended, then extended again by each shareTo method with its channel tag.
     */
    private String shareUrl;
    /**
     * Value of the "from" extra; "from_customer_service" turns off pull-to-refresh, and
     * LaunchActivity's simple name changes what back, login success and login cancel do.
     */
    private String fromSource;

    @BindView(R.id.webView) ObservableWebview webView;
    @BindView(R.id.bgaRefresh) BGARefreshLayout bgaRefresh;
    @BindView(R.id.rootView) RootView rootView;
    @BindView(R.id.navigation_bar) NavigationBar navigation_bar;

    protected boolean isTitleEnabled() { return true; }

    /**
     * 点击我的朋友圈中的邀请新人入口跳转到由H5页面控制的完善个人信息界面
     * <p>
     * 第三方登录可能会存在没有昵称、头像、性别、生日等情况，需要进行校验
     * 这些校验逻辑都在H5页面中控制
     */
    public static void openInviteActivity(Activity activity, String url, String from) {
        // The progress dialog is dismissed in both the success and the error callback, so it never
        // outlives the request.
        DialogUtils.showProgress(activity);
        TTRequest request = new TTRequest(activity, url, Request.Method.GET, null, new TTResponseListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                DialogUtils.dismissProgress();
                TTBaseResponse response = new TTBaseResponse(jsonObject);
                // Only status 200 can open the page; any other code shows the server's status
                // message as a toast.
                switch (response.getStatusCode()) {
                    case 200:
                        // The address is read from the "url" key of the response data and travels
                        // under the "audio" extra, the key initViews reads back.
                        String url = JsonUtil.getString(response.getData(), "url");
                        Intent intent = new Intent(activity, WebContainerTitleActivity.class);
                        intent.putExtra("audio", url);
                        if (!TextUtils.isEmpty(from)) {
                            intent.putExtra("from", from);
                        }
                        // An empty address shows a toast and drops the intent built above instead
                        // of opening a blank page.
                        if (!TextUtils.isEmpty(url)) {
                            activity.startActivity(intent);
                        } else {
                            ToastUtil.showToastOnUiThread(activity, "数据为空，请刷新重试");
                        }
                        break;
                    default:
                        ToastUtil.showToastOnUiThread(activity, response.getStatusMessage());
                        break;
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                DialogUtils.dismissProgress();
                volleyError.printStackTrace();
                ToastUtil.showToastOnUiThread(activity, volleyError.getLocalizedMessage());
            }
        });
        // The activity is started only from the callback, once the server has answered.
        request.send();
    }

    @Override
    protected void initViews() {

        url = getIntent().getStringExtra("audio");
        fromSource = getIntent().getStringExtra("from");
        // Customer-service pages get no pull-to-refresh; every other source, including a missing
        // "from", gets it.
        if (fromSource != null && "from_customer_service".equals(fromSource)) {
            bgaRefresh.setPullDownRefreshEnable(false);
        } else {
            bgaRefresh.setPullDownRefreshEnable(true);
        }
        bgaRefresh.setRefreshViewHolder(RecyclerViewHolderFactory.createRefreshViewHolder(context, false));
        // Pulling down reloads the current WebView page; load-more returns false, declining to
        // load more.
        bgaRefresh.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                webView.reload();
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                return false;
            }
        });

        // The RootView refresh button reloads the WebView just as pull-to-refresh does.
        rootView.refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                webView.reload();
            }
        });
        webView.setCallback(new ObservableWebview.Callback() {
            @Override
            public void onScrolled(int mEvent) {

            }
        });

        // initWebView runs before loadPage so the clients, settings and bridge are in place when
        // the first address loads.
        initWebView();

        loadPage();
    }

    private void initWebView() {
        // Both clients receive the refresh layout and RootView; the chrome client is the inner
        // class that also handles fullscreen views and copies page titles into the navigation bar.
        BaseWebViewClient webViewClient = new BaseWebViewClient(this, bgaRefresh, webView, rootView);
        MyWebChromeClient chromeClient = new MyWebChromeClient(this, bgaRefresh, webView, rootView);
        WebSettingsFactory.createDefaultSettings(context, webView, chromeClient, webViewClient);
        // Page scripts reach JScriptObject's bridge methods as window.stub.
        webView.addJavascriptInterface(new JScriptObject(this, webView), "stub");
    }

    private void loadInviteUrl() {
        // The page's own address stays as given: its % signs are escaped for the format, and a second run adds the parameters once.
        String inviteUrl = url.replace("%", "%%");
        if (url.contains("?")) {
            inviteUrl += "&inviter=%d&t=%s";
        } else {
            inviteUrl += "?inviter=%d&t=%s";
        }
        String loadUrl = String.format(inviteUrl, TTApplication.getUserId(context), TTApplication.getUserToken(context));
        webView.loadUrl(loadUrl, TTApplication.getRequestHeaders(context));
    }

    private void loadPage() {
        // Only addresses containing "app-invite" get the user parameters; any other address, or an
        // empty one, is loaded as given.
        if (!TextUtils.isEmpty(url) && url.contains("app-invite")) {
            // service token为空表示未登录，否则已登录
            if (TextUtils.isEmpty(TTApplication.getUserToken(context))) {
                // Logged out: the page loads without parameters first, and the login dialog
                // reloads it through loadInviteUrl once login succeeds.
                webView.loadUrl(url, TTApplication.getRequestHeaders(context));
                LogUtil.logDebug("webview-loadUrl---", url);

                Dialog dialog = new LoginDialog(context, new LoginDialog.LoginSuccessListener() {
                    @Override
                    public void onLoginSuccess() {
                        loadInviteUrl();
                    }
                });
                // The dialog is skipped while the activity is finishing, leaving the parameterless
                // page loaded.
                if (!isFinishing()) {
                    dialog.show();
                }
            } else {
                loadInviteUrl();
            }
        } else {
            webView.loadUrl(url, TTApplication.getRequestHeaders(context));
            LogUtil.logDebug("webview-loadUrl---", url);
        }
    }

    @Override
    protected int getLayoutId() { return R.layout.activity_web_container_title; }

    @Override
    protected void handleEvent(Event event) {
        super.handleEvent(event);
        switch (event.getCode()) {
            case 5:
                if (webView != null) {
                    webView.reload();
                }
                break;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                // 成功
                ToastUtil.showToastOnUiThread(context, "分享成功");
            }
            break;
            case 2: {
                // 失败
                ToastUtil.showToastOnUiThread(context, "分享失败");
            }
            break;
            case 3: {
                // 取消
                ToastUtil.showToastOnUiThread(context, "取消分享");
            }
            break;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // Walks back through WebView history first; only when none is left is the WebView
        // destroyed and the activity closed.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            webView.destroy();
            // When opened from LaunchActivity, MainActivity is started before this activity
            // finishes, so leaving lands on it.
            if (fromSource != null && fromSource.equals(LaunchActivity.class.getSimpleName())) {
                Intent intent = new Intent(context, MainActivity.class);
                startActivity(intent);
            }
            super.onBackPressed();
        }
    }

    /**
     * Shows a page's fullscreen custom view, such as HTML5 video, inside RootView in landscape and
     * restores the refresh layout in portrait; customView is non-null exactly while one is
     * showing.
     */
    private class MyWebChromeClient extends BaseWebChromeClient {

        private View customView;
        private WebChromeClient.CustomViewCallback customViewCallback;

        public MyWebChromeClient(Activity activity, @NotNull BGARefreshLayout bgaRefreshLayout, WebView webview, RootView rootView) {
            super(activity, bgaRefreshLayout, webview, rootView);
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            super.onShowCustomView(view, callback);

            // A second request while one view is showing is refused at once by telling the page
            // its view was hidden.
            if (customView != null) {
                callback.onCustomViewHidden();
                return;
            }

            customView = view;
            // The custom view sits on top of RootView with error and empty views hidden and the
            // refresh layout, which holds the web content, gone.
            rootView.addView(view);
            rootView.setErrorViewVisible(false);
            rootView.setEmptyViewVisible(false, "");
            customViewCallback = callback;
            bgaRefresh.setVisibility(View.GONE);
            // Landscape is forced here and portrait in onHideCustomView; onConfigurationChanged
            // pairs each orientation with its fullscreen flags.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        @Override
        public void onHideCustomView() {
            rootView.setErrorViewVisible(false);
            rootView.setEmptyViewVisible(false, "");
            bgaRefresh.setVisibility(View.VISIBLE);

            // The restore steps above run even when nothing is showing; only removal, the callback
            // and the orientation change need a current view.
            if (customView == null) {
                return;
            }
            customView.setVisibility(View.GONE);
            rootView.removeView(customView);
            // The page is told its view is hidden before customView is cleared, which reopens the
            // slot for the next onShowCustomView.
            customViewCallback.onCustomViewHidden();
            customView = null;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            super.onHideCustomView();
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            // Every title the page reports replaces the navigation bar title.
            navigation_bar.setTitle(title);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape switches the window to fullscreen and portrait forces it out of fullscreen;
        // other orientations leave the flags as they are.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
        }
    }

    private class JScriptObject extends BaseJSObject {

        private JScriptObject(Activity activity, WebView webView) {
            super(activity, webView);
        }

        @JavascriptInterface
        public void sharedPullNewPersonActivity(final String sharedUrl) {
            // Bridge calls arrive on the WebView's bridge thread; the dialogs are made and shown on the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // service token为空表示未登录，否则已登录
                    if (TextUtils.isEmpty(TTApplication.getUserToken(context))) {
                        new LoginDialog(context, new LoginDialog.LoginSuccessListener() {
                            @Override
                            public void onLoginSuccess() {
                                // Reloads through loadInviteUrl whatever url holds, adding inviter
                                // and token.
                                loadInviteUrl();
                            }
                        }).show();
                        return;
                    }
                    shareUrl = sharedUrl + "&userid=" + TTApplication.getUserId(context)
                            + "&avatar=" + URLEncoder.encode(TTApplication.getUserAvatar(context)) + "&username="
                            + URLEncoder.encode(TTApplication.getUserInfo(context).nickName);
                    showShareDialog();
                }
            });
        }

        @JavascriptInterface
        @Override
        public void tranferLogIn() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (TextUtils.isEmpty(TTApplication.getUserToken(activity))) {
                        LoginDialog loginDialog = new LoginDialog(activity, new LoginDialog.LoginSuccessListener() {
                            @Override
                            public void onLoginSuccess() {
                                // From LaunchActivity a successful login reloads in place; from
                                // any other source the activity closes.
                                if (fromSource != null && fromSource.equals(LaunchActivity.class.getSimpleName())) {
                                    webView.reload();
                                } else {
                                    finish();
                                }
                            }
                        });
                        loginDialog.setCancelLoginListener(new LoginDialog.onCancleLoginListener() {
                            @Override
                            public void onLoginCancelled() {
                                // Cancelling from LaunchActivity keeps the page open; any other
                                // source closes it.
                                if (fromSource != null && fromSource.equals(LaunchActivity.class.getSimpleName())) {

                                } else {
                                    finish();
                                }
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
        // The error is logged only after its code-2 message is posted.
        LogUtil.logDebug("onError", throwable.toString());
    }

    @Override
    public void onCancel(Platform platform, int i) {
        Message msg = new Message();
        msg.what = 3;
        UIHandler.sendMessage(msg, this);
    }

    // 显示分享平台选择框
    private void showShareDialog() {
        // Type codes map to targets: 17 shareToWechat, 34 shareToWechatMoments, 51 shareToQq, 68
        // shareToQZone, 85 shareToSinaWeibo; 102 only shows a not-supported toast, and any other
        // code does nothing.
        IAlertShareDialog dialog = new IAlertShareDialog(activity,
                R.style.CustomAlertDialogBackground, new IAlertShareDialog.IShareListener() {
            @Override
            public void onShare(int type) {
                switch (type) {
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
                        shareToQZone();
                        break;
                    case 85:
                        shareToSinaWeibo();
                        break;
                    case 102:
                        ToastUtil.showToastOnUiThread(context, "不支持复制链接");
                        break;
                }
            }
        });
        dialog.show();
    }

    //微信
    private void shareToWechat() {

        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_WEBPAGE);//非常重要：一定要设置分享属性
        sp.setTitle("邀请好友得礼包");
        sp.setText(getString(R.string.invite_new_content));
        if (shareUrl.contains("?")) {
            shareUrl = shareUrl + "&ch=wx&shared=1&type=9";
        } else {
            shareUrl = shareUrl + "?ch=wx&shared=1&type=9";
        }
        sp.setUrl(shareUrl);
        sp.setImageUrl("http://img.share.example/android-logo2.png");

        // The platform reports back to this activity through onComplete, onError or onCancel.
        Platform platform = ShareSDK.getPlatform(Wechat.NAME);
        platform.setPlatformActionListener(WebContainerTitleActivity.this); // 设置分享事件回调
        platform.share(sp);
    }

    /**
     * Same steps as shareToWechat, but with channel wxq and the WechatMoments platform.
     */
    private void shareToWechatMoments() {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_WEBPAGE);//非常重要：一定要设置分享属性
        sp.setTitle("邀请好友得礼包");
        sp.setText(getString(R.string.invite_new_content));
        if (shareUrl.contains("?")) {
            shareUrl = shareUrl + "&ch=wxq&shared=1&type=9";
        } else {
            shareUrl = shareUrl + "?ch=wxq&shared=1&type=9";
        }
        sp.setUrl(shareUrl);
        sp.setImageUrl("http://img.share.example/android-logo2.png");

        Platform platform = ShareSDK.getPlatform(WechatMoments.NAME);
        platform.setPlatformActionListener(WebContainerTitleActivity.this); // 设置分享事件回调
        platform.share(sp);
    }

    //qq好友
    private void shareToQq() {

        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle("邀请好友得礼包");
        if (shareUrl.contains("?")) {
            shareUrl = shareUrl + "&ch=qq&shared=1&type=9";
        } else {
            shareUrl = shareUrl + "?ch=qq&shared=1&type=9";
        }
        sp.setTitleUrl(shareUrl); // 标题的超链接
        sp.setText(getString(R.string.invite_new_content));
        sp.setImageUrl("http://img.share.example/android-logo2.png");

        Platform platform = ShareSDK.getPlatform(QQ.NAME);
        platform.setPlatformActionListener(this); // 设置分享事件回调
        // 执行图文分享
        platform.share(sp);

    }

    //qq空间
    private void shareToQZone() {
        // Same shape as shareToQq, with channel qz and the QZone platform.
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle("邀请好友得礼包");
        if (shareUrl.contains("?")) {
            shareUrl = shareUrl + "&ch=qz&shared=1&type=9";
        } else {
            shareUrl = shareUrl + "?ch=qz&shared=1&type=9";
        }
        sp.setTitleUrl(shareUrl); // 标题的超链接
        sp.setText(getString(R.string.invite_new_content));
        sp.setImageUrl("http://img.share.example/android-logo2.png");

        Platform platform = ShareSDK.getPlatform(QZone.NAME);
        platform.setPlatformActionListener(this); // 设置分享事件回调
        // 执行图文分享
        platform.share(sp);
    }

    //新浪微博
    private void shareToSinaWeibo() {
        // The tagged address is shortened first, and the Weibo share runs only from the short-URL
        // response, carrying the link inside its text.
        final Platform.ShareParams sp = new Platform.ShareParams();

        if (shareUrl.contains("?")) {
            shareUrl = shareUrl + "&ch=wb&shared=1&type=9";
        } else {
            shareUrl = shareUrl + "?ch=wb&shared=1&type=9";
        }

        String shortUrlService = "https://api.t.sina.com.cn/short_url/shorten.json?source=YOUR_WEIBO_APP_KEY&url_long={0}";
        // The long address is URL-encoded so its own ? and & stay inside the url_long parameter;
        // MessageFormat then puts it in place of {0}.
        String encodeUrl = URLEncoder.encode(shareUrl);
        String requestUrl = MessageFormat.format(shortUrlService, encodeUrl);
        // enqueue returns at once and the callback fills sp later, which is why sp is final.
        Call<List<ShortUrlModel>> call = Api.getRetrofitService().getShortUrl(requestUrl);
        call.enqueue(new Callback<List<ShortUrlModel>>() {
            @Override
            public void onFailure(Call<List<ShortUrlModel>> call, Throwable t) {
                t.printStackTrace();
                ToastUtil.showToastOnUiThread(context, "获取短链接失败");
            }

            @Override
            public void onResponse(Call<List<ShortUrlModel>> call, Response<List<ShortUrlModel>> response) {
                if (response.isSuccessful()) {
                    List<ShortUrlModel> shortUrls = response.body();
                    // A missing or empty list ends with no share and no toast; only the first
                    // entry's url_short is used.
                    if (shortUrls != null && shortUrls.size() > 0) {
                        ShortUrlModel shortUrl = shortUrls.get(0);
                        // The short link is appended to the promotional text; no title or URL
                        // field is set for this platform.
                        sp.setText("【分享自@示例应用】 " + getString(R.string.invite_new_content) + shortUrl.url_short);
                        sp.setImageUrl("http://img.share.example/android-logo2.png");

                        Platform platform = ShareSDK.getPlatform(SinaWeibo.NAME);
                        platform.setPlatformActionListener(WebContainerTitleActivity.this); // 设置分享事件回调
                        // 执行图文分享
                        platform.share(sp);
                    }
                } else {
                    // A non-success HTTP status shows the same failure toast as a network failure
                    // in onFailure.
                    ToastUtil.showToastOnUiThread(context, "获取短链接失败");
                }

            }
        });
    }
}
