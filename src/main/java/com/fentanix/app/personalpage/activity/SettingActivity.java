/*
 * Settings screen: it shows the cache size and clears it after confirmation, logs out, and opens
 * contact, about, Q&A and papers screens. It also shares the app to three platforms and checks for
 * updates. Sharing results arrive through the PlatformActionListener callbacks, which post a
 * message code to UIHandler with this activity as the Handler.Callback, so handleMessage shows the
 * result toast. An update check first needs storage permission through EasyPermissions, then
 * fetches package info and hands it to startUpdate. Download progress events from startUpdate flow
 * through SettingHandler, which reaches the activity only through a weak reference. packageInfo is
 * shared between checkUpdate and the handler's retry path.
 */
package com.fentanix.app.personalpage.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.fentanix.app.R;
import com.fentanix.app.common.TTActivityStack;
import com.fentanix.app.common.base.BaseActivity;
import com.fentanix.app.common.base.TTBaseActivity;
import com.fentanix.app.common.base.TTBaseResponse;
import com.fentanix.app.common.event.Event;
import com.fentanix.app.common.http.TTRequest;
import com.fentanix.app.common.http.TTResponseListener;
import com.fentanix.app.common.utils.JsonUtil;
import com.fentanix.app.common.utils.LogUtil;
import com.fentanix.app.common.utils.ToastUtil;
import com.fentanix.app.common.widget.NavigationBar;
import com.fentanix.app.dialog.ShareAppDialog;
import com.fentanix.app.dialog.TTDialog;
import com.fentanix.app.homepage.activity.WebContainerActivity;
import com.fentanix.app.startup.model.PackageInfoModel;
import com.android.volley.VolleyError;
import com.android.volley.Request;
import com.fentanix.app.v1.common.util.DataCleanManager;
import com.fentanix.app.v1.personal.activity.PapersDetailActivity;
import com.mob.tools.utils.UIHandler;
import com.orhanobut.logger.Logger;

