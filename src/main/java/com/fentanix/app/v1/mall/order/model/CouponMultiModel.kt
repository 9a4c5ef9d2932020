/*
 * Pairs an optional coupon with a list item type, so a multi-layout adapter can draw coupon rows
 * and title rows.
 */
package com.fentanix.app.v1.mall.order.model

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.fentanix.app.common.base.TTBaseModel
import com.fentanix.app.v1.lottery.model.CouponModel

/**
 * 优惠券多布局模型
 */
class CouponMultiModel(override var itemType: Int,var model: CouponModel?):TTBaseModel(), MultiItemEntity {

    /**
     * Builds rows that carry no coupon, such as the title type.
     */
    constructor(itemType: Int):this(itemType,null)

    companion object {
        const val TYPE_COUPON = 1
        const val TYPE_NOT_USE_TITLE  = 2
    }


}
