package com.fentanix.app.common.factory;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * Universal-Image-Loader display options for the app's images: a light grey placeholder while
 * loading and on failure, memory and disk cache, EXIF rotation.
 */
public class ImageLoaderOptionFactory {

    private static DisplayImageOptions.Builder baseBuilder() {
        ColorDrawable placeholder = new ColorDrawable(Color.parseColor("#EEEEEE"));
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(placeholder)
                .showImageForEmptyUri(placeholder)
                .showImageOnFail(placeholder)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true);
    }

    /** Network images in lists and details; RGB_565 halves their memory. */
    public static DisplayImageOptions getDefaultOptions() {
        return baseBuilder().bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    public static DisplayImageOptions createDefaultOptions() {
        return getDefaultOptions();
    }

    public static DisplayImageOptions defaultOptions() {
        return getDefaultOptions();
    }

    public static DisplayImageOptions createDisplayOptions() {
        return getDefaultOptions();
    }

    public static DisplayImageOptions getDisplayOptions() {
        return getDefaultOptions();
    }

    public static DisplayImageOptions createDisplayImageOptions() {
        return getDefaultOptions();
    }

    /** Covers (goods, courses, articles): scaled exactly to the view, full colour. */
    public static DisplayImageOptions getCoverOptions() {
        return baseBuilder().imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.ARGB_8888).build();
    }

    public static DisplayImageOptions getCoverImageOptions() {
        return getCoverOptions();
    }

    public static DisplayImageOptions coverOptions() {
        return getCoverOptions();
    }

    public static DisplayImageOptions createCoverOptions() {
        return getCoverOptions();
    }

    /** Avatars: small, scaled exactly; the round shape comes from the view. */
    public static DisplayImageOptions avatarOptions() {
        return baseBuilder().imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    /** Photos from the device's album: local files, so no disk cache. */
    public static DisplayImageOptions photoOptions() {
        return baseBuilder().cacheOnDisk(false).imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    /** Full-screen preview: the whole image in full colour, scaled down only if too large. */
    public static DisplayImageOptions getPreviewImageOptions() {
        return baseBuilder().imageScaleType(ImageScaleType.NONE_SAFE).bitmapConfig(Bitmap.Config.ARGB_8888).build();
    }
}
