/*
 * Pairs one question with the list of its answers, both required.
 */
package com.fentanix.app.v1.qa

import com.fentanix.app.common.base.TTBaseModel

data class QuestionDetailModel(
    val answers: List<Answer>,
    val question: Question
) : TTBaseModel()
