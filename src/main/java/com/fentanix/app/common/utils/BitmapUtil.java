package com.fentanix.app.common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Image file helpers: the size of an image on disk, and a decode scaled down near a wanted size.
 */
public class BitmapUtil {

    public static class ImageFrame {
        public int width;
        public int height;
    }

    /**
     * Reads only the file's header; width and height stay -1 for a file that is no image.
     */
    public static ImageFrame getImageSize(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        ImageFrame frame = new ImageFrame();
        frame.width = options.outWidth;
        frame.height = options.outHeight;
        return frame;
    }

    /**
     * Decodes the file at the largest power-of-two reduction that still covers reqWidth x reqHeight.
     */
    public static Bitmap decodeSampledBitmap(String path, int reqWidth, int reqHeight) {
        ImageFrame frame = getImageSize(path);
        int inSampleSize = 1;
        while (frame.width / (inSampleSize * 2) >= reqWidth && frame.height / (inSampleSize * 2) >= reqHeight) {
            inSampleSize *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = inSampleSize;
        return BitmapFactory.decodeFile(path, options);
    }
}
