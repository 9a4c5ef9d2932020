/*
 * Declares the downloaded list's view and presenter. The presenter takes a directory to load
 * entries from and, for deletion, parallel arrays of ids and file paths; the view receives either
 * a list of entries or an empty-state call.
 */
package com.fentanix.app.v1.download.downloaded

import com.fentanix.app.common.base.BasePresenter
import com.fentanix.app.common.base.BaseView
import com.fentanix.app.common.base.ContextProvider
import com.fentanix.app.database.entity.DownloadMediaListEntity
import java.io.File

interface DownloadedContract {
    interface View : BaseView<Presenter>, ContextProvider {
        fun showEmptyView()
        fun showDownloadList(results: List<DownloadMediaListEntity>)
    }
    interface Presenter: BasePresenter {
        fun deleteFiles(downloadIds: Array<Long>, dir: File, pathsToDelete: Array<String>)
        fun loadDownloads(dir: File)
    }
}
