/*
 * Builds a Volley POST request whose body is a multipart/form-data payload and whose response is
 * decoded to a String. A subclass supplies the fields by overriding getMultipartParams. getBody
 * turns them into a MultipartEntity written to a byte array, and getBodyContentType advertises the
 * same per-instance boundary so the server can split the parts. The parsed String goes to the
 * listener in deliverResponse, unless cancel has cleared the listener first.
 */
package com.fentanix.app.thirdparts.volley.toolbox.extensions;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.Map;
import java.util.UUID;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;

public class MultipartRequest extends Request<String> {
    protected static final String PROTOCOL_CHARSET = "utf-8";
    private Response.Listener<String> mListener;
    /**
     * Random for each request; the entity and the Content-Type header both read this field, so
     * they carry the same boundary string.
     */
    private final String mBoundary = "----" + UUID.randomUUID().toString().replace("-", "");

    public MultipartRequest(String url,
                            Response.Listener<String> listener,
                            Response.ErrorListener errorListener) {
        super(Method.POST, url, errorListener);
        mListener = listener;
    }

    private MultipartEntity buildMultipartEntity(Map<String, Object> params) {
        MultipartEntity entity = new MultipartEntity(HttpMultipartMode.STRICT, mBoundary, null);
        // Only File and String values become parts; a value of any other type, or null, is skipped
        // without error.
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            if (entry.getValue() instanceof File) {
                entity.addPart(entry.getKey(), new FileBody((File) entry.getValue()));
            }
            if (entry.getValue() instanceof String) {
                try {
                    // Text parts are encoded with whatever getParamsEncoding returns; if
                    // StringBody reports an UnsupportedEncodingException, that part is logged and
                    // left out while the remaining entries are still added.
                    entity.addPart(entry.getKey(), new StringBody((String) entry.getValue(), Charset.forName(getParamsEncoding())));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    VolleyLog.e(e.getMessage(), e);
                }
            }
        }
        return entity;
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data; boundary=" + mBoundary;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        // The default getMultipartParams returns null, so without an override the request is sent
        // with no body.
        Map<String, Object> params = getMultipartParams();
        if (params != null) {
            MultipartEntity entity = buildMultipartEntity(params);

            ByteArrayOutputStream bos = new ByteArrayOutputStream();

            try {
                // The whole entity, file contents included, is buffered in memory before Volley
                // sends it.
                entity.writeTo(bos);
                return bos.toByteArray();
            } catch (IOException e) {
                e.printStackTrace();
                throw new RuntimeException(e);
            }
        }
        // A write failure is thrown, so no body is sent rather than a partial one.
        return null;
    }

    @Override
    public void cancel() {
        super.cancel();
        // With the listener dropped once cancelled, a later deliverResponse does nothing and the
        // request no longer holds the caller. (Served Volley has no finish hook for subclasses.)
        mListener = null;
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        if (VolleyLog.DEBUG) {
            Map<String, String> headers = response.headers;
            if (headers != null) {
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    VolleyLog.d(key + "=" + value);
                }
            }
        }
        String parsed;
        try {
            // The charset comes from the response Content-Type header and falls back to utf-8, so
            // "text/plain; charset=gbk" decodes as GBK; an unsupported charset name drops to the
            // platform default in the catch below.
            parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers, PROTOCOL_CHARSET));
        } catch (UnsupportedEncodingException e) {
            parsed = new String(response.data);
        }
        // Cache metadata for Volley is derived from the response headers.
        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(String response) {
        // Reading the field once into a local keeps the null check and the call on the same
        // reference even if cancel clears mListener in between.
        Response.Listener<String> listener = mListener;
        if (listener != null) {
            listener.onResponse(response);
        }
    }

    protected Map<String, Object> getMultipartParams() throws AuthFailureError {
        return null;
    }
}
