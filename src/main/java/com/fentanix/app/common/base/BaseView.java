package com.fentanix.app.common.base;

/**
 * View基类, 所有View都应该继承自{@link BaseView}.
 * Views take their presenter under either name; each implements one, and the other hands on to it.
 */

public interface BaseView<T> {

    default void setData(T data) {
        setPresenter(data);
    }

    default void setPresenter(T presenter) {
        setData(presenter);
    }
}
