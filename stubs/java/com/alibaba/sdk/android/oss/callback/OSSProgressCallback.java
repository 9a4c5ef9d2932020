// Stand-in for Aliyun OSS's OSSProgressCallback: bytes sent so far of a request.
package com.alibaba.sdk.android.oss.callback;

public interface OSSProgressCallback<T> {
    void onProgress(T request, long currentSize, long totalSize);
}
