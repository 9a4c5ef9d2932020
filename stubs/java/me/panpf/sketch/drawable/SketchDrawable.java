// Stand-in for Sketch's SketchDrawable: a drawable that knows the uri it was loaded from.
package me.panpf.sketch.drawable;

public interface SketchDrawable {
    String getUri();
}
