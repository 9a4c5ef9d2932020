/*
 * Builds an RxJava observer that streams a downloaded response body into a temporary file in the
 * public Downloads directory. When the copy finishes, the observer renames the file to its final
 * .apk name and reports progress, the saved path or an error through a DownloadCallBack. In
 * onSubscribe the observer registers the subscription with the enclosing presenter, and at the end
 * of every onNext it calls detach, whether the write succeeded or failed. All file I/O runs inside
 * onNext, on the thread that delivers the item.
 */
package com.fentanix.app.v1.common.retrofit;

import android.os.Environment;

import com.fentanix.app.common.utils.LogUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.ResponseBody;
import com.fentanix.app.v1.common.rx.BaseRxPresenterImpl;


public class DownLoadApkRequest extends BaseRxPresenterImpl{

	/**
	 * The presenter base receives null; the observer uses this instance only for addDisposable and
	 * detach.
	 */
	protected DownLoadApkRequest() {
		super(null);
	}

	/**
	 * The observer of a download: writes the body to Downloads/Artapp.apk and reports progress,
	 * the saved path or the error to callback.
	 */
	public Observer<ResponseBody> downloadObserver(final DownloadCallBack callback) {
		final DownLoadApkRequest presenter = this;
		return new Observer<ResponseBody>() {
            @Override
            public void onNext(ResponseBody body) {
                InputStream is = null;
                File apkTempFile = null;
                BufferedInputStream bis = null;
                BufferedOutputStream bos = null;
                FileOutputStream fos = null;
                try {
                    // OkHttp reports -1 when the length is unknown; with any total of zero or
                    // less, progress stays 0 and onProgress never fires.
                    long totalSize = body.contentLength();
                    is = body.byteStream();
                    if (is != null) {
                        File downloadFileDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                        if (!downloadFileDir.exists()) {
                            downloadFileDir.mkdirs();
                        }
                        // Bytes go to a separate .dl file and are renamed to the .apk name only
                        // after the whole body has been copied.
                        apkTempFile = new File(downloadFileDir, "Artapp.dl");
                        File apkFile = new File(downloadFileDir, "Artapp.apk");
                        // Any earlier .apk under that name is deleted before the new body is
                        // written.
                        if (apkFile.exists()) {
                            apkFile.delete();
                        }
                        bis = new BufferedInputStream(is);
                        fos = new FileOutputStream(apkTempFile);
                        bos = new BufferedOutputStream(fos);
                        // A read may return fewer than 1024 bytes, so only readLength bytes are
                        // written and counted.
                        byte buff[] = new byte[1024];
                        int readLength = 0;
                        //当前已下载的大小
                        long currentSize = 0;
                        int currentProgress = 0;
                        int lastCompleteProgress = 0;
                        while ((readLength = bis.read(buff)) != -1) {
                            bos.write(buff, 0, readLength);
                            currentSize += readLength;
                            // The multiplication is done in long before the cast. For example,
                            // with totalSize 2048 the value is 50 after the first full chunk and
                            // 100 after the second.
                            currentProgress = totalSize > 0 ? (int) (100 * currentSize / totalSize) : 0;
                            LogUtil.logError("下载进度-->",currentProgress+"");
                            // Only positive values that differ from the previous chunk's value are
                            // reported, so several chunks within the same percent give one
                            // callback; with totalSize 2048 the calls are 50, then 100.
                            if (currentProgress > 0 && currentProgress != lastCompleteProgress) {
                                //返回下载进度
                                callback.onProgress(currentProgress);
                            }
                            lastCompleteProgress = currentProgress;
                        }
                        bos.flush();
                        fos.flush();
                        //都完成后给重新对文件进行命名
                        apkTempFile.renameTo(apkFile);
                        //返回下载完成的文件地址
                        callback.onSuccess(apkFile.getAbsolutePath());
                    }
                } catch (IOException e) {
                    // Only IOException is handled here: the partial temp file is removed and just
                    // the exception message reaches onError.
                    e.printStackTrace();
                    if(apkTempFile != null && apkTempFile.exists()){
                        //出现异常的时候，删除这个文件。
                        apkTempFile.delete();
                    }
                    callback.onError(e.getMessage());
                } finally {
                    // Each close has its own try so that one failure does not skip the rest.
                    // Closing bos also closes fos, and a second close of a closed stream has no
                    // effect.
                    try {
                        if (bos != null) {
                            bos.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    try {
                        if (fos != null) {
                            fos.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    try {
                        if (is != null) {
                            is.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    try {
                        if (bis != null) {
                            bis.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    presenter.detach();
                }
            }

            @Override
            public void onError(Throwable e) {
                // Errors signalled by the source are reported with toString, which includes the
                // exception class.
                callback.onError(e.toString());
            }

            @Override
            public void onSubscribe(Disposable d) {
                presenter.addDisposable(d);
            }

            // Success is reported from onNext after the rename, so completion itself needs no
            // action.
            @Override
            public void onComplete() {
            }
		};
	}
}
