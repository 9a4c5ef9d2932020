/*
 * Wraps a concrete player with audio-focus handling: play asks for focus and starts only when it
 * is granted, pause gives focus back, and the shared listener reacts when other audio takes focus.
 * The playOnAudioFocus flag links them, marking a pause caused by a short focus loss that should
 * resume on regain.
 */
package com.fentanix.app.v1.audio.service;

import android.content.Context;
import android.media.AudioManager;
import android.support.v4.media.MediaMetadataCompat;

/**
 * Base of the players used by {@link MusicService}: play and pause go through audio focus, so a call
 * or another app taking the sound pauses playback (or lowers the volume while it only ducks).
 */
public abstract class PlayerAdapter {

    private static final float VOLUME_DUCK = 0.2f;
    private static final float VOLUME_NORMAL = 1.0f;

    private final AudioManager audioManager;
    /**
     * True only between a transient focus loss that paused playback and the next GAIN or LOSS.
     */
    private boolean playOnAudioFocus = false;

    private final AudioManager.OnAudioFocusChangeListener focusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_GAIN:
                    // After a transient loss playback resumes; otherwise a player still playing
                    // only gets its volume back from a duck to 0.2.
                    if (playOnAudioFocus && !isPlaying()) {
                        play();
                    } else if (isPlaying()) {
                        setVolume(VOLUME_NORMAL);
                    }
                    playOnAudioFocus = false;
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    setVolume(VOLUME_DUCK);
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    if (isPlaying()) {
                        // The flag is set before pausing so that pause keeps the focus request,
                        // and the later GAIN can still arrive.
                        playOnAudioFocus = true;
                        pause();
                    }
                    break;
                case AudioManager.AUDIOFOCUS_LOSS:
                    // A permanent loss gives focus up and stops; no resume follows.
                    audioManager.abandonAudioFocus(this);
                    playOnAudioFocus = false;
                    stop();
                    break;
            }
        }
    };

    public PlayerAdapter(Context context) {
        audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    public abstract void setCurrentMedia(MediaMetadataCompat media);

    public abstract MediaMetadataCompat getCurrentMedia();

    public abstract boolean isPlaying();

    public final void play() {
        int result = audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        // A denied request skips playback with no report to the caller.
        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            playInternal();
        }
    }

    protected abstract void playInternal();

    public final void pause() {
        if (!playOnAudioFocus) {
            audioManager.abandonAudioFocus(focusListener);
        }
        pauseInternal();
    }

    protected abstract void pauseInternal();

    public abstract void stop();

    public abstract void seekTo(long position);

    public abstract void setVolume(float volume);
}
