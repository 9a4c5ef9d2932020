/*
 * Wraps one media browser connection so that several listeners can follow one media session.
 * onStart opens the connection once, ConnectionCallback builds the controller when it succeeds,
 * ControllerCallback fans each session change out to the shared callback list, and onStop tears
 * the controller and connection down in reverse. The callback list outlives a stop and start, so
 * listeners registered once keep getting updates after reconnecting. Subclasses hook in through
 * onMediaControllerReady and onChildrenLoaded.
 */
package com.fentanix.app.v1.audio.client;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.annotation.NonNull;
import androidx.media.MediaBrowserServiceCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Connects a screen to a {@link MediaBrowserServiceCompat}: onStart connects, onStop disconnects.
 * Once connected it makes a {@link MediaControllerCompat} (also set on the activity, so
 * MediaControllerCompat.getMediaController(activity) finds it), hands it to onMediaControllerReady,
 * subscribes to the service's root and forwards every controller callback to those registered.
 */
public class MediaBrowserHelper {

    private final Context context;
    private final Class<? extends MediaBrowserServiceCompat> serviceClass;
    /**
     * Listeners are kept in registration order and never removed; registering the same one twice
     * makes it receive each update twice.
     */
    private final List<MediaControllerCompat.Callback> callbackList = new ArrayList<>();

    private final ConnectionCallback connectionCallback = new ConnectionCallback();
    private final ControllerCallback controllerCallback = new ControllerCallback();
    private final SubscriptionCallback subscriptionCallback = new SubscriptionCallback();

    private MediaBrowserCompat mediaBrowser;
    private MediaControllerCompat mediaController;

    public MediaBrowserHelper(Context context, Class<? extends MediaBrowserServiceCompat> serviceClass) {
        this.context = context;
        this.serviceClass = serviceClass;
    }

    public void onStart() {
        // The null check makes a second onStart without an onStop in between do nothing, so there
        // is only ever one connection.
        if (mediaBrowser == null) {
            mediaBrowser = new MediaBrowserCompat(context, new ComponentName(context, serviceClass),
                    connectionCallback, null);
            mediaBrowser.connect();
        }
    }

    public void onStop() {
        if (mediaController != null) {
            // Unregistering before dropping the reference stops the session from calling the
            // forwarder after the screen has stopped.
            mediaController.unregisterCallback(controllerCallback);
            mediaController = null;
        }
        if (mediaBrowser != null) {
            mediaBrowser.disconnect();
        }
        mediaBrowser = null;
        // Registered screens see an empty state once the connection is gone.
        for (MediaControllerCompat.Callback callback : callbackList) {
            callback.onPlaybackStateChanged(null);
        }
    }

    /**
     * Empty hook, called once per successful connection, after the current metadata and state are
     * forwarded and before the root subscription.
     */
    protected void onMediaControllerReady(@NonNull MediaControllerCompat mediaController) {
    }

    /**
     * Empty hook that receives the children of the subscribed root each time the service sends
     * them.
     */
    protected void onChildrenLoaded(@NonNull String parentId, @NonNull List<MediaBrowserCompat.MediaItem> children) {
    }

    public MediaControllerCompat getMediaController() {
        return mediaController;
    }

    /**
     * Null while not connected; callers check for that.
     */
    public MediaControllerCompat.TransportControls getTransportControls() {
        return mediaController == null ? null : mediaController.getTransportControls();
    }

    public void registerCallback(MediaControllerCompat.Callback callback) {
        if (callback == null) {
            return;
        }
        callbackList.add(callback);
        // A late registration gets the current metadata and state at once.
        if (mediaController != null) {
            MediaMetadataCompat metadata = mediaController.getMetadata();
            if (metadata != null) {
                callback.onMetadataChanged(metadata);
            }
            PlaybackStateCompat state = mediaController.getPlaybackState();
            if (state != null) {
                callback.onPlaybackStateChanged(state);
            }
        }
    }

    private class ConnectionCallback extends MediaBrowserCompat.ConnectionCallback {
        @Override
        public void onConnected() {
            // The session token is only available once the browser is connected, so the controller
            // can only be created here.
            mediaController = new MediaControllerCompat(context, mediaBrowser.getSessionToken());
            if (context instanceof Activity) {
                MediaControllerCompat.setMediaController((Activity) context, mediaController);
            }
            mediaController.registerCallback(controllerCallback);
            // Pushing the current values at once lets listeners registered before the connection
            // catch up; either value is null when the session has nothing set, and is forwarded as
            // it is.
            controllerCallback.onMetadataChanged(mediaController.getMetadata());
            controllerCallback.onPlaybackStateChanged(mediaController.getPlaybackState());

            onMediaControllerReady(mediaController);
            // Subscription comes last, so the hook above already has the controller when the
            // children arrive.
            mediaBrowser.subscribe(mediaBrowser.getRoot(), subscriptionCallback);
        }
    }

    private class SubscriptionCallback extends MediaBrowserCompat.SubscriptionCallback {
        @Override
        public void onChildrenLoaded(@NonNull String parentId, @NonNull List<MediaBrowserCompat.MediaItem> children) {
            MediaBrowserHelper.this.onChildrenLoaded(parentId, children);
        }
    }

    /**
     * Each override copies one session event to every registered listener in order; events not
     * overridden here reach no listener.
     */
    private class ControllerCallback extends MediaControllerCompat.Callback {
        @Override
        public void onMetadataChanged(MediaMetadataCompat metadata) {
            for (MediaControllerCompat.Callback callback : callbackList) {
                callback.onMetadataChanged(metadata);
            }
        }

        @Override
        public void onPlaybackStateChanged(PlaybackStateCompat state) {
            for (MediaControllerCompat.Callback callback : callbackList) {
                callback.onPlaybackStateChanged(state);
            }
        }

        @Override
        public void onQueueChanged(List<android.support.v4.media.session.MediaSessionCompat.QueueItem> queue) {
            for (MediaControllerCompat.Callback callback : callbackList) {
                callback.onQueueChanged(queue);
            }
        }

        @Override
        public void onSessionDestroyed() {
            for (MediaControllerCompat.Callback callback : callbackList) {
                callback.onSessionDestroyed();
            }
        }
    }
}
