/*
 * Holds one purchased course as parsed from the list response. It also carries three flags set on
 * the device: showCreateTime and showSpot come from the fragment's grouping by day, and isCurrent
 * is set when the course is sent to the video player.
 */
package com.fentanix.app.v1.course.purchased;

import com.fentanix.app.common.base.TTBaseModel;

public class PurchasedCourseModel extends TTBaseModel {
    public long id;
    public String title;
    public String cover;
    public String subTitle;
    public String audio;
    public String audioDuration;
    public int modality;
    public String name;
    public int torder;
    public String avatar;
    public String nickName;
    public String pageUrl;
    public long createTime;
    public String pviews;
    public String irc;
    public String shareLink;
    public String commentNum;
    public long extId;
    public long articleId;
    public boolean contentType;
    public String downloadUrl;
    public String playUrl;
    public String encryptId;
    public boolean showCreateTime = true;
    public boolean isCurrent = false;
    public boolean showSpot = false;
}
