/*
 * Fetches the launch configuration, then either asks the view to offer an app update or turns the
 * result into theme checks, cached home and rule data, and a filtered ad list for the view.
 * requestLaunchData is the entry point. Its success callback stores the parsed model in
 * launchModel, which showCachedLaunchData, showAnVersionUpdate and checkAnVersionUpdate read
 * later, so those methods depend on an earlier successful request. Ad filtering keeps per-ad state
 * in shared preferences under AppUtil keys: the last seen day, the last seen ad model and a play
 * count. A transport error, a non-200 status or a null model ends in showLaunchFailed.
 */
package com.fentanix.app.v1.home.activity;

import android.text.TextUtils;

import com.fentanix.app.TTApplication;
import com.fentanix.app.common.base.TTBaseResponse;
import com.fentanix.app.common.http.TTRequest;
import com.fentanix.app.common.http.TTResponseListener;
import com.fentanix.app.common.utils.AppUtil;
import com.fentanix.app.common.utils.DateUtil;
import com.fentanix.app.common.utils.FilePathUtil;
import com.fentanix.app.common.utils.JsonUtil;
import com.fentanix.app.common.utils.LogUtil;
import com.fentanix.app.common.utils.SharedUtil;
import com.fentanix.app.startup.model.PackageInfoModel;
import com.android.volley.VolleyError;
import com.android.volley.Request;
import com.fentanix.app.v1.home.model.ADModel;
import com.fentanix.app.v1.home.model.HotSpotModel;
import com.fentanix.app.v1.home.model.LaunchModel;
import com.fentanix.app.v1.home.model.ThemeVersionModel;
import com.fentanix.app.v1.home.service.DownloadAdImgService;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;
import java.util.Random;

import org.json.JSONObject;

public class LaunchPresenter implements LaunchConstract.Presenter {
    private LaunchConstract.View view;
    private LaunchModel launchModel;

    /**
     * Hands itself to the view through setData, so the view has its presenter as soon as this
     * object is constructed.
     */
    public LaunchPresenter(LaunchConstract.View view) {
        this.view = view;
        this.view.setData(this);
    }

