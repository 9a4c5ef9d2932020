// Stand-in for Sketch's SketchImageView: an ImageView that displays an image uri through Sketch with its options
// and listener, can retry on a tap after an error, and, with zoom enabled, lets the user zoom and drag the image
// (see ImageZoomer).
package me.panpf.sketch;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import me.panpf.sketch.decode.ImageAttrs;
import me.panpf.sketch.request.DisplayListener;
import me.panpf.sketch.request.DisplayOptions;
import me.panpf.sketch.zoom.ImageZoomer;

/**
 * Displays images only through displayImage(uri), with none of the library's resource, asset or
 * content display calls. With zoom enabled, every touch goes to the zoomer, and a size change
 * resets its scales. A tap on a failed image displays the same uri again when retry is enabled.
 */
public class SketchImageView extends AppCompatImageView {
    private DisplayOptions options = new DisplayOptions();
    private DisplayListener displayListener;
    private ImageZoomer zoomer;
    private boolean clickRetryOnError;
    private boolean showingError;
    private String displayUri;

    public SketchImageView(Context context) {
        this(context, null);
    }

    public SketchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void displayImage(String uri) {
        Sketch.with(getContext()).display(uri, this).commit();
    }

    public DisplayOptions getOptions() {
        return options;
    }

    public void setOptions(DisplayOptions options) {
        this.options = options != null ? options : new DisplayOptions();
    }

    public DisplayListener getDisplayListener() {
        return displayListener;
    }

    public void setDisplayListener(DisplayListener displayListener) {
        this.displayListener = displayListener;
    }

    public void setClickRetryOnDisplayErrorEnabled(boolean enabled) {
        clickRetryOnError = enabled;
    }

    public void setZoomEnabled(boolean enabled) {
        if (enabled && zoomer == null) {
            zoomer = new ImageZoomer(this);
        } else if (!enabled && zoomer != null) {
            zoomer.recycle();
            zoomer = null;
        }
    }

    public boolean isZoomEnabled() {
        return zoomer != null;
    }

    public ImageZoomer getZoomer() {
        return zoomer;
    }

    public String getDisplayUri() {
        return displayUri;
    }

    public void setDisplayUri(String uri) {
        displayUri = uri;
        showingError = false;
    }

    /** Shows a displayed image; the zoomer works from its original size. */
    public void showImage(Drawable drawable, ImageAttrs attrs) {
        setImageDrawable(drawable);
        if (zoomer != null) zoomer.reset(attrs.getWidth(), attrs.getHeight());
    }

    public void showError() {
        showingError = true;
    }

    @Override
    public boolean performClick() {
        if (showingError && clickRetryOnError && displayUri != null) {
            displayImage(displayUri);
            return true;
        }
        return super.performClick();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return zoomer != null ? zoomer.onTouchEvent(event) : super.onTouchEvent(event);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (zoomer != null) zoomer.reset(-1, -1);
    }
}
