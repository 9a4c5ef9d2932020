/*
 * Follows a DownloadManager download for the video course screen and pushes its percentage to the
 * view. progressTask builds a TimerTask that queries the download whose id is in downloadId on
 * each run. It cancels progressTimer once the status is successful or failed. It posts the percent
 * through handler, so setDownloadProgress runs on the handler's thread and not the timer's. The
 * task reads downloadId and progressTimer when it runs, so both need to be set by then.
 */
package com.fentanix.app.v1.course.detail.video;

import android.app.DownloadManager;
import android.database.Cursor;
import android.os.Handler;
import android.os.Message;

import com.fentanix.app.common.utils.ToastUtil;
import com.fentanix.app.v1.course.purchased.PurchasedCourseModel;

import java.util.TimerTask;

public class VideoCourseDetailPresenter implements VideoCourseDetailContract.Presenter {

    VideoCourseDetailContract.View view;

    long downloadId;

    TimerTask progressTimer;

    /**
     * A Handler built with no arguments uses the Looper of the thread that creates the presenter,
     * and msg.arg1 carries the percent.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            view.setDownloadProgress(msg.arg1);
        }
    };

    /**
     * Polls the download query on the timer's thread and forwards progress through the handler.
     */
    TimerTask progressTask(final long courseId, final PurchasedCourseModel course,
                           final DownloadManager downloadManager, final DownloadManager.Query downloadQuery) {
        return new TimerTask() {
            @Override
            public void run() {
                // Compares the captured courseId with course.id at run time; when they differ,
                // this run skips the query.
                if (courseId != course.id) {
                    return;
                }
                Cursor cursor = downloadManager.query(downloadQuery.setFilterById(downloadId));
                try {
                if (cursor != null && cursor.moveToFirst()) {
                    if (cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL) {
                        // cancel stops later runs only. This run still goes on to report the final
                        // progress below.
                        progressTimer.cancel();
                        ToastUtil.showToastOnUiThread(view.getContext(), "下载完成");
                    } else if (cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_FAILED) {
                        progressTimer.cancel();
                        ToastUtil.showToastOnUiThread(view.getContext(), "下载失败");
                    }
                    long totalSize = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                    long size = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                    // progress in percent
                    if (totalSize > 0) {
                        // The size check skips runs where the total is not yet known and avoids
                        // dividing by zero. Multiplying before dividing keeps the integer result
                        // from dropping to 0, so 3,500,000 of 10,000,000 bytes gives 35.
                        long progress = size * 100 / totalSize;

                        Message message = Message.obtain();
                        message.arg1 = (int) progress;
                        handler.sendMessage(message);
                    }
                }
                } finally {
                    // Closes the cursor even when reading a column throws.
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
        };
    }
}
