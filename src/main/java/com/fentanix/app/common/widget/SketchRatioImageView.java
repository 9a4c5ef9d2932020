package com.fentanix.app.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import me.panpf.sketch.SketchImageView;

/**
 * A Sketch image view whose height follows its width: height = width / ratio. With no ratio set it
 * measures as a plain image view.
 */
public class SketchRatioImageView extends SketchImageView {

    private float ratio;

    public SketchRatioImageView(Context context) {
        this(context, null);
    }

    public SketchRatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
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
        setMeasuredDimension(width, (int) (width / ratio + 0.5f));
    }
}
