/*
 * Keeps one lazily created UploadManager from the Qiniu storage library for the whole process. The
 * manager is built once, using a configuration that uploads in 4 MiB chunks.
 */
package com.fentanix.app.common.factory;

import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;

public class UploadFactory {
    private static UploadFactory instance;

    private UploadManager uploadManager;

    /**
     * 4 * 1024 * 1024 = 4,194,304 bytes per chunk. This field initializer runs before the
     * constructor body, so the configuration exists when the manager is built.
     */
    Configuration configuration = new Configuration.Builder()
            .chunkSize(4 * 1024 * 1024)
            .build();
    private UploadFactory() {
        uploadManager = new UploadManager(configuration);
    }

    /**
     * The outer check skips the lock once the instance exists. The inner check stops a thread that
     * waited on the lock from building a second manager.
     */
    public static UploadFactory getInstance() {
        if (instance == null) {
            synchronized (UploadFactory.class) {
                if (instance == null) {
                    instance = new UploadFactory();
                }
            }
        }
        return instance;
    }

    public UploadManager getUploadManager() {
        return uploadManager;
    }
}
