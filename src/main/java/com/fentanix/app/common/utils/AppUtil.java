package com.fentanix.app.common.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.os.SystemClock;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.fentanix.app.TTApplication;
import com.fentanix.app.v1.common.model.H5RemindModel;
import com.fentanix.app.v1.home.model.ADModel;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Collection;
import java.util.List;
import java.util.TimeZone;

/**
 * App-wide helpers: resources through the application context, app and activity state, clipboard,
 * number formats for counts and points, the launch ads' folder and keys.
 */
public class AppUtil {

    /** Two clicks closer than this count as one. */
    private static final long DOUBLE_CLICK_INTERVAL = 500;

    private static long lastClickTime;

    public static int getColor(int resId) {
        return ContextCompat.getColor(TTApplication.appContext, resId);
    }

    public static String getString(int resId) {
        return TTApplication.appContext.getString(resId);
    }

    public static String getFormattedString(int resId, Object... args) {
        return TTApplication.appContext.getString(resId, args);
    }

    public static String formatString(int resId, Object... args) {
        return getFormattedString(resId, args);
    }

    public static String[] getStringArray(int resId) {
        return TTApplication.appContext.getResources().getStringArray(resId);
    }

    public static Drawable getDrawable(int resId) {
        return ContextCompat.getDrawable(TTApplication.appContext, resId);
    }

    public static boolean isListEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isEmptyList(Collection<?> list) {
        return isListEmpty(list);
    }

    public static boolean isEmpty(Collection<?> list) {
        return isListEmpty(list);
    }

    public static void copyToClipboard(String text, Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    /**
     * Counts of ten thousand and over in 万 with one decimal: 12345 gives "1.2万", 10000 gives "1万".
     */
    public static String formatCount(long count) {
        if (count < 10000) {
            return String.valueOf(count);
        }
        BigDecimal wan = BigDecimal.valueOf(count).divide(BigDecimal.valueOf(10000), 1, RoundingMode.DOWN);
        return wan.stripTrailingZeros().toPlainString() + "万";
    }

    public static String formatCount(int count) {
        return formatCount((long) count);
    }

    public static String identity(String value) {
        return value;
    }

    /**
     * Points are whole: "12.8" gives "12". Text that is no number comes back as it is.
     */
    public static String formatPoints(String points) {
        try {
            return new BigDecimal(points.trim()).setScale(0, RoundingMode.DOWN).toPlainString();
        } catch (RuntimeException e) {
            return points;
        }
    }

    /**
     * True for the second of two clicks within half a second, so that a double tap acts once.
     */
    public static boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = now - lastClickTime < DOUBLE_CLICK_INTERVAL;
        lastClickTime = now;
        return fast;
    }

    public static boolean isDoubleClick() {
        return isFastDoubleClick();
    }

    public static boolean isNotificationEnabled() {
        return NotificationManagerCompat.from(TTApplication.appContext).areNotificationsEnabled();
    }

    public static boolean isActivityDestroyed(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * True while one of this app's activities is shown.
     */
    public static boolean isAppInForeground(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.processName.equals(context.getPackageName())) {
                return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    /**
     * True while this app has a task (an activity on some stack), shown or not.
     */
    public static boolean isAppRunning(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.AppTask> tasks = manager.getAppTasks();
        return tasks != null && !tasks.isEmpty();
    }

    /**
     * The installed version code of a package, or -1 if it isn't installed.
     */
    public static int getVersionCode(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }

    public static boolean isWifi(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * A string meta-data value of the application's manifest entry, or null.
     */
    public static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            return metaData == null ? null : metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * The aspect ratio (width / height) written in an image name such as ".../800x600.jpg", as
     * ImageFileNameGenerator builds them; defaultRatio when the name holds none.
     */
    public static float parseRatioFromName(String name, float defaultRatio) {
        if (name == null) {
            return defaultRatio;
        }
        java.util.regex.Matcher matcher = java.util.regex.Pattern.compile("(\\d+)x(\\d+)").matcher(name);
        float ratio = defaultRatio;
        while (matcher.find()) {
            float width = Float.parseFloat(matcher.group(1));
            float height = Float.parseFloat(matcher.group(2));
            if (width > 0 && height > 0) {
                ratio = width / height;
            }
        }
        return ratio;
    }

    /** The folder the launch ads' images are downloaded to. */
    public static File getAdImageDir() {
        return new File(TTApplication.appContext.getExternalFilesDir(null), "ad_images");
    }

    /** Preference key: how often an ad was shown today. */
    public static String getCountKey(ADModel ad) {
        return "ad_play_count_" + ad.id;
    }

    /** Preference key: the ad's stored model. */
    public static String getModelKey(ADModel ad) {
        return "ad_model_" + ad.id;
    }

    /** Preference key: the day (yyyyMMdd) the ad's count belongs to. */
    public static String getTimeKey(ADModel ad) {
        return "ad_play_time_" + ad.id;
    }

    /**
     * Puts a web page's reminder into the device's first calendar: an event of one hour from
     * startTime (milliseconds), alerting leadTime milliseconds before. Nothing happens without a
     * calendar or without the calendar permission.
     */
    public static void addCalendarReminder(Activity activity, H5RemindModel model) {
        try (Cursor calendars = activity.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI,
                new String[]{CalendarContract.Calendars._ID}, null, null, null)) {
            if (calendars == null || !calendars.moveToFirst()) {
                return;
            }
            long start = Long.parseLong(model.startTime);
            ContentValues event = new ContentValues();
            event.put(CalendarContract.Events.CALENDAR_ID, calendars.getLong(0));
            event.put(CalendarContract.Events.TITLE, model.title);
            event.put(CalendarContract.Events.DESCRIPTION, model.description);
            event.put(CalendarContract.Events.DTSTART, start);
            event.put(CalendarContract.Events.DTEND, start + 60 * 60 * 1000);
            event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
            Uri eventUri = activity.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, event);
            if (eventUri == null) {
                return;
            }
            ContentValues reminder = new ContentValues();
            reminder.put(CalendarContract.Reminders.EVENT_ID, Long.parseLong(eventUri.getLastPathSegment()));
            reminder.put(CalendarContract.Reminders.MINUTES, Long.parseLong(model.leadTime) / (60 * 1000));
            reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
            activity.getContentResolver().insert(CalendarContract.Reminders.CONTENT_URI, reminder);
        } catch (SecurityException e) {
            LogUtil.logError("AppUtil", "no calendar permission: " + e.getMessage());
        }
    }
}
