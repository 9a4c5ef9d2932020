// Stand-in for Sketch's Configuration: the loader's disk cache and its image size rules.
package me.panpf.sketch;

import android.content.Context;

import me.panpf.sketch.cache.DiskCache;
import me.panpf.sketch.decode.ImageSizeCalculator;

public class Configuration {
    private final DiskCache diskCache;
    private final ImageSizeCalculator sizeCalculator = new ImageSizeCalculator();

    Configuration(Context context) {
        diskCache = new DiskCache(context);
    }

    public DiskCache getDiskCache() {
        return diskCache;
    }

    public ImageSizeCalculator getSizeCalculator() {
        return sizeCalculator;
    }
}
