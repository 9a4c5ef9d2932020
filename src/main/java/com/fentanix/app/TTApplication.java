/*
 * Sets up app-wide libraries at process start and offers static helpers that keep user, order,
 * media, theme and message data in SharedPreferences, mostly as JSON. attachBaseContext installs
 * MultiDex and tries to stop the finalizer watchdog before onCreate runs. onCreate then stores the
 * application context in appContext and starts crash reporting, toasts, image loading, QR
 * scanning, MobSDK, Umeng pre-init and logging. Each save helper writes a named preference file
 * and key that its matching get helper reads back, parsing with JsonUtil. The request-header and
 * H5 helpers read the saved token and user id to build per-request identity data.
 */
package com.fentanix.app;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.fentanix.app.common.CrashHandler;
import com.fentanix.app.common.factory.ImageLoaderOptionFactory;
import com.fentanix.app.common.utils.AppUtil;
import com.fentanix.app.common.utils.JsonUtil;
import com.fentanix.app.common.utils.SharedUtil;
import com.fentanix.app.common.utils.StringUtil;
import com.fentanix.app.homepage.model.ArticleModel;
import com.fentanix.app.startup.model.CacheOrderModel;
import com.fentanix.app.startup.model.MsgCountModel;
import com.fentanix.app.startup.model.UserInfoModel;
import com.fentanix.app.v1.common.model.H5UserModel;
import com.fentanix.app.v1.home.model.ThemeResourseModel;
import com.fentanix.app.v1.home.model.ThemeVersionModel;
import com.hjq.toast.ToastUtils;
import com.mob.MobSDK;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.commonsdk.UMConfigure;
import com.uuzuche.lib_zxing.activity.ZXingLibrary;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class TTApplication extends MultiDexApplication {
    /**
     * Set in onCreate to the application context; null until then, and saveThemeResourse and
     * saveThemeVersion write through it.
     */
    public static Context appContext;
    public static Bitmap cachedBitmap;

    /**
     * Reaches the hidden FinalizerWatchdogDaemon by reflection: stop is looked up on its
     * superclass, the singleton comes from the static INSTANCE field, and invoking stop halts the
     * daemon that times out slow finalize calls. Any failure, such as the class or a member being
     * absent on a given Android version, is caught as Throwable and only printed, so startup
     * continues either way.
     */
    private void stopFinalizerWatchdog() {
        try {
            Class<?> clazz = Class.forName("java.lang.Daemons$FinalizerWatchdogDaemon");
            Method stop = clazz.getSuperclass().getDeclaredMethod("stop");
            //解除私有限制
            stop.setAccessible(true);
            Field field = clazz.getDeclaredField("INSTANCE");
            field.setAccessible(true);
            //反射获得FinalizerWatchdogDaemon的对象
            Object watchdog = field.get(null);
            //调用watchdog的stop方法来关闭FinalizerWatchdogDaemon
            stop.invoke(watchdog);

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void initCrashReport() {
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(this);
        // The channel comes from manifest meta-data; when it is missing or empty the strategy
        // keeps its default channel.
        String channel = AppUtil.getMetaData(this, "UMENG_CHANNEL");
        if (!TextUtils.isEmpty(channel)) {
            strategy.setAppChannel(channel);
        }
        // The false argument leaves Bugly's debug mode off.
        CrashReport.initCrashReport(this, "YOUR_BUGLY_APP_ID", false, strategy);
    }

    public static CacheOrderModel getCacheOrder(Context context) {
        String cacheOrderStr = SharedUtil.getDefaultString(context, "cache_order");
        // Reads back what saveCacheOrder wrote under the same default-preferences key.
        return JsonUtil.fromJson(cacheOrderStr, CacheOrderModel.class);
    }

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * 得到当前media信息
     *
     * @param context
     * context
     * @return ArticleModel
     */
    public static ArticleModel getCurrentMediaInfo(Context context) {
        String json = SharedUtil.getString(context, "MEDIA_INFO",
                "CURRENT_MEDIA_INFO");
        return JsonUtil.fromJson(json, ArticleModel.class);
    }

    private void initImageLoader(Context context) {
        // Thread priority is NORM_PRIORITY - 2, that is 5 - 2 = 3; the disk cache is 50 * 1024 *
        // 1024 = 52,428,800 bytes with MD5-hashed file names; LIFO loads the most recently
        // requested image first.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                context)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()// 禁止缓存多尺寸图片
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .diskCacheSize(50 * 1024 * 1024) // 50Mb
                .tasksProcessingOrder(QueueProcessingType.LIFO) // 后进先出加载方式
                .defaultDisplayImageOptions(ImageLoaderOptionFactory.getDefaultOptions()) // 默认图片显示参数
                .build();
        // Must run before any ImageLoader display call, which is why onCreate calls it once at
        // startup.
        ImageLoader.getInstance().init(config); // 全局初始化此配置
    }

    public static boolean hasShownLotteryRuleDialog(Context context) {
        // The key ends with the current user id, so the flag is per user: id 42 reads
        // has_popup_lottery_rule_dialog42, and a different logged-in user starts unset.
        return SharedUtil.getDefaultBoolean(context,
                "has_popup_lottery_rule_dialog" + getUserId(context));
    }

    public static void saveCacheOrder(Context context,
            CacheOrderModel cacheOrderModel) {
        SharedUtil.putDefaultString(context, "cache_order",
                JsonUtil.toJson(cacheOrderModel));
    }

    /**
     * 保存用户信息
     *
     * @param info
     * UserInfoModel
     */
    public static void saveUserInfo(Context context, UserInfoModel info) {
        // Stores the whole model as JSON plus id, token and avatar under separate keys that
        // getUserId, getUserToken and getUserAvatar read directly; info must be non-null, since
        // info.id is dereferenced after serialization.
        SharedUtil.putString(context,
                "user_info_shared_file", "user_info_json",
                JsonUtil.toJson(info));
        SharedUtil.putLong(context, "user_info_shared_file", "user_id",
                info.id);
        SharedUtil.putString(context, "user_info_shared_file", "user_token",
                info.token);
        SharedUtil.putString(context, "user_info_shared_file", "user_avatar",
                info.avatar);
    }

    public static void saveMsgCount(Context context, String msgCountJson) {
        // Stores the JSON string as given; getMsgCount parses this same entry into MsgCountModel.
        SharedUtil.putString(context, "msg_count_file", "msg_json",
                msgCountJson);
    }

    public static void saveThemeResourse(Context context,
            ThemeResourseModel themeResourseModel) {
        String themeResourseModelString = JsonUtil.toJson(themeResourseModel);
        // Written through appContext, so onCreate must have run first.
        SharedUtil.putString(appContext, "sys_theme",
                "theme_resourse", themeResourseModelString);
    }

    public static void saveThemeVersion(Context context, String themeVersion) {
        // The string is stored unparsed, but getThemeVersion parses this entry as
        // ThemeVersionModel JSON, so callers should pass that JSON.
        SharedUtil.putString(appContext, "sys_theme", "theme_version",
                themeVersion);
    }

    /**
     * 把当前media信息保存到sharedPreferences
     *
     * @param context
     * Media
     */
    public static void saveCurrentMediaInfo(Context context, ArticleModel media) {
        String json = JsonUtil.toJson(media);
        SharedUtil.putString(context, "MEDIA_INFO",
                "CURRENT_MEDIA_INFO", json);
    }
    /**
     * 获取请求头
     *
     * @param context
     * @return
     */
    public static Map<String, String> getRequestHeaders(Context context) {

        // Example: token "abc" and id 42 give six entries (token, key "42", Content-Type, device,
        // ver and out_ver); 3 is only a starting capacity and the map grows as needed.
        Map<String, String> requestHeaders = new HashMap<String, String>(3);

        String token = getUserToken(context);
        // The token header is added only when StringUtil.isNullOrBlank(token) is false.
        if (!StringUtil.isNullOrBlank(token)) {
            requestHeaders.put("token", token);
        }
        long id = getUserId(context);
        // The key header is left out when the stored id equals -1.
        if (id != -1) {
            requestHeaders.put("key", String.valueOf(id));
        }

        // device, ver and out_ver carry the same values that buildH5UserJson puts into device, ver
        // and appVer.
        requestHeaders.put("Content-Type", "application/json; charset=" + "utf-8");
        requestHeaders.put("device", "A");
        requestHeaders.put("ver", "31");
        requestHeaders.put("out_ver", "1.1.21");

        return requestHeaders;
    }

    /**
     * 构建H5里的用户数据
     *
     * @param context
     * @return
     */
    public static String buildH5UserJson(Context context) {
        H5UserModel h5UserModel = new H5UserModel();
        h5UserModel.device = "A";
        h5UserModel.ver = "31";
        h5UserModel.appVer = "1.1.21";
        UserInfoModel userInfoModel;
        // Parses the saved user JSON; when getUserInfo returns null, only the three fixed fields
        // are serialized.
        userInfoModel = getUserInfo(context);
        if (userInfoModel != null) {
            if (!TextUtils.isEmpty(userInfoModel.token)) {
                h5UserModel.token = userInfoModel.token;
            }
            // Each user field is copied only when present: a non-empty token, an id other than -1,
            // a non-empty bMobile.
            if (userInfoModel.id != -1) {
                h5UserModel.userId = String.valueOf(userInfoModel.id);
            }
            if (!TextUtils.isEmpty(userInfoModel.bMobile)) {
                h5UserModel.bMobile = userInfoModel.bMobile;
            }
        }
        return JsonUtil.toJson(h5UserModel);
    }

    public static long getUserId(Context context) {
        // Reads the id stored separately by saveUserInfo, not the JSON copy.
        return SharedUtil.getLong(context,
                "user_info_shared_file", "user_id");
    }

    public static String getUserAvatar(Context context) {
        return SharedUtil.getString(context,
                "user_info_shared_file", "user_avatar");
    }

    public static String getUserInfoJson(Context context) {
        return SharedUtil.getString(context,
                "user_info_shared_file", "user_info_json");
    }

    public static UserInfoModel getUserInfo(Context context) {
        String userInfoJson = getUserInfoJson(context);
        // Unlike getUserId and getUserToken, this parses the full JSON copy saved by saveUserInfo.
        return JsonUtil.fromJson(userInfoJson, UserInfoModel.class);
    }

    public static String getUserToken(Context context) {
        return SharedUtil.getString(context,
                "user_info_shared_file", "user_token");
    }

    public static MsgCountModel getMsgCount(Context context) {
        String msgCountJson = SharedUtil.getString(context,
                "msg_count_file", "msg_json");
        return JsonUtil.fromJson(msgCountJson, MsgCountModel.class);
    }

    public static ThemeResourseModel getThemeResourse(Context context) {
        String themeResourseModelString = SharedUtil
                .getString(context, "sys_theme", "theme_resourse");
        return JsonUtil.fromJson(themeResourseModelString,
                ThemeResourseModel.class);
    }

    public static ThemeVersionModel getThemeVersion(Context context) {
        String themeVersionModelString = SharedUtil.getString(context,
                "sys_theme", "theme_version");
        return JsonUtil.fromJson(themeVersionModelString,
                ThemeVersionModel.class);
    }

    /** The height of a full-width banner: the screen's width at the banners' 1.33 ratio. */
    public static int getBannerHeight() {
        // Example: a 1080-pixel-wide screen gives 1080 / 1.33 = 812.03, which the int cast
        // truncates to 812.
        return (int) (com.fentanix.app.common.utils.ScreenUtil.getScreenWidth() / 1.33f);
    }

    /**
     * 设置是否播放
     *
     * @param context
     * @param isPlaying
     */
    public static void setPlaying(Context context, boolean isPlaying) {
        SharedUtil.putDefaultBoolean(context, "IS_PLAYING",
                isPlaying);
    }

    /**
     * 设置抽奖规则弹窗已显示
     *
     * @param context
     */
    public static void setLotteryRuleDialogShown(Context context, boolean shown) {
        // Uses the same per-user key as hasShownLotteryRuleDialog, built from getUserId at call
        // time.
        SharedUtil
                .putDefaultBoolean(
                        context,
                        "has_popup_lottery_rule_dialog" + getUserId(context),
                        shown);
    }

    @Override
    protected void attachBaseContext(Context base) {
        // super runs first so the base context is attached before MultiDex.install and the
        // reflective watchdog stop, both of which finish before onCreate.
        super.attachBaseContext(base);
        MultiDex.install(this);
        stopFinalizerWatchdog();

    }

    @Override
    public void onCreate() {
        super.onCreate();


        // Assigned before anything else so that helpers writing through appContext work once
        // onCreate has begun.
        appContext = getApplicationContext();
        CrashHandler.init(appContext);
        initCrashReport();
        ToastUtils.init(this);
        initImageLoader(getApplicationContext());

        // 二维码扫描SDK初始化
        ZXingLibrary.initDisplayOpinion(this);
        // 初始化MobSDK
        MobSDK.init(this);
        UMConfigure.preInit(this, null, null);
        // The adapter reports every priority as not loggable, so Logger output routed through it
        // is dropped.
        Logger.addLogAdapter(new AndroidLogAdapter() {
            @Override
            public boolean isLoggable(int priority, String tag) {
                return false;
            }
        });
    }
}
