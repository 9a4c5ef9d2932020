/*
 * Hosts a web invitation page and lets that page start social sharing of an invite link. initData
 * picks the page URL, either from the ActLink extra or by adding the user's id, token and activity
 * id to the model's link. It records that URL's host and loads the page, and the web view client
 * injects user JSON into sessionStorage only on pages from that host. The page calls the
 * JavaScript bridge, which builds shareUrl and opens the share dialog, and each dialog choice tags
 * shareUrl with a channel parameter before handing it to ShareSDK. ShareSDK results come back
 * through the PlatformActionListener methods and are routed as messages to handleMessage, which
 * shows a toast.
 */
package com.fentanix.app.v1.personal.activity;

import android.app.Activity;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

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
import com.fentanix.app.common.factory.WebSettingsFactory;
import com.fentanix.app.common.utils.LogUtil;
import com.fentanix.app.common.utils.ToastUtil;
import com.fentanix.app.common.widget.NavigationBar;
import com.fentanix.app.dialog.IAlertShareDialog;
import com.fentanix.app.v1.common.model.ShortUrlModel;
import com.fentanix.app.v1.common.retrofit.Api;
import com.fentanix.app.v1.common.webview.BaseJSObject;
import com.fentanix.app.v1.common.webview.BaseWebViewClient;
import com.fentanix.app.v1.personal.model.InviteActModel;
import com.mob.tools.utils.UIHandler;

