package com.fentanix.app.v1.mall.model;

import com.fentanix.app.common.base.TTBaseModel;

import java.util.List;

/**
 * Point order detail. Unlike MyMallOrderDetailModel, expressPrice is a double here, and the notes
 * list only 1 and 2 for orderStatus.
 */
public class PointOrderDetailModel extends TTBaseModel {

    /**
     orderNo 订单编码  订单编号
     orderTime 下单时间单位是毫秒ms 
     orderSkuCells 发货详情，具体如下
     skuCover 商品图片
     skuOrderId 订单id
     productId 商品id
     spuName 商品余额
     skuName 商品顺序
     price 商品余额
     productName 商品余额
     payWay 支付方式
     totalPrice 总价钱
     totalPoint 总积分
     express 订单状态（组装字段） 总共有8中 详见字段逻辑
     payPrice 实付金额
     orderStatus 1:进行中,2:已完成
     acceptName 收货人姓名@16
     acceptMobile 收货人手机号码@13
     expressTime 发货时间单位是毫秒ms
     expressNo 物流编号@32 
     expressPrice 运费
     acceptAddress 收货人地址@128
     */

    public String orderNo;
    public long orderTime;
    public List<PointOrderSkuModel> orderSkuCells;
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
    public double expressPrice;
    public String acceptAddress;
    public String state;
    public int orderType;
    public long payPoint;

}
