/*
 * Stateless static helpers for the video player. The only persistent state is the JCVD_PROGRESS
 * preferences file, where saveProgress and getSavedProgress keep one int per URL. Both do nothing
 * or return 0 when JCVideoPlayer.saveProgressEnabled is false.
 */
package com.fentanix.app.thirdparts.videoplayer;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;

import java.util.Formatter;
import java.util.Locale;

/**
 * 视频播放器一些工具方法。
 *
 * 1.保存当前播放进度
 * 2.格式化进度条时间
 * 3.获取当前使用网络类型
 * 4.扫描目标activity
 */
public class JCUtils {

    /**
     * Turns milliseconds into text. Zero, negatives and values of a full day or more give 00:00.
     * Example: 3725000 gives 3725 s, so hh 1, mm 62 % 60 = 2, ss 5, and the text is 1:02:05, while
     * 65000 gives 01:05.
     */
    public static String formatTime(int time) {
        String timeStr = "00:00";
        if (time > 0 && time < 24 * 60 *60 * 1000) {
            int second = time / 1000;
            int hh = second / 3600;
            int mm = second / 60 % 60;
            int ss = second % 60;
            StringBuilder stringBuilder = new StringBuilder();
            Formatter mFormatter = new Formatter(stringBuilder, Locale.getDefault());
            // The hour field appears only from one hour up, and it is not zero-padded.
            if (hh > 0) {
                timeStr = mFormatter.format("%d:%02d:%02d", hh, mm, ss).toString();
            } else {
                timeStr = mFormatter.format("%02d:%02d", mm, ss).toString();
            }
        }
        return timeStr;
    }

    /**
     * 获取当前网络是否是wifi
     */
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService
                (Context.CONNECTIVITY_SERVICE);
        // Returns false when there is no active network, and for any type other than Wi-Fi.
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetInfo != null
                && activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * Recursively unwraps ContextWrapper base contexts until it reaches an Activity, and returns
     * null for null or for a context that is neither.
     */
    public static Activity scanForActivity(Context context) {
        if (context == null) return null;
        if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof ContextWrapper) {
            return scanForActivity(((ContextWrapper) context).getBaseContext());
        }
        return null;
    }

    /**
     * Unwraps only through androidx ContextThemeWrapper layers, so a context wrapped in any other
     * ContextWrapper type ends the search with null.
     */
    public static AppCompatActivity scanForAppCompatActivity(Context context) {
        if (context == null) return null;
        if (context instanceof AppCompatActivity) {
            return (AppCompatActivity) context;
        } else if (context instanceof ContextThemeWrapper) {
            return scanForAppCompatActivity(((ContextThemeWrapper) context).getBaseContext());
        }
        return null;
    }

    /**
     * 存储当前视频播放进度
     */
    public static void saveProgress(Context context, String url, int currentTime) {
        if (JCVideoPlayer.saveProgressEnabled) {
            SharedPreferences spn = context.getSharedPreferences("JCVD_PROGRESS", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = spn.edit();
            // Keyed by URL, so each video has a single saved position that each call overwrites;
            // apply commits it asynchronously.
            editor.putInt(url, currentTime);
            editor.apply();
        }
    }

    /**
     * 获取之前视频播放进度
     */
    public static int getSavedProgress(Context context, String url) {
        if (!JCVideoPlayer.saveProgressEnabled)
            return 0;
        SharedPreferences spn = context.getSharedPreferences("JCVD_PROGRESS", Context.MODE_PRIVATE);
        // Returns 0 for a URL with no saved progress.
        return spn.getInt(url, 0);
    }
}
