/*
 * Wraps the hotQuestion list of Question items in one model.
 */
package com.fentanix.app.v1.qa

import com.fentanix.app.common.base.TTBaseModel

data class HotQuestionList(
    val hotQuestion: List<Question>
) : TTBaseModel()
