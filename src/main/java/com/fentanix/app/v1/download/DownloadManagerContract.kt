/*
 * Pairs the download manager view, which also supplies a Context, with a presenter that adds no
 * methods.
 */
package com.fentanix.app.v1.download

import com.fentanix.app.common.base.BasePresenter
import com.fentanix.app.common.base.BaseView
import com.fentanix.app.common.base.ContextProvider

interface DownloadManagerContract {
    interface View : BaseView<Presenter>, ContextProvider {}
    interface Presenter: BasePresenter {}
}
