/*
 * Implements the photo picker's image-engine interface on top of Glide. A single lazily created
 * instance is shared through getInstance. Each load method builds a fresh Glide request from the
 * given context and Uri. getBitmap fetches synchronously and returns the decoded bitmap. The other
 * three methods hand the result straight to an ImageView: as an animated GIF, as any drawable, or
 * as a still bitmap.
 */
package com.fentanix.app.v1.personal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.FutureTarget;
import com.fentanix.app.thirdparts.easyphotos.engine.ImageEngine;

public class EasyGlideEngine implements ImageEngine {


    /**
     * Created on the first getInstance call and reused afterwards; the constructor is private, so
     * this is the only way to get an engine.
     */
    private static EasyGlideEngine instance;

    private EasyGlideEngine() {

    }


    /**
     * 获取实例
     */
    public static EasyGlideEngine getInstance() {
        // The outer check skips locking once the instance exists; the inner check stops a second
        // thread that waited on the lock from creating another instance.
        if (instance == null) {
            synchronized (EasyGlideEngine.class) {
                if (instance == null) {
                    instance = new EasyGlideEngine();
                }
            }
        }

        return instance;
    }


    @Override
    public Bitmap getBitmap(@NonNull Context context, @NonNull Uri uri, int width, int height) throws Exception {
        RequestBuilder<Bitmap> bitmapRequestBuilder = Glide.with(context).asBitmap();
        bitmapRequestBuilder.load(uri);
        // submit starts a load sized to width by height, and get blocks the calling thread until
        // it finishes. Load failures come out of get as exceptions, hence the throws clause.
        FutureTarget<Bitmap> futureTarget = bitmapRequestBuilder.submit(width, height);
        return futureTarget.get();
    }

    @Override
    public void loadGif(@NonNull Context context, @NonNull Uri uri, @NonNull ImageView imageView) {
        RequestBuilder<GifDrawable> gifImageRequestBuilder = Glide.with(context).asGif();
        gifImageRequestBuilder.load(uri);
        // Fades the GIF in over whatever the view showed before.
        gifImageRequestBuilder.transition(DrawableTransitionOptions.withCrossFade());
        gifImageRequestBuilder.into(imageView);
    }

    @Override
    public void loadPhoto(@NonNull Context context, @NonNull Uri uri, @NonNull ImageView imageView) {
        RequestBuilder<Drawable> request = Glide.with(context).load(uri);
        request.transition(DrawableTransitionOptions.withCrossFade());
        request.into(imageView);
    }

    @Override
    public void loadAsBitmap(@NonNull Context context, @NonNull Uri uri, @NonNull ImageView imageView) {
        // Decoding as a bitmap shows only a still image, so an animated source appears as its
        // first frame.
        RequestBuilder<Bitmap> bitmapRequestBuilder = Glide.with(context).asBitmap();
        bitmapRequestBuilder.load(uri);
        bitmapRequestBuilder.into(imageView);
    }
}
