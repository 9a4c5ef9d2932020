/*
 * Backs the downloaded-audio list. It scans a folder for .mp3 files, looks up the current user's
 * records for those names through a DAO, and hands the result to the view as a Handler message.
 * The constructor registers this presenter with the view, and each later step takes its context
 * and user id from that view. Deletion removes records by id first, then the named files in the
 * given folder.
 */
package com.fentanix.app.v1.download.downloaded

import android.os.Handler
import android.os.Message
import com.fentanix.app.TTApplication
import com.fentanix.app.database.entity.DownloadMediaListEntity
import com.fentanix.app.database.factory.DaoFactory
import java.io.File
import java.util.Locale

class DownloadedPresenter(view: DownloadedContract.View) : DownloadedContract.Presenter {
    private var view: DownloadedContract.View = view

    init {
        this.view.setData(this)
    }

    /**
     * Routes results back to the view by message code: 1 shows the empty state, and 2 carries the
     * entity list in obj.
     */
    private val handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                1 -> {
                    getView().showEmptyView()
                }

                2 -> {
                    getView().showDownloadList(msg.obj as List<DownloadMediaListEntity>)
                }
            }
        }
    }

    fun getView(): DownloadedContract.View {
        return view
    }

    private fun deleteRecords(exceptFileNames: Array<String>) {
        val downloadMediaListDao = DaoFactory.newDownloadMediaListDao()
        downloadMediaListDao.deleteExcept(
                view.context,
                exceptFileNames,
                TTApplication.getUserId(view.context),
                DownloadMediaListEntity.FileType.TYPE_AUDIO.toString()
        )
    }

    /**
     * Removes each listed file inside the folder when it exists; names with no matching file are
     * skipped.
     */
    private fun deleteFiles(exceptFileNames: Array<String>, file: File) {
        for (s in exceptFileNames) {
            val temp = File(file, s)
            if (temp.exists()) {
                temp.delete()
            }
        }
    }

    override fun deleteFiles(ids: Array<Long>, dir: File, fileNames: Array<String>) {
        val downloadMediaListDao = DaoFactory.newDownloadMediaListDao()
        downloadMediaListDao.deleteByIds(getView().context, ids)
        deleteFiles(fileNames, dir)
    }

    override fun loadDownloads(dir: File) {
        // The scan runs as a task posted to this handler, so results reach the view as messages.
        // An empty query result sends code 1, otherwise code 2 carries the list; deleteRecords
        // then receives the scanned names.
        handler.post {
            val fileNames = dir.list { _, name ->
                name.lowercase(Locale.getDefault())
                    .endsWith(".mp3")
            }
            val downloadMediaListDao = DaoFactory.newDownloadMediaListDao()
            val downloadMediaListEntities = downloadMediaListDao.queryByFileNames(
                getView().context, fileNames, TTApplication.getUserId(getView().context)
            ) as ArrayList
            if (downloadMediaListEntities.isEmpty()) {
                handler.sendEmptyMessage(1)
            } else {
                handler.sendMessage(handler.obtainMessage(2, downloadMediaListEntities))
            }
            deleteRecords(fileNames)
        }
    }
}
