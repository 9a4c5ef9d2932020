/*
 * Measures and empties the app's internal cache folder and, when external storage is mounted, its
 * external cache folder too. getTotalCacheSize adds the byte counts from the recursive folderSize
 * walk and passes the sum to formatSize for display. clearAllCache walks the same folders with
 * deleteContents.
 */
package com.fentanix.app.v1.common.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * The app's cache: its size as text ("0KB", "1.25MB") and clearing it (the internal and external cache folders).
 */
public class DataCleanManager {

    public static String getTotalCacheSize(Context context) {
        long size = folderSize(context.getCacheDir());
        // The external folder counts only while storage is mounted, and getExternalCacheDir can
        // still give null, which folderSize treats as zero.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            size += folderSize(context.getExternalCacheDir());
        }
        return formatSize(size);
    }

    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteContents(context.getExternalCacheDir());
        }
    }

    /**
     * Sums file lengths recursively; a null or missing path counts as 0, and a folder whose
     * listFiles gives null adds nothing.
     */
    private static long folderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += folderSize(child);
            }
        }
        return size;
    }

    /**
     * Deletes depth first, so each subfolder is already empty when its own delete runs; the folder
     * passed in is kept.
     */
    private static void deleteContents(File folder) {
        File[] children = folder == null ? null : folder.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            deleteContents(child);
            child.delete();
        }
    }

    /** Bytes as KB below one MB, MB below one GB, else GB, with two decimals where needed. */
    public static String formatSize(long bytes) {
        // Example: 1536 bytes is 1.5 KB, shown as "1.5KB" once trailing zeros go; 512 bytes is 0.5
        // KB, rounded at scale 0 to "1KB"; 0 bytes gives "0KB".
        double kb = bytes / 1024d;
        if (kb < 1024) {
            return new BigDecimal(kb).setScale(kb < 1 ? 0 : 2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString() + "KB";
        }
        double mb = kb / 1024d;
        if (mb < 1024) {
            // MB and GB keep two decimals, so exactly 1048576 bytes shows as "1.00MB".
            return new BigDecimal(mb).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }
        return new BigDecimal(mb / 1024d).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
    }
}
