/*
 * Shared base for the app's activities. Each instance joins TTActivityStack in onCreate and leaves
 * it in onDestroy, subscribes to EventBus only when a subclass overrides isEventBusEnabled, and
 * listens for the logout broadcast only between onResume and onPause. On top of that lifecycle it
 * runs several cross-screen flows: an update prompt that downloads an APK on a pool thread and
 * reports through onAppUpdateListerner, and a customer-service lookup that opens a web page. It
 * also handles a session-timeout dialog that clears stored user data and shows LoginDialog, a
 * left-edge swipe that triggers back navigation, and a pass on return from background that
 * re-queries cached pending orders.
 */
package com.fentanix.app.common.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.MotionEvent;

import androidx.appcompat.app.AppCompatActivity;

import com.fentanix.app.TTApplication;
import com.fentanix.app.audio.MediaPlayEvent;
import com.fentanix.app.common.TTActivityStack;
import com.fentanix.app.common.http.TTRequest;
import com.fentanix.app.common.http.TTResponseListener;
import com.fentanix.app.common.utils.AppUtil;
import com.fentanix.app.common.utils.DialogUtils;
import com.fentanix.app.common.utils.Event;
import com.fentanix.app.common.utils.EventBusUtil;
import com.fentanix.app.common.utils.LogUtil;
import com.fentanix.app.common.utils.ScreenUtil;
import com.fentanix.app.common.utils.SharedUtil;
import com.fentanix.app.dialog.LoginDialog;
import com.fentanix.app.homepage.activity.WebContainerActivity;
import com.fentanix.app.homepage.request.AliPayDepositQueryOrderRequest;
import com.fentanix.app.homepage.request.DepositQueryOrderRequest;
import com.fentanix.app.personalpage.request.AliPayRechangeOrderRefreshRequest;
import com.fentanix.app.personalpage.request.WxRechangeOrderRefreshRequest;
import com.fentanix.app.startup.activity.MainActivity;
import com.fentanix.app.startup.model.CacheOrderModel;
import com.fentanix.app.startup.model.PackageInfoModel;
import com.fentanix.app.startup.request.LogoutRequest;
import com.android.volley.VolleyError;
import com.fentanix.app.v1.auction.model.ThreadPoolProxyFactory;
import com.fentanix.app.v1.common.activity.PreviewPhotoActivity;
import com.fentanix.app.v1.common.request.CustomerServiceRequest;
import com.fentanix.app.v1.personal.activity.RecordVideoActivity;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.MessageFormat;
import java.util.LinkedList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Subclasses that override onCreate, onResume, onPause or onDestroy must call through to super,
 * because the stack bookkeeping, the receiver registration and the EventBus registration all live
 * in these overrides.
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Set to this in onCreate and null before then, so every helper here that builds dialogs,
     * clears preferences or sends requests must only run after onCreate.
     */
    public Context context;
    protected Activity activity;
    /**
     * Built by showDownloadProgress and dismissed in onDestroy if it is still showing; this class
     * never shows or updates it itself.
     */
    public ProgressDialog progressDialog;
    /**
     * Raw screen coordinates of the last ACTION_DOWN, read on ACTION_UP to decide whether the
     * gesture was an edge swipe.
     */
    private int downX, downY;

    /**
     * Built on the first logout broadcast and reused for later ones; pressing OK resets it to
     * null, so the next broadcast builds a fresh dialog.
     */
    private AlertDialog logoutDialog;
    /**
     * Optional; every call site checks for null. The download callbacks are invoked on the pool
     * thread, not the main thread.
     */
    private onAppUpdateListerner appUpdateListener;
    /**
     * Streams the GET response body into Update.dl in the public Downloads directory and renames
     * it to Update.apk only after the whole body is written, so a partial download is only ever
     * held under the .dl name. Any exception closes the opened streams, deletes the temp file and
     * reports onDownloadFailed.
     */
    private void downloadApk(final String url) {
        Runnable downRun = new Runnable() {

            @Override
            public void run(){
                if (appUpdateListener != null) {
                    appUpdateListener.onDownloadStart();
                }
                InputStream is = null;
                FileOutputStream fos = null;
                BufferedInputStream bis = null;
                BufferedOutputStream bos = null;
                File tmp = null;
                try{
                    HttpClient hc = new DefaultHttpClient();
                    HttpUriRequest req = new HttpGet(url);
                    HttpResponse response = hc.execute(req);
                    HttpEntity entity = response.getEntity();
                    // Can be -1 when the server sends no Content-Length; the progress formula
                    // below then reports 0 for every chunk.
                    long length = entity.getContentLength();
                    is = entity.getContent();
                    // If the entity has no content stream, nothing is written and neither the
                    // completion nor the failure callback fires.
                    if (is != null) {
                        File downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                        if (!downloadDir.exists()) {
                            downloadDir.mkdirs();
                        }

                        tmp = new File(downloadDir, "Update.dl");
                        File apk = new File(downloadDir, "Update.apk");
                        // A previous Update.apk is removed first so the rename at the end does not
                        // meet an existing file of that name.
                        if (apk.exists()) {
                            apk.delete();
                        }
                        bis = new BufferedInputStream(is);
                        fos = new FileOutputStream(tmp);
                        bos = new BufferedOutputStream(fos);

                        byte[] buf = new byte[1024];
                        int ch = 0;
                        long count = 0;
                        while((ch = bis.read(buf)) != -1){
                            bos.write(buf, 0, ch);
                            count += ch;
                            // The cast to double avoids integer division: 512000 of 1024000 bytes
                            // gives 0.5 * 100 = 50, whereas long division would stay at 0 until
                            // the last byte. The callback fires once per chunk of up to 1024
                            // bytes, so the same percentage is often reported many times.
                            int progress = length > 0 ? (int) ((count / (double) length) * 100) : 0;
                            if (appUpdateListener != null) {
                                appUpdateListener.onDownloadProgress(progress);
                            }
                        }
                        bos.flush();
                        fos.flush();
                        bos.close();
                        bis.close();
                        tmp.renameTo(apk);
                        if (appUpdateListener != null) {
                            appUpdateListener.onDownloadComplete(apk.getAbsolutePath());
                        }
                    }
                }catch(Exception e){
                    LogUtil.logError("trace", e.getMessage());
                    if (bos != null) {
                        try {
                            bos.close();
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        }
                    }
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        }
                    }
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        }
                    }
                    if (bis != null) {
                        try {
                            bis.close();
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        }
                    }
                    if (tmp != null && tmp.exists()) {
                        tmp.delete();
                    }
                    if (appUpdateListener != null) {
                        appUpdateListener.onDownloadFailed();
                    }
                }
            }
        };
        // Hands the work to ThreadPoolProxyFactory's normal pool, so this method returns at once
        // and the listener hears of progress asynchronously.
        ThreadPoolProxyFactory.getNormalThreadPoolProxy().execute(downRun);
    }

    /**
     * 当前Activity之下还有Activity时,结束当前activity(其上的注册、找回密码页不算在内)
     */
    private void finishIfStacked() {
        // Finishes only when this activity's index in the stack list is greater than 0, meaning
        // another entry precedes it; at index 0, or when absent (indexOf gives -1), the activity
        // stays open.
        LinkedList<BaseActivity> activities = TTActivityStack.getInstance().getActivities();
        if (activities != null && activities.indexOf(this) > 0) {
            finish();
        }
    }

    /**
     * 打开阿里云客服
     */
    private void openCustomerServiceWeb(String url) {
        WebContainerActivity.openWebContainer(context, url, "from_customer_service");
    }

    /**
     * Shows the shared progress indicator, asks the server for a chat URL and opens it in
     * WebContainerActivity. On a non-200 status, empty data or a network error it opens the fixed
     * fallback URL instead, so each of the three outcomes ends on a page and dismisses the
     * progress indicator first.
     */
    public void requestCustomerService(String channelSource, String channelLoadId) {

        DialogUtils.showProgress(activity);
        CustomerServiceRequest request = new CustomerServiceRequest(context, channelSource, channelLoadId, new TTResponseListener() {

			@Override
			public void onSuccess(JSONObject results) {
                DialogUtils.dismissProgress();
                LogUtil.logError("CustomerServiceRequest", results.toString());
                TTBaseResponse customerService = new TTBaseResponse(results);
                // Only a 200 status with a non-empty data string uses the URL the server returned.
                if (customerService.getStatusCode() == 200) {
                    String url = customerService.getData();
                    if (!TextUtils.isEmpty(url)) {
                        openCustomerServiceWeb(url);
                    } else {
                        openCustomerServiceWeb("https://cschat-ccs.aliyun.com/index.htm?tntInstId=YOUR_TENANT_ID&scene=YOUR_SCENE_ID");
                    }
                } else {
                    openCustomerServiceWeb("https://cschat-ccs.aliyun.com/index.htm?tntInstId=YOUR_TENANT_ID&scene=YOUR_SCENE_ID");
                }

			}

			@Override
			public void onErrorResponse(VolleyError e) {
				DialogUtils.dismissProgress();
                e.printStackTrace();
                openCustomerServiceWeb("https://cschat-ccs.aliyun.com/index.htm?tntInstId=YOUR_TENANT_ID&scene=YOUR_SCENE_ID");
			}
		});
		request.send();
    }

    /**
     * Registered in onResume and unregistered in onPause, so only the activity currently in the
     * foreground reacts to the logout broadcast and shows the timeout dialog.
     */
    private BroadcastReceiver loginOutReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) {
                return;
            }
            switch (action) {
                case "com.fentanix.app.action.ACTION_LOGIN_OUT":
                    // Reusing the one dialog, together with the isShowing check below, keeps
                    // repeated broadcasts from stacking several dialogs.
                    if (logoutDialog == null) {
                        // 构建一个dialog
                        logoutDialog = new AlertDialog.Builder(BaseActivity.this.context).setTitle("提示").setMessage("登录超时请重新登录!").setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            // 点击"确认"按钮之后的操作
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                logoutDialog = null;
                                // Passing false clears local state without calling the server
                                // logout endpoint before the login dialog is shown.
                                logout(false);
                                // 弹出登录页面
                                showLoginDialog();
                            }
                        }).create();
                        // With cancel and outside-touch disabled, OK is the only way to close the
                        // dialog, so the user always passes through logout and the login prompt.
                        logoutDialog.setCancelable(false);
                        logoutDialog.setCanceledOnTouchOutside(false);
                    }
                    if (!logoutDialog.isShowing()) {
                        logoutDialog.show();
                    }
                    break;
            }
        }
    };

    /**
     * Stops playback by posting a STOP MediaPlayEvent, wipes the four preference files and resets
     * IS_PLAYING; all of this happens before any network call. When toRequest is true it also
     * sends LogoutRequest with a null listener, so its outcome is not observed here.
     */
    protected void logout(boolean toRequest) {
        EventBus.getDefault().post(new MediaPlayEvent(MediaPlayEvent.PlayEventType.STOP));
        SharedUtil.clearPreferences(context, "user_info_shared_file");
        SharedUtil.clearPreferences(context, "app_settings");
        SharedUtil.clearPreferences(context, "msg_count_file");
        SharedUtil.clearPreferences(context, "MEDIA_INFO");
        SharedUtil.putDefaultBoolean(context, "IS_PLAYING", false);
        if (toRequest) {
            LogoutRequest request = new LogoutRequest(context, null);
            request.send();
        }
    }

    public void setAppUpdateListener(onAppUpdateListerner listerner) {
        appUpdateListener = listerner;
    }

    /**
     * Receives downloadApk's callbacks (start, progress 0 to 100, failure, and completion with the
     * APK path) plus onUpdateCancelled from the update dialog's cancel button.
     */
    public interface onAppUpdateListerner {
        void onDownloadStart();
        void onDownloadProgress(int progress);
        void onDownloadFailed();
        void onDownloadComplete(String path);
        void onUpdateCancelled();
    }

    /**
     * Only builds a horizontal, non-cancellable progress dialog and stores it in progressDialog
     * without showing it; a caller must call show() and update it, and because download callbacks
     * arrive on a worker thread, those updates have to be posted to the main thread.
     */
    public void showDownloadProgress() {
        progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMessage("正在下载...");
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * 重写dispatchTouchEvent的目的是，给所有的Activit添加一个   右滑退出Activity且，所有Activity都继承该基本Activity
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Matched by simple class name, MainActivity, RecordVideoActivity and PreviewPhotoActivity
        // skip the swipe-back gesture and get plain dispatch; any subclass sharing one of those
        // simple names in another package is skipped too.
        if (this.getClass().getSimpleName().equals(MainActivity.class.getSimpleName())
                || this.getClass().getSimpleName().equals(RecordVideoActivity.class.getSimpleName())
                || this.getClass().getSimpleName().equals(PreviewPhotoActivity.class.getSimpleName())) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
                int upX = (int) ev.getRawX();
                int upY = (int) ev.getRawY();
                // Fires when the finger went down within 10dp of the left edge and moved right
                // further than it moved vertically. Example with 10dp = 30px: down at (5,400), up
                // at (200,430) gives 195 > 30 and 5 < 30, so back is triggered and the UP is
                // consumed rather than delivered to views. Move events pass through untouched.
                if ((upX-downX) > Math.abs(upY-downY) && (downX < ScreenUtil.dpToPx(10.0F))) {
                    onBackPressed();
                    return true;
                }
                break;
            case MotionEvent.ACTION_DOWN:
                downX = (int) ev.getRawX();
                downY = (int) ev.getRawY();
                break;
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * 显示app更新dialog
     */
    public void showAppUpdateDialog(final PackageInfoModel model) {
        LogUtil.logError("LaunchActivity : ", "showAppUpdateDialog");
        // 更新内容
        String desc = model.desc.replace("#", "\n");
        AlertDialog alertDialog = new AlertDialog.Builder(context).setTitle("发现新版本，现在下载？").setMessage(desc).setCancelable(false).create();
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, AppUtil.getString(android.R.string.ok),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        downloadApk(model.url);
                    }
                });
        int currVer = Integer.parseInt("010121");
        // A non-numeric forceMinVer makes parseInt throw NumberFormatException before the dialog
        // is shown.
        int forceVer = Integer.parseInt(model.forceMinVer);
        // The cancel button is added only when the update is not forced: forceMinVer is -1 or
        // currVer is not below it, and force is not 1. Example: forceMinVer "10200" against
        // currVer 10121 is forced, so with setCancelable(false) the only choice is to download.
        if (!(forceVer != -1 && currVer < forceVer) && model.force != 1) {
            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, AppUtil.getString(android.R.string.cancel),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            if (appUpdateListener != null) {
                                appUpdateListener.onUpdateCancelled();
                            }
                        }
                    });
        }

        alertDialog.setCanceledOnTouchOutside(false);
        // Skips showing on a finishing activity, whose window could no longer host the dialog.
        if (!isFinishing()) {
            alertDialog.show();
        }
    }

    /**
     * Login success and cancellation both call finishIfStacked, so a screen with another beneath
     * it in the stack closes, while the first screen in the stack stays open.
     */
    protected void showLoginDialog() {
        LoginDialog dialog = new LoginDialog(context, new LoginDialog.LoginSuccessListener() {
            @Override
            public void onLoginSuccess() {
                finishIfStacked();
            }
        });
        dialog.setCancelLoginListener(new LoginDialog.onCancleLoginListener() {
            @Override
            public void onLoginCancelled() {
                finishIfStacked();
            }
        });
        if (!isFinishing()){
            dialog.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Paired with removeActivity in onDestroy; finishIfStacked relies on this list to know
        // what lies beneath.
        TTActivityStack.getInstance().addActivity(this);

        context = this;
        activity = this;

        // isEventBusEnabled is read again in onDestroy, so an override must return the same value
        // both times or registration and unregistration fall out of step.
        if (isEventBusEnabled()) {
            EventBusUtil.register(this);
        }
        ScreenUtil.initScreenInfo(this);
        LogUtil.logError("ACTIVITY_NAME", this.getClass().getSimpleName());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the shared progress indicator, such as the one requestCustomerService shows, in
        // case it is still up when the activity dies.
        DialogUtils.dismissProgress();

        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        if (logoutDialog != null && logoutDialog.isShowing()) {
            logoutDialog.dismiss();
        }
        if (isEventBusEnabled()) {
            EventBusUtil.unregister(this);
        }
        TTActivityStack.getInstance().removeActivity(this);
    }

    /**
     * Returns false by default; a subclass opts in by returning true and then receives events
     * through handleEvent and handleStickyEvent.
     */
    protected boolean isEventBusEnabled() {
		return false;
	}

    /**
     * Delivered on the main thread; null events are dropped before reaching handleEvent, so
     * overrides need not check for null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(Event event) {
		if (event != null) {
            handleEvent(event);
        }
	}

	/**
	 * Empty hook for subclasses that enabled EventBus.
	 */
	protected void handleEvent(Event event) {

	}

    /**
     * As a sticky subscriber it also receives, at registration time, the last sticky Event already
     * posted.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onStickyEventBusCome(Event event) {
        if (event != null) {
            handleStickyEvent(event);
        }
    }

    protected void handleStickyEvent(Event event) {

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Must stay paired with registerReceiver in onResume, since unregistering a receiver that
        // is not registered throws IllegalArgumentException.
        unregisterReceiver(loginOutReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.fentanix.app.action.ACTION_LOGIN_OUT");
        registerReceiver(loginOutReceiver, intentFilter);
        // The flag is false only after onStop found the whole app in the background, so the
        // pending orders are re-queried on the first resume after returning to the app, not on
        // ordinary navigation between its screens; it is set back to true first so that this
        // happens once per return.
        if (!shouldRefreshOrders) {
            shouldRefreshOrders = true;
            refreshPendingOrders();
        }
    }

    /**
     * Starts true; only onStop sets it to false, and only onResume sets it back to true.
     */
    private boolean shouldRefreshOrders = true;

    /**
     * For every id in every list of the cached CacheOrderModel, sends one query request. A success
     * or an error alike removes the id and saves the cache, so an id is dropped after its first
     * response and is not sent again on a later pass. With no cached model nothing is sent.
     */
    protected void refreshPendingOrders() {
        CacheOrderModel cacheOrder = TTApplication.getCacheOrder(context);
        if (cacheOrder != null) {
            // The loops themselves remove nothing; removal happens later in the callbacks, so
            // index iteration stays valid while the requests are queued. All callbacks share this
            // one cacheOrder object, and each save writes the whole current state.
            for (int i = 0; i < cacheOrder.aliTopUpIdList.size(); i++) {
                final Long orderId = cacheOrder.aliTopUpIdList.get(i);
                AliPayRechangeOrderRefreshRequest request = new AliPayRechangeOrderRefreshRequest(context, orderId, new TTResponseListener() {
                    @Override
                    public void onSuccess(JSONObject results) {
                        LogUtil.logError("AliPayRechangeOrderRefreshRequest", results.toString());
                        cacheOrder.aliTopUpIdList.remove(orderId);
                        TTApplication.saveCacheOrder(context, cacheOrder);
                    }

                    @Override
                    public void onErrorResponse(VolleyError e) {
                        e.printStackTrace();
                        cacheOrder.aliTopUpIdList.remove(orderId);
                        TTApplication.saveCacheOrder(context, cacheOrder);
                    }
                });
                request.send();
            }

            for (int i = 0; i < cacheOrder.wxTopUpIdList.size(); i++) {
                final Long orderId = cacheOrder.wxTopUpIdList.get(i);
                WxRechangeOrderRefreshRequest request = new WxRechangeOrderRefreshRequest(context, orderId, new TTResponseListener() {
                    @Override
                    public void onSuccess(JSONObject results) {
                        cacheOrder.wxTopUpIdList.remove(orderId);
                        TTApplication.saveCacheOrder(context, cacheOrder);
                    }

                    @Override
                    public void onErrorResponse(VolleyError e) {
                        e.printStackTrace();
                        cacheOrder.wxTopUpIdList.remove(orderId);
                        TTApplication.saveCacheOrder(context, cacheOrder);
                    }
                });
                request.send();
            }

            for (int i = 0; i < cacheOrder.aliDepositIdList.size(); i++) {
                final Long orderId = cacheOrder.aliDepositIdList.get(i);
                AliPayDepositQueryOrderRequest request = new AliPayDepositQueryOrderRequest(context, orderId, new TTResponseListener() {
                    @Override
                    public void onSuccess(JSONObject results) {
                        LogUtil.logError("AliPayQueryOrderRequest", results.toString());
                        cacheOrder.aliDepositIdList.remove(orderId);
                        TTApplication.saveCacheOrder(context, cacheOrder);
                    }

                    @Override
                    public void onErrorResponse(VolleyError e) {
                        e.printStackTrace();
                        cacheOrder.aliDepositIdList.remove(orderId);
                        TTApplication.saveCacheOrder(context, cacheOrder);
                    }
                });
                request.send();
            }

            for (int i = 0; i < cacheOrder.wxDepositIdList.size(); i++) {
                final Long orderId = cacheOrder.wxDepositIdList.get(i);
                DepositQueryOrderRequest request = new DepositQueryOrderRequest(context, orderId, new TTResponseListener() {
                    @Override
                    public void onSuccess(JSONObject results) {
                        cacheOrder.wxDepositIdList.remove(orderId);
                        TTApplication.saveCacheOrder(context, cacheOrder);
                    }

                    @Override
                    public void onErrorResponse(VolleyError e) {
                        e.printStackTrace();
                        cacheOrder.wxDepositIdList.remove(orderId);
                        TTApplication.saveCacheOrder(context, cacheOrder);
                    }
                });
                request.send();
            }

            for (int i = 0; i < cacheOrder.aliActIdList.size(); i++) {
                final Long orderId = cacheOrder.aliActIdList.get(i);
                // The id goes through String.valueOf before MessageFormat, because MessageFormat
                // would format a Long with grouping separators: 1234567 becomes "1234567" in the
                // path, not "1,234,567".
                TTRequest request = new TTRequest(TTApplication.appContext, MessageFormat.format("https://api.example/act/order/{0}/ali/verify", String.valueOf(orderId)),
                        1, null, new TTResponseListener() {
                    @Override
                    public void onSuccess(JSONObject results) {
                        LogUtil.logError("REFRESH_ALI_ACT_JOIN_ORDER", results.toString());
                        cacheOrder.aliActIdList.remove(orderId);
                        TTApplication.saveCacheOrder(context, cacheOrder);
                    }

                    @Override
                    public void onErrorResponse(VolleyError e) {
                        e.printStackTrace();
                        cacheOrder.aliActIdList.remove(orderId);
                        TTApplication.saveCacheOrder(context, cacheOrder);
                    }
                });
                request.send();
            }

            for (int i = 0; i < cacheOrder.wxActIdList.size(); i++) {
                final Long orderId = cacheOrder.wxActIdList.get(i);
                TTRequest request = new TTRequest(TTApplication.appContext, MessageFormat.format("https://api.example/act/order/{0}/wx/verify", String.valueOf(orderId)),
                        1, null, new TTResponseListener() {
                    @Override
                    public void onSuccess(JSONObject results) {
                        LogUtil.logError("REFRESH_WX_ACT_JOIN_ORDER", results.toString());
                        cacheOrder.wxActIdList.remove(orderId);
                        TTApplication.saveCacheOrder(context, cacheOrder);
                    }

                    @Override
                    public void onErrorResponse(VolleyError e) {
                        e.printStackTrace();
                        cacheOrder.wxActIdList.remove(orderId);
                        TTApplication.saveCacheOrder(context, cacheOrder);
                    }
                });
                request.send();
            }

            // aliCourseWebIdList and aliMallIdList use the same endpoint pattern, as do
            // wxCourseWebIdList and wxMallIdList with the refreshState one.
            for (int i = 0; i < cacheOrder.aliCourseWebIdList.size(); i++) {
                final Long orderId = cacheOrder.aliCourseWebIdList.get(i);
                TTRequest request = new TTRequest(TTApplication.appContext, MessageFormat.format("https://api.example/mall/ali/{0}/verify", String.valueOf(orderId)),
                        1, null, new TTResponseListener() {
                    @Override
                    public void onSuccess(JSONObject results) {
                        LogUtil.logError("MALL_ALI_REFRESHSTATE", results.toString());
                        cacheOrder.aliCourseWebIdList.remove(orderId);
                        TTApplication.saveCacheOrder(context, cacheOrder);
                    }

                    @Override
                    public void onErrorResponse(VolleyError e) {
                        e.printStackTrace();
                        cacheOrder.aliCourseWebIdList.remove(orderId);
                        TTApplication.saveCacheOrder(context, cacheOrder);
                    }
                });
                request.send();
            }

            for (int i = 0; i < cacheOrder.wxCourseWebIdList.size(); i++) {
                final Long orderId = cacheOrder.wxCourseWebIdList.get(i);
                TTRequest request = new TTRequest(TTApplication.appContext, MessageFormat.format("https://api.example/mall/wx/refreshState/{0}", String.valueOf(orderId)),
                        1, null, new TTResponseListener() {
                    @Override
                    public void onSuccess(JSONObject results) {
                        LogUtil.logError("REFRESH_WX_ACT_JOIN_ORDER", results.toString());
                        cacheOrder.wxCourseWebIdList.remove(orderId);
                        TTApplication.saveCacheOrder(context, cacheOrder);
                    }

                    @Override
                    public void onErrorResponse(VolleyError e) {
                        e.printStackTrace();
                        cacheOrder.wxCourseWebIdList.remove(orderId);
                        TTApplication.saveCacheOrder(context, cacheOrder);
                    }
                });
                request.send();
            }

            for (int i = 0; i < cacheOrder.aliMallIdList.size(); i++) {
                final Long orderId = cacheOrder.aliMallIdList.get(i);
                TTRequest request = new TTRequest(TTApplication.appContext, MessageFormat.format("https://api.example/mall/ali/{0}/verify", String.valueOf(orderId)),
                        1, null, new TTResponseListener() {
                    @Override
                    public void onSuccess(JSONObject results) {
                        LogUtil.logError("MALL_ALI_REFRESHSTATE", results.toString());
                        cacheOrder.aliMallIdList.remove(orderId);
                        TTApplication.saveCacheOrder(context, cacheOrder);
                    }

                    @Override
                    public void onErrorResponse(VolleyError e) {
                        e.printStackTrace();
                        cacheOrder.aliMallIdList.remove(orderId);
                        TTApplication.saveCacheOrder(context, cacheOrder);
                    }
                });
                request.send();
            }

            for (int i = 0; i < cacheOrder.wxMallIdList.size(); i++) {
                final Long orderId = cacheOrder.wxMallIdList.get(i);
                TTRequest request = new TTRequest(TTApplication.appContext, MessageFormat.format("https://api.example/mall/wx/refreshState/{0}", String.valueOf(orderId)),
                        1, null, new TTResponseListener() {
                    @Override
                    public void onSuccess(JSONObject results) {
                        LogUtil.logError("MALL_WX_REFRESHSTATE", results.toString());
                        cacheOrder.wxMallIdList.remove(orderId);
                        TTApplication.saveCacheOrder(context, cacheOrder);
                    }

                    @Override
                    public void onErrorResponse(VolleyError e) {
                        e.printStackTrace();
                        cacheOrder.wxMallIdList.remove(orderId);
                        TTApplication.saveCacheOrder(context, cacheOrder);
                    }
                });
                request.send();
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // isAppInForeground is checked after this activity stops; if another of the app's
        // activities is visible, the flag stays true and no refresh is set up.
        if (!AppUtil.isAppInForeground(context)) {
            shouldRefreshOrders = false;
        }
    }
}
