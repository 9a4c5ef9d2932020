// Stand-in for Aliyun OSS's ServiceException: the storage service refused a request.
package com.alibaba.sdk.android.oss;

public class ServiceException extends Exception {
    public ServiceException(String message) {
        super(message);
    }
}
