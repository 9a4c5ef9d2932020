// Stand-in for Sketch's ZoomScales: the zoom limits and double-tap levels of an image in a view.
package me.panpf.sketch.zoom;

import android.content.Context;
import android.widget.ImageView;

public interface ZoomScales {
    /** Works out the scales for the sizes; readMode is whether a long image is read along its length. */
    void reset(Context context, Sizes sizes, ImageView.ScaleType scaleType, float rotateDegrees, boolean readMode);

    float getMinZoomScale();

    float getMaxZoomScale();

    /** The scale the image first shows at. */
    float getInitZoomScale();

    /** The levels a double tap steps through, ascending. */
    float[] getZoomScales();

    void clean();
}
