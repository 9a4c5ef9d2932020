/*
 * Shows one course's web introduction page in a WebView and handles buying, gifting and sharing
 * that course. initData reads the course id from an intent extra or a deep-link URI, creates the
 * presenter and asks it for the course detail. The presenter answers through the contract's View
 * callbacks, and showCourseDetail stores the detail in courseDetail and loads its link. The buy,
 * gift and share actions all read that shared courseDetail and do nothing while it is still null.
 * Share results come back through the PlatformActionListener methods, which turn them into message
 * codes that handleMessage shows as toasts.
 */
package com.fentanix.app.v1.course.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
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
import com.fentanix.app.dialog.TTDialog;
import com.fentanix.app.homepage.activity.PresentPayResultActivity;
import com.fentanix.app.homepage.model.PresentOrderModel;
import com.fentanix.app.personalpage.activity.TopUpActivity;
import com.fentanix.app.startup.activity.MainActivity;
import com.fentanix.app.v1.common.model.ShortUrlModel;
import com.fentanix.app.v1.common.retrofit.Api;
import com.fentanix.app.v1.common.webview.BaseJSObject;
import com.fentanix.app.v1.common.webview.BaseWebChromeClient;
import com.fentanix.app.v1.common.webview.BaseWebViewClient;
import com.fentanix.app.v1.common.widget.NavigationFloat;
import com.fentanix.app.v1.common.widget.ObservableWebview;
import com.fentanix.app.v1.course.list.CourseListActivity;
import com.fentanix.app.v1.course.model.CourseDetailModel;
import com.fentanix.app.v1.course.purchased.PurchasedCourseModel;
import com.fentanix.app.v1.home.activity.LaunchActivity;
import com.mob.tools.utils.UIHandler;

import java.net.URLEncoder;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 课程web视图
 */

