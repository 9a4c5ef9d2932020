/*
 * Shows one auction lot and drives its bidding UI, with detailModel as the state that every part
 * shares. The presenter loads the lot and calls showDetail, which fills the banner, video,
 * attribute rows, photos and recent bidders, then sets the bottom bar according to initState in
 * updateStateViews. A one-second Timer posts to MyHandler, which moves the model's sysTime forward
 * locally and asks for a light update near deadlines; showDetailUpdate copies the changed fields
 * back and redraws the state views. EventBus events, connectivity broadcasts and an MQTT
 * connection opened on a background thread also trigger refreshes. The bottom button leads through
 * login, phone binding, bid-block checks, deposit or bid dialog, and winner payment, and sharing
 * goes out through ShareSDK.
 */
package com.fentanix.app.v1.lottery.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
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
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.fentanix.app.R;
import com.fentanix.app.TTApplication;
import com.fentanix.app.common.base.RecyclerViewAdapter;
import com.fentanix.app.common.base.TTBaseActivity;
import com.fentanix.app.common.base.annotation.BindLayout;
import com.fentanix.app.common.event.Event;
import com.fentanix.app.common.factory.ImageLoaderOptionFactory;
import com.fentanix.app.common.factory.RecyclerViewHolderFactory;
import com.fentanix.app.common.utils.AppUtil;
import com.fentanix.app.common.utils.DateUtil;
import com.fentanix.app.common.utils.DialogUtils;
import com.fentanix.app.common.utils.LogUtil;
import com.fentanix.app.common.utils.ScreenUtil;
import com.fentanix.app.common.utils.SharedUtil;
import com.fentanix.app.common.utils.StringUtil;
import com.fentanix.app.common.utils.ToastUtil;
import com.fentanix.app.common.widget.CircleImageView;
import com.fentanix.app.common.widget.ObservableScrollView;
import com.fentanix.app.common.widget.RatioImageView;
import com.fentanix.app.common.widget.RootView;
import com.fentanix.app.common.widget.TTBigTextView;
import com.fentanix.app.common.widget.TTLightTextView;
import com.fentanix.app.common.widget.TTTextView;
import com.fentanix.app.dialog.AuctionBidDialog;
import com.fentanix.app.dialog.IAlertShareDialog;
import com.fentanix.app.dialog.LoginDialog;
import com.fentanix.app.dialog.TTRightCloseDialog;
import com.fentanix.app.homepage.activity.WebContainerActivity;
import com.fentanix.app.personalpage.activity.BindMobileActivity;
import com.fentanix.app.startup.activity.MainActivity;
import com.fentanix.app.thirdparts.bgabanner.BGABanner;
import com.fentanix.app.v1.auction.activity.AuctionSearchResultActivity;
import com.fentanix.app.v1.common.activity.PreviewPhotoActivity;
import com.fentanix.app.v1.common.model.ShortUrlModel;
import com.fentanix.app.v1.common.mqtt.MqttRecv;
import com.fentanix.app.v1.common.retrofit.Api;
import com.fentanix.app.v1.common.widget.NavigationFloat;
import com.fentanix.app.v1.common.widget.RadiusBackgroundSpan;
import com.fentanix.app.v1.dialog.LotteryRuleDialog;
import com.fentanix.app.v1.dialog.TTCustomDialog;
import com.fentanix.app.v1.home.activity.LaunchActivity;
import com.fentanix.app.v1.lottery.CustomJZPlaer;
import com.fentanix.app.v1.lottery.model.LastBidUser;
import com.fentanix.app.v1.lottery.model.LotteryDetailModel;
import com.fentanix.app.v1.lottery.model.WinnerPayModel;
import com.fentanix.app.v1.mall.order.EditMallOrderActivity;
import com.fentanix.app.v1.personal.activity.PointMallActivity;
import com.mob.tools.utils.UIHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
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

import retrofit2.Call;
import retrofit2.Response;

/**
 * Handler.Callback receives the share-result codes, PlatformActionListener receives the ShareSDK
 * callbacks, and the class also acts as the View that the lottery detail presenter reports to.
 */
