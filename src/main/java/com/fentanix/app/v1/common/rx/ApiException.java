package com.fentanix.app.v1.common.rx;

/**
 * A reply whose statusCode is not a success: the server's code and message.
 */
public class ApiException extends RuntimeException {

    private final int code;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
