/*
 * Plays one video full screen from the "url" and "title" extras. initViews sets both player
 * orientations to landscape and puts a decrypt configuration with needCrypt off on the shared
 * JCMediaManager. It then sets up the player in full-screen mode with switching off and the back
 * and full-screen buttons hidden, and clicks start. onPause pauses the shared media player if it
 * is playing and shows the paused state, and onDestroy releases all players.
 */
package com.fentanix.app.v1.home.activity

import android.content.pm.ActivityInfo
import android.view.View
import com.fentanix.app.R
import com.fentanix.app.common.base.TTBaseActivity
import com.fentanix.app.thirdparts.videoplayer.JCMediaManager
import com.fentanix.app.thirdparts.videoplayer.JCVideoPlayer
import com.fentanix.app.v1.course.detail.video.VideoDecryptConfiguration
import kotlinx.android.synthetic.main.activity_video_full_screen.*

class VideoFullScreenActivity : TTBaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_video_full_screen

    override fun initViews() {

        val url = intent.getStringExtra("url")
        val title = intent.getStringExtra("title")

        val configuration = VideoDecryptConfiguration()
        configuration.context = context
        configuration.needCrypt = false
        // These orientation fields are static and shared by every player. Making
        // NORMAL_ORIENTATION landscape keeps this screen in landscape. HomeVideoDetailActivity
        // sets it back to portrait in its own initViews.
        JCVideoPlayer.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        JCVideoPlayer.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        JCMediaManager.getInstance().setDecryptConfiguration(configuration)
        videoPlayer.setUp(url, JCVideoPlayer.SCREEN_WINDOW_FULLSCREEN, title)
        videoPlayer.fullscreenSwitchEnabled = false

        videoPlayer.backButton.visibility = View.INVISIBLE
        videoPlayer.fullscreenButton.visibility = View.INVISIBLE
        videoPlayer.startButton.performClick()
    }

    override fun onDestroy() {
        super.onDestroy()
        JCVideoPlayer.releaseAllVideos()
    }

    override fun onPause() {
        super.onPause()
        if (videoPlayer != null) {
            try {
                // Calls on mediaPlayer can throw IllegalStateException when the player is not in a
                // usable state. The catch below only prints it.
                if (JCMediaManager.getInstance().mediaPlayer.isPlaying) {
                    JCMediaManager.getInstance().mediaPlayer.pause()
                    // 5: paused state
                    videoPlayer.setUiWitStateAndScreen(JCVideoPlayer.CURRENT_STATE_PAUSE)
                    videoPlayer.updateStartImage()
                }
            } catch (e: IllegalStateException) {
                e.printStackTrace()
            }
        }
    }
}
