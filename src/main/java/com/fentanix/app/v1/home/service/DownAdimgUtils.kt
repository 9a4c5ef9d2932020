/*
 * Downloads each ad model's image into the ad image directory with FileDownloader. A target file
 * is derived per model first. Then every model gets a queued task bound to one shared listener,
 * and starting that listener's queue runs them all.
 */
package com.fentanix.app.v1.home.service

import com.blankj.utilcode.util.FileUtils
import com.fentanix.app.common.utils.AppUtil
import com.fentanix.app.common.utils.ImageFileNameGenerator
import com.fentanix.app.common.utils.LogUtil
import com.fentanix.app.v1.home.model.ADModel
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadListener
import com.liulishuo.filedownloader.FileDownloader
import java.io.File

object DownAdimgUtils {

    fun downloadAdImages(adModels: List<ADModel>) {
        val imgDir = AppUtil.getAdImageDir();
        // If the directory can neither be found nor created, nothing is downloaded.
        if (!FileUtils.createOrExistsDir(imgDir)) {
            return
        } else {
            // Built in the same order as adModels, so index i below pairs each image URL with its
            // own target file.
            val imgFiles = mutableListOf<File>()
            adModels.forEach {
                imgFiles.add(File(imgDir, ImageFileNameGenerator.getFileName(it.adImg)))
            }

            val queueTarget = object : FileDownloadListener() {
                override fun warn(task: BaseDownloadTask) {

                }

                // Only completion does anything, logging the saved path; errors and the other
                // events fall through to empty handlers.
                override fun completed(task: BaseDownloadTask) {
                    LogUtil.logError("imgPath", task.path)
                }

                override fun progress(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {

                }

                override fun connected(task: BaseDownloadTask, etag: String, isContinue: Boolean, soFarBytes: Int, totalBytes: Int) {

                }

                override fun error(task: BaseDownloadTask, ex: Throwable) {

                }

                override fun started(task: BaseDownloadTask) {

                }


                override fun paused(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {

                }

                override fun pending(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {

                }

                override fun retry(task: BaseDownloadTask, ex: Throwable, retryingTimes: Int, soFarBytes: Int) {

                }

            }

            var i = 0
            adModels.forEach {
                FileDownloader.getImpl()
                        .create(it.adImg)
                        .setPath(imgFiles.get(i).absolutePath)
                        .setCallbackProgressTimes(0)
                        .setListener(queueTarget)
                        .asInQueueTask().enqueue()
                i++
            };

            // start the queued downloads in parallel
            FileDownloader.getImpl().start(queueTarget, false);

        }
    }
}
