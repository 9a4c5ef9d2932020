/*
 * A text span that draws its characters as a pill: a rounded rectangle in backgroundColor with the
 * text drawn over it in textColor, always at 12 dp. getSize measures the text at that size and
 * stores the result in width, and draw uses that width for the rectangle, so getSize has to run
 * before draw for the same text.
 */
package com.fentanix.app.v1.common.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

import com.fentanix.app.common.utils.ScreenUtil;

public class RadiusBackgroundSpan extends ReplacementSpan {

    private int backgroundColor;
    private int textColor;

    private int width;
    private int radius;

    public RadiusBackgroundSpan(int backgroundColor, int textColor, int radius) {
        this.backgroundColor = backgroundColor;
        this.radius = radius;
        this.textColor = textColor;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        int color = paint.getColor();
        float textSize = paint.getTextSize();
        paint.setColor(backgroundColor);
        paint.setAntiAlias(true);
        // The rectangle runs from the paint's ascent to its descent around the baseline y, at the
        // surrounding text size rather than 12 dp.
        RectF rect = new RectF(x ,y + paint.ascent(), x + width , y + paint.descent());
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setColor(textColor);
        paint.setTextSize(ScreenUtil.dpToPx(12.0F));
        // The text is inset by radius on the left, to match the radius added on each side in
        // getSize. It is raised by radius / 2, which is integer division.
        canvas.drawText(text, start, end, x + radius, y - radius / 2, paint);
        // Restores the caller's color and text size. Anti-aliasing stays on.
        paint.setColor(color);
        paint.setTextSize(textSize);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        float originSize = paint.getTextSize();
        paint.setTextSize(ScreenUtil.dpToPx(12.0F));
        // E.g. text measuring 60 px with a radius of 8 gives a width of 76. fm is left unchanged,
        // so the span does not change the line height.
        width = (int) (paint.measureText(text, start, end) + radius * 2);
        paint.setTextSize(originSize);
        return width;
    }
}
