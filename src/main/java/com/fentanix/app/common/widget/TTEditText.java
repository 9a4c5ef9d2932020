/*
 * Edit text that applies FontManager's getHeiJian typeface whether built from code or XML, as the
 * one-argument constructor forwards null attributes to the other.
 */
package com.fentanix.app.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.fentanix.app.common.utils.FontManager;

/**
 * 兰亭黑简 (fonts/LanTingHeiJIan.TTF) edit text.
 */
public class TTEditText extends AppCompatEditText {

    public TTEditText(Context context) {
        this(context, null);
    }

    public TTEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(FontManager.getInstance(context).getHeiJian());
    }
}
