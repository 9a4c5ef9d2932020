// Stand-in for Aliyun OSS's OSSClient. The Aliyun service cannot be reached here, so the buckets live on the device:
// an upload copies the file to <files>/oss/<bucket>/<key> on a background thread (retrying as configured), reports
// progress, and answers with the object's ETag (the MD5 of its bytes) and a request id, or a ClientException.
package com.alibaba.sdk.android.oss;

import android.content.Context;

import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSAuthCredentialsProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class OSSClient implements OSS {
    private final File root;
    private final ClientConfiguration conf;
    private final ExecutorService executor;

    /**
     * The endpoint and credential provider are ignored here; the OSS SDK signs each request with
     * the provider's credentials and sends it to the endpoint.
     */
    public OSSClient(Context context, String endpoint, OSSAuthCredentialsProvider credentialProvider, ClientConfiguration conf) {
        this.root = new File(context.getFilesDir(), "oss");
        this.conf = conf != null ? conf : new ClientConfiguration();
        this.executor = Executors.newFixedThreadPool(Math.max(1, this.conf.getMaxConcurrentRequest()));
    }

    @Override
    public void asyncPutObject(final PutObjectRequest request, final OSSCompletedCallback<PutObjectRequest, PutObjectResult> callback) {
        executor.execute(() -> {
            IOException last = null;
            for (int attempt = 0; attempt <= conf.getMaxErrorRetry(); attempt++) {
                try {
                    String etag = put(request);
                    OSSLog.logDebug("put " + request.getBucketName() + "/" + request.getObjectKey() + " etag " + etag);
                    callback.onSuccess(request, new PutObjectResult(UUID.randomUUID().toString(), etag));
                    return;
                } catch (IOException e) {
                    last = e;
                }
            }
            // The service exception is always null here: with no server, a ServiceException can
            // never occur, so every failure comes as a ClientException.
            callback.onFailure(request, new ClientException(last.getMessage(), last), null);
        });
    }

    private String put(PutObjectRequest request) throws IOException {
        File source = new File(request.getUploadFilePath());
        File target = new File(new File(root, request.getBucketName()), request.getObjectKey());
        File parent = target.getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) throw new IOException("Cannot create " + parent);
        MessageDigest md5;
        try {
            md5 = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
        long total = source.length();
        long done = 0;
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
                md5.update(buffer, 0, n);
                done += n;
                if (request.getProgressCallback() != null) request.getProgressCallback().onProgress(request, done, total);
            }
        }
        return String.format("%032X", new BigInteger(1, md5.digest()));
    }
}
