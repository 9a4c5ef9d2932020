/*
 * Drives an android MediaPlayer for the playback service and reports each change to the listener
 * as a PlaybackStateCompat. setCurrentMedia loads the track's media URI. A new or force-reloaded
 * URI releases the old player, creates a fresh one and prepares it asynchronously, and onPrepared
 * then starts playback; the same URI only re-reports playing or paused. playInternal,
 * pauseInternal, seekTo and stop all end in setNewState, which records the state and reports the
 * actions allowed in it and the position.
 */
package com.fentanix.app.v1.audio.service.players;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import com.fentanix.app.v1.audio.service.PlaybackInfoListener;
import com.fentanix.app.v1.audio.service.PlayerAdapter;

public final class MediaPlayerAdapter extends PlayerAdapter {

    private final Context appContext;
    private MediaPlayer mediaPlayer;

    private Uri currentUri;
    private MediaMetadataCompat currentMetadata;
    /**
     * Last state passed to setNewState; it starts at 0, which getAvailableActions handles in its
     * default branch.
     */
    private int state;
    /**
     * True only between onPrepared or completion and release; playInternal does nothing while it
     * is false.
     */
    private boolean prepared;
    /**
     * Set by a STOPPED report, so the next loadUri rebuilds the player even for the same URI,
     * since stop has released it.
     */
    private boolean forceReload;

    // Seek position requested while not playing; reported until playback starts.
    private int pendingSeekPosition = -1;

    private PlaybackInfoListener listener;

    public MediaPlayerAdapter(Context context, PlaybackInfoListener listener) {
        super(context);
        appContext = context.getApplicationContext();
        this.listener = listener;
    }

    private long getAvailableActions() {
        // The four base actions are always offered; while playing, for example, STOP, PAUSE and
        // SEEK_TO are added but PLAY is not.
        long actions = PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID |
                PlaybackStateCompat.ACTION_PLAY_FROM_SEARCH |
                PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS |
                PlaybackStateCompat.ACTION_SKIP_TO_NEXT;
        switch (state) {
            case PlaybackStateCompat.STATE_STOPPED:
                actions |= PlaybackStateCompat.ACTION_PLAY |
                        PlaybackStateCompat.ACTION_PAUSE;
                break;
            case PlaybackStateCompat.STATE_PLAYING:
                actions |= PlaybackStateCompat.ACTION_STOP
                        | PlaybackStateCompat.ACTION_PAUSE
                        | PlaybackStateCompat.ACTION_SEEK_TO;
                break;
            case PlaybackStateCompat.STATE_PAUSED:
                actions |= PlaybackStateCompat.ACTION_PLAY
                        | PlaybackStateCompat.ACTION_STOP;
                break;
            default:
                actions |= PlaybackStateCompat.ACTION_PLAY
                        | PlaybackStateCompat.ACTION_PLAY_PAUSE
                        | PlaybackStateCompat.ACTION_STOP
                        | PlaybackStateCompat.ACTION_PAUSE;
        }
        return actions;
    }

