/*
 * Text view using FontManager's getHeiTeJian typeface, applied in the attribute constructor that
 * the one-argument constructor calls with null attributes.
 */
package com.fentanix.app.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.fentanix.app.common.utils.FontManager;

/**
 * 兰亭特黑简 (fonts/LanTingTeHeiJian.TTF) text view.
 */
public class TTTextView2 extends AppCompatTextView {

    public TTTextView2(Context context) {
        this(context, null);
    }

    public TTTextView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(FontManager.getInstance(context).getHeiTeJian());
    }
}
