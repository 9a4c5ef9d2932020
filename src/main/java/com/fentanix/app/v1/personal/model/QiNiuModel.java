/*
 * One picked media file for upload: its absolute path and flags for image, video and first frame.
 */
package com.fentanix.app.v1.personal.model;

import com.fentanix.app.common.base.TTBaseModel;

/**
 * 七牛model
 */

public class QiNiuModel extends TTBaseModel {

    public String absolutePath;
    public boolean isFirstFrame;
    public boolean isImage;
    public boolean isVideo;

}
