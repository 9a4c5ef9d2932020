// Stand-in for the older PhotoView (uk.co.senab): the same zoomable image view as com.github.chrisbanes.photoview.
package uk.co.senab.photoview;

import android.content.Context;
import android.util.AttributeSet;

public class PhotoView extends com.github.chrisbanes.photoview.PhotoView {
    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
