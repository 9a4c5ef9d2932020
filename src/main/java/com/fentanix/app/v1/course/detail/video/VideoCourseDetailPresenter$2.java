package com.fentanix.app.v1.course.detail.video;

import android.app.DownloadManager;
import android.database.Cursor;
import android.os.Message;

import com.fentanix.app.common.utils.ToastUtil;
import com.fentanix.app.v1.course.purchased.PurchasedCourseModel;

import java.util.TimerTask;

/**
 * Polls the download query on the timer's thread and forwards progress through the presenter's
 * handler.
 */
class VideoCourseDetailPresenter$2 extends TimerTask {

    long courseId;
    PurchasedCourseModel course;
    DownloadManager downloadManager;
    DownloadManager.Query downloadQuery;
    VideoCourseDetailPresenter presenter;

    @Override
    public void run() {
        // The poll is skipped when the course object no longer has the id this task was made for.
        if (courseId != course.id) {
            return;
        }
        Cursor cursor = downloadManager.query(downloadQuery.setFilterById(presenter.downloadId));
        if (cursor != null && cursor.moveToFirst()) {
            if (cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL) {
                // Cancelling only stops future runs. This run still posts the final percentage
                // below.
                presenter.progressTimer.cancel();
                ToastUtil.showToastOnUiThread(presenter.view.getContext(), "下载完成");
            }
            long totalSize = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
            long size = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
            // progress in percent
            long progress = size * 100 / totalSize;

            Message message = Message.obtain();
            message.arg1 = (int) progress;
            presenter.handler.sendMessage(message);
        }
        // The cursor is closed whether or not it had a row.
        if (cursor != null) {
            cursor.close();
        }
    }
}
