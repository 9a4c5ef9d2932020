/*
 * Shows one discover activity's detail page. The activity id comes from the "data" extra or from a
 * link's query string, a DiscoverDetailPresenter fetches the detail, and showDetail loads its
 * pageUrl into the web view and sets the attend button's state. The fetched model is kept in
 * detail, which the share methods, the JavaScript bridge and the page-finished hook all read, so
 * they depend on showDetail having run. Sharing goes through ShareSDK platforms whose listener
 * callbacks post messages that handleMessage turns into toasts. The detail reloads on every
 * resume, on pull-to-refresh, from the error view's retry button and after a login.
 */
package com.fentanix.app.v1.discover.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.RelativeLayout;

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
import com.fentanix.app.v1.discover.model.DiscoverListModel;
import com.fentanix.app.v1.home.activity.LaunchActivity;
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
 * Acts at once as the MVP view for the presenter, as the ShareSDK listener for every share channel
 * and as the Handler.Callback that shows share results.
 */
public class DiscoverDetailActivity extends TTBaseActivity implements PlatformActionListener, Handler.Callback, DiscoverDetailConstract.View {

    /**
     * The message codes come from the share listener: 0x01 is posted by onComplete (success
     * toast), 0x02 by onError (failure toast) and 0x03 by onCancel (cancel toast).
     */
    private final static int MSG_ACTION_CCALLBACK = 0x01;
    private final static int MSG_CLICK_RIGHT_BUTTON = 0x02;
    private final static int MSG_SEND_TO_QQ = 0x03;
    @BindView(R.id.bga_refresh)
    BGARefreshLayout bgaRefresh; //刷新容器
    @BindView(R.id.rootview)
    RootView rootView; //错误界面
    @BindView(R.id.attend_btn)
    TTTextView attendBtn;
    @BindView(R.id.confirm_layout)
    RelativeLayout confirmLayout;
    @BindView(R.id.webview)
    ObservableWebview webView;
    @BindView(R.id.title_root)
    NavigationFloat navi;
    /**
     * Id of the activity being shown, passed unchanged to loadDetail; it is -1 when neither the
     * extra nor the link supplies one.
     */
    private long activityId;
    /**
     * Assigned through setPresenter when DiscoverDetailPresenter's constructor runs in initData,
     * and null before that.
     */
    private DiscoverDetailConstract.Presenter presenter;
    /**
     * Holds the "from" extra, which is only compared with LaunchActivity's simple name in
     * onBackPressed.
     */
    private String fromSource;
    /**
     * The last model passed to showDetail; it stays null until the first successful load and is
     * replaced on every reload.
     */
    DiscoverListModel detail;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_discover_webview;
    }

    /***
     * 启动DiscoverDetailActivity的入口方法
     */
    public static void start(Context context, long activityId) {
        // The id goes under "data", the key initData reads with getLongExtra, so it must stay a
        // long.
        Intent intent = new Intent(context, DiscoverDetailActivity.class);
        intent.putExtra("data", activityId);
        context.startActivity(intent);
    }


    @OnClick({R.id.attend_btn})
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.attend_btn: //参加活动
                // With no stored token the user is asked to log in first. A successful login
                // reloads the detail so the button reflects this user's joined state, and this tap
                // ends there without opening the attend screen.
                if (StringUtil.isNullOrBlank(TTApplication.getUserToken(context))) {
                    new LoginDialog(context, new LoginDialog.LoginSuccessListener() {
                        @Override
                        public void onLoginSuccess() {
                            loadData();
                        }
                    }).show();
                    return;
                }
                // Passes the same id under "data"; when the user comes back, onResume reloads and
                // the button can switch to the joined state.
                Intent attendIntent = new Intent(context, AttendActActivity.class);
                attendIntent.putExtra("data", activityId);
                startActivity(attendIntent);
                break;
        }
    }


    @Override
    protected void initData() {
        // -1 is the fallback when the intent has no "data" extra.
        activityId = getIntent().getLongExtra("data", -1L);
        fromSource = getIntent().getStringExtra("from");
        Uri uri = this.getIntent().getData();
        // When opened from a link, a numeric id in the URI query string replaces the "data" extra.
        if (uri != null) {
            String nativeUrl = uri.getQueryParameter("type");
            try {
                // A missing or non-numeric id throws NumberFormatException (Long.valueOf rejects
                // null this way too), which is only logged, so activityId keeps the extra's value.
                activityId = Long.valueOf(uri.getQueryParameter("id"));
            } catch (NumberFormatException e) {
                LogUtil.logError("initData", e.toString());
            }
        }
        // The constructor registers itself through setPresenter, so nothing is assigned here; this
        // must run before the first loadData.
        new DiscoverDetailPresenter(this);
    }

    @Override
    protected void initViews() {
        navi.setTitle("发现详情");
        // The navigation bar's right button opens the share dialog.
        navi.setOnRightClickListener(new NavigationFloat.onRightClickListener() {
            @Override
            public void onRightClick() {
                showShareDialog();
            }
        });
        //刷新
        bgaRefresh.setRefreshViewHolder(RecyclerViewHolderFactory.createRefreshViewHolder(context, false));
        // Pull-down refresh reloads the single detail, and load-more returns false because there
        // is no further page to fetch.
        bgaRefresh.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
                loadData();
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
                return false;
            }
        });

        // The error view's retry button reloads as well.
        rootView.refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadData();
            }
        });
        initWebView();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Loading on every resume, not only on creation, refreshes the attend button after the
        // user returns from signing up or logging in.
        loadData();
    }


    private void loadData() {
        // Each call goes through the presenter, which shows the progress dialog and later calls
        // hideLoading, then one of showDetail, showEmpty or showError.
        presenter.loadDetail(activityId);
    }

    private void showShareDialog() {

        // Each value passed to onShare selects the channel marked beside it; 102 only copies the
        // link to the clipboard and shows a toast.
        IAlertShareDialog iAlertShareDialog = new IAlertShareDialog(activity, R.style.CustomAlertDialogBackground,
                new IAlertShareDialog.IShareListener() {
                    @Override
                    public void onShare(int which) {
                        switch (which) {
                            case 17: //微信
                                shareToWechat();
                                break;
                            case 34: //微信朋友圈
                                shareToWechatMoments();
                                break;
                            case 51: // qq
                                shareToQq();
                                break;
                            case 68: // qq空间
                                shareToQZone();
                                break;
                            case 85: //微博
                                shareToWeibo();
                                break;
                            case 102:
                                String link = "";
                                // Parameters are joined with & when shareUrl already has a query
                                // and with ? otherwise: for shareUrl "/act" and id 7 the link is
                                // "/act?shared=1&type=3&id=7", and for "/act?a=1" it is
                                // "/act?a=1&shared=1&type=3&id=7". Each platform method below
                                // builds the same link with its own ch value in front.
                                if (detail.shareUrl.contains("?")) {
                                    link = detail.shareUrl + "&shared=1&type=3&id=" + detail.id;
                                } else {
                                    link = detail.shareUrl + "?shared=1&type=3&id=" + detail.id;
                                }

                                AppUtil.copyToClipboard(link, context);
                                ToastUtil.showToast(context, AppUtil.getString(R.string.copy_success));
                                break;
                        }
                    }
                });

        iAlertShareDialog.show();
    }

    private void shareToQZone() {
        // QQ and QZone receive the link as the title URL, while the two WeChat methods set a
        // webpage share type and pass it as the URL.
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(detail.title);
        String link = "";
        if (detail.shareUrl.contains("?")) {
            link = detail.shareUrl + "&ch=qz&shared=1&type=3&id=" + detail.id;
        } else {
            link = detail.shareUrl + "?ch=qz&shared=1&type=3&id=" + detail.id;
        }
        sp.setTitleUrl(link); // 标题的超链接
        sp.setText(detail.subTitle);
        if (!StringUtil.isNullOrBlank(detail.cover)) {
            // The cover URL is sent with a fixed suffix appended, and no image is set when the
            // cover is blank.
            sp.setImageUrl(detail.cover + "?imageMogr2/size-limit/300k!");
        }
        Platform qzone = ShareSDK.getPlatform(QZone.NAME);
        // Registering this activity routes the platform's outcome to onComplete, onError or
        // onCancel.
        qzone.setPlatformActionListener(this);
        // 执行图文分享
        qzone.share(sp);
    }

    // 分享至qq
    private void shareToQq() {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(detail.title);
        String link = "";
        if (detail.shareUrl.contains("?")) {
            link = detail.shareUrl + "&ch=qq&shared=1&type=3&id=" + detail.id;
        } else {
            link = detail.shareUrl + "?ch=qq&shared=1&type=3&id=" + detail.id;
        }
        sp.setTitleUrl(link);
        sp.setText(detail.subTitle);
        if (!StringUtil.isNullOrBlank(detail.cover)) {
            sp.setImageUrl(detail.cover + "?imageMogr2/size-limit/300k!");
        }
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        qq.setPlatformActionListener(this);
        // 执行图文分享
        qq.share(sp);
    }

    private void shareToWechatMoments() {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setTitle(detail.title);
        sp.setText(detail.subTitle);
        String link = "";
        if (detail.shareUrl.contains("?")) {
            link = (detail.shareUrl + "&ch=wxq&shared=1&type=3&id=" + detail.id);
        } else {
            link = detail.shareUrl + "?ch=wxq&shared=1&type=3&id=" + detail.id;
        }
        sp.setUrl(link); // 标题的超链接
        if (!StringUtil.isNullOrBlank(detail.cover)) {
            sp.setImageUrl(detail.cover + "?imageMogr2/size-limit/300k!");
        }
        Platform wechatShare = ShareSDK.getPlatform(WechatMoments.NAME);
        wechatShare.setPlatformActionListener(this);
        // 执行网页分享
        wechatShare.share(sp);
    }

    /**
     * Differs from shareToWechatMoments only in the platform name and the ch value, wx instead of
     * wxq.
     */
    private void shareToWechat() {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setTitle(detail.title);
        sp.setText(detail.subTitle);
        String link = "";
        if (detail.shareUrl.contains("?")) {
            link = (detail.shareUrl + "&ch=wx&shared=1&type=3&id=" + detail.id);
        } else {
            link = detail.shareUrl + "?ch=wx&shared=1&type=3&id=" + detail.id;
        }
        sp.setUrl(link); // 标题的超链接
        if (!StringUtil.isNullOrBlank(detail.cover)) {
            sp.setImageUrl(detail.cover + "?imageMogr2/size-limit/300k!");
        }
        Platform wechatShare = ShareSDK.getPlatform(Wechat.NAME);
        wechatShare.setPlatformActionListener(this);
        // 执行网页分享
        wechatShare.share(sp);
    }

    private void shareToWeibo() {
        // Weibo's text carries a shortened link, so the share is only built once the short-link
        // request returns; sp is final because the callback fills it in.
        final Platform.ShareParams sp = new Platform.ShareParams();
        String link = "";
        if (detail.shareUrl.contains("?")) {
            link = (detail.shareUrl + "&ch=wb&shared=1&type=3&id=" + detail.id);
        } else {
            link = detail.shareUrl + "?ch=wb&shared=1&type=3&id=" + detail.id;
        }
        // The full link is URL-encoded before it becomes url_long, so its own ? and & stay inside
        // that one parameter.
        String requestUrl = MessageFormat.format("https://api.t.sina.com.cn/short_url/shorten.json?source=YOUR_WEIBO_APP_KEY&url_long={0}", URLEncoder.encode(link));
        Api.getRetrofitService()
                .getShortUrl(requestUrl)
                .enqueue(new Callback<List<ShortUrlModel>>() {
                    @Override
                    public void onFailure(Call<List<ShortUrlModel>> call, Throwable t) {
                        t.printStackTrace();
                        ToastUtil.showToast(context, "获取短链接失败");
                    }

                    @Override
                    public void onResponse(Call<List<ShortUrlModel>> call, Response<List<ShortUrlModel>> response) {

                        if (response.isSuccessful()) {
                            List<ShortUrlModel> data = response.body();
                            // Only the first returned short URL is used; a null or empty body
                            // shares nothing and shows no message.
                            if (data != null && data.size() > 0) {
                                sp.setText("【分享自@示例应用】  线下活动#" + detail.title + "#  快来关注哦, 详情: " + data.get(0).url_short);
                                if (!StringUtil.isNullOrBlank(detail.cover)) {
                                    sp.setImageUrl(detail.cover + "?imageMogr2/size-limit/300k!");
                                }
                                Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
                                // DiscoverDetailActivity.this is needed because a plain this here
                                // would be the Retrofit callback.
                                weibo.setPlatformActionListener(DiscoverDetailActivity.this);
                                weibo.share(sp);
                            }

                        } else {
                            ToastUtil.showToast(context, "获取短链接失败");
                        }
                    }
                });
    }

    /***
     * 停止刷新
     */
    private void stopRefresh() {
        bgaRefresh.endRefreshing();
    }

    @Override
    public boolean handleMessage(final Message message) {
        // Turns the codes posted by the share listener callbacks into toasts; returning false
        // reports the message as not handled here.
        switch (message.what) {
            case MSG_ACTION_CCALLBACK://返回的回调信息
                ToastUtil.showToast(context, "分享成功");
                break;
            case MSG_CLICK_RIGHT_BUTTON:
                ToastUtil.showToast(context, "分享失败");
                break;
            case MSG_SEND_TO_QQ:
                ToastUtil.showToast(context, "取消分享");
                break;
        }
        return false;
    }


    @Override
    public void onComplete(final Platform platform, final int i, final HashMap<String, Object> hashMap) {
        // No toast is shown in the listener itself; the result is posted through UIHandler with
        // this activity as the callback, and handleMessage shows it.
        Message message = new Message();
        message.what = MSG_ACTION_CCALLBACK;
        message.obj = platform.getName();
        UIHandler.sendMessage(message, DiscoverDetailActivity.this);
    }

    @Override
    public void onError(final Platform platform, final int i, final Throwable throwable) {
        Message message = new Message();
        message.what = MSG_CLICK_RIGHT_BUTTON;
        UIHandler.sendMessage(message, DiscoverDetailActivity.this);
        LogUtil.logError("onError", throwable.toString());
    }

    @Override
    public void onCancel(final Platform platform, final int i) {
        Message message = new Message();
        message.what = MSG_SEND_TO_QQ;
        //发送消息
        UIHandler.sendMessage(message, DiscoverDetailActivity.this);
    }

    @Override
    public void onBackPressed() {
        // Back first walks through pages opened inside the web view, and leaves the screen only
        // when that history is empty.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            // 从启动页进入时返回主页
            if (fromSource != null && fromSource.equals(LaunchActivity.class.getSimpleName())) {
                // When the "from" extra names LaunchActivity, MainActivity is started before the
                // default back handling finishes this screen.
                startActivity(new Intent(context, MainActivity.class));
            }
            super.onBackPressed();
        }
    }


    @Override
    public void setPresenter(DiscoverDetailConstract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showError() {
        // The error, empty and detail states toggle the same views: rootView holds the error and
        // blank views, while the refresh layout that contains the web view and the attend bar are
        // hidden here and in showEmpty and shown again by showDetail.
        rootView.setErrorViewVisible(true);
        bgaRefresh.setVisibility(View.GONE);
        confirmLayout.setVisibility(View.GONE);
    }

    @Override
    public void showDetail(final DiscoverListModel model) {
        detail = model;
        // Clears any blank or error state left by an earlier load before the page is shown.
        rootView.setBlankViewWithText(false, "");
        rootView.setErrorViewVisible(false);
        bgaRefresh.setVisibility(View.VISIBLE);
        confirmLayout.setVisibility(View.VISIBLE);
        // The page is requested with the app's request headers.
        webView.loadUrl(model.pageUrl, TTApplication.getRequestHeaders(context));

        // overdue picks the button state: 0 shows ended and 2 shows not yet started, both
        // disabled, while 1 is open unless the activity is full or the user has already joined.
        // Any other value leaves the button as an earlier call set it.
        switch (model.overdue) {
            case 0:
                attendBtn.setText("活动已结束");
                attendBtn.setBackgroundResource(R.drawable.grey_btn_shape);
                attendBtn.setClickable(false);
                break;
            case 1:

                // Full means places does not exceed playerCount: 20 places with 20 players
                // disables the button, while 20 places with 19 players moves on to the joined
                // check.
                if (model.places <= model.playerCount) {
                    attendBtn.setText("参与人数已满");
                    attendBtn.setBackgroundResource(R.drawable.grey_btn_shape);
                    attendBtn.setClickable(false);
                } else {
                    if (model.joined == 1) {
                        attendBtn.setText("已报名");
                        attendBtn.setBackgroundResource(R.drawable.grey_btn_shape);
                        attendBtn.setClickable(false);
                    } else {
                        attendBtn.setText("我要参加活动");
                        attendBtn.setBackgroundResource(R.drawable.red_btn_shape);
                        attendBtn.setClickable(true);
                    }
                }

                break;
            case 2:
                attendBtn.setText("活动即将开始");
                attendBtn.setBackgroundResource(R.drawable.grey_btn_shape);
                attendBtn.setClickable(false);
                break;
        }
    }

    @Override
    public void showEmpty() { //显示数据为空的界面
        rootView.setBlankViewWithText(true, getString(R.string.blank_text));
        bgaRefresh.setVisibility(View.GONE);
        confirmLayout.setVisibility(View.GONE);
    }

    @Override
    public void showLoading() {
        DialogUtils.showProgress(this);
    }

    @Override
    public void hideLoading() {
        // Runs for every outcome of loadDetail, so it also ends any pull-to-refresh that started
        // the load.
        DialogUtils.dismissProgress();
        stopRefresh();
    }

    private void initWebView() {

        // WebSettingsFactory applies the default settings and installs these two clients, and both
        // are given the refresh layout and rootView along with the web view.
        MyWebViewClient client = new MyWebViewClient(this, bgaRefresh, webView, rootView);
        BaseWebChromeClient chromeClient = new BaseWebChromeClient(this, bgaRefresh, webView, rootView);

        WebSettingsFactory.createDefaultSettings(context, webView, chromeClient, client);
        // Exposes JavaScriptObject to page scripts under the name "stub", so the page calls
        // stub.JumpToMapView().
        webView.addJavascriptInterface(new JavaScriptObject(this, webView), "stub");
        webView.setCallback(new ObservableWebview.Callback() {
            @Override
            public void onScrolled(final int scrollY) {
                // The web view's scroll position is passed to the floating navigation bar on each
                // scroll.
                navi.setScrollHeight(scrollY);
            }
        });
    }

    /**
     * Page scripts call its annotated methods, which read the model that showDetail stored in
     * detail.
     */
    private class JavaScriptObject extends BaseJSObject {

        public JavaScriptObject(final Activity activity, final WebView webView) {
            super(activity, webView);
        }

        @JavascriptInterface
        public void JumpToMapView() {
            Intent mapIntent = new Intent(context, MapActivity.class);
            // Passes the whole stored detail model to MapActivity under "data".
            mapIntent.putExtra("data", detail);
            startActivity(mapIntent);
        }
    }

    private class MyWebViewClient extends BaseWebViewClient {

        public MyWebViewClient(final Activity activity, @NotNull final BGARefreshLayout refreshLayout, final WebView webview, final RootView rootView) {
            super(activity, refreshLayout, webview, rootView);
        }

        @Override
        public void onPageFinished(final WebView view, final String url) {
            // After the page finishes, its totalNum function is called with playerCount; detail is
            // already set because showDetail assigns it before calling loadUrl.
            super.onPageFinished(view, url);
            // 把参与人数传给页面
            webView.loadUrl("javascript:totalNum(" + detail.playerCount + ")");
        }
    }
}
