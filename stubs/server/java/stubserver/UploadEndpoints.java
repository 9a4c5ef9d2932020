/*
 * The server stand-in's photo uploads: it stands in for the cloud storage (Qiniu) that the app's served upload SDK
 * (com.qiniu:qiniu-android-sdk 7.3.15, through common/factory/UploadFactory) talks to. With the app's settings the SDK
 * first asks its zone query host, https://uc.qbox.me/v2/query?ak=&bucket=, for the upload hosts of the token's bucket
 * (this stand-in names upload.qiniup.com and up.qiniup.com, which setup.sh maps here), then posts each file as a
 * multipart form (fields token, key, crc32, file) to "/" of an upload host over plain HTTP (StubServer's port 80).
 *
 * Tokens are Qiniu's form, accessKey:sign:policy (policy the URL-safe Base64 of {"scope","deadline","endUser"}, sign
 * its HMAC-SHA1 under this stand-in's own made-up secret key), issued by PersonalEndpoints.uploadToken through token().
 * An upload is refused as Qiniu refuses it (HTTP 401 for a bad or expired token, 403 a key outside the scope, 406 a
 * wrong crc32, 400 no file, 614 a key already held with other bytes); an accepted one is kept in "uploads" (key,
 * hash, size, userId, data in Base64) and answered with {"key","hash"}, the hash being Qiniu's etag of the bytes.
 */
