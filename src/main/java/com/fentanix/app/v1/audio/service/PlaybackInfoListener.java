package com.fentanix.app.v1.audio.service;

import android.support.v4.media.session.PlaybackStateCompat;

/**
 * Lets a {@link PlayerAdapter} report its state changes and the end of a track to the service.
 */
public abstract class PlaybackInfoListener {

    public abstract void onPlaybackStateChange(PlaybackStateCompat state);

    public void onPlaybackCompleted() {
    }
}
