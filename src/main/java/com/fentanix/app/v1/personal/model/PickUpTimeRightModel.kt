/*
 * Holds a start and end time string, with mutable isCurrent and hasExpired flags; hasExpired
 * defaults to false.
 */
package com.fentanix.app.v1.personal.model

import com.fentanix.app.common.base.TTBaseModel

data class PickUpTimeRightModel(
    val timeStart: String,
    val timeEnd: String,
    var isCurrent: Boolean,
    var hasExpired : Boolean = false
) : TTBaseModel()
