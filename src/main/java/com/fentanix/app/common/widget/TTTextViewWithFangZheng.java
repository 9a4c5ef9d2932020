package com.fentanix.app.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 方正 text view. No 方正 font file is named in the app, so the text keeps the system font.
 */
public class TTTextViewWithFangZheng extends AppCompatTextView {

    public TTTextViewWithFangZheng(Context context) {
        this(context, null);
    }

    public TTTextViewWithFangZheng(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
