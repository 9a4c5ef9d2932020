/*
 * Configures the shared LogPrinter and passes info and debug messages to it. init builds a
 * LogWriter plus a storage check backed by StorageManager and hands them to LogPrinter.initialize.
 * info, debug and setLogListener all go through LogPrinter.getInstance(), so they rely on that
 * setup. Messages are dropped before any tag or message formatting when
 * SystemChecks.isLogEnabled() is false.
 */
package com.netease.neliveplayer.proxy.log;

import com.netease.neliveplayer.proxy.log.impl.LogStorage;
import com.netease.neliveplayer.proxy.log.impl.LogWriter;
import com.netease.neliveplayer.proxy.log.impl.printer.LogPrinter;
import com.netease.neliveplayer.sdk.NELivePlayer;
import com.netease.neliveplayer.util.storage.StorageManager;
import com.netease.neliveplayer.util.sys.SystemChecks;

public class LogFacade extends LogPrinter {

    public static void init(String dir, int maxFile, int debugBufferSize, long maxLogSize, boolean enableReport) {
        LogStorage.StorageChecker storage = new LogStorage.StorageChecker() {
            @Override
            public boolean isAvailable() {
                return StorageManager.getInstance().isAvailable();
            }
        };
        // The lower size limit is half the upper one, by integer division: 10485760 gives 5242880.
        long lowerLogSize = maxLogSize / 2;
        LogPrinter.initialize(new LogWriter(), null, dir, maxFile, debugBufferSize, maxLogSize, lowerLogSize, enableReport, storage);
    }

    public static final void info(String TAG, String msg) {
        if (SystemChecks.isLogEnabled()) {
            LogPrinter.getInstance().i(LogPrinter.formatTag(TAG), LogPrinter.formatMessage(msg));
        }
    }

    public static final void debug(String TAG, String msg) {
        if (SystemChecks.isLogEnabled()) {
            LogPrinter.getInstance().d(LogPrinter.formatTag(TAG), LogPrinter.formatMessage(msg));
        }
    }

    public static void setLogListener(NELivePlayer.OnLogListener listener) {
        LogPrinter.getInstance().setListener(listener);
    }
}
