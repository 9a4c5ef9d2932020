/*
 * Runs the background audio session: clients connect, read the whole library as the children of
 * the browse root, add tracks to the queue and send transport commands. SessionCallback keeps the
 * playlist and queueIndex, turns the selected queue entry into metadata in onPrepare and hands it
 * to the player in onPlay. PlayerListener takes the player's state changes back into the session
 * and moves the service in and out of the foreground with its notification. Skip commands wrap
 * around the queue, while a finished track moves on only when a later entry exists.
 */
package com.fentanix.app.v1.audio.service;

import android.app.Notification;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.media.MediaBrowserServiceCompat;
import androidx.media.session.MediaButtonReceiver;

import com.fentanix.app.common.utils.SharedUtil;
import com.fentanix.app.v1.audio.service.contentcatalogs.MusicLibrary;
import com.fentanix.app.v1.audio.service.notifications.MediaNotificationManager;
import com.fentanix.app.v1.audio.service.players.MediaPlayerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays the course audio in the background. Clients (AudioDetailActivity, MainActivity) browse
 * MusicLibrary through it, queue its tracks by media id and drive playback with the transport
 * controls; the queue id of each track is its numeric media id. The index of the track being played
 * is saved under MEDIA_INFO / CURRENT_MEDIA_INDEX, where the screens and the notification read it.
 */
public class MusicService extends MediaBrowserServiceCompat {

    private static final int NOTIFICATION_ID = 412;

    private MediaSessionCompat session;
    private PlayerAdapter playback;
    private MediaNotificationManager notificationManager;
    /**
     * True from the first PLAYING state to the next STOPPED state, while the service has been
     * started as well as bound.
     */
    private boolean inStartedState;

    private final List<MediaSessionCompat.QueueItem> playlist = new ArrayList<>();
    /**
     * Index into playlist of the selected entry, -1 while the queue is empty.
     */
    private int queueIndex = -1;
    /**
     * Metadata last prepared; skip commands clear it so that the next onPlay prepares the new
     * selection.
     */
    private MediaMetadataCompat preparedMedia;

    @Override
    public void onCreate() {
        super.onCreate();
        session = new MediaSessionCompat(this, "MusicService");
        session.setCallback(new SessionCallback());
        session.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS
                | MediaSessionCompat.FLAG_HANDLES_QUEUE_COMMANDS
                | MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);
        setSessionToken(session.getSessionToken());

