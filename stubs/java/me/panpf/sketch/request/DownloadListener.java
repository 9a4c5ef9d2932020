// Stand-in for Sketch's DownloadListener: the steps of downloading an image into the disk cache.
package me.panpf.sketch.request;

public interface DownloadListener {
    void onStarted();

    void onCompleted(DownloadResult result);

    void onError(ErrorCause cause);

    void onCanceled(CancelCause cause);
}
