// Stand-in for the NetEase player SDK's StorageManager: the SDK's folder on external storage, and whether that
// storage is mounted.
package com.netease.neliveplayer.util.storage;

import android.os.Environment;

import java.io.File;

public class StorageManager {
    private static final StorageManager INSTANCE = new StorageManager();

    public static StorageManager getInstance() {
        return INSTANCE;
    }

    public boolean isAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    File getRoot() {
        return new File(Environment.getExternalStorageDirectory(), "NELivePlayer");
    }
}
