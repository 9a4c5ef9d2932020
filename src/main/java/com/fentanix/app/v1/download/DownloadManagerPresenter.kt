/*
 * Hands itself to the view through setData as soon as it is constructed.
 */
package com.fentanix.app.v1.download

class DownloadManagerPresenter(private val view: DownloadManagerContract.View
): DownloadManagerContract.Presenter {
    init {
        view.setData(this)
    }
}
