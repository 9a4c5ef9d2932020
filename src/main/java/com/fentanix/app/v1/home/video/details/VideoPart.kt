/*
 * Holds one video part's article id, title, duration and album id, plus a mutable current flag.
 */
package com.fentanix.app.v1.home.video.details

import com.fentanix.app.common.base.TTBaseModel

data class VideoPart(
        val articleId: Long,
        val title: String,
        val duration: Long,
        val albumId: Long
) : TTBaseModel() {

    /**
     * Declared in the body, so equals, hashCode, toString and copy ignore it.
     */
    var isCurrent: Boolean = false

}
