/*
 * Draws a horizontal bar for a float value between min and max and lets a finger set it. The value
 * lives in progress, which config() and moveTo() keep within [min, max]. thumbX() maps the value
 * to a spot on the track, and onDraw paints the track, the filled part, the thumb and the rounded
 * value above it. Touches move the thumb through moveTo(), which reports each change; lifting or
 * cancelling reports the last value to two more callbacks.
 */
package com.fentanix.libcommon.seekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A horizontal seek bar between min and max: a track, the part up to the thumb in the thumb's colour, and the
 * current value above the thumb. Dragging it reports the value to its listener while it moves, and once more when
 * the finger is lifted. Its settings come from getConfigBuilder() ... apply().
 */
public class SignSeekBar extends View {
    private float min;
    private float max = 100;
    private float progress;
    private int thumbColor = 0xFF888888;
    private int trackColor = 0xFFDDDDDD;
    private int textColor = 0xFF333333;
    private int textSize;
    /**
     * Extra left inset from the builder, added to the view's own left padding.
     */
    private int paddingLeft;
    private final float thumbRadius;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnProgressChangedListener listener;

    public SignSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // Sizes scale with density: at 2.0 the thumb radius is 20 px and the stroke 6 px.
        thumbRadius = 10 * density;
        textSize = SignUtils.sp2px(14);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(3 * density);
    }

    /** A builder holding the bar's present settings; its apply() sets them. */
    public SignConfigBuilder getConfigBuilder() {
        // The builder starts from the bar's present values, so apply() changes only what the
        // caller sets.
        SignConfigBuilder builder = new SignConfigBuilder(this);
        builder.min = min;
        builder.max = max;
        builder.thumbColor = thumbColor;
        builder.trackColor = trackColor;
        builder.textColor = textColor;
        builder.bubbleTextSize = textSize;
        builder.paddingLeft = paddingLeft;
        return builder;
    }

    void config(SignConfigBuilder builder) {
        // Swapped bounds are put in order: min 100 and max 0 become 0 to 100.
        min = Math.min(builder.min, builder.max);
        max = Math.max(builder.min, builder.max);
        thumbColor = builder.thumbColor;
        trackColor = builder.trackColor;
        textColor = builder.textColor;
        textSize = builder.bubbleTextSize;
        paddingLeft = builder.paddingLeft;
        // Clamps the value to the new range: 150 under a max of 100 becomes 100.
        progress = Math.max(min, Math.min(max, progress));
        // requestLayout is needed because textSize enters the measured height.
        requestLayout();
        invalidate();
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is the text's line plus the thumb's diameter. Text of 42 px and a radius of
        // 20 give 63 + 40 = 103 px plus padding; the width follows the parent's spec.
        int height = (int) (getPaddingTop() + textSize * 1.5f + thumbRadius * 2 + getPaddingBottom());
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    private float trackLeft() {
        // Inset by the radius so the thumb's circle stays inside the view at either end.
        return getPaddingLeft() + paddingLeft + thumbRadius;
    }

    private float trackRight() {
        return getWidth() - getPaddingRight() - thumbRadius;
    }

    private float thumbX() {
        // Equal bounds would divide by zero, so the thumb sits at the left. With min 0, max 100,
        // progress 25 and a track from 20 to 220, x = 20 + 200 × 0.25 = 70.
        return max == min ? trackLeft() : trackLeft() + (trackRight() - trackLeft()) * (progress - min) / (max - min);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() - getPaddingBottom() - thumbRadius;
        float x = thumbX();
        paint.setColor(trackColor);
        // The unfilled part to the right is drawn first, then the filled part and the thumb.
        canvas.drawLine(x, y, trackRight(), y, paint);
        paint.setColor(thumbColor);
        canvas.drawLine(trackLeft(), y, x, y, paint);
        canvas.drawCircle(x, y, thumbRadius, paint);
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(String.valueOf(getProgress()), x, y - thumbRadius - textSize * 0.4f, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps a scrolling parent from taking the drag until the finger lifts.
                getParent().requestDisallowInterceptTouchEvent(true);
                moveTo(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                moveTo(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                if (listener != null) {
                    // The lift's own x is not applied; both callbacks get the value from the last
                    // down or move.
                    listener.getProgressOnActionUp(this, getProgress(), progress);
                    listener.getProgressOnFinally(this, getProgress(), progress, true);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** Moves the thumb under the finger, within the track, and reports the new value. */
    private void moveTo(float x) {
        float width = trackRight() - trackLeft();
        // Clamped to [0, 1], so a finger past either end gives min or max, and a track of zero
        // width gives min. With a track from 20 to 220, x = 120 gives 0.5, so min 0 and max 100
        // give 50.
        float fraction = width <= 0 ? 0 : Math.max(0, Math.min(1, (x - trackLeft()) / width));
        progress = min + (max - min) * fraction;
        invalidate();
        if (listener != null) {
            listener.onProgressChanged(this, getProgress(), progress, true);
        }
    }

    private int getProgress() {
        // Rounds half up: 49.5 shows and reports as 50.
        return Math.round(progress);
    }

    public interface OnProgressChangedListener {
        void onProgressChanged(SignSeekBar signSeekBar, int progress, float progressFloat, boolean fromUser);

        void getProgressOnActionUp(SignSeekBar signSeekBar, int progress, float progressFloat);

        void getProgressOnFinally(SignSeekBar signSeekBar, int progress, float progressFloat, boolean fromUser);
    }
}
