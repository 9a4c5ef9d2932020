// Stand-in for Sketch's SketchBitmapDrawable: a decoded image with the uri it came from.
package me.panpf.sketch.drawable;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

public class SketchBitmapDrawable extends BitmapDrawable implements SketchDrawable {
    private final String uri;

    public SketchBitmapDrawable(Resources res, Bitmap bitmap, String uri) {
        super(res, bitmap);
        this.uri = uri;
    }

    @Override
    public String getUri() {
        return uri;
    }
}
