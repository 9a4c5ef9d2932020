package com.fentanix.app.v1.mall.model;

import com.fentanix.app.common.base.TTBaseModel;

import java.util.List;

/**
 * Mall order detail. totalPrice, payPrice and expressPrice are Strings, while payAmount,
 * totalAmount and reduceAmount are doubles, so the two groups cannot be mixed without parsing.
 */
public class MyMallOrderDetailModel extends TTBaseModel {

    /**
     orderNo 订单编码  订单编号
     orderTime 下单时间单位是毫秒ms 
     orderSkuCells 发货详情，具体如下
     skuCover 商品图片
     actType 商品活动 
     skuId 商品id 
     num 购买数量
     spuId 商品Id
     skuName 商品顺序
     skuOrderId 订单id
     spuName 商品余额
     payWay 支付方式
     totalPrice 总价钱
     totalPoint 总积分
     express 订单状态（组装字段） 总共有8中 详见字段逻辑
     payPrice 实付金额
     orderStatus 1:进行中,2:已完成,3：已取消
     acceptName 收货人姓名@16
     acceptMobile 收货人手机号码@13
     expressTime 发货时间单位是毫秒ms
     expressNo 物流编号@32 
     expressPrice 运费
     acceptAddress 收货人地址@128
     cancelType 1：取消订单’,2：订单超时’
     * province@64;
     *   city@64
     *   district@64;
     street@256;
     */
    public String orderNo;
    public long orderTime;
    public List<MyMallOrderSkuModel> orderSkuCells;
    public String payWay;
    public String totalPrice;
    public long totalPoint;
    public String express;
    public String payPrice;
    public int orderStatus;
    public String acceptName;
    public String acceptMobile;
    public long expressTime;
    public String expressNo;
    public String expressPrice;
    public String acceptAddress;
    public int cancelType;
    public String bidderBkge;
    public String couponPrice;
    //已经 抵扣过的积分数量
    public long payPoint;
    public String state;
    //发货状态 1 待发货 2待收货 3 已收货
    public int sendState;
    public int auction;
    public int accepted;
    public int canApply;
    /**
     * Address parts held apart from the combined acceptAddress.
     */
    public String province ;
    public String city;
    public String district ;
    public String street ;
    public String expressLink;
    public double reduceAmount;
    public double payAmount;
    public double totalAmount;
    public int orderType;
    public int ticketType;
    public int ticketStatus;
    public String refundPoints;
    public int ticketApplyType;



}
