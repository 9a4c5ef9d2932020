// Stand-in for the NetEase player SDK's LogWriter: appends log lines to the current log file of a folder.
package com.netease.neliveplayer.proxy.log.impl;

import com.netease.neliveplayer.proxy.log.impl.file.LogFileMarker;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

public class LogWriter {
    /** Appends a line unless the file has reached maxLogSize bytes; returns whether it was written. */
    public boolean write(String dir, String line, long maxLogSize) {
        File folder = new File(dir);
        if (!folder.isDirectory() && !folder.mkdirs()) return false;
        File file = new File(folder, LogFileMarker.getCurrentLogName());
        if (file.length() >= maxLogSize) return false;
        try (Writer out = new FileWriter(file, true)) {
            out.write(line);
            out.write('\n');
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
