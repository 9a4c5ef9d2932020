/*
 * Base presenter that keeps its view and gathers RxJava subscriptions in one CompositeDisposable,
 * so detach disposes every subscription registered through addDisposable.
 */
package com.fentanix.app.v1.common.rx;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public abstract class BaseRxPresenterImpl<V extends BaseRxView> implements BaseRxPresenter {


    private V view;
    /**
     * 订阅管理者
     */
    private CompositeDisposable disposables;

    public BaseRxPresenterImpl(V view) {
        this.view = view;
        init();
    }

    public void init() {
    }

    public void addDisposable(Disposable disposable) {
        // A disposed CompositeDisposable disposes whatever is added to it at once, so after detach
        // a fresh container is created and later subscriptions stay live.
        if (disposables == null || disposables.isDisposed()) {
            disposables = new CompositeDisposable();
        }
        disposables.add(disposable);
    }

    public void clearDisposables() {
        if (disposables != null) {
            disposables.dispose();
        }
    }

    @Override
    public void detach() {
        clearDisposables();
    }

}
