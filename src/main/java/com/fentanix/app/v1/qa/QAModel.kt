/*
 * Holds one card's fields as parsed from the list response, with identity reduced to the id.
 */
package com.fentanix.app.v1.qa

import com.fentanix.app.common.base.TTBaseModel

data class QAModel(
        val id: Long,
        val title: String,
        val listCover: String,
        val autherAvatar: String,
        val autherId: String,
        val autherIntro: String,
        val autherName: String,
        val createTime: Long,
        val questionCount: Int,
        val torder: Int) : TTBaseModel() {

    /**
     * Equality ignores every field but id, and the fragment's containsAll duplicate check relies
     * on this. hashCode folds both halves of the 64-bit id, so equal models hash alike.
     */
    override fun equals(other: Any?): Boolean {

        if (this === other) return true
        if (other !is QAModel) return false

        if (id != other.id) return false

        return true
    }

    override fun hashCode(): Int {
        return (id xor (id ushr 32)).toInt()
    }
}
