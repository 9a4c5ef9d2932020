// Stand-in for Aliyun OSS's OSSAuthCredentialsProvider: names the app server's address for upload credentials. The
// stand-in client keeps its buckets on the device and needs no credentials, so it never asks.
package com.alibaba.sdk.android.oss.common.auth;

public class OSSAuthCredentialsProvider {
    private final String authServerUrl;

    public OSSAuthCredentialsProvider(String authServerUrl) {
        this.authServerUrl = authServerUrl;
    }
}
