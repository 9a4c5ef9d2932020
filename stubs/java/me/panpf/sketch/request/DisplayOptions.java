// Stand-in for Sketch's DisplayOptions: how a SketchImageView shows its image (bitmap config, the pictures shown
// while loading and on error, whether GIFs are decoded).
package me.panpf.sketch.request;

import android.graphics.Bitmap;

public class DisplayOptions {
    private Bitmap.Config bitmapConfig;
    private int loadingImage;
    private int errorImage;
    private boolean decodeGifImage;

    public DisplayOptions setBitmapConfig(Bitmap.Config bitmapConfig) {
        this.bitmapConfig = bitmapConfig;
        return this;
    }

    public Bitmap.Config getBitmapConfig() {
        return bitmapConfig;
    }

    public DisplayOptions setLoadingImage(int drawableResId) {
        loadingImage = drawableResId;
        return this;
    }

    public int getLoadingImage() {
        return loadingImage;
    }

    public DisplayOptions setErrorImage(int drawableResId) {
        errorImage = drawableResId;
        return this;
    }

    public int getErrorImage() {
        return errorImage;
    }

    /** Whether GIFs are decoded (this stand-in shows a GIF's first frame either way). */
    public DisplayOptions setDecodeGifImage(boolean decodeGifImage) {
        this.decodeGifImage = decodeGifImage;
        return this;
    }
}
