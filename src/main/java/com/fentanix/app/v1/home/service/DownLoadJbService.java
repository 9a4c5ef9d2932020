/*
 * Runs ad image downloading as queued background work. startDownload enqueues the caller's intent,
 * and onHandleWork sets up FileDownloader and passes the list stored under "extra_admodels" to
 * DownAdimgUtils.
 */
package com.fentanix.app.v1.home.service;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import com.fentanix.app.TTApplication;
import com.fentanix.app.common.utils.LogUtil;
import com.liulishuo.filedownloader.FileDownloader;

import java.util.List;

public class DownLoadJbService extends JobIntentService {

    public static void startDownload(Context context, Intent payload) {
        // JobIntentService expects one fixed job id per service class; 1000 keeps this work apart
        // from the theme service's 1001.
        enqueueWork(context, DownLoadJbService.class, 1000, payload);
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        LogUtil.logDebug("DownLoadJbService", "DownLoadJbService");
        //初始化downloader
        FileDownloader.setup(TTApplication.appContext);
        // The extra is read as a raw List with no element type check, so senders must put a
        // Serializable list under exactly this key.
        DownAdimgUtils.INSTANCE.downloadAdImages((List) intent.getSerializableExtra("extra_admodels"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.logDebug("DownLoadJbService", "onDestroy");
    }
}