        notificationManager = new MediaNotificationManager(this);
        playback = new MediaPlayerAdapter(this, new PlayerListener());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Routes media-button intents delivered through a start command to the session callback.
        MediaButtonReceiver.handleIntent(session, intent);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        stopSelf();
    }

    @Override
    public void onDestroy() {
        notificationManager.onDestroy();
        playback.stop();
        session.release();
        super.onDestroy();
    }

    @Nullable
    @Override
    public BrowserRoot onGetRoot(@NonNull String clientPackageName, int clientUid, @Nullable Bundle rootHints) {
        // Every client gets the same root, whatever its package.
        return new BrowserRoot(MusicLibrary.getInstance().getRootId(), null);
    }

    @Override
    public void onLoadChildren(@NonNull String parentId, @NonNull Result<List<MediaBrowserCompat.MediaItem>> result) {
        // The whole library is sent for any parentId, so browsing sees one flat list.
        result.sendResult(MusicLibrary.getInstance().getMediaItems());
    }

    private class SessionCallback extends MediaSessionCompat.Callback {

        @Override
        public void onAddQueueItem(MediaDescriptionCompat description) {
            // The queue id is the media id parsed as a number; a non-numeric media id throws here.
            playlist.add(new MediaSessionCompat.QueueItem(description, Long.parseLong(description.getMediaId())));
            // The first item added becomes the selection; later adds leave the selection where it
            // is.
            queueIndex = (queueIndex == -1) ? 0 : queueIndex;
            session.setQueue(playlist);
        }

        @Override
        public void onRemoveQueueItem(MediaDescriptionCompat description) {
            for (int i = 0; i < playlist.size(); i++) {
                if (playlist.get(i).getDescription().getMediaId().equals(description.getMediaId())) {
                    playlist.remove(i);
                    // Removing an entry before the selection shifts the index down so the same
                    // track stays selected: queue A, B, C at index 2, removing A gives B, C at
                    // index 1, still C.
                    if (i < queueIndex) {
                        queueIndex--;
                    }
                    break;
                }
            }
            // Clamping covers removal of the selected last entry: A, B, C at index 2 without C
            // leaves index 2 on a list of two, which becomes 1 (B); an emptied queue goes back to
            // -1.
            queueIndex = playlist.isEmpty() ? -1 : Math.min(Math.max(queueIndex, 0), playlist.size() - 1);
            session.setQueue(playlist);
        }

        @Override
        public void onPrepare() {
            if (queueIndex < 0 || playlist.isEmpty()) {
                return;
            }
            String mediaId = playlist.get(queueIndex).getDescription().getMediaId();
            preparedMedia = MusicLibrary.getInstance().copyMetadata(MusicService.this, mediaId);
            session.setMetadata(preparedMedia);
            // The saved index is the track's position in MusicLibrary, not its position in the
            // queue.
            SharedUtil.putInt(MusicService.this, "MEDIA_INFO", "CURRENT_MEDIA_INDEX",
                    MusicLibrary.getInstance().indexOfId(Long.parseLong(mediaId)));
            if (!session.isActive()) {
                session.setActive(true);
            }
        }

        @Override
        public void onPlay() {
            if (preparedMedia == null) {
                onPrepare();
            }
            if (preparedMedia == null) {
                return;
            }
            playback.setCurrentMedia(preparedMedia);
            playback.play();
        }

        @Override
        public void onPause() {
            playback.pause();
        }

        @Override
        public void onStop() {
            playback.stop();
            session.setActive(false);
        }

        @Override
        public void onSkipToNext() {
            if (playlist.isEmpty()) {
                return;
            }
            // Wraps forward: with 3 entries, index 2 goes to 0.
            queueIndex = (queueIndex + 1) % playlist.size();
            preparedMedia = null;
            onPlay();
        }

        @Override
        public void onSkipToPrevious() {
            if (playlist.isEmpty()) {
                return;
            }
            queueIndex = queueIndex > 0 ? queueIndex - 1 : playlist.size() - 1;
            preparedMedia = null;
            onPlay();
        }

        @Override
        public void onSkipToQueueItem(long id) {
            for (int i = 0; i < playlist.size(); i++) {
                // Queue ids are the numeric media ids, so this finds the track by id; an id not in
                // the queue changes nothing.
                if (playlist.get(i).getQueueId() == id) {
                    queueIndex = i;
                    preparedMedia = null;
                    onPlay();
                    return;
                }
            }
        }

        @Override
        public void onSeekTo(long pos) {
            playback.seekTo(pos);
        }
    }

    private class PlayerListener extends PlaybackInfoListener {

        @Override
        public void onPlaybackStateChange(PlaybackStateCompat state) {
            session.setPlaybackState(state);
            switch (state.getState()) {
                case PlaybackStateCompat.STATE_PLAYING: {
                    Notification notification = buildNotification(state);
                    if (!inStartedState) {
                        // Starting the service as well as binding it keeps it running after
                        // clients unbind; ContextCompat.startForegroundService requires the
                        // startForeground call that follows.
                        ContextCompat.startForegroundService(MusicService.this,
                                new Intent(MusicService.this, MusicService.class));
                        inStartedState = true;
                    }
                    startForeground(NOTIFICATION_ID, notification);
                    break;
                }
                case PlaybackStateCompat.STATE_PAUSED:
                    // Passing false keeps the notification on screen, where it is then replaced
                    // with one built for the paused state.
                    stopForeground(false);
                    notificationManager.getNotificationManager().notify(NOTIFICATION_ID, buildNotification(state));
                    break;
                case PlaybackStateCompat.STATE_STOPPED:
                    // STOPPED removes the notification and ends the service; clearing the flag
                    // lets the next PLAYING start it again.
                    stopForeground(true);
                    stopSelf();
                    inStartedState = false;
                    break;
            }
        }

        @Override
        public void onPlaybackCompleted() {
            // The next track of the course follows; the last one stays paused at its end.
            if (queueIndex >= 0 && queueIndex < playlist.size() - 1) {
                // Going through the controller runs SessionCallback.onSkipToNext, whose
                // wrap-around is never reached from here: with 3 entries, index 1 moves to 2 and
                // index 2 stops.
                session.getController().getTransportControls().skipToNext();
            }
        }

        private Notification buildNotification(PlaybackStateCompat state) {
            return notificationManager.getNotification(playback.getCurrentMedia(), null, state, getSessionToken());
        }
    }
}
