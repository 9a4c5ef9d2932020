/*
 * Holds one forum post as decoded from the list response, with its author, counts, images and
 * comments; id and createTime also serve as the paging cursor.
 */
package com.fentanix.app.v1.forum

data class ForumModel(
    val id: Long,
    val commentNum: Int,
    val title: String,
    val content: String,
    val createTime: Long,
    val imgs: List<String>,
    val praiseNum: Int,
    val praised: Boolean,
    val promulgatorAvatar: String,
    val promulgatorId: Long,
    val promulgatorName: String,
    val pvNum: Int, //浏览量
    val comments: List<ForumCommentModel>,
    val follow: Int, //是否已关注
)
