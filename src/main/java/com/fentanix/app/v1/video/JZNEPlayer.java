package com.fentanix.app.v1.video;

import com.fentanix.app.v1.course.purchased.PurchasedCourseModel;

import cn.jzvd.JZMediaSystem;
import cn.jzvd.Jzvd;

/**
 * The course videos' media engine. The NetEase player isn't to be had here, so it plays through the
 * player library's own MediaPlayer engine. The course being played is set before the player is set
 * up, as the player makes its engine itself.
 */
public class JZNEPlayer extends JZMediaSystem {

    private static PurchasedCourseModel course;

    public JZNEPlayer(Jzvd jzvd) {
        super(jzvd);
    }

    public static void setCourse(PurchasedCourseModel model) {
        course = model;
    }
}
