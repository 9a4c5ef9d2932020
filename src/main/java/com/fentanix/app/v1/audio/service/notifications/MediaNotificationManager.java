/*
 * Builds the playback notification for the music service from the current metadata, cover bitmap
 * and playback state. getNotification works out playing or paused from the state and passes it to
 * createNotification. That method first makes sure the channel exists on Android O and later. It
 * then updates the compact and expanded RemoteViews, which are kept for the object's lifetime, and
 * wires their buttons to media-button PendingIntents that reach the service as transport actions.
 * Tapping the body opens the audio detail screen at the stored media index, and dismissing the
 * notification sends stop.
 */
package com.fentanix.app.v1.audio.service.notifications;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;
import androidx.media.session.MediaButtonReceiver;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.fentanix.app.R;
import com.fentanix.app.common.utils.SharedUtil;
import com.fentanix.app.v1.audio.service.MusicService;

/**
 * Builds the playback notification with custom small and big views
 * for the music service.
 */
public class MediaNotificationManager {

    /**
     * Created once and reused, so each build overwrites the texts, images and click intents set by
     * the previous one.
     */
    private RemoteViews smallView, bigView;

    /**
     * Every notification built here joins this group as its summary.
     */
    private static String groupKey = "com.fentanix.app.audio";

    private final MusicService service;
    private final NotificationManager notificationManager;

    public MediaNotificationManager(MusicService service) {
        this.service = service;

        // Both layouts come from this app's package and must contain the view IDs set in
        // createNotification; only the big one needs a previous button.
        smallView = new RemoteViews(AppUtils.getAppPackageName(), R.layout.notification_media_small);
        bigView = new RemoteViews(AppUtils.getAppPackageName(), R.layout.notification_media_big);

        notificationManager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        // Clears every notification this app had posted when the manager is created.
        notificationManager.cancelAll();
    }

    /**
     * isPlaying decides both the icon and the action of the play/pause button: while playing it
     * shows the pause drawable and sends ACTION_PAUSE, otherwise the play drawable and
     * ACTION_PLAY.
     */
    private NotificationCompat.Builder createNotification(
            @NonNull PlaybackStateCompat state,
            MediaSessionCompat.Token token,
            boolean isPlaying,
            MediaDescriptionCompat description,
            Bitmap bitmap) {

        // Channels exist only from API 26 on and must exist before a notification is posted to
        // one; createChannel does nothing when the channel is already there.
        if (isOreoOrLater()) {
            createChannel();
        }

        smallView.setImageViewBitmap(R.id.cover_view, bitmap);
        bigView.setImageViewBitmap(R.id.cover_view, bitmap);
        smallView.setTextViewText(R.id.title, description.getTitle());
        bigView.setTextViewText(R.id.title, description.getTitle());

        int pause = R.drawable.notify_audio_pause;
        int play = R.drawable.notify_audio_play;

        int type = isPlaying ? pause : play;
        smallView.setImageViewResource(R.id.play_or_pause, type);
        bigView.setImageViewResource(R.id.play_or_pause, type);

        // Only the expanded view offers skip to previous.
        bigView.setOnClickPendingIntent(R.id.previous,
                MediaButtonReceiver.buildMediaButtonPendingIntent(service,
                        PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS));

        PendingIntent pendingIntent =
                MediaButtonReceiver.buildMediaButtonPendingIntent(service,
                        isPlaying ? PlaybackStateCompat.ACTION_PAUSE : PlaybackStateCompat.ACTION_PLAY);

        // The same intent goes to both layouts, so either one toggles playback.
        smallView.setOnClickPendingIntent(R.id.play_or_pause, pendingIntent);
        bigView.setOnClickPendingIntent(R.id.play_or_pause, pendingIntent);

        smallView.setOnClickPendingIntent(R.id.next,
                MediaButtonReceiver.buildMediaButtonPendingIntent(service, PlaybackStateCompat.ACTION_SKIP_TO_NEXT));
        bigView.setOnClickPendingIntent(R.id.next,
                MediaButtonReceiver.buildMediaButtonPendingIntent(service, PlaybackStateCompat.ACTION_SKIP_TO_NEXT));

        smallView.setOnClickPendingIntent(R.id.close,
                MediaButtonReceiver.buildMediaButtonPendingIntent(service, PlaybackStateCompat.ACTION_STOP));
        bigView.setOnClickPendingIntent(R.id.close,
                MediaButtonReceiver.buildMediaButtonPendingIntent(service, PlaybackStateCompat.ACTION_STOP));

        // This channel ID must match the one createChannel registers.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(service, "com.fentanix.app.audio.channel");

        builder.setCustomContentView(smallView);
        builder.setCustomBigContentView(bigView);

        builder.setSmallIcon(R.drawable.audio_notification_logo);
        builder.setShowWhen(false);
        builder.setContentIntent(createContentIntent());
        // Swiping the notification away sends ACTION_STOP, the same as the close button.
        builder.setDeleteIntent(MediaButtonReceiver.buildMediaButtonPendingIntent(service, PlaybackStateCompat.ACTION_STOP));
        builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
        builder.setGroupSummary(true);
        builder.setGroup(groupKey);
        return builder;
    }

    @RequiresApi
    private void createChannel() {
        // Runs its body only once; later calls find the channel and leave its settings, including
        // lights and vibration, as first created.
        if (notificationManager.getNotificationChannel("com.fentanix.app.audio.channel") == null) {
            NotificationChannel notificationChannel =
                    new NotificationChannel("com.fentanix.app.audio.channel",
                            "MediaSession",
                            NotificationManager.IMPORTANCE_LOW);

            notificationChannel.setDescription("MediaSession and MediaPlayer");
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.enableVibration(true);
            notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});

            notificationManager.createNotificationChannel(notificationChannel);
        }
    }

    /**
     * Creates Content {@link PendingIntent}.
     */
    private PendingIntent createContentIntent() {
        // The audio screen, named rather than referenced, so this service builds apart from the screens.
        Intent openUI = new Intent().setClassName(service, "com.fentanix.app.v1.audio.ui.AudioDetailActivity");
        // SINGLE_TOP lets a detail screen already on top receive this intent instead of a second
        // copy being stacked.
        openUI.setFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // Read through SharedUtil on every build, so the screen opens at whatever index was last
        // stored under that key.
        int currentMediaIndex = SharedUtil.getInt(service, "MEDIA_INFO", "CURRENT_MEDIA_INDEX");
        openUI.putExtra("extra_media_index", currentMediaIndex);
        // FLAG_CANCEL_CURRENT replaces an earlier pending intent with the same request code, so
        // the extra is the one just read; FLAG_IMMUTABLE keeps the receiver from changing it.
        return PendingIntent.getActivity(
                service, 501, openUI, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    private boolean isOreoOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    public Notification getNotification(MediaMetadataCompat metadata,
                                        Bitmap bitmap,
                                        @NonNull PlaybackStateCompat state,
                                        MediaSessionCompat.Token token) {
        // Any state other than STATE_PLAYING, such as buffering, paused or stopped, shows the play
        // button.
        boolean isPlaying = state.getState() == PlaybackStateCompat.STATE_PLAYING;
        MediaDescriptionCompat description = metadata.getDescription();

        return createNotification(state, token, isPlaying, description, bitmap).build();
    }

    public NotificationManager getNotificationManager() {
        return notificationManager;
    }

    public void onDestroy() {
        // Only logs; no notification is cancelled here.
        LogUtils.d("onDestroy: ");
    }

}
