/*
 * Receives a download's progress percentage, its final saved path or its error text.
 */
package com.fentanix.app.v1.common.retrofit;

public interface DownloadCallBack {

    void onError(String errorMsg);

    void onSuccess(String savePath);

	void onProgress(int progress);
}
