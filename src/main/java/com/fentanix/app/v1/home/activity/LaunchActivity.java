/*
 * Runs the launch screen. Once the privacy agreement is accepted, it starts analytics and asks the
 * presenter for launch data; the presenter then calls back into showAds, showUpdateDialog,
 * showLaunchFailed or downloadTheme. showAds starts a short countdown, then shows up to two ad
 * images already cached on disk, each with its own skip countdown, and finally jumpNext opens the
 * guide or main screen. Three Timer tasks only post message codes to LaunchHander, which does all
 * view work on the main thread. Storage permission gates the app update dialog, and download
 * progress from that dialog goes through the same handler. onDestroy tears down the timers and
 * queued messages.
 */
package com.fentanix.app.v1.home.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.AppUtils;
import com.bumptech.glide.Glide;
import com.fentanix.app.R;
import com.fentanix.app.TTApplication;
import com.fentanix.app.common.base.BaseActivity;
import com.fentanix.app.common.base.TTBaseActivity;
import com.fentanix.app.common.utils.AppUtil;
import com.fentanix.app.common.utils.ImageFileNameGenerator;
import com.fentanix.app.common.utils.LogUtil;
import com.fentanix.app.common.utils.SharedUtil;
import com.fentanix.app.common.utils.ToastUtil;
import com.fentanix.app.common.widget.RootView;
import com.fentanix.app.homepage.activity.WebContainerActivity;
import com.fentanix.app.startup.activity.GuideActivity;
import com.fentanix.app.startup.activity.MainActivity;
import com.fentanix.app.startup.model.PackageInfoModel;
import com.fentanix.app.v1.course.activity.CourseWebActivity;
import com.fentanix.app.v1.dialog.PrivacyPolicyDialog;
import com.fentanix.app.v1.discover.activity.DiscoverDetailActivity;
import com.fentanix.app.v1.home.model.ADModel;
import com.fentanix.app.v1.home.model.BannerV1Model;
import com.fentanix.app.v1.home.model.ThemeVersionModel;
import com.fentanix.app.v1.home.service.DownLoadThemeService;
import com.fentanix.app.v1.lottery.activity.AuctionDetailActivity;
import com.fentanix.app.v1.mall.activity.SecKillActivity;
import com.fentanix.app.v1.mall.order.activity.MallDetailActivity;
import com.fentanix.app.v1.mall.order.activity.PointMallDetailActivity;
import com.mob.MobSDK;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class LaunchActivity extends TTBaseActivity implements LaunchConstract.View, EasyPermissions.PermissionCallbacks, EasyPermissions.RationaleCallbacks {

    /**
     * Both permissions are requested together, and hasStoragePermission is true only when every
     * entry is granted.
     */
    private static final String[] storagePermissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    // Handler message codes
    private static final int DOWNLOAD_START = 1;
    private static final int DOWNLOADING = 2;
    private static final int DOWNLOAD_COMPLETE = 8;
    private static final int DOWNLOADING_FAILED = 16;
    /**
     * The tick codes and the download codes share Message.what in LaunchHander's switch, so every
     * value here must stay distinct.
     */
    private static final int COUNTDOWN_TICK = 2000;
    private static final int ONE_AD_TICK = 3000;
    private static final int TWO_AD_TICK = 4000;
    @BindView(R.id.content_view)
    RelativeLayout contentView;
    @BindView(R.id.rootView)
    RootView rootView;
    @BindView(R.id.img_launch)
    ImageView imgLaunch;
    @BindView(R.id.img_one_ad)
    ImageView imgOneAD;
    @BindView(R.id.img_two_ad)
    ImageView imgTwoAD;
    @BindView(R.id.next_step_two)
    TextView nextStepTwo;
    @BindView(R.id.next_step_one)
    TextView nextStepOne;
    /**
     * Incremented on each call to methodRequiresTwoPermission made without permission; from the
     * fifth such call on, the system is no longer asked and a settings dialog or cached data is
     * shown instead.
     */
    int permissionRequestCount = 0;
    /**
     * appVersion and minVersion are set only on the permission-denied path and read again by
     * onPermissionsDenied; a minVersion of -1 turns off the version comparison.
     */
    int appVersion = 0;
    int minVersion = 0;
    /**
     * Replaced by the presenter's model in methodRequiresTwoPermission; onPermissionsDenied reads
     * its force flag, and onStoragePermissionGranted passes it back in.
     */
    PackageInfoModel packageInfo = new PackageInfoModel();
    // 广告
    private LaunchHander launchHandler;

    /**
     * Decremented on the countdown timer's thread and read on the main thread by the
     * COUNTDOWN_TICK handler.
     */
    private int countdownSeconds;
    private Timer countdownTimer;
    private TimerTask countdownTask;

    /**
     * oneAdSecondsLeft and twoAdSecondsLeft start from each ad's sec value and are decremented by
     * the ONE_AD_TICK and TWO_AD_TICK handlers.
     */
    private int oneAdSecondsLeft;
    private Timer oneAdTimer;
    private TimerTask oneAdTask;

    private int twoAdSecondsLeft;
    private Timer twoAdTimer;
    private TimerTask twoAdTask;

    /**
     * Unfiltered when showAds stores it; after prepareAdImages it holds only ads with an image
     * file on disk.
     */
    private List<ADModel> adList;
    /**
     * The ad whose image is on screen, which the click handlers read; it stays null until the
     * countdown ends with at least one ad.
     */
    private ADModel currentAd;
    /**
     * prepareAdImages sets one of these three flags from how many ads have a local image, and the
     * tick and skip handlers branch on them.
     */
    private boolean noAds;
    private boolean oneAdOnly;
    private boolean twoAds;
    private ArrayList<String> adImagePaths;
    private int versionCode;

    private LaunchConstract.Presenter presenter;

    /**
     * A cancelled Timer or TimerTask cannot be scheduled again. Nulling the fields makes repeated
     * cancel calls harmless, including the ones in onDestroy.
     */
    private void cancelOneAdTimers() {
        if (oneAdTimer != null) {
            oneAdTimer.cancel();
            oneAdTimer = null;
        }
        if (oneAdTask != null) {
            oneAdTask.cancel();
            oneAdTask = null;
        }
    }

    private void cancelCountdownTimers() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        if (countdownTask != null) {
            countdownTask.cancel();
            countdownTask = null;
        }
    }

    private void cancelTwoAdTimers() {
        if (twoAdTimer != null) {
            twoAdTimer.cancel();
            twoAdTimer = null;
        }
        if (twoAdTask != null) {
            twoAdTask.cancel();
            twoAdTask = null;
        }
    }

    /**
     * Chooses a destination from currentAd.atype. Types 1 to 3 use the link, 4 to 8 open a detail
     * screen by refId, 9 opens the main screen on tab index 2, 11 always goes through openAdLink,
     * and any other value falls back to jumpNext.
     */
    private void handleAdClick() {
        switch (currentAd.atype) {
            case 1:
            case 2:
            case 3:
                // Links containing "atype" are opened as a banner through SecKillActivity; other
                // links open as a plain page in the web container.
                if (currentAd.link.contains("atype")) {
                    openAdLink(currentAd.link);
                } else {
                    LogUtil.logError("广告页---", currentAd.link);
                    WebContainerActivity.openWebContainer(context, currentAd.link, LaunchActivity.class.getSimpleName());
                }
                break;
            case 4:
                Intent course = new Intent(context, CourseWebActivity.class);
                course.putExtra("id", currentAd.refId);
                course.putExtra("from", LaunchActivity.class.getSimpleName());
                startActivity(course);
                break;
            case 5:
                Intent mall = new Intent(context, MallDetailActivity.class);
                // Mall and point-mall screens get refId converted to a String, while course,
                // auction and discover screens get it unconverted, so each receiver must read the
                // matching extra type.
                mall.putExtra("id", String.valueOf(currentAd.refId));
                mall.putExtra("from", LaunchActivity.class.getSimpleName());
                startActivity(mall);
                break;
            case 6:
                Intent pointShop = new Intent(context, PointMallDetailActivity.class);
                pointShop.putExtra("id", String.valueOf(currentAd.refId));
                pointShop.putExtra("from", LaunchActivity.class.getSimpleName());
                startActivity(pointShop);
                break;
            case 7:
                Intent auction = new Intent(context, AuctionDetailActivity.class);
                auction.putExtra("data", currentAd.refId);
                auction.putExtra("from", LaunchActivity.class.getSimpleName());
                startActivity(auction);
                break;
            case 8:
                Intent discover = new Intent(context, DiscoverDetailActivity.class);
                discover.putExtra("data", currentAd.refId);
                discover.putExtra("from", LaunchActivity.class.getSimpleName());
                startActivity(discover);
                break;
            case 9:
                Intent home = new Intent(context, MainActivity.class);
                home.putExtra("tabIndex", 2);
                startActivity(home);
                break;
            case 11:
                openAdLink(currentAd.link);
                break;
            // An unknown type opens nothing for the ad; jumpNext moves on and finishes this
            // activity.
            default:
                jumpNext();
                break;
        }
    }

    /**
     * Static so LaunchHander can call it with its weakly held activity. currentAd switches first
     * so that taps on the second image act on adList index 1. The first ad's timer is cancelled
     * before the second one is scheduled with no delay. Example: with sec 5 the label reads 5, the
     * immediate first tick drops it to 4, and after about four seconds it reaches 0 and jumpNext
     * runs.
     */
    private static void showSecondAd(LaunchActivity activity) {
        activity.currentAd = activity.adList.get(1);
        activity.cancelOneAdTimers();
        activity.twoAdTimer.schedule(activity.twoAdTask, 0, 1000);
        activity.imgOneAD.setVisibility(View.GONE);
        activity.twoAdSecondsLeft = activity.adList.get(1).sec;
        activity.nextStepOne.setVisibility(View.GONE);
        activity.nextStepTwo.setVisibility(View.VISIBLE);
        activity.nextStepTwo.setText("跳过 " + activity.twoAdSecondsLeft);
    }

    /**
     * Returns true only when at least one ad image is already on disk. Sets noAds, oneAdOnly or
     * twoAds from how many are found; with two or more, twoAds is set and the first two are shown.
     */
    private boolean prepareAdImages() {
        if (AppUtil.isListEmpty(adList)) {
            // A null or empty ad list returns false and the caller moves on.
            noAds = true;
            return false;
        }
        adImagePaths = new ArrayList<>();
        List<ADModel> adsWithImages = new ArrayList<>();
        // Ads whose image file is missing are dropped from adList, so adImagePaths index i matches
        // adList index i.
        for (ADModel adModel : adList) {
            String fileName = ImageFileNameGenerator.getFileName(adModel.adImg);
            File img = new File(AppUtil.getAdImageDir(), fileName);
            LogUtil.logError("图片：", img.getAbsolutePath() + ":" + img.exists());
            if (img.exists()) {
                adImagePaths.add(img.getAbsolutePath());
                adsWithImages.add(adModel);
            }
        }
        adList = adsWithImages;
        if (AppUtil.isListEmpty(adImagePaths)) {
            noAds = true;
            return false;
        } else {
            if (adImagePaths.size() == 1) {
                oneAdOnly = true;
            } else if (adImagePaths.size() >= 2) {
                twoAds = true;
            }
        }
        return true;
    }

    /**
     * Request code 1000 ties this method to the grant, so the flow resumes with the stored
     * packageInfo.
     */
    @AfterPermissionGranted(1000)
    private void onStoragePermissionGranted() {
        methodRequiresTwoPermission(packageInfo);
    }

    /**
     * When permission is held, this shows the update dialog and forwards every download callback
     * as a message, so progress and install happen on the handler's thread.
     */
    private void methodRequiresTwoPermission(PackageInfoModel packageInfo) {
        if (hasStoragePermission()) {
            showContent();
            // 显示版本跟新提示对话框
            showAppUpdateDialog(packageInfo);
            setAppUpdateListener(new BaseActivity.onAppUpdateListerner() {
                @Override
                public void onUpdateCancelled() {
                    // If the user declines the update, launch continues from the presenter's
                    // cached data.
                    presenter.showCachedLaunchData();
                }

                @Override
                public void onDownloadProgress(int progress) {
                    launchHandler.sendMessage(launchHandler.obtainMessage(DOWNLOADING, progress));
                }

                @Override
                public void onDownloadComplete(String path) {
                    launchHandler.sendMessage(launchHandler.obtainMessage(DOWNLOAD_COMPLETE, path));
                }

                @Override
                public void onDownloadStart() {
                    launchHandler.sendEmptyMessage(DOWNLOAD_START);
                }

                @Override
                public void onDownloadFailed() {
                    launchHandler.sendEmptyMessage(DOWNLOADING_FAILED);
                }
            });

        } else {
            //判断版本
            permissionRequestCount++;
            // parseInt drops the leading zero, so this compares as 10121 against minVersion.
            appVersion = Integer.parseInt("010121"); //当前版本
            // parseInt throws NumberFormatException when forceMinVer is not numeric text.
            minVersion = Integer.parseInt(packageInfo.forceMinVer); //强制升级的最小版本
            this.packageInfo = packageInfo;
            if (permissionRequestCount > 4) {
                // && binds tighter than ||, so force == 1 shows the settings dialog whatever the
                // versions are. Example: minVersion 10200 against appVersion 10121 is also forced.
                if (minVersion != -1 && appVersion < minVersion || packageInfo.force == 1) {
                    AppSettingsDialog appSettingsDialog = new AppSettingsDialog.Builder(this)
                            .setTitle(R.string.dialog_title)
                            .setRationale(R.string.setting_storage_downapk_rationale)
                            .setNegativeButton(R.string.per_negative_button)
                            .setPositiveButton(R.string.per_positive_button)
                            .build();
                    appSettingsDialog.show();
                } else {
                    // For an optional update, cached data is shown only once the system would no
                    // longer show a rationale for write access; otherwise this call does nothing
                    // more.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE))
                        presenter.showCachedLaunchData();
                }
            } else {
                // A grant under code 1000 re-enters through onStoragePermissionGranted.
                EasyPermissions.requestPermissions(this, getString(R.string.storage_rationale_apk),
                        1000, storagePermissions);
            }
            LogUtil.logError("PERMISSION", "PERMISSION");
        }
    }

    @Override
    public void onRationaleDenied(int requestCode) {
        Logger.d("onRationaleDenied:" + requestCode);
    }

    private boolean hasStoragePermission() {
        return EasyPermissions.hasPermissions(context, storagePermissions);
    }

    /**
     * Analytics and the policy-grant result are submitted before any launch data is requested.
     */
    private void initAfterAgreement() {
        initAnalytics();
        MobSDK.submitPolicyGrantResult(true, null);
        initAppInfo();
    }

    private void initAnalytics() {
        UMConfigure.init(TTApplication.appContext, UMConfigure.DEVICE_TYPE_PHONE, "");
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }

    private void initAppInfo() {
        presenter.requestLaunchData();
        // versionCode must be set before jumpNext runs, because jumpNext compares it with the
        // saved version_code.
        versionCode = AppUtil.getVersionCode(context, getPackageName());
        // the user token is not written to the log
        LogUtil.logError("token+id+versionCode", "***" + "---" + TTApplication.getUserId(context) + "---" + versionCode + "---");
    }

    @Override
    public void setData(LaunchConstract.Presenter presenter) {
        // The only place presenter is assigned; initData creates a LaunchPresenter with this view
        // and does not keep the reference.
        this.presenter = presenter;
    }

    private void showContent() {
        contentView.setVisibility(View.VISIBLE);
        rootView.setBlankViewWithText(false, "");
        rootView.setErrorViewVisible(false);
    }

    @Override
    public void showLaunchFailed() {
        contentView.setVisibility(View.GONE);
        rootView.setErrorViewVisible(true);
    }

    @Override
    public void showAds(List<ADModel> adModels) {
        adList = adModels;
        showContent();
        // The task first runs with no delay and then every second. Example: from 3 the ticks give
        // 2, 1 and 0, so the handler acts on the third tick, about two seconds in.
        countdownSeconds = 3;
        // Once cancelCountdownTimers has nulled the fields, scheduling is skipped.
        if (countdownTimer != null && countdownTask != null) {
            countdownTimer.schedule(countdownTask, 0, 1000);
        }
    }

    @Override
    public void onRationaleAccepted(int requestCode) {
        Logger.d("onRationaleAccepted:" + requestCode);
        LogUtil.logError("PERMISSION", "onRationaleAccepted");
    }

    @Override
    public void downloadTheme(ThemeVersionModel themeVersionModel) {
        DownLoadThemeService.start(context, themeVersionModel);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timers stops their threads from posting. Clearing the handler afterwards
        // drops ticks that are already queued, so none reach views after destroy.
        cancelCountdownTimers();
        cancelOneAdTimers();
        cancelTwoAdTimers();
        if (launchHandler != null) {
            launchHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_launch;
    }

    @Override
    protected void initViews() {
        // A launcher start while the app already has a task finishes this extra instance at once.
        // The return comes before the handler and timers are created, which is why the cancel
        // helpers and onDestroy null-check them.
        if (!isTaskRoot()) {

            Intent intent = getIntent();

            if (intent != null) {
                String action = intent.getAction();

                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {

                    finish();

                    return;
                }
            }

        }

        // Built here, so it is bound to the looper of the thread running initViews; the timer
        // tasks rely on it to reach the views.
        launchHandler = new LaunchHander(this);

        countdownTimer = new Timer();
        // Runs on the Timer's own thread, so it only decrements and posts, leaving all UI work to
        // the handler.
        countdownTask = new TimerTask() {
            @Override
            public void run() {
                countdownSeconds--;
                Message msg = launchHandler.obtainMessage(COUNTDOWN_TICK);
                launchHandler.sendMessage(msg);
            }
        };

        // These two timers are created now but scheduled later: the first when the countdown ends,
        // the second in showSecondAd.
        oneAdTimer = new Timer("oneAdTimer");
        oneAdTask = new TimerTask() {
            @Override
            public void run() {
                Message msg = launchHandler.obtainMessage(ONE_AD_TICK);
                launchHandler.sendMessage(msg);
            }
        };

        twoAdTimer = new Timer("twoAdTimer");
        twoAdTask = new TimerTask() {
            @Override
            public void run() {
                Message msg = launchHandler.obtainMessage(TWO_AD_TICK);
                launchHandler.sendMessage(msg);
            }
        };

        // The retry button on the error view re-requests launch data.
        rootView.refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.requestLaunchData();
            }
        });
    }

    @Override
    protected void initData() {
        new LaunchPresenter(this);
        // Consent is stored under agree_user_agreement, so the dialog appears only until the user
        // first agrees; declining finishes the activity with nothing initialised.
        if (SharedUtil.getDefaultBoolean(context, "agree_user_agreement")) {
            initAfterAgreement();
        } else {
            Dialog dialog = new PrivacyPolicyDialog(this, new PrivacyPolicyDialog.OnResultListener() {
                @Override
                public void onResult(boolean isAgree) {
                    if (isAgree) {
                        SharedUtil.putDefaultBoolean(context, "agree_user_agreement", true);
                        initAfterAgreement();
                    } else {
                        finish();
                    }
                }
            });
            // The dialog is not shown on an activity that is already finishing.
            if (!isFinishing()) {
                dialog.show();
            }
        }

    }

    @OnClick({R.id.img_one_ad, R.id.next_step_one, R.id.img_two_ad, R.id.next_step_two})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_one_ad:
                LogUtil.logError("第一个广告", currentAd.atype + "");
                // Ads with action 9 ignore taps on the image, and their countdown keeps running.
                if (currentAd.action == 9) return;
                cancelOneAdTimers();
                handleAdClick();
                // The ad target is started first; finish then removes the launch screen from the
                // back stack.
                finish();
                break;
            case R.id.next_step_one:
                // Skipping the first ad leaves at once when there is one ad, and moves to the
                // second when there are two.
                if (oneAdOnly) {
                    cancelOneAdTimers();
                    jumpNext();
                } else if (twoAds) {
                    showSecondAd(this);
                }
                break;
            case R.id.img_two_ad:
                LogUtil.logError("第二个广告", currentAd.atype + "");
                if (currentAd.action == 9) return;
                cancelTwoAdTimers();
                handleAdClick();
                finish();
                break;
            case R.id.next_step_two:
                cancelTwoAdTimers();
                jumpNext();
                break;
            default:
                break;
        }
    }

    private void openAdLink(String link) {
        BannerV1Model banner = new BannerV1Model();
        // The link is wrapped in a banner model because SecKillActivity.start takes one.
        banner.link = link;
        SecKillActivity.start(context, banner, LaunchActivity.class.getSimpleName());
    }

    private void openMain() {
        Intent intent = getIntent();
        Intent mainIntent = new Intent(context, MainActivity.class);
        if (intent != null) {
            // Passes the launching intent's target and data extras on to the main screen, with
            // data defaulting to -1.
            mainIntent.putExtra("target", intent.getStringExtra("target"));
            mainIntent.putExtra("data", intent.getLongExtra("data", -1));
        }
        startActivity(mainIntent);
    }

    private void jumpNext() {
        long versionCodeShard = SharedUtil.getLong(context, "version_file", "version_code");
        // The guide opens whenever the saved version_code differs from the current versionCode;
        // either way this activity finishes.
        if (versionCode == versionCodeShard) {
            openMain();
        } else {
            startActivity(new Intent(context, GuideActivity.class));
        }
        finish();
    }

    @Override
    public void showUpdateDialog(PackageInfoModel model) {
        methodRequiresTwoPermission(model);
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        Logger.d("onPermissionsDenied:" + requestCode + ":" + perms.size());
        // A permanent denial always leads to the settings dialog. Otherwise only a forced update
        // does, using values stored by methodRequiresTwoPermission, and an optional update falls
        // back to cached data.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            AppSettingsDialog appSettingsDialog = new AppSettingsDialog.Builder(this)
                    .setTitle(R.string.dialog_title)
                    .setRationale(R.string.setting_storage_downapk_rationale)
                    .setNegativeButton(R.string.per_negative_button)
                    .setPositiveButton(R.string.per_positive_button)
                    .build();
            appSettingsDialog.show();
        } else {
            if (minVersion != -1 && appVersion < minVersion || packageInfo.force == 1) {
                AppSettingsDialog appSettingsDialog = new AppSettingsDialog.Builder(this)
                        .setTitle(R.string.dialog_title)
                        .setRationale(R.string.setting_storage_downapk_rationale)
                        .setNegativeButton(R.string.per_negative_button)
                        .setPositiveButton(R.string.per_positive_button)
                        .build();
                appSettingsDialog.show();
            } else {
                presenter.showCachedLaunchData();
            }
        }
        LogUtil.logError("PERMISSION", "onPermissionsDenied");
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        String joined = "";
        for (int index = 0; index < perms.size(); index++) {
            joined = joined + perms.get(index) + "---";
        }
        Logger.d("onPermissionsGranted---" + perms.size() + "---" + joined);
        LogUtil.logError("PERMISSION", "onPermissionsGranted");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from the settings screen.
        presenter.checkAnVersionUpdate();
        LogUtil.logError("LaunchActivity : ", "onResume");
    }

    /**
     * Static and holding a WeakReference, so queued messages do not keep a destroyed activity
     * alive; messages that arrive after it is collected are dropped.
     */
    private static class LaunchHander extends Handler {

        private final WeakReference<LaunchActivity> activityRef;

        public LaunchHander(LaunchActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final LaunchActivity activity = activityRef.get();
            if (activity != null) {
                switch (msg.what) {
                    case COUNTDOWN_TICK:
                        // Earlier ticks do nothing; only a count of zero or less ends the
                        // countdown.
                        if (activity.countdownSeconds <= 0) {
                            // No ad has an image on disk, so the countdown stops and the app moves
                            // on.
                            if (!activity.prepareAdImages()) {
                                activity.cancelCountdownTimers();
                                activity.jumpNext();
                                return;
                            }
                            if (activity.noAds) {
                                activity.cancelCountdownTimers();
                                activity.jumpNext();
                                return;
                            }
                            if (activity.oneAdOnly || activity.twoAds) {
                                activity.currentAd = activity.adList.get(0);
                                activity.cancelCountdownTimers();
                                // Keeps the first-ad task from being scheduled a second time,
                                // which Timer rejects with IllegalStateException.
                                if (activity.oneAdTask.scheduledExecutionTime() == 0) {
                                    activity.oneAdTimer.schedule(activity.oneAdTask, 0, 1000);
                                }
                                // With two ads, both images load up front; showSecondAd later
                                // hides imgOneAD and leaves imgTwoAD visible.
                                if (activity.twoAds) {
                                    activity.imgOneAD.setVisibility(View.VISIBLE);
                                    Glide.with(activity).load(activity.adImagePaths.get(0)).into(activity.imgOneAD);
                                    activity.imgTwoAD.setVisibility(View.VISIBLE);
                                    Glide.with(activity).load(activity.adImagePaths.get(1)).into(activity.imgTwoAD);
                                } else {
                                    activity.imgOneAD.setVisibility(View.VISIBLE);
                                    activity.imgTwoAD.setVisibility(View.GONE);
                                    Glide.with(activity).load(activity.adImagePaths.get(0)).into(activity.imgOneAD);
                                }
                                activity.oneAdSecondsLeft = activity.adList.get(0).sec;
                                activity.nextStepOne.setVisibility(View.VISIBLE);
                                activity.nextStepOne.setText("跳过 " + activity.oneAdSecondsLeft);
                                // The splash image is hidden once an ad is on screen.
                                if (activity.imgLaunch.getVisibility() == View.VISIBLE) {
                                    activity.imgLaunch.setVisibility(View.GONE);
                                }
                            }
                        }
                        break;
                    case ONE_AD_TICK:
                        // Same timing as the countdown: an ad with sec 3 shows 2, 1 and 0, then
                        // ends or hands over to the second ad.
                        activity.oneAdSecondsLeft--;
                        activity.nextStepOne.setText("跳过 " + activity.oneAdSecondsLeft);
                        if (activity.oneAdSecondsLeft <= 0) {
                            if (activity.oneAdOnly) {
                                activity.cancelOneAdTimers();
                                activity.jumpNext();
                            } else if (activity.twoAds) {
                                showSecondAd(activity);
                            }
                        }
                        break;
                    case TWO_AD_TICK:
                        activity.twoAdSecondsLeft--;
                        activity.nextStepTwo.setText("跳过 " + activity.twoAdSecondsLeft);
                        if (activity.twoAdSecondsLeft <= 0) {
                            activity.cancelTwoAdTimers();
                            activity.jumpNext();
                        }
                        break;
                    case DOWNLOAD_START: {
                        activity.showDownloadProgress();
                        // Progress reaches the dialog only while it is showing.
                        if (!activity.progressDialog.isShowing()) {
                            activity.progressDialog.show();

                        }
                        break;
                    }
                    case DOWNLOAD_COMPLETE: {
                        if (activity.progressDialog.isShowing()) {
                            activity.progressDialog.dismiss();
                        }
                        // msg.obj carries the file path posted by onDownloadComplete.
                        AppUtils.installApp((String) msg.obj);
                        break;
                    }
                    case DOWNLOADING: {
                        if (activity.progressDialog.isShowing()) {
                            activity.progressDialog.setProgress((Integer) msg.obj);
                        }
                        break;
                    }
                    case DOWNLOADING_FAILED: {
                        if (activity.progressDialog.isShowing()) {
                            activity.progressDialog.dismiss();
                        }
                        ToastUtil.showToastOnUiThread(activity, activity.getResources().getString(R.string.new_version_download_failure));
                        // After a failed download, the presenter is asked to show the update
                        // again.
                        activity.presenter.showAnVersionUpdate();
                        break;
                    }
                }
            }
        }
    }
}