    @Override
    public void requestLaunchData() {
        new TTRequest(TTApplication.getAppContext(), "https://sys.app-launcher.example/upgrade/app_starter_data.json", Request.Method.GET, null, new TTResponseListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                view.showLaunchFailed();
            }

            @Override
            public void onSuccess(JSONObject result) {
                LogUtil.logError("LAUNCH_URL---",result.toString());
                TTBaseResponse ttBaseResponse = new TTBaseResponse(result);
                if (ttBaseResponse.getStatusCode() == 200) {
                    // The model is kept in the field so the public follow-up methods can reuse it
                    // after the update dialog.
                    launchModel = JsonUtil.fromJson(ttBaseResponse.getData(), LaunchModel.class);
                    handleAnVersion();
                } else {
                    view.showLaunchFailed();
                }
            }
        }).send();
    }

    /**
     * When a newer version exists, the flow stops at the dialog; themes and ads are processed here
     * only when there is no newer version.
     */
    private void handleAnVersion() {
        if (launchModel == null) {
            view.showLaunchFailed();
            return;
        }
        if (isAnVersionNewer(launchModel.anVerData)) {
            view.showUpdateDialog(launchModel.anVerData);
        } else {
            handleLaunchModel(launchModel);
        }
    }

    /**
     * Theme, home index and rule image are handled before the ads. The download service starts
     * only when at least one ad survives filtering, but showAds is called even with an empty list.
     */
    private void handleLaunchModel(LaunchModel launchModel) {
        handleTheme(launchModel.themeData);
        cacheHomeIndex(launchModel.homeIndexData);
        cacheAuctionRuleImage(launchModel.aAuctionBidRuleCover);
        final ArrayList<ADModel> ads = buildAdList(launchModel);
        if (!AppUtil.isListEmpty(ads)) {
            DownloadAdImgService.Companion.startDownload(TTApplication.appContext, ads);
        }

        view.showAds(ads);
    }

    /**
     * Picks at most two ads, one random entry from newAdData and one from newAdDataLevel, then
     * drops any that have used up their play quota. For example, a list of size 3 gives
     * nextInt(3), an index from 0 to 2.
     */
    private ArrayList<ADModel> buildAdList(LaunchModel launchModel) {
        ArrayList<ADModel> ads = new ArrayList<>();

        if (!AppUtil.isListEmpty(launchModel.newAdData)) {
            int adListSize = launchModel.newAdData.size();
            int random = new Random().nextInt(adListSize);
            ads.add(launchModel.newAdData.get(random));
        }

        if (!AppUtil.isListEmpty(launchModel.newAdDataLevel)) {
            int adListSize = launchModel.newAdDataLevel.size();
            int random2 = new Random().nextInt(adListSize);
            ads.add(launchModel.newAdDataLevel.get(random2));
        }

        //验证剔除广告
        for (int j = ads.size() - 1; j >= 0; j--) {
            // Walking backwards keeps the indexes of the ads not yet visited stable when the
            // current ad is removed below.
            ADModel ad = ads.get(j);
            String countKey = AppUtil.getCountKey(ad);
            String modelKey = AppUtil.getModelKey(ad);
            String timeKey = AppUtil.getTimeKey(ad);
            //获取上次记录的日期,判断日期是否变化
            String copyTime = SharedUtil.getDefaultString(TTApplication.appContext, timeKey);
            // Today's day string comes from the ad's nowTime field, not from the device clock.
            String nowTime = DateUtil.getInstance().formatWithPattern(ad.nowTime, "yyyyMMdd");

            // The stored day is updated whenever it differs, while copyTime keeps the old value
            // for the reset check below.
            if (!nowTime.equals(copyTime)) {
                SharedUtil.putDefaultString(TTApplication.getAppContext(), timeKey, nowTime);
            }

            //如果是按天 日期变化 播放量重新计数
            if (!TextUtils.isEmpty(copyTime) && !nowTime.equals(copyTime) && ad.playType == 2) {
                // A daily ad (playType 2) resets its count to 0 only when a previous day was
                // stored and the day has changed; on first use copyTime is empty, so nothing is
                // reset.
                saveAdPlayCount(countKey, 0);
            }

            // The cached model shows whether a different ad now uses this key. A new uniqueCode
            // with a different playType resets the count and replaces the cache; a new uniqueCode
            // with the same playType only replaces the cache and keeps the count.
            String modelCache = SharedUtil.getDefaultString(TTApplication.appContext, modelKey);
            if (TextUtils.isEmpty(modelCache)) {
                SharedUtil.putDefaultString(TTApplication.appContext, modelKey, JsonUtil.toJson(ad));
            } else {
                ADModel cachedADModel = JsonUtil.fromJson(modelCache, ADModel.class);
                if (!cachedADModel.uniqueCode.equals(ad.uniqueCode)) {
                    if (cachedADModel.playType != ad.playType) {
                        saveAdPlayCount(countKey, 0);
                        SharedUtil.putDefaultString(TTApplication.appContext, modelKey, JsonUtil.toJson(ad));
                    } else {
                        SharedUtil.putDefaultString(
                                TTApplication.appContext,
                                modelKey,
                                JsonUtil.toJson(ad)
                        );
                    }
                }
            }

            // An ad whose nowTime is at or before startTime, or at or after endTime, moves on to
            // the next ad without the count check.
            if (ad.nowTime <= ad.startTime
                    || ad.nowTime >= ad.endTime) {
                continue;
            }

            long currentPlayNum = SharedUtil.getDefaultLong(
                    TTApplication.appContext,
                    countKey
            );

            // A stored value of -1 is counted as zero plays.
            if (currentPlayNum == -1) currentPlayNum = 0;
            // Example: with playType 1, a playNumberTotal of 5 and a stored count of 5, the ad is
            // removed; with a count of 4 it stays. playType 2 compares against playNumberDay
            // instead, and other types are not removed here.
            switch (ad.playType) {
                case 1://总播放量
                    if (currentPlayNum >= ad.playNumberTotal) {
                        ads.remove(ad);
                    }
                    break;
                case 2://按天
                    if (currentPlayNum >= ad.playNumberDay) {
                        ads.remove(ad);
                    }
                    break;
                default:
                    break;
            }
        }
        return ads;
    }

    /**
     * A missing theme or a themeId of 0 clears the sys_theme preferences, and so does a null theme
     * directory below.
     */
    private void handleTheme(ThemeVersionModel theme) {
        if (theme == null || theme.themeId == 0) {//当前服务器无主题
            SharedUtil.clearPreferences(TTApplication.getAppContext(), "sys_theme");
            return;
        }

        ThemeVersionModel cacheTheme = TTApplication.getThemeVersion(TTApplication.getAppContext());
        final String THEME_DIR = FilePathUtil.getThemeDir();
        if (THEME_DIR == null) {
            SharedUtil.clearPreferences(TTApplication.getAppContext(), "sys_theme");
            return;
        }
        File themeDir = new File(THEME_DIR);
        // A download is requested when no theme is cached, the id differs, the directory is
        // missing, or it holds fewer than 33 entries; otherwise the existing files stay in use.
        if (cacheTheme == null ||
                (theme.themeId != cacheTheme.themeId) ||
                !themeDir.exists() ||
                themeDir.listFiles().length < 33) {
            view.downloadTheme(theme);
        }
    }

    /**
     * A changed URL resets the lottery-rule dialog flag to false before the new URL is saved; an
     * empty URL leaves both untouched.
     */
    private void cacheAuctionRuleImage(String url) {
        if (TextUtils.isEmpty(url)) return;
        LogUtil.logError("url", url);
        if (!url.equals(SharedUtil.getDefaultString(TTApplication.appContext, "auction_deposit_rule_img"))) {
            TTApplication.setLotteryRuleDialogShown(TTApplication.appContext, false);
        }
        SharedUtil.putDefaultString(TTApplication.appContext, "auction_deposit_rule_img", url);

    }

    /**
     * Only the entry under key 31 is cached, as JSON. A null map or a missing entry clears the
     * home_index_data preferences, so no older entry remains.
     */
    private void cacheHomeIndex(Map<String, HotSpotModel> homeIndexData) {
        if (homeIndexData != null) {
            HotSpotModel hotSpotModel = homeIndexData.get("31");
            if (hotSpotModel != null) {
                SharedUtil.putString(
                        TTApplication.appContext,
                        "home_index_data",
                        "home_index_key",
                        JsonUtil.toJson(hotSpotModel)
                );
            } else {
                SharedUtil.clearPreferences(TTApplication.appContext, "home_index_data");
            }
        } else {
            SharedUtil.clearPreferences(TTApplication.appContext, "home_index_data");
        }
    }

    /**
     * Both strings are parsed as integers, so leading zeros drop: 010121 becomes 10121, and a
     * version of 010200 becomes 10200, which counts as newer. A null packageInfo is never newer,
     * and a non-numeric version throws NumberFormatException.
     */
    private boolean isAnVersionNewer(PackageInfoModel packageInfo) {
        int currentVerNum = Integer.parseInt("010121");
        return packageInfo != null && currentVerNum < Integer.parseInt(packageInfo.version);
    }


    /**
     * Runs the steps that handleAnVersion skipped when it showed the update dialog; needs
     * launchModel to have been set by a successful requestLaunchData.
     */
    @Override
    public void showCachedLaunchData() {
        handleLaunchModel(launchModel);
    }

    /**
     * Unlike checkAnVersionUpdate, this shows the dialog without checking the model or the
     * version.
     */
    @Override
    public void showAnVersionUpdate() {
        view.showUpdateDialog(launchModel.anVerData);
    }

    @Override
    public void checkAnVersionUpdate() {
        // Shows the dialog only when a model with version data exists and that version is newer;
        // otherwise it does nothing.
        if (launchModel != null && launchModel.anVerData != null && isAnVersionNewer(launchModel.anVerData)) {
            view.showUpdateDialog(launchModel.anVerData);
        }
    }

    /**
     * Writes under the count key that buildAdList reads back.
     */
    private void saveAdPlayCount(String countKey, long count) {
        SharedUtil.putDefaultLong(TTApplication.appContext, countKey, count);

    }
}
