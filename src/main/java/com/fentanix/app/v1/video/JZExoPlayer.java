package com.fentanix.app.v1.video;

import cn.jzvd.JZMediaSystem;
import cn.jzvd.Jzvd;

/**
 * The players' media engine. ExoPlayer isn't to be had here, so it plays through the player library's own
 * MediaPlayer engine.
 */
public class JZExoPlayer extends JZMediaSystem {
    public JZExoPlayer(Jzvd jzvd) {
        super(jzvd);
    }
}
