/*
 * Hosts a web page in an ObservableWebview with pull-to-refresh, a floating navigation bar that
 * follows the scroll offset, full-screen video support and a JavaScript bridge named "stub". The
 * address arrives in the "audio" extra, set either by fetchAndOpen after a server lookup or by
 * openWebContainer directly. initViews wires the views before loadPageOrLogin loads the page, and
 * invite pages need a logged-in user and get the inviter id and token appended. For sharing,
 * shareUrl is built from page content and user details, each platform method adds its channel
 * parameters, and ShareSDK results return through UIHandler to handleMessage as toasts.
 */
package com.fentanix.app.homepage.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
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
import com.fentanix.app.common.utils.JsonUtil;
import com.fentanix.app.common.utils.LogUtil;
import com.fentanix.app.common.utils.ToastUtil;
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
import com.fentanix.app.v1.common.widget.NavigationFloat;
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
 * 打开webview
 */
public class WebContainerActivity extends TTBaseActivity implements PlatformActionListener, Handler.Callback{

    @BindView(R.id.refresh_layout)
    BGARefreshLayout bgaRefresh;

    @BindView(R.id.root_view)
    RootView rootView;

    @BindView(R.id.navigation)
    NavigationFloat navi;

    @BindView(R.id.webView)
    ObservableWebview webView;

    /**
     * url
     */
    private String url;
    /**
     * from
     */
    private String from;

