/*
 * Shows one auction lot: a header bound from a LotteryDetailModel, a list of the lot's images with
 * a customer-service footer, and a bottom bar whose label, colour and clickability follow sale
 * status, start state, payment, deposit, bp and entrust data. The presenter is assigned through
 * setPresenter. It delivers full loads to showResult, which rebinds the header and list, and live
 * updates to showDetail, which merges price and time fields into the model object the header
 * already holds. A one-second Timer posts to MyHandler, which advances the local sysTime, redraws
 * the countdown and asks for refreshes near the deadline, after the start time and while payment
 * is pending. EventBus events, MQTT reconnection after the network returns, calendar reminders and
 * ShareSDK sharing all work on the same model, and onDestroy undoes what initViews registers and
 * starts.
 */
package com.fentanix.app.v1.lottery.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fentanix.app.R;
import com.fentanix.app.TTApplication;
import com.fentanix.app.common.base.TTBaseActivity;
import com.fentanix.app.common.event.Event;
import com.fentanix.app.common.factory.RecyclerViewHolderFactory;
import com.fentanix.app.common.factory.WebSettingsFactory;
import com.fentanix.app.common.utils.AppUtil;
import com.fentanix.app.common.utils.DateUtil;
import com.fentanix.app.common.utils.DialogUtils;
import com.fentanix.app.common.utils.LogUtil;
import com.fentanix.app.common.utils.ScreenUtil;
import com.fentanix.app.common.utils.SharedUtil;
import com.fentanix.app.common.utils.StringUtil;
import com.fentanix.app.common.utils.ToastUtil;
import com.fentanix.app.common.widget.CircleImageView;
import com.fentanix.app.common.widget.RootView;
import com.fentanix.app.common.widget.TTBigTextView;
import com.fentanix.app.common.widget.TTTextView;
import com.fentanix.app.common.widget.TTTextView2;
import com.fentanix.app.common.widget.roundedImageView.RoundedImageView;
import com.fentanix.app.dialog.AuctionBidDialog;
import com.fentanix.app.dialog.IAlertShareDialog;
import com.fentanix.app.dialog.LoginDialog;
import com.fentanix.app.dialog.TTRightCloseDialog;
import com.fentanix.app.homepage.activity.WebContainerActivity;
import com.fentanix.app.personalpage.activity.BindMobileActivity;
import com.fentanix.app.startup.activity.MainActivity;
import com.fentanix.app.thirdparts.bgabanner.BGABanner;
import com.fentanix.app.v1.auction.activity.AuctionSearchResultActivity;
import com.fentanix.app.v1.auction.activity.SessionOfAuctionActivity;
import com.fentanix.app.v1.common.activity.PreviewPhotoActivity;
import com.fentanix.app.v1.common.model.ShortUrlModel;
import com.fentanix.app.v1.common.mqtt.MqttRecv;
import com.fentanix.app.v1.common.popWindow.AuctionAttachPopup;
import com.fentanix.app.v1.common.popWindow.LinearLayoutManagerWithSmoothScroller;
import com.fentanix.app.v1.common.request.ContactCustomerService;
import com.fentanix.app.v1.common.retrofit.Api;
import com.fentanix.app.v1.common.util.GlideUtils;
import com.fentanix.app.v1.common.util.SoundUtil;
import com.fentanix.app.v1.common.widget.NavigationFloat;
import com.fentanix.app.v1.common.widget.RadiusBackgroundSpan;
import com.fentanix.app.v1.dialog.AuctionAgreementDialog;
import com.fentanix.app.v1.dialog.AuctionBrandDialog;
import com.fentanix.app.v1.dialog.LogisticsNoticeDialog;
import com.fentanix.app.v1.dialog.LotteryRuleDialog;
import com.fentanix.app.v1.dialog.TTCustomDialog;
import com.fentanix.app.v1.home.activity.ArticleDetailV1Activity;
import com.fentanix.app.v1.home.activity.LaunchActivity;
import com.fentanix.app.v1.lottery.adapter.AuctionDetailMultipleAdapter;
import com.fentanix.app.v1.lottery.adapter.LastBidBrandAdapter;
import com.fentanix.app.v1.lottery.adapter.LastBidUserAdapter;
import com.fentanix.app.v1.lottery.model.AuctionMultipleModel;
import com.fentanix.app.v1.lottery.model.AuctionRcmdModel;
import com.fentanix.app.v1.lottery.model.LastBidUser;
import com.fentanix.app.v1.lottery.model.LotteryDetailModel;
import com.fentanix.app.v1.lottery.model.WinnerPayModel;
import com.fentanix.app.v1.mall.order.activity.AuctionEditOrderActivity;
import com.fentanix.app.v1.personal.activity.PointMallActivity;
import com.fentanix.app.v1.lottery.CustomJZPlaer;
import com.fentanix.app.v1.video.JZExoPlayer;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.mob.tools.utils.UIHandler;
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Acts as the presenter's view, as the listener for share platforms and as the Handler.Callback
 * that turns share outcomes into toasts, and receives calendar permission results from
 * EasyPermissions. Part of the bottom-bar state is carried by the text of finishText:
 * onConfirmClick compares that text against string resources to pick an action, so changing a
 * label changes behaviour.
 */
public class AuctionDetailActivity extends TTBaseActivity implements AuctionDetailContract.View, PlatformActionListener, Handler.Callback, EasyPermissions.PermissionCallbacks, EasyPermissions.RationaleCallbacks {
    /**
     * Static, so it outlives this instance. bind clears it for every lot and rebuilds it only when
     * the lot has attributes.
     */
    private static String shareText = "";

    /**
     * Read and write calendar access are requested together. hasCalendarPermission is true only
     * when both are granted, and the same array is passed with request code 1000.
     */
    private static final String[] calendarPermissions = {android.Manifest.permission.READ_CALENDAR, android.Manifest.permission.WRITE_CALENDAR};


    /**
     * finishText carries the labels for ended, blocked and payment states, while confirmText shows
     * the current price or the deposit amount. onConfirmClick reads finishText back to decide
     * between requesting an order, opening payment or bidding.
     */
    @BindView(R.id.confirm_text)
    TTTextView confirmText;
    @BindView(R.id.offer_price)
    TTTextView offerText;
    @BindView(R.id.finish_text)
    TTTextView finishText;
    @BindView(R.id.confirm_layout)
    LinearLayout confirmLayout;

    /**
     * Its clickability and background are set by setFinishState, showBidButton, showNotStarted and
     * the tick handler when time runs out, so a grey, non-clickable state keeps onConfirmClick
     * from being reached.
     */
    @BindView(R.id.confirm_btn)
    LinearLayout confirmBtn;
    /**
     * Made visible only by setConfirmEnabled(true), the state for a lot that is not published;
     * showError and refreshView hide it.
     */
    @BindView(R.id.img_withdraw_auction)
    ImageView imgWithDrawAuction;
    @BindView(R.id.navi)
    NavigationFloat navi;

    @BindView(R.id.bga_refresh)
    BGARefreshLayout bgaRefresh;
    @BindView(R.id.recy_view)
    RecyclerView recyView;
    @BindView(R.id.rootView)
    RootView rootView;
    @BindView(R.id.float_up_img)
    ImageView floatUpImg;
    /**
     * Entrust controls: entrustOfferPrice opens the entrust page in mode 1, entrustModify opens it
     * in mode 2, entrustCancel calls cancelEntrust, and entrustPriceText shows the entrusted
     * amount. updateEntrustState decides which controls are visible.
     */
    @BindView(R.id.entrust_offer_price)
    TTTextView entrustOfferPrice;
    @BindView(R.id.entrust_modify)
    LinearLayout entrustModify;
    @BindView(R.id.entrust_cancel)
    TTTextView entrustCancel;
    @BindView(R.id.entrust_price_text)
    TTTextView entrustPriceText;

    private boolean hasCalendarPermission() {
        return EasyPermissions.hasPermissions(context, calendarPermissions);
    }

    /**
     * Set by showResult and then changed in place by showDetail, the tick and events.
     * onViewClicked, cancelEntrust and the DEPOSIT_SUCCESS branch read it without a null check, so
     * they expect a lot to have been loaded.
     */
    private LotteryDetailModel detailModel;
    /**
     * cancelTimers sets both to null so that startTimer can build fresh ones; a TimerTask can be
     * scheduled only once.
     */
    private Timer refreshTimer;
    private TimerTask refreshTask;
    /**
     * Replaced on each showBidDialog call. While it is showing, showResult, showDetail and the
     * tick push fresh data into it, and onDestroy dismisses it if it is open.
     */
    private AuctionBidDialog bidDialog;
    /**
     * Filled in initViews from the 'bp' intent extra. Any value other than -1 overrides the lot's
     * own bp flag, and in that case the two texts below take the place of the lot's button title
     * and warning.
     */
    private int bpState;
    private String bpButtonTitle;
    private String bpDialogText;
    /**
     * Resolved in initData from the 'data' extra or from a link's id parameter, and -1 when
     * neither supplies it. It is the id reported through getAuctionId and the one passed to
     * customer service and to the bid-record page.
     */
    private long auctionId;

    /**
     * Compared with simple class names in onBackPressed, either to notify the search results page
     * or to reopen MainActivity.
     */
    private String fromPage;

    /**
     * Created in initViews through connectMqtt, reconnected by networkReceiver after connectivity
     * returns, and disconnected in onDestroy.
     */
    private MqttRecv mqttRecv;

    /**
     * showWinnerPay cancels it whenever a payment model arrives.
     */
    private CountDownTimer payCountDownTimer;
    private boolean autoOrderRequested;
    private boolean orderTimedOut;
    private AuctionDetailContract.Presenter presenter;
    /**
     * Created in initViews before startTimer, because every timer tick posts to it.
     */
    private MyHandler handler;

