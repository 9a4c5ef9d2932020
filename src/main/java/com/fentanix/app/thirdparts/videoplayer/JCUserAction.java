package com.fentanix.app.thirdparts.videoplayer;

/**
 * Callback for user actions on the video player.
 */
public interface JCUserAction {

    /**
     * Receives the action code what, with extra, type and any further objects as passed by the
     * caller.
     */
    void onAction(int what, String extra, int type, Object... objects);
}
