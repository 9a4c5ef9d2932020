// Stand-in for the NetEase player SDK's LogStorage: whether the log's storage can be written now.
package com.netease.neliveplayer.proxy.log.impl;

public class LogStorage {
    public interface StorageChecker {
        boolean isAvailable();
    }
}
