/*
 * Download callbacks that show a progress dialog on start and hide it on every outcome. On
 * completion they hand the downloaded disk-cache file, with the fragment's imageUri, to
 * SaveImageAsyncTask. Each callback dereferences fragment, which this class never assigns, so
 * whoever creates it must set the field before any callback runs.
 */
package com.fentanix.app.v1.common.fragment;

import androidx.annotation.NonNull;

import com.fentanix.app.common.utils.DialogUtils;
import com.fentanix.app.common.utils.ToastUtil;
import com.fentanix.app.v1.common.util.SaveImageAsyncTask;

import java.io.File;

import me.panpf.sketch.cache.DiskCache;
import me.panpf.sketch.request.CancelCause;
import me.panpf.sketch.request.DownloadListener;
import me.panpf.sketch.request.DownloadResult;
import me.panpf.sketch.request.ErrorCause;

class SaveImageDownloadListener implements DownloadListener {

    PreviewPhotoFragment fragment;

    @Override
    public void onStarted() {
        DialogUtils.showProgress(fragment.getActivity());
    }

    @Override
    public void onCanceled(@NonNull CancelCause cancelCause) {
        DialogUtils.dismissProgress();
        ToastUtil.showToastOnUiThread(fragment.context, "已取消保存图片");
    }

    @Override
    public void onCompleted(@NonNull DownloadResult downloadResult) {
        DialogUtils.dismissProgress();
        DiskCache.Entry cacheEntry = downloadResult.getDiskCacheEntry();
        // A download with no disk-cache entry has no file to copy, so it ends with the failure
        // toast.
        if (cacheEntry == null) {
            ToastUtil.showToastOnUiThread(fragment.context, "保存图片失败，请重试");
            return;
        }
        File sourceFile = cacheEntry.getFile();
        new SaveImageAsyncTask(fragment.getActivity(), sourceFile, fragment.imageUri).execute();
    }

    @Override
    public void onError(@NonNull ErrorCause errorCause) {
        DialogUtils.dismissProgress();
        ToastUtil.showToastOnUiThread(fragment.context, "保存图片失败，请重试");
    }
}
