/*
 * Defines how the exhibition detail screen and its presenter talk. The presenter loads a detail or
 * joins by id, and the view answers with loading, failure, empty, content and join-button states.
 */
package com.fentanix.app.v1.exhibition.detail

import com.fentanix.app.common.base.BasePresenter
import com.fentanix.app.common.base.BaseView
import com.fentanix.app.common.base.ContextProvider
import com.fentanix.app.v1.discover.model.ExhibitionsModel

interface ExhibitionsDetailContract {
    interface View : BaseView<Presenter>, ContextProvider {

        fun showLoading()

        fun hideLoading()

        fun showLoadFailed()

        fun setJoinButton(text: String)

        fun setJoinedButton(text: String)

        fun showEmpty()

        fun showExhibition(model: ExhibitionsModel)
    }

    interface Presenter : BasePresenter {

        fun loadDetail(id: Long)

        fun joinExhibition(id: Long)

    }
}
