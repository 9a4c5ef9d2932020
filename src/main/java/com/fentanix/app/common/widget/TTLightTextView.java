/*
 * Text view set to FontManager's getHeiXi typeface on construction; the one-argument constructor
 * delegates with null attributes, so inflated and hand-built views match.
 */
package com.fentanix.app.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.fentanix.app.common.utils.FontManager;

/**
 * 兰亭细黑 (fonts/LanTingXiHei.TTF) text view.
 */
public class TTLightTextView extends AppCompatTextView {

    public TTLightTextView(Context context) {
        this(context, null);
    }

    public TTLightTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(FontManager.getInstance(context).getHeiXi());
    }
}
