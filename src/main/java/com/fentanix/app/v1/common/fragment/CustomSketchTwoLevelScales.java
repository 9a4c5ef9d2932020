/*
 * Supplies the zoom limits and the two double-tap levels for a Sketch zoomable image view. reset()
 * derives fit, fill and original ratios from the view, drawable and image sizes. It stores the
 * starting scale from computeBaseScale() and picks a minimum by scale type; the maximum is then
 * pinned at 20, and the levels become {minScale, maxScale}. The getters only return what the last
 * reset() or clean() stored. Before any reset() that means limits 1 and 20, levels {1, 20} and an
 * initial scale of 0.
 */
package com.fentanix.app.v1.common.fragment;

import android.content.Context;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import me.panpf.sketch.Sketch;
import me.panpf.sketch.decode.ImageSizeCalculator;
import me.panpf.sketch.zoom.Size;
import me.panpf.sketch.zoom.Sizes;
import me.panpf.sketch.zoom.ZoomScales;

/**
 * 双击缩放的两级比例，最大比例固定为 20
 */
public class CustomSketchTwoLevelScales implements ZoomScales {
    /**
     * Shared default levels {1, 20}; clean() points scaleLevels back at this same array.
     */
    private static final float[] DEFAULT_SCALES = new float[]{1.0f, 20.0f};

    /**
     * originalScale is the image-to-drawable ratio on the larger axis; fitScale and fillScale are
     * the smaller and larger of the two view-to-drawable ratios.
     */
    private float originalScale;
    private float fillScale;
    private float fitScale;
    /**
     * Starting zoom returned by getInitZoomScale(); it stays 0 until the first reset().
     */
    private float initialScale;
    private float minScale = 1;
    private float maxScale = 20;
    private float[] scaleLevels = DEFAULT_SCALES;

    @Override
    public void clean() {
        // Resets every limit to its default. initialScale keeps its last value until reset() runs
        // again.
        originalScale = 1.0f;
        fillScale = 1.0f;
        fitScale = 1.0f;
        minScale = 1;
        maxScale = 20;
        scaleLevels = DEFAULT_SCALES;
    }

    @Override
    public float getInitZoomScale() {
        return initialScale;
    }

    @Override
    public void reset(@NonNull Context context, @NonNull Sizes sizes, @Nullable ImageView.ScaleType scaleType, float rotateDegrees, boolean mirror) {
        // For rotations that are not a multiple of 180 (90, 270), the two dimensions of the drawable
        // and image sizes are swapped. Rotations of 0, 180 and -180 keep them as they are.
        int rotateOptimumSize = rotateDegrees % 180 == 0 ? sizes.drawableSize.getWidth() : sizes.drawableSize.getHeight();
        int rotateOptimumVisible = rotateDegrees % 180 == 0 ? sizes.drawableSize.getHeight() : sizes.drawableSize.getWidth();
        int rotateViewSize = rotateDegrees % 180 == 0 ? sizes.imageSize.getWidth() : sizes.imageSize.getHeight();
        int rotateViewVisible = rotateDegrees % 180 == 0 ? sizes.imageSize.getHeight() : sizes.imageSize.getWidth();

        // Example at rotation 0: view 1080x1920 and drawable 2160x1920 give 0.5 and 1.0, so
        // fitScale 0.5 shows the whole drawable and fillScale 1.0 covers the view. The division is
        // in float, so a zero drawable side yields Infinity or NaN rather than an exception.
        float horizontalScale = sizes.viewSize.getWidth() / (float) rotateOptimumSize;
        float verticalScale = sizes.viewSize.getHeight() / (float) rotateOptimumVisible;
        boolean large = rotateOptimumSize > sizes.viewSize.getWidth() || rotateOptimumVisible > sizes.viewSize.getHeight();
        // computeBaseScale() repeats this MATRIX and CENTER_INSIDE mapping on its own copy of
        // scaleType, so both places must be changed together.
        if (scaleType == ScaleType.MATRIX) {
            scaleType = ScaleType.FIT_CENTER;
        }
        if (scaleType == ScaleType.CENTER_INSIDE) {
            // With the example drawable wider than the view, large is true and CENTER_INSIDE
            // behaves as FIT_CENTER.
            scaleType = large ? ScaleType.FIT_CENTER : ScaleType.CENTER;
        }

        this.fitScale = Math.min(horizontalScale, verticalScale);
        this.fillScale = Math.max(horizontalScale, verticalScale);
        // An image of 4320x3840 over the 2160x1920 drawable gives 2 on both axes, so originalScale
        // is 2.
        this.originalScale = Math.max(rotateViewSize / (float) rotateOptimumSize, rotateViewVisible / (float) rotateOptimumVisible);
        // The starting scale is computed separately and returned by getInitZoomScale().
        this.initialScale = computeBaseScale(context, sizes, scaleType, rotateDegrees, mirror);

        ImageSizeCalculator calculator = Sketch.with(context).getConfiguration().getSizeCalculator();
        // The two read-mode tests run before the scale type is looked at, so with mirror true they
        // take precedence; they set the fit ratio as minimum without the 1.2 rule or the 1.5 floor
        // of the FIT branch.
        if (mirror && calculator.canUseReadModeByHeight(rotateViewSize, rotateViewVisible)) {
            this.minScale = fitScale;
            this.maxScale = Math.max(originalScale, fillScale);
        } else if (mirror && calculator.canUseReadModeByWidth(rotateViewSize, rotateViewVisible)) {
            this.minScale = fitScale;
            this.maxScale = Math.max(originalScale, fillScale);
        } else if (scaleType == ScaleType.CENTER) {
            this.minScale = 1.0f;
            this.maxScale = Math.max(originalScale, fillScale);
        } else if (scaleType == ScaleType.CENTER_CROP) {
            this.minScale = fillScale;
            this.maxScale = Math.max(originalScale, minScale * 1.5f);
        } else if (scaleType == ScaleType.FIT_START || scaleType == ScaleType.FIT_CENTER || scaleType == ScaleType.FIT_END) {
            this.minScale = fitScale;
            // In the running example min is 0.5; originalScale 2 is above fillScale 1 but not
            // within 1.2 times it, so max is 2, and the 1.5 floor (0.75) leaves it at 2. An
            // originalScale of 1.1 would instead set max to fillScale.
            if (originalScale > fillScale && originalScale <= fillScale * 1.2f) {
                this.maxScale = fillScale;
            } else {
                this.maxScale = Math.max(originalScale, fillScale);
            }
            this.maxScale = Math.max(maxScale, minScale * 1.5f);
        } else if (scaleType == ScaleType.FIT_XY) {
            this.minScale = fitScale;
            this.maxScale = fitScale;
        } else {
            // Any other type, including a null scaleType, uses the fit ratio for both limits.
            this.minScale = fitScale;
            this.maxScale = fitScale;
        }
        // Whatever the branches chose for the maximum is replaced here, so in effect they only
        // decide minScale.
        maxScale = 20;
        // 最小比例超过 20 时与最大比例互换
        if (minScale > 20) {
            // The three steps swap the values without a temporary: minScale 25 becomes 45,
            // maxScale becomes 45 - 20 = 25, then minScale becomes 45 - 25 = 20, leaving levels
            // {20, 25}.
            minScale += 20;
            maxScale = minScale - 20;
            minScale -= maxScale;
        }
        // The double-tap levels are exactly the two limits, stored in min-then-max order.
        this.scaleLevels = new float[]{minScale, maxScale};
    }

