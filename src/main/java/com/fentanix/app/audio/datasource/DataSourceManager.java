/*
 * Keeps the audio play list as one JSON string in shared preferences, under a key built from the
 * user id, through a single instance. getPlayList and savePlayList convert between that string and
 * a list of ArticleModel. updatePlayedInfo reads the list, patches one item's progress and writes
 * the whole list back.
 */
package com.fentanix.app.audio.datasource;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.fentanix.app.TTApplication;
import com.fentanix.app.common.utils.JsonUtil;
import com.fentanix.app.common.utils.SharedUtil;
import com.fentanix.app.common.utils.StringUtil;
import com.fentanix.app.homepage.model.ArticleModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 音频数据源
 */

public class DataSourceManager implements BaseDatasourceManager<ArticleModel> {

    private Context context;
    private static DataSourceManager instance;
    private static String cacheKey;

    private DataSourceManager(Context context) {
        this.context = context;
        // Computed once, when the single instance is built, so the user id read then is used for
        // every later call.
        cacheKey = "play_list_" + TTApplication.getUserId(this.context) + "_cache";
    }

    /**
     * The first context passed is the one kept; contexts passed on later calls are ignored.
     */
    public static DataSourceManager getInstance(Context context) {
        if (instance == null) {
            synchronized (DataSourceManager.class) {
                if (instance == null) {
                    instance = new DataSourceManager(context);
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
    public List<ArticleModel> getPlayList() {
        String json = SharedUtil.getString(context, cacheKey, "play_list");
        if (StringUtil.isNullOrBlank(json)) {
            // When nothing is stored yet (a null or blank string), a new empty list is returned
            // rather than null.
            return new ArrayList<>();
        }

        return (List<ArticleModel>) JsonUtil.fromJsonList(json, new TypeToken<List<ArticleModel>>(){}.getType());
    }

    // 保存播放列表
    public void savePlayList(List<ArticleModel> playList) {
        SharedUtil.putString(context, cacheKey, "play_list", JsonUtil.listToJson(playList));
    }

    public void updatePlayedInfo(ArticleModel model) {
        List<ArticleModel> articles = getPlayList();
        for (ArticleModel item : articles) {
            // Only the first item equal to model is patched, and the list is saved even when no
            // item matched.
            if (item.equals(model)) {
                item.playedSize = model.playedSize;
                item.duration = model.duration;
                break;
            }
        }

        savePlayList(articles);
    }
}