import java.net.URLEncoder;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InviteNewActivity extends TTBaseActivity implements PlatformActionListener, Handler.Callback {
    @BindView(R.id.navigation_bar)
    NavigationBar navigationBar;
    @BindView(R.id.web_view)
    WebView webView;
    /**
     * 活动分享链接
     */
    private String shareUrl;
    /**
     * Host of the URL loaded in initData. onPageFinished injects user data only for pages on this
     * host, and link handling is delegated with it. It stays null until initData sets it, and a
     * null value makes the injection check fail.
     */
    private String trustedHost;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_container;
    }

    @Override
    protected void initData() {
        String actLink = getIntent().getStringExtra("ActLink");
        Map<String, String> requestHeaders = TTApplication.getRequestHeaders(context);
        if (TextUtils.isEmpty(actLink)) {
            InviteActModel model = (InviteActModel) getIntent().getSerializableExtra("data");
            Uri.Builder builder = Uri.parse(model.inviterActLink).buildUpon();
            builder.appendQueryParameter("inviter", String.valueOf(TTApplication.getUserId(context)))
                    .appendQueryParameter("t", TTApplication.getUserToken(context))
                    .appendQueryParameter("actAppId", model.inviterActId);
            LogUtil.logError("Uri", builder.toString());
            // Both branches record the host before loading, so onPageFinished has something to
            // compare against when the first page finishes.
            trustedHost = builder.build().getHost();
            webView.loadUrl(builder.toString(), requestHeaders);
        } else {
            trustedHost = Uri.parse(actLink).getHost();
            webView.loadUrl(actLink, requestHeaders);
        }
    }

    @Override
    protected void initViews() {
        // The two client fields are created by field initializers during construction, so they are
        // already non-null when passed here.
        WebSettingsFactory.createDefaultSettings(context, webView, webChromeClient, webViewClient);

        // Exposes the bridge to page scripts under the global name stub, so a page starts sharing
        // by calling stub.sharedPullNewPersonActivity(url).
        webView.addJavascriptInterface(new JavaScriptObject(this, webView), "stub");
    }

    /**
     * Bridge whose annotated methods page JavaScript can call. It writes the outer activity's
     * shareUrl field, which is why it is an inner, non-static class.
     */
    public class JavaScriptObject extends BaseJSObject {

        public JavaScriptObject(Activity activity, WebView webView) {
            super(activity, webView);
        }

        @JavascriptInterface
        public void sharedPullNewPersonActivity(String url) {
            // Appends the user id plus the URL-encoded avatar and nickname, so spaces or & in them
            // cannot split the query. These pieces start with &, so the page's url is expected to
            // carry its own ? already.
            shareUrl = url + "&userid=" + TTApplication.getUserId(context) + "&avatar=" + URLEncoder.encode(TTApplication.getUserAvatar(context)) + "&username=" + URLEncoder.encode(TTApplication.getUserInfo(context).nickName);
            // WebView invokes bridge methods off the main thread, so the dialog is opened through
            // runOnUiThread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showShareDialog();
                }
            });
        }
    }

    /**
     * Each menu id routes to one share method, and an id with no case does nothing. The copy-link
     * id only shows a toast.
     */
    private void showShareDialog() {
        final IAlertShareDialog shareDialog = new IAlertShareDialog(activity, R.style.CustomAlertDialogBackground, new IAlertShareDialog.IShareListener() {
            @Override
            public void onShare(int menuId) {
                switch (menuId) {
                    case 102:
                        // 复制链接
                        ToastUtil.showToastOnUiThread(context, "不支持复制链接");
                        break;
                    case 85:
                        // 微博
                        shareToWeibo();
                        break;
                    case 17:
                        // 微信
                        shareToWechat();
                        break;
                    case 34:
                        // 微信朋友圈
                        shareToWechatMoments();
                        break;
                    case 51:
                        // QQ好友
                        shareToQq();
                        break;
                    case 68:
                        // QQ空间
                        shareToQzone();
                        break;
                }
            }
        });
        shareDialog.show();
    }

    /**
     * Shares to QZone with the qz-tagged URL as the title link, plus a fixed title, text and
     * image.
     */
    private void shareToQzone() {
        Platform.ShareParams params = new Platform.ShareParams();
        params.setTitle("邀请好友得礼包");
        if (shareUrl.contains("?")) {
            shareUrl += "&ch=qz&shared=1";
        } else {
            shareUrl += "?ch=qz&shared=1";
        }
        params.setTitleUrl(shareUrl); // 标题的超链接
        params.setText(getString(R.string.invite_new_content));
        params.setImageUrl("http://img.app.example/android-logo2.png");
        Platform qZone = ShareSDK.getPlatform(QZone.NAME);
        qZone.setPlatformActionListener(this); // 设置分享事件回调
        qZone.share(params);
    }

    /**
     * Unlike the other channels, this sends the wb-tagged long URL to Sina's short-URL endpoint
     * first and shares only once the response arrives. The short link goes inside the post text
     * rather than into a separate URL field.
     */
    private void shareToWeibo() {
        final Platform.ShareParams params = new Platform.ShareParams();
        if (shareUrl.contains("?")) {
            shareUrl += "&ch=wb&shared=1";
        } else {
            shareUrl += "?ch=wb&shared=1";
        }
        // The long URL is URL-encoded so that its own ? and & stay inside the url_long parameter
        // instead of ending it.
        String url = MessageFormat.format("https://api.t.sina.com.cn/short_url/shorten.json?source=YOUR_WEIBO_APP_KEY&url_long={0}", URLEncoder.encode(shareUrl));
        Api.getRetrofitService().getShortUrl(url).enqueue(new Callback<List<ShortUrlModel>>() {
            @Override
            public void onFailure(Call<List<ShortUrlModel>> call, Throwable t) {
                t.printStackTrace();
                ToastUtil.showToastOnUiThread(context, "获取短链接失败");
            }

            @Override
            public void onResponse(Call<List<ShortUrlModel>> call, Response<List<ShortUrlModel>> response) {
                if (response.isSuccessful()) {
                    List<ShortUrlModel> urlModels = response.body();
                    // A successful but missing or empty list ends the share with no message. Only
                    // transport failures and non-2xx responses show the failure toast.
                    if (urlModels == null || urlModels.size() <= 0) {
                        return;
                    }
                    // Only the first short URL in the list is used.
                    params.setText("【分享自@示例应用】 " + getString(R.string.invite_new_content) + urlModels.get(0).url_short);
                    params.setImageUrl("http://img.app.example/android-logo2.png");
                    Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
                    weibo.setPlatformActionListener(InviteNewActivity.this); // 设置分享事件回调
                    // 执行图文分享
                    weibo.share(params);
                } else {
                    ToastUtil.showToastOnUiThread(context, "获取短链接失败");
                }
            }
        });
    }

    /**
     * Shares a link card with a title, text, image and the wx-tagged URL. The share type is set to
     * 4, the same value as in the Moments variant.
     */
    private void shareToWechat() {
        Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.setShareType(4);
        shareParams.setTitle("邀请好友得礼包");
        shareParams.setText(getString(R.string.invite_new_content));
        if (shareUrl.contains("?")) {
            shareUrl += "&ch=wx&shared=1";
        } else {
            shareUrl += "?ch=wx&shared=1";
        }
        shareParams.setUrl(shareUrl);
        shareParams.setImageUrl("http://img.app.example/android-logo2.png");
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        wechat.setPlatformActionListener(this); // 设置分享事件回调
        wechat.share(shareParams);
    }

    /**
     * Does the same as shareToWechat, but tags the URL with ch=wxq and targets the Moments
     * platform.
     */
    private void shareToWechatMoments() {
        Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.setShareType(4);
        shareParams.setTitle("邀请好友得礼包");
        shareParams.setText(getString(R.string.invite_new_content));
        if (shareUrl.contains("?")) {
            shareUrl += "&ch=wxq&shared=1";
        } else {
            shareUrl += "?ch=wxq&shared=1";
        }
        shareParams.setUrl(shareUrl);
        shareParams.setImageUrl("http://img.app.example/android-logo2.png");
        Platform wechatMoments = ShareSDK.getPlatform(WechatMoments.NAME);
        wechatMoments.setPlatformActionListener(this); // 设置分享事件回调
        wechatMoments.share(shareParams);
    }

    /**
     * Does the same as shareToQzone, but with ch=qq. The URL goes in the title link, not in
     * setUrl.
     */
    private void shareToQq() {
        Platform.ShareParams params = new Platform.ShareParams();
        params.setTitle("邀请好友得礼包");
        if (shareUrl.contains("?")) {
            shareUrl += "&ch=qq&shared=1";
        } else {
            shareUrl += "?ch=qq&shared=1";
        }
        params.setTitleUrl(shareUrl); // 标题的超链接
        params.setText(getString(R.string.invite_new_content));
        params.setImageUrl("http://img.app.example/android-logo2.png");
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        qq.setPlatformActionListener(this); // 设置分享事件回调
        // 执行图文分享
        qq.share(params);
    }

    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Injection happens only when the finished page's host equals the recorded host. A
            // null url, a null recorded host or a page on another host skips it. This runs on
            // every finished load, so navigating back to the host injects again.
            if (trustedHost != null && url != null && trustedHost.equals(Uri.parse(url).getHost())) {
                injectUserContent();
            }
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
            // Any load with a certificate error is cancelled rather than continued, so such a page
            // stays unloaded.
            handler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // The decision is delegated along with the recorded host. The returned boolean tells
            // WebView whether to skip its own loading of the url.
            return BaseWebViewClient.loadOnHost(InviteNewActivity.this, webView, trustedHost, url);
        }
    };

    private WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            // Copies each page's document title into the navigation bar, so the bar changes as the
            // user navigates.
            navigationBar.setTitle(title);
        }

    };
    /**
     * Stores the user JSON in the page's sessionStorage under the key userContent, where page
     * scripts can read it.
     */
    public void injectUserContent() {
        String content = TTApplication.buildH5UserJson(context);
        // A null result skips escaping and reaches the script as the text null. Backslashes are
        // doubled before quotes are escaped, so a'b\ becomes a\'b\\. The reverse order would turn
        // the added \' into \\' and close the string early.
        if (content != null) {
            // 转义后放入单引号的 JavaScript 字符串
            content = content.replace("\\", "\\\\").replace("'", "\\'");
        }
        // evaluateJavascript is available from KitKat on. Older versions run the same statement
        // through a javascript: URL.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.evaluateJavascript("window.sessionStorage.setItem('userContent','" + content + "');", null);
        } else {
            webView.loadUrl("javascript:sessionStorage.setItem('userContent','" + content + "');");
        }
    }


    /**
     * The three ShareSDK callbacks become messages for handleMessage: 1 for complete, 2 for error
     * and 3 for cancel.
     */
    @Override
    public void onCancel(Platform platform, int i) {
        Message msg = new Message();
        msg.what = 3;

        UIHandler.sendMessage(msg, this);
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
        // The message is queued before logging. The throwable must be non-null, or this line
        // throws.
        LogUtil.logError("onError", throwable.toString());
    }

    /**
     * Maps the codes set by the three callbacks to toasts, and ignores any other what value.
     */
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

        // Returning false reports the message as not consumed.
        return false;
    }
}
