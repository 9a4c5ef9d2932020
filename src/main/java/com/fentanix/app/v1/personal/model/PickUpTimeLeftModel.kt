/*
 * Holds one day label with its time in milliseconds and a mutable isCurrent flag.
 */
package com.fentanix.app.v1.personal.model

import com.fentanix.app.common.base.TTBaseModel

data class PickUpTimeLeftModel(
    val day: String,
    val timeInMillis: Long,
    var isCurrent : Boolean
) : TTBaseModel()
