/*
 * Downloads a theme archive, unpacks it into the app's theme directory and saves the theme's
 * version and resource description. A caller sends a ThemeVersionModel through start.
 * onHandleIntent stores it in the shared themeVersion field and queues an asynchronous Retrofit
 * download of its themeAddr. A successful response goes to a pool thread. Holding the service's
 * lock, that thread restores the version and runs saveAndUnzipTheme, which writes the zip,
 * replaces the theme directory, extracts the archive and persists the version and the Info.json
 * contents through TTApplication.
 */
package com.fentanix.app.v1.home.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ZipUtils;
import com.fentanix.app.TTApplication;
import com.fentanix.app.common.utils.FilePathUtil;
import com.fentanix.app.common.utils.JsonUtil;
import com.fentanix.app.common.utils.LogUtil;
import com.fentanix.app.v1.auction.model.ThreadPoolProxyFactory;
import com.fentanix.app.v1.common.retrofit.Api;
import com.fentanix.app.v1.home.model.ThemeResourseModel;
import com.fentanix.app.v1.home.model.ThemeVersionModel;

import java.io.File;
import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DownLoadThemeService extends IntentService {
    /**
     * Read by saveAndUnzipTheme as the version to save; it is written under the instance lock by
     * onHandleIntent and again by the download worker.
     */
    private ThemeVersionModel themeVersion;

    public DownLoadThemeService() {
        super("DownLoadThemeService");
    }

    /**
     * 保存并解压下载文件
     */
    final void saveAndUnzipTheme(String savePath, final Response<ResponseBody> response) {
        // The archive always goes to the same file name under savePath, so a stale copy is removed
        // first; if that delete fails, nothing is written.
        final File rootPath = new File(savePath);
        File zipFile = new File(rootPath, "FentanixTheme.zip");
        if (zipFile.exists()) {//如果已经存在了就要删除
            if (!zipFile.delete()) {
                LogUtil.logError("皮肤文件", "删除存在的zip文件失败");
                return;
            }
        }
        if (!FileIOUtils.writeFileFromIS(zipFile, response.body().byteStream())) {
            LogUtil.logError("皮肤文件", "输入流写入zip文件失败");
            return;
        }
        // The theme directory is deleted and recreated so extracted files never mix with the
        // previous theme's files; a failed delete or mkdirs stops here and leaves the zip behind.
        File dest = new File(FilePathUtil.getThemeDir());
        if (dest.exists()) {
            if (!FileUtils.delete(dest)) {
                LogUtil.logError("皮肤文件", "创建前删除失败");
                return;
            }
        }
        if (!dest.mkdirs()) {
            LogUtil.logError("皮肤文件", "创建失败");
            return;
        }
        try {
            List<File> files = ZipUtils.unzipFile(zipFile, dest);
            // Only when this count check passes are the version saved, the zip removed and
            // Info.json read; otherwise the zip and the extracted files both stay on disk.
            if (files.size() >= 33) {//解压成功的话，文件个数应该是33个。
                //保存themId
                TTApplication.saveThemeVersion(TTApplication.getAppContext(), JsonUtil.toJson(themeVersion));
                if (zipFile.exists()) {
                    FileUtils.delete(zipFile);
                }
                //保存Info.json
                String themeInfo = dest + "/Info.json";
                saveThemeInfo(themeInfo);
                LogUtil.logError("皮肤文件", "解压成功，已保存themeId");
            } else {
                LogUtil.logError("皮肤文件", "解压失败");
            }
        } catch (IOException e) {
            e.printStackTrace();
            if (dest.exists()) {
                FileUtils.delete(dest);
            }
        }
    }

    /**
     * 保存主题资源文件
     */
    private void saveThemeInfo(String themeInfo) {
        ThemeResourseModel info = JsonUtil.fromJsonFile(themeInfo, ThemeResourseModel.class);
        TTApplication.saveThemeResourse(TTApplication.appContext, info);
    }

    /**
     * The model travels as the "data" extra that onHandleIntent casts back, so it must be
     * Serializable.
     */
    public static void start(Context context, ThemeVersionModel themeVersion) {
        Intent intent = new Intent(context, DownLoadThemeService.class);
        intent.putExtra("data", themeVersion);
        context.startService(intent);
    }

    /**
     * 下载ziptheme
     */
    private void downloadTheme(String themePath, final String savePath) {
        // Captures the version that is current when the download starts, so the worker writes that
        // value back even if a later intent has replaced the field in the meantime.
        final ThemeVersionModel version = themeVersion;
        Api.getRetrofitService().downloadFile(themePath)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        LogUtil.logError("getSysTheme", t.getLocalizedMessage());
                    }

                    @Override
                    public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {
                        if (response.isSuccessful()) {
                            // The body stream is read and unzipped on a pool thread. The lock on
                            // the service instance is the same one onHandleIntent takes, so the
                            // field cannot change during an extraction.
                            ThreadPoolProxyFactory.getNormalThreadPoolProxy().execute(new Runnable() {
                                @Override
                                public void run() {
                                    synchronized (DownLoadThemeService.this) {
                                        themeVersion = version;
                                        saveAndUnzipTheme(savePath, response);
                                    }
                                }
                            });
                        } else {
                            LogUtil.logError("getSysTheme", "下载失败");
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        synchronized (this) {
            // enqueue returns at once, so this method finishes before the file arrives; the rest
            // of the work runs in the Retrofit callback.
            themeVersion = (ThemeVersionModel) intent.getSerializableExtra("data");
            String savePath = getFilesDir().getAbsolutePath();
            if (TextUtils.isEmpty(savePath)) {
                return;
            }
            downloadTheme(themeVersion.themeAddr, savePath);
        }
    }
}