    /**
     * Only the connectivity action is handled, although the filter also registers two Wi-Fi
     * actions. Because of the networkAvailable flag, MQTT is reconnected once for each change from
     * lost to regained Wi-Fi or mobile data, not on every repeated connected broadcast.
     */
    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())) {
                NetworkInfo networkInfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
                if (networkInfo != null) {
                    NetworkInfo.State state = networkInfo.getState();
                    boolean isConnected = state == NetworkInfo.State.CONNECTED && networkInfo.isAvailable();
                    if (isConnected) {
                        if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI
                                || networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                            if (!networkAvailable) {
                                if (mqttRecv != null && !mqttRecv.isConnected()) {
                                    mqttRecv.connect();
                                }
                                networkAvailable = true;
                            }
                        }
                    } else {
                        // Any broadcast whose network is not both connected and available marks
                        // the network as lost, so the next connected Wi-Fi or mobile broadcast
                        // reconnects.
                        networkAvailable = false;
                    }
                }
            }
        }
    };
    /**
     * Built by showShareDialog from shareLink plus a type parameter. The share methods read it,
     * and in this class they are called only from that dialog, so it is always set before a share
     * starts.
     */
    private String shareUrl;
    /**
     * Running sum of vertical scroll deltas, which equals the list's offset from the top as long
     * as scrolling starts at zero. For example, scrolling down 300 and then up 100 gives 200.
     */
    private int scrollOffset;
    /**
     * The top of the auction notice row minus 60dp, read after layout. onDescClick scrolls by the
     * difference between this value and scrollOffset.
     */
    private int scrollTargetOffset;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_auction_detail;
    }

    /**
     * Resolves the lot id and stores it under 'auction_id' in shared preferences; onDestroy resets
     * that entry to -1.
     */
    @Override
    protected void initData() {
        super.initData();

        // The presenter field is assigned only in setPresenter; the object built here is not
        // stored directly.
        new AuctionDetailPresenter(this);

        // -1 when the extra is missing, as happens when the page is opened from a link.
        auctionId = getIntent().getLongExtra("data", -1);
        Uri data = getIntent().getData();
        if (data != null) {
            // A link's "id" query value overrides the extra. A missing or non-numeric parameter
            // leaves the extra's value in place.
            try {
                auctionId = Long.valueOf(data.getQueryParameter("id"));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        SharedUtil.putDefaultLong(context, "auction_id", auctionId);
        fromPage = getIntent().getStringExtra("from");
    }

    /**
     * Replaces the page with the error view and hides the list, the bottom bar and both floating
     * images. The error view's refresh button, wired in initViews, calls loadDetail again.
     */
    @Override
    public void showError() {
        confirmLayout.setVisibility(View.GONE);
        bgaRefresh.setVisibility(View.GONE);
        imgWithDrawAuction.setVisibility(View.GONE);
        rootView.setErrorViewVisible(true);
        floatUpImg.setVisibility(View.GONE);
    }

    /**
     * Shows the progress dialog that dismissDialog later removes.
     */
    @Override
    public void finishPage() {
        DialogUtils.showProgress(this);
    }

    @Override
    public long getAuctionId() {
        return auctionId;
    }

    @Override
    public void showToast(String toast) {
        ToastUtil.showToast(context, toast);
    }

    /**
     * Empty-content state: hides the list, the bottom bar, the share icon and the floating images,
     * and shows the blank view with a placeholder message.
     */
    @Override
    public void refreshView() {
        imgWithDrawAuction.setVisibility(View.GONE);
        confirmLayout.setVisibility(View.GONE);
        navi.setRightImageVisible(false);
        bgaRefresh.setVisibility(View.GONE);
        floatUpImg.setVisibility(View.GONE);
        rootView.setBlankViewWithText(true, "还没有任何内容，敬请期待");
    }

    /**
     * Confirms an entrust setting with a toast and nothing else.
     */
    @Override
    public void showEntrustDialog() {
        ToastUtil.showToast(context, "已设置");
    }


    @Override
    public void onRationaleAccepted(int requestCode) {

    }

    /**
     * Starts as true, so the first connected broadcast after registration does not reconnect; only
     * a change from lost to regained does.
     */
    private boolean networkAvailable = true;

    @Override
    public void onRationaleDenied(int requestCode) {
    }

    /**
     * Clicks are debounced by isFastDoubleClick. The two entrust buttons check the local sysTime
     * against delegatorDisabledTime first: with sysTime 10_000 and delegatorDisabledTime 9_000, a
     * toast is shown and the entrust page is not opened.
     */
    @OnClick({R.id.confirm_btn, R.id.entrust_cancel, R.id.entrust_modify, R.id.entrust_offer_price})
    public void onViewClicked(View view) {
        if (AppUtil.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.confirm_btn:
                onConfirmClick();
                break;
            case R.id.entrust_cancel:
                cancelEntrust();
                break;
            case R.id.entrust_modify:
                // sysTime here is the clock advanced by the tick, so the cutoff also takes effect
                // between two server loads.
                if (detailModel.sysTime > detailModel.delegatorDisabledTime) {
                    // 已经过了委托时长
                    showToast(getString(R.string.entrust_overtime_str));
                    return;
                }
                CreateOrModifyEntrustActivity.start(context, detailModel, 2);
                break;
            case R.id.entrust_offer_price:
                if (detailModel.sysTime > detailModel.delegatorDisabledTime) {
                    // 已经过了委托时长
                    showToast(getString(R.string.entrust_overtime_str));
                    return;
                }
                CreateOrModifyEntrustActivity.start(context, detailModel, 1);
                break;
            default:
                break;
        }
    }

    /**
     * Because it is annotated with request code 1000, EasyPermissions calls it again after the
     * user grants both calendar permissions. When permission is held it hands the lot to
     * presenter.onDetailLoaded; otherwise it asks for permission with a rationale.
     */
    @AfterPermissionGranted(1000)
    private void requestReadWritePermission() {
        if (hasCalendarPermission()) {
            presenter.onDetailLoaded(detailModel);
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.read_write_calender_rationale), 1000, calendarPermissions);
        }
    }

    /**
     * Passes the current entrust id to presenter.submitOffer. The cancel button is made visible
     * only while entrust is non-null with status 1 or 2, which keeps this dereference valid.
     */
    public void cancelEntrust() {
        presenter.submitOffer(detailModel.entrust.entrustId);
    }


    /**
     * Static and holding the activity only weakly, so queued ticks do not keep a destroyed page
     * alive; once the reference is cleared, a tick does nothing. It is created on the main thread
     * in initViews, so ticks posted from the Timer thread are handled there and can touch views.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<AuctionDetailActivity> activityRef;
        /**
         * Once a 30 or 60 second refresh has fired, this stays true for the lifetime of the
         * handler, so later marks refresh even after the user has been outbid.
         */
        private boolean reminded;

        private MyHandler(AuctionDetailActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            AuctionDetailActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            // Code 1 is the one-second tick. It returns early until bind has given the header a
            // model, so the local clock does not move before the first published full load.
            if (msg.what == 1) {
                // 刷新时间
                if (activity.detailModel == null || activity.headerHolder == null || activity.headerHolder.model == null) {
                    return;
                }
                // Advances the local clock by one tick. showDetail overwrites sysTime with the
                // server value, which corrects any drift between loads.
                activity.detailModel.sysTime += 1000;
                LotteryDetailModel model = activity.detailModel;
                activity.updateEntrustButtons();
                // Whole seconds left, by integer division: dueTime - sysTime = 30_400 gives 30.
                // Because sysTime moves in steps of 1000, each mark is hit once unless a server
                // update shifts it. The refresh at the mark runs only for the current top bidder,
                // or for anyone once reminded is set.
                long second = (model.dueTime - model.sysTime) / 1000;

                // 剩余30秒或60秒时拉取一次数据
                if ((second == 30 || second == 60) && (reminded || isTopBidder(activity, model))) {
                    reminded = true;
                    activity.presenter.onRefresh();
                    LogUtil.logDebug("倒计时拉取新数据---时间是---", String.valueOf(second));
                }

                // Reacts by initState, matching updateAuctionState: 1 shows the running countdown,
                // 2 the view before the start, and 3 the result once the payment status is above
                // 0.
                switch (model.initState) {
                    case 1:
                        activity.headerHolder.updateRemainingTime();
                        // Once time is up, the bid button turns grey and a refresh is requested on
                        // every tick until a load changes initState. Within the last second, for
                        // example 800 ms left, one refresh is requested ahead of time.
                        if (model.dueTime - model.sysTime <= 0) {
                            activity.confirmBtn.setClickable(false);
                            activity.confirmBtn.setBackgroundResource(R.color.color_cccccc);
                            activity.presenter.onRefresh();
                        } else if ((model.dueTime - model.sysTime) <= 1000) {
                            activity.presenter.onRefresh();
                        }
                        break;
                    case 2:
                        // Requests a refresh on every tick once the start time is reached, until a
                        // load moves initState away from 2.
                        if (model.startTime <= model.sysTime) {
                            activity.presenter.onRefresh();
                        }
                        break;
                    case 3:
                        // Requests a refresh on every tick until a payment model with a positive
                        // status has arrived and updateAuctionState has shown the result view,
                        // which it records in hasShowFinishView.
                        WinnerPayModel winnerPayChannel = model.winnerPayChannel;
                        if (winnerPayChannel == null
                                || winnerPayChannel.orderPayStatus <= 0
                                || !model.hasShowFinishView) {
                            activity.presenter.onRefresh();
                        }
                        break;
                }
                // Keeps the countdown of an open bid dialog in step with the local clock.
                if (activity.bidDialog != null && activity.bidDialog.isShowing()) {
                    activity.bidDialog.updateCountdown(model);
                }
            }
        }

        /**
         * The first entry of lastBidUsers is taken as the highest bidder, here and everywhere else
         * on the page.
         */
        private boolean isTopBidder(AuctionDetailActivity activity, LotteryDetailModel model) {
            List<LastBidUser> users = model.lastBidUsers;
            return !AppUtil.isListEmpty(users) && users.get(0).userId == TTApplication.getUserId(activity);
        }
    }

    /**
     * Needs a loaded lot. Appends type=4 to the share link with the right separator: a link with
     * no query gets '?type=4', and one such as '/p?a=1' becomes '/p?a=1&type=4'. The dialog codes
     * 17 to 102 select the share target or copying the link.
     */
    private void showShareDialog() {
        if (detailModel == null)
            return;
        if (detailModel.shareLink.contains("?")) {
            shareUrl = detailModel.shareLink + "&type=4";
        } else {
            shareUrl = detailModel.shareLink + "?type=4";
        }
        IAlertShareDialog shareDialog = new IAlertShareDialog(activity, R.style.CustomAlertDialogBackground, new IAlertShareDialog.IShareListener() {
            @Override
            public void onShare(int shareType) {
                switch (shareType) {
                    case 17:
                        shareToWechat();
                        break;
                    case 34:
                        shareToMoments();
                        break;
                    case 51:
                        shareToQq();
                        break;
                    case 68:
                        shareToQzone();
                        break;
                    case 85://微博
                        shareToSinaWeibo();
                        break;
                    case 102:
                        // Copies shareUrl, the link with the type parameter, rather than the bare
                        // shareLink.
                        AppUtil.copyToClipboard(shareUrl, context);
                        //复制成功
                        ToastUtil.showToast(context, AppUtil.getString(R.string.copy_success));

                        break;
                    default:
                        break;
                }
            }
        });
        shareDialog.show();
    }

    /**
     * Offered by showEmpty when system notifications are off and this prompt has not been shown
     * yet. The right button opens per-app notification settings on Lollipop and later, the app
     * details page on KitKat, and general settings otherwise.
     */
    private void showNotificationSettings() {
        TTCustomDialog dialog = new TTCustomDialog(context, "提示",
                "开启系统通知，重要信息不错过哦！", "残忍拒绝 ", "去开启",
                new TTCustomDialog.OnResultListener() {
                    @Override
                    public void onResult(boolean isRight) {
                        // Saved before the choice is checked, so declining also keeps the prompt
                        // from coming back.
                        SharedUtil.putDefaultBoolean(context, "has_show_set_notification", true);
                        if (isRight) {
                            ApplicationInfo appInfo = getApplicationInfo();
                            String pkg = getApplicationContext().getPackageName();
                            int uid = appInfo.uid;
                            try {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    Intent intent = new Intent();
                                    intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                                    intent.putExtra(Settings.EXTRA_APP_PACKAGE, pkg);
                                    intent.putExtra(Settings.EXTRA_CHANNEL_ID, uid);
                                    intent.putExtra("app_package", pkg);
                                    intent.putExtra("app_uid", uid);
                                    startActivity(intent);
                                } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                                    //4.4
                                    Intent intent = new Intent();
                                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                                    intent.setData(Uri.parse("package:" + getPackageName()));
                                    startActivity(intent);
                                } else {
                                    Intent intent = new Intent(Settings.ACTION_SETTINGS);
                                    startActivity(intent);
                                }
                            } catch (Exception e) {
                                // If the settings screen cannot be opened, for example because no
                                // activity handles the action, it falls back to general settings.
                                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                                startActivity(intent);
                            }
                        }
                    }
                });
        dialog.show();
    }

    /**
     * Sets only the 'data' id and the 'from' source. A caller that needs the bp override must add
     * the 'bp' extras itself.
     */
    public static void start(Context context, long auctionId, String from) {
        Intent intent = new Intent(context, AuctionDetailActivity.class);
        intent.putExtra("data", auctionId);
        intent.putExtra("from", from);
        context.startActivity(intent);
    }

    /**
     * Wires up views and listeners, then starts the one-second tick, MQTT and the notification
     * sound. No load is requested here; data arrives later through showResult and showDetail.
     */
    @Override
    protected void initViews() {
        // Keeps the screen on while the page is open, so the countdown stays visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // -1 when the extra is absent, as with start; the lot's own bp value then decides.
        bpState = getIntent().getIntExtra("bp", -1);
        bpButtonTitle = getIntent().getStringExtra("bpNotAucBtnTitle");
        bpDialogText = getIntent().getStringExtra("bpNotAucDialogContent");
        navi.setTitle("拍品详情");
        navi.setOnRightClickListener(new NavigationFloat.onRightClickListener() {
            @Override
            public void onRightClick() {
                showShareDialog();
            }
        });


        // Registered here and unregistered in onDestroy. Only the connectivity action changes
        // state in networkReceiver.
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(networkReceiver, filter);

        // Must exist before startTimer runs, because the first tick fires at once and posts to it.
        handler = new MyHandler(this);
        EventBus.getDefault().register(this);

        // Inflated against the list's parent only to get layout parameters, not attached to it.
        // showResult adds it to the adapter as the header on each full load.
        headerView = getLayoutInflater().inflate(R.layout.header_auction_detail, (ViewGroup) recyView.getParent(), false);
        headerHolder = new ViewHolder(headerView, this);
        // roleRl has no position until it is laid out, so its top is read in a posted runnable.
        // For example, a top of 900 px and 60dp at 3x density (180 px) give 720.
        headerHolder.roleRl.post(new Runnable() {
            @Override
            public void run() {
                if (headerHolder == null || headerHolder.roleRl == null)
                    return;
                scrollTargetOffset = headerHolder.roleRl.getTop() - ScreenUtil.dpToPx(60);
            }
        });

        // Footer with the customer-service button, added below the images by showResult. The
        // service request names this lot's id.
        footerView = View.inflate(context, R.layout.footer_auction_detail, null);
        footerView.findViewById(R.id.connect_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ContactCustomerService.contactCustomerService(AuctionDetailActivity.this, String.valueOf(auctionId), "AUCTION_PRODUCT");
            }
        });

        // Starts with no data; showResult fills it with one image row per compressed image.
        adapter = new AuctionDetailMultipleAdapter(Glide.with(this), null);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (AppUtil.isFastDoubleClick()) {
                    return;
                }
                AuctionMultipleModel model = (AuctionMultipleModel) adapter.getItem(position);
                // Image rows open the full-size preview. The position indexes detailModel.imgs
                // while the rows are built from compressImgs, so the two lists are expected to be
                // in the same order.
                if (model.getItemType() == 1) {
                    PreviewPhotoActivity.launch(context, detailModel.imgs, position, detailModel.bgColor);
                }
            }
        });

        LinearLayoutManagerWithSmoothScroller linearLayoutManager = new LinearLayoutManagerWithSmoothScroller(context);

        recyView.setLayoutManager(linearLayoutManager);
        recyView.setAdapter(adapter);


        // Retry from the error view reloads the detail.
        rootView.refreshButton.setOnClickListener(view -> {
            presenter.loadDetail();
        });

        bgaRefresh.setRefreshViewHolder(RecyclerViewHolderFactory.createRefreshViewHolder(context, false));
        // Pulling down reloads the whole detail, and returning false turns off load-more.
        bgaRefresh.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
                presenter.loadDetail();
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
                return false;
            }
        });
        recyView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Adds each delta and passes the running total to the navigation bar.
                scrollOffset += dy;
                navi.setScrollHeight(scrollOffset);
            }

        });
        // Popup with three jumps: to the top, to the auction notice row and to the first image.
        // For the notice jump, a target of 720 with scrollOffset 300 scrolls down 420, and with
        // scrollOffset 1000 scrolls up 280.
        floatUpImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BasePopupView attachPopup = new XPopup.Builder(context)
                        .atView(floatUpImg)
                        .asCustom(new AuctionAttachPopup(context, new AuctionAttachPopup.onItemClickListener() {
                            @Override
                            public void onTopClick() {
                                // 回顶部
                                if (scrollOffset != 0) {
                                    // Skipped when the running offset says the list is already at
                                    // the top.
                                    recyView.smoothScrollToPosition(0);
                                }
                            }

                            @Override
                            public void onDescClick() {
                                recyView.smoothScrollBy(0, scrollTargetOffset - scrollOffset);
                            }

                            @Override
                            public void onOtherClick() {
                                // Adapter position 0 is the header, so position 1 is the first
                                // image row. The guard skips the jump before any content exists.
                                if (adapter != null && adapter.getItemCount() > 0) {
                                    recyView.smoothScrollToPosition(1);
                                }
                            }

                        }));
                attachPopup.show();
            }
        });
        // By this point the handler and headerHolder exist, and the immediate first tick returns
        // early until bind has set the header's model.
        startTimer();
        connectMqtt();
        SoundUtil.load(R.raw.notify, context);
    }

    /**
     * When an activity result comes back with this code, the permission is checked again and the
     * reminder is added if it has been granted.
     */
    private static final int OPEN_CALENDAR_PERMISSION_REQUEST_CODE = 16061;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == OPEN_CALENDAR_PERMISSION_REQUEST_CODE) {
            if (hasCalendarPermission()) {
                presenter.onDetailLoaded(detailModel);
            } else {
                showToast(getString(R.string.deny_read_write_calender_rationale));
            }
        }
    }

    private View footerView;
    private AuctionDetailMultipleAdapter adapter;
    private View headerView;
    private ViewHolder headerHolder;

    /**
     * The first tick runs at once and then every second with a fixed delay. Calling this twice
     * without cancelTimers would schedule the same TimerTask again, which Timer rejects.
     */
    private void startTimer() {
        if (refreshTimer == null) {
            refreshTimer = new Timer();
        }

        if (refreshTask == null) {
            refreshTask = new TimerTask() {
                @Override
                public void run() {
                    handler.sendEmptyMessage(1);
                }
            };
        }

        refreshTimer.schedule(refreshTask, 0, 1000);
    }

    /**
     * Cancels the Timer and the task and clears both fields. Messages already posted are removed
     * separately in onDestroy.
     */
    private void cancelTimers() {
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }

        if (refreshTask != null) {
            refreshTask.cancel();
            refreshTask = null;
        }
    }

    /**
     * Builds a new client on the application context on each call; initViews calls it once.
     */
    private void connectMqtt() {
        mqttRecv = new MqttRecv(TTApplication.appContext);
        mqttRecv.initClient();
    }

    /**
     * A new dialog is built from the current model each time. The rule dialog comes first until it
     * has been accepted once; that acceptance is saved, so later bids open the bid dialog
     * directly. The isFinishing check stops a late callback from showing a dialog on a closing
     * page.
     */
    private void showBidDialog() {
        bidDialog = new AuctionBidDialog(context, detailModel);
        if (TTApplication.hasShownLotteryRuleDialog(context)) {
            if (!isFinishing()) {
                bidDialog.show();
            }
        } else {
            new LotteryRuleDialog(Glide.with(activity), context, new LotteryRuleDialog.OnResultListener() {
                @Override
                public void onResult(boolean isChoice) {
                    if (isChoice) {
                        TTApplication.setLotteryRuleDialogShown(context, true);
                        if (!isFinishing()) {
                            bidDialog.show();
                        }
                    }
                }
            }).show();
        }
    }

    /**
     * Shared path for states that show a label instead of bidding: it shows finishText with the
     * given label, hides the entrust buttons and sets clickability and colour. res is a colour
     * resource id, and confirmText and offerText are left unchanged.
     */
    private void setFinishState(int visibility, String text, boolean touchable, int res) {
        finishText.setVisibility(visibility);
        finishText.setText(text);
        hideEntrustViews();
        confirmBtn.setClickable(touchable);
        confirmBtn.setBackgroundColor(AppUtil.getColor(res));
    }

    /**
     * Chooses the label shown after the sale. It is the ended label when saleStatus is 4, when a
     * reserve was set and not met, when someone else won or when nobody bid. For example,
     * hasSavePrice 1 with lastPrice 4800 and savePrice 5000 shows the ended label.
     */
    private void updateBidderState() {
        confirmText.setVisibility(View.GONE);
        offerText.setVisibility(View.GONE);
        hideEntrustViews();
        if (detailModel.saleStatus == 4) {
            setFinishState(View.VISIBLE, AppUtil.getString(R.string.status_auction_finish), false, R.color.color_cccccc);
        } else if (detailModel.hasSavePrice == 1 && detailModel.lastPrice < detailModel.savePrice) {
            setFinishState(View.VISIBLE, AppUtil.getString(R.string.status_auction_finish), false, R.color.color_cccccc);
        } else if (detailModel.lastBidUsers != null && detailModel.lastBidUsers.size() > 0) {
            if (detailModel.lastBidUsers.get(0).userId == TTApplication.getUserId(context)) {
                // 当前用户为最高出价者，按支付状态显示
                LotteryDetailModel cachedDetail = detailModel;
                // Reached from the initState 3 branch of updateAuctionState, which has already
                // checked that winnerPayChannel is non-null with orderPayStatus above 0; the
                // saleStatus 4 route returns earlier.
                switch (cachedDetail.winnerPayChannel.orderPayStatus) {
                    case 3:
                        setFinishState(View.VISIBLE, AppUtil.getString(R.string.status_auction_finish), false, R.color.color_cccccc);
                        break;
                    case 1:
                        setFinishState(View.VISIBLE, AppUtil.getString(R.string.auction_to_pay), true, R.color.color_red);
                        break;
                    case 2:
                        setFinishState(View.VISIBLE, AppUtil.getString(R.string.status_auction_pay_finish), false, R.color.color_cccccc);
                        break;
                    case 0:
                        if (orderTimedOut) {
                            presenter.cancelEntrust(cachedDetail.productId);
                        } else if (payCountDownTimer == null) {
                            payCountDownTimer = new CountDownTimer(1000 * 10, 1000) {
                                @Override
                                public void onTick(long l) {
                                    if ((detailModel.winnerPayChannel == null || detailModel.winnerPayChannel.orderId == -1)) {
                                        setFinishState(View.VISIBLE, "等待生成订单（" + l / 1000 + "）秒", false, R.color.color_red);
                                    }
                                    if (!autoOrderRequested && l < 5 * 1000L) {
                                        autoOrderRequested = true;
                                        presenter.cancelEntrust(detailModel.productId);
                                    }
                                }

                                @Override
                                public void onFinish() {
                                    orderTimedOut = true;
                                }
                            };
                            payCountDownTimer.start();
                        }
                        break;
                    default:
                        break;
                }
            } else {
                setFinishState(View.VISIBLE, AppUtil.getString(R.string.status_auction_finish), false, R.color.color_cccccc);
            }
        } else {
            setFinishState(View.VISIBLE, AppUtil.getString(R.string.status_auction_finish), false, R.color.color_cccccc);
        }
    }

    /**
     * Stores the payment model on the lot and relabels the bar. Null or status 0 shows the
     * clickable order-request label, which onConfirmClick answers with presenter.cancelEntrust;
     * status 1 shows the pay label that opens the order page; 2 and 3 are shown grey. Any other
     * status leaves the bar unchanged.
     */
    @Override
    public void showWinnerPay(WinnerPayModel payModel) {
        detailModel.winnerPayChannel = payModel;
        if (payCountDownTimer != null) {
            payCountDownTimer.cancel();
        }

        if (payModel == null) {
            setFinishState(View.VISIBLE, AppUtil.getString(R.string.get_auction_pay_order), true, R.color.color_red);
        } else {
            switch (payModel.orderPayStatus) {
                case 0:
                    setFinishState(View.VISIBLE, AppUtil.getString(R.string.get_auction_pay_order), true, R.color.color_red);
                    break;
                case 1:
                    setFinishState(View.VISIBLE, AppUtil.getString(R.string.auction_to_pay), true, R.color.color_red);
                    break;
                case 2:
                    setFinishState(View.VISIBLE, AppUtil.getString(R.string.status_auction_pay_finish), false, R.color.color_cccccc);
                    break;
                case 3:
                    setFinishState(View.VISIBLE, AppUtil.getString(R.string.status_auction_finish), false, R.color.color_cccccc);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Ends both the progress dialog and any pull-to-refresh in progress.
     */
    @Override
    public void dismissDialog() {
        DialogUtils.dismissProgress();
        finishRefresh();
    }

    /**
     * Bar shown before the start: a fixed not-started label, no price or entrust buttons, grey and
     * not clickable.
     */
    private void showNotStarted() {
        finishText.setVisibility(View.VISIBLE);
        finishText.setText("拍卖未开始");
        confirmText.setVisibility(View.GONE);
        offerText.setVisibility(View.GONE);
        hideEntrustViews();
        confirmBtn.setClickable(false);
        confirmBtn.setBackgroundResource(R.color.color_cccccc);
    }

    /**
     * Binds the header. Its model is the same object as the activity's detailModel, so changes
     * made in place by showDetail and the tick reach updateRemainingTime, showOngoing and
     * showResult without rebinding. bind must run before those methods, since they all read model.
     */
    static class ViewHolder {
        @BindView(R.id.start_time)
        TTTextView startTime;
        @BindView(R.id.end_time)
        TTTextView endTime;
        @BindView(R.id.appearance)
        TextView appearance;
        @BindView(R.id.my_brand)
        TextView myBrand;
        @BindView(R.id.age)
        TTTextView age;
        @BindView(R.id.back_stamp)
        TTTextView backStamp;
        @BindView(R.id.properties_layout)
        LinearLayout propertiesLayout;
        @BindView(R.id.vedio_detail)
        CustomJZPlaer videoDetail;
        @BindView(R.id.ll_video)
        LinearLayout llVideo;
        @BindView(R.id.intro)
        TextView intro;

        @BindView(R.id.banner_content)
        BGABanner banner;
        @BindView(R.id.banner_title)
        LinearLayout bannerTitle;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.clock)
        TTTextView clock;
        @BindView(R.id.start_price)
        TTTextView startPrice;
        @BindView(R.id.deposit_price)
        TTTextView depositPrice;
        @BindView(R.id.add_price)
        TTTextView addPrice;
        @BindView(R.id.brokerage)
        TTTextView brokerage;
        @BindView(R.id.role_rl)
        RelativeLayout roleRl;
        @BindView(R.id.intro_web)
        WebView introWeb;
        @BindView(R.id.ll_lot)
        LinearLayout llLot;
        @BindView(R.id.text_lot)
        TTTextView textLot;
        @BindView(R.id.line_lot)
        View lineLot;
        @BindView(R.id.pay_time)
        TTTextView payTime;
        @BindView(R.id.ll_sale)
        LinearLayout llSale;
        @BindView(R.id.text_sale)
        TTTextView textSale;
        @BindView(R.id.line_sale)
        View lineSale;
        private PopupWindow popupWindow;

        @BindView(R.id.ll_desc)
        LinearLayout llDesc;

        @BindView(R.id.text_desc)
        TTTextView2 textDesc;

        private AuctionDetailActivity activity;
        @BindView(R.id.progress_view)
        LinearLayout progressView;

        @BindView(R.id.player_num)
        TTTextView playerNum;
        @BindView(R.id.current_text)
        TTTextView currentText;
        @BindView(R.id.current_price)
        TextView currentPrice;
        @BindView(R.id.my_status)
        TextView myStatus;
        @BindView(R.id.time_end)
        TTTextView2 timeEnd;

        @BindView(R.id.text_result_price_lable)
        TextView textResultPriceLabel;
        @BindView(R.id.result_brand)
        TextView resultBrand;
        @BindView(R.id.result_brand_head)
        ImageView resultBrandHead;
        @BindView(R.id.result_name)
        TextView resultName;
        @BindView(R.id.result_price)
        TTBigTextView resultPrice;
        @BindView(R.id.result_hammer_price)
        TTBigTextView resultHammerPrice;
        @BindView(R.id.result_brokerage_price)
        TTBigTextView resultBrokeragePrice;

        @BindView(R.id.buy_record_list)
        RecyclerView buyRecordList;
        @BindView(R.id.result_title)
        TTTextView2 resultTitle;
        @BindView(R.id.result_cover)
        CircleImageView resultCover;
        @BindView(R.id.to_integral_mall)
        RelativeLayout toIntegralMall;
        @BindView(R.id.rcmd_cover)
        RoundedImageView rcmdCover;
        @BindView(R.id.rcmd_title)
        TextView rcmdTitle;
        @BindView(R.id.rcmd_pvnum)
        TTTextView rcmdPvnum;
        @BindView(R.id.rcmd_article)
        LinearLayout rcmdArticle;
        @BindView(R.id.result_line)
        View resultLine;
        @BindView(R.id.ll_brokerage)
        LinearLayout llBrokerage;
        @BindView(R.id.ll_result_integral)
        LinearLayout llResultIntegral;
        @BindView(R.id.result_integral)
        TTBigTextView resultIntegral;
        @BindView(R.id.message_arrow)
        ImageView messageArrow;
        @BindView(R.id.winner_label)
        TTTextView winnerLabel;
        @BindView(R.id.winner_num)
        TTTextView winnerNum;
        @BindView(R.id.my_point)
        TTTextView myIntegral;
        @BindView(R.id.my_brand_ll)
        LinearLayout myBrandLl;
        @BindView(R.id.my_brand_line)
        View myBrandLine;
        @BindView(R.id.right_arrow1)
        ImageView rightArrow1;
        @BindView(R.id.integral_arrow_order)
        ImageView integralArrowOrder;
        @BindView(R.id.buy_record_layout)
        RelativeLayout buyRecordLayout;
        @BindView(R.id.attend_num)
        TTTextView attendNum;
        @BindView(R.id.result_view)
        LinearLayout resultView;
        @BindView(R.id.result_desc)
        TTTextView resultDesc;
        @BindView(R.id.ll_session_name)
        LinearLayout llSessionName;
        @BindView(R.id.text_session_name)
        TTTextView textSessionName;
        @BindView(R.id.line_session_name)
        View lineSessionName;

        /**
         * Set by bind; onClick ignores taps until it has been set.
         */
        private LotteryDetailModel model;
        /**
         * The raw dueTime minus sysTime from the last updateRemainingTime, which may be negative;
         * it stays 0 until that method has run.
         */
        private long remainingTime;

        private BaseQuickAdapter buyRecordAdapter;
        /**
         * The latest playing state reported by the banner video, used to stop it when the user
         * swipes to another page.
         */
        private boolean videoPlaying;

        /**
         * Taps on header items, debounced and ignored before bind.
         */
        @OnClick({R.id.buy_record_layout, R.id.to_integral_mall, R.id.ll_session_name, R.id.iv_question_mark, R.id.clock, R.id.title, R.id.result_title, R.id.rcmd_article, R.id.role_rl})
        public void onClick(View view) {
            if (AppUtil.isFastDoubleClick()) {
                return;
            }
            if (model == null) {
                return;
            }
            switch (view.getId()) {
                case R.id.buy_record_layout:
                    Intent toRecord = new Intent(activity, OfferPriceRecordsActivity.class);
                    toRecord.putExtra("productId", activity.auctionId);
                    // The record page gets status 1 if time was left at the last update, and 0
                    // otherwise.
                    toRecord.putExtra("status", remainingTime > 0 ? 1 : 0);
                    activity.startActivity(toRecord);
                    break;
                case R.id.ll_session_name:
                    SessionOfAuctionActivity.start(activity, model.auctionSaleId);
                    break;
                case R.id.to_integral_mall:
                  // The points mall needs a login: without a token, the login dialog opens the
                  // mall after a successful login; otherwise the mall opens at once.
                  if(TextUtils.isEmpty(TTApplication.getUserToken(activity))){
                     new LoginDialog(activity, new LoginDialog.LoginSuccessListener() {
                         @Override
                         public void onLoginSuccess() {
                      Intent intent2 = new Intent(activity, PointMallActivity.class);
                      ViewHolder.this.activity.startActivity(intent2);

                         }
                     }).show();

                    } else {
                      Intent intent = new Intent(activity, PointMallActivity.class);
                      activity.startActivity(intent);
                  }
                    break;
                case R.id.rcmd_article:
                    // bind hides rcmdArticle when recommendArticles is empty, so index 0 exists
                    // whenever this row can be tapped.
                    ArticleDetailV1Activity.launch(activity, model.recommendArticles.get(0).rcmdId);
                    break;
                case R.id.clock:
                    // The ended text is set by showResult. After that the reminder is refused with
                    // a toast; before it, calendar permission is checked and then the reminder is
                    // added.
                    if (timeEnd.getText().toString().trim().equals("已结束")) {
                        ToastUtil.showToast(activity, "活动已结束");
                        return;
                    }
                    activity.requestReadWritePermission();
                    break;
                case R.id.iv_question_mark:
                    new LogisticsNoticeDialog(activity, new LogisticsNoticeDialog.OnResultListener() {
                        @Override
                        public void onConfirm() {

                        }
                    }).show();
                    break;
                case R.id.title:
                case R.id.result_title:
                    // Copies the name and lot number joined with no separator, so 'Vase' and 'A12'
                    // give 'VaseA12'.
                    AppUtil.copyToClipboard(model.productName + model.number, activity);
                    //复制成功

                    ToastUtil.showToast(activity, "拍品名称已经复制到剪切板");
                    break;
                case R.id.role_rl:
                    Intent intent = new Intent(activity, WebContainerActivity.class);
                    // The notice content is passed under the 'audio' extra key.
                    intent.putExtra("audio", model.auctionNotice);
                    activity.startActivity(intent);
                    break;
            }
        }

        /**
         * Loads every link inside introWeb instead of handing it to another app.
         */
        private WebViewClient webViewClient = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                webView.loadUrl(s);
                return true;
            }
        };

        /**
         * Sizes the banner and the detail video to the screen width at a 1.33 aspect ratio. A 1080
         * px wide screen gives a height of 812 px (1080 / 1.33 = 812.03, truncated).
         */
        ViewHolder(View view, AuctionDetailActivity activity) {
            ButterKnife.bind(this, view);
            this.activity = activity;
            ViewGroup.LayoutParams lp = banner.getLayoutParams();
            lp.width = ScreenUtil.getScreenWidth();
            lp.height = (int) (lp.width / 1.33f);

            lp = videoDetail.getLayoutParams();
            lp.width = ScreenUtil.getScreenWidth();
            lp.height = (int) (lp.width / 1.33f);

            introWeb.setWebViewClient(webViewClient);
            WebSettingsFactory.createDefaultSettings(activity, introWeb, null, webViewClient);

        }

        /**
         * Label cell of a property row, with layout weight 3 in a row whose weightSum is 4;
         * createRightValue uses weight 1.
         */
        private TTTextView createLeftLabel(String name) {
            TTTextView resultFont = new TTTextView(activity);
            resultFont.setText(name);
            resultFont.setTextColor(activity.getResources().getColor(R.color.title_color));
            resultFont.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.default_font_size_larger16));
            resultFont.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 3));
            return resultFont;
        }

        /**
         * Horizontal property row with 15dp vertical padding and 10dp side margins.
         */
        private LinearLayout createPropertyRow() {
            LinearLayout linearLayout = new LinearLayout(activity);
            linearLayout.setPadding(0, ScreenUtil.dpToPx(15), 0, ScreenUtil.dpToPx(15));
            linearLayout.setWeightSum(4);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            layoutParams.leftMargin = ScreenUtil.dpToPx(10);
            layoutParams.rightMargin = ScreenUtil.dpToPx(10);
            linearLayout.setLayoutParams(layoutParams);
            return linearLayout;
        }

        /**
         * A 0.5dp hairline under each property row, inset 10dp from the left.
         */
        private View createDivider() {
            View divider = new View(activity);
            LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    ScreenUtil.dpToPx(0.5f));
            dividerParams.leftMargin = ScreenUtil.dpToPx(10);
            divider.setLayoutParams(dividerParams);
            divider.setBackgroundResource(R.color.hairline_separator_color);
            return divider;
        }

        private TTTextView createRightValue(String text) {
            TTTextView resultParam = new TTTextView(activity);
            resultParam.setText(text);
            resultParam.setTextColor(AppUtil.getColor(R.color.black));
            resultParam.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.default_font_size_larger16));
            resultParam.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            return resultParam;
        }

        /**
         * Sets the nine parts of the result panel visible or gone, in the order of the parameters.
         */
        private void setResultVisibility(boolean showResult,
                                         boolean showProgress,
                                         boolean showCover,
                                         boolean showDesc,
                                         boolean showPriceLabel,
                                         boolean showPrice,
                                         boolean showIntegral,
                                         boolean showLine,
                                         boolean showBrokerage) {
            resultView.setVisibility(showResult ? View.VISIBLE : View.GONE);
            progressView.setVisibility(showProgress ? View.VISIBLE : View.GONE);
            resultCover.setVisibility(showCover ? View.VISIBLE : View.GONE);
            resultDesc.setVisibility(showDesc ? View.VISIBLE : View.GONE);
            textResultPriceLabel.setVisibility(showPriceLabel ? View.VISIBLE : View.GONE);
            resultPrice.setVisibility(showPrice ? View.VISIBLE : View.GONE);
            llResultIntegral.setVisibility(showIntegral ? View.VISIBLE : View.GONE);
            resultLine.setVisibility(showLine ? View.VISIBLE : View.GONE);
            llBrokerage.setVisibility(showBrokerage ? View.VISIBLE : View.GONE);
        }

        /**
         * Builds the banner pages: a video page first when bannerVideo exists, then one image page
         * per banner URL. views and urls are filled in step, so each page's item model is its URL
         * and the video page's model is its cover. Autoplay is turned off with a video and on for
         * more than one image; otherwise the previous setting stays.
         */
        private void setupBanner(final LotteryDetailModel model) {
            //设置视频播放
            if (model.bannerVideo != null) {
                banner.setAutoPlayAble(false);
            } else if (model.banners != null && model.banners.size() > 1) {//设置banner
                banner.setAutoPlayAble(true);
            }
            banner.setAdapter(new BGABanner.Adapter() {

                @Override
                public void fillBannerItem(BGABanner banner, View itemView, Object itemModel, int position) {
                    // The video page gets the stream link and its cover as the poster; image pages
                    // load their own URL.
                    if (itemView instanceof JzvdStd) {
                        JzvdStd videoView = (JzvdStd) itemView;
                        videoView.setUp(model.bannerVideo.videoLink, "", 0, JZExoPlayer.class);
                        RequestManager requestManager = Glide.with(activity);
                        requestManager.applyDefaultRequestOptions(GlideUtils.defaultGoodsIconOptions());
                        requestManager.load(model.bannerVideo.videoCover).into(videoView.posterImageView);
                    } else {
                        RequestManager requestManager = Glide.with(activity);
                        requestManager.applyDefaultRequestOptions(GlideUtils.defaultGoodsIconOptions());
                        requestManager.load((String) itemModel).into((ImageView) itemView);
                    }
                }
            });

            banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // Only the video page at index 0 needs handling: leaving it while the video is
                    // playing presses its start button, just as a user tap would.
                    if (model.bannerVideo == null) {
                        return;
                    }
                    if (position != 0) {
                        View itemView = banner.getItemView(0);
                        if (itemView instanceof JzvdStd) {
                            CustomJZPlaer videoDetail = (CustomJZPlaer) itemView;
                            if (videoPlaying) {
                                videoDetail.startButton.performClick();
                            }
                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
            List<View> views = new ArrayList<>();
            List<String> urls = new ArrayList<>();
            if (model.bannerVideo != null) {
                final CustomJZPlaer videoPlayer = new CustomJZPlaer(activity);
                videoPlayer.setVideoSize(model.bannerVideo.videoSize);
                // If playback starts while another page is showing, the start button is pressed
                // again, just as a tap would.
                videoPlayer.setOnStateListener(new CustomJZPlaer.onStateListener() {
                    @Override
                    public void onStateChanged(boolean isPlaying) {
                        videoPlaying = isPlaying;
                        if (videoPlaying && banner.getCurrentItem() != 0) {
                            videoPlayer.startButton.performClick();
                        }
                    }
                });
                // Hides the title bar and the page indicator while the player's controls are
                // shown, so they do not overlap.
                videoPlayer.setOnControlViewShowListener(new CustomJZPlaer.onControlViewShowListener() {
                    @Override
                    public void onControlViewShow(boolean isShow) {
                        if (isShow) {
                            bannerTitle.setVisibility(View.GONE);
                            banner.setIndicatorVisible(false);
                        } else {
                            bannerTitle.setVisibility(View.VISIBLE);
                            banner.setIndicatorVisible(true);
                        }
                    }

                });

                views.add(videoPlayer);
                urls.add(model.bannerVideo.videoCover);
            }
            if (model.banners != null) {
                for (int i = 0; i < model.banners.size(); i++) {
                    View view = View.inflate(activity, R.layout.bga_banner_item_image, null);
                    views.add(view);
                }
                urls.addAll(model.banners);
            }
            // Both lists hold one entry per page, so a video and three images give four views and
            // four URLs.
            banner.setData(views, urls, null);
            banner.setDelegate(new BGABanner.Delegate() {
                @Override
                public void onBannerItemClick(BGABanner banner, View itemView, Object itemModel, int position) {
                    if (AppUtil.isFastDoubleClick()) {
                        return;
                    }
                    Intent intent = new Intent(activity, PreviewPhotoActivity.class);
                    intent.putExtra("data", (Serializable) model.banners);
                    // The preview shows only the banner images, so when a video comes first the
                    // index drops by one: page 3 opens image 2, and tapping the video page itself
                    // opens image 0.
                    intent.putExtra("index", model.bannerVideo != null ? Math.max(position - 1, 0) : position);
                    activity.startActivity(intent);
                }
            });
        }

        /**
         * Needs a non-empty lastBidUsers, which both callers check. The adapter type is chosen
         * once, on the first call, from whether the first bidder has a brand. The layout manager,
         * spacing decoration and animator are added only then, so later calls just replace the
         * data.
         */
        private void setupBuyRecord() {
            if (buyRecordAdapter == null) {
                if (TextUtils.isEmpty(model.lastBidUsers.get(0).brand)) {
                    buyRecordAdapter = new LastBidUserAdapter(R.layout.item_last_bid_user_old);
                } else {
                    buyRecordAdapter = new LastBidBrandAdapter(R.layout.item_last_bid_user_new);
                }
                buyRecordList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
                buyRecordList.addItemDecoration(new VerticalDividerItemDecoration.Builder(activity).color(AppUtil.getColor(R.color.transparent))
                        .size(ScreenUtil.dpToPx(15)).build());
                buyRecordList.setItemAnimator(new DefaultItemAnimator());
            }
            // Replaces the list contents. The adapter is attached on first use and notified of
            // changes after that.
            buyRecordAdapter.getData().clear();
            buyRecordAdapter.getData().addAll(model.lastBidUsers);
            if (buyRecordList.getAdapter() == null) {
                buyRecordList.setAdapter(buyRecordAdapter);
            } else {
                buyRecordAdapter.notifyDataSetChanged();
            }
        }

        /**
         * Appends a label/value row followed by a divider. bind clears propertiesLayout before
         * rebuilding it from the attribute JSON.
         */
        public void addProperty(String key, String value) {
            LinearLayout row = createPropertyRow();
            TTTextView left = createLeftLabel(key);
            TTTextView right = createRightValue(value);
            row.addView(left);
            row.addView(right);
            propertiesLayout.addView(row);
            propertiesLayout.addView(createDivider());
        }

        /**
         * Fills the header with the lot's fixed data: banner, title, reminder state, prices,
         * optional rows, properties, video and introduction. showResult calls it on every
         * published full load, so each part either sets its view or hides it.
         */
        void bind(LotteryDetailModel model) {
            this.model = model;
            setupBanner(model);
            // Lots with a reserve and the tag enabled get the title prefixed with a
            // three-character label. The span covers only indexes 0 to 3, so just the label is
            // highlighted.
            if (model.hasSavePrice == 1 && model.showSavePriceTag == 1) {
                SpannableString spannableStr = new SpannableString("保留价 " + this.model.productName);
                RadiusBackgroundSpan radiusBackgroundSpan = new RadiusBackgroundSpan(AppUtil.getColor(R.color.color_yellow),
                        AppUtil.getColor(R.color.white), 10);
                spannableStr.setSpan(radiusBackgroundSpan, 0, "保留价".length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                title.setText(spannableStr);
            } else {
                title.setText(model.productName);
            }
            // The reminder counts as set when shared preferences hold this product's id under a
            // key built from that id.
            if (SharedUtil.getDefaultLong(TTApplication.appContext, "ProductIdOnClock" + this.model.productId) == (this.model.productId)) {
                clock.setText("已设置");
                clock.setTextColor(AppUtil.getColor(R.color.color_999999));
                clock.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.clock_has_setted, 0, 0);
            } else {
                clock.setText("设置提醒");
                clock.setTextColor(AppUtil.getColor(R.color.black));
                clock.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.clock, 0, 0);
            }

            startPrice.setText("起拍价：" + "¥" + this.model.startingPrice);
            depositPrice.setText("保证金：¥" + StringUtil.formatPrice(String.valueOf(this.model.marginPrice)));
            addPrice.setText("加价幅度：¥" + this.model.offset);
            // A rate of 0.0 shows the no-commission text; any other rate is shown as formatPrice
            // of the rate followed by %.
            if (this.model.bidderBkgeRate == 0.0) {
                brokerage.setText("佣金：免佣金");
            } else {
                brokerage.setText("佣金：落槌价的" + StringUtil.formatPrice(String.valueOf(this.model.bidderBkgeRate)) + "%");
            }
            winnerNum.setText(" (" + this.model.playerCount + ")");
            if (TextUtils.isEmpty(model.brand)) {
                myBrandLl.setVisibility(View.GONE);
                myBrandLine.setVisibility(View.GONE);
            } else {
                myBrandLl.setVisibility(View.VISIBLE);
                myBrandLine.setVisibility(View.VISIBLE);
                myBrand.setText(this.model.brand);
            }

            // Bid records are listed only when there are bids; setupBuyRecord depends on this
            // check.
            if (this.model.lastBidUsers != null && this.model.lastBidUsers.size() > 0) {
                buyRecordList.setVisibility(View.VISIBLE);
                setupBuyRecord();
            } else {
                buyRecordList.setVisibility(View.GONE);
            }

            if (AppUtil.isListEmpty(this.model.recommendArticles)) {
                rcmdArticle.setVisibility(View.GONE);
            } else {
                AuctionRcmdModel rcmdModel = this.model.recommendArticles.get(0);
                rcmdArticle.setVisibility(View.VISIBLE);
                rcmdTitle.setText(rcmdModel.rcmdTitle);
                rcmdPvnum.setText(String.valueOf(rcmdModel.pvNum));

                // Glide refuses loads for a destroyed activity, so images are skipped once the
                // page is gone.
                if (!AppUtil.isActivityDestroyed(activity)) {
                    float ratio = 1.68f;
                    rcmdCover.setRatio(ratio);
                    int realImageW = ScreenUtil.getScreenWidth();
                    RequestManager requestManager = Glide.with(activity);
                    // The cover is decoded at screen width by width / 1.68, so a 1080 px screen
                    // gives 1080 × 642.
                    requestManager.applyDefaultRequestOptions(GlideUtils.goodsCoverOptions().override(realImageW, (int) (realImageW / ratio)));
                    requestManager.load(rcmdModel.rcmdCover).into(rcmdCover);
                }
            }

            // Each optional row is hidden together with its divider line when its text is empty.
            if (TextUtils.isEmpty(model.auctionSaleNo)) {
                lineSale.setVisibility(View.GONE);
                llSale.setVisibility(View.GONE);
            } else {
                lineSale.setVisibility(View.VISIBLE);
                llSale.setVisibility(View.VISIBLE);
                textSale.setText(model.auctionSaleNo);
            }
            if (TextUtils.isEmpty(model.number)) {
                lineLot.setVisibility(View.GONE);
                llLot.setVisibility(View.GONE);
            } else {
                lineLot.setVisibility(View.VISIBLE);
                llLot.setVisibility(View.VISIBLE);
                textLot.setText(model.number);
            }

            if (TextUtils.isEmpty(model.auctionSaleName)) {
                lineSessionName.setVisibility(View.GONE);
                llSessionName.setVisibility(View.GONE);
            } else {
                lineSessionName.setVisibility(View.VISIBLE);
                llSessionName.setVisibility(View.VISIBLE);
                textSessionName.setText(model.auctionSaleName);
            }

            startTime.setText(this.model.formatStartTime);
            endTime.setText(this.model.formatDueTime);
            payTime.setText(this.model.payTime);
            appearance.setText(this.model.condition);
            if (TextUtils.isEmpty(this.model.conditionDesc)) {
                llDesc.setVisibility(View.GONE);
            } else {
                llDesc.setVisibility(View.VISIBLE);
                textDesc.setText(this.model.conditionDesc);
            }
            age.setText(this.model.age);
            backStamp.setText(this.model.backStamp);

            shareText = "";
            if (!StringUtil.isNullOrBlank(this.model.attribute)) {
                try {
                    // Rows from the previous load are removed before the JSON is read, so repeated
                    // binds do not duplicate them.
                    propertiesLayout.removeAllViews();
                    JSONObject attribute = new JSONObject(this.model.attribute);
                    Iterator<String> keys = attribute.keys();
                    // Example: attributes {"a":"1","b":"2"} build
                    // "a:1  b:2  ", and the current-price line is then put in front.
                    shareText = "";
                    while (keys.hasNext()) {
                        String key = keys.next();
                        String value = attribute.optString(key);
                        shareText += key + ":" + value + "  ";
                        addProperty(key, value);
                    }
                    // Puts the current price and a line separator in front. A JSON parse error is
                    // thrown before the loop starts, so in that case shareText stays empty.
                    shareText = String.format("当前价：¥ %d %n%s", this.model.lastPrice, shareText);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // With a detail video, the section gets the video's size, stream and poster; without
            // one, the section is hidden.
            if (this.model.detailVideo != null) {
                llVideo.setVisibility(View.VISIBLE);
                videoDetail.setVideoSize(this.model.detailVideo.videoSize);
                videoDetail.setUp(this.model.detailVideo.videoLink, "", 0, JZExoPlayer.class);
                if (!AppUtil.isActivityDestroyed(activity)) {
                    RequestManager requestManager = Glide.with(activity);
                    requestManager.applyDefaultRequestOptions(GlideUtils.defaultGoodsIconOptions());
                    requestManager.load(this.model.detailVideo.videoCover).into(videoDetail.posterImageView);
                }
            } else {
                llVideo.setVisibility(View.GONE);
            }
            // Without HTML, the plain intro text is shown with 10dp line spacing. Otherwise the
            // HTML fragment is wrapped in a page with a mobile viewport and a remote stylesheet
            // and loaded with no base URL.
            if (android.text.TextUtils.isEmpty(this.model.htmlIntro)) {
                intro.setVisibility(View.VISIBLE);
                introWeb.setVisibility(View.GONE);
                intro.setText(this.model.intro);
                intro.setLineSpacing(ScreenUtil.dpToPx(10), 1);
            } else {
                intro.setVisibility(View.GONE);
                introWeb.setVisibility(View.VISIBLE);
                String htmlCustom = "<!DOCTYPE html>\n" +
                        "<html lang=\"en\">\n" +
                        "<head>\n" +
                        "    <meta charset=\"utf-8\">\n" +
                        "    <meta name=\"viewport\" content=\"width=device-width,user-scalable=no,init-scale=1.0\"/>\n" +
                        "    <link rel=\"stylesheet\" href=\"https://static.auction.example/app/public/css/auction-info.css\">\n" +
                        "</head>\n" +
                        "<body>" + this.model.htmlIntro + "</body>\n" +
                        "</html>";

                introWeb.loadDataWithBaseURL(null, htmlCustom, "text/html", "utf-8", null);
            }
        }


        /**
         * Shows the time left, clamped so that a passed deadline shows zero, while remainingTime
         * keeps the raw value, which may be negative.
         */
        private void updateRemainingTime() {
            remainingTime = model.dueTime - model.sysTime;
            // 距结束：
            if (remainingTime <= 0) {
                timeEnd.setText("距结束: " + DateUtil.getInstance().formatDuration(0L));
            } else {
                timeEnd.setText("距结束: " + DateUtil.getInstance().formatDuration(remainingTime));
            }
        }

        /**
         * Result panel after the sale, with three outcomes: no bids, reserve not met, or sold. For
         * a sold lot with saleStatus 4, a fixed unpaid notice takes the place of the winner.
         * Otherwise the winner is shown by brand, or by nickname and avatar, and the total, hammer
         * price and commission are filled in.
         */
        private void showResult() {
            timeEnd.setText("已结束");
            if (model.hasSavePrice == 1 && model.showSavePriceTag == 1) {
                SpannableString spannableStr = new SpannableString("保留价 " + model.productName);
                RadiusBackgroundSpan radiusBackgroundSpan = new RadiusBackgroundSpan(AppUtil.getColor(R.color.color_yellow),
                        AppUtil.getColor(R.color.white), 10);
                spannableStr.setSpan(radiusBackgroundSpan, 0, "保留价".length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                resultTitle.setText(spannableStr);
            } else {
                resultTitle.setText(model.productName);
            }
            if (!android.text.TextUtils.isEmpty(model.winnerUserGainPoint)) {
                resultIntegral.setText("+" + StringUtil.formatPrice(model.winnerUserGainPoint));
            }
            myIntegral.setText("我的积分：" + model.myPoint + "积分");

            if (AppUtil.isListEmpty(model.lastBidUsers)) {
                // 此次拍卖无人竞价导致拍品流拍
                resultView.setVisibility(View.VISIBLE);

                // These setters act like setResultVisibility(true, false, false, false, false,
                // false, false, false, false), leaving only the message visible.
                progressView.setVisibility(View.GONE);
                resultCover.setVisibility(View.GONE);
                resultDesc.setVisibility(View.GONE);
                textResultPriceLabel.setVisibility(View.GONE);
                resultPrice.setVisibility(View.GONE);
                llResultIntegral.setVisibility(View.GONE);
                resultLine.setVisibility(View.GONE);
                llBrokerage.setVisibility(View.GONE);

                resultBrand.setVisibility(View.GONE);
                resultBrandHead.setVisibility(View.GONE);
                resultName.setVisibility(View.VISIBLE);
                resultName.setText("此次拍卖无人竞价导致拍品流拍");
            } else if (model.hasSavePrice == 1 && model.lastPrice < model.savePrice) {
                setResultVisibility(true, false, false, false, true, true, false, false, false);
                resultPrice.setTextColor(AppUtil.getColor(R.color.black));
                textResultPriceLabel.setText("最高价");
                resultPrice.setText("¥" + model.lastPrice);

                resultBrand.setVisibility(View.GONE);
                resultBrandHead.setVisibility(View.GONE);
                resultName.setVisibility(View.VISIBLE);
                resultName.setText("最高竞价低于拍品保留价导致此拍品流拍");
            } else {
                if (model.saleStatus == 4) {
                    setResultVisibility(true, false, false, false, true, true, true, true, true);
                    resultPrice.setTextColor(AppUtil.getColor(R.color.black));
                    resultPrice.setText(AppUtil.formatString(R.string.price_dollar, this.model.closingCost));
                    resultHammerPrice.setText(AppUtil.formatString(R.string.price_dollar, this.model.hammerPrice));
                    resultBrokeragePrice.setText(AppUtil.formatString(R.string.price_dollar, this.model.commission));

                    resultBrand.setVisibility(View.GONE);
                    resultBrandHead.setVisibility(View.GONE);
                    resultName.setVisibility(View.VISIBLE);
                    resultName.setText("得拍者尚未付款，请联系客服");
                } else {
                    setResultVisibility(true, false, true, true, true, true, true, true, true);
                    resultPrice.setTextColor(AppUtil.getColor(R.color.color_red));

                    // 获取到中标用户的brand
                    String brand = model.lastBidUsers.get(0).brand;
                    if (TextUtils.isEmpty(brand)) {
                        resultBrandHead.setVisibility(View.GONE);
                        resultBrand.setVisibility(View.GONE);
                        resultName.setVisibility(View.VISIBLE);
                        resultCover.setVisibility(View.VISIBLE);
                        resultName.setText(model.lastBidUsers.get(0).nickName);

                        if (!AppUtil.isActivityDestroyed(activity)) {
                            // The avatar is requested as a 45dp square thumbnail, with the default
                            // avatar as placeholder.
                            int headImageWidth = ScreenUtil.dpToPx(45);
                            String url = GlideUtils.thumbnailUrl(model.lastBidUsers.get(0).avatar, headImageWidth, headImageWidth);
                            RequestManager requestManager = Glide.with(activity);
                            requestManager.applyDefaultRequestOptions(GlideUtils.sizedPlaceholderOptions(headImageWidth, headImageWidth, R.drawable.default_avatar));
                            requestManager.load(url).into(resultCover);
                        }
                    } else {
                        // The brand icon appears only when the winner is the current user.
                        if (TTApplication.getUserId(TTApplication.appContext) == model.lastBidUsers.get(0).userId) {
                            resultBrandHead.setVisibility(View.VISIBLE);
                        } else {
                            resultBrandHead.setVisibility(View.GONE);
                        }
                        resultBrand.setVisibility(View.VISIBLE);
                        resultName.setVisibility(View.GONE);
                        resultCover.setVisibility(View.GONE);
                        resultBrand.setText(brand);
                    }
                    resultPrice.setText(AppUtil.formatString(R.string.price_dollar, this.model.closingCost));
                    resultHammerPrice.setText(AppUtil.formatString(R.string.price_dollar, this.model.hammerPrice));
                    resultBrokeragePrice.setText(AppUtil.formatString(R.string.price_dollar, this.model.commission));
                }
            }
        }

        /**
         * Header before the start: the start time is shown in place of the countdown, then the
         * same price panel as a running sale.
         */
        private void showPreStart() {
            timeEnd.setText("开拍时间: " + model.formatStartTime);
            showOngoing();
        }

        private void showOngoing() {
            progressView.setVisibility(View.VISIBLE);
            resultView.setVisibility(View.GONE);
            // With no bid yet, lastPrice is 0, so the starting price is shown; when bids exist it
            // is set again to lastPrice further down.
            if (model.lastPrice == 0) {
                currentPrice.setText("¥" + model.startingPrice);
            } else {
                currentPrice.setText("¥" + model.lastPrice);
            }
            // 我的积分
            myIntegral.setText("我的积分：" + model.myPoint + "积分");
            // 出价数目
            playerNum.setText(model.playerCount + "次竞拍");
            attendNum.setText(model.pvNumber + "人围观");
            // 判断是否有出价用户
            if (model.lastBidUsers != null && model.lastBidUsers.size() > 0) {
                currentPrice.setText("¥" + model.lastPrice);
                addPrice.setText("加价幅度 ¥" + model.offset);
                // 设置我的状态
                if (model.lastBidUsers.get(0).userId == TTApplication.getUserId(TTApplication.appContext)) {
                    myStatus.setVisibility(View.VISIBLE);

                } else {
                    // INVISIBLE keeps the status badge's space, so the layout does not shift when
                    // the top bidder changes.
                    myStatus.setVisibility(View.INVISIBLE);
                }
                buyRecordList.setVisibility(View.VISIBLE);
                setupBuyRecord();
                winnerNum.setText(" (" + model.playerCount + ")");
            }
            endTime.setText(model.formatDueTime);
        }

    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void showReminderFailed() {
        ToastUtil.showToast(context, "添加日历提醒失败!");
    }

    /**
     * Called once a reminder has been added. When notifications are off and the prompt has not
     * been shown yet, the settings prompt takes the place of the success toast. The clock item
     * then shows the same set state that bind shows.
     */
    @Override
    public void showEmpty() {
        if (!AppUtil.isNotificationEnabled() && !SharedUtil.getDefaultBoolean(context, "has_show_set_notification")) {
            showNotificationSettings();
        } else {
            ToastUtil.showToast(context, "添加日历提醒成功!");
        }
        headerHolder.clock.setText("已设置");
        headerHolder.clock.setTextColor(AppUtil.getColor(R.color.color_999999));
        headerHolder.clock.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.clock_has_setted, 0, 0);
    }

    @Override
    public void refreshData() {
        presenter.loadDetail();
    }

    /**
     * true is the state for a lot that is not published: the list, bottom bar, share icon and up
     * image are hidden and the withdraw image is shown; false shows the content. Both values clear
     * the blank and error views.
     */
    @Override
    public void setConfirmEnabled(boolean show) {
        floatUpImg.setVisibility(show ? View.GONE : View.VISIBLE);
        imgWithDrawAuction.setVisibility(show ? View.VISIBLE : View.GONE);
        confirmLayout.setVisibility(show ? View.GONE : View.VISIBLE);
        navi.setRightImageVisible(!show);
        bgaRefresh.setVisibility(show ? View.GONE : View.VISIBLE);
        rootView.setBlankViewWithText(false, "");
        rootView.setErrorViewVisible(false);
    }

    /**
     * Full load: stores the model as detailModel. For a published lot (publishStatus 1), bind runs
     * before updateAuctionState, which reads the header's model; any other value switches to the
     * withdrawn view.
     */
    @Override
    public void showResult(LotteryDetailModel model) {
        detailModel = model;
        if (model.publishStatus == 1) {
            setConfirmEnabled(false);
            headerHolder.bind(model);
            updateAuctionState();
            // Header and footer are removed first because this runs on every full load; adding
            // them again would stack copies.
            adapter.removeAllHeaderView();
            adapter.removeAllFooterView();
            adapter.addHeaderView(headerView, 0);
            adapter.addFooterView(footerView);
            adapter.getData().clear();
            List<AuctionMultipleModel> items = new ArrayList<>();
            if (!AppUtil.isListEmpty(model.compressImgs)) {
                for (String img : model.compressImgs) {
                    items.add(new AuctionMultipleModel(AuctionMultipleModel.TYPE_IMG, img));
                }
            }
            adapter.getData().addAll(items);
            adapter.notifyDataSetChanged();
            if (bidDialog != null && bidDialog.isShowing()) {
                bidDialog.updateCountdown(detailModel);
                bidDialog.bindDetail(detailModel);
            }
        } else {
            setConfirmEnabled(true);
        }
    }

    /**
     * Partial update: copies only the live fields into the existing model, keeping banners, texts
     * and entrust data from the last full load, then redraws the state. It is ignored until a full
     * load has set detailModel.
     */
    @Override
    public void showDetail(LotteryDetailModel model) {
        if (model == null || detailModel == null) {
            return;
        }
        detailModel.dueTime = model.dueTime;
        detailModel.formatDueTime = model.formatDueTime;
        detailModel.sysTime = model.sysTime;
        detailModel.lastBidUsers = model.lastBidUsers;
        detailModel.lastPrice = model.lastPrice;
        detailModel.offset = model.offset;
        detailModel.theAuctionMyPoint = model.theAuctionMyPoint;
        detailModel.raisePricePoint = model.raisePricePoint;
        detailModel.initState = model.initState;
        detailModel.winnerUserGainPoint = model.winnerUserGainPoint;
        detailModel.closingCost = model.closingCost;
        detailModel.commission = model.commission;
        detailModel.hammerPrice = model.hammerPrice;
        detailModel.saleStatus = model.saleStatus;
        detailModel.winnerPayChannel = model.winnerPayChannel;
        updateAuctionState();

        if (bidDialog != null && bidDialog.isShowing()) {
            bidDialog.updateCountdown(detailModel);
            bidDialog.bindDetail(detailModel);
        }

        // 如果委托并且当前价不低于委托价，拉取一下刷新UI状态
        if (detailModel.entrust != null && detailModel.entrust.entrustStatus == 1
                && detailModel.lastPrice >= detailModel.entrust.entrustPrice) {
            // Example: an entrust price of 500 and a current price of 500 trigger a full load to
            // fetch the entrust's new state.
            presenter.loadDetail();
        }
    }

    /**
     * Checks saleStatus 4 first, whatever initState says. Then 1 shows the countdown with an
     * active bid button, 2 the view before the start, and 3 either the result (payment status
     * above 0) or the running panel with a disabled button. hasShowFinishView, set together with
     * the result view, stops the tick's polling in state 3.
     */
    private void updateAuctionState() {
        if (detailModel.saleStatus == 4) {
            detailModel.hasShowFinishView = true;
            headerHolder.showResult();
            updateBidderState();
            return;
        }
        switch (detailModel.initState) {
            case 1:
                headerHolder.updateRemainingTime();
                headerHolder.showOngoing();
                updateOngoingState(false);
                break;
            case 2:
                headerHolder.showPreStart();
                showNotStarted();
                break;
            case 3:
                WinnerPayModel winnerPayModel = detailModel.winnerPayChannel;
                if (winnerPayModel != null
                        && winnerPayModel.orderPayStatus > 0) {
                    detailModel.hasShowFinishView = true;
                    headerHolder.showResult();
                    updateBidderState();
                } else {
                    headerHolder.updateRemainingTime();
                    headerHolder.showOngoing();
                    updateOngoingState(true);
                }
                break;
            default:
                break;
        }
    }

    /**
     * The entrust controls replace the offer text when the lot is entrusted or has an entrust
     * record. With no record, only the new-entrust button shows. Status 1 or 2 shows modify,
     * cancel and the amount; 3 or 4 shows the new-entrust button again; any other status leaves
     * the buttons as they were.
     */
    private void updateEntrustState() {
        if (detailModel.entrusted == 1 || detailModel.entrust != null) {
            offerText.setVisibility(View.GONE);
            confirmText.setGravity(Gravity.CENTER);
            confirmText.setPadding(0, 0, 0, 0);
            if (detailModel.entrust == null) {
                entrustOfferPrice.setVisibility(View.VISIBLE);
                entrustModify.setVisibility(View.GONE);
                entrustCancel.setVisibility(View.GONE);
                return;
            }
            switch (detailModel.entrust.entrustStatus) {
                case 1:
                    entrustOfferPrice.setVisibility(View.GONE);
                    updateEntrustButtons();
                    entrustModify.setVisibility(View.VISIBLE);
                    entrustCancel.setVisibility(View.VISIBLE);
                    entrustPriceText.setText("已委托:¥" + detailModel.entrust.entrustPrice);
                    break;
                case 2:
                    entrustOfferPrice.setVisibility(View.GONE);
                    updateEntrustButtons();
                    entrustModify.setVisibility(View.VISIBLE);
                    entrustCancel.setVisibility(View.VISIBLE);
                    entrustPriceText.setText("已委托:¥" + detailModel.entrust.entrustPrice);
                    break;
                case 3:
                case 4:
                    entrustOfferPrice.setVisibility(View.VISIBLE);
                    entrustModify.setVisibility(View.GONE);
                    entrustCancel.setVisibility(View.GONE);
                    break;
            }
        } else {
            showOfferPrice();
        }
    }

    /**
     * Hides all three entrust buttons; the entrusted amount text keeps its last value.
     */
    private void hideEntrustViews() {
        entrustOfferPrice.setVisibility(View.GONE);
        entrustModify.setVisibility(View.GONE);
        entrustCancel.setVisibility(View.GONE);
    }

    /**
     * Left-aligns the confirm text with 25dp padding, leaving room for the offer text beside it,
     * and hides the entrust buttons.
     */
    private void showOfferPrice() {
        offerText.setVisibility(View.VISIBLE);
        confirmText.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        confirmText.setPadding(ScreenUtil.dpToPx(25), 0, 0, 0);
        hideEntrustViews();
    }

    /**
     * Runs on every tick, so the entrust buttons turn grey in the same second that sysTime passes
     * delegatorDisabledTime, even while they are hidden.
     */
    private void updateEntrustButtons() {
        if (detailModel.sysTime > detailModel.delegatorDisabledTime) {
            // 已经过了委托时长
            entrustOfferPrice.setBackgroundColor(AppUtil.getColor(R.color.grey_color));
            entrustModify.setBackgroundColor(AppUtil.getColor(R.color.grey_color));
        } else {
            entrustOfferPrice.setBackgroundColor(AppUtil.getColor(R.color.color_red));
            entrustModify.setBackgroundColor(AppUtil.getColor(R.color.color_red));
        }
    }

    // bpState 为 -1 时以详情数据中的 bp 为准
    private void updateOngoingState(boolean disabled) {
        // A bp extra other than -1 replaces the lot's flag. Value 1 shows the extra's title on a
        // grey but clickable button, which onConfirmClick answers with the warning text; 0 shows
        // the bid button; any other value leaves the bar unchanged.
        if (bpState != -1) {
            if (bpState == 1) {
                setFinishState(View.VISIBLE, bpButtonTitle, true, R.color.color_cccccc);
            } else if (bpState == 0) {
                showBidButton(disabled);
            }
            return;
        }
        if (detailModel.bp == 1) {
            setFinishState(View.VISIBLE, detailModel.bpNotAucBtnTitle, true, R.color.color_cccccc);
        } else {
            showBidButton(disabled);
        }
    }

    /**
     * Bidding state. When a deposit is required and not yet paid, the bar shows the deposit amount
     * and the offer text; otherwise it shows the current price, and the entrust controls follow
     * updateEntrustState.
     */
    private void showBidButton(boolean disabled) {
        finishText.setVisibility(View.GONE);
        finishText.setText("");
        confirmText.setVisibility(View.VISIBLE);
        confirmBtn.setClickable(!disabled);
        confirmBtn.setBackgroundColor(AppUtil.getColor(disabled ? R.color.color_cccccc : R.color.color_yellow));
        if (detailModel.marginStatus != 1 && detailModel.needMargin != 0) {
            confirmText.setText("保证金:" + "¥" + detailModel.marginPrice);
            showOfferPrice();
        } else {
            confirmText.setText("当前价:" + "¥" + detailModel.lastPrice);
            updateEntrustState();
        }
    }

    /**
     * Stops both the refreshing and the load-more indicators of the pull layout.
     */
    public void finishRefresh() {
        bgaRefresh.endRefreshing();
        bgaRefresh.endLoadingMore();
    }

    /**
     * Returns true and shows the warning dialog when the user has no bound mobile number; the
     * dialog leads to binding or to customer service. Callers stop when it returns true.
     */
    private boolean checkBindMobile() {
        if (StringUtil.isNullOrBlank(TTApplication.getUserInfo(context).bMobile)) {
            new TTRightCloseDialog(context, "安全提示", getString(R.string.deposit_content),
                    new TTRightCloseDialog.OnResultListener() {
                        @Override
                        public void onResult(boolean isOk) {
                            if (isOk) {
                                Intent intent = new Intent(context, BindMobileActivity.class);
                                intent.putExtra("from", AuctionDetailActivity.class.getSimpleName());
                                startActivity(intent);
                            }
                        }

                        @Override
                        public void onConnect() {
                            requestCustomerService(String.valueOf(auctionId), "AUCTION_PRODUCT");
                        }
                    }).show();
            return true;
        }
        return false;
    }


    /**
     * Checks run in this order: login, bound mobile, loaded lot, payment labels, the bp block,
     * then the agreement, and finally the bid dialog or the deposit page. After a login the detail
     * is reloaded rather than continuing, so the user taps again to bid.
     */
    public void onConfirmClick() {

       if (StringUtil.isNullOrBlank(TTApplication.getUserToken(context))) {
            new LoginDialog(context, new LoginDialog.LoginSuccessListener() {
                @Override
                public void onLoginSuccess() {
                    // 是否绑定手机号
                    if (checkBindMobile()) {
                        return;
                    }
                    presenter.loadDetail();
                }
            }).show();
            return;
        }

        if (checkBindMobile()) {
            return;
        }

        if (detailModel == null) {
            return;
        }

        // These label comparisons depend on the texts passed to setFinishState: the order-request
        // label calls presenter.cancelEntrust with the product id.
        if (finishText.getText().toString().trim().equals(AppUtil.getString(R.string.get_auction_pay_order))) {
            presenter.cancelEntrust(detailModel.productId);
            return;
        }
        if (finishText.getText().toString().trim().equals(AppUtil.getString(R.string.auction_to_pay))) {
            Intent intent = new Intent(context, AuctionEditOrderActivity.class);
            // The pay label is set only together with a payment model of status 1, in
            // updateBidderState or showWinnerPay, so winnerPayChannel is non-null here.
            intent.putExtra("orderId", detailModel.winnerPayChannel.orderId);
            intent.putExtra("from", AuctionDetailActivity.class.getSimpleName());
            startActivity(intent);
            return;
        }
        // The intent's bp value overrides the lot's; a value of 1 from whichever source applies
        // shows the warning and stops.
        if (bpState != -1) {
            if (bpState == 1) {
                DialogUtils.showWarning(this, bpDialogText);
                return;
            }
        } else {
            if (detailModel.bp == 1) {
                DialogUtils.showWarning(this, detailModel.bpNotAucDialogContent);
                return;
            }
        }


        // The agreement is accepted once per user id on this device; the flag is stored only when
        // the dialog reports acceptance.
        boolean hasPopupAuctionAgreementDialog = SharedUtil.getDefaultBoolean(context, "has_popup_auction_agreeement_dialog" + TTApplication.getUserId(context));
        // A paid deposit (marginStatus 1) or no deposit needed (needMargin 0) leads to the bid
        // dialog; otherwise to the deposit page.
        if (detailModel.marginStatus == 1 || detailModel.needMargin == 0) {
            if (hasPopupAuctionAgreementDialog) {
                showBidDialog();
            } else {
                AuctionAgreementDialog auctionAgreementDialog = new AuctionAgreementDialog(this, detailModel.auctionAgreementLink, new AuctionAgreementDialog.OnResultListener() {
                    @Override
                    public void onResult(boolean isOpen) {
                        if (isOpen) {
                            SharedUtil.putDefaultBoolean(context, "has_popup_auction_agreeement_dialog" + TTApplication.getUserId(context), isOpen);
                            showBidDialog();
                        }
                    }
                });
                auctionAgreementDialog.show();
            }
        } else {

            if (hasPopupAuctionAgreementDialog) {
                gotoPayDeposit();
            } else {
                AuctionAgreementDialog auctionAgreementDialog = new AuctionAgreementDialog(this, detailModel.auctionAgreementLink, new AuctionAgreementDialog.OnResultListener() {
                    @Override
                    public void onResult(boolean isOpen) {
                        if (isOpen) {
                            SharedUtil.putDefaultBoolean(context, "has_popup_auction_agreeement_dialog" + TTApplication.getUserId(context), isOpen);
                            gotoPayDeposit();
                        }
                    }
                });
                auctionAgreementDialog.show();
            }
        }
    }

    /**
     * Passes the whole lot. The DEPOSIT_SUCCESS event is what later marks the deposit as paid on
     * this page.
     */
    private void gotoPayDeposit() {
        Intent intent = new Intent(context, PayDepositActivity.class);
        intent.putExtra("data", detailModel);
        startActivity(intent);
    }

    /*
     * 分享到朋友圈
     */
    private void shareToMoments() {
        // Share type 4 with a url, for WeChat Moments. The title comes from the product name, the
        // text from shareText as built by bind, and the cover, when present, is sent with a fixed
        // size-limit query appended.
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(4);
        sp.setTitle("【藏雅】 拍品-" + detailModel.productName);
        sp.setText(shareText);
        sp.setUrl(shareUrl);
        if (!StringUtil.isNullOrBlank(detailModel.cover)) {
            sp.setImageUrl(detailModel.cover + "?imageMogr2/size-limit/300k!");
        }
        Platform mWechatMomentsShare = ShareSDK.getPlatform(WechatMoments.NAME);
        mWechatMomentsShare.setPlatformActionListener(this);
        // 执行图文分享
        mWechatMomentsShare.share(sp);
    }


    /*
     * 分享到QQ
     */
    private void shareToQq() {
        // QQ and QZone take the link as the title url rather than the url, and set no share type.
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle("【藏雅】 拍品-" + detailModel.productName);
        sp.setTitleUrl(shareUrl);
        sp.setText(shareText);
        if (!StringUtil.isNullOrBlank(detailModel.cover)) {
            sp.setImageUrl(detailModel.cover + "?imageMogr2/size-limit/300k!");
        }
        Platform qqShare = ShareSDK.getPlatform(QQ.NAME);
        qqShare.setPlatformActionListener(this);
        qqShare.share(sp);

    }

    /*
     * 分享到QQ空间
     */
    private void shareToQzone() {
        // Same parameters as the QQ share, sent to QZone.
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle("【藏雅】 拍品-" + detailModel.productName);
        sp.setTitleUrl(shareUrl);
        sp.setText(shareText);
        if (!StringUtil.isNullOrBlank(detailModel.cover)) {
            sp.setImageUrl(detailModel.cover + "?imageMogr2/size-limit/300k!");
        }
        Platform qzone = ShareSDK.getPlatform(QZone.NAME);
        qzone.setPlatformActionListener(this);
        qzone.share(sp);
    }

    /*
     * 分享到微信
     */
    private void shareToWechat() {
        // Same parameters as the Moments share, sent to WeChat.
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(4);
        sp.setTitle("【藏雅】 拍品-" + detailModel.productName);
        sp.setText(shareText);
        sp.setUrl(shareUrl);
        if (!StringUtil.isNullOrBlank(detailModel.cover)) {
            sp.setImageUrl(detailModel.cover + "?imageMogr2/size-limit/300k!");
        }
        Platform mWechatShare = ShareSDK.getPlatform(Wechat.NAME);
        mWechatShare.setPlatformActionListener(this);
        mWechatShare.share(sp);
    }

    /*
     * 分享到新浪微博
     */
    private void shareToSinaWeibo() {
        // Weibo gets a shortened link. The bare shareLink, without the type parameter, is encoded
        // into a shortening request, and the share is sent only when the response lists at least
        // one result. A failure or an unsuccessful response shows a toast; an empty list does
        // nothing.
        final Platform.ShareParams paramsWebo = new Platform.ShareParams();

        String url = "https://api.t.sina.com.cn/short_url/shorten.json?source=YOUR_WEIBO_APP_KEY&url_long={0}";
        // MessageFormat puts the URL-encoded link in place of {0}, so a link ending 'p?id=1' is
        // sent as 'p%3Fid%3D1'.
        url = MessageFormat.format(url, URLEncoder.encode(detailModel.shareLink));
        Api.getRetrofitService().getShortUrl(url)
                .enqueue(new retrofit2.Callback<List<ShortUrlModel>>() {
                    @Override
                    public void onFailure(Call<List<ShortUrlModel>> call, Throwable t) {
                        t.printStackTrace();
                        ToastUtil.showToast(context, "获取短链接失败");
                    }

                    @Override
                    public void onResponse(Call<List<ShortUrlModel>> call, Response<List<ShortUrlModel>> response) {
                        if (response.isSuccessful()) {
                            List<ShortUrlModel> model = response.body();
                            if (model != null && model.size() > 0) {
                                paramsWebo.setText("【分享自@藏雅官方】  正在藏雅的拍卖场竞拍#" + detailModel.productName + "#  " + model.get(0).url_short);
                                if (!StringUtil.isNullOrBlank(detailModel.cover)) {
                                    paramsWebo.setImageUrl(detailModel.cover + "?imageMogr2/size-limit/300k!");
                                }

                                Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
                                weibo.setPlatformActionListener(AuctionDetailActivity.this);
                                weibo.share(paramsWebo);
                            }
                        } else {
                            ToastUtil.showToast(context, "获取短链接失败");
                        }
                    }
                });
    }

    /**
     * Reloads the detail each time the page comes to the front, so payment, deposit and mobile
     * binding done on other screens show up on return.
     */
    @Override
    protected void onResume() {
        super.onResume();

        presenter.loadDetail();
    }

    /**
     * Share outcomes are posted through UIHandler to handleMessage below with codes 1, 2 and 3,
     * which show the matching toast.
     */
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
        LogUtil.logDebug("onError", throwable.toString());

    }

    @Override
    public void onCancel(Platform platform, int i) {
        Message msg = new Message();
        msg.what = 3;
        UIHandler.sendMessage(msg, this);
    }

    /**
     * Callback for share outcomes only; these what codes are separate from MyHandler's tick code
     * 1.
     */
    @Override
    public boolean handleMessage(Message message) {

        if (message.what == 1) {
            ToastUtil.showToast(context, "分享成功");
        } else if (message.what == 2) {
            ToastUtil.showToast(context, "分享失败");
        } else if ((message.what == 3)) {
            ToastUtil.showToast(context, "取消分享");
        }
        return false;
    }


    /**
     * Order on back: a fullscreen video consumes the press first. When opened from search results,
     * that list is told if the lot has ended and is always sent the latest price. When opened from
     * the launch page, MainActivity is started before this page closes.
     */
    @Override
    public void onBackPressed() {
        if (Jzvd.backPress()) {
            return;
        }

        if (detailModel != null && fromPage != null && fromPage.equals(AuctionSearchResultActivity.class.getSimpleName())) {
            if (detailModel.dueTime <= detailModel.sysTime) {
                EventBus.getDefault().post(new Event(Event.EventType.SEARCH_LOTTERY_FINISHED, detailModel));
            }
            // 此时更新一下当前价格
            EventBus.getDefault().post(new Event(Event.EventType.SEARCH_UPDATE_PRICE, detailModel.lastPrice));
        }

        if (headerHolder.popupWindow != null && headerHolder.popupWindow.isShowing()) {
            headerHolder.popupWindow.dismiss();
        }

        // 如果是从启动页跳转至此页面，返回时打开主页
        if (fromPage != null && fromPage.equals(LaunchActivity.class.getSimpleName())) {
            startActivity(new Intent(context, MainActivity.class));
        }
        super.onBackPressed();
    }

    @Override
    public void setPresenter(AuctionDetailContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Undoes what initViews set up: resets 'auction_id', dismisses an open bid dialog, unregisters
     * the receiver and EventBus, stops the timers, disconnects MQTT and releases the sound.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        SharedUtil.putDefaultLong(context, "auction_id", -1L);
        if (bidDialog != null && bidDialog.isShowing()) {
            bidDialog.dismiss();
        }


        unregisterReceiver(networkReceiver);

        EventBus.getDefault().unregister(this);

        cancelTimers();

        if (mqttRecv != null) {
            mqttRecv.disconnect();
        }

        // The timers are cancelled first so the Timer schedules no further ticks; this then drops
        // ticks that are still queued.
        handler.removeCallbacksAndMessages(null);

        SoundUtil.release();
    }


    /**
     * EventBus delivers these on the main thread. HAVE_NEW_BID carries the product id as a string,
     * and Long.parseLong throws on a non-numeric value. For this lot the bid count is raised
     * locally before the refreshed data arrives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Event event) {
        switch (event.getEventType()) {
            case REFRESH_LOTTERY_PRICE:
                presenter.onRefresh();
                break;
            case HAVE_NEW_BID:
                String productId = (String) event.getData();
                if (detailModel != null && detailModel.productId == Long.parseLong(productId)) {
                    detailModel.playerCount = detailModel.playerCount + 1;
                    presenter.onRefresh();
                }
                break;
            case AUCTION_PAY_SUCCESS:
                setFinishState(View.VISIBLE, AppUtil.getString(R.string.status_auction_pay_finish), false, R.color.color_cccccc);
                break;
            // Marks the deposit as paid, offers the shipping brand dialog unless shared
            // preferences hold a true flag under the session number, and enables the bid button.
            case DEPOSIT_SUCCESS:
                detailModel.marginStatus = 1;

                String freightSubsidy = (String) event.getData();

                // 是否展示寄送品牌
                if (!SharedUtil.getDefaultBoolean(TTApplication.appContext, detailModel.auctionSaleNo)) {
                    new AuctionBrandDialog(this, detailModel.productId, detailModel.auctionSaleNo, freightSubsidy, null).show();
                }
                showBidButton(false);
                break;
            case BIND_MOBILE_SUCCESS:
                presenter.loadDetail();
                break;
            default:
                break;
        }
    }


    /**
     * Releases all Jzvd players, so video stops when the page is left.
     */
    @Override
    protected void onPause() {
        super.onPause();
        Jzvd.releaseAllVideos();

    }


    /**
     * EasyPermissions then calls onPermissionsGranted or onPermissionsDenied and, when code 1000
     * is granted, requestReadWritePermission.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        for (int i = 0; i < perms.size(); i++) {
            String per = perms.get(i) + "---";
        }
    }

    /**
     * A permanent denial opens the dialog that leads to app settings; any other denial shows a
     * toast with the denial rationale.
     */
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            AppSettingsDialog.Builder builder = new AppSettingsDialog.Builder(this);
            builder.setTitle(R.string.dialog_title);
            builder.setRationale(R.string.setting_read_write_calender_rationale);
            builder.setNegativeButton(R.string.per_negative_button);
            builder.setPositiveButton(R.string.per_positive_button);
            builder.build().show();
        } else {
            showToast(getString(R.string.deny_read_write_calender_rationale));
        }
    }
}
