/*
 * Holds one answer's fields; only praiseCount and praised are mutable after construction, and only
 * userAvatar may be null.
 */
package com.fentanix.app.v1.qa

import com.fentanix.app.common.base.TTBaseModel

data class Answer(
    val content: String,
    val createTime: Long,
    val isOwner: Int,
    val id: Long,
    var praiseCount: Int,
    val userAvatar: String?,
    val userId: Long,
    val userName: String,
    var praised: String
) : TTBaseModel()
