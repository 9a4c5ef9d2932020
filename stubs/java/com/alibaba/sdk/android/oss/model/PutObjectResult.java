// Stand-in for Aliyun OSS's PutObjectResult: the stored object's ETag and the request's id.
package com.alibaba.sdk.android.oss.model;

public class PutObjectResult {
    private final String requestId;
    private final String eTag;

    public PutObjectResult(String requestId, String eTag) {
        this.requestId = requestId;
        this.eTag = eTag;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getETag() {
        return eTag;
    }
}
