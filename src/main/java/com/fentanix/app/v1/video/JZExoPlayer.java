package com.fentanix.app.v1.video;

import cn.jzvd.JZMediaSystem;
import cn.jzvd.Jzvd;

/**
 * The player engine the video screens ask for. ExoPlayer is not among the served packages here,
 * so it plays through Jzvd's system MediaPlayer engine.
 */
public class JZExoPlayer extends JZMediaSystem {

    public JZExoPlayer(Jzvd jzvd) {
        super(jzvd);
    }
}
