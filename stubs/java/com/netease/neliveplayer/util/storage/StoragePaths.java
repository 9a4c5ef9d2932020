// Stand-in for the NetEase player SDK's StoragePaths: the path of a file in one of the SDK's storage folders.
package com.netease.neliveplayer.util.storage;

import java.io.File;

public class StoragePaths {
    public static String getWritePath(String fileName, StorageType type) {
        File dir = new File(StorageManager.getInstance().getRoot(), type.folder);
        dir.mkdirs();
        return new File(dir, fileName).getPath();
    }
}
