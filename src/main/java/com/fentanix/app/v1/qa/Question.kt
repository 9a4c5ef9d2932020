/*
 * Holds one question with its author, counts and an optional attached answer; equality and hashing
 * use only id, so copies differing in answer or praise state still compare equal.
 */
package com.fentanix.app.v1.qa

import com.fentanix.app.common.base.TTBaseModel

data class Question(
    val cardId: Long = 0,
    val commentCount: Long = 0,
    val content: String = "",
    val createTime: Long = 0,
    val id: Long = 0,
    val isOwner: Int = 0,
    val torder: Int = 0,
    val userAvatar: String = "",
    val userId: Long = 0L,
    val userName: String = "",
    var answer: Answer? = null,
    var praiseCount: Int = 0,
    var praised: String? = ""
) : TTBaseModel() {

    // Questions are identified by their id only.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Question) return false

        if (id != other.id) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds the 64-bit id into 32 bits the way Long.hashCode does, staying consistent with
        // equals.
        return (id xor (id ushr 32)).toInt()
    }
}
