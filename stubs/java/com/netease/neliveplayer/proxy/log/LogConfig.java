// Stand-in for the NetEase player SDK's LogConfig: where and how the player's log is kept and uploaded.
package com.netease.neliveplayer.proxy.log;

public class LogConfig {
    public String logDir;
    public int maxFile = 3;
    public int maxLogFileCount = 5;
    public int debugBufferSize = 8 * 1024;
    public long maxLogSize = 8 * 1024 * 1024;
    public boolean disableUpload;
    public String uploadUrl;
    public int uploadDelaySeconds = 10;
    public String thirdUserId;
}
