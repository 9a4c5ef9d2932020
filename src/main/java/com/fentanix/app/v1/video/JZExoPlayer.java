/*
 * Plays a Jzvd player's video through ExoPlayer. prepare() drops any old player, builds one for
 * the data source's current URL, registers this object as its listener and attaches SAVED_SURFACE
 * when one is held. ExoPlayer's callbacks then come back to jzvd as prepared, completion, error
 * and size events. The first SurfaceTexture to become available is kept in SAVED_SURFACE and
 * starts prepare(); later ones are swapped for it. Control calls do nothing, and queries return 0
 * or false, while no player exists.
 */
package com.fentanix.app.v1.video;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import androidx.annotation.NonNull;

import cn.jzvd.JZMediaInterface;
import cn.jzvd.Jzvd;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.video.VideoSize;

/**
 * The players' media engine: ExoPlayer behind JiaoZi's media interface, on the main thread.
 */
public class JZExoPlayer extends JZMediaInterface implements Player.Listener {
    private ExoPlayer player;
    /**
     * Makes onPrepared fire once per prepare(), since STATE_READY comes again after each rebuffer
     * or seek.
     */
    private boolean prepared;
    private Surface surface;

    public JZExoPlayer(Jzvd jzvd) {
        super(jzvd);
    }

    @Override
    public void prepare() {
        // Without this a second prepare() would leave the old player running and still calling
        // back here.
        release();
        handler = new Handler(Looper.getMainLooper());
        player = new ExoPlayer.Builder(jzvd.getContext()).build();
        player.addListener(this);
        player.setMediaItem(MediaItem.fromUri(String.valueOf(jzvd.jzDataSource.getCurrentUrl())));
        // With REPEAT_MODE_ONE the item never reaches STATE_ENDED, so a looping video never
        // reports completion.
        player.setRepeatMode(jzvd.jzDataSource.looping ? Player.REPEAT_MODE_ONE : Player.REPEAT_MODE_OFF);
        // With no saved texture the player starts without a surface; onSurfaceTextureAvailable
        // later saves one and calls prepare() again.
        if (SAVED_SURFACE != null) {
            surface = new Surface(SAVED_SURFACE);
            player.setVideoSurface(surface);
        }
        prepared = false;
        player.prepare();
    }

    @Override
    public void start() {
        if (player != null) {
            player.play();
        }
    }

    @Override
    public void pause() {
        if (player != null) {
            player.pause();
        }
    }

    @Override
    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    @Override
    public void seekTo(long time) {
        if (player != null) {
            player.seekTo(time);
        }
    }

    @Override
    public void release() {
        if (player != null) {
            player.removeListener(this);
            player.release();
            player = null;
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
    }

    @Override
    public long getCurrentPosition() {
        return player == null ? 0 : player.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return player == null ? 0 : player.getDuration();
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        if (player != null) {
            // ExoPlayer has one volume, so the two channels are averaged: 1.0 and 0.0 give 0.5.
            player.setVolume((leftVolume + rightVolume) / 2);
        }
    }

    @Override
    public void setSpeed(float speed) {
        if (player != null) {
            // Changes the speed only; this constructor keeps the pitch at 1.
            player.setPlaybackParameters(new PlaybackParameters(speed));
        }
    }

    @Override
    public void setSurface(Surface surface) {
        if (player != null) {
            player.setVideoSurface(surface);
        }
    }

    @Override
    public void onPlaybackStateChanged(int state) {
        if (state == Player.STATE_READY && !prepared) {
            prepared = true;
            jzvd.onPrepared();
        } else if (state == Player.STATE_ENDED) {
            jzvd.onCompletion();
        }
    }

    @Override
    public void onPlayerError(@NonNull PlaybackException error) {
        // ExoPlayer's error code goes to jzvd as the second value.
        jzvd.onError(1000, error.errorCode);
    }

    @Override
    public void onVideoSizeChanged(@NonNull VideoSize videoSize) {
        jzvd.onVideoSizeChanged(videoSize.width, videoSize.height);
    }

    @Override
    public void onSurfaceTextureAvailable(@NonNull SurfaceTexture surface, int width, int height) {
        if (SAVED_SURFACE == null) {
            SAVED_SURFACE = surface;
            prepare();
        } else {
            // The view is given the saved texture back, so it keeps showing the surface the player
            // already draws into.
            jzvd.textureView.setSurfaceTexture(SAVED_SURFACE);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture surface) {
        // Returning false tells the TextureView not to release the texture, which SAVED_SURFACE
        // still holds.
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(@NonNull SurfaceTexture surface) {
    }
}
