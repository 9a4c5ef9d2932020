/*
 * Receives the theme package download started by DownLoadJbThemeService. A successful response is
 * passed, with the stored directory path, to the service's unzipTheme on a pool thread. A network
 * failure or a non-2xx status is only logged.
 */
package com.fentanix.app.v1.home.service;

import com.fentanix.app.common.utils.LogUtil;
import com.fentanix.app.v1.auction.model.ThreadPoolProxyFactory;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class ThemeCallback implements Callback< ResponseBody > {

    final DownLoadJbThemeService service;
    final String path;

    ThemeCallback(DownLoadJbThemeService service, String path) {
        this.service = service;
        this.path = path;
    }

    @Override
    public void onFailure(Call< ResponseBody > call, Throwable t) {
        LogUtil.logDebug("getSysTheme", t.getLocalizedMessage());
    }

    @Override
    public void onResponse(Call< ResponseBody > call, final Response< ResponseBody > response) {
        if (response.isSuccessful()) {
            // Writing and extracting the zip run on the normal thread pool, so this file work
            // stays off the thread that delivers Retrofit callbacks.
            ThreadPoolProxyFactory.getNormalThreadPoolProxy().execute(new Runnable() {

                @Override
                public void run() {
                    service.unzipTheme(path, response);
                }
            });
        } else {
            LogUtil.logDebug("getSysTheme", "下载失败");
        }
    }

}
