/*
 * Holds one purchased item in a MallOrderDetailModel: product and SKU identity, cover image, count
 * and price.
 */
package com.fentanix.app.v1.mall.model

import com.fentanix.app.common.base.TTBaseModel

data class OrderSkuCellModel(
    val cover: String,
    val num: Int,
    val price: Double,
    val productName: String,
    val skuName: String,
    val skuOrderId: Long,
    val productId: Long
) :TTBaseModel()
