/*
 * Carries per-category unread message counts and an unread total, all as long fields on the
 * TTBaseModel base.
 */
package com.fentanix.app.startup.model;

import com.fentanix.app.common.base.TTBaseModel;

public class MsgCountModel extends TTBaseModel {
    public long commentMsgCnt;//互动消息条数
    public long evaluationMsgCnt;//评论消息条数
    public long followMsgCnt;//关注消息条数
    public long notificationMsgCnt;//通知消息条数
    public long paymentMsgCnt;//订单消息条数
    public long subMsgCnt;//订阅消息条数
    public long totalMsgCnt;//未读消息总数
}
