package com.fentanix.app.thirdparts.easyphotos.engine;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

/**
 * Loads the album's pictures; the app hands in its own (EasyGlideEngine).
 */
public interface ImageEngine {

    void loadPhoto(Context context, Uri uri, ImageView imageView);

    void loadGif(Context context, Uri uri, ImageView imageView);

    void loadAsBitmap(Context context, Uri uri, ImageView imageView);

    Bitmap getBitmap(Context context, Uri uri, int width, int height) throws Exception;
}
