/*
 * Plays the video whose path arrives in the "data" intent extra, starting a CustomJZPlaer straight
 * in full screen with sensor-driven orientation. Tapping the player's full-screen control calls
 * onBackPressed, and onPause releases every playing video.
 */
package com.fentanix.app.v1.lottery.activity;

import android.content.pm.ActivityInfo;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.cjt2325.cameralibrary.util.LogUtil;
import com.fentanix.app.R;
import com.fentanix.app.common.base.TTBaseActivity;
import com.fentanix.app.v1.lottery.CustomJZPlaer;

/**
 * 拍品视频播放
 */
public class AuctionVideoActivity extends TTBaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_auction_video;
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initData() {
        String videoPath = getIntent().getStringExtra("data");

        // A static setting, so it must be set before the player starts, and it stays in force for
        // later players too.
        Jzvd.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_SENSOR;
        Jzvd.startFullscreenDirectly(context, CustomJZPlaer.class, videoPath, "");

        // Prefers the player that startFullscreenDirectly made current, so the listener is
        // attached to the player on screen.
        CustomJZPlaer jzPlaer = Jzvd.CURRENT_JZVD instanceof CustomJZPlaer
                ? (CustomJZPlaer) Jzvd.CURRENT_JZVD : new CustomJZPlaer(context);
        jzPlaer.setOnFullScreenClickListener(new CustomJZPlaer.onFullScreenClickListener() {
            @Override
            public void onFullScreenClick() {
                onBackPressed();
            }
        });


        // The served player (JiaoZi 7.7) has no user-action hook, so its auto-complete and full-screen events go unlogged.

    }
    @Override
    protected void onPause() {
        super.onPause();
        Jzvd.releaseAllVideos();
    }
}
