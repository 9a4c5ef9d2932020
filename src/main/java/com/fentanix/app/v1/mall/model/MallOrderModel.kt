/*
 * Holds one entry of a mall order list: product and SKU names, counts, amounts and shipping state,
 * with the cover images kept as a list of strings.
 */
package com.fentanix.app.v1.mall.model

import com.fentanix.app.common.base.TTBaseModel

data class MallOrderModel(
    val accepted: Int,
    val buyNum: Int,
    val expressNo: String,
    val orderId: Long,
    val payAmount: Double,
    val productName: String,
    val sendState: Int,
    val skuCover: List<String>,
    val skuName: String,
    val skuNum: Int,
    val state: String,
    val totalAmount: Double,
    val userId: Long
) :TTBaseModel()
