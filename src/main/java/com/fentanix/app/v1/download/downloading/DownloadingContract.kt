/*
 * Pairs a downloading-screen view, which also supplies a context, with a presenter that adds
 * nothing beyond its base type.
 */
package com.fentanix.app.v1.download.downloading

import com.fentanix.app.common.base.BasePresenter
import com.fentanix.app.common.base.BaseView
import com.fentanix.app.common.base.ContextProvider

interface DownloadingContract {
    interface View : BaseView<Presenter>, ContextProvider
    interface Presenter : BasePresenter
}
