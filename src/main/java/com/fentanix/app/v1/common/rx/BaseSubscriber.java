/*
 * Base RxJava observer that routes a stream's outcome to a BaseRxView. Each onNext hides the
 * loading indicator and hands the value to the subclass's onSuccess, and onComplete also hides it.
 * onError hides it, shows a message and, for some codes, broadcasts a logout action. Every
 * callback returns at once when the view is null. Concrete subclasses must still supply
 * onSubscribe, which this abstract class leaves open.
 */
package com.fentanix.app.v1.common.rx;

import android.content.Intent;
import android.text.TextUtils;

import com.fentanix.app.TTApplication;
import com.fentanix.app.common.utils.LogUtil;

import io.reactivex.Observer;

import retrofit2.HttpException;

/**
 * @class describe BaseSubscriber
 */
public abstract class BaseSubscriber<T> implements Observer<T> {

    private BaseRxView view;
    private String message;
    /**
     * When false, errors still show a message but showErrorPage skips the view's error state.
     */
    private boolean showLoading = true;

    protected BaseSubscriber(BaseRxView view) {
        this.view = view;
    }

    protected BaseSubscriber(BaseRxView view, boolean showLoading) {
        this.view = view;
        this.showLoading = showLoading;
    }

    /**
     * 返回正确数据
     * @param t
     */
    protected abstract void onSuccess(T t);

    private void showErrorPage() {
        if (showLoading) {
            view.showError();
        }
    }

    @Override
    public void onError(Throwable throwable) {
        if (view == null) {
            return;
        }
        view.hideLoading();
        if (!TextUtils.isEmpty(message)) {
            view.showMessage(message);
        } else if (throwable instanceof ApiException) {
            // An ApiException with code 200 comes from unwrapResponse when an OK response has a
            // null payload. It is turned back into success through onSuccess(null), so subclasses
            // must accept a null argument.
            ApiException e = (ApiException) throwable;
            /**
             * 这些错误码发送退出登录广播
             */
            if (e.getCode() == 1000
                    || e.getCode() == 1001
                    || e.getCode() == 1007
                    || e.getCode() == 1003) {
                Intent intent = new Intent("com.fentanix.app.action.ACTION_LOGIN_OUT");
                TTApplication.getAppContext().sendBroadcast(intent);
                view.showMessage(e.getMessage());
            } else if (e.getCode() == 200) {
                onSuccess(null);
            } else {
                showErrorPage();
                view.showMessage(e.getMessage());
            }
            LogUtil.logError("BaseSubscriber-->ApiException", e.getMessage());
        } else if (throwable instanceof HttpException) {
            showErrorPage();
            view.showMessage("获取数据失败,请先检查网络哦");
            LogUtil.logError("BaseSubscriber-->HttpException", throwable.toString());
        } else {
            showErrorPage();
            view.showMessage("获取数据失败,请先检查网络哦");
            LogUtil.logError("BaseSubscriber", throwable.toString());
        }
    }

    @Override
    public void onComplete() {
        if (view == null) {
            return;
        }
        view.hideLoading();
    }

    @Override
    public void onNext(T t) {
        if (view == null) {
            return;
        }
        view.hideLoading();
        onSuccess(t);
    }

}
