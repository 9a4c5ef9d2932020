package com.fentanix.app.v1.common.rx;

/**
 * @class describe BaseRxView 基础View
 */
public interface BaseRxView<P extends BaseRxPresenter> {

    /**
     * Set the presenter
     *
     * @param presenter
     */
    void setPresenter(P presenter);

    /**
     * 加载错误
     */
    void showError();

    /**
     * 显示加载中
     */
    void showLoading();

    /**
     * 取消加载中
     */
    void hideLoading();


    /**
     * 显示提示信息
     *
     * @param msg
     */
    void showMessage(String msg);


}
