// Stand-in for the NetEase live player SDK's NELivePlayer (the old com.netease.neliveplayer API): the player
// interface and its listeners.
package com.netease.neliveplayer;

public interface NELivePlayer {
    interface OnPreparedListener {
        void onPrepared(NELivePlayer player);
    }

    interface OnCompletionListener {
        void onCompletion(NELivePlayer player);
    }

    interface OnBufferingUpdateListener {
        void onBufferingUpdate(NELivePlayer player, int percent);
    }

    interface OnSeekCompleteListener {
        void onSeekComplete(NELivePlayer player);
    }

    interface OnErrorListener {
        boolean onError(NELivePlayer player, int what, int extra);
    }

    interface OnInfoListener {
        boolean onInfo(NELivePlayer player, int what, int extra);
    }

    interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(NELivePlayer player, int width, int height, int sarNum, int sarDen);
    }

    /** The result of initDecryption: 0 or 1 when the source can be decrypted, another code when not. */
    interface Callback {
        void result(int code);
    }

    boolean isPlaying();

    void start();

    void pause();

    void release();
}
