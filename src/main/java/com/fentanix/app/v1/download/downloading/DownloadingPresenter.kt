/*
 * An empty presenter that takes a downloading view and keeps no reference to it.
 */
package com.fentanix.app.v1.download.downloading

class DownloadingPresenter(view: DownloadingContract.View) : DownloadingContract.Presenter {

}
