// Stand-in for the NetEase player SDK's ConnectionUtil: common settings of the SDK's HTTP connections.
package com.netease.neliveplayer.util;

import java.net.HttpURLConnection;

public class ConnectionUtil {
    public static void configure(HttpURLConnection connection) {
        connection.setInstanceFollowRedirects(true);
        connection.setRequestProperty("User-Agent", "NELivePlayer-Android");
    }
}
