/*
 * One event in a standing bid's history: the event id, an operation code, a reason, a price, a
 * status, the last bid and a time string, plus two readable strings for the operation and its
 * status. Because eventOp is an int, the listed code 0000 arrives as 0, while 1000 to 1004 keep
 * their digits.
 */
package com.fentanix.app.v1.lottery.model;

import com.fentanix.app.common.base.TTBaseModel;

public class EntrustOperateModel extends TTBaseModel {

    public long eventId;
    /**
     *
     *   code   message
     *   0000 委托入库
     *   1000 结束委托
     *   1001 修改委托
     *   1002 中止无效委托
     *   1003 失败退回
     *   1004 成功补齐
     */
    public int eventOp;

    public String eventReason;

    public int eventPrice;
    public int eventStatus;
    public int eventLastBid;
    public String eventTime;


    /**
     * EntrustOperationEnum  //添加中文提示
     */
    public String entrustOperationString;

    /**
     * EntrustOperationStatusEnum   //添加中文提示
     */
    public String entrustOperationStatusString;
}
