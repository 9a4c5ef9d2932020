/*
 * One entry in an album's part list. VideoDetailAdapter paints entries with isCurrent set in red.
 */
package com.fentanix.app.v1.home.video.model;

import com.fentanix.app.common.base.TTBaseModel;

public class VideoDetailPart extends TTBaseModel {
    public boolean isCurrent;

    public String title;
    public long duration;
    public long articleId;
    public long albumId;
}
