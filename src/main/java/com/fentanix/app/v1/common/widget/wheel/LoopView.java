/*
 * Draws a vertical list of strings, five item heights tall, with the selected item centred between
 * two lines. A drag moves every item by the finger's distance through offset. Lifting or
 * cancelling turns that distance into a whole number of items, moves selectedItem by it (clamped
 * to the list) and clears offset. setItems must come before setInitPosition, since the clamp uses
 * the current list size.
 */
package com.fentanix.app.v1.common.widget.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel picker: shows the items around the selected one, a drag moves the selection and it
 * settles on the nearest item when the finger lifts.
 */
public class LoopView extends View {

    private static final int VISIBLE_ITEMS = 5;

    private final List<String> items = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Row height in pixels, 2.2 times the 16sp text size.
     */
    private final float itemHeight;
    private int selectedItem;
    private float downY;
    private float offset;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 16sp is converted to pixels for the screen's density.
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
        paint.setTextAlign(Paint.Align.CENTER);
        itemHeight = paint.getTextSize() * 2.2f;
    }

    public void reset() {
        items.clear();
        selectedItem = 0;
        offset = 0;
        invalidate();
    }

    public void setItems(List<String> list) {
        items.clear();
        items.addAll(list);
        invalidate();
    }

    public void setInitPosition(int position) {
        // Clamps into 0..size-1; on an empty list size-1 is -1, and the outer max then gives 0.
        selectedItem = Math.max(0, Math.min(position, items.size() - 1));
        invalidate();
    }

    public int getSelectedItem() {
        return selectedItem;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                (int) (itemHeight * VISIBLE_ITEMS));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        // ascent is negative, so this is minus half the text's height. Subtracting it moves the
        // baseline down so the middle of the text lands on y.
        float textOffset = (paint.descent() + paint.ascent()) / 2;
        for (int i = 0; i < items.size(); i++) {
            // Example: with selectedItem 3, item 5 sits two rows below the centre, shifted by the
            // current drag.
            float y = centerY + (i - selectedItem) * itemHeight + offset;
            // Rows lying more than one item height outside the view are not drawn.
            if (y < -itemHeight || y > getHeight() + itemHeight) {
                continue;
            }
            // Only the centred item at rest is black; while a drag is in progress every item is
            // grey.
            paint.setColor(i == selectedItem && offset == 0 ? Color.BLACK : Color.GRAY);
            canvas.drawText(items.get(i), getWidth() / 2f, y - textOffset, paint);
        }
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, paint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                // Returning true on down is needed to receive the move and up events that follow.
                return true;
            case MotionEvent.ACTION_MOVE:
                offset = event.getY() - downY;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A drag upward gives a negative offset and moves to later items: with itemHeight
                // 50 and offset -120, round(-2.4) is -2, so selectedItem grows by 2.
                setInitPosition(selectedItem - Math.round(offset / itemHeight));
                offset = 0;
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }
}
