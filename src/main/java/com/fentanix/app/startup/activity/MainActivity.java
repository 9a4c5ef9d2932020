/*
 * Hosts the app's five-page tab shell and a floating mini-player for audio. Start-up runs through
 * initViews, which builds the pager and tab bar, rescales the activity's display metrics,
 * registers for EventBus events, then either asks the user to enable notifications or handles the
 * launch intent, and finally connects a MediaBrowserHelper to MusicService. Playback callbacks
 * drive the floating bar's visibility and icons and keep isPlaying current; the click handler
 * reads isPlaying to choose play or pause. EventBus events switch tabs, refresh message counts,
 * upload the push client id, show the invite dialog and stop audio on logout. onDestroy undoes the
 * registrations and clears the cached media and image state.
 */
package com.fentanix.app.startup.activity;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Build;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.fentanix.app.R;
import com.fentanix.app.TTApplication;
import com.fentanix.app.audio.MediaPlayerService;
import com.fentanix.app.audio.datasource.DataSourceManager;
import com.fentanix.app.common.base.TTBaseActivity;
import com.fentanix.app.common.base.TTBaseResponse;
import com.fentanix.app.common.event.Event;
import com.fentanix.app.common.http.TTRequestManager;
import com.fentanix.app.common.http.TTResponseListener;
import com.fentanix.app.common.utils.AppUtil;
import com.fentanix.app.common.utils.DateUtil;
import com.fentanix.app.common.utils.JsonUtil;
import com.fentanix.app.common.utils.LogUtil;
import com.fentanix.app.common.utils.SharedUtil;
import com.fentanix.app.common.utils.StringUtil;
import com.fentanix.app.common.utils.ToastUtil;
import com.fentanix.app.common.widget.HackyViewPager;
import com.fentanix.app.homepage.model.ArticleModel;
import com.fentanix.app.push.PushCidRequest;
import com.fentanix.app.startup.model.MsgCountModel;
import com.fentanix.app.startup.request.CheckNewMsgRequest;
import com.fentanix.app.thirdparts.tablayout.TabLayoutBuilder;
import com.fentanix.app.thirdparts.tablayout.XTabLayout;
import com.android.volley.VolleyError;
import com.fentanix.app.v1.auction.fragment.AuctionPageFragment;
import com.fentanix.app.v1.auction.model.ThreadPoolProxyFactory;
import com.fentanix.app.v1.audio.client.MediaBrowserHelper;
import com.fentanix.app.v1.audio.service.MusicService;
import com.fentanix.app.v1.audio.service.contentcatalogs.MusicLibrary;
import com.fentanix.app.v1.audio.ui.AudioDetailActivity;
import com.fentanix.app.v1.common.adapter.CommonFragmentPagerAdapter;
import com.fentanix.app.v1.dialog.InviteActDialog;
import com.fentanix.app.v1.dialog.TTCustomDialog;
import com.fentanix.app.v1.home.fragment.HomePageFragment;
import com.fentanix.app.v1.home.skin.ThemeManager;
import com.fentanix.app.v1.lottery.activity.AuctionDetailActivity;
import com.fentanix.app.v1.mall.fragment.MallFragment;
import com.fentanix.app.v1.museum.fragment.MuseumPageFragment;
import com.fentanix.app.v1.personal.activity.InviteNewActivity;
import com.fentanix.app.v1.personal.fragment.PersonalFragment;
import com.fentanix.app.v1.personal.model.InviteActModel;
import com.igexin.sdk.PushManager;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class MainActivity extends TTBaseActivity {

    private static final String TAG = MainActivity.class.getSimpleName();
    /**
     * Bound by ButterKnife from the layout returned by getLayoutId, so it is null until binding
     * has run in the base activity.
     */
    @BindView(R.id.tab_layout)
    TabLayoutBuilder tabLayout;

    @BindView(R.id.view_pager)
    HackyViewPager viewPager;

    //最后一次返回的时间
    private long lastBackPressTime = 0;

    /**
     * Index-aligned with tabTitles and with the fragment order in setupViewPager. Entry i gives
     * the icon of tab i when no theme is ready.
     */
    private int[] tabIconResIds = new int[]{
            R.drawable.selecotor_home_tab,
            R.drawable.selector_auction_tab,
            R.drawable.selector_mall_tab,
            R.drawable.selector_museum_tab,
            R.drawable.selector_personal_tab
    };

    /**
     * Passed both to the pager adapter and to each tab item. The five entries must stay in the
     * same order as the fragments and icons.
     */
    private String[] tabTitles = new String[]{"首页", "夺宝", "商城", "发现", "个人"};

    /**
     * Two opaque ARGB colours handed to every tab item, in the same order, by both the default and
     * the themed tab setup.
     */
    final int[] tabColors = {0xff333333, 0xffffffff};

    /**
     * 悬浮音频
     **/
    @BindView(R.id.audio_floating_view)
    RelativeLayout audioFloatingView;
    @BindView(R.id.play_icon)
    ImageView playIcon;
    @BindView(R.id.audio_title)
    TextView audioTitle;
    @BindView(R.id.audio_sub_title)
    TextView audioSubTitle;
    @BindView(R.id.close_icon)
    LinearLayout closeIcon;

    /**
     * Created in initViews and used in onStart, onDestroy, the logout event and the click handler;
     * onStart relies on initViews having already set it.
     */
    private MediaBrowserConnection mediaBrowserConnection;
    /**
     * True only while the last reported playback state was STATE_PLAYING. It decides whether the
     * play icon and close icon pause or resume playback.
     */
    private boolean isPlaying;

    //首页、夺宝、商城、发现、个人
    private void setupViewPager() {
        // Fragments are added in tab order. Position 1 is the page that handleIntentData selects
        // before it opens an auction detail.
        HomePageFragment homePageFragment = new HomePageFragment();
        AuctionPageFragment auctionPageFragment = new AuctionPageFragment();
        MallFragment mallFragment = new MallFragment();
        MuseumPageFragment museumFragment = new MuseumPageFragment();
        PersonalFragment personalFragment = new PersonalFragment();
        ArrayList<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(homePageFragment);
        fragmentList.add(auctionPageFragment);
        fragmentList.add(mallFragment);
        fragmentList.add(museumFragment);
        fragmentList.add(personalFragment);

        CommonFragmentPagerAdapter adapter = new CommonFragmentPagerAdapter(
                getSupportFragmentManager(), tabTitles, fragmentList);
        viewPager.setAdapter(adapter);
        viewPager.setLocked(true);
        // With five pages the limit is 4, so every page stays alive while another tab is shown.
        viewPager.setOffscreenPageLimit(fragmentList.size() - 1);
        viewPager.setHasScrollAnim(false);

        //选项卡布局
        setupThemeTabLayout();
        // Only re-selecting the current tab does anything: it broadcasts TO_SCROLL_TOP so the
        // visible page can scroll back up.
        tabLayout.addOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {
                EventBus.getDefault().post(new Event(Event.EventType.TO_SCROLL_TOP));
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {
            }
        });
    }

    /**
     * Registered with the Application only on the first density adaptation and unregistered in
     * onDestroy.
     */
    private MyComponentCallbacks componentCallbacks;
    /**
     * Zero means the application's metrics have not been captured yet. adaptScreenDensity uses
     * this to capture them and register callbacks only once.
     */
    private float baseDensity;
    private float baseScaledDensity;

    //修改Density值
    private void adaptScreenDensity(Activity activity, Application application) {
        componentCallbacks = new MyComponentCallbacks(this);

        final DisplayMetrics appDisplayMetrics = application.getResources().getDisplayMetrics();
        if (baseDensity == 0) {
            //初始化的时候赋值
            baseDensity = appDisplayMetrics.density;
            baseScaledDensity = appDisplayMetrics.scaledDensity;

            application.registerComponentCallbacks(componentCallbacks);
        }

        //目标density
        float targetDensity = appDisplayMetrics.widthPixels / 414f;
        //目标scaledDensity
        float targetScaleDensity = baseScaledDensity * (targetDensity / baseDensity);
        //目标dpi
        int targetDpi = (int) (160 * targetDensity);

        final DisplayMetrics activityDisplayMetrics = activity.getResources().getDisplayMetrics();
        activityDisplayMetrics.density = targetDensity;
        activityDisplayMetrics.scaledDensity = targetScaleDensity;
        activityDisplayMetrics.densityDpi = targetDpi;
    }

    /**
     * Static, and holds the activity only through a WeakReference, so the Application's callback
     * list does not keep a destroyed activity alive.
     */
    private static class MyComponentCallbacks implements ComponentCallbacks {

        private final WeakReference<MainActivity> activityRef;

        public MyComponentCallbacks(MainActivity activity) {
            activityRef = new WeakReference<MainActivity>(activity);
        }

        @Override
        public void onConfigurationChanged(Configuration newConfig) {
            MainActivity activity = activityRef.get();
            if (activity != null) {
                //系统字体修改后会修改scaledDensity，记录变化后的值
                if (newConfig != null && newConfig.fontScale > 0) {
                    // Refreshes the base scaledDensity from the application metrics after a font
                    // change. This only affects later density calculations; this callback does not
                    // reapply the metrics.
                    activity.baseScaledDensity = activity.getApplication().getResources().getDisplayMetrics().scaledDensity;
                }
            }
        }

        @Override
        public void onLowMemory() {
        }
    }

    /**
     * Fallback tab bar built from the bundled icon resources. It adds one item per tab the pager
     * produced, indexing tabTitles and tabIconResIds in parallel, and build() runs after every
     * item has been added.
     */
    private void setupDefaultTabLayout() {
        tabLayout.setTabBackgroundColor(AppUtil.getColor(R.color.white));
        tabLayout.setTabMode(1);
        tabLayout.setupWithViewPager(viewPager);
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayoutBuilder.ItemStatus itemStatus =
                    new TabLayoutBuilder.ItemStatus(tabTitles[i], tabIconResIds[i], tabColors[0], tabColors[1], true);
            tabLayout.addItem(itemStatus);
        }
        tabLayout.build();
    }

    /**
     * Both extras must be present: a non-blank "target" and a "data" other than the -1 default.
     * When they are, the auction tab is selected and AuctionDetailActivity is opened with the id
     * and "bp" set to 0. The value of "target" itself is never inspected.
     */
    private void handleIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            String target = intent.getStringExtra("target");
            Long data = intent.getLongExtra("data", -1L);
            if (!StringUtil.isNullOrBlank(target) && data != -1L) {
                //拍卖详情
                viewPager.setCurrentItem(1);
                Intent intent1 = new Intent(context, AuctionDetailActivity.class);
                intent1.putExtra("data", data);
                intent1.putExtra("bp", 0);
                startActivity(intent1);
            }
        }
    }

    /**
     * 提示客户去开启通知
     */
    private void showNotificationDialog() {
        new TTCustomDialog(context, "提示",
                "开启系统通知，重要信息不错过哦！",
                "残忍拒绝 ", "去开启", new TTCustomDialog.OnResultListener() {
            @Override
            public void onResult(boolean isConfirm) {
                //标记已经提示过，下次不再提示
                SharedUtil.putDefaultBoolean(context, "has_show_set_notification", true);
                if (isConfirm) {
                    ApplicationInfo appInfo = getApplicationInfo();
                    String pkg = getApplicationContext().getPackageName();
                    int uid = appInfo.uid;
                    try {
                        //判断手机系统的版本  即API大于等于21就是5.0或以上

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            Intent intent = new Intent();
                            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                            intent.putExtra("android.provider.extra.APP_PACKAGE", pkg);
                            intent.putExtra("android.provider.extra.CHANNEL_ID", uid);
                            intent.putExtra("app_package", pkg);
                            intent.putExtra("app_uid", uid);
                            startActivityForResult(intent, 1000);
                        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                            //4.4
                            Intent intent = new Intent();
                            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                            intent.addCategory("android.intent.category.DEFAULT");
                            intent.setData(Uri.parse("package:" + getPackageName()));
                            startActivityForResult(intent, 1000);
                        } else {
                            Intent intent = new Intent("android.settings.SETTINGS");
                            startActivityForResult(intent, 1000);
                        }
                    } catch (Exception e) {
                        Intent intent = new Intent("android.settings.SETTINGS");
                        startActivityForResult(intent, 1000);
                    }
                }
            }
        }).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The early return fires only when the result is not OK and the request is not 1000.
        // Request 1000 therefore always reaches the switch, whatever the settings screen returned.
        if (resultCode != RESULT_OK && requestCode != 1000) return;
        switch (requestCode) {
            case 1000:
                handleIntentData();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Two presses within 2000 ms are needed. lastBackPressTime starts at 0, so the first press
        // always shows the hint; a second press 1500 ms later moves the task to the background
        // instead of finishing the activity.
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            ToastUtil.showToastOnUiThread(context, "再按一次退出");
            lastBackPressTime = System.currentTimeMillis();
        } else {
            moveTaskToBack(true);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    /**
     * Initialises the push SDK, then sends its client id to the server. Nothing is sent if the SDK
     * has no client id yet or no user token is stored. A non-200 status or a network error shows
     * the re-login toast.
     */
    private void uploadPushCid() {
        initPushService();
        String cid = PushManager.getInstance().getClientid(context);
        if (TextUtils.isEmpty(cid)) {
            return;
        }
        if (TextUtils.isEmpty(TTApplication.getUserToken(TTApplication.appContext))) {
            return;
        }
        new PushCidRequest(TTApplication.appContext, cid, new TTResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                LogUtil.logDebug("PushCidRequest", response.toString());
                TTBaseResponse baseResponse = new TTBaseResponse(response);
                if (baseResponse.getStatusCode() != 200) {
                    Toast.makeText(TTApplication.appContext, "请重新登录", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                Toast.makeText(TTApplication.appContext, "请重新登录", Toast.LENGTH_SHORT).show();
            }
        }).send();
    }

    /**
     * 检查是否有新消息
     */
    private void checkNewMessage() {
        // No request is made for a signed-out user, because there is no token.
        if (TextUtils.isEmpty(TTApplication.getUserToken(context))) {
            return;
        }
        new CheckNewMsgRequest(context, new TTResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                LogUtil.logDebug("CheckNewMsgRequest", response.toString());
                TTBaseResponse baseResponse = new TTBaseResponse(response);
                if (baseResponse.getStatusCode() == 200) {
                    // On status 200 the parsed counts are kept in msgCount, saved to TTApplication
                    // as JSON, and announced by event so the personal page and the message screen
                    // can reload them.
                    msgCount = JsonUtil.fromJson(baseResponse.getData(), MsgCountModel.class);
                    TTApplication.saveMsgCount(context, JsonUtil.toJson(msgCount));
                    EventBus.getDefault().post(new Event(Event.EventType.NOTIFY_PERSONAL_FRAGMENT_AND_MY_MSG_ACTIVITY));
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
            }
        }).send();
    }

    private MsgCountModel msgCount;

    /**
     * Uses the downloaded theme when ThemeManager reports ready, otherwise the bundled defaults.
     * In the themed branch the tab background comes from the theme's colour string via
     * Color.parseColor, which throws IllegalArgumentException on a malformed value, and the icons
     * are filled in asynchronously by loadTabIcons.
     */
    private void setupThemeTabLayout() {
        ThemeManager themeManager = ThemeManager.getInstance();
        if (themeManager.isReady()) {
            tabLayout.setTabBackgroundColor(Color.parseColor(themeManager.getResourceModel().colors.tabbar_bgr));
            tabLayout.setTabMode(1);
            tabLayout.setupWithViewPager(viewPager);
            loadTabIcons(themeManager.getPath());
        } else {
            setupDefaultTabLayout();
        }
    }

    /**
     * Builds one StateListDrawable per tab on a pool thread from "normal" and "_click" image files
     * under the theme path. It then hands the five drawables to the tab bar on the UI thread.
     * Until that post runs, the themed tab bar has no items added.
     */
    private void loadTabIcons(final String textImgPath) {
        final ArrayList<Drawable> tabIcons = new ArrayList<>();
        ThreadPoolProxyFactory.getNormalThreadPoolProxy().execute(new Runnable() {
            @Override
            public void run() {
                //tab process
                StateListDrawable homeBtnBg = new StateListDrawable();
                String normal = textImgPath + File.separator + "tb_index@2x.png";
                String pressed = textImgPath + File.separator + "tb_index_click@2x.png";
                Drawable pressedDrawable = new BitmapDrawable(getResources(), pressed);
                // The selected, checked and focused states all map to the pressed image. The empty
                // state set is added last because StateListDrawable picks the first entry that
                // matches, and an empty set matches everything. Adding it earlier would hide the
                // pressed image.
                homeBtnBg.addState(new int[]{android.R.attr.state_selected},
                        pressedDrawable);
                homeBtnBg.addState(new int[]{android.R.attr.state_checked},
                        pressedDrawable);
                homeBtnBg.addState(new int[]{android.R.attr.state_focused},
                        pressedDrawable);

                Drawable normalDrawable = new BitmapDrawable(getResources(), normal);
                homeBtnBg.addState(new int[]{}, normalDrawable);

                StateListDrawable auctionBtnBg = new StateListDrawable();
                String auctionNormal = textImgPath + File.separator + "tb_auction@2x.png";
                String auctionPressed = textImgPath + File.separator + "tb_auction_click@2x.png";
                Drawable auctionPressedDrawable = new BitmapDrawable(getResources(), auctionPressed);
                auctionBtnBg.addState(new int[]{android.R.attr.state_selected},
                        auctionPressedDrawable);
                auctionBtnBg.addState(new int[]{android.R.attr.state_checked},
                        auctionPressedDrawable);
                auctionBtnBg.addState(new int[]{android.R.attr.state_focused},
                        auctionPressedDrawable);

                Drawable auctionNormalDrawable = new BitmapDrawable(getResources(), auctionNormal);
                auctionBtnBg.addState(new int[]{}, auctionNormalDrawable);

                StateListDrawable mallBtnBg = new StateListDrawable();
                String mallNormal = textImgPath + File.separator + "tb_onlineStore@2x.png";
                String mallPressed = textImgPath + File.separator + "tb_onlineStore_click@2x.png";
                Drawable mallPressedDrawable = new BitmapDrawable(getResources(), mallPressed);
                mallBtnBg.addState(new int[]{android.R.attr.state_selected},
                        mallPressedDrawable);
                mallBtnBg.addState(new int[]{android.R.attr.state_checked},
                        mallPressedDrawable);
                mallBtnBg.addState(new int[]{android.R.attr.state_focused},
                        mallPressedDrawable);

                Drawable mallNormalDrawable = new BitmapDrawable(getResources(), mallNormal);
                mallBtnBg.addState(new int[]{}, mallNormalDrawable);

                StateListDrawable museumBtnBg = new StateListDrawable();
                String museumNormal = textImgPath + File.separator + "tb_museum@2x.png";
                String museumPressed = textImgPath + File.separator + "tb_museum_click@2x.png";
                Drawable museumPressedDrawable = new BitmapDrawable(getResources(), museumPressed);
                museumBtnBg.addState(new int[]{android.R.attr.state_selected},
                        museumPressedDrawable);
                museumBtnBg.addState(new int[]{android.R.attr.state_checked},
                        museumPressedDrawable);
                museumBtnBg.addState(new int[]{android.R.attr.state_focused},
                        museumPressedDrawable);

                Drawable museumNormalDrawable = new BitmapDrawable(getResources(), museumNormal);
                museumBtnBg.addState(new int[]{}, museumNormalDrawable);

                StateListDrawable myBtnBg = new StateListDrawable();
                String myNormal = textImgPath + File.separator + "tb_my@2x.png";
                String myPressed = textImgPath + File.separator + "tb_my_click@2x.png";

                Drawable myPressedDrawable = new BitmapDrawable(getResources(), myPressed);
                myBtnBg.addState(new int[]{android.R.attr.state_selected},
                        myPressedDrawable);
                myBtnBg.addState(new int[]{android.R.attr.state_checked},
                        myPressedDrawable);
                myBtnBg.addState(new int[]{android.R.attr.state_focused},
                        myPressedDrawable);

                Drawable myNormalDrawable = new BitmapDrawable(getResources(), myNormal);
                myBtnBg.addState(new int[]{}, myNormalDrawable);

                // Added in the same order as tabTitles and the fragments, so index i in the
                // UI-thread loop pairs each tab with its own icon.
                tabIcons.add(homeBtnBg);
                tabIcons.add(auctionBtnBg);
                tabIcons.add(mallBtnBg);
                tabIcons.add(museumBtnBg);
                tabIcons.add(myBtnBg);
                //update ui

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        for (int i = 0; i < tabLayout.getTabCount(); i++) {
                            TabLayoutBuilder.ItemStatus itemStatus =
                                    new TabLayoutBuilder.ItemStatus(tabTitles[i], tabIcons.get(i), tabColors[0], tabColors[1], false);
                            tabLayout.addItem(itemStatus);
                        }
                        tabLayout.build();
                    }
                });
            }
        });
    }


    @Override
    protected void initViews() {
        LogUtil.logDebug(TAG, "--->onCreate");
        setupViewPager();
        adaptScreenDensity(this, getApplication());
        EventBus.getDefault().register(this);
        boolean hasShow = SharedUtil.getDefaultBoolean(context, "has_show_set_notification");
        // The notification prompt replaces immediate intent handling. On this path the launch
        // intent is processed when the settings screen returns to onActivityResult.
        if (!AppUtil.isNotificationEnabled() && !hasShow) {
            //提示通知通道是否开启
            showNotificationDialog();
        } else {
            handleIntentData();
        }
        mediaBrowserConnection = new MediaBrowserConnection(this);
        // Registering the callback before onStart connects the browser, so the first metadata and
        // state updates reach the floating bar.
        mediaBrowserConnection.registerCallback(new MediaControllerCallback());
        // The older audio player (AudioPlayerActivity, My audio) plays through this service, which its events drive.
        startService(new Intent(context, MediaPlayerService.class));
    }

    /**
     * Mirrors MusicService's session into the floating bar. Metadata updates fill in the title and
     * subtitle, and playback-state updates set visibility, the close icon and isPlaying.
     */
    private class MediaControllerCallback extends MediaControllerCompat.Callback {

        @Override
        public void onMetadataChanged(MediaMetadataCompat metadata) {
            if (metadata == null) {
                return;
            }
            audioFloatingView.setVisibility(View.VISIBLE);
            // The media id must be a numeric string, because Long.valueOf throws
            // NumberFormatException otherwise. The index found in MusicLibrary is used directly on
            // DataSourceManager's play list, so the two lists must share order.
            String mediaId = metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID);
            int mediaIndex = MusicLibrary.getInstance().indexOfId(Long.valueOf(mediaId));
            ArticleModel article = DataSourceManager.getInstance(context).getPlayList().get(mediaIndex);
            audioTitle.setText(article.title);
            // audioDuration is a decimal string of seconds, converted to milliseconds. For
            // example, "125.5" becomes 125500 ms, which is then formatted and followed by the
            // course name.
            long timeMillis = (long) (Double.valueOf(article.audioDuration) * 1000 * (1));
            audioSubTitle.setText(DateUtil.getInstance().formatTime(timeMillis) + " " + article.courseName);
        }

        @Override
        public void onPlaybackStateChanged(PlaybackStateCompat state) {
            // A stopped session hides the bar. Any other state shows it, and the close icon
            // appears only while paused.
            if (state != null) {
                if (state.getState() == PlaybackStateCompat.STATE_STOPPED) {
                    audioFloatingView.setVisibility(View.GONE);
                } else {
                    audioFloatingView.setVisibility(View.VISIBLE);
                    if (state.getState() == PlaybackStateCompat.STATE_PAUSED) {
                        closeIcon.setVisibility(View.VISIBLE);
                    } else {
                        closeIcon.setVisibility(View.GONE);
                    }
                }
            }
            // Computed even when state is null, in which case isPlaying becomes false and the play
            // icon is shown. The bar's visibility stays as it was.
            isPlaying = state != null && state.getState() == PlaybackStateCompat.STATE_PLAYING;
            if (isPlaying) {
                playIcon.setBackgroundResource(R.drawable.floating_pause);
            } else {
                playIcon.setBackgroundResource(R.drawable.floating_play);
            }
        }
    }

    /**
     * Binds to MusicService through MediaBrowserHelper. Neither override adds behaviour beyond the
     * helper's own.
     */
    private class MediaBrowserConnection extends MediaBrowserHelper {

        private MediaBrowserConnection(Context context) {
            super(context, MusicService.class);
        }

        @Override
        protected void onMediaControllerReady(@NonNull MediaControllerCompat mediaController) {

        }

        @Override
        protected void onChildrenLoaded(@NonNull String parentId, @NonNull List<MediaBrowserCompat.MediaItem> children) {
            super.onChildrenLoaded(parentId, children);
        }
    }

    /**
     * 初始化推送
     */
    private void initPushService() {
        PushManager.getInstance().initialize(context);
    }

    /**
     * Delivered by EventBus to this activity while it is registered, that is, between initViews
     * and onDestroy. The five tab events map TO_MAIN_TAB_1 through TO_MAIN_TAB_5 to pager
     * positions 0 through 4.
     */
    @Subscribe
    public void onEvent(Event event) {
        switch (event.getEventType()) {
            case TO_MAIN_TAB_1: {
                int position = 0;
                viewPager.setCurrentItem(position);
            }
            break;
            case TO_MAIN_TAB_2: {
                int position = 1;
                viewPager.setCurrentItem(position);
            }
            break;
            case TO_MAIN_TAB_3: {
                int position = 2;
                viewPager.setCurrentItem(position);
            }
            break;
            case TO_MAIN_TAB_4: {
                int position = 3;
                viewPager.setCurrentItem(position);
            }
            break;
            case TO_MAIN_TAB_5: {
                int position = 4;
                viewPager.setCurrentItem(position);
            }
            break;
            case ACTION_PUSH_MY_MESSAGE:
                checkNewMessage();
                break;
            case LOGIN:
                uploadPushCid();
                break;
            case REGISTER: {
                // The event data must be an InviteActModel. The dialog appears only when the model
                // and its cover image URL are both present, and its action opens InviteNewActivity
                // with the same model.
                InviteActModel inviteModel = (InviteActModel) event.getData();
                if (inviteModel == null) {
                    return;
                }
                String inviterActCover = inviteModel.inviterActCover;
                if (TextUtils.isEmpty(inviterActCover)) {
                    return;
                }
                new InviteActDialog(context, inviterActCover, new InviteActDialog.InviteActListener() {
                    @Override
                    public void onActionClick() {
                        Intent intent = new Intent(context, InviteNewActivity.class);
                        intent.putExtra("data", inviteModel);
                        startActivity(intent);
                    }
                }).show();
            }
            break;
            case LOG_OUT: {
                // Stops playback and disconnects from the browser, then hides the bar. If no
                // transport controls are available, the method returns before the bar is hidden.
                if (mediaBrowserConnection != null) {
                    MediaControllerCompat.TransportControls transportControls =
                            mediaBrowserConnection.getTransportControls();
                    if (transportControls == null) {
                        return;
                    }
                    transportControls.stop();
                    mediaBrowserConnection.onStop();
                }
                audioFloatingView.setVisibility(View.GONE);
            }
        }
    }


    @Override
    protected void initData() {
        Intent intent = getIntent();
        int index = intent.getIntExtra("tabIndex", -1);
        if (index != -1) {
            viewPager.setCurrentItem(index);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        LogUtil.logDebug(TAG, "--->onRestart");
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.logDebug(TAG, "--->onResume");
        // refreshPendingOrders runs only for a signed-in user. The push SDK is initialised again
        // on every resume, whatever the login state.
        if (!StringUtil.isNullOrBlank(TTApplication.getUserToken(context))) {
            refreshPendingOrders();
        }
        initPushService();
    }

    @Override
    protected void onStart() {
        super.onStart();
        LogUtil.logDebug(TAG, "--->onStart");
        // Connects to MusicService each time the activity starts. This assumes initViews has
        // already created the connection.
        mediaBrowserConnection.onStart();
    }

    @Override
    protected void onDestroy() {
        // Tears down in this order: leave EventBus, clear the saved media info and the playing
        // flag, disconnect from the browser, drop cached images and pending requests, recycle the
        // shared cached bitmap, and finally remove the font-scale callbacks.
        super.onDestroy();
        LogUtil.logDebug(TAG, "--->onDestroy");
        EventBus.getDefault().unregister(this);
        SharedUtil.clearPreferences(context, "MEDIA_INFO");
        SharedUtil.putDefaultBoolean(context, "IS_PLAYING", false);
        if (mediaBrowserConnection != null) {
            mediaBrowserConnection.onStop();
        }

        //清除内存缓存
        ImageLoader.getInstance().clearMemoryCache();
        TTRequestManager.getInstance(context).cancelAllRequests();

        // Setting the field to null after recycling stops a later call from touching the
        // already-recycled bitmap.
        if (TTApplication.cachedBitmap != null && !TTApplication.cachedBitmap.isRecycled()) {
            TTApplication.cachedBitmap.recycle();
            TTApplication.cachedBitmap = null;
        }
        if (componentCallbacks != null) {
            getApplication().unregisterComponentCallbacks(componentCallbacks);
        }
    }

    @Optional
    @OnClick({R.id.close_icon, R.id.audio_floating_view, R.id.play_icon})
    void viewClick(View view) {
        switch (view.getId()) {
            case R.id.audio_floating_view: {
                //音频
                int mediaIndex = SharedUtil.getInt(this, "MEDIA_INFO", "CURRENT_MEDIA_INDEX");
                ArticleModel article = DataSourceManager.getInstance(this).getPlayList().get(mediaIndex);
                AudioDetailActivity.start(context, article);
            }
            break;
            case R.id.close_icon: {
                // The bar is hidden at once. Playback is paused only if isPlaying says audio is
                // running and the transport controls are available.
                audioFloatingView.setVisibility(View.GONE);
                if (isPlaying) {
                    MediaControllerCompat.TransportControls transportControls = mediaBrowserConnection.getTransportControls();
                    if (transportControls == null) {
                        return;
                    }
                    transportControls.pause();
                }
            }
            break;
            case R.id.play_icon: {
                // Toggles on isPlaying, which onPlaybackStateChanged keeps in step with the
                // session. Nothing happens while the browser has no transport controls.
                MediaControllerCompat.TransportControls transportControls = mediaBrowserConnection.getTransportControls();
                if (transportControls == null) {
                    return;
                }
                if (isPlaying) {
                    transportControls.pause();
                } else {
                    transportControls.play();
                }
            }
            break;
        }
    }
}
