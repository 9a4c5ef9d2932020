// Stand-in for the NetEase player SDK's StorageType: the folders of the SDK's storage.
package com.netease.neliveplayer.util.storage;

public enum StorageType {
    TYPE_LOG("log");

    final String folder;

    StorageType(String folder) {
        this.folder = folder;
    }
}
