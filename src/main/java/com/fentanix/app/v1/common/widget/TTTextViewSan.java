/*
 * A TextView that loads the PT Sans Caption Regular font from the app's assets each time one is
 * constructed and uses it as its typeface.
 */
package com.fentanix.app.v1.common.widget;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class TTTextViewSan extends AppCompatTextView {
    public TTTextViewSan(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyCustomFont(context);
    }

    private void applyCustomFont(Context context) {
        AssetManager assetManager =  context.getResources().getAssets();
        Typeface customFont =
                Typeface.createFromAsset(assetManager, "fonts/PTSansCaptionRegular.ttf");
        setTypeface(customFont);
    }
}
