/*
 * Full detail of one after-sale ticket, combining the applied SKU, return address, user's address,
 * exchange delivery info and third-party pickup data with the ticket's ids, amounts, reason and
 * courier numbers.
 */
package com.fentanix.app.v1.personal.model;

import com.fentanix.app.common.base.TTBaseModel;
import com.fentanix.app.v1.personal.address.AddressModel;

/**
 * 退货信息详情
 */

public class ServiceDetailModel extends TTBaseModel {

    public ServiceDetailSkuModel applySku;
    public ReturnInfoModel returnInfo;
    public AddressModel addressDetailView;
    public String ticketNo;
    public long applyTime;
    public String refundPoints;
    public String refundPrice;
    public String returnExpressNo;
    public String expressLink;
    public int applyType;
    public long orderId;
    public String applyContent;
    public String expressPrice;
    public int ticketType;
    public String causeInfo;        //退货退款原因
    public long ticketId;
    public String ownerExpressName;
    /**
     * The field is spelled exchangeAccpetInfo; renaming it changes the key any name-based JSON
     * binding looks for.
     */
    public ExchangeAcceptInfoModel exchangeAccpetInfo;
    public String ownerExpressNo;
    public int expPattern;
    public int ticketStatus;

    public ThirdExpPickUp thirdExpPickKdn;
}
