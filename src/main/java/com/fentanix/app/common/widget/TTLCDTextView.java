/*
 * Text view that takes the getMonImpact typeface from FontManager at construction, with the
 * context-only constructor passing null attributes to the constructor that sets it.
 */
package com.fentanix.app.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.fentanix.app.common.utils.FontManager;

/**
 * Impact (fonts/MonImpact.TTF) text view for digits.
 */
public class TTLCDTextView extends AppCompatTextView {

    public TTLCDTextView(Context context) {
        this(context, null);
    }

    public TTLCDTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(FontManager.getInstance(context).getMonImpact());
    }
}
