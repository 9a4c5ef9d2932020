/*
 * Copies an image's bytes from its Sketch data source into the app's image folder on a background
 * thread, then shows a toast about the outcome on the UI thread. doInBackground returns the saved
 * file, or null on any failure, and onPostExecute chooses the toast from that. The activity is
 * held only weakly, so once it is gone the save or the toast is skipped.
 */
package com.fentanix.app.v1.common.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import com.blankj.utilcode.util.FileIOUtils;
import com.fentanix.app.common.utils.FilePathUtil;
import com.fentanix.app.common.utils.ToastUtil;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Date;

import me.panpf.sketch.datasource.DataSource;

/**
 * Saves a displayed image, read from its Sketch data source, into the app's image folder and
 * tells the gallery about it.
 */
public class NewSaveImageAsyncTask extends AsyncTask<Void, Integer, File> {
    /**
     * Weak, so a pending task does not keep a finished activity in memory.
     */
    private final WeakReference<Activity> activityRef;
    private final DataSource dataSource;

    public NewSaveImageAsyncTask(Activity context, DataSource dataSource, String imageUri) {
        this.activityRef = new WeakReference<>(context);
        this.dataSource = dataSource;
    }

    @Override
    protected File doInBackground(Void... params) {
        Activity activity = activityRef.get();
        if (activity == null) {
            return null;
        }
        String storageDir = FilePathUtil.getImageDir(activity);
        if (storageDir == null) {
            return null;
        }
        // The name is the current time in milliseconds, so saves made in different milliseconds
        // get different files.
        File saveFile = new File(storageDir, new Date().getTime() + ".jpg");
        try {
            if (!FileIOUtils.writeFileFromIS(saveFile, dataSource.getInputStream())) {
                return null;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        // The media-scanner broadcast makes the gallery index the new file.
        activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                Uri.parse("file://" + saveFile.getAbsolutePath())));
        return saveFile;
    }

    @Override
    protected void onPostExecute(File saveFile) {
        super.onPostExecute(saveFile);
        Activity activity = activityRef.get();
        // Skips the toast once the activity is collected or finishing.
        if (activity != null && !activity.isFinishing()) {
            if (saveFile == null) {
                ToastUtil.showToastOnUiThread(activity, "保存图片失败，请重试");
            } else {
                ToastUtil.showToastOnUiThread(activity, "图片已保存至com.fentanix.app/image文件夹");
            }
        }
    }
}
