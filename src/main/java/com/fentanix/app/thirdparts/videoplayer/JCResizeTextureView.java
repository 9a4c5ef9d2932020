package com.fentanix.app.thirdparts.videoplayer;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.TextureView;

/**
 * The surface the video is drawn on: it keeps the video's aspect ratio inside the space it is
 * given (letterboxed), once the video's size is known.
 */
public class JCResizeTextureView extends TextureView {

    private Point videoSize;

    public JCResizeTextureView(Context context) {
        this(context, null);
    }

    public JCResizeTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoSize(Point videoSize) {
        if (videoSize != null && !videoSize.equals(this.videoSize)) {
            this.videoSize = videoSize;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        if (videoSize != null && videoSize.x > 0 && videoSize.y > 0 && width > 0 && height > 0) {
            // Fit inside: the side that would overflow is shortened.
            if ((long) videoSize.x * height > (long) width * videoSize.y) {
                height = (int) ((long) width * videoSize.y / videoSize.x);
            } else {
                width = (int) ((long) height * videoSize.x / videoSize.y);
            }
        }
        setMeasuredDimension(width, height);
    }
}
