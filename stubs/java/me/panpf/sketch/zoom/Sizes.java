// Stand-in for Sketch's zoom Sizes: the sizes a zoom works from: the view, the original image and the drawable.
package me.panpf.sketch.zoom;

public class Sizes {
    public final Size viewSize = new Size();
    public final Size imageSize = new Size();
    public final Size drawableSize = new Size();
}
