/*
 * Changes a view's color saturation through one shared Paint and ColorMatrix held by a singleton.
 * Each call rebuilds the color filter and puts the view on a hardware layer drawn with that paint.
 */
package com.fentanix.app.common.utils;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.view.View;

public class SaturationView {
    private static SaturationView instance;
    private final Paint paint;
    private final ColorMatrix colorMatrix;

    private SaturationView() {
        paint = new Paint();
        colorMatrix = new ColorMatrix();
    }

    public static SaturationView getInstance() {
        // Taking the lock on every call ensures only one instance is ever created.
        synchronized (SaturationView.class) {
            if (instance == null) {
                instance = new SaturationView();
            }
        }
        return instance;
    }

    public void applySaturation(View view, float saturation) {
        // A saturation of 0 draws the view in grayscale, and 1 keeps its original colors.
        colorMatrix.setSaturation(saturation);
        paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        view.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
    }
}
