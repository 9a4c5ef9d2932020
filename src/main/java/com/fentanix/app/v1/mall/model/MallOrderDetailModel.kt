/*
 * Holds one mall order's full detail: recipient, shipping, payment and time fields, with the
 * purchased items kept as a list of OrderSkuCellModel entries. Every property is a non-null val,
 * so each field must be supplied at construction.
 */
package com.fentanix.app.v1.mall.model

import com.fentanix.app.common.base.TTBaseModel

data class MallOrderDetailModel(
    val acceptAddress: String,
    val acceptMobile: String,
    val acceptName: String,
    val accepted: Int,
    val express: String,
    val expressNo: String,
    val expressTime: Long,
    val orderNo: Long,
    val orderSkuCells: List<OrderSkuCellModel>,
    val payAmount: Double,
    val payWay: String,
    val sendState: Int,
    val totalAmount: Double,
    val orderTime: Long,
    val auction: Int
) :TTBaseModel()
