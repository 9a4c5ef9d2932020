package com.fentanix.app.common.base;

/**
 * View基类, 所有View都应该继承自{@link BaseView}.
 */

public interface BaseView<T> {

    void setData(T data);
}
