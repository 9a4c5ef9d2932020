/*
 * Bundles mutable hot and new Question lists with a Theme.
 */
package com.fentanix.app.v1.qa

import com.fentanix.app.common.base.TTBaseModel

data class QADetailModel(val hotQuestion : MutableList<Question>, val newQuestion : MutableList<Question>, val theme : Theme):TTBaseModel()
