package com.fentanix.app.v1.mall.market

import com.fentanix.app.common.base.TTBaseModel

/**
 * 订单列表model，一个列表中的对象
 */
class MarketOrderItemModel(
    val accepted: Int,
    val buyNum: Int,// buyNum	购买数量
    val expressNo: String,// expressNo	物流编号
    val orderId: Long,// orderId	订单id
    val payAmount: Double,// payAmount	支付金额
    val productName: String,// productName	商品名字
    val sendState: Int,// sendState	发货状态
    val skuCover: List<String>?,
    val skuName: String,// skuName	商品属性配置
    val skuNum: Int,
    val state: String,// state	订单状态
    val totalAmount: Double,// totalAmount	总金额
    val userId: Long,
    val auction: Int,// 是否为拍卖活动商品
    val auctionProductName: String // 拍卖活动商品名称
) : TTBaseModel()
