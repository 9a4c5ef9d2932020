/*
 * Text view that sets FontManager's getHeiJian typeface in the attribute constructor, reached also
 * from the context-only constructor through null attributes.
 */
package com.fentanix.app.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.fentanix.app.common.utils.FontManager;

/**
 * 兰亭黑简 (fonts/LanTingHeiJIan.TTF) text view.
 */
public class TTTextView extends AppCompatTextView {

    public TTTextView(Context context) {
        this(context, null);
    }

    public TTTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(FontManager.getInstance(context).getHeiJian());
    }
}
