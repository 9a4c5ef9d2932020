/*
 * Holds one row of an order list: amounts and points, SKU summary and child lines, state and
 * shipping data, after-sale flags, and auction fields whose names match the sample below.
 */
package com.fentanix.app.v1.mall.model;

import com.fentanix.app.common.base.TTBaseModel;

import java.util.List;

public class MallOrderItemModel extends TTBaseModel {

    /**
     * "auctionProductName":"(已买过)3月13-50CM双平米--美顾@18--正式空调",
     "auction":1,
     "payAmount":"24.99",
     "buyNum":1,
     "skuNum":1,
     "payPoint":"1000",
     "orderId":7082606690422409216,
     "userId":100,
     "state":"AUCTION",
     "accepted":0,
     "createTime":1521887624000,
     "skuCover":[
     ],
     "skuName":"尺寸:50CM",
     "productName":"美顾@18",
     "canApply":1
     */
    //判断当前订单 是否可以申请售后，0不可申请 1可申请
    public int canApply;
    public double payAmount;
    public String skuName;
    public int skuNum;
    public List<MallOrderChildModel> orderChilds;
    public double totalAmount;
    public String payPoint;
    /**
     * orderId must stay a long: the sample id 7082606690422409216 lies beyond int range and beyond
     * 2^53, so a double would lose its last digits.
     */
    public long orderId;
    public long userId;
    public String state;
    public int accepted;
    public long createTime;
    public List<String> skuCover;
    public String productName;
    //申请售后 ，1 代表申请售后订单
    public int ticketType;
    //申请售后的状态， （0代表等待商家确认，1代表商家同意，2 代表不同意 3 已经完成）
    public int ticketStatus;
    public int sendState;
    public String express;
    public String expressNo;
    public String expressLink;

    public int buyNum;
    public int auction;
    public String auctionProductName;


}
