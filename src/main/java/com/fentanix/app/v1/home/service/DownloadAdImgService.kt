/*
 * Downloads advertisement images in the background. startDownload packs the ad models into an
 * intent. onHandleIntent, on the service's worker thread, sets up FileDownloader and reads the
 * models back. download maps each model's image URL to a file in the ad image directory and queues
 * one task per model. All tasks share one listener, which only logs the saved path on completion
 * and ignores every other event.
 */
package com.fentanix.app.v1.home.service

import android.app.IntentService
import android.content.Context
import android.content.Intent
import com.blankj.utilcode.util.FileUtils
import com.fentanix.app.common.utils.AppUtil
import com.fentanix.app.common.utils.ImageFileNameGenerator
import com.fentanix.app.common.utils.LogUtil
import com.fentanix.app.v1.home.model.ADModel
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadListener
import com.liulishuo.filedownloader.FileDownloader
import java.io.File
import java.io.Serializable

class DownloadAdImgService : IntentService("DownloadAdImgService") {
    companion object {
        fun startDownload(context: Context, adModels: List<ADModel>) {
            val intent = Intent(context, DownloadAdImgService::class.java)
            // The cast throws ClassCastException if the list's runtime class is not Serializable.
            intent.putExtra("extra_admodels", adModels as Serializable)
            context.startService(intent)
        }
    }

    private fun download(models: List<ADModel>) {
        val downloadDir = AppUtil.getAdImageDir()
        // If the directory can be neither found nor created, nothing is queued.
        if (!FileUtils.createOrExistsDir(downloadDir)) {
            return
        }
        val imgFiles = ArrayList<File>()
        // Files are built in model order, so imgFiles[i] is the target for models[i].
        models.forEach{ model ->
            imgFiles.add(File(downloadDir, ImageFileNameGenerator.getFileName(model.adImg)))
        }

        // This same listener instance is attached to every task and later passed to start, which
        // is how the queued tasks are grouped and launched together.
        val queueTarget = object : FileDownloadListener() {
            override fun started(task: BaseDownloadTask) {

            }

            override fun completed(task: BaseDownloadTask) {
                LogUtil.logError("imgPath", task.path)
            }

            override fun connected(task: BaseDownloadTask, etag: String, isContinue: Boolean, soFarBytes: Int, totalBytes: Int) {

            }

            override fun error(task: BaseDownloadTask, e: Throwable) {

            }

            override fun pending(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {

            }

            override fun progress(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {

            }

            override fun paused(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {

            }

            override fun retry(task: BaseDownloadTask, ex: Throwable, soFarBytes: Int, totalBytes: Int) {

            }

            override fun warn(task: BaseDownloadTask) {

            }

        }

        // index advances in step with models, so each task writes to the file computed for its own
        // model.
        var index = 0
        for (model in models) {
            FileDownloader.getImpl().create(model.adImg)
                    .setPath(imgFiles[index].absolutePath)
                    .setCallbackProgressTimes(0)
                    .setListener(queueTarget)
                    .asInQueueTask().enqueue()
            index++
        }

        // Starts every task queued with queueTarget; the false argument runs them in parallel
        // rather than one after another.
        FileDownloader.getImpl().start(queueTarget, false)
    }

    override fun onHandleIntent(intent: Intent?) {
        // setup has to happen before download calls FileDownloader.getImpl().
        FileDownloader.setup(applicationContext)
        // Reads back the list stored by startDownload; a null intent or missing extra makes this
        // cast throw.
        val list = intent?.getSerializableExtra("extra_admodels") as List<ADModel>
        download(list)
    }
}
