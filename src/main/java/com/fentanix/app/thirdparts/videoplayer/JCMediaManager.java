/*
 * Lazily created singleton that owns one NEMediaPlayer and drives it from a background
 * HandlerThread. startPlayback queues a release (message 2) and then a rebuild (message 0). The
 * rebuild creates a fresh player, sets playUrl by reflection, attaches a Surface made from
 * savedSurfaceTexture, and prepares the player directly or after decryption setup. Player
 * callbacks are posted to handler and relayed to JCVideoPlayerManager's current player. The static
 * playUrl, isLooping, textureView and savedSurfaceTexture, plus the decrypt configuration, are
 * shared state that must be set before message 0 runs.
 */
package com.fentanix.app.thirdparts.videoplayer;

import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;

import com.fentanix.app.v1.course.detail.video.VideoDecryptConfiguration;
import com.netease.neliveplayer.NELivePlayer;
import com.netease.neliveplayer.NEMediaPlayer;

import java.lang.reflect.Method;
import java.util.Map;

/**
 * 渲染视频播放。
 * <br/>
 * 视频加载与初始化等
 */
public class JCMediaManager implements TextureView.SurfaceTextureListener, NELivePlayer.OnPreparedListener, NELivePlayer.OnCompletionListener, NELivePlayer.OnBufferingUpdateListener,
        NELivePlayer.OnSeekCompleteListener, NELivePlayer.OnErrorListener, NELivePlayer.OnInfoListener, NELivePlayer.OnVideoSizeChangedListener {

    public static String TAG = "JieCaoVideoPlayer";

    private static JCMediaManager instance;

    public NEMediaPlayer mediaPlayer = new NEMediaPlayer();
    public static JCResizeTextureView textureView;
    /**
     * Kept across texture views: the first available texture is stored and handed to later views,
     * so playback keeps drawing to the same surface.
     */
    public static SurfaceTexture savedSurfaceTexture;
    /**
     * Reset to 0 on each rebuild and filled by onVideoSizeChanged; getVideoSize returns null while
     * either is 0.
     */
    public int currentVideoWidth = 0;
    public int currentVideoHeight = 0;
    public static String playUrl;
    public static boolean isLooping;
    public static Map<String, String> mapHeadData;
    private VideoDecryptConfiguration configuration;
    private Surface playerSurface;

    /**
     * Runs after initDecryption: results 0 and 1 both continue with prepareAsync, and any other
     * result is only logged.
     */
    private NELivePlayer.Callback callback = new NELivePlayer.Callback() {
        @Override
        public void result(int i) {
            Log.i(TAG, " ret = " + i);
            switch (i){
                case 0:
                case 1:
                    if (mediaPlayer != null) {
                        mediaPlayer.prepareAsync(configuration.context);
                    }
                    break;
            }
        }
    };


    /**
     * mediaHandler runs player work on the new worker thread. handler binds to the looper of the
     * thread that first calls getInstance, so that thread must have one, such as the main thread.
     */
    private JCMediaManager() {
        handlerThread = new HandlerThread(TAG);
        handlerThread.start();
        mediaHandler = new MediaHandler(handlerThread.getLooper());
        handler = new Handler();
    }

    public void setDecryptConfiguration(VideoDecryptConfiguration configuration){
        this.configuration = configuration;
    }

    public static JCMediaManager getInstance() {
        if (instance == null) {
            instance = new JCMediaManager();
        }
        return instance;
    }

    public Point getVideoSize() {
        // Zero in either dimension means no size is known yet, e.g. right after message 0 resets
        // both.
        if (currentVideoWidth != 0 && currentVideoHeight != 0) {
            return new Point(currentVideoWidth, currentVideoHeight);
        }
        return null;
    }

    HandlerThread handlerThread;
    MediaHandler mediaHandler;
    Handler handler;

    public void startPlayback() {
        // The release is queued first, and the single worker thread handles messages in order, so
        // the old player is released before message 0 builds the new one.
        releasePlayer();
        Message message = new Message();
        message.what = 0;
        mediaHandler.sendMessage(message);
    }

    public void releasePlayer() {
        Message message = new Message();
        message.what = 2;
        mediaHandler.sendMessage(message);
    }

    /**
     * 在子线程中处理播放器的创建、准备（0）与释放（2）
     */
    public class MediaHandler extends Handler {
        public MediaHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    try {
                        // Clears the old video's size so getVideoSize returns null until the new
                        // video reports its size.
                        currentVideoWidth = 0;
                        currentVideoHeight = 0;
                        mediaPlayer.release();
                        mediaPlayer = null;
                        mediaPlayer = new NEMediaPlayer();
                        mediaPlayer.setBufferStrategy(3);
                        Class<?> clazz = NEMediaPlayer.class;
                        // Calls setDataSource(String) by reflection with the static playUrl. If
                        // lookup or invoke fails, the catch below stops setup before any listener
                        // or surface is attached.
                        Method method = clazz.getDeclaredMethod("setDataSource", String.class);
                        method.invoke(mediaPlayer, playUrl);

                        mediaPlayer.setLogLevel(0);
                        mediaPlayer.setHardwareDecoder(false);
                        mediaPlayer.setPlaybackTimeout(30000L);
                        mediaPlayer.setLooping(isLooping);
                        // Every listener is this instance, so each player event goes through the
                        // forwarding methods below.
                        mediaPlayer.setOnPreparedListener(JCMediaManager.this);
                        mediaPlayer.setOnCompletionListener(JCMediaManager.this);
                        mediaPlayer.setOnBufferingUpdateListener(JCMediaManager.this);
                        mediaPlayer.setScreenOnWhilePlaying(true);
                        mediaPlayer.setOnSeekCompleteListener(JCMediaManager.this);
                        mediaPlayer.setOnErrorListener(JCMediaManager.this);
                        mediaPlayer.setOnInfoListener(JCMediaManager.this);
                        mediaPlayer.setOnVideoSizeChangedListener(JCMediaManager.this);
                        // Releases the previous Surface before wrapping savedSurfaceTexture in a
                        // new one. onSurfaceTextureAvailable stores that texture before the first
                        // startPlayback.
                        if (playerSurface != null) {
                            playerSurface.release();
                        }
                        playerSurface = new Surface(savedSurfaceTexture);
                        mediaPlayer.setSurface(playerSurface);
                        // configuration must be set by then. If it is null, the exception is
                        // caught and the player is never prepared.
                        if (configuration.needCrypt) {
                            // For encrypted media, preparation waits for the callback field's
                            // result instead of starting here.
                            prepareDecrypted();
                        } else {
                            mediaPlayer.prepareAsync(configuration.context);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    mediaPlayer.release();
                    break;
            }
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        Log.i(TAG, "onSurfaceTextureAvailable [" + hashCode() + "] ");
        // The first texture is stored and starts playback. Any later one is replaced on the static
        // textureView by the stored texture, so the running video keeps its surface.
        if (savedSurfaceTexture == null) {
            savedSurfaceTexture = surface;
            startPlayback();
        } else {
            textureView.setSurfaceTexture(savedSurfaceTexture);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        Log.i(TAG, "onSurfaceTextureSizeChanged [" + hashCode() + "] ");
    }

    private void prepareDecrypted(){
        if (configuration != null){
            mediaPlayer.initDecryption(configuration.context, configuration.transferToken,
                configuration.accid, configuration.token, configuration.appKey, callback);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returns false while a texture is stored, so the view does not release the texture the
        // player is still drawing to.
        return savedSurfaceTexture == null;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    @Override
    public void onPrepared(final NELivePlayer nelp) {
        // Playback starts as soon as preparation ends, before the UI hears of it.
        mediaPlayer.start();
        // Each forwarder posts to handler so the video player is touched only on that thread. The
        // current player is looked up when the runnable runs, and the event is dropped if there is
        // none.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (JCVideoPlayerManager.getCurrentVideoPlayer() != null) {
                    JCVideoPlayerManager.getCurrentVideoPlayer().onPrepared();
                }
            }
        });
    }


    @Override
    public void onCompletion(final NELivePlayer nelp) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (JCVideoPlayerManager.getCurrentVideoPlayer() != null) {
                    JCVideoPlayerManager.getCurrentVideoPlayer().onAutoCompletion();
                }
            }
        });
    }


    @Override
    public void onBufferingUpdate(final NELivePlayer nelp, final int percent) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (JCVideoPlayerManager.getCurrentVideoPlayer() != null) {
                    JCVideoPlayerManager.getCurrentVideoPlayer().setBufferProgress(percent);
                }
            }
        });
    }

    @Override
    public void onSeekComplete(final NELivePlayer nelp) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (JCVideoPlayerManager.getCurrentVideoPlayer() != null) {
                    JCVideoPlayerManager.getCurrentVideoPlayer().onSeekComplete();
                }
            }
        });
    }

    @Override
    public boolean onError(final NELivePlayer nelp, final int what, final int extra) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (JCVideoPlayerManager.getCurrentVideoPlayer() != null) {
                    JCVideoPlayerManager.getCurrentVideoPlayer().onError(what, extra);
                }
            }
        });
        return true;
    }

    @Override
    public boolean onInfo(final NELivePlayer nelp, final int what, final int extra) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (JCVideoPlayerManager.getCurrentVideoPlayer() != null) {
                    JCVideoPlayerManager.getCurrentVideoPlayer().onInfo(what, extra);
                }
            }
        });
        return false;
    }

    @Override
    public void onVideoSizeChanged(final NELivePlayer nelp, final int width, final int height, final int sarNum, final int sarDen) {
        // Stored before posting, so getVideoSize can report them when the current player's
        // fitVideoToScreen runs on handler's thread.
        currentVideoWidth = width;
        currentVideoHeight = height;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (JCVideoPlayerManager.getCurrentVideoPlayer() != null) {
                    JCVideoPlayerManager.getCurrentVideoPlayer().fitVideoToScreen();
                }
            }
        });
    }
}
