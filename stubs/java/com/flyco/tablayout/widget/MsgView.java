// Stand-in for FlycoTabLayout's MsgView: the small count badge on a tab, a round label.
package com.flyco.tablayout.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Ignores the badge attributes FlycoTabLayout's MsgView reads from XML; it starts red, with fixed
 * 9dp corners.
 */
public class MsgView extends TextView {
    private final GradientDrawable background = new GradientDrawable();

    public MsgView(Context context) {
        this(context, null);
    }

    public MsgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        background.setCornerRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 9, getResources().getDisplayMetrics()));
        background.setColor(Color.RED);
        super.setBackground(background);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        setGravity(Gravity.CENTER);
    }

    /** Colours the badge, keeping its round shape. */
    @Override
    public void setBackgroundColor(int color) {
        background.setColor(color);
        invalidate();
    }
}
