/*
 * Image view that clips its drawing to a rounded rectangle of radius 5 dp and, once setRatio gets
 * a positive value, measures its height from its width.
 */
package com.fentanix.app.common.widget.roundedImageView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view with rounded corners whose height can follow its width: height = width / ratio.
 */
public class RoundedImageView extends AppCompatImageView {

    private final Path clipPath = new Path();

    private final RectF bounds = new RectF();

    private final float cornerRadius;

    /**
     * Zero by default, so the view measures like its parent class until setRatio is given a
     * positive value.
     */
    private float ratio;

    public RoundedImageView(Context context) {
        this(context, null);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        cornerRadius = 5 * getResources().getDisplayMetrics().density;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (ratio <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Height is rounded to the nearest pixel: width 301 with ratio 2 gives 150.5, which
        // becomes 151.
        setMeasuredDimension(width, (int) (width / ratio + 0.5f));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The clip path is rebuilt from the current size on each draw, so it follows any resize;
        // save and restore keep the clip from outlasting this draw.
        bounds.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        clipPath.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
