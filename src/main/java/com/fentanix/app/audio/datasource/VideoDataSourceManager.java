/*
 * Keeps the video play list of PurchasedCourseModel items as one JSON string in shared
 * preferences, under a per-user key, through a single instance. It mirrors the audio data source
 * manager but uses its own key prefix and entry name, so the two lists are stored apart. It has no
 * progress update.
 */
package com.fentanix.app.audio.datasource;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.fentanix.app.TTApplication;
import com.fentanix.app.common.utils.JsonUtil;
import com.fentanix.app.common.utils.SharedUtil;
import com.fentanix.app.common.utils.StringUtil;
import com.fentanix.app.v1.course.purchased.PurchasedCourseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频数据源
 */

public class VideoDataSourceManager implements BaseDatasourceManager<PurchasedCourseModel> {

    private Context context;
    private static volatile VideoDataSourceManager instance;
    private static String cacheKey;

    private VideoDataSourceManager(Context context) {
        this.context = context;
        // Built once with the user id read at first construction, and the first context passed to
        // getInstance is the one kept.
        cacheKey = "video_play_list_" + TTApplication.getUserId(this.context) + "_cache";
    }

    public static VideoDataSourceManager getInstance(Context context) {
        if (instance == null) {
            synchronized (DataSourceManager.class) {
                if (instance == null) {
                    instance = new VideoDataSourceManager(context);
                }
            }
        }
        return instance;
    }

    // 清除缓存
    public void clearCache() {
        SharedUtil.clearPreferences(context, cacheKey);
    }

    // 获取播放列表
    public List<PurchasedCourseModel> getPlayList() {
        String json = SharedUtil.getString(context, cacheKey, "video_play_list");
        // With nothing stored, the caller gets a new empty list rather than null.
        if (StringUtil.isNullOrBlank(json)) {
            return new ArrayList<>();
        }

        return (List<PurchasedCourseModel>) JsonUtil.fromJsonList(json, new TypeToken<List<PurchasedCourseModel>>(){}.getType());
    }

    // 保存播放列表
    public void savePlayList(List<PurchasedCourseModel> playList) {
        SharedUtil.putString(context, cacheKey, "video_play_list", JsonUtil.listToJson(playList));
    }
}
