// Stand-in for Sketch's DiskCache: downloaded images kept as files under the app's cache folder, one per uri.
package me.panpf.sketch.cache;

import android.content.Context;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DiskCache {
    private final File dir;

    public DiskCache(Context context) {
        dir = new File(context.getCacheDir(), "sketch");
    }

    /** The cache file for a uri (it may not exist yet). */
    public File fileFor(String uri) {
        dir.mkdirs();
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(uri.getBytes(StandardCharsets.UTF_8));
            return new File(dir, String.format("%032x", new BigInteger(1, md5)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The cached entry of a uri, or null when it has not been downloaded. */
    public Entry get(String uri) {
        File file = fileFor(uri);
        return file.isFile() && file.length() > 0 ? new Entry(file) : null;
    }

    public static class Entry {
        private final File file;

        public Entry(File file) {
            this.file = file;
        }

        public File getFile() {
            return file;
        }
    }
}