    /**
     * Recomputes the rotated sizes and the scale-type mapping independently of reset() and returns
     * the starting scale. It gives the horizontal or vertical ratio in the two read-mode cases,
     * the fill ratio for CENTER_CROP, the fit ratio for the three FIT types, and 1.0 for CENTER,
     * FIT_XY and anything else. In the running example FIT_CENTER gives min(0.5, 1.0) = 0.5.
     */
    private float computeBaseScale(@NonNull Context context, @NonNull Sizes sizes, @NonNull ScaleType scaleType, float rotateDegrees, boolean mirror) {
        int rotateOptimumSize = rotateDegrees % 180 == 0 ? sizes.drawableSize.getWidth() : sizes.drawableSize.getHeight();
        int rotateOptimumVisible = rotateDegrees % 180 == 0 ? sizes.drawableSize.getHeight() : sizes.drawableSize.getWidth();
        int rotateViewSize = rotateDegrees % 180 == 0 ? sizes.imageSize.getWidth() : sizes.imageSize.getHeight();
        int rotateViewVisible = rotateDegrees % 180 == 0 ? sizes.imageSize.getHeight() : sizes.imageSize.getWidth();

        float horizontalScale = sizes.viewSize.getWidth() / (float) rotateOptimumSize;
        float verticalScale = sizes.viewSize.getHeight() / (float) rotateOptimumVisible;
        boolean large = rotateOptimumSize > sizes.viewSize.getWidth() || rotateOptimumVisible > sizes.viewSize.getHeight();

        ImageSizeCalculator calculator = Sketch.with(context).getConfiguration().getSizeCalculator();
        if (scaleType == ScaleType.MATRIX) {
            scaleType = ScaleType.FIT_CENTER;
        }
        if (scaleType == ScaleType.CENTER_INSIDE) {
            scaleType = large ? ScaleType.FIT_CENTER : ScaleType.CENTER;
        }

        float baseScale;
        // Read mode by height starts at the width ratio, and read mode by width at the height
        // ratio; both require mirror to be true.
        if (mirror && calculator.canUseReadModeByHeight(rotateViewSize, rotateViewVisible)) {
            baseScale = horizontalScale;
        } else if (mirror && calculator.canUseReadModeByWidth(rotateViewSize, rotateViewVisible)) {
            baseScale = verticalScale;
        } else {
            // Baseline scale according to scaleType
            if (scaleType == ScaleType.CENTER) {
                baseScale = 1.0f;
            } else if (scaleType == ScaleType.CENTER_CROP) {
                baseScale = Math.max(horizontalScale, verticalScale);
            } else if (scaleType == ScaleType.FIT_START) {
                baseScale = Math.min(horizontalScale, verticalScale);
            } else if (scaleType == ScaleType.FIT_END) {
                baseScale = Math.min(horizontalScale, verticalScale);
            } else if (scaleType == ScaleType.FIT_CENTER) {
                baseScale = Math.min(horizontalScale, verticalScale);
            } else if (scaleType == ScaleType.FIT_XY) {
                baseScale = 1.0f;
            } else {
                baseScale = 1.0f;
            }
        }

        return baseScale;
    }

    @Override
    public float getMaxZoomScale() {
        return maxScale;
    }

    @Override
    public float[] getZoomScales() {
        return scaleLevels;
    }

    @Override
    public float getMinZoomScale() {
        return minScale;
    }

}
