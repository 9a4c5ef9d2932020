package com.fentanix.app.thirdparts.videoplayer;

/**
 * The one player on screen that the media engine reports to.
 */
public class JCVideoPlayerManager {

    private static JCVideoPlayer currentVideoPlayer;

    public static JCVideoPlayer getCurrentVideoPlayer() {
        return currentVideoPlayer;
    }

    public static void setCurrentVideoPlayer(JCVideoPlayer player) {
        currentVideoPlayer = player;
    }
}
