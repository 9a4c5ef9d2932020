package com.fentanix.app.v1.lottery.model;

import com.fentanix.app.common.base.TTBaseModel;

/**
 * Entrust record held in LotteryDetailModel.entrust; the status codes 1 to 14 are listed at
 * entrustStatus.
 */
public class EntrustModel extends TTBaseModel{
    public long id;
    public long auctionId;
    public long entrustId;
    public long entrustTime;
    public long entrustPrice;
    public long userId;
    /**
     * 委托出价状态 1-委托出价输入成功，等待中 2-足额金券冻结成功，委托中 3-足额金券冻结失败 4-金券最高出价，全额冻结
     * 5-抢拍成功-扣除金券 6-抢拍失败-已经退回金券 7-抢拍失败-无金券冻结 8-委托已经结束 9-委托开拍失败 10-不在委托有效期内
     * 11-委托参数不合法 12-当前用户已经最高价 13-用户金券余额不足 14-流拍
     */
    public int entrustStatus;

    public String seqTime;
}