public class CourseWebActivity extends TTBaseActivity implements CourseWebContract.View,
        PlatformActionListener, Handler.Callback{

    @BindView(R.id.webview)
    ObservableWebview webView;
    @BindView(R.id.bottom_bar)
    LinearLayout bottomBar;
    @BindView(R.id.refresh)
    BGARefreshLayout bgaRefresh;
    @BindView(R.id.root_view)
    RootView rootView;
    @BindView(R.id.buy_now)
    TTTextView buyCourseBtn;
    @BindView(R.id.present_course_btn)
    TTTextView presentCourseBtn;
    @BindView(R.id.navi)
    NavigationFloat navi;

    /**
     * Assigned only in setPresenter; initData does not keep the presenter it constructs, so every
     * call through this field depends on setPresenter having run first.
     */
    private CourseWebContract.Presenter presenter;
    /**
     * Null until the first showCourseDetail call; onClick and showShareDialog return early while
     * it is null, and the share methods read its name, link and cover.
     */
    private CourseDetailModel courseDetail;
    /**
     * Holds -1 when the id is missing or cannot be parsed, and initData closes the screen in that
     * case.
     */
    private long courseId;
    /**
     * Simple name of the launching activity, read from the "from" extra; onBackPressed compares it
     * with LaunchActivity.
     */
    private String fromSource;

    /**
     * Stores the id under the "id" extra, which initData reads back.
     */
    public static void start(Context context, long id) {
        Intent intent = new Intent(context, CourseWebActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_web;
    }

    @Override
    protected void initData() {
        // Starts from the "id" extra and defaults to -1 when the extra is absent.
        courseId = getIntent().getLongExtra("id",-1);
        Uri uri = getIntent().getData();

        // A deep-link URI overrides the extra with its "id" query parameter. A missing parameter
        // passes null to Long.valueOf, which throws NumberFormatException, so both "?id=abc" and a
        // URI without id end as -1.
        if (uri!=null) {
            uri.getQueryParameter("type");
            try {
                courseId = Long.valueOf(uri.getQueryParameter("id"));
            } catch (NumberFormatException e) {
                courseId = -1;
            }
        }

        // Shows a toast saying the course id is wrong and support should be contacted, then
        // returns before the presenter is created or anything is loaded.
        if (courseId == -1) {
            ToastUtil.showToast(context,"课程id错误，请联系客服");
            finish();
            return;
        }

        fromSource = getIntent().getStringExtra("from");

        // The new instance is dropped, so presenter must already be set through setPresenter when
        // loadCourse runs on the next line.
        new CourseWebPresenter(this);

        loadCourse();
    }

    /**
     * 加载课程
     */
    private void loadCourse() {
        // The result comes back through showCourseDetail, showBlank or showError. Pull-to-refresh,
        // the error view's retry button and a successful login all reuse this same method.
        presenter.fetchCourseDetail(courseId);
    }

    @Override
    public void onBuySuccess() {
        // Updates the cached detail in place, so the next tap on the buy button takes the paid
        // branch and opens the course list without a reload.
        courseDetail.payState = 1;
        buyCourseBtn.setText("进入课程");
    }

    @Override
    protected void initViews() {
        navi.setTitle("课程介绍");

        // The navigation bar's right button opens the share dialog, which does nothing until the
        // detail has loaded.
        navi.setOnRightClickListener(new NavigationFloat.onRightClickListener() {
            @Override
            public void onRightClick() {
                showShareDialog();
            }
        });

        bgaRefresh.setRefreshViewHolder(RecyclerViewHolderFactory.createRefreshViewHolder(context,false));

        // A pull-to-refresh reloads the whole course detail. Load-more returns false, which
        // refuses paging because this screen shows a single page.
        bgaRefresh.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                loadCourse();
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                return false;
            }
        });

        // The error view's refresh button retries the same detail request that failed.
        rootView.refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadCourse();
            }
        });

        initWebView();
    }

    private void stopRefreshing() {
        bgaRefresh.endRefreshing();
    }

    /**
     * 初始化web视图
     */
    private void initWebView() {
        BaseWebViewClient webViewClient = new BaseWebViewClient(this, bgaRefresh, webView, rootView);
        BaseWebChromeClient webChromeClient = new BaseWebChromeClient(this, bgaRefresh, webView, rootView);
        WebSettingsFactory.createDefaultSettings(context, webView,
                webChromeClient,
                webViewClient);
        // Exposes a BaseJSObject to the page's JavaScript under the name "stub".
        webView.addJavascriptInterface(new BaseJSObject(this, webView), "stub");
        // Forwards the WebView scroll offset to navi so the floating bar can follow how far the
        // page is scrolled.
        webView.setCallback(new ObservableWebview.Callback() {
            @Override
            public void onScrolled(int scrollY) {
                navi.setScrollHeight(scrollY);
            }
        });
    }

    @Override
    public void showError() {
        // Ends any running refresh, then hides the content and the bottom bar behind the error
        // view. showBlank does the same with the blank view.
        stopRefreshing();
        rootView.setErrorViewVisible(true);
        bgaRefresh.setVisibility(View.GONE);
        bottomBar.setVisibility(View.GONE);
    }

    @Override
    public void showCourseDetail(CourseDetailModel model) {
        // Undoes showError and showBlank by hiding both overlay views and showing the content and
        // the bottom bar again, because a reload may follow either state.
        stopRefreshing();
        rootView.setBlankViewWithText(false,"");
        rootView.setErrorViewVisible(false);
        bgaRefresh.setVisibility(View.VISIBLE);
        bottomBar.setVisibility(View.VISIBLE);

        courseDetail = model;

        // onSale 0 turns the buy button into an unclickable grey "敬请期待" and hides the gift button.
        // Any other value enables buying, and payState 0 shows "购买" while any other value shows
        // "进入课程", matching the two branches in onClick.
        if (model.onSale == 0) {
            buyCourseBtn.setText("敬请期待");
            buyCourseBtn.setClickable(false);
            buyCourseBtn.setBackgroundResource(R.drawable.grey2_btn_shape);
            presentCourseBtn.setVisibility(View.GONE);
        } else {
            buyCourseBtn.setClickable(true);
            buyCourseBtn.setBackgroundResource(R.drawable.red_btn_shape);
            presentCourseBtn.setVisibility(View.VISIBLE);
            if (model.payState == 0) {
                buyCourseBtn.setText("购买");
            } else {
                buyCourseBtn.setText("进入课程");
            }
        }

        String url = courseDetail.link;

        // Loads the detail's link with the app's request headers. Every refresh reaches here, so
        // the page reloads as well.
        webView.loadUrl(url, TTApplication.getRequestHeaders(context));
    }

    @Override
    public void gotoTopUp(double price) {
        Intent intent = new Intent(context,TopUpActivity.class);
        // Stores the negated price under "data", so a price of 30.0 reaches TopUpActivity as
        // -30.0.
        intent.putExtra("data",-price);
        startActivity(intent);
    }

    @Override
    public void showToast(String text) {
        ToastUtil.showToast(context,text);
    }

    @Override
    public void showPresentResult(PresentOrderModel presentOrder) {
        // Opens the gift result screen with the order and closes this screen, so back does not
        // return to the course page.
        Intent intent = new Intent(context, PresentPayResultActivity.class);
        intent.putExtra("order",presentOrder);
        startActivity(intent);
        finish();
    }

    @Override
    public void showLoading() {
        DialogUtils.showProgress(CourseWebActivity.this);
    }

    @Override
    public void hideLoading() {
        DialogUtils.dismissProgress();
    }

    @Override
    public void showBlank() {
        stopRefreshing();
        rootView.setBlankViewWithText(true,getString(R.string.blank_text));
        bgaRefresh.setVisibility(View.GONE);
        bottomBar.setVisibility(View.GONE);
    }

    /**
     * 设置presenter
     */
    @Override
    public void setPresenter(CourseWebContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Handles both buttons. Each case returns early while courseDetail is still null, because a
     * tap can come before the first load finishes.
     */
    @OnClick({R.id.buy_now, R.id.present_course_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.buy_now:
                if (courseDetail == null) {
                    return;
                }
                if (courseDetail.payState == 0) {
                    // A null or blank token means the user is not logged in. After a successful
                    // login the course is reloaded so that payState matches the new account.
                    if (StringUtil.isNullOrBlank(TTApplication.getUserToken(context))) {
                        LoginDialog loginDialog = new LoginDialog(context, new LoginDialog.LoginSuccessListener() {
                            @Override
                            public void onLoginSuccess() {
                                loadCourse();
                            }
                        });
                        loginDialog.show();
                    } else {
                        // Asks the user to confirm the price and course name first, and only a
                        // confirmed dialog calls buyCourse.
                        new TTDialog(context, "提示",
                                "是否确认以 " + courseDetail.price + "刀 的价格购买课程" + courseDetail.courseName,
                                new TTDialog.OnResultListener() {
                                    @Override
                                    public void onResult(boolean confirm) {
                                        if (confirm) {
                                            presenter.buyCourse(courseDetail.courseId);
                                        }
                                    }
                                }).show();
                    }
                } else {
                    // Already paid, so the course list opens with a PurchasedCourseModel that
                    // carries the course name and id.
                    PurchasedCourseModel course = new PurchasedCourseModel();
                    course.name = courseDetail.courseName;
                    course.id = courseDetail.courseId;
                    Intent intent = new Intent(context,CourseListActivity.class);
                    intent.putExtra("data",course);
                    startActivity(intent);
                }
                break;
            case R.id.present_course_btn:
                if (courseDetail == null) {
                    return;
                }
                // Gifting needs a login in the same way as buying, and a successful login reloads
                // the course.
                if (StringUtil.isNullOrBlank(TTApplication.getUserToken(context))) {
                    LoginDialog loginDialog = new LoginDialog(context, new LoginDialog.LoginSuccessListener() {
                        @Override
                        public void onLoginSuccess() {
                            loadCourse();
                        }
                    });
                    loginDialog.show();
                } else {
                    // The price is stored as a string in the detail and is converted to a float
                    // here.
                    presenter.presentCourse(context,courseDetail.courseId,
                            Float.parseFloat(courseDetail.price));
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        // Back first steps through the WebView history. Only when no history is left is the
        // WebView destroyed and the activity closed.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            webView.destroy();
            // When this screen was opened from LaunchActivity, MainActivity is started before
            // closing, so back does not leave the app.
            if (fromSource != null && fromSource.equals(LaunchActivity.class.getSimpleName())) {
                Intent intent = new Intent(context, MainActivity.class);
                startActivity(intent);
            }

            super.onBackPressed();
        }
    }

    /**
     * 展示分享窗口
     */
    private void showShareDialog() {
        if (courseDetail == null) {
            return;
        }
        IAlertShareDialog iAlertShareDialog = new IAlertShareDialog(activity,
                R.style.CustomAlertDialogBackground,
                new IAlertShareDialog.IShareListener() {
                    @Override
                    public void onShare(int bizcode) {
                        // Each dialog code leads to one share method. Code 102 copies the link to
                        // the clipboard instead of sharing it, and any other code does nothing.
                        if (bizcode == 51) {
                            shareToQq();
                        } else if (bizcode == 85) {
                            shareToWeibo();
                        } else if (bizcode == 34) {
                            shareToWechatMoments();
                        } else if (bizcode == 17) {
                            shareToWechat();
                        } else if (bizcode == 68) {
                            shareToQzone();
                        } else if (bizcode == 102) {
                            // Extra parameters are joined with "&" when the link already has a
                            // query and with "?" otherwise. For id 7, "/c/intro" becomes
                            // "/c/intro?shared=1&type=2&id=7" and "/c/intro?a=1" becomes
                            // "/c/intro?a=1&shared=1&type=2&id=7".
                            if (courseDetail.shareLink.contains("?")) {
                                AppUtil.copyToClipboard(courseDetail.shareLink+"&shared=1&type=2&id="+courseDetail.courseId, context);
                            } else {
                                AppUtil.copyToClipboard(courseDetail.shareLink+"?shared=1&type=2&id="+courseDetail.courseId, context);
                            }
                            ToastUtil.showToast(context, AppUtil.getString(R.string.copy_success));
                        }
                    }
                });
        iAlertShareDialog.show();
    }

    /**
     * 分享到微信好友
     */
    private void shareToWechat() {
        // Shares the course as a web page, with the course name as both title and text. Each share
        // method adds its own ch value (wx, qq, qz, wxq or wb) in front of the same shared, type
        // and id parameters.
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setTitle(courseDetail.courseName);
        sp.setText(courseDetail.courseName);

        if (courseDetail.shareLink.contains("?")) {
            sp.setUrl(courseDetail.shareLink+"&ch=wx&shared=1&type=2&id="+courseDetail.courseId);
        } else {
            sp.setUrl(courseDetail.shareLink+"?ch=wx&shared=1&type=2&id="+courseDetail.courseId);
        }

        // The cover is attached only when it is not blank, with a fixed suffix added to its URL,
        // and every share method repeats this step.
        if (!StringUtil.isNullOrBlank(courseDetail.cover)) {
            sp.setImageUrl(courseDetail.cover+"?imageMogr2/size-limit/300k!");
        }

        Platform platform = ShareSDK.getPlatform(Wechat.NAME);
        // The outcome comes back to this activity's onComplete, onError or onCancel.
        platform.setPlatformActionListener(this);
        platform.share(sp);
    }

    /**
     * 分享到QQ好友
     */
    private void shareToQq() {
        // Unlike the WeChat methods, the link goes into the title URL and no share type is set.
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(courseDetail.courseName);
        if (courseDetail.shareLink.contains("?")) {
            sp.setTitleUrl(courseDetail.shareLink+"&ch=qq&shared=1&type=2&id="+courseDetail.courseId);
        } else {
            sp.setTitleUrl(courseDetail.shareLink+"?ch=qq&shared=1&type=2&id="+courseDetail.courseId);
        }
        sp.setText(courseDetail.courseName);
        if (!StringUtil.isNullOrBlank(courseDetail.cover)) {
            sp.setImageUrl(courseDetail.cover+"?imageMogr2/size-limit/300k!");
        }

        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        qq.setPlatformActionListener(this);
        qq.share(sp);
    }

    /**
     * 分享到QQ空间
     */
    private void shareToQzone() {
        // Same steps as shareToQq, with ch=qz and the QZone platform.
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(courseDetail.courseName);
        if (courseDetail.shareLink.contains("?")) {
            sp.setTitleUrl(courseDetail.shareLink+"&ch=qz&shared=1&type=2&id="+courseDetail.courseId);
        } else {
            sp.setTitleUrl(courseDetail.shareLink+"?ch=qz&shared=1&type=2&id="+courseDetail.courseId);
        }
        sp.setText(courseDetail.courseName);
        if (!StringUtil.isNullOrBlank(courseDetail.cover)) {
            sp.setImageUrl(courseDetail.cover+"?imageMogr2/size-limit/300k!");
        }

        Platform qzone = ShareSDK.getPlatform(QZone.NAME);
        qzone.setPlatformActionListener(this);
        qzone.share(sp);
    }

    /**
     * 分享到微信朋友圈
     */
    private void shareToWechatMoments() {
        // Like shareToWechat, but it sets no text and uses ch=wxq.
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setTitle(courseDetail.courseName);

        if (courseDetail.shareLink.contains("?")) {
            sp.setUrl(courseDetail.shareLink+"&ch=wxq&shared=1&type=2&id="+courseDetail.courseId);
        } else {
            sp.setUrl(courseDetail.shareLink+"?ch=wxq&shared=1&type=2&id="+courseDetail.courseId);
        }
        if (!StringUtil.isNullOrBlank(courseDetail.cover)) {
            sp.setImageUrl(courseDetail.cover+"?imageMogr2/size-limit/300k!");
        }

        Platform wm = ShareSDK.getPlatform(WechatMoments.NAME);
        wm.setPlatformActionListener(this);
        wm.share(sp);
    }

    /**
     * 分享到微博
     */
    private void shareToWeibo() {
        // Weibo gets a shortened link inside its text, so the params are only filled and shared
        // once the shortening request has returned.
        final Platform.ShareParams spW = new Platform.ShareParams();

        String urlLong = "https://api.t.sina.com.cn/short_url/shorten.json?source=YOUR_WEIBO_APP_KEY&url_long={0}";

        String url;
        if (courseDetail.shareLink.contains("?")) {
            url = courseDetail.shareLink+"&ch=wb&shared=1&type=2&id="+courseDetail.courseId;
        } else {
            url = courseDetail.shareLink+"?ch=wb&shared=1&type=2&id="+courseDetail.courseId;
        }
        // MessageFormat puts the URL-encoded course link in place of {0}. URLEncoder.encode
        // without a charset uses the platform default encoding.
        String link = MessageFormat.format(urlLong, URLEncoder.encode(url));
        Api.getRetrofitService().getShortUrl(link).enqueue(new Callback<List<ShortUrlModel>>() {
            @Override
            public void onResponse(Call<List<ShortUrlModel>> call, Response<List<ShortUrlModel>> response) {
                // Only the first short URL in the list is used. A successful response whose list
                // is null or empty shares nothing and shows no toast.
                if (response.isSuccessful()) {
                    List<ShortUrlModel> list = response.body();
                    if (list != null && list.size() > 0) {
                        spW.setText("【分享自@示例课堂】" + "  #" + courseDetail.courseName + "#  快来关注哦" + list.get(0).url_short);
                        if (!StringUtil.isNullOrBlank(courseDetail.cover)) {
                            spW.setImageUrl(courseDetail.cover+"?imageMogr2/size-limit/300k!");
                        }

                        Platform sinaWeibo = ShareSDK.getPlatform(SinaWeibo.NAME);
                        sinaWeibo.setPlatformActionListener(CourseWebActivity.this);
                        sinaWeibo.share(spW);
                    }
                } else {
                    // An HTTP error status and a network failure both show the same "获取短链接失败"
                    // toast.
                    ToastUtil.showToast(context,"获取短链接失败");
                }
            }

            @Override
            public void onFailure(Call<List<ShortUrlModel>> call, Throwable t) {
                t.printStackTrace();
                ToastUtil.showToast(context,"获取短链接失败");
            }
        });
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        // Each result becomes a message code sent to handleMessage through UIHandler: 1 for
        // complete, 2 for error and 3 for cancel.
        Message msg = new Message();
        msg.what = 1;
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        Message msg = new Message();
        msg.what = 2;
        UIHandler.sendMessage(msg, this);
        LogUtil.logError("onError", throwable.toString());
    }

    @Override
    public void onCancel(Platform platform, int i) {
        Message msg = new Message();
        msg.what = 3;
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // The codes match those sent by onComplete, onError and onCancel. Returning false leaves
        // the message for the handler's own handling.
        switch (msg.what) {
            case 1:
                //成功
                ToastUtil.showToast(context, "分享成功");
                break;
            case 2:
                //失败
                ToastUtil.showToast(context, "分享失败");
                break;
            case 3:
                //取消
                ToastUtil.showToast(context, "取消分享");
                break;
        }
        return false;
    }
}
