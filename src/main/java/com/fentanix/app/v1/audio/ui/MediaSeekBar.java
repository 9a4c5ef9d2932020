/*
 * Mirrors the playback position of a MediaControllerCompat session and sends the user's drags back
 * as seeks. setMediaController registers a ControllerCallback. A metadata change sets the maximum
 * to the track duration. Each playback state update sets the position and, while playing, starts a
 * linear ValueAnimator that carries progress to the end over the remaining time. While the user
 * drags, the tracking flag makes that animator cancel itself, and releasing the thumb seeks to the
 * dragged position; release stops the animator and unregisters the callback.
 */
package com.fentanix.app.v1.audio.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.fentanix.app.common.utils.LogUtil;

/**
 * SeekBar 播放进度条
 */
public class MediaSeekBar extends AppCompatSeekBar {
    private MediaControllerCompat mediaController;
    private ValueAnimator progressAnimator;
    private ControllerCallback controllerCallback;
    /**
     * True between touch start and touch stop; the animator update reads it so the animation stops
     * overriding the user's drag.
     */
    private boolean tracking = false;
    private onSeekBarProgressChanged progressListener;
    private SeekBar.OnSeekBarChangeListener internalSeekListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (progressListener != null) {
                progressListener.onProgressChanged(seekBar, progress, fromUser);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            tracking = true;
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (mediaController == null) {
                tracking = false;
                return;
            }
            // 将拖动后的进度同步给媒体控制器
            mediaController.getTransportControls().seekTo(getProgress());
            tracking = false;
        }
    };

    public MediaSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // super is needed because this class's own setOnSeekBarChangeListener always throws;
        // outside code listens through setOnCustomSeekBarChangeListener, which gets only progress
        // changes.
        super.setOnSeekBarChangeListener(internalSeekListener);
    }

    public void release() {
        if (progressAnimator != null) {
            progressAnimator.cancel();
            progressAnimator = null;
        }
        if (mediaController != null) {
            mediaController.unregisterCallback(controllerCallback);
            controllerCallback = null;
            mediaController = null;
        }
    }

    public void setMediaController(MediaControllerCompat mediaController) {
        // The old controller's callback is removed before a new one is made, so a bar moved to
        // another controller does not get updates from both.
        if (this.mediaController != null) {
            this.mediaController.unregisterCallback(controllerCallback);
            controllerCallback = null;
        }
        if (mediaController != null) {
            controllerCallback = new ControllerCallback();
            mediaController.registerCallback(controllerCallback);
        }
        this.mediaController = mediaController;
    }

    private class ControllerCallback
            extends MediaControllerCompat.Callback
            implements ValueAnimator.AnimatorUpdateListener {

        @Override
        public void onMetadataChanged(MediaMetadataCompat metadata) {
            super.onMetadataChanged(metadata);
            int duration = (metadata != null)
                    ? (int) metadata.getLong(MediaMetadataCompat.METADATA_KEY_DURATION)
                    : 0;
            setProgress(0);
            // Progress is reset before the new maximum is set, then the current playback state is
            // replayed so a playing track restarts its animation against the new duration; missing
            // metadata gives a maximum of 0.
            setMax(duration);
            onPlaybackStateChanged(mediaController.getPlaybackState());
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animator) {
            if (tracking) {
                // The first update after the user touches the bar cancels the animation for good;
                // only the next playback state update starts a new one.
                animator.cancel();
            } else {
                final int animatedIntValue = (int) animator.getAnimatedValue();
                setProgress(animatedIntValue);
            }
        }

        @Override
        public void onPlaybackStateChanged(PlaybackStateCompat state) {
            super.onPlaybackStateChanged(state);
            if (progressAnimator != null) {
                progressAnimator.cancel();
                progressAnimator = null;
            }

            if (state != null && state.getState() == PlaybackStateCompat.STATE_STOPPED) {
                setProgress(0);
                return;
            }

            int currentPosition = 0;
            if (state != null) {
                currentPosition = (int) state.getPosition();
            }
            setProgress(currentPosition);

            if (state != null && state.getState() == PlaybackStateCompat.STATE_PLAYING) {
                // 根据剩余进度和播放速度推算动画时长
                int timeToEnd = (int) ((getMax() - currentPosition) / state.getPlaybackSpeed());
                if (timeToEnd < 0) {
                    LogUtil.logError("进度条计算有误---", "getMax()=" + getMax() + "---progress=" + currentPosition);
                } else {
                    progressAnimator = ValueAnimator.ofInt(currentPosition, getMax())
                            .setDuration(timeToEnd);
                    progressAnimator.setInterpolator(new LinearInterpolator());
                    progressAnimator.addUpdateListener(this);
                    progressAnimator.start();
                }
            }
        }

        @Override
        public void onSessionDestroyed() {
            super.onSessionDestroyed();
        }
    }

    @Override
    public final void setOnSeekBarChangeListener(OnSeekBarChangeListener l) {
        throw new UnsupportedOperationException("Cannot add listeners to a MediaSeekBar");
    }

    public void setOnCustomSeekBarChangeListener(onSeekBarProgressChanged progressChanged) {
        this.progressListener = progressChanged;
    }

    public interface onSeekBarProgressChanged {
        void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser);
    }
}
