package com.fentanix.app.v1.common.rx;

/**
 * @class describe BaseRxPresenter 基础Presenter
 */
public interface BaseRxPresenter {
    /**
     * Implementations release their subscriptions here; BaseRxPresenterImpl disposes everything
     * added through addDisposable.
     */
    void detach();
}