    /**
     * Null until the bridge's sharedPullNewPersonActivity fills it for a logged-in user. Each
     * shareTo method appends its channel parameters and writes the longer address back here.
     */
    private String shareUrl;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_back_share;
    }

    /**
     * Requests url with a GET and opens this activity with the "url" field of the response data. A
     * progress dialog covers the request and is dismissed on both success and error. A status
     * other than 200 shows the server's message, and an empty address shows a toast instead of
     * opening.
     */
    public static void fetchAndOpen(final Activity activity, String url, final String from) {
        DialogUtils.showProgress(activity);
        TTRequest request = new TTRequest(activity, url, Request.Method.GET, null, new TTResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                DialogUtils.dismissProgress();
                TTBaseResponse baseResponse = new TTBaseResponse(response);
                if (baseResponse.getStatusCode() == 200) {
                    // This local url shadows the parameter, so the intent carries the address from
                    // the response, not the one that was requested.
                    String url = JsonUtil.getString(baseResponse.getData(), "url");
                    Intent intent = new Intent(activity, WebContainerActivity.class);
                    // The address goes under "audio" because initViews reads it from that key.
                    intent.putExtra("audio", url);
                    if (!TextUtils.isEmpty(from)) {
                        intent.putExtra("from", from);
                    }
                    if (TextUtils.isEmpty(url)) {
                        ToastUtil.showToastOnUiThread(activity, "数据为空，请刷新重试");
                    } else {
                        activity.startActivity(intent);
                    }
                } else {
                    ToastUtil.showToastOnUiThread(activity, baseResponse.getStatusMessage());
                }

            }

            @Override
            public void onErrorResponse(VolleyError error) {
                DialogUtils.dismissProgress();
                error.printStackTrace();
                ToastUtil.showToastOnUiThread(activity, error.getLocalizedMessage());
            }
        });
        request.send();
    }

    /**
     * Same launch as fetchAndOpen without the network step. An empty url only shows a toast, and
     * an empty from is left out, so the field stays null in initViews.
     */
    public static void openWebContainer(Context context, String url, String from) {
        Intent intent = new Intent(context, WebContainerActivity.class);
        intent.putExtra("audio", url);
        if (!TextUtils.isEmpty(from)) {
            intent.putExtra("from", from);
        }
        if (TextUtils.isEmpty(url)) {
            ToastUtil.showToastOnUiThread(context, "数据为空，请刷新重试");
        } else {
            context.startActivity(intent);
        }
    }

    @Override
    protected void initViews() {
        this.url = getIntent().getStringExtra("audio");
        this.from = getIntent().getStringExtra("from");
        navi.setRightImageVisible(false);

        // Pull-down refresh is off only for "from_customer_service"; any other value, including
        // null, turns it on.
        if (this.from != null && "from_customer_service".equals(from)) {
            bgaRefresh.setPullDownRefreshEnable(false);
        } else {
            bgaRefresh.setPullDownRefreshEnable(true);
        }
        bgaRefresh.setRefreshViewHolder(RecyclerViewHolderFactory.createRefreshViewHolder(context, false));
        // Pulling down reloads the page. Returning false from the load-more hook reports that
        // there is nothing more to load.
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
        // 刷新按钮的点击
        rootView.refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webView.reload();
            }
        });

        webView.setCallback(new ObservableWebview.Callback() {
            @Override
            public void onScrolled(int scrollY) {
                // Each scroll passes the vertical offset to the floating navigation bar.
                navi.setScrollHeight(scrollY);
            }
        });

        // The clients and the bridge must be in place before loadPageOrLogin starts the first
        // load; otherwise that load would run without them.
        initWebView();

        loadPageOrLogin();
    }

    /**
     * 分享到微信朋友圈
     */
    private void shareToWechatMoments() {
        Platform.ShareParams wechatParams = new Platform.ShareParams();
        wechatParams.setShareType(Platform.SHARE_WEBPAGE);
        wechatParams.setTitle("邀请好友得礼包");
        wechatParams.setText(getString(R.string.invite_new_content));
        if (shareUrl.contains("?")) {
            shareUrl = shareUrl + "&ch=wxq&shared=1&type=9";
        } else {
            shareUrl = shareUrl + "?ch=wxq&shared=1&type=9";
        }
        wechatParams.setUrl(shareUrl);
        wechatParams.setImageUrl("http://img.app.example/android-logo.png");
        Platform wechat = ShareSDK.getPlatform(WechatMoments.NAME);
        wechat.setPlatformActionListener(this); // 设置分享事件回调
        wechat.share(wechatParams);
    }

    private class JScriptObject extends BaseJSObject {

        private JScriptObject(Activity activity, WebView webview) {
            super(activity, webview);
        }

        @JavascriptInterface
        public void sharedPullNewPersonActivity(final String content) {
            // Bridge calls arrive on the WebView's bridge thread; the dialogs are made and shown on the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Without a token, the share request becomes a login prompt, and a successful
                    // login loads the invite address. No share dialog opens for that request.
                    if (TextUtils.isEmpty(TTApplication.getUserToken(WebContainerActivity.this.context))) {
                        Dialog dialog = new LoginDialog(WebContainerActivity.this.context, new LoginDialog.LoginSuccessListener() {
                            @Override
                            public void onLoginSuccess() {
                                loadInviteUrl();
                            }
                        });
                        dialog.show();
                    } else {
                        shareUrl = content +
                                "&userid=" + TTApplication.getUserId(WebContainerActivity.this.context) +
                                "&avatar=" + URLEncoder.encode(TTApplication.getUserAvatar(WebContainerActivity.this.context)) +
                                "&username=" + URLEncoder.encode(TTApplication.getUserInfo(WebContainerActivity.this.context).nickName);
                        showShareDialog();
                    }
                }
            });
        }

        @Override
        @JavascriptInterface
        public void tranferLogIn() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Without a token, the outcome depends on from. When opened from
                    // LaunchActivity, a successful login reloads the page and a cancel keeps it;
                    // from anywhere else, both success and cancel finish this activity. With a
                    // token, the page is simply reloaded.
                    if (TextUtils.isEmpty(TTApplication.getUserToken(WebContainerActivity.this.activity))) {
                        Dialog dialog = new LoginDialog(WebContainerActivity.this.activity, new LoginDialog.LoginSuccessListener() {
                            @Override
                            public void onLoginSuccess() {
                                if (WebContainerActivity.this.from != null && WebContainerActivity.this.from.equals(LaunchActivity.class.getSimpleName())) {
                                    WebContainerActivity.this.webView.reload();
                                } else {
                                    WebContainerActivity.this.finish();
                                }
                            }
                        });
                        ((LoginDialog) dialog).setCancelLoginListener(new LoginDialog.onCancleLoginListener() {
                            @Override
                            public void onLoginCancelled() {
                                if (WebContainerActivity.this.from == null || !WebContainerActivity.this.from.equals(LaunchActivity.class.getSimpleName())) {
                                    WebContainerActivity.this.finish();
                                }
                            }
                        });
                        dialog.show();
                    } else {
                        WebContainerActivity.this.webView.reload();
                    }
                }
            });
        }
    }

    /**
     * 初始化webview
     */
    private void initWebView() {
        // Both clients get the refresh layout, web view and root view; the settings factory
        // installs them together with the default web settings.
        BaseWebViewClient mWebViewClient = new BaseWebViewClient(this, bgaRefresh, webView, rootView);
        MyWebChromeClient mWebChromeClient = new MyWebChromeClient(this, bgaRefresh, webView, rootView);
        WebSettingsFactory.createDefaultSettings(context, webView, mWebChromeClient, mWebViewClient);
        // Page script reaches JScriptObject as window.stub, e.g. stub.tranferLogIn().
        webView.addJavascriptInterface(new JScriptObject(this, webView), "stub");
    }


    /**
     * 个性定制WebChromeClient
     */
    private class MyWebChromeClient extends BaseWebChromeClient {
        /**
         * 全屏时显示的View
         */
        private View customView;
        /**
         * The WebView's callback for the current full-screen view; it must be told when that view
         * is taken down.
         */
        private CustomViewCallback customViewCallback;

        public MyWebChromeClient(Activity activity, @NotNull BGARefreshLayout refreshLayout, WebView webView, RootView rootView) {
            super(activity, refreshLayout, webView, rootView);
        }

        // 当webview从全屏切回正常
        @Override
        public void onHideCustomView() {
            // The page views are restored before the null check, so they come back even when no
            // custom view is showing.
            WebContainerActivity.this.rootView.setErrorViewVisible(false);
            WebContainerActivity.this.rootView.setBlankViewWithText(false, "");
            WebContainerActivity.this.bgaRefresh.setVisibility(View.VISIBLE);
            WebContainerActivity.this.navi.setVisibility(View.VISIBLE);

            if (customView == null) {
                return;
            }
            customView.setVisibility(View.GONE);
            // 移除全屏View并且销毁
            WebContainerActivity.this.rootView.removeView(customView);
            // The WebView is notified after the view is removed. Clearing customView afterwards
            // lets the next onShowCustomView through.
            customViewCallback.onCustomViewHidden();
            customView = null;
            //恢复竖屏
            WebContainerActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            super.onHideCustomView();
        }

        // 当webview加载全屏时
        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            super.onShowCustomView(view, callback);
            // 如果已有全屏View，则直接通知隐藏并返回
            if (customView != null) {
                callback.onCustomViewHidden();
                return;
            }
            customView = view;
            // The full-screen view goes into rootView while the refresh layout and navigation bar
            // are hidden. When the landscape configuration arrives, onConfigurationChanged sets
            // the full-screen window flags.
            WebContainerActivity.this.rootView.addView(view);
            WebContainerActivity.this.rootView.setErrorViewVisible(false);
            WebContainerActivity.this.rootView.setBlankViewWithText(false, "");
            customViewCallback = callback;
            WebContainerActivity.this.bgaRefresh.setVisibility(View.GONE);
            WebContainerActivity.this.navi.setVisibility(View.GONE);
            //横屏显示
            WebContainerActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            // The page title becomes the navigation bar title; super is not called.
            WebContainerActivity.this.navi.setTitle(title);
        }
    }

    /**
     * 加载会员邀请的url
     */
    private void loadInviteUrl() {
        // The page's own address stays as given: its % signs are escaped for the format, and a second run adds the parameters once.
        String inviteUrl = url.replace("%", "%%");
        if (url.contains("?")) {
            inviteUrl = inviteUrl + "&inviter=%d&t=%s";
        } else {
            inviteUrl = inviteUrl + "?inviter=%d&t=%s";
        }
        // The request headers go with this load, as with every other load in this activity.
        webView.loadUrl(String.format(inviteUrl, TTApplication.getUserId(context), TTApplication.getUserToken(context)), TTApplication.getRequestHeaders(context));
    }

    @Override
    public void onBackPressed() {
        // Back first walks the page history. Only when no history is left is the WebView destroyed
        // and the activity closed.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            webView.destroy();
            // When from equals LaunchActivity's simple name, MainActivity is started before this
            // activity closes.
            if (from != null && from.equals(LaunchActivity.class.getSimpleName())) {
                startActivity(new Intent(context, MainActivity.class));
            }
            super.onBackPressed();
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // what is 1, 2 or 3, as set by onComplete, onError and onCancel; any other value is
        // ignored. Returning false also lets the handler's own handleMessage run.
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
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Portrait clears full screen so the status bar shows again. Landscape, which
        // onShowCustomView requests for video, hides the status bar.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_PORTRAIT:

                //显示状态
                WebContainerActivity.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                WebContainerActivity.this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                WebContainerActivity.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                WebContainerActivity.this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
        }
    }

    @Override
    public void onCancel(Platform arg0, int arg1) {
        // Each ShareSDK result posts its message code to UIHandler with this activity as the
        // callback, so the toast comes from handleMessage.
        Message msg = new Message();
        msg.what = 3;

        UIHandler.sendMessage(msg,this);
    }

    @Override
    public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
        Message msg = new Message();
        msg.what = 1;

        UIHandler.sendMessage(msg,this);
    }

    @Override
    public void onError(Platform arg0, int arg1, Throwable arg2) {
        Message msg = new Message();
        msg.what = 2;

        UIHandler.sendMessage(msg,this);
        LogUtil.logDebug("onError", arg2.toString());
    }


    /**
     * 显示分享弹窗
     */
    private void showShareDialog() {
        // Each listed id selects one shareTo method, and 102 only reports that copying the link is
        // not supported. Other ids do nothing.
        IAlertShareDialog shareDialog = new IAlertShareDialog(activity, R.style.CustomAlertDialogBackground, new IAlertShareDialog.IShareListener() {
            @Override
            public void onShare(int shareId) {
                switch (shareId) {
                    case 17: {
                        shareToWechat();
                    }
                    break;
                    case 34: {
                        shareToWechatMoments();
                    }
                    break;
                    case 51: {
                        WebContainerActivity.this.shareToQq();
                    }
                    break;
                    case 68: {
                        shareToQZone();
                    }
                    break;
                    case 85: {
                        shareToSinaWeibo();
                    }
                    break;
                    case 102: {
                        ToastUtil.showToastOnUiThread(context, "不支持复制链接");
                    }
                    break;
                }
            }
        });
        shareDialog.show();
    }

    /**
     * 分享到微信
     */
    private void shareToWechat() {
        Platform.ShareParams wechatParams = new Platform.ShareParams();
        wechatParams.setShareType(Platform.SHARE_WEBPAGE);
        wechatParams.setTitle("邀请好友得礼包");
        wechatParams.setText(getString(R.string.invite_new_content));
        // Same as shareToWechatMoments except that the channel value is wx.
        if (shareUrl.contains("?")) {
            shareUrl = shareUrl + "&ch=wx&shared=1&type=9";
        } else {
            shareUrl = shareUrl + "?ch=wx&shared=1&type=9";
        }
        wechatParams.setUrl(shareUrl);
        wechatParams.setImageUrl("http://img.app.example/android-logo.png");
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        wechat.setPlatformActionListener(this); // 设置分享事件回调
        wechat.share(wechatParams);
    }

    /**
     * 分享到新浪微博
     */
    private void shareToSinaWeibo() {
        // For Weibo, the link goes inside the text rather than into a URL field, so the long
        // address is first shortened through Sina's short_url service. The params are final so the
        // response callback can fill them.
        final Platform.ShareParams wechatParams = new Platform.ShareParams();
        if (shareUrl.contains("?")) {
            shareUrl = shareUrl + "&ch=wb&shared=1&type=9";
        } else {
            shareUrl = shareUrl + "?ch=wb&shared=1&type=9";
        }
        // The long address is URL-encoded before it is placed in the url_long parameter.
        Call<List<ShortUrlModel>> call = Api.getRetrofitService().getShortUrl(MessageFormat.format("https://api.t.sina.com.cn/short_url/shorten.json?source=YOUR_WEIBO_APP_KEY&url_long={0}", URLEncoder.encode(shareUrl)));
        call.enqueue(new Callback<List<ShortUrlModel>>() {
            @Override
            public void onResponse(Call<List<ShortUrlModel>> call, Response<List<ShortUrlModel>> response) {
                if (response.isSuccessful()) {
                    List<ShortUrlModel> body = response.body();
                    // Only the first returned entry is used. A null or empty body ends here with
                    // neither a share nor a toast.
                    if (body != null && body.size() > 0) {
                        ShortUrlModel model = body.get(0);
                        wechatParams.setText("【分享自@示例应用】 " + getString(R.string.invite_new_content) + model.url_short);
                        wechatParams.setImageUrl("http://img.app.example/android-logo.png");
                        Platform wechat = ShareSDK.getPlatform(SinaWeibo.NAME);
                        wechat.setPlatformActionListener(WebContainerActivity.this); // 设置分享事件回调
                        wechat.share(wechatParams);
                    }
                } else {
                    // A non-success status and a network failure both show the same toast.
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
     * 分享到QZone
     */
    private void shareToQZone() {
        Platform.ShareParams qZoneParams = new Platform.ShareParams();
        qZoneParams.setTitle("邀请好友得礼包");
        // QZone, like QQ, takes the link as the title's hyperlink; the channel value here is qz,
        // and in shareToQq it is qq.
        if (shareUrl.contains("?")) {
            shareUrl = shareUrl + "&ch=qz&shared=1&type=9";
        } else {
            shareUrl = shareUrl + "?ch=qz&shared=1&type=9";
        }
        qZoneParams.setTitleUrl(shareUrl); // 标题的超链接
        qZoneParams.setText(getString(R.string.invite_new_content));
        qZoneParams.setImageUrl("http://img.app.example/android-logo.png");
        Platform qzone = ShareSDK.getPlatform(QZone.NAME);
        qzone.setPlatformActionListener(this); // 设置分享事件回调
        qzone.share(qZoneParams);
    }
    /**
     * 分享QQ
     */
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
        sp.setImageUrl("http://img.app.example/android-logo.png");
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        qq.setPlatformActionListener(this);
        qq.share(sp);
    }


    /**
     * 加载页面；邀请页未登录时先弹出登录框，登录后带上邀请参数重新加载
     */
    private void loadPageOrLogin() {

        // Only addresses containing "app-invite" need a login. An empty url skips this check and
        // falls through to the plain load.
        if (!TextUtils.isEmpty(url) && url.contains("app-invite")) {
            if (TextUtils.isEmpty(TTApplication.getUserToken(context))) {
                //加载html文件
                webView.loadUrl(url, TTApplication.getRequestHeaders(context));
                LogUtil.logDebug("webview-loadUrl---", url);
                // Without a token, the plain page loads first and the login dialog sits over it. A
                // successful login reloads the page as the invite address.
                Dialog dialog = new LoginDialog(context, new LoginDialog.LoginSuccessListener() {
                    @Override
                    public void onLoginSuccess() {
                        loadInviteUrl();
                    }
                });
                // No dialog is shown on an activity that is already closing.
                if (!isFinishing()) {
                    dialog.show();
                }
            } else {
                // Already logged in, so the invite address is loaded directly.
                loadInviteUrl();
            }


        } else {
            //加载html文件
            webView.loadUrl(url, TTApplication.getRequestHeaders(context));
            LogUtil.logDebug("webview-loadUrl---", url);

        }

    }


}
