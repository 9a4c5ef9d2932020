// Stand-in for Sketch's ImageZoomer: zooms the image of a SketchImageView. Its ZoomScales give the first scale and
// the limits; a double tap steps through the scale levels at the tapped point, a pinch zooms within the limits, a
// drag moves a zoomed image. Taps and long presses still reach the view's listeners.
package me.panpf.sketch.zoom;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import me.panpf.sketch.Sketch;
import me.panpf.sketch.decode.ImageSizeCalculator;

/**
 * Keeps the image transform in one Matrix. reset() sets it to the ZoomScales' initial scale. A
 * double tap steps to the next level above the current scale, wrapping back to the first: with
 * levels 0.5 and 1.5, a tap at 0.5 zooms by 3 and a tap at 1.5 zooms by 1/3. Pinches stay between
 * the minimum and maximum scales, and drags translate. After each change, apply() centres or pins
 * the edges. Unlike the library, it has no fling, rotation (rotateDegrees is always 0), animated
 * zoom or block display. Its default scales run from fit to three times fit, not the library's
 * adaptive two-level scales.
 */
public class ImageZoomer {
    private final ImageView view;
    private final ImageView.ScaleType scaleType;
    private final BlockDisplayer blockDisplayer = new BlockDisplayer();
    private final Matrix matrix = new Matrix();
    private final Sizes sizes = new Sizes();
    private final GestureDetector gestures;
    private final ScaleGestureDetector scaleGestures;
    private ZoomScales zoomScales = new FitScales();

    public ImageZoomer(final ImageView view) {
        this.view = view;
        scaleType = view.getScaleType() == ImageView.ScaleType.MATRIX ? ImageView.ScaleType.FIT_CENTER : view.getScaleType();
        view.setScaleType(ImageView.ScaleType.MATRIX);
        Context context = view.getContext();
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return view.performClick();
            }

            @Override
            public void onLongPress(MotionEvent e) {
                view.performLongClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float scale = getZoomScale();
                float[] levels = zoomScales.getZoomScales();
                float target = levels[0];
                for (float level : levels) {
                    if (level > scale + 0.01f) {
                        target = level;
                        break;
                    }
                }
                zoomBy(target / scale, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                matrix.postTranslate(-dx, -dy);
                apply();
                return true;
            }
        });
        scaleGestures = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getZoomScale();
                float target = Math.max(zoomScales.getMinZoomScale(), Math.min(zoomScales.getMaxZoomScale(), scale * detector.getScaleFactor()));
                zoomBy(target / scale, detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        reset(-1, -1);
    }

    public void setZoomScales(ZoomScales zoomScales) {
        this.zoomScales = zoomScales != null ? zoomScales : new FitScales();
        reset(-1, -1);
    }

    public BlockDisplayer getBlockDisplayer() {
        return blockDisplayer;
    }

    /** Works the scales out again for the current drawable; imageWidth/imageHeight is its original size (-1: keep). */
    public void reset(int imageWidth, int imageHeight) {
        Drawable drawable = view.getDrawable();
        zoomScales.clean();
        matrix.reset();
        int vw = view.getWidth() - view.getPaddingLeft() - view.getPaddingRight();
        int vh = view.getHeight() - view.getPaddingTop() - view.getPaddingBottom();
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0 || vw <= 0 || vh <= 0) {
            apply();
            return;
        }
        sizes.viewSize.set(vw, vh);
        sizes.drawableSize.set(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        if (imageWidth > 0 && imageHeight > 0) sizes.imageSize.set(imageWidth, imageHeight);
        if (sizes.imageSize.getWidth() <= 0) sizes.imageSize.set(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        ImageSizeCalculator calculator = Sketch.with(view.getContext()).getConfiguration().getSizeCalculator();
        int iw = sizes.imageSize.getWidth(), ih = sizes.imageSize.getHeight();
        boolean readMode = calculator.canUseReadModeByHeight(iw, ih) || calculator.canUseReadModeByWidth(iw, ih);
        zoomScales.reset(view.getContext(), sizes, scaleType, 0, readMode);
        float scale = zoomScales.getInitZoomScale();
        matrix.setScale(scale, scale);
        apply();
    }

    public boolean onTouchEvent(MotionEvent event) {
        scaleGestures.onTouchEvent(event);
        if (!scaleGestures.isInProgress()) gestures.onTouchEvent(event);
        return true;
    }

    public void recycle() {
        matrix.reset();
        view.setImageMatrix(matrix);
        view.setScaleType(scaleType);
    }

    private float getZoomScale() {
        float[] values = new float[9];
        matrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        matrix.postScale(factor, factor, focusX, focusY);
        apply();
    }

    /** Keeps the image on screen: centred along a side shorter than the view, edge to edge along a longer one. */
    private void apply() {
        Drawable drawable = view.getDrawable();
        if (drawable != null) {
            RectF r = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            matrix.mapRect(r);
            float vw = sizes.viewSize.getWidth(), vh = sizes.viewSize.getHeight();
            float dx = r.width() <= vw ? (vw - r.width()) / 2 - r.left : r.left > 0 ? -r.left : r.right < vw ? vw - r.right : 0;
            float dy = r.height() <= vh ? (vh - r.height()) / 2 - r.top : r.top > 0 ? -r.top : r.bottom < vh ? vh - r.bottom : 0;
            matrix.postTranslate(dx, dy);
        }
        view.setImageMatrix(matrix);
    }

    /** The scales used until the owner sets its own: the whole image fitted, up to three times that. */
    private static class FitScales implements ZoomScales {
        private float fit = 1f;

        @Override
        public void reset(Context context, Sizes sizes, ImageView.ScaleType scaleType, float rotateDegrees, boolean readMode) {
            fit = Math.min(sizes.viewSize.getWidth() / (float) sizes.drawableSize.getWidth(),
                    sizes.viewSize.getHeight() / (float) sizes.drawableSize.getHeight());
        }

        @Override
        public float getMinZoomScale() {
            return fit;
        }

        @Override
        public float getMaxZoomScale() {
            return fit * 3;
        }

        @Override
        public float getInitZoomScale() {
            return fit;
        }

        @Override
        public float[] getZoomScales() {
            return new float[]{fit, fit * 3};
        }

        @Override
        public void clean() {
            fit = 1f;
        }
    }
}
