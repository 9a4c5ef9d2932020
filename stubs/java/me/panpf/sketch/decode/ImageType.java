// Stand-in for Sketch's ImageType: image formats, each with the bitmap config it is best decoded in.
package me.panpf.sketch.decode;

import android.graphics.Bitmap;

public enum ImageType {
    JPEG("image/jpeg", Bitmap.Config.RGB_565);

    private final String mimeType;
    private Bitmap.Config bestConfig;

    ImageType(String mimeType, Bitmap.Config bestConfig) {
        this.mimeType = mimeType;
        this.bestConfig = bestConfig;
    }

    public void setBestConfig(Bitmap.Config config) {
        bestConfig = config;
    }

    public Bitmap.Config getBestConfig() {
        return bestConfig;
    }

    /** The type of a mime type, or null when it has no entry here. */
    public static ImageType valueOfMimeType(String mimeType) {
        for (ImageType type : values()) {
            if (type.mimeType.equalsIgnoreCase(String.valueOf(mimeType))) return type;
        }
        return null;
    }
}
