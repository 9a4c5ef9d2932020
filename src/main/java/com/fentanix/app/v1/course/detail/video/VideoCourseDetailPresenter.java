package com.fentanix.app.v1.course.detail.video;

import android.os.Handler;

import java.util.TimerTask;

/**
 * Holds the state that the download progress timer and handler share.
 */
public class VideoCourseDetailPresenter implements VideoCourseDetailContract.Presenter {

    VideoCourseDetailContract.View view;

    /**
     * The timer task filters the download query by this id.
     */
    long downloadId;

    /**
     * Cancelled once the download reports success.
     */
    TimerTask progressTimer;

    Handler handler;

}
