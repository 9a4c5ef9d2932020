package com.fentanix.app.common.utils;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Takes a photo with the device's camera app into a new entry of the media store; the caller reads
 * the entry back (getTakePhotoUri) in onActivityResult.
 */
public class CameraUtils {

    private final Activity activity;

    private Uri takePhotoUri;

    public CameraUtils(Activity activity) {
        this.activity = activity;
    }

    public void takePhoto(int requestCode) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        takePhotoUri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, takePhotoUri);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The entry the last photo went into; FileNotFoundException when no photo was taken.
     */
    public Uri getTakePhotoUri() throws FileNotFoundException {
        if (takePhotoUri == null) {
            throw new FileNotFoundException("no photo was taken");
        }
        if (photoSize() == 0) {
            activity.getContentResolver().delete(takePhotoUri, null, null);
            takePhotoUri = null;
            throw new FileNotFoundException("no photo was taken");
        }
        return takePhotoUri;
    }

    private long photoSize() throws FileNotFoundException {
        ParcelFileDescriptor pfd = activity.getContentResolver().openFileDescriptor(takePhotoUri, "r");
        if (pfd == null) {
            return -1;
        }
        long size = pfd.getStatSize();
        try {
            pfd.close();
        } catch (IOException ignored) {
        }
        return size;
    }
}
