/*
 * Trims the log directory on a background handler. init stores the config, and cleanAsync posts
 * deleteOldLogs to the "NELogFileUtil" handler. That method first deletes every .zip file. If the
 * directory still holds more files than maxLogFileCount, it then deletes the oldest by
 * modification time, skipping any file whose path contains the current log name. Before init, or
 * with no logDir, the cleanup returns at once.
 */
package com.netease.neliveplayer.proxy.log;

import android.content.Context;

import com.netease.neliveplayer.proxy.log.impl.file.LogFileMarker;
import com.netease.neliveplayer.util.thread.ThreadManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class LogFileManager {

    public static LogFileManager getInstance() {
        return SingletonHolder.instance;
    }

    private Context context;
    private LogConfig config;

    private LogFileManager() {
    }

    private void deleteOldLogs() {
        if (config == null || this.config.logDir == null) {
            return;
        }
        File logDir = new File(this.config.logDir);
        File f[] = logDir.listFiles();
        for (int i = 0; i < f.length; i++) {
            if (f[i].getAbsolutePath().endsWith(".zip")) {
                new File(f[i].getAbsolutePath()).delete();
            }
        }

        f = new File(this.config.logDir).listFiles();
        // The count here includes the current log, but the number deleted below does not: with a
        // limit of 5 and 7 files, 6 are sorted and 1 is deleted, leaving 6.
        if (f.length <= this.config.maxLogFileCount) {
            return;
        }
        // Oldest files first, so the surplus can be taken from the front
        List<File> sortedFiles = new ArrayList<File>();
        for (int i = 0; i < f.length; i++) {
            if (!f[i].getAbsolutePath().contains(LogFileMarker.getCurrentLogName()))
                sortedFiles.add(f[i]);
        }
        Collections.sort(sortedFiles, new Comparator<File>() {
            public int compare(File a, File b) {
                long la = a.lastModified();
                long lb = b.lastModified();
                // Compares the longs directly rather than subtracting them, so large timestamp
                // gaps cannot overflow an int result.
                return la < lb ? -1 : (la == lb ? 0 : 1);
            }
        });

        long toDelCount = sortedFiles.size() - this.config.maxLogFileCount;
        for (int i = 0; i < toDelCount; i++) {
            File entry = sortedFiles.get(i);

            new File(entry.getAbsolutePath()).delete();
        }
    }

    public void cleanAsync() {
        ThreadManager.getInstance().getHandler("NELogFileUtil").post(new Runnable() {
            public void run() {
                try {
                    LogFileManager.this.deleteOldLogs();
                } catch (Exception e) {
                    // Any exception from the cleanup is printed and dropped here.
                    e.printStackTrace();
                }
            }
        });
    }


    public void init(Context context, LogConfig config) {
        this.context = context;
        this.config = config;
    }


    private static class SingletonHolder {
        public static final LogFileManager instance = new LogFileManager();
    }

}
