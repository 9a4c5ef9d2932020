/*
 * Plain data holder for one message-page comment: its own ids, text and time, the comment and user
 * it replies to, plus embedded user and article models.
 */
package com.fentanix.app.messagepage.model;

import com.fentanix.app.homepage.model.ArticleModel;
import com.fentanix.app.startup.model.UserInfoModel;

public class CommentModel {
    public long id;
    public long articleId;
    public String content;
    public long userId;
    public int type;
    public long replyToCommentId;
    public long replyToUserId;
    public Object status;
    public String replyToCommentContent;
    public UserInfoModel replyUser;
    public ArticleModel article;
    public UserInfoModel user;
    public long createTime;
    public String articleStatus;
}
