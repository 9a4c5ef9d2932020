/*
 * Describes a theme with its author's profile, cover, text, question count and share link; every
 * field is required, with no defaults.
 */
package com.fentanix.app.v1.qa

import com.fentanix.app.common.base.TTBaseModel

data class Theme(
    val autherAvatar: String,
    val autherId: Long,
    val autherIntro: String,
    val autherName: String,
    val content: String,
    val cover: String,
    val id: Long,
    val questionCount: Long,
    val title: String,
    val shareUrl: String
) : TTBaseModel()