public class LotteryDetailV1Activity extends TTBaseActivity implements Handler.Callback, PlatformActionListener, LotteryDetailV1Contract.View {
    /**
     * Pull-to-refresh container. Pulling reloads the full detail through the presenter, and the
     * load-more delegate returns false, so load-more is turned off.
     */
    @BindView(R.id.contentView)
    BGARefreshLayout bgaRefresh;
    @BindView(R.id.banner_title)
    LinearLayout bannerTitle;
    @BindView(R.id.banner_content)
    BGABanner banner;
    @BindView(R.id.vedio_detail)
    CustomJZPlaer videoDetail;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.number)
    TTTextView number;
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
    @BindView(R.id.winner_num)
    TTTextView winnerNum;
    @BindView(R.id.buy_record_list)
    RecyclerView buyRecordList;
    @BindView(R.id.start_time)
    TextView startTime;
    @BindView(R.id.end_time)
    TextView endTime;
    @BindView(R.id.pay_time)
    TextView payTime;
    @BindView(R.id.appearance)
    TextView appearance;
    @BindView(R.id.text_desc)
    TextView textDesc;
    @BindView(R.id.age)
    TextView age;
    @BindView(R.id.back_stamp)
    TextView backStamp;
    @BindView(R.id.ll_desc)
    LinearLayout llDesc;
    @BindView(R.id.ll_video)
    LinearLayout llVideo;
    @BindView(R.id.intro)
    TextView intro;
    @BindView(R.id.img_container)
    LinearLayout imgContainer;
    @BindView(R.id.observable_scrollview)
    ObservableScrollView observableScrollView;
    @BindView(R.id.properties_layout)
    LinearLayout propertiesLayout;
    @BindView(R.id.ll_brokerage)
    LinearLayout llBrokerage;

    // 底部扩展的UI
    @BindView(R.id.time_end)
    TextView timeEnd;
    /**
     * Bottom action button. The state methods set whether it is clickable and its background, and
     * the finishText label on it doubles as the key onClick uses to pick an action.
     */
    @BindView(R.id.confirm_btn)
    LinearLayout confirmBtn;
    @BindView(R.id.finish_text)
    TTTextView finishText;
    @BindView(R.id.confirm_text)
    TTTextView confirmText;
    @BindView(R.id.offer_price)
    TTTextView offerText;
    @BindView(R.id.rootView)
    RootView rootView;
    @BindView(R.id.progress_view)
    LinearLayout progressView;
    @BindView(R.id.current_price)
    TTTextView currentPrice;
    @BindView(R.id.my_point)
    TTTextView myIntegral;
    @BindView(R.id.player_num)
    TTTextView playerNum;
    @BindView(R.id.attend_num)
    TTTextView attendNum;
    /**
     * Stamp shown only for a lot whose publishStatus is not 1; every other path in showDetail and
     * showLoadError hides it.
     */
    @BindView(R.id.img_withdraw_auction)
    ImageView imgWithDrawAuction;

    // 计时结束后的UI
    @BindView(R.id.result_view)
    LinearLayout resultView;
    @BindView(R.id.result_cover)
    CircleImageView resultCover;
    @BindView(R.id.result_name)
    TTTextView resultName;
    @BindView(R.id.result_desc)
    TTTextView resultDesc;
    @BindView(R.id.result_price)
    TTBigTextView resultPrice;
    @BindView(R.id.result_line)
    View resultLine;
    @BindView(R.id.result_hammer_price)
    TTBigTextView resultHammerPrice;
    @BindView(R.id.result_brokerage_price)
    TTBigTextView resultBrokeragePrice;
    @BindView(R.id.result_integral)
    TTBigTextView resultIntegral;
    @BindView(R.id.result_title)
    TextView resultTitle;
    @BindView(R.id.confirm_layout)
    RelativeLayout confirmLayout;

    // 顶部标题栏
    @BindView(R.id.navi)
    NavigationFloat navi;
    @BindView(R.id.iv_question_mark)
    ImageView ivQuestionMark;

    // 倒计时timer
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Receives the timer's what=1 ticks on the main thread, because it is created in initViews,
     * which runs on the main thread.
     */
    private MyHandler handler;
    /**
     * The ten-second wait for the winner's order. setEndedButtons creates it at most once per
     * activity, and showWinnerPay cancels it.
     */
    private CountDownTimer countDownTimer;
    /**
     * Set in initData from the intent or a deep link; -1 when neither supplies an id. The
     * presenter reads it through getProductId, and the customer-service and bid-record actions
     * also use it.
     */
    private long productId;
    private DisplayImageOptions imageOptions;
    /**
     * The playing state last reported by the banner video player. The page-change listener reads
     * it to stop playback when the user swipes away from the video page.
     */
    private boolean videoPlaying;
    private MqttRecv mqttRecv;
    private RecyclerViewAdapter<LastBidUser, LotteryDetailV1Activity> lastBidAdapter;
    private LotteryDetailV1Contract.Presenter presenter;
    private AuctionBidDialog bidDialog;
    /**
     * dueTime minus sysTime in milliseconds, taken at the last updateRemainingTime. It stays 0 if
     * that method never ran, for example on a lot that has not started.
     */
    private long remainingTime;
    /**
     * The one model that all view methods, the tick handler and the bid dialog read. showDetail
     * replaces it, and showDetailUpdate, the tick and some events change its fields in place.
     */
    private LotteryDetailModel detailModel;
    private PopupWindow introPopup;
    private int popupAnchorX;
    /**
     * Starts true, so the first "connected" broadcast does not reconnect. Only a connected
     * broadcast that follows a lost or unavailable one starts an MQTT reconnect.
     */
    private boolean networkConnected = true;
    private String fromPage;
    /**
     * Makes sure the ten-second countdown requests the winner payment channel only once while it
     * runs.
     */
    private boolean orderRequested;
    /**
     * Set when the ten-second wait ends. From then on, setEndedButtons requests the payment
     * channel directly instead of starting another countdown.
     */
    private boolean countDownFinished;
    /**
     * Body text for the QQ, QZone and WeChat shares, built from the attribute JSON in bindDetail.
     * It stays empty when the lot has no attributes.
     */
    private String propertiesText = "";
    /**
     * From the "bp" intent extra. -1 means the extra was absent, and then the model's own bp flag
     * and texts decide whether bidding is blocked.
     */
    private int bpState;
    private String bpNotAucBtnText;
    private String bpNotAucDialogText;
    /**
     * Read and written while holding the activity's monitor, so the MQTT start thread does not
     * connect once onDestroy has set it.
     */
    private volatile boolean destroyed;



    @Override
    protected int getLayoutId() {
        return R.layout.activity_lottery_detail_v1;
    }

    @Override
    protected void initViews() {
        // The values read here take priority over detailModel.bp and its texts, both in
        // setBpButtons and in the confirm-button path of onClick.
        bpState = getIntent().getIntExtra("bp", -1);
        bpNotAucBtnText = getIntent().getStringExtra("bpNotAucBtnTitle");
        bpNotAucDialogText = getIntent().getStringExtra("bpNotAucDialogContent");
        navi.setTitle("拍品详情");
        navi.setOnRightClickListener(new NavigationFloat.onRightClickListener() {
            @Override
            public void onRightClick() {
                showShareDialog();
            }
        });
        // 订阅监听手机网络变化广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        // Paired with unregisterReceiver in onDestroy. Only the connectivity action is actually
        // handled by networkReceiver.
        registerReceiver(networkReceiver, intentFilter);

        // Must exist before startTimer runs, because the timer task posts to this handler from the
        // Timer thread.
        handler = new MyHandler(this);
        EventBus.getDefault().register(this);
        imageOptions = ImageLoaderOptionFactory.getDefaultOptions();

        // The banner is as wide as the screen and as tall as the application's banner height; the
        // detail video below is 20dp narrower with the same height.
        ViewGroup.LayoutParams bannerParams = banner.getLayoutParams();
        bannerParams.height = TTApplication.getBannerHeight();
        bannerParams.width = ScreenUtil.getScreenWidth();

        ViewGroup.LayoutParams vedioDetailParams = videoDetail.getLayoutParams();
        vedioDetailParams.height = TTApplication.getBannerHeight();
        vedioDetailParams.width = ScreenUtil.getScreenWidth() - ScreenUtil.dpToPx(20);

        rootView.refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.loadDetail();
            }
        });

        bgaRefresh.setRefreshViewHolder(RecyclerViewHolderFactory.createRefreshViewHolder(context, false));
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

        observableScrollView.setCallback(new ObservableScrollView.Callback() {
            @Override
            public void onScrollChanged(int scrollHeight) {
                navi.setScrollHeight(scrollHeight);
            }
        });

        // The presenter field is assigned only through setPresenter. This constructor must
        // therefore hand itself back through that method before the refresh button,
        // pull-to-refresh or onResume call presenter.loadDetail.
        new LotteryDetailV1Presenter(this);
        initRecordList();
        // The timer starts before any detail has loaded. Ticks do nothing until detailModel is
        // set, because MyHandler checks it for null.
        startTimer();
        startMqtt();
    }

    @Override
    protected void initData() {
        // A deep-link Uri overrides the "data" extra; a missing or non-numeric id parameter
        // leaves the extra's value. With neither, productId stays -1.
        productId = getIntent().getLongExtra("data", -1);
        Uri uri = getIntent().getData();
        if (uri != null) {
            uri.getQueryParameter("type");
            try {
                productId = Long.valueOf(uri.getQueryParameter("id"));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        // Records the open lot's id under "auction_id"; onDestroy resets it to -1.
        SharedUtil.putDefaultLong(context, "auction_id", productId);
        // Holds the simple class name of the caller. onBackPressed compares it to decide whether
        // to post search events or open MainActivity.
        fromPage = getIntent().getStringExtra("from");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the full detail on every resume, including the first, so returning from the
        // deposit, payment or phone-binding pages shows fresh state.
        presenter.loadDetail();
    }

    private void startMqtt() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Uses the same lock as the disconnect thread in onDestroy, so connect and
                // disconnect never overlap. If destroyed is already set, no connection is created.
                synchronized (LotteryDetailV1Activity.this) {
                    if (destroyed) {
                        return;
                    }
                    mqttRecv = new MqttRecv(TTApplication.appContext);
                    mqttRecv.connect();
                }
            }
        }).start();
    }

    /**
     * A TimerTask can be scheduled only once, and both fields are reused if they are already set,
     * so call this only once before stopTimer. Timer.schedule with a period waits a fixed time
     * between runs, so a late tick pushes later ones back, while MyHandler still adds exactly 1000
     * ms to sysTime per tick.
     */
    private void startTimer() {
        if (timer == null) {
            timer = new Timer();
        }

        if (timerTask == null) {
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    // Runs on the Timer's own thread. The empty message moves the tick over to
                    // MyHandler on the main thread.
                    handler.sendEmptyMessage(1);
                }
            };
        }

        timer.schedule(timerTask, 0, 1000);
    }

    /**
     * Cancelling the Timer throws away any tasks still scheduled. Both fields are set to null so
     * that a later startTimer builds new ones.
     */
    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases any banner or detail video whenever the page leaves the foreground.
        Jzvd.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        // When the video library handles the back press itself, nothing else here runs and the
        // activity stays open.
        if (!Jzvd.backPress()) {
            if (detailModel != null) {
                // Only when the page was opened from the search results does it post the latest
                // price, plus a finished event once the local clock has reached dueTime. For
                // example, dueTime 5000 with sysTime 5000 posts both events.
                if (fromPage != null && fromPage.equals(AuctionSearchResultActivity.class.getSimpleName())) {
                    if (detailModel.dueTime <= detailModel.sysTime) {
                        EventBus.getDefault().post(new Event(Event.EventType.SEARCH_LOTTERY_FINISHED, detailModel));
                    }
                    EventBus.getDefault().post(new Event(Event.EventType.SEARCH_UPDATE_PRICE, detailModel.lastPrice));
                }
            }
            if (introPopup != null && introPopup.isShowing())
                introPopup.dismiss();
            // When the page was opened from LaunchActivity, MainActivity is started before this
            // activity finishes.
            if (fromPage != null && fromPage.equals(LaunchActivity.class.getSimpleName())) {
                Intent intent = new Intent(context, MainActivity.class);
                startActivity(intent);
            }
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the current-lot marker written in initData.
        SharedUtil.putDefaultLong(context, "auction_id", -1L);

        // 释放资源
        if (bidDialog != null && bidDialog.isShowing()) {
            bidDialog.dismiss();
        }

        unregisterReceiver(networkReceiver);
        EventBus.getDefault().unregister(this);
        stopTimer();
        // Set before the disconnect thread starts, so a start thread that has not yet run sees the
        // flag and skips connecting.
        destroyed = true;
        // Disconnects on its own thread, holding the same lock as startMqtt. If the start thread
        // never created mqttRecv, nothing is done.
        new Thread(new Runnable() {
            @Override
            public void run() {
                synchronized (LotteryDetailV1Activity.this) {
                    if (mqttRecv != null) {
                        mqttRecv.disconnect();
                    }
                }
            }
        }).start();
        // Drops any tick messages still queued; stopTimer above has already stopped new ones.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Tracks connectivity from the networkInfo extra of the connectivity broadcast. The two Wi-Fi
     * actions fail the action check and are ignored.
     */
    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                NetworkInfo info = intent.getParcelableExtra("networkInfo");
                if (info != null) {
                    if (NetworkInfo.State.CONNECTED == info.getState() && info.isAvailable()) {
                        // A reconnect happens only for a mobile or Wi-Fi link that becomes
                        // connected and available after the flag was cleared. The reconnect runs
                        // on a fresh thread because connecting is done off the main thread
                        // elsewhere too.
                        if ((info.getType() == ConnectivityManager.TYPE_MOBILE || info.getType() == ConnectivityManager.TYPE_WIFI) && !networkConnected) {

                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    if (!mqttRecv.isConnected()) {
                                        mqttRecv.connect();
                                    }
                                }
                            }).start();
                            networkConnected = true;
                        }
                    } else {
                        // Any state other than connected-and-available marks the link as down, so
                        // the next good broadcast triggers the reconnect above.
                        networkConnected = false;
                    }
                }
            }
        }
    };

    private void initRecordList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        // A horizontal strip of recent bidders with 20dp transparent gaps between the items.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        buyRecordList.setLayoutManager(layoutManager);
        VerticalDividerItemDecoration decoration = new VerticalDividerItemDecoration.Builder(context)
                .color(getResources().getColor(R.color.transparent))
                .size(ScreenUtil.dpToPx(20)).build();
        buyRecordList.addItemDecoration(decoration);
        buyRecordList.setItemAnimator(new DefaultItemAnimator());

        // The adapter creates a LastBidUserViewHolder for each item. bindDetail and
        // showOngoingPrice clear and refill its data list and then notify it.
        lastBidAdapter = new RecyclerViewAdapter<>(context, this, LastBidUserViewHolder.class);
        buyRecordList.setAdapter(lastBidAdapter);
    }

    @Override
    public void setPresenter(LotteryDetailV1Contract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public long getProductId() {
        return productId;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void showLoading() {
        DialogUtils.showProgress(this);
    }

    @Override
    public void hideLoading() {
        // Also ends pull-to-refresh, so the refresh indicator disappears when a load finishes,
        // whether it succeeded or not.
        DialogUtils.dismissProgress();
        stopRefreshing();
    }

    public void stopRefreshing() {
        bgaRefresh.endRefreshing();
        bgaRefresh.endLoadingMore();
    }

    @Override
    public void showDetail(final LotteryDetailModel detailModel) {
        this.detailModel = detailModel;
        if (detailModel == null) {
            confirmLayout.setVisibility(View.GONE);
            bgaRefresh.setVisibility(View.GONE);
            imgWithDrawAuction.setVisibility(View.GONE);

            rootView.setEmptyViewVisible(true, "还没有任何内容，敬请期待");
        } else if (detailModel.publishStatus == 1) {
            confirmLayout.setVisibility(View.VISIBLE);
            bgaRefresh.setVisibility(View.VISIBLE);
            imgWithDrawAuction.setVisibility(View.GONE);
            rootView.setEmptyViewVisible(false, "");
            rootView.setErrorViewVisible(false);
            bindDetail(detailModel);
        } else {
            // 撤拍
            imgWithDrawAuction.setVisibility(View.VISIBLE);
            navi.setRightImageVisible(false);
            confirmLayout.setVisibility(View.GONE);
            bgaRefresh.setVisibility(View.GONE);
            rootView.setEmptyViewVisible(false, "");
            rootView.setErrorViewVisible(false);
        }
    }

    @Override
    public void showLoadError() {
        confirmLayout.setVisibility(View.GONE);
        bgaRefresh.setVisibility(View.GONE);
        imgWithDrawAuction.setVisibility(View.GONE);

        // Hides the content and the bottom bar so that only the error view, with its refresh
        // button, stays visible.
        rootView.setErrorViewVisible(true);
    }

    /**
     * Fills every part of the page from the model, starting with the state-dependent bottom bar.
     * showDetail calls it only for published lots.
     */
    private void bindDetail(final LotteryDetailModel detailModel) {
        updateStateViews();
        setupBanner(detailModel);

        // A lot with a reserve price gets a rounded yellow badge on its title. The span covers
        // only the four-character label, not the space or the product name after it.
        if (detailModel.hasSavePrice == 1) {
            SpannableString spannableString = new SpannableString("设保留价 " + detailModel.productName);
            spannableString.setSpan(new RadiusBackgroundSpan(AppUtil.getColor(R.color.color_yellow), AppUtil.getColor(R.color.white), 10),
                    0, "设保留价".length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            title.setText(spannableString);
        } else {
            title.setText(detailModel.productName);
        }

        if (detailModel.number == null) {
            number.setVisibility(View.GONE);
        } else {
            number.setVisibility(View.VISIBLE);
            number.setText("拍品编号：" + detailModel.number);
        }

        // The reminder flag is stored under a key made from "ProductIdOnClock" plus the id, with
        // the id as its value. A stored value equal to the id means a reminder is already set.
        if (SharedUtil.getDefaultLong(TTApplication.appContext, "ProductIdOnClock" + detailModel.productId)
                == detailModel.productId) {
            clock.setText("已设置");
            clock.setTextColor(AppUtil.getColor(R.color.color_999999));
            clock.setCompoundDrawablesWithIntrinsicBounds(0,
                    R.drawable.clock_has_setted, 0, 0);
        } else {
            clock.setText("设置提醒");
            clock.setTextColor(AppUtil.getColor(R.color.black));
            clock.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.clock, 0, 0);
        }

        startPrice.setText("起拍价：" + "¥" + detailModel.startingPrice);
        depositPrice.setText("保证金：" + "¥" + StringUtil.formatPrice(
                String.valueOf(detailModel.marginPrice)));
        addPrice.setText("加价幅度：" + "¥" + detailModel.offset);
        // A commission rate of exactly 0 shows the no-commission text. Any other rate is formatted
        // and followed by a percent sign.
        if (detailModel.bidderBkgeRate == 0) {
            brokerage.setText("佣金：" + "免佣金");
        } else {
            brokerage.setText("佣金：" + StringUtil.formatPrice(
                    String.valueOf(detailModel.bidderBkgeRate)) + "%");
        }

        winnerNum.setText(" (" + detailModel.playerCount + ")");
        // The bidder list is replaced rather than appended to, and it is hidden when the list is
        // null or empty.
        if (detailModel.lastBidUsers != null && detailModel.lastBidUsers.size() > 0) {
            buyRecordList.setVisibility(View.VISIBLE);
            lastBidAdapter.getData().clear();
            lastBidAdapter.getData().addAll(detailModel.lastBidUsers);
            lastBidAdapter.notifyDataSetChanged();
        } else {
            buyRecordList.setVisibility(View.GONE);
        }

        startTime.setText(detailModel.formatStartTime);
        endTime.setText(detailModel.formatDueTime);
        payTime.setText(detailModel.payTime);
        appearance.setText(detailModel.condition);
        if (TextUtils.isEmpty(detailModel.conditionDesc)) {
            llDesc.setVisibility(View.GONE);
        } else {
            llDesc.setVisibility(View.VISIBLE);
            textDesc.setText(detailModel.conditionDesc);
        }
        age.setText(detailModel.age);
        backStamp.setText(detailModel.backStamp);

        // The attribute JSON becomes one row per key plus the share text. If parsing fails, the
        // old rows are already removed and propertiesText keeps its previous value.
        if (!StringUtil.isNullOrBlank(detailModel.attribute)) {
            try {
                propertiesLayout.removeAllViews();
                JSONObject jsonObject = new JSONObject(detailModel.attribute);
                Iterator<String> iterator = jsonObject.keys();
                propertiesText = "";
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    String value = jsonObject.optString(key);
                    // Each pair is added as key, colon, value and two spaces. For example,
                    // {"size":"10cm"} contributes "size:10cm  ".
                    propertiesText += (key + ":" + value + "  ");
                    addPropertyRow(key, value);
                }
                // Puts a current-price line before the pairs, with a line separator from %n
                // between them. For example, with lastPrice 500 the text is the price line, then
                // "size:10cm  ".
                propertiesText = String.format("当前价：¥ %d %n%s", detailModel.lastPrice, propertiesText);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // The detail video section appears only when the model has a detailVideo; its poster image
        // is loaded separately through ImageLoader.
        if (detailModel.detailVideo != null) {
            llVideo.setVisibility(View.VISIBLE);
            videoDetail.setVideoSize(detailModel.detailVideo.videoSize);
            videoDetail.setUp(detailModel.detailVideo.videoLink, "", 0);
            ImageLoader.getInstance().displayImage(detailModel.detailVideo.videoCover, videoDetail.posterImageView, imageOptions);
        } else {
            llVideo.setVisibility(View.GONE);
        }

        // The photo views are rebuilt on every bind, so repeated loads do not stack up duplicate
        // images.
        imgContainer.removeAllViews();
        // 拍品介绍
        if (detailModel.compressImgs != null) {
            LinearLayout.LayoutParams params;
            RatioImageView imageView;
            for (int i = 0; i < detailModel.compressImgs.size(); i++) {
                imageView = new RatioImageView(context);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setRatio(1.68f);
                params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                params.bottomMargin = ScreenUtil.dpToPx(8);
                imageView.setLayoutParams(params);

                // The target size is the screen width minus 20dp, at a 1.68 aspect ratio. For
                // example, a 1080px-wide screen at 3x density gives 1020 by 607.
                int width = ScreenUtil.getScreenWidth() - ScreenUtil.dpToPx(20);
                int height = (int) (width / 1.68);
                RequestOptions option = new RequestOptions().override(
                        width, height).format(DecodeFormat.PREFER_RGB_565);
                // Appends a thumbnail processing query with these pixel sizes to the compressed
                // image URL. Glide also decodes at that size in RGB_565 to save memory.
                String url = MessageFormat.format("{0}?imageMogr2/thumbnail/{1}x{2}>",
                        detailModel.compressImgs.get(i), String.valueOf(width), String.valueOf(height));
                Glide.with(this)
                        .applyDefaultRequestOptions(option)
                        .load(url)
                        .placeholder(R.drawable.default_goods_icon)
                        .into(imageView);
                imgContainer.addView(imageView);
                // The index is copied into a final local for the click listener. The preview
                // receives the full imgs list and opens at the same index as in compressImgs, so
                // the two lists must be in the same order.
                final int index = i;
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, PreviewPhotoActivity.class);
                        intent.putExtra("data", (Serializable)detailModel.imgs);
                        intent.putExtra("index", index);
                        context.startActivity(intent);
                    }
                });
            }
        }
        intro.setText(detailModel.intro);
        intro.setLineSpacing(ScreenUtil.dpToPx(10), 1);
    }
    /**
     * Builds the banner pages: an optional video player first, then one inflated image view per
     * banner URL. imgPaths is kept in step with views, so each page has its model.
     */
    private void setupBanner(final LotteryDetailModel detailModel) {
        // Auto-play is off when there is a video and on when there is more than one image. With a
        // single image and no video, the previous setting stays.
        if (detailModel.bannerVideo != null) {
            banner.setAutoPlayAble(false);
        } else if (detailModel.banners != null && detailModel.banners.size() > 1) {
            banner.setAutoPlayAble(true);
        }

        banner.setAdapter(new BGABanner.Adapter() {
            @Override
            public void fillBannerItem(BGABanner banner, View itemView, Object model, int position) {
                // The video page gets the banner video link and its cover image. Every other page
                // loads the path passed in as its model.
                if (itemView instanceof JzvdStd) {
                    ((JzvdStd) itemView).setUp(detailModel.bannerVideo.videoLink, "", 0);
                    ImageLoader.getInstance().displayImage(detailModel.bannerVideo.videoCover,
                            ((JzvdStd) itemView).posterImageView, imageOptions);
                } else {
                    ImageLoader.getInstance().displayImage((String) model, (ImageView) itemView, imageOptions);
                }
            }
        });

        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (detailModel.bannerVideo != null) {
                    if (position != 0) {
                        View itemView = banner.getItemView(0);
                        if (itemView instanceof JzvdStd) {
                            if (videoPlaying) {
                                ((CustomJZPlaer) itemView).startButton.performClick();
                            }
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        ArrayList<View> views = new ArrayList<>();
        ArrayList<String> imgPaths = new ArrayList<>();

        if (detailModel.bannerVideo != null) {
            final CustomJZPlaer plaer = new CustomJZPlaer(context);
            plaer.setVideoSize(detailModel.bannerVideo.videoSize);
            plaer.setOnStateListener(new CustomJZPlaer.onStateListener() {
                @Override
                public void onStateChanged(boolean isPlaying) {
                    // If playback starts while another banner page is showing, the start button is
                    // clicked at once so the video does not run off-screen.
                    videoPlaying = isPlaying;
                    if (videoPlaying) {
                        if (banner.getCurrentItem() != 0) {
                            plaer.startButton.performClick();
                        }
                    }
                }
            });
            plaer.setOnControlViewShowListener(new CustomJZPlaer.onControlViewShowListener() {
                @Override
                public void onControlViewShow(boolean isShow) {
                    // While the player's controls are showing, the title strip and page indicator
                    // are hidden, and they come back when the controls hide.
                    if (isShow) {
                        bannerTitle.setVisibility(View.GONE);
                        banner.setIndicatorVisible(false);
                    } else {
                        bannerTitle.setVisibility(View.VISIBLE);
                        banner.setIndicatorVisible(true);
                    }
                }
            });
            views.add(plaer);
            imgPaths.add(detailModel.bannerVideo.videoCover);
        }

        if (detailModel.banners != null) {
            for (int i = 0; i < detailModel.banners.size(); i++) {
                View view = View.inflate(context, R.layout.bga_banner_item_image, null);

                views.add(view);
            }
            imgPaths.addAll(detailModel.banners);
        }

        // views and imgPaths have the same length. With a video, the cover path is at index 0 and
        // the banner URLs follow it.
        banner.setData(views, imgPaths, null);
        banner.setDelegate(new BGABanner.Delegate() {
            @Override
            public void onBannerItemClick(BGABanner banner, View itemView, Object model, int position) {
                Intent intent = new Intent(context, PreviewPhotoActivity.class);
                intent.putExtra("data", (Serializable)detailModel.banners);
                // The preview receives only the banner images, so with a video the position is
                // shifted down by one. For example, page 2 opens banners[1], and the video page 0
                // opens banners[0].
                intent.putExtra("index", detailModel.bannerVideo != null ? Math.max(position - 1, 0) : position);
                context.startActivity(intent);
            }
        });
    }

    private void updateStateViews() {
        // Dispatches on initState to the time, price and button methods for 1, 2 and 3. Any other
        // value leaves the bottom bar and result card as they were.
        switch (detailModel.initState) {
            case 1:
                updateRemainingTime();
                showOngoingPrice();
                setBpButtons();
                break;
            case 2:
                showNotStartedTime();
                setNotStartedButtons();
                break;
            case 3:
                showEndedResult();
                setEndedButtons();
                break;
        }
    }

    /**
     * Copies only the fields that change during bidding into the held model, keeping the images,
     * texts and playerCount, and then redraws the state views. Updates are ignored until a full
     * detail has been shown, and an open bid dialog is refreshed too.
     */
    @Override
    public void showDetailUpdate(LotteryDetailModel update) {
        if (update != null && detailModel != null) {
            detailModel.dueTime = update.dueTime;
            detailModel.formatDueTime = update.formatDueTime;
            detailModel.sysTime = update.sysTime;
            detailModel.lastBidUsers = update.lastBidUsers;
            detailModel.lastPrice = update.lastPrice;
            detailModel.offset = update.offset;
            detailModel.theAuctionMyPoint = update.theAuctionMyPoint;
            detailModel.raisePricePoint = update.raisePricePoint;
            detailModel.initState = update.initState;
            detailModel.winnerUserGainPoint = update.winnerUserGainPoint;
            detailModel.closingCost = update.closingCost;
            detailModel.commission = update.commission;
            detailModel.hammerPrice = update.hammerPrice;


            updateStateViews();
            if (bidDialog != null && bidDialog.isShowing()) {
                bidDialog.updateCountdown(detailModel);
                bidDialog.bindDetail(detailModel);
            }
        }
    }

    /**
     * Cancels the ten-second wait and then sets the button from orderPayStatus. A null channel or
     * status 0 offers to fetch the order, 1 offers payment, and 2 and 3 show disabled finished
     * states; any other status leaves the button as it was.
     */
    @Override
    public void showWinnerPay(WinnerPayModel winnerPayChannel) {
        detailModel.winnerPayChannel = winnerPayChannel;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        if (winnerPayChannel == null) {
            // The button text set here is what onClick later compares to choose between fetching
            // the order and opening the payment page.
            setFinishButton(View.VISIBLE, AppUtil.getString(R.string.get_auction_pay_order),
                    true, R.drawable.red_btn_shape);
        } else if (winnerPayChannel.orderPayStatus == 0) {
            setFinishButton(View.VISIBLE, AppUtil.getString(R.string.get_auction_pay_order),
                    true, R.drawable.red_btn_shape);
        } else if (winnerPayChannel.orderPayStatus == 1) {
            setFinishButton(View.VISIBLE, AppUtil.getString(R.string.auction_to_pay),
                    true, R.drawable.red_btn_shape);
        } else if (winnerPayChannel.orderPayStatus == 2) {
            setFinishButton(View.VISIBLE, AppUtil.getString(R.string.status_auction_pay_finish),
                    false, R.drawable.grey_btn_shape);
        } else if (winnerPayChannel.orderPayStatus == 3) {
            setFinishButton(View.VISIBLE, AppUtil.getString(R.string.status_auction_finish),
                    false, R.drawable.grey_btn_shape);
        }
    }

    /**
     * Touches only finishText and the button. It does not hide confirmText or offerText; the
     * callers that need that do it themselves.
     */
    private void setFinishButton(int visibility, String text, boolean clickable, int background) {
        finishText.setVisibility(visibility);
        finishText.setText(text);
        confirmBtn.setClickable(clickable);
        confirmBtn.setBackgroundResource(background);
    }

    private void updateRemainingTime() {
        // More than one second past dueTime shows a network warning instead of a duration. For
        // example, dueTime 10000 and sysTime 11500 give -1500 and the warning, while -500 still
        // formats as a duration.
        remainingTime = detailModel.dueTime - detailModel.sysTime;
        if (remainingTime < -1000L) {
            timeEnd.setText(R.string.network_exception_tips);
        } else {
            timeEnd.setText("距结束：" + DateUtil.getInstance().formatChineseDuration(remainingTime));
        }
    }

    private void showNotStartedTime() {
        timeEnd.setText("起拍时间" + detailModel.formatStartTime);
        showOngoingPrice();
    }

    /**
     * Shows the starting price while lastPrice is 0. When bidders exist, the price is overwritten
     * with lastPrice, and the increment, confirm label, bidder list and player count are refreshed
     * too.
     */
    private void showOngoingPrice() {
        progressView.setVisibility(View.VISIBLE);
        resultView.setVisibility(View.GONE);

        if (detailModel.lastPrice == 0) {
            currentPrice.setText("¥" + detailModel.startingPrice);
        } else {
            currentPrice.setText("¥" + detailModel.lastPrice);
        }
        myIntegral.setText("我的积分：" + detailModel.myPoint + "积分");
        playerNum.setText(detailModel.playerCount + "次竞拍");
        attendNum.setText(detailModel.pvNumber + "人围观");
        if (detailModel.lastBidUsers != null && detailModel.lastBidUsers.size() > 0) {
            currentPrice.setText("¥" + detailModel.lastPrice);
            addPrice.setText("加价幅度 ¥" + detailModel.offset);
            confirmText.setText("当前价： ¥" + detailModel.lastPrice);
            buyRecordList.setVisibility(View.VISIBLE);
            lastBidAdapter.getData().clear();
            lastBidAdapter.getData().addAll(detailModel.lastBidUsers);
            lastBidAdapter.notifyDataSetChanged();
            winnerNum.setText(" (" + detailModel.playerCount + ")");
        }
        endTime.setText(detailModel.formatDueTime);
    }

    /**
     * Three outcomes, checked in order. A reserve that was not met shows a card without the
     * brokerage breakdown. Bids give either the unpaid notice for saleStatus 4 or the winner card.
     * No bids falls back to the ongoing price layout.
     */
    private void showEndedResult() {
        timeEnd.setText("已结束");

        if (detailModel.hasSavePrice == 1) {
            SpannableString spannableString = new SpannableString("设保留价 " + detailModel.productName);
            spannableString.setSpan(new RadiusBackgroundSpan(AppUtil.getColor(R.color.color_yellow), AppUtil.getColor(R.color.white), 10),
                    0, "设保留价".length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            resultTitle.setText(spannableString);
        } else {
            resultTitle.setText(detailModel.productName);
        }
        if (!TextUtils.isEmpty(detailModel.winnerUserGainPoint)) {
            resultIntegral.setText("+" + StringUtil.formatPrice(detailModel.winnerUserGainPoint));
        }
        myIntegral.setText("我的积分：" + detailModel.myPoint + "积分");
        // The reserve check comes first, so bids below the reserve still show the unsold message
        // even when lastBidUsers is non-empty. For example, savePrice 1000 with lastPrice 800 ends
        // here.
        if (detailModel.hasSavePrice == 1
                && detailModel.lastPrice < detailModel.savePrice) {
            showResultCard("最高竞价低于拍品保留价导致此拍品流拍", false);
        } else if (detailModel.lastBidUsers != null && detailModel.lastBidUsers.size() > 0) {
            if (detailModel.saleStatus == 4) {
                showResultCard("得拍者尚未付款，请联系客服", true);
            } else {
                resultView.setVisibility(View.VISIBLE);
                progressView.setVisibility(View.GONE);
                resultCover.setVisibility(View.VISIBLE);
                // The first entry of lastBidUsers is taken as the winner and supplies the avatar.
                // winnerName, when it is non-empty, replaces that entry's nickname.
                ImageLoader.getInstance().displayImage(detailModel.lastBidUsers.get(0).avatar,
                        resultCover, imageOptions);
                if (TextUtils.isEmpty(detailModel.winnerName)) {
                    resultName.setText(detailModel.lastBidUsers.get(0).nickName);
                } else {
                    resultName.setText(detailModel.winnerName);
                }
                resultDesc.setVisibility(View.VISIBLE);
                resultPrice.setTextColor(AppUtil.getColor(R.color.color_red));
                resultPrice.setText(getString(R.string.price_dollar, detailModel.closingCost));
                resultLine.setVisibility(View.VISIBLE);
                llBrokerage.setVisibility(View.VISIBLE);
                resultHammerPrice.setText(getString(R.string.price_dollar, detailModel.hammerPrice));
                resultBrokeragePrice.setText(getString(R.string.price_dollar, detailModel.commission));
            }
        } else {
            resultView.setVisibility(View.GONE);
            progressView.setVisibility(View.VISIBLE);
            showOngoingPrice();
        }
    }

    /**
     * A result card without the winner avatar and description. The closing cost is shown in black,
     * and the hammer price and commission appear only when requested.
     */
    private void showResultCard(String resultText, boolean showBrokerage) {
        resultView.setVisibility(View.VISIBLE);
        progressView.setVisibility(View.GONE);
        resultCover.setVisibility(View.GONE);
        resultName.setText(resultText);
        resultDesc.setVisibility(View.GONE);
        resultPrice.setTextColor(AppUtil.getColor(R.color.black));
        resultPrice.setText(getString(R.string.price_dollar, detailModel.closingCost));
        if (showBrokerage) {
            resultLine.setVisibility(View.VISIBLE);
            llBrokerage.setVisibility(View.VISIBLE);
            resultHammerPrice.setText(getString(R.string.price_dollar, detailModel.hammerPrice));
            resultBrokeragePrice.setText(getString(R.string.price_dollar, detailModel.commission));
        } else {
            resultLine.setVisibility(View.GONE);
            llBrokerage.setVisibility(View.GONE);
        }
    }

    private void setNotStartedButtons() {
        finishText.setVisibility(View.VISIBLE);
        finishText.setText("拍卖未开始");
        confirmText.setVisibility(View.GONE);
        offerText.setVisibility(View.GONE);

        // A grey button that cannot be clicked, so onClick is never reached from it before the
        // start.
        confirmBtn.setClickable(false);
        confirmBtn.setBackgroundResource(R.drawable.grey_btn_shape);
    }

    /**
     * An intent bp of 1 blocks bidding and 0 allows it. Any other intent value except -1 leaves
     * the bar untouched. A blocked lot still gets a clickable grey button so that onClick can show
     * the explanation.
     */
    private void setBpButtons() {
        if (bpState != -1) {
            if (bpState == 1) {
                setFinishButton(View.VISIBLE, bpNotAucBtnText, true, R.drawable.grey_btn_shape);
            } else if (bpState == 0) {
                setOfferButtons();
            }
        } else {
            if (detailModel.bp == 1) {
                setFinishButton(View.VISIBLE, detailModel.bpNotAucBtnTitle, true, R.drawable.grey_btn_shape);
            } else {
                setOfferButtons();
            }
        }
    }

    /**
     * The order of checks matters: saleStatus 4 and an unmet reserve both end with a disabled
     * button before the winner is examined. Only when the current user is the first bidder does
     * the payment state decide the button.
     */
    private void setEndedButtons() {
        confirmText.setVisibility(View.GONE);
        offerText.setVisibility(View.GONE);

        if (detailModel.saleStatus == 4) {
            setFinishButton(View.VISIBLE, AppUtil.getString(R.string.status_auction_finish),
                    false, R.drawable.grey_btn_shape);
        } else if (detailModel.hasSavePrice == 1
                && detailModel.lastPrice < detailModel.savePrice) {
            setFinishButton(View.VISIBLE, AppUtil.getString(R.string.status_auction_finish),
                    false, R.drawable.grey_btn_shape);
        } else if (detailModel.lastBidUsers != null && detailModel.lastBidUsers.size() > 0) {
            if (detailModel.lastBidUsers.get(0).userId
                    == TTApplication.getUserId(context)) {
                // A missing payment channel counts as status 0, meaning no order is known yet.
                switch (detailModel.winnerPayChannel == null ? 0 : detailModel.winnerPayChannel.orderPayStatus) {
                    case 0:
                        // Once the ten-second wait has run out, later refreshes request the
                        // payment channel straight away.
                        if (countDownFinished) {
                            presenter.loadWinnerPay(detailModel.productId);
                        } else {
                            if (countDownTimer == null) {
                                // Ticks once a second for 10 s. While no order id is known
                                // (channel null or orderId -1), it shows a countdown label. The
                                // first tick with under 5 s left requests the payment channel
                                // once, and showWinnerPay cancels the timer when the answer
                                // arrives.
                                countDownTimer = new CountDownTimer(10000, 1000) {
                                    @Override
                                    public void onTick(long duration) {
                                        if (detailModel.winnerPayChannel == null
                                                || detailModel.winnerPayChannel.orderId == -1) {
                                            setFinishButton(View.VISIBLE, "等待生成订单（"
                                                    + duration / 1000 + "）秒", false, R.drawable.red_btn_shape);
                                        }
                                        if (!orderRequested && duration < 5000) {
                                            orderRequested = true;
                                            presenter.loadWinnerPay(detailModel.productId);
                                        }
                                    }

                                    @Override
                                    public void onFinish() {
                                        countDownFinished = true;
                                    }
                                };
                                countDownTimer.start();
                            }
                        }
                        break;
                    case 1:
                        setFinishButton(View.VISIBLE, AppUtil.getString(R.string.auction_to_pay),
                                true, R.drawable.red_btn_shape);
                        break;
                    case 2:
                        setFinishButton(View.VISIBLE, AppUtil.getString(R.string.status_auction_pay_finish),
                                false, R.drawable.grey_btn_shape);
                        break;
                    case 3:
                        setFinishButton(View.VISIBLE, AppUtil.getString(R.string.status_auction_finish),
                                false, R.drawable.grey_btn_shape);
                        break;
                }
            } else {
                setFinishButton(View.VISIBLE, AppUtil.getString(R.string.status_auction_finish),
                        false, R.drawable.grey_btn_shape);
            }
        } else {
            // 流拍
            setFinishButton(View.VISIBLE, AppUtil.getString(R.string.status_auction_finish),
                    false, R.drawable.grey_btn_shape);
        }
    }

    /**
     * Enables the yellow bid button. The label shows the current price when the deposit is paid or
     * not needed, and the deposit amount otherwise; onClick makes the same split.
     */
    private void setOfferButtons() {
        finishText.setVisibility(View.GONE);
        finishText.setText("");
        confirmText.setVisibility(View.VISIBLE);
        offerText.setVisibility(View.VISIBLE);

        confirmBtn.setClickable(true);
        confirmBtn.setBackgroundResource(R.drawable.yellow_btn_shape);

        if (detailModel.marginStatus == 1 || detailModel.needMargin == 0) {
            confirmText.setText("当前价： ¥" + detailModel.lastPrice);
        } else {
            confirmText.setText("保证金： ¥" + detailModel.marginPrice);
        }
    }

    @OnClick({R.id.title, R.id.number, R.id.result_title, R.id.confirm_btn,
            R.id.connect_btn, R.id.buy_record_layout, R.id.role_rl,
            R.id.iv_question_mark, R.id.to_integral_mall, R.id.clock})
    public void onClick(View view) {
        // Every handled click needs a loaded model, so all clicks are ignored until the first
        // showDetail.
        if (detailModel == null)
            return;

        switch (view.getId()) {
            case R.id.title:
            case R.id.number:
            case R.id.result_title:
                // 拷贝标题
                AppUtil.copyToClipboard(detailModel.productName + detailModel.number, context);
                ToastUtil.showToast(context, "拍品名称已经复制到剪切板");
                break;
            case R.id.confirm_btn:
                // Without a token, login comes first. After a successful login the detail is
                // reloaded, unless the phone-binding prompt opened instead.
                if (StringUtil.isNullOrBlank(TTApplication.getUserToken(context))) {
                    new LoginDialog(context, new LoginDialog.LoginSuccessListener() {
                        @Override
                        public void onLoginSuccess() {
                            if (!checkMobileBound()) {
                                presenter.loadDetail();
                            }
                        }
                    }).show();
                } else {
                    if (!checkMobileBound() && detailModel != null) {
                        // The current button text picks the action. The fetch-order text requests
                        // the payment channel, the to-pay text opens the order page, and anything
                        // else is treated as a bid attempt.
                        if (finishText.getText().toString().trim().equals(AppUtil.getString(R.string.get_auction_pay_order))) {
                            presenter.loadWinnerPay(detailModel.productId);
                        } else if (finishText.getText().toString().trim().equals(AppUtil.getString(R.string.auction_to_pay))) {
                            Intent intent = new Intent(context, EditMallOrderActivity.class);
                            // winnerPayChannel is non-null here, because the to-pay text is set
                            // only when a channel with status 1 exists.
                            intent.putExtra("orderId", detailModel.winnerPayChannel.orderId);
                            intent.putExtra("from", LotteryDetailV1Activity.class.getSimpleName());
                            startActivity(intent);
                        } else {
                            // A blocked lot shows its explanation and stops. The text comes from
                            // the intent when bp was passed in, and from the model otherwise.
                            if (bpState != -1) {
                                if (bpState == 1) {
                                    DialogUtils.showWarning(this, bpNotAucDialogText);
                                    return;
                                }
                            } else {
                                if (detailModel.bp == 1) {
                                    DialogUtils.showWarning(this, detailModel.bpNotAucDialogContent);
                                    return;
                                }
                            }
                            // If the deposit is paid or not needed, the bid dialog opens.
                            // Otherwise the rules dialog is shown until it has been accepted once;
                            // accepting it marks it shown and opens the deposit page.
                            if (detailModel.marginStatus == 1 || detailModel.needMargin == 0) {
                                bidDialog = new AuctionBidDialog(context, detailModel);
                                // Keeps the dialog from being shown on an activity that is already
                                // finishing.
                                if (!isFinishing()) {
                                    bidDialog.show();
                                }
                            } else {
                                if (TTApplication.hasShownLotteryRuleDialog(context)) {
                                    openDepositPage();
                                } else {
                                    new LotteryRuleDialog(Glide.with(activity), context, cert -> {
                                        if (cert) {
                                            TTApplication.setLotteryRuleDialogShown(context, true);
                                            openDepositPage();
                                        }
                                    }).show();
                                }
                            }
                        }
                    }
                }

                break;
            case R.id.connect_btn:
                requestCustomerService(String.valueOf(productId), "AUCTION_PRODUCT");
                break;
            case R.id.to_integral_mall:
                if (TextUtils.isEmpty(TTApplication.getUserToken(context))) {
                    new LoginDialog(context, new LoginDialog.LoginSuccessListener() {
                        @Override
                        public void onLoginSuccess() {
                            Intent pointMallIntent = new Intent(context, PointMallActivity.class);
                            startActivity(pointMallIntent);
                        }
                    }).show();
                } else {
                    Intent pointMallIntent = new Intent(context, PointMallActivity.class);
                    startActivity(pointMallIntent);
                }

                break;
            case R.id.buy_record_layout:
                Intent intent = new Intent(context, OfferPriceRecordsActivity.class);
                intent.putExtra("productId", productId);
                // Status 1 while time remains and 0 once remainingTime is zero or less. Because
                // remainingTime stays 0 until updateRemainingTime runs, a lot that has not started
                // also passes 0.
                intent.putExtra("status", remainingTime <= 0 ? 0 : 1);
                startActivity(intent);
                break;
            case R.id.role_rl://竞拍规则
                Intent intent1 = new Intent(context, WebContainerActivity.class);
                // Passes the lot's auctionNotice under the "audio" extra to the web container.
                intent1.putExtra("audio", detailModel.auctionNotice);
                startActivity(intent1);
                break;

            case R.id.iv_question_mark:
                showIntroPopup();
                break;

            case R.id.clock:
                // The ended state is detected from the "已结束" text that showEndedResult writes into
                // timeEnd.
                if (timeEnd.getText().toString().trim().equals("已结束")) {
                    ToastUtil.showToast(context, "活动已结束");
                } else {
                    presenter.addClockReminder(detailModel);
                }
                break;
        }
    }

    @Override
    public void showReminderSet() {
        ToastUtil.showToast(context, "已设置");
    }

    @Override
    public void showReminderAdded() {
        // Without notification permission, the settings prompt is shown instead of the success
        // toast. The clock label switches to the set state either way.
        if (!AppUtil.isNotificationEnabled()) {
            showNotificationDialog();
        } else {
            ToastUtil.showToast(context, "添加日历提醒成功!");
        }
        clock.setText("已设置");
        clock.setTextColor(AppUtil.getColor(R.color.color_999999));
        clock.setCompoundDrawablesWithIntrinsicBounds(0,
                R.drawable.clock_has_setted, 0, 0);
    }

    @Override
    public void showReminderFailed() {
        ToastUtil.showToast(context, "添加日历提醒失败!");
    }

    private void showNotificationDialog() {
        new TTCustomDialog(context, "提示", "开启系统通知，重要信息不错过哦！",
                "残忍拒绝 ", "去开启", new TTCustomDialog.OnResultListener() {
            @Override
            public void onResult(boolean result) {
                // The prompt is recorded as shown whichever button the user pressed.
                SharedUtil.putDefaultBoolean(context, "has_show_set_notification", true);
                if (result) {
                    ApplicationInfo appInfo = getApplicationInfo();
                    String pkg = getApplicationContext().getPackageName();
                    int uid = appInfo.uid;

                    try {
                        // API 21 and up opens the app's notification settings, API 19 opens the
                        // app details page, and any other level opens general settings. A failure
                        // to launch any of these also falls back to general settings.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            Intent intent = new Intent();
                            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                            intent.putExtra(Settings.EXTRA_APP_PACKAGE, pkg);
                            intent.putExtra(Settings.EXTRA_CHANNEL_ID, uid);
                            intent.putExtra("app_package", pkg);
                            intent.putExtra("app_uid", uid);
                            startActivity(intent);
                        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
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
                        Intent intent = new Intent(Settings.ACTION_SETTINGS);
                        startActivity(intent);
                    }
                }
            }
        }).show();
    }


    /**
     * Returns true and shows the binding prompt when the user has no bound mobile number; callers
     * skip their action on true. The prompt can also open customer service for this lot.
     */
    private boolean checkMobileBound() {
        // 是否绑定手机号码，未绑定需要绑定
        if (StringUtil.isNullOrBlank(TTApplication.getUserInfo(context).bMobile)) {
            TTRightCloseDialog dialog = new TTRightCloseDialog(context, "安全提示", getString(R.string.deposit_content), new TTRightCloseDialog.OnResultListener() {
                @Override
                public void onResult(boolean result) {
                    if (result) {
                        Intent intent = new Intent(context, BindMobileActivity.class);
                        intent.putExtra("from", LotteryDetailV1Activity.class.getSimpleName());
                        startActivity(intent);
                    }
                }

                @Override
                public void onConnect() {
                    requestCustomerService(String.valueOf(productId), "AUCTION_PRODUCT");
                }
            });
            dialog.show();
            return true;
        }
        return false;
    }

    private void openDepositPage() {
        Intent intent = new Intent(context, PayDepositActivity.class);
        // Passes the whole model to the deposit page. The DEPOSIT_SUCCESS event later sets
        // marginStatus to 1 here.
        intent.putExtra("data", detailModel);
        startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Event event) {
        // Events are delivered on the main thread, so these branches can touch views directly.
        switch (event.getEventType()) {
            case REFRESH_LOTTERY_PRICE:
                // 刷新拍品详情中的价格等状态值
                presenter.loadDetailUpdate();
                break;
            case HAVE_NEW_BID:
                // The event carries the product id as a string, which is parsed and compared with
                // the lot on screen. A non-numeric string would make parseLong throw.
                String resultProductId = (String) event.getData();
                if (detailModel != null && detailModel.productId
                        == Long.parseLong(resultProductId)) {
                    // playerCount is raised locally at once. showDetailUpdate does not copy
                    // playerCount, so this local count lasts until the next full load.
                    detailModel.playerCount += 1;
                    presenter.loadDetailUpdate();
                }
                break;
            case AUCTION_PAY_SUCCESS:
                setFinishButton(View.VISIBLE, AppUtil.getString(R.string.status_auction_pay_finish),
                        false, R.drawable.grey_btn_shape);
                break;
            case DEPOSIT_SUCCESS:
                // Deposit paid: switch to the bid buttons with the current-price label.
                detailModel.marginStatus = 1;
                setOfferButtons();
                break;
            case BIND_MOBILE_SUCCESS:
                presenter.loadDetail();
                break;
        }
    }

    /**
     * Static, holding only a weak reference, so queued ticks do not keep a destroyed activity
     * alive.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<LotteryDetailV1Activity> activityRef;

        private MyHandler(LotteryDetailV1Activity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LotteryDetailV1Activity activity = activityRef.get();
            if (activity != null) {
                if (msg.what == 1) {
                    if (activity.detailModel != null) {
                        // Local clock: each tick adds 1000 ms to sysTime between server updates,
                        // and the next update overwrites it.
                        activity.detailModel.sysTime += 1000;
                        LotteryDetailModel detailModel = activity.detailModel;
                        switch (detailModel.initState) {
                            case 1:
                                activity.updateRemainingTime();

                                // At or past dueTime, the button is disabled and an update is
                                // requested on every tick until the server reports a new
                                // initState. Within the last second, one extra update confirms the
                                // end. For example, a gap of 800 takes the second branch, and a
                                // gap of 0 or less takes the first.
                                if (detailModel.dueTime - detailModel.sysTime <= 0) {
                                    // 拍卖结束
                                    activity.presenter.loadDetailUpdate();
                                    activity.confirmBtn.setClickable(false);
                                    activity.confirmBtn.setBackgroundResource(R.drawable.grey_btn_shape);
                                } else if (detailModel.dueTime - detailModel.sysTime <= 1000) {
                                    // 拍卖结束前1秒时再调接口确认拍卖结束状态
                                    activity.presenter.loadDetailUpdate();
                                }
                                break;
                            case 2:
                                // Before the start, every tick after the local clock passes
                                // startTime requests an update until initState changes.
                                if (detailModel.startTime < detailModel.sysTime) {
                                    // 开始
                                    activity.presenter.loadDetailUpdate();
                                }
                                break;
                        }

                        // An open bid dialog gets its countdown refreshed on every tick.
                        if (activity.bidDialog != null && activity.bidDialog.isShowing()) {
                            activity.bidDialog.updateCountdown(detailModel);
                        }
                    }
                }
            }
        }
    }

    /**
     * One row per attribute: the key view has weight 3 and the value view weight 1, in a row with
     * weightSum 4, followed by a hairline divider.
     */
    public void addPropertyRow(String key, String value) {
        LinearLayout horizontalLayout = createPropertyRow();
        TTTextView title = createTitleView(key);
        TTLightTextView subTitle = createSubTextView(value);

        horizontalLayout.addView(title);
        horizontalLayout.addView(subTitle);

        propertiesLayout.addView(horizontalLayout);
        propertiesLayout.addView(createDivider());
    }

    /**
     * The row has 15dp of vertical padding and 10dp margins on each side.
     */
    private LinearLayout createPropertyRow() {
        LinearLayout horizontalLayout = new LinearLayout(context);
        horizontalLayout.setPadding(0, ScreenUtil.dpToPx(15), 0, ScreenUtil.dpToPx(15));
        horizontalLayout.setWeightSum(4);
        LinearLayout.LayoutParams mHorizontalLayoutParams =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
        horizontalLayout.setOrientation(LinearLayout.HORIZONTAL);
        mHorizontalLayoutParams.leftMargin = ScreenUtil.dpToPx(10);
        mHorizontalLayoutParams.rightMargin = ScreenUtil.dpToPx(10);
        horizontalLayout.setLayoutParams(mHorizontalLayoutParams);
        return horizontalLayout;
    }

    private TTTextView createTitleView(String text) {
        TTTextView tv = new TTTextView(context);
        tv.setText(text);
        tv.setTextColor(context.getResources().getColor(R.color.title_color));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.default_font_size_larger16));
        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        mParams.weight = 3;
        tv.setLayoutParams(mParams);
        return tv;
    }

    private TTLightTextView createSubTextView(String text) {
        TTLightTextView tv = new TTLightTextView(context);
        tv.setText(text);
        tv.setTextColor(context.getResources().getColor(R.color.sub_title_color));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.default_font_size_larger16));
        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        mParams.weight = 1;
        tv.setLayoutParams(mParams);
        return tv;
    }

    private View createDivider() {
        View strikeThroughView = new View(context);
        LinearLayout.LayoutParams strikeThroughParams =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtil.dpToPx((float) 0.5));
        strikeThroughParams.leftMargin = ScreenUtil.dpToPx(10);
        strikeThroughView.setLayoutParams(strikeThroughParams);
        strikeThroughView.setBackgroundResource(R.color.hairline_separator_color);
        return strikeThroughView;
    }

    private void showIntroPopup() {
        final View contentView = View.inflate(context, R.layout.pop_express_introduce, null);
        // measure(0, 0) uses unspecified size specs, so the popup takes the content's natural size
        // before it is shown.
        contentView.measure(0, 0);
        introPopup = new PopupWindow(contentView, contentView.getMeasuredWidth(),
                contentView.getMeasuredHeight(), false);
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                introPopup.dismiss();
            }
        });
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                contentView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
        // Setting a background drawable, together with outside touch, lets a tap outside the popup
        // dismiss it.
        introPopup.setBackgroundDrawable(new ColorDrawable());
        introPopup.setOutsideTouchable(true);
        introPopup.setTouchable(true);
        introPopup.setFocusable(false);

        introPopup.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        // Makes the whole window 70% opaque while the popup shows; the dismiss listener restores
        // 1.0.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.7f;
        getWindow().setAttributes(lp);

        introPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
            }
        });
        int[] location = new int[2];
        ivQuestionMark.getLocationOnScreen(location);
        popupAnchorX = location[0];
        // Centres the popup under the icon, then shifts it by half the icon's distance from the
        // screen centre. For example, screen 1080, icon at x 900 and 60 wide, popup 400 wide: 30 -
        // 200 + (540 - 900) / 2 = -350.
        int margin = (ivQuestionMark.getWidth() / 2) - (contentView.getMeasuredWidth() / 2)
                + ((ScreenUtil.getScreenWidth() / 2 - popupAnchorX) / 2);
        introPopup.showAsDropDown(ivQuestionMark, margin, 0);
    }

    private void showShareDialog() {
        // Does nothing until a model is loaded. Each tag from the dialog either picks a platform
        // or copies shareLink to the clipboard.
        if (detailModel != null) {
            new IAlertShareDialog(activity, R.style.CustomAlertDialogBackground,
                    new IAlertShareDialog.IShareListener() {

                @Override
                public void onShare(int tag) {
                    switch (tag) {
                        // 微信好友
                        case 17:
                            shareToWechat();
                            break;
                        // 微信朋友圈
                        case 34:
                            shareToMoments();
                            break;
                        // QQ朋友
                        case 51:
                            shareToQq();
                            break;
                        // QQ空间
                        case 68:
                            shareToQZone();
                            break;
                        // 分享至微博
                        case 85:
                            shareToWeibo();
                            break;
                        // 复制链接
                        case 102:
                            AppUtil.copyToClipboard(detailModel.shareLink, context);
                            ToastUtil.showToast(context, AppUtil.getString(R.string.copy_success));
                            break;
                        default:
                            break;
                    }
                }
            }).show();
        }
    }

    /**
     * Shortens shareLink through a web API first and shares only after a successful, non-empty
     * reply. The share text combines the product name with the first short URL, and the cover is
     * added when present.
     */
    private void shareToWeibo() {
        final Platform.ShareParams shareParams = new Platform.ShareParams();
        Api.getRetrofitService().getShortUrl(MessageFormat.format("http://api.t.sina.com.cn/short_url/shorten.json?source=YOUR_WEIBO_APP_KEY&url_long={0}",
                URLEncoder.encode(detailModel.shareLink)))
                .enqueue(new retrofit2.Callback<List<ShortUrlModel>>() {
                    @Override
                    public void onResponse(Call<List<ShortUrlModel>> call,
                                     Response<List<ShortUrlModel>> response) {
                        if (response.isSuccessful()) {
                            List<ShortUrlModel> shortUrlModels = response.body();
                            if (shortUrlModels != null && shortUrlModels.size() > 0) {
                                shareParams.setText("【分享自@拾古导览】  正在拾古的拍卖场竞拍#"
                                        + detailModel.productName + "#  "
                                        + shortUrlModels.get(0).url_short);

                                if (!StringUtil.isNullOrBlank(detailModel.cover)) {
                                    // Appends an image-processing suffix to the cover URL before
                                    // handing it to the share.
                                    shareParams.setImageUrl(detailModel.cover
                                            + "?imageMogr2/size-limit/300k!");
                                }

                                Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
                                weibo.setPlatformActionListener(LotteryDetailV1Activity.this);
                                weibo.share(shareParams);
                            }
                        } else {
                            ToastUtil.showToast(context, "获取短链接失败");
                        }
                    }

                    @Override
                    public void onFailure(Call<List<ShortUrlModel>> call, Throwable t) {
                        t.printStackTrace();
                        ToastUtil.showToast(context, "获取短链接失败");
                    }
                });
    }

    private void shareToQq() {
        Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.setTitle("【拾古】 拍品-" + detailModel.productName);
        shareParams.setTitleUrl(detailModel.shareLink);
        // The body text is propertiesText, which is empty when the lot has no attributes.
        shareParams.setText(propertiesText);

        if (!StringUtil.isNullOrBlank(detailModel.cover)) {
            shareParams.setImageUrl(detailModel.cover
                    + "?imageMogr2/size-limit/300k!");
        }

        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        qq.setPlatformActionListener(LotteryDetailV1Activity.this);
        qq.share(shareParams);
    }

    private void shareToQZone() {
        Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.setTitle("【拾古】 拍品-" + detailModel.productName);
        shareParams.setTitleUrl(detailModel.shareLink);
        shareParams.setText(propertiesText);

        if (!StringUtil.isNullOrBlank(detailModel.cover)) {
            shareParams.setImageUrl(detailModel.cover
                    + "?imageMogr2/size-limit/300k!");
        }

        Platform qzone = ShareSDK.getPlatform(QZone.NAME);
        qzone.setPlatformActionListener(LotteryDetailV1Activity.this);
        qzone.share(shareParams);
    }

    private void shareToWechat() {
        Platform.ShareParams shareParams = new Platform.ShareParams();
        // Shared as a webpage, so the link goes in setUrl rather than setTitleUrl as in the QQ and
        // QZone shares.
        shareParams.setShareType(Platform.SHARE_WEBPAGE);
        shareParams.setTitle("【拾古】 拍品-" + detailModel.productName);
        shareParams.setText(propertiesText);
        shareParams.setUrl(detailModel.shareLink);

        if (!StringUtil.isNullOrBlank(detailModel.cover)) {
            shareParams.setImageUrl(detailModel.cover
                    + "?imageMogr2/size-limit/300k!");
        }

        Platform friends = ShareSDK.getPlatform(Wechat.NAME);
        friends.setPlatformActionListener(LotteryDetailV1Activity.this);
        friends.share(shareParams);
    }

    private void shareToMoments() {
        Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.setShareType(Platform.SHARE_WEBPAGE);
        shareParams.setTitle("【拾古】 拍品-" + detailModel.productName);
        shareParams.setText(propertiesText);
        shareParams.setUrl(detailModel.shareLink);

        if (!StringUtil.isNullOrBlank(detailModel.cover)) {
            shareParams.setImageUrl(detailModel.cover
                    + "?imageMogr2/size-limit/300k!");
        }

        Platform moments = ShareSDK.getPlatform(WechatMoments.NAME);
        moments.setPlatformActionListener(LotteryDetailV1Activity.this);
        moments.share(shareParams);
    }

    @Override
    public void onComplete(Platform platform, int i,
                           HashMap<String, Object> hashMap) {
        // Each platform callback is turned into code 1, 2 or 3 and sent through UIHandler to
        // handleMessage below, which shows the matching toast.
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
        // These codes belong to the share callbacks only; MyHandler's tick code 1 is handled by a
        // different handler.
        switch (msg.what) {
            case 1:
                ToastUtil.showToast(context, "分享成功");
                break;
            case 2:
                ToastUtil.showToast(context, "分享失败");
                break;
            case 3:
                ToastUtil.showToast(context, "取消分享");
                break;
        }
        return false;
    }

    /**
     * One bidder in the horizontal list. Position 0 is drawn in red with the winner background,
     * and every later position in grey.
     */
    @BindLayout(R.layout.last_bid_user_item)
    public static class LastBidUserViewHolder extends RecyclerViewAdapter.ViewHolder<LastBidUser> {
        @BindView(R.id.last_bid_bg)
        ImageView bg;
        @BindView(R.id.last_bid_user_name)
        TextView userName;
        @BindView(R.id.last_bid_price)
        TextView price;
        @BindView(R.id.last_bid_user_avatar)
        ImageView avatar;
        @BindView(R.id.last_bid_user_avatar_bg)
        ImageView avatarBg;
        @BindView(R.id.layout)
        RelativeLayout layout;
        /**
         * Each holder keeps its own avatar display options from the factory.
         */
        private DisplayImageOptions avatarOptions = ImageLoaderOptionFactory.avatarOptions();

        public LastBidUserViewHolder(View view) {
            super(view);
        }

        @Override
        public void updateItemAtPosition(Context context, LastBidUser lastBidUser, int position) {
            ViewGroup.LayoutParams params = layout.getLayoutParams();
            // Each item is two fifths of the screen width, for example 432px on a 1080px-wide
            // screen.
            params.width = ScreenUtil.getScreenWidth() * 2 / 5;
            layout.setLayoutParams(params);
            if (position == 0) {
                bg.setBackgroundResource(R.drawable.last_bid_user_winner_bg);
                avatarBg.setBackgroundResource(R.drawable.last_bid_user_winner);
                userName.setTextColor(context.getResources().getColor(R.color.color_red));
                price.setTextColor(context.getResources().getColor(R.color.color_red));
            } else {
                bg.setBackgroundResource(R.drawable.last_bid_user_loser_bg);
                avatarBg.setBackgroundResource(R.drawable.last_bid_user_loser);
                userName.setTextColor(context.getResources().getColor(R.color.color_777777));
                price.setTextColor(context.getResources().getColor(R.color.color_777777));
            }
            userName.setText(lastBidUser.nickName);
            price.setText("¥" + lastBidUser.price);
            ImageLoader.getInstance().displayImage(lastBidUser.avatar, avatar, avatarOptions);
        }
    }
}
