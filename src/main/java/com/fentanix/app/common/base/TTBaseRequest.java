/*
 * Contract for a request: an address and an integer method.
 */
package com.fentanix.app.common.base;

/**
 * 基类
 *
 */
public interface TTBaseRequest<T> {
    String getUrl();

    int getMethod();
}