    private void initMediaPlayer() {
        // Reset because a new player must finish preparing before start is allowed.
        prepared = false;

        // Listeners are attached only to a newly created player; releaseMediaPlayer nulls the
        // field, so each reload gets a fresh player with fresh listeners.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    prepared = true;
                    // Starts playback as soon as async preparation finishes.
                    playInternal();
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // At the end of a track the player stays prepared and reports PAUSED before
                    // notifying the listener.
                    prepared = true;
                    setNewState(PlaybackStateCompat.STATE_PAUSED);
                    listener.onPlaybackCompleted();
                }
            });
        }
    }

    private void loadUri(Uri uri) {
        // The uri must be non-null; reloading the same URI while paused only reports PAUSED and
        // leaves the player untouched.
        boolean mediaChanged = !uri.equals(currentUri);
        if (forceReload) {
            mediaChanged = true;
            forceReload = false;
        }
        if (mediaChanged) {
            // The old player is released before currentUri and the new player are set up.
            releaseMediaPlayer();
            currentUri = uri;
            initMediaPlayer();
            try {
                mediaPlayer.setDataSource(appContext, uri);
            } catch (Exception e) {
                // Open and prepare failures are rethrown unchecked, with the URI in the message.
                throw new RuntimeException("Failed to open file: " + currentUri, e);
            }

            try {
                mediaPlayer.prepareAsync();
            } catch (Exception e) {
                throw new RuntimeException("Failed to open file: " + currentUri, e);
            }

            // Playback actually starts from onPrepared, because playInternal needs prepared to be
            // true.
            play();
        } else {
            if (!isPlaying()) {
                setNewState(PlaybackStateCompat.STATE_PAUSED);
            } else {
                setNewState(PlaybackStateCompat.STATE_PLAYING);
            }
        }
    }

    private void releaseMediaPlayer() {
        // prepared is cleared with the player, because a released player cannot be started.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
            prepared = false;
        }
    }

    private void setNewState(@PlaybackStateCompat.State int newPlayerState) {
        this.state = newPlayerState;

        // A stopped player reloads its source on the next load.
        if (this.state == PlaybackStateCompat.STATE_STOPPED) {
            forceReload = true;
        }

        // Report the pending seek position instead of the player's position until playback starts.
        final long reportPosition;
        // A seek to 30000 ms while paused makes every report say 30000; the first PLAYING report
        // still says 30000 and then clears it, so later reports read the live position.
        if (pendingSeekPosition >= 0) {
            reportPosition = pendingSeekPosition;
            if (state == PlaybackStateCompat.STATE_PLAYING) {
                pendingSeekPosition = -1;
            }
        } else {
            // Reports 0 once the player has been released.
            reportPosition = mediaPlayer == null ? 0 : mediaPlayer.getCurrentPosition();
        }

        final PlaybackStateCompat.Builder stateBuilder = new PlaybackStateCompat.Builder();
        stateBuilder.setActions(getAvailableActions());
        // Speed 1.0 with an elapsed-realtime timestamp lets clients extrapolate the position
        // between reports.
        stateBuilder.setState(state, reportPosition, 1.0f, SystemClock.elapsedRealtime());

        listener.onPlaybackStateChange(stateBuilder.build());
    }

    @Override
    public MediaMetadataCompat getCurrentMedia() {
        return currentMetadata;
    }

    @Override
    public boolean isPlaying() {
        // False before any player exists and after release.
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    @Override
    protected void pauseInternal() {
        // PAUSED is reported only when the player was actually playing.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            setNewState(PlaybackStateCompat.STATE_PAUSED);
        }
    }

    @Override
    protected void playInternal() {
        if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
            // Calling start before preparation finishes is an illegal MediaPlayer state;
            // onPrepared calls this again once the player is ready.
            if (prepared) {
                mediaPlayer.start();
                setNewState(PlaybackStateCompat.STATE_PLAYING);
            }
        }
    }

    @Override
    public void stop() {
        // Reported before release, so the STOPPED report can still read the player's position and
        // sets forceReload.
        setNewState(PlaybackStateCompat.STATE_STOPPED);
        releaseMediaPlayer();
    }

    @Override
    public void setCurrentMedia(MediaMetadataCompat media) {
        currentMetadata = media;
        // The metadata must carry a media URI, since loadUri compares it directly.
        loadUri(media.getDescription().getMediaUri());
    }

    @Override
    public void seekTo(long position) {
        if (mediaPlayer != null) {
            if (!mediaPlayer.isPlaying()) {
                // Kept only when not playing; while playing, reports read the live position.
                pendingSeekPosition = (int) position;
            }
            // The position is in milliseconds and is truncated to int.
            mediaPlayer.seekTo((int) position);
            // Re-sends the unchanged state so listeners get the new position.
            setNewState(state);
        }
    }

    @Override
    public void setVolume(float volume) {
        if (mediaPlayer != null) {
            // The same level is applied to both channels.
            mediaPlayer.setVolume(volume, volume);
        }
    }
}
