/*
 * Plays a single video opened through start(), which packs the video address, title and cover into
 * intent extras. initViews reads them back and sets up the JzvdStd view with JZExoPlayer. It loads
 * the cover with Glide when one is given and starts playback by clicking the player's start
 * button. Back presses go to Jzvd first, and pausing the activity releases all videos.
 */
package com.fentanix.app.v1.home.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import butterknife.BindView;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.fentanix.app.R;
import com.fentanix.app.common.base.TTBaseActivity;
import com.fentanix.app.v1.common.util.GlideUtils;
import com.fentanix.app.v1.video.JZExoPlayer;

public class VideoDirectPlayActivity extends TTBaseActivity {
    @BindView(R.id.direct_video)
    JzvdStd video;

    public static void start(Context context, String url, String title, String coverUrl) {
        Intent intent = new Intent(context, VideoDirectPlayActivity.class);
        intent.putExtra("extra_url", url);
        intent.putExtra("extra_title", title);
        intent.putExtra("extra_cover", coverUrl);
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        String url = getIntent().getStringExtra("extra_url");
        String title = getIntent().getStringExtra("extra_title");
        String cover = getIntent().getStringExtra("extra_cover");
        // A null or empty title becomes "" before it is passed to setUp.
        if (TextUtils.isEmpty(title))
            title = "";
        video.setUp(url, title, Jzvd.SCREEN_NORMAL, JZExoPlayer.class);
        if (!TextUtils.isEmpty(cover)) {
            RequestManager requestManager = Glide.with(this);
            // The default options apply to requests made through this RequestManager, so the cover
            // load below uses them.
            requestManager.applyDefaultRequestOptions(GlideUtils.goodsCoverOptions());
            requestManager.load(cover).into(video.posterImageView);
        }
        // Simulates a tap on the start button so playback begins without user action.
        video.startButton.performClick();
    }

    @Override
    public void onBackPressed() {
        // When Jzvd.backPress() returns true, the back press is consumed and the activity stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing on each pause means no video keeps playing once the activity is paused.
        Jzvd.releaseAllVideos();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_direct_play;
    }
}
