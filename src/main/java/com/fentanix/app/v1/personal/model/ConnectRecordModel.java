/*
 * One ticket's submitted application and its audit: content text, image list, an optional video
 * with its cover image, and the audit time and opinion.
 */
package com.fentanix.app.v1.personal.model;

import com.fentanix.app.common.base.TTBaseModel;

import java.util.List;

/**
 * 带修后详情
 */

public class ConnectRecordModel extends TTBaseModel {
    public long auditTime;
    public String auditOpinion;
    public List<String> ticketImgs;
    public String applyContent;
    public long ticketId;
    public String videoImg;

    public String ticketVideo;
}
