package com.fentanix.app.v1.personal.address

import com.fentanix.app.common.base.TTBaseModel

/**
 * 收货地址
 * @property addressId Long 收货地址Id
 * @property name String 收货人姓名
 * @property gender String 性别
 * @property mobile String 手机号
 * @property address String 详细地址
 * @property province String 省
 * @property city String 市
 * @property district String 区
 * @property street String 街道
 * @property defaultd Int 是否是默认地址
 */
data class AddressModel(
        var addressId: Long = 0,
        var name: String = "",
        var gender: String = "",
        var mobile: String = "",
        var address: String = "",
        var province: String = "",
        var city: String = "",
        var district: String = "",
        var street: String = "",
        var defaultd: Int = 0) : TTBaseModel() {
    /**
     * Only addressId counts, so every model left at the default id 0 compares equal, whatever its
     * other fields.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is AddressModel) {
            return false
        }
        return addressId == other.addressId
    }

    /**
     * This matches java.lang.Long.hashCode on addressId, so equal models always hash alike.
     */
    override fun hashCode(): Int {
        return (addressId xor addressId.ushr(32)).toInt()
    }


}
