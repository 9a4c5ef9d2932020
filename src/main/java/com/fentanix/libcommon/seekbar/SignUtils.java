package com.fentanix.libcommon.seekbar;

import android.content.res.Resources;
import android.util.TypedValue;

/**
 * Unit conversions for the seek bar's settings.
 */
public class SignUtils {

    public static int sp2px(int sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, Resources.getSystem().getDisplayMetrics());
    }
}
