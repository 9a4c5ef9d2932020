// Stand-in for lib_zxing's ZXingLibrary: the display setup the scanner screen needs; the stand-in scanner needs none.
package com.uuzuche.lib_zxing.activity;

import android.content.Context;

public class ZXingLibrary {
    public static void initDisplayOpinion(Context context) {
    }
}
