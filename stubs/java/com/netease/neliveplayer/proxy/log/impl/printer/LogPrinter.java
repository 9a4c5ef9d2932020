// Stand-in for the NetEase player SDK's LogPrinter: the player's log. Lines go to the Android log, to the log folder
// (through the LogWriter, while storage is available) and to a listener, once initialize() has set it up.
package com.netease.neliveplayer.proxy.log.impl.printer;

import android.util.Log;

import com.netease.neliveplayer.proxy.log.impl.LogStorage;
import com.netease.neliveplayer.proxy.log.impl.LogWriter;
import com.netease.neliveplayer.sdk.NELivePlayer;

public class LogPrinter {
    private static final LogPrinter INSTANCE = new LogPrinter();
    private static LogWriter writer;
    private static String dir;
    private static long maxLogSize;
    private static LogStorage.StorageChecker storage;
    private NELivePlayer.OnLogListener listener;

    protected LogPrinter() {
    }

    public static void initialize(LogWriter logWriter, String logName, String logDir, int maxFile, int debugBufferSize,
                                  long maxSize, long lowerSize, boolean enableReport, LogStorage.StorageChecker checker) {
        writer = logWriter;
        dir = logDir;
        maxLogSize = maxSize;
        storage = checker;
    }

    public static LogPrinter getInstance() {
        return INSTANCE;
    }

    public static String formatTag(String tag) {
        return "NEPlayer-" + tag;
    }

    public static String formatMessage(String msg) {
        return "[" + Thread.currentThread().getName() + "] " + msg;
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
        INSTANCE.print("E", tag, msg);
    }

    public void i(String tag, String msg) {
        Log.i(tag, msg);
        print("I", tag, msg);
    }

    public void d(String tag, String msg) {
        Log.d(tag, msg);
        print("D", tag, msg);
    }

    public void setListener(NELivePlayer.OnLogListener listener) {
        this.listener = listener;
    }

    private void print(String level, String tag, String msg) {
        String line = level + "/" + tag + ": " + msg;
        if (writer != null && dir != null && (storage == null || storage.isAvailable())) writer.write(dir, line, maxLogSize);
        if (listener != null) listener.onLogMsg(line);
    }
}
