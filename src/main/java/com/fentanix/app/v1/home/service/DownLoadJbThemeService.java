/*
 * Downloads a theme package and installs it. onHandleWork takes a ThemeVersionModel from the
 * "data" extra and starts an asynchronous Retrofit download of its themeAddr, aimed at the app's
 * files directory. ThemeCallback receives the response and runs unzipTheme on a pool thread.
 * unzipTheme writes the body to a zip, recreates the theme directory and extracts into it. If
 * enough files come out, it saves the version as JSON, deletes the zip and loads Info.json through
 * TTApplication. The themeVersion field links the two stages, so onHandleWork must set it before
 * the callback's unzip runs.
 */
package com.fentanix.app.v1.home.service;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ZipUtils;
import com.fentanix.app.TTApplication;
import com.fentanix.app.common.utils.FilePathUtil;
import com.fentanix.app.common.utils.JsonUtil;
import com.fentanix.app.common.utils.LogUtil;
import com.fentanix.app.v1.common.retrofit.Api;
import com.fentanix.app.v1.home.model.ThemeResourseModel;
import com.fentanix.app.v1.home.model.ThemeVersionModel;

import java.io.File;
import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class DownLoadJbThemeService extends JobIntentService {

    /**
     * Set per job in onHandleWork and read later on the pool thread once a download succeeds; a
     * second job overwrites it.
     */
    private ThemeVersionModel themeVersion;

    public static void startThemeDownload(Context context, Intent data) {
        enqueueWork(context, DownLoadJbThemeService.class, 1001, data);
    }

    /**
     * 加载皮肤配置文件
     * @param jsonInfo info.json文件路径
     */
    private void loadThemeInfo(String jsonInfo) {

        // Info.json is parsed into a ThemeResourseModel and handed to
        // TTApplication.saveThemeResourse for storage.
        ThemeResourseModel data = JsonUtil.fromJsonFile(jsonInfo, ThemeResourseModel.class);
        TTApplication.saveThemeResourse(TTApplication.appContext, data);
    }

    /**
     * 下载皮肤包
     * @param url 下载皮肤包地址
     * @param destFileDir  本地临时保存目录
     */
    private void downloadTheme(final String url, final String destFileDir) {
        // enqueue returns at once, so onHandleWork finishes before the download completes, and all
        // later work happens in ThemeCallback.
        Api.getRetrofitService().downloadFile(url).enqueue(new ThemeCallback(this, destFileDir));
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        LogUtil.logDebug("DownLoadJbThemeService", "DownLoadJbThemeService");
        themeVersion = (ThemeVersionModel) intent.getSerializableExtra("data");
        final String destFileDir = getFilesDir().getAbsolutePath();
        if (TextUtils.isEmpty(destFileDir)) {
            return;
        }

        downloadTheme(themeVersion.themeAddr, destFileDir);//下载并解压文件
    }

    /**
     * 解压缩皮肤包
     * @param destFileDir  存放该皮肤包的目录
     * @param response  响应体
     */
    final void unzipTheme(final String destFileDir, final Response<ResponseBody> response) {

        File savePathFile = new File(destFileDir);
        // A fixed file name means each download replaces the previous zip. If the old one cannot
        // be deleted, the method stops before writing anything.
        String zipName = "FentanixTheme.zip";
        final File zipFile = new File(savePathFile, zipName);
        if (zipFile.exists()) {//删除存在的zip文件
            boolean isDeleted = zipFile.delete();
            if (!isDeleted) {
                LogUtil.logDebug("皮肤文件", "删除存在的zip文件失败");
                return;
            }
        }

        boolean isSuccess = FileIOUtils.writeFileFromIS(zipFile, response.body().byteStream());//将输入流写入zip文件

        if (!isSuccess) {
            LogUtil.logDebug("皮肤文件", "输入流写入zip文件失败");
            return;
        }

        //解压zip文件
        String unzipDir = FilePathUtil.getThemeDir();
        File destThemeDir = new File(unzipDir);
        // Removing the old directory first keeps files from an earlier theme out of the new
        // extraction.
        if (destThemeDir.exists()) {
            //目录存在就先删除
            boolean isDeleted = FileUtils.delete(destThemeDir);
            if (!isDeleted) {
                LogUtil.logDebug("皮肤文件", "创建前删除失败");
                return;
            }
        }

        boolean isCreate = destThemeDir.mkdirs();//创建目录
        if (isCreate) {
            try {
                List< File > unzipFiles = ZipUtils.unzipFile(zipFile, destThemeDir);//解压
                // Success is judged only by the count of extracted files, and 33 or more saves the
                // version. With 32, for example, a failure is logged, the zip and the new
                // directory stay in place, and the previously saved version is left as it was.
                if (unzipFiles.size() >= 33) {//解压成功, 保存皮肤版本信息
                    TTApplication.saveThemeVersion(TTApplication.getAppContext(), JsonUtil.toJson(themeVersion));
                    if (zipFile.exists()) {//删除下载的zip文件
                        FileUtils.delete(zipFile);
                    }
                    // destThemeDir converts to its path string, so the config file is read from
                    // inside the freshly extracted directory.
                    loadThemeInfo(destThemeDir + "/Info.json");//加载配置文件
                    LogUtil.logDebug("皮肤文件", "解压成功，已保存themeId");
                } else {
                    LogUtil.logDebug("皮肤文件", "解压失败");
                }
            } catch (IOException e) {
                e.printStackTrace();
                // On an extraction error the partly filled directory is removed and no version is
                // saved.
                if (destThemeDir.exists()) {
                    FileUtils.delete(destThemeDir);
                }
            }
        } else {
            LogUtil.logDebug("皮肤文件", "创建失败");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.logDebug("DownLoadJbThemeService", "onDestroy");
    }
}
