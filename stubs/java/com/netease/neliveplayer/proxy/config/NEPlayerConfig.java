// Stand-in for the NetEase player SDK's NEPlayerConfig. The SDK's log service is not reachable from here: the upload
// address names a host that resolves nowhere, so an upload fails at once.
package com.netease.neliveplayer.proxy.config;

public class NEPlayerConfig {
    public static final String UPLOAD_LOG_URL = "https://log.neliveplayer.example/upload";
}
