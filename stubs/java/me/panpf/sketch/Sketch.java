// Stand-in for Sketch (me.panpf.sketch), the image loader: one instance per app with its configuration (disk cache,
// size rules); display() loads an image uri (http(s), file path or file://) into a SketchImageView.
package me.panpf.sketch;

import android.content.Context;

import me.panpf.sketch.request.DisplayHelper;

public class Sketch {
    private static volatile Sketch instance;
    private final Configuration configuration;

    private Sketch(Context context) {
        configuration = new Configuration(context.getApplicationContext());
    }

    public static Sketch with(Context context) {
        if (instance == null) {
            synchronized (Sketch.class) {
                if (instance == null) instance = new Sketch(context);
            }
        }
        return instance;
    }

    public Configuration getConfiguration() {
        return configuration;
    }

    public DisplayHelper display(String uri, SketchImageView view) {
        return new DisplayHelper(this, uri, view);
    }
}
