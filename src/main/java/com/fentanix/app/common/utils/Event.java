/*
 * Holds an integer code and a payload of any type, both set once in the constructor, for posting
 * through EventBusUtil.
 */
package com.fentanix.app.common.utils;

public class Event<T> {

    private int code;
    private T data;

    public Event(int code, T data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }
}
