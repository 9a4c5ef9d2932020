/*
 * Shifts its whole content right by five elevenths of the spare width when a left compound
 * drawable is set, so the drawable and text move together as one block.
 */
package com.fentanix.app.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

public class DrawableTextView extends TextView {

    public DrawableTextView(final Context context, final AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    protected void onDraw(final Canvas canvas) {
        final Drawable[] drawables = getCompoundDrawables();
        if (drawables != null) {
            final Drawable drawableLeft = drawables[0];
            if (drawableLeft != null) {
                final float textWidth = getPaint().measureText(getText()
                        .toString());
                final int drawablePadding = getCompoundDrawablePadding();
                final int drawableWidth = drawableLeft.getIntrinsicWidth();
                final float bodyWidth = textWidth + drawableWidth
                        + drawablePadding;
                // E.g. a width of 300, text of 100, a drawable of 40 and padding of 10 give a body
                // of 150, so the canvas moves 150 / 11 * 5 ≈ 68 pixels.
                canvas.translate((getWidth() - bodyWidth) / 11 * 5, 0);
            }
        }
        super.onDraw(canvas);
    }
}
