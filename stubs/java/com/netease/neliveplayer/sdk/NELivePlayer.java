// Stand-in for the NetEase live player SDK's NELivePlayer (the newer com.netease.neliveplayer.sdk API): the listeners
// its log code takes.
package com.netease.neliveplayer.sdk;

import java.util.Map;

public abstract class NELivePlayer {
    /** Receives each line the player's log writes. */
    public interface OnLogListener {
        void onLogMsg(String msg);
    }

    /** Uploads the player's log files itself; returns whether it succeeded. */
    public interface OnDataUploadListener {
        boolean onDocumentUpload(String url, Map<String, String> params, Map<String, String> filePaths);
    }
}
