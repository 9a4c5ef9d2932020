/*
 * Video descriptor holding size, cover image and link, all as strings.
 */
package com.fentanix.app.v1.lottery.model;

import com.fentanix.app.common.base.TTBaseModel;

public class VideoModel extends TTBaseModel {
    public String videoSize;
    public String videoCover;
    public String videoLink;
}
