// Stand-in for the NetEase live player SDK's NEMediaPlayer. There is no decoder here: the player keeps its settings
// and listeners, and preparing a source ends in onError (what -10001) on the main thread, so the screen shows its
// error state; decryption keys cannot be had either (initDecryption answers -1). Nothing is played or fetched.
package com.netease.neliveplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

public class NEMediaPlayer implements NELivePlayer {
    public static final int NELP_EN_UNKNOWN_ERROR = -10001;
    private static final int DECRYPTION_UNAVAILABLE = -1;

    private final Handler main = new Handler(Looper.getMainLooper());
    private String dataSource;
    private boolean released;
    private boolean looping;
    private int bufferStrategy;
    private int logLevel;
    private boolean hardwareDecoder;
    private long playbackTimeout;
    private boolean screenOnWhilePlaying;
    private Surface surface;
    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private OnBufferingUpdateListener onBufferingUpdateListener;
    private OnSeekCompleteListener onSeekCompleteListener;
    private OnErrorListener onErrorListener;
    private OnInfoListener onInfoListener;
    private OnVideoSizeChangedListener onVideoSizeChangedListener;

    public void setDataSource(String path) {
        dataSource = path;
    }

    public void setBufferStrategy(int bufferStrategy) {
        this.bufferStrategy = bufferStrategy;
    }

    public void setLogLevel(int logLevel) {
        this.logLevel = logLevel;
    }

    public void setHardwareDecoder(boolean enabled) {
        hardwareDecoder = enabled;
    }

    public void setPlaybackTimeout(long timeoutMs) {
        playbackTimeout = timeoutMs;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public void setScreenOnWhilePlaying(boolean screenOn) {
        screenOnWhilePlaying = screenOn;
    }

    public void setSurface(Surface surface) {
        this.surface = surface;
    }

    public void setOnPreparedListener(OnPreparedListener l) {
        onPreparedListener = l;
    }

    public void setOnCompletionListener(OnCompletionListener l) {
        onCompletionListener = l;
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener l) {
        onBufferingUpdateListener = l;
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener l) {
        onSeekCompleteListener = l;
    }

    public void setOnErrorListener(OnErrorListener l) {
        onErrorListener = l;
    }

    public void setOnInfoListener(OnInfoListener l) {
        onInfoListener = l;
    }

    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener l) {
        onVideoSizeChangedListener = l;
    }

    /** Sets up decryption of an encrypted source; the keys' service cannot be reached here. */
    public void initDecryption(Context context, String transferToken, String accid, String token, String appKey,
                               final NELivePlayer.Callback callback) {
        if (callback != null) main.post(() -> callback.result(DECRYPTION_UNAVAILABLE));
    }

    public void prepareAsync(Context context) {
        if (released) throw new IllegalStateException("prepareAsync after release");
        if (dataSource == null) throw new IllegalStateException("prepareAsync without a data source");
        // Unlike a real player, which prepares the source and then calls onPrepared, this stub
        // always posts onError with -10001 and extra 0 to the main thread, dropped if release()
        // came first.
        main.post(() -> {
            if (!released && onErrorListener != null) onErrorListener.onError(this, NELP_EN_UNKNOWN_ERROR, 0);
        });
    }

    @Override
    public boolean isPlaying() {
        // Always false in this stub, since nothing plays; a real player reports its playback
        // state.
        return false;
    }

    /**
     * Empty in this stub; a real player starts or resumes playback here.
     */
    @Override
    public void start() {
    }

    /**
     * Empty in this stub; a real player pauses playback here.
     */
    @Override
    public void pause() {
    }

    @Override
    public void release() {
        released = true;
        surface = null;
    }
}