package stubserver;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class UploadEndpoints {
    static final String ACCESS_KEY = "standin-access-key";
    private static final String SECRET_KEY = "standin-secret-key";
    /** The one bucket of the stand-in, the scope of every token it issues. */
    public static final String BUCKET = "app-photos";
    private static final List<String> UP_HOSTS = Arrays.asList("upload.qiniup.com", "up.qiniup.com");

    private UploadEndpoints() {
    }

    static void register(Router r) {
        r.get("/v2/query", UploadEndpoints::zone);
        r.post("/", UploadEndpoints::formUpload);
    }

    /** An upload token for the bucket, valid an hour, naming the user (endUser) whose files it uploads. */
    static String token(Object userId) {
        Map<String, Object> policy = new LinkedHashMap<>();
        policy.put("scope", BUCKET);
        policy.put("deadline", System.currentTimeMillis() / 1000 + 3600);
        policy.put("endUser", Store.text(userId));
        String encoded = base64(Json.write(policy).getBytes(StandardCharsets.UTF_8));
        return ACCESS_KEY + ":" + sign(encoded) + ":" + encoded;
    }

    private static String sign(String encodedPolicy) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(SECRET_KEY.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return base64(mac.doFinal(encodedPolicy.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String base64(byte[] bytes) {
        return Base64.getUrlEncoder().encodeToString(bytes);
    }

    /** The upload hosts of a bucket, in the form the SDK's ZoneInfo.buildFromJson reads; unknown buckets are refused. */
    private static Object zone(Call call) {
        if (!ACCESS_KEY.equals(call.query("ak")) || !BUCKET.equals(call.query("bucket"))) {
            return answer(631, "error", "no such bucket");
        }
        Map<String, Object> hosts = new LinkedHashMap<>();
        hosts.put("main", UP_HOSTS.subList(0, 1));
        hosts.put("backup", UP_HOSTS.subList(1, UP_HOSTS.size()));
        Map<String, Object> up = new LinkedHashMap<>();
        for (String kind : new String[]{"acc", "src", "old_acc", "old_src"}) {
            up.put(kind, hosts);
        }
        Map<String, Object> zone = new LinkedHashMap<>();
        zone.put("ttl", 86400);
        zone.put("up", up);
        return Reply.raw("application/json", Json.write(zone).getBytes(StandardCharsets.UTF_8));
    }

    @SuppressWarnings("unchecked")
    private static Object formUpload(Call call) throws Exception {
        Map<String, byte[]> form = multipart(call);
        String token = form.containsKey("token") ? new String(form.get("token"), StandardCharsets.UTF_8) : "";
        String[] parts = token.split(":");
        if (parts.length != 3 || !ACCESS_KEY.equals(parts[0]) || !sign(parts[2]).equals(parts[1])) {
            return answer(401, "error", "bad token");
        }
        Map<String, Object> policy = (Map<String, Object>) Json.parse(
                new String(Base64.getUrlDecoder().decode(parts[2]), StandardCharsets.UTF_8));
        if (Store.number(policy.get("deadline")) < System.currentTimeMillis() / 1000) {
            return answer(401, "error", "expired token");
        }
        byte[] file = form.get("file");
        if (file == null) {
            return answer(400, "error", "file is not specified in multipart");
        }
        if (form.containsKey("crc32")) {
            CRC32 crc = new CRC32();
            crc.update(file);
            if (crc.getValue() != Store.number(new String(form.get("crc32"), StandardCharsets.UTF_8))) {
                return answer(406, "error", "crc32 not match");
            }
        }
        String hash = etag(file);
        String key = form.containsKey("key") ? new String(form.get("key"), StandardCharsets.UTF_8) : hash;
        String scope = Store.text(policy.get("scope"));
        if (!scope.equals(BUCKET) && !scope.equals(BUCKET + ":" + key)) {
            return answer(403, "error", "key doesn't match with scope");
        }
        // A scope of the bucket alone only adds: a key already held is refused unless the bytes are the same.
        Map<String, Object> held = Store.find("uploads", "key", key);
        if (held != null && !hash.equals(held.get("hash")) && scope.equals(BUCKET)) {
            return answer(614, "error", "file exists");
        }
        Store.list("uploads").remove(held);
        Map<String, Object> upload = new LinkedHashMap<>();
        upload.put("key", key);
        upload.put("hash", hash);
        upload.put("size", (long) file.length);
        upload.put("userId", policy.get("endUser"));
        upload.put("data", Base64.getEncoder().encodeToString(file));
        Store.list("uploads").add(upload);
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("key", key);
        reply.put("hash", hash);
        return Reply.raw("application/json", Json.write(reply).getBytes(StandardCharsets.UTF_8));
    }

    /** A JSON reply with that HTTP status and one field, as Qiniu's hosts answer. */
    private static Reply answer(int status, String field, String value) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put(field, value);
        return Reply.raw("application/json", Json.write(body).getBytes(StandardCharsets.UTF_8)).status(status);
    }

    /** Qiniu's etag: the SHA-1 of the bytes (of each 4 MB block's SHA-1s past one block) behind 0x16 (0x96), in Base64. */
    private static String etag(byte[] data) throws Exception {
        int block = 4 * 1024 * 1024;
        MessageDigest all = MessageDigest.getInstance("SHA-1");
        byte[] sha = null;
        for (int i = 0; i == 0 || i * block < data.length; i++) {
            MessageDigest one = MessageDigest.getInstance("SHA-1");
            one.update(data, i * block, Math.min(block, data.length - i * block));
            sha = one.digest();
            all.update(sha);
        }
        boolean blocks = data.length > block;
        byte[] tag = new byte[21];
        tag[0] = (byte) (blocks ? 0x96 : 0x16);
        System.arraycopy(blocks ? all.digest() : sha, 0, tag, 1, 20);
        return base64(tag);
    }

    /** The fields of a multipart/form-data body, each as its bytes. */
    private static Map<String, byte[]> multipart(Call call) {
        Map<String, byte[]> fields = new LinkedHashMap<>();
        String type = call.header("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) {
            return fields;
        }
        byte[] body = call.bytes;
        byte[] boundary = ("--" + type.substring(at + 9).replace("\"", "").trim()).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, boundary, 0);
        while (start >= 0) {
            int headers = start + boundary.length + 2;
            int end = indexOf(body, boundary, headers);
            int blank = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headers);
            if (end < 0 || blank < 0 || blank > end) {
                break;
            }
            String head = new String(body, headers, blank - headers, StandardCharsets.UTF_8);
            int name = head.indexOf("; name=\"");
            if (name >= 0) {
                fields.put(head.substring(name + 8, head.indexOf('"', name + 8)),
                        Arrays.copyOfRange(body, blank + 4, end - 2));
            }
            start = end;
        }
        return fields;
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - part.length; i++) {
            for (int j = 0; j < part.length; j++) {
                if (data[i + j] != part[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
