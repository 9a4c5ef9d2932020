/*
 * Holds one article comment as public fields: author identity, reply target user and comment,
 * content and createTime. commentId and createTime also serve as the paging cursor in
 * CommentListRequest.
 */
package com.fentanix.app.v1.home.model;

import com.fentanix.app.common.base.TTBaseModel;

public class CommentV1Model extends TTBaseModel {
    public long commentId;
    public long articleId;
    public String content;
    public long commentUserId;
    public String commentUserAvatar;
    public String commentUserNickName;
    public long replayToUserId;
    public String replyNickName;
    public String replyUserAvatar;
    public long replyUserId;
    public long replyToCommentId;
    public String replyToCommentContent;
    public long createTime;


}
