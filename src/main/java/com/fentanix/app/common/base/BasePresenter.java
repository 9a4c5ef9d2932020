package com.fentanix.app.common.base;

/**
 * Presenter基类, 所有Presenter都应该继承自{@link BasePresenter}
 */

public interface BasePresenter {

}
