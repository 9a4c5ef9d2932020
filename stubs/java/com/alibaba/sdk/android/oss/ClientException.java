// Stand-in for Aliyun OSS's ClientException: a request failed on this side (file, storage or network).
package com.alibaba.sdk.android.oss;

public class ClientException extends Exception {
    public ClientException(String message, Throwable cause) {
        super(message, cause);
    }
}
