/*
 * Holds one video article's detail as read-only values: publisher, times, text, its parts, tags,
 * play address, counts, a praise flag, a recommended purchase and a share link.
 */
package com.fentanix.app.v1.home.video.details

import com.fentanix.app.common.base.TTBaseModel
import com.fentanix.app.v1.home.video.model.RecommendBuyModel

data class VideoDetailModel(
    val articleId: Long,
    val title:String,
    val avatar: String,
    val author: String,
    val createTime:Long,
    val content:String,
    val duration:Long,
    val videoParts: List<VideoPart>,
    val tags:String,
    val playUrl:String,
    val albumId:Long,
    val pariseNum:Int,
    val commentNum:Int,
    val parised:Int,
    val recommendedBuy : RecommendBuyModel,
    val shareLink:String): TTBaseModel()
