/*
 * Builds and posts high-priority notifications on one app channel, created on Android O and later
 * when the constructor runs. Each public show method picks how a tap is delivered: one activity, a
 * stack of activities, or a broadcast. With an empty image URL the notification is built and
 * posted at once. Otherwise the image is loaded first and a big-picture notification is posted
 * from the load callback. Every notification uses id 1000 and every PendingIntent uses request
 * code 2000 with FLAG_CANCEL_CURRENT, so each new post replaces the shown notification and cancels
 * the earlier tap action.
 */
package com.fentanix.app.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class NotificationCreator {

    /**
     * Used for the channel lookup and for every PendingIntent and builder, so it must stay valid
     * for as long as image loads may still call back.
     */
    private Context context;
    private final NotificationManagerCompat notificationManager;
    /**
     * Every notification joins this group, so the system can bundle them together.
     */
    private static String defaultGroup = "com.fentanix.app.default";

    /**
     * The channel is created here, before any show method runs, because on Android O and later a
     * notification posted to a channel that does not exist is not shown.
     */
    public NotificationCreator(Context context) {
        this.context = context;
        notificationManager = NotificationManagerCompat.from(context);
        if (supportsChannels()) {
            createChannel();
        }
    }

    private boolean supportsChannels() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    /**
     * Creates the channel only when the lookup returns null. Changing the name, importance, light
     * or vibration settings below therefore has no effect on devices where the channel already
     * exists.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void createChannel() {

        NotificationManager vNotificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationChannel vNotificationChannel = vNotificationManager
                .getNotificationChannel("com.fentanix.default.channel");
        if (vNotificationChannel == null) {
            vNotificationChannel = new NotificationChannel("com.fentanix.default.channel",
                    "Default", NotificationManager.IMPORTANCE_HIGH);
            vNotificationChannel.enableLights(true);
            vNotificationChannel.setLightColor(Color.GREEN);
            vNotificationChannel.enableVibration(true);
            vNotificationChannel.setDescription("Default Notification");
            vNotificationManager.createNotificationChannel(vNotificationChannel);
        }
    }

    /**
     * Leaves the content intent null when intent is null, so tapping the notification then opens
     * nothing. setFlags replaces every flag already on the caller's intent. NEW_TASK is needed to
     * start an activity from a non-activity context, and CLEAR_TOP reuses an existing instance by
     * clearing the activities above it.
     */
    private Notification buildActivityNotification(int requestCode, String title, String content,
                                                   Intent intent) {
        PendingIntent resultPendingIntent = null;

        if (intent != null) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            resultPendingIntent = PendingIntent.getActivity(context, 2000, intent,
                    PendingIntent.FLAG_CANCEL_CURRENT);
        }

        NotificationCompat.Builder vBuilder = buildBuilder(requestCode, title, content, resultPendingIntent);
        return vBuilder.build();
    }

    /**
     * The whole intent array is launched as one back stack when the notification is tapped, with
     * the last intent on top.
     */
    private Notification buildActivitiesNotification(int requestCode, String title, String content,
                                                     Intent[] Intents) {
        PendingIntent resultPendingIntent = PendingIntent.getActivities(
                context,
                2000,
                Intents,
                PendingIntent.FLAG_CANCEL_CURRENT
        );

        NotificationCompat.Builder vBuilder = buildBuilder(requestCode, title, content, resultPendingIntent);
        return vBuilder.build();
    }


    /**
     * A tap sends intent as a broadcast instead of starting an activity.
     */
    private Notification buildBroadcastNotification(int requestCode, String title, String content,
                                                    Intent intent) {
        PendingIntent resultPendingIntent = PendingIntent.getBroadcast(context, 2000, intent,
                PendingIntent.FLAG_CANCEL_CURRENT);

        NotificationCompat.Builder vBuilder
                = buildBuilder(requestCode, title, content, resultPendingIntent);

        return vBuilder.build();
    }


    /**
     * Shared by the three plain builders. requestCode is passed to setSmallIcon, so callers must
     * give a drawable resource id. DEFAULT_ALL turns on default sound, vibration and lights, and
     * PRIORITY_HIGH covers devices older than O that have no channels. Auto-cancel dismisses the
     * notification on tap.
     */
    private NotificationCompat.Builder buildBuilder(int requestCode, String title, String content,
                                                    PendingIntent resultPendingIntent) {
        NotificationCompat.Builder vBuilder
                = new NotificationCompat.Builder(context, "com.fentanix.default.channel");
        vBuilder.setSmallIcon(requestCode);
        vBuilder.setContentTitle(title);
        vBuilder.setContentText(content);
        vBuilder.setTicker(title);
        vBuilder.setDefaults(Notification.DEFAULT_ALL);
        vBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
        vBuilder.setContentIntent(resultPendingIntent);
        vBuilder.setGroup(defaultGroup);
        vBuilder.setAutoCancel(true);
        return vBuilder;
    }

    /**
     * Matches buildActivityNotification, including the null-intent case, but uses the big-picture
     * builder.
     */
    private Notification buildActivityImageNotification(int requestCode, String title, String content,
                                                        Intent intent,
                                                        Bitmap bitmap) {

        PendingIntent resultPendingIntent = null;
        if(intent != null) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            resultPendingIntent = PendingIntent.getActivity(context, 2000, intent,
                    PendingIntent.FLAG_CANCEL_CURRENT);
        }
        NotificationCompat.Builder vBuilder
                = buildBigPictureBuilder(requestCode, title, content, bitmap, resultPendingIntent);

        return vBuilder.build();
    }

    private Notification buildActivitiesImageNotification(int requestCode, String title, String content,
                                                          Intent[] intents, Bitmap bitmap) {

        PendingIntent resultPendingIntent = PendingIntent.getActivities(
                context,
                2000,
                intents,
                PendingIntent.FLAG_CANCEL_CURRENT
        );

        NotificationCompat.Builder vBuilder
                = buildBigPictureBuilder(requestCode, title, content, bitmap, resultPendingIntent);

        return vBuilder.build();
    }

    private Notification buildBroadcastImageNotification(int requestCode, String title, String content, Intent
            intent, Bitmap bitmap) {

        PendingIntent resultPendingIntent = PendingIntent.getBroadcast(context, 2000, intent,
                PendingIntent.FLAG_CANCEL_CURRENT);

        NotificationCompat.Builder vBuilder
                = buildBigPictureBuilder(requestCode, title, content, bitmap, resultPendingIntent);

        return vBuilder.build();
    }

    /**
     * The split literal joins into the same channel id that buildBuilder uses. The bitmap is the
     * large icon in the collapsed view. bigLargeIcon(null) removes that icon when expanded, so
     * only the big picture shows.
     */
    private NotificationCompat.Builder buildBigPictureBuilder(int requestCode, String title, String content, Bitmap
            bitmap, PendingIntent resultPendingIntent) {
        NotificationCompat.Builder vBuilder = new NotificationCompat.Builder(context,
                "com.fentanix.default" +
                        ".channel");
        vBuilder.setSmallIcon(requestCode);
        vBuilder.setLargeIcon(bitmap);
        vBuilder.setContentTitle(title);
        vBuilder.setContentText(content);
        vBuilder.setTicker(title);
        vBuilder.setDefaults(Notification.DEFAULT_ALL);
        NotificationCompat.BigPictureStyle vBigPictureStyle = new NotificationCompat.BigPictureStyle();
        vBigPictureStyle.setBigContentTitle(title);
        vBigPictureStyle.setSummaryText(content);
        vBigPictureStyle.bigLargeIcon(null);
        vBigPictureStyle.bigPicture(bitmap);
        vBuilder.setStyle(vBigPictureStyle);
        vBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
        vBuilder.setContentIntent(resultPendingIntent);
        vBuilder.setGroup(defaultGroup);
        vBuilder.setAutoCancel(true);
        return vBuilder;
    }

    /**
     * With a non-empty URL, nothing is posted until onLoadingComplete runs. Only that callback is
     * overridden, so a failed or cancelled load posts no notification at all.
     */
    public void showActivityNotification(final int requestCode, final String title, final String content, String imageUrl,
                                         final Intent intent) {
        if (TextUtils.isEmpty(imageUrl)) {
            notificationManager.notify(1000, buildActivityNotification(requestCode, title, content,
                    intent));
        } else {
            ImageLoader.getInstance().loadImage(imageUrl, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    super.onLoadingComplete(imageUri, view, loadedImage);
                    notificationManager.notify(1000, buildActivityImageNotification(requestCode, title, content,
                            intent, loadedImage));
                }
            });
        }

    }

    /**
     * Same flow as showActivityNotification, but a tap launches the whole intents array.
     */
    public void showActivitiesNotification(final int requestCode, final String title, final String content, String imageUrl,
                                           final Intent[] intents) {
        if (TextUtils.isEmpty(imageUrl)) {
            notificationManager.notify(1000, buildActivitiesNotification(requestCode, title, content,
                    intents));
        } else {
            ImageLoader.getInstance().loadImage(imageUrl, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    super.onLoadingComplete(imageUri, view, loadedImage);
                    notificationManager.notify(1000, buildActivitiesImageNotification(requestCode, title, content,
                            intents, loadedImage));
                }
            });
        }

    }

    /**
     * Same flow as showActivityNotification, but a tap sends intent as a broadcast.
     */
    public void showBroadcastNotification(final int requestCode, final String title, final String content,
                                          String imageUrl, final Intent intent) {

        if (TextUtils.isEmpty(imageUrl)) {
            notificationManager.notify(1000, buildBroadcastNotification(requestCode, title, content, intent));
        } else {
            ImageLoader.getInstance().loadImage(imageUrl, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    super.onLoadingComplete(imageUri, view, loadedImage);
                    notificationManager.notify(1000, buildBroadcastImageNotification
                            (requestCode, title, content, intent, loadedImage));
                }
            });
        }

    }


}
