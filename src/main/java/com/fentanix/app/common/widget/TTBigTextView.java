/*
 * Text view that applies FontManager's getHeiTeJian typeface in its attribute constructor; the
 * plain constructor forwards null attributes there, so both creation paths get the font.
 */
package com.fentanix.app.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.fentanix.app.common.utils.FontManager;

/**
 * 兰亭特黑简 (fonts/LanTingTeHeiJian.TTF) text view for big numbers and titles.
 */
public class TTBigTextView extends AppCompatTextView {

    public TTBigTextView(Context context) {
        this(context, null);
    }

    public TTBigTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(FontManager.getInstance(context).getHeiTeJian());
    }
}
