package com.fentanix.app.thirdparts.easyphotos;

import android.app.Activity;

import com.fentanix.app.thirdparts.easyphotos.Builder.AlbumBuilder;
import com.fentanix.app.thirdparts.easyphotos.engine.ImageEngine;

/**
 * The app's album picker: pick photos from the device's gallery.
 */
public final class EasyPhotos {

    private EasyPhotos() {
    }

    /**
     * An album opened from the activity; isShowCamera offers the camera cell, engine loads the thumbnails.
     */
    public static AlbumBuilder createAlbum(Activity activity, boolean isShowCamera, ImageEngine engine) {
        return new AlbumBuilder(activity, isShowCamera, engine);
    }
}
