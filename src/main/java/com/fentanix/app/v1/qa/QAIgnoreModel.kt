/*
 * Wraps the cards list of QAModel items in one model.
 */
package com.fentanix.app.v1.qa

import com.fentanix.app.common.base.TTBaseModel

data class QAIgnoreModel(
    val cards: List<QAModel>
) : TTBaseModel()
