/*
 * A reply of the server stand-in: the app's envelope {"statusCode", "statusMessage", "data"}, or raw bytes.
 * Thrown by a handler (Reply.fail) to refuse a request; returned (Reply.ok, Reply.raw) to answer.
 */
package stubserver;

public final class Reply extends RuntimeException {
    final int code;
    final Object data;
    int httpStatus = 200;
    String rawType;
    byte[] rawBytes;

    private Reply(int code, String message, Object data) {
        super(message, null, false, false);
        this.code = code;
        this.data = data;
    }

    public static Reply ok(Object data, String message) {
        return new Reply(200, message, data);
    }

    public static Reply fail(int code, String message) {
        return new Reply(code, message, null);
    }

    public static Reply raw(String contentType, byte[] bytes) {
        Reply reply = new Reply(200, null, null);
        reply.rawType = contentType;
        reply.rawBytes = bytes;
        return reply;
    }

    Reply status(int httpStatus) {
        this.httpStatus = httpStatus;
        return this;
    }
}
