/*
 * Holds one forum comment and its author. For a reply, it also holds the user and comment being
 * answered, including the quoted content.
 */
package com.fentanix.app.v1.forum;

import com.fentanix.app.common.base.TTBaseModel;

public class ForumCommentModel extends TTBaseModel{

    public long commentId;
    public String commentUserAvatar;
    public long commentUserId;
    public String commentUserNickName;
    public String content;
    public long createTime;
    public long objId;
    public long replayToUserId;
    public String replyNickName;
    public String replyToCommentContent;
    public long replyToCommentId;
    public String replyUserAvatar;
    public long replyUserId;

}
