/*
 * Copies an image file to the app's image directory on a background thread, asks the media scanner
 * to index the copy, then reports success or failure with a toast on the main thread. The activity
 * is held weakly, so if it has been collected the task returns null and shows no toast.
 */
package com.fentanix.app.v1.common.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import com.blankj.utilcode.util.FileUtils;
import com.fentanix.app.common.utils.FilePathUtil;
import com.fentanix.app.common.utils.ToastUtil;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Date;

public class SaveImageAsyncTask extends AsyncTask<File, Integer, File> {
    private final WeakReference<Activity> activityRef;
    private File imageFile;

    public SaveImageAsyncTask(Activity context, File imageFile, String imageName) {
        this.activityRef = new WeakReference<>(context);
        this.imageFile = imageFile;
    }

    @Override
    protected File doInBackground(File... params) {
        Activity activity = this.activityRef.get();
        if (activity != null) {
            String storageDir = FilePathUtil.getImageDir(activity);
            if (storageDir == null) {
                return null;
            }

            //再将该文件拷贝到存储目录
            String fileName = new Date().getTime() + ".jpg";
            File saveFile = new File(storageDir, fileName);
            if (FileUtils.copy(imageFile, saveFile)) {
                // The scan broadcast carries the copy's file URI so the new image becomes visible
                // to media queries.
                activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                        Uri.parse("file://" + saveFile.getAbsolutePath())));

                return saveFile;
            } else {
                return null;
            }

        }

        return null;
    }

    @Override
    protected void onPostExecute(File saveFile) {
        super.onPostExecute(saveFile);

        Activity activity = activityRef.get();
        // A finishing activity gets no toast; otherwise a null result means the directory was
        // unavailable or the copy failed.
        if (activity != null && !activity.isFinishing()) {
            if (saveFile == null) {
                ToastUtil.showToastOnUiThread(activity, "保存图片失败，请重试");
            } else {
                ToastUtil.showToastOnUiThread(activity, "图片已保存至com.fentanix.app/image文件夹");
            }
        }
    }
}