import java.lang.ref.WeakReference;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class SettingActivity extends TTBaseActivity implements PlatformActionListener, Handler.Callback,EasyPermissions.PermissionCallbacks, EasyPermissions.RationaleCallbacks {

    @BindView(R.id.navigationBar)
    NavigationBar navigationBar;
    @BindView(R.id.text_cache)
    TextView textCache;
    @BindView(R.id.clear_cache)
    RelativeLayout clearCache;
    /**
     * hasStoragePermission requires both of these, and the same array is requested when either is
     * missing.
     */
    private static final String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Created in initViews; the download callbacks registered in startUpdate post to it, so it
     * must exist before any update is started.
     */
    private SettingHandler handler;
    /**
     * Holds the package info from the last successful update check. SettingHandler reuses it to
     * reopen the update dialog after a failed download.
     */
    private PackageInfoModel packageInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initViews() {
        navigationBar.setTitle("设置");
        String cache;
        // The displayed text later doubles as state: the clear_cache click compares it with "0KB"
        // instead of measuring the cache again.
        cache = DataCleanManager.getTotalCacheSize(context);

        textCache.setText(cache);
        handler = new SettingHandler(this);
    }

    @OnClick({R.id.clear_cache, R.id.logout, R.id.customer_contact, R.id.about_us,R.id.share_app,R.id.app_update,R.id.q_a,R.id.papers_app})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.clear_cache:
                String cache_trim = textCache.getText().toString().trim();
                // After a successful clear the label is set to exactly "0KB", so a second tap
                // shows the "nothing to clear" toast instead of the dialog.
                if (cache_trim.equals("0KB")) {
                    ToastUtil.showToastOnUiThread(context, "没有缓存需要清理");
                } else {
                    TTDialog ttDialog = new TTDialog(context, "提示", "确认要清除缓存吗？", new TTDialog.OnResultListener() {
                        @Override
                        public void onResult(boolean result) {
                            if (result) {
                                DataCleanManager.clearAllCache(context);
                                textCache.setText("0KB");
                                ToastUtil.showToastOnUiThread(context, "成功清除缓存");
                            }
                        }
                    });
                    ttDialog.show();
                }
                break;
            case R.id.logout:
                AlertDialog dialog = new AlertDialog.Builder(this)
                        .setMessage("确认退出登录?")
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Runs only on the positive button. It logs out, closes every
                                // activity above the main one, then posts LOG_OUT and
                                // TO_MAIN_TAB_1 events for subscribers to react to.
                                SettingActivity.this.logout(true);

                                TTActivityStack.getInstance().finishActivitiesAboveMain();
                                EventBus.getDefault().post(new Event(Event.EventType.LOG_OUT));
                                EventBus.getDefault().post(new Event(Event.EventType.TO_MAIN_TAB_1));
                            }
                        })
                        .setNegativeButton(android.R.string.cancel, null)
                        .create();
                dialog.show();
                break;
            case R.id.customer_contact:
                requestCustomerService(null, "OTHER");
                break;
            case R.id.about_us:
                startActivity(new Intent(context, AboutUsActivity.class));
                break;
            case R.id.share_app:
                ShareAppDialog shareAppDialog = new ShareAppDialog(activity, R.style.CustomAlertDialogBackground, new ShareAppDialog.IShareListener() {
                    @Override
                    public void onShareSelected(int code) {
                        // Maps the dialog's codes: 17 is a WeChat chat, 34 is WeChat Moments and
                        // 51 is QQ. Any other code does nothing.
                        switch (code) {
                            case 17:
                                shareToWechat();
                                break;
                            case 34:
                                shareToWechatMoments();
                                break;
                            case 51:
                                shareToQQ();
                                break;
                        }
                    }
                });
                shareAppDialog.show();
                break;
            case R.id.app_update:
                requestCameraStoragePermission();
                break;
            case R.id.q_a:
                WebContainerActivity.fetchAndOpen(activity, "https://api.app.example/sys/h5/question", "");
                break;
            case R.id.papers_app:
                ActivityUtils.startActivity(PapersDetailActivity.class);
                break;
        }
    }
    /**
     * The annotation's code matches the one passed to requestPermissions, so EasyPermissions calls
     * this method again once all permissions are granted, and it then reaches checkUpdate.
     */
    @AfterPermissionGranted(1000)
    private void requestCameraStoragePermission() {
        if (hasStoragePermission()) {
            checkUpdate();
        } else {
            EasyPermissions.requestPermissions(
                    this,
                    getString(R.string.storage_apk_rationale),
                    1000,
                    permissions);
        }
    }

    private void checkUpdate() {
        // The version sent in the query is the same literal that is parsed below as the current
        // version; the two must be changed together.
        TTRequest request = new TTRequest(context, MessageFormat.format("https://api.app.example/sys/check/update?version={0}", "010121"), Request.Method.GET, null, new TTResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                LogUtil.logError("Setting-CheckUpdate >>> ", response.toString());
                TTBaseResponse res = new TTBaseResponse(response);
                if (res.getStatusCode() == 200) {
                    packageInfo = JsonUtil.fromJson(res.getData(), PackageInfoModel.class);
                    // Both sides are compared as ints, so leading zeros do not matter. A version
                    // field that is not an integer makes parseInt throw inside this callback.
                    int currentVersion = Integer.parseInt("010121");
                    if (packageInfo != null && currentVersion < Integer.parseInt(packageInfo.version)) {
                        // These fields are overwritten on the stored model itself, so the retry
                        // after a failed download passes the same values to startUpdate again.
                        packageInfo.forceMinVer = "-1";
                        packageInfo.force = 0;
                        startUpdate(packageInfo);
                        LogUtil.logError("DOWN_URL", packageInfo.url);
                    } else {
                        ToastUtil.showToastOnUiThread(context, "当前已是最新版本");
                    }
                } else {
                    ToastUtil.showToastOnUiThread(context, res.getStatusMessage());
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                ToastUtil.showToastOnUiThread(context, "检查更新失败，请稍后重试");
            }
        });
        request.send();
    }

    /**
     * Each share method builds params with the app name, the share text and the launcher icon as
     * image data, and registers this activity as the platform listener so the result reaches
     * onComplete, onError or onCancel.
     */
    private void shareToWechat() {
        final Platform.ShareParams sp = new Platform.ShareParams();
        // web page share type
        sp.setShareType(4);
        sp.setTitle(getResources().getString(R.string.app_name));
        sp.setText(getResources().getString(R.string.share_content));
        sp.setUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.fentanix.app");
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
        sp.setImageData(bitmap);
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        wechat.setPlatformActionListener(this);
        wechat.share(sp);
    }

    private void shareToWechatMoments() {
        final Platform.ShareParams sp = new Platform.ShareParams();
        // web page share type
        sp.setShareType(4);
        sp.setTitle(getResources().getString(R.string.app_name));
        sp.setText(getResources().getString(R.string.share_content));
        sp.setUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.fentanix.app");
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
        sp.setImageData(bitmap);
        Platform wechat = ShareSDK.getPlatform(WechatMoments.NAME);
        wechat.setPlatformActionListener(this);
        wechat.share(sp);
    }

    /**
     * QQ gets the link through setTitleUrl and no share type, unlike the two WeChat variants.
     */
    private void shareToQQ() {
        final Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(getResources().getString(R.string.app_name));
        sp.setTitleUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.fentanix.app");
        sp.setText(getResources().getString(R.string.share_content));
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
        sp.setImageData(bitmap);
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        qq.setPlatformActionListener(this);
        qq.share(sp);
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        Message msg = new Message();
        msg.what = 1;
        msg.obj = platform.getName();
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        Message msg = new Message();
        msg.what = 2;
        UIHandler.sendMessage(msg, this);
        LogUtil.logError("onError", throwable.toString());
    }

    @Override
    public void onCancel(Platform platform, int i) {
        Message msg = new Message();
        msg.what = 3;
        UIHandler.sendMessage(msg, this);
    }

    private boolean hasStoragePermission() {
        return EasyPermissions.hasPermissions(context, permissions);
    }


    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        Logger.d("onPermissionsDenied:" + requestCode + ":" + perms.size());
        // A settings dialog appears only if some permission is permanently denied; otherwise
        // nothing happens, and tapping update again asks once more.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .setTitle(R.string.dialog_title)
                    .setRationale(R.string.setting_storage_downapk_rationale)
                    .setNegativeButton(R.string.per_negative_button)
                    .setPositiveButton(R.string.per_positive_button)
                    .build().show();
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Joins the granted permission names, each followed by "---", for the log line only; the
        // update check itself is started by the annotated method.
        String temp = "";
        for (int i = 0; i < perms.size(); i++) {
            String perm = perms.get(i);
            temp = temp + perm + "---";
        }
        Logger.d("onPermissionsGranted---" + perms.size() + "---" + temp);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                //成功
                ToastUtil.showToastOnUiThread(context, "分享成功");
                break;
            case 2:
                //失败
                ToastUtil.showToastOnUiThread(context, "分享失败");
                break;
            case 3:
                //取消
                ToastUtil.showToastOnUiThread(context, "取消分享");
        }
        return false;
    }

    @Override
    public void onRationaleDenied(int requestCode) {
        Logger.d("onRationaleDenied:" + requestCode);
    }

    @Override
    public void onRationaleAccepted(int requestCode) {
        Logger.d("onRationaleAccepted:" + requestCode);
    }

    /**
     * Shows the update dialog and then registers the listener. Each download event becomes a
     * handler message: 1 for start, 2 for progress with an Integer, 8 for completion with the file
     * path, and 16 for failure.
     */
    public void startUpdate(PackageInfoModel packageInfo) {
        showAppUpdateDialog(packageInfo);
        setAppUpdateListener(new BaseActivity.onAppUpdateListerner() {
            @Override
            public void onUpdateCancelled() {

            }

            @Override
            public void onDownloadStart() {
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onDownloadProgress(int progress) {
                handler.sendMessage(handler.obtainMessage(2, progress));
            }

            @Override
            public void onDownloadComplete(String path) {
                handler.sendMessage(handler.obtainMessage(8, path));
            }

            @Override
            public void onDownloadFailed() {
                handler.sendEmptyMessage(16);
            }

        });
    }


    /**
     * Static and holding the activity through a WeakReference, so queued download messages do not
     * keep a finished activity alive; messages that arrive after it is collected are dropped.
     */
    private static class SettingHandler extends Handler {
        private final WeakReference<SettingActivity> activityRef;

        public SettingHandler(SettingActivity activity) {
            activityRef = new WeakReference<SettingActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            SettingActivity activity = activityRef.get();
            if (activity != null) {
                switch (msg.what) {
                    case 1:
                        // Only code 1 calls showDownloadProgress. Codes 2, 8 and 16 touch
                        // progressDialog only through its isShowing check.
                        activity.showDownloadProgress();
                        if (!activity.progressDialog.isShowing())
                            activity.progressDialog.show();
                        break;
                    case 2:
                        if (activity.progressDialog.isShowing())
                            activity.progressDialog.setProgress((Integer) msg.obj);
                        break;
                    case 8:
                        if (activity.progressDialog.isShowing())
                            activity.progressDialog.dismiss();
                        // The path comes from onDownloadComplete and is handed straight to the
                        // installer.
                        AppUtils.installApp((String) msg.obj);
                        break;
                    case 16:
                        if (activity.progressDialog.isShowing())
                            activity.progressDialog.dismiss();
                        ToastUtil.showToastOnUiThread(activity, activity.getResources().getString(R.string.new_version_download_failure));
                        // After the failure toast the update dialog is shown again with the saved
                        // packageInfo, so the user can retry the download.
                        activity.startUpdate(activity.packageInfo);

                }

            }
        }
    }
}
