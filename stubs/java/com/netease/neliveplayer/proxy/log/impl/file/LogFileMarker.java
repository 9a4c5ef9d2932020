// Stand-in for the NetEase player SDK's LogFileMarker: names the log file being written today.
package com.netease.neliveplayer.proxy.log.impl.file;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LogFileMarker {
    public static String getCurrentLogName() {
        return "neplayer_" + new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()) + ".log";
    }
}
