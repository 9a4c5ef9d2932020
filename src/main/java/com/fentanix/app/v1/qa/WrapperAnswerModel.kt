/*
 * Flat record of answer-like fields, all mutable and defaulted, so it can be built empty and
 * filled later; userAvatar and praised may be null, and isQuestion is a separate flag.
 */
package com.fentanix.app.v1.qa

import com.fentanix.app.common.base.TTBaseModel

data class WrapperAnswerModel(
    var content: String = "",
    var createTime: Long = 0,
    var isOwner: Int = 0,
    var id: Long = 0,
    var praiseCount: Int = 0,
    var userAvatar: String? = "",
    var userId: Long = 0,
    var userName: String = "",
    var praised: String? = "",
    var cardId: Long = 0,
    var isQuestion: Boolean = false
) : TTBaseModel()
