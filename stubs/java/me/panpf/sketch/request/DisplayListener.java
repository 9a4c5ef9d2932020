// Stand-in for Sketch's DisplayListener: the steps of displaying an image in a SketchImageView.
package me.panpf.sketch.request;

import android.graphics.drawable.Drawable;

import me.panpf.sketch.decode.ImageAttrs;

public interface DisplayListener {
    void onStarted();

    void onCompleted(Drawable drawable, ImageFrom imageFrom, ImageAttrs imageAttrs);

    void onError(ErrorCause cause);

    void onCanceled(CancelCause cause);
}
