/*
 * Subclasses the standard player only to change video fitting: the shared texture view is sized to
 * a fixed 16:9 box based on ScreenUtil.getScreenWidth(), whatever size the video reports.
 */
package com.fentanix.app.common.widget;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;

import com.fentanix.app.common.utils.ScreenUtil;
import com.fentanix.app.thirdparts.videoplayer.JCMediaManager;
import com.fentanix.app.thirdparts.videoplayer.JCVideoPlayerStandard;

public class MyVideoPlayer extends JCVideoPlayerStandard {


    public MyVideoPlayer(Context context) {
        super(context);
    }

    public MyVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void fitVideoToScreen() {
        // Integer math rounds the height down, e.g. a width of 1080 gives 1080 * 9 / 16 = 607.
        JCMediaManager.textureView.setVideoSize(new Point(ScreenUtil.getScreenWidth(), ScreenUtil.getScreenWidth() * 9 / 16));
    }
}
