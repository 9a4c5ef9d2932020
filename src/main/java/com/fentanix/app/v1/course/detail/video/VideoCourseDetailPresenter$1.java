package com.fentanix.app.v1.course.detail.video;

import android.os.Handler;
import android.os.Message;

/**
 * Delivers the progress percent in arg1 to the view on the thread of this handler's looper, not on
 * the timer thread.
 */
class VideoCourseDetailPresenter$1 extends Handler {

    VideoCourseDetailPresenter presenter;

    @Override
    public void handleMessage(Message msg) {
        presenter.view.setDownloadProgress(msg.arg1);
    }
}
