/*
 * Button that takes FontManager's getHeiJian typeface in its attribute constructor, which the
 * context-only constructor reaches by passing null attributes, so code and XML get the same font.
 */
package com.fentanix.app.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.fentanix.app.common.utils.FontManager;

/**
 * 兰亭黑简 (fonts/LanTingHeiJIan.TTF) button.
 */
public class TTButton extends AppCompatButton {

    public TTButton(Context context) {
        this(context, null);
    }

    public TTButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(FontManager.getInstance(context).getHeiJian());
    }
}
