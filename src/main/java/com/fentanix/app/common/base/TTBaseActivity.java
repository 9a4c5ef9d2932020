/*
 * Gives screens a common creation sequence and the presenter-view plumbing: onCreate inflates the
 * layout from getLayoutId, binds views, then calls initViews and initData. Loading and messages go
 * through shared dialog and toast helpers. A presenter handed in through setPresenter is kept
 * until onDestroy detaches and drops it.
 */
package com.fentanix.app.common.base;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.fentanix.app.common.utils.DialogUtils;
import com.fentanix.app.common.utils.ToastUtil;
import com.fentanix.app.v1.common.rx.BaseRxPresenter;
import com.fentanix.app.v1.common.rx.BaseRxView;

/**
 * 基类
 */
public abstract class TTBaseActivity extends BaseActivity implements BaseRxView<BaseRxPresenter> {

    protected BaseRxPresenter presenter;

    @Override
    public void showMessage(String msg) {
        ToastUtil.showToastOnUiThread(this, msg);
    }

    @Override
    public void hideLoading() {
        DialogUtils.dismissProgress();
    }

    @Override
    public void showLoading() {
        DialogUtils.showProgress(this);
    }

    @Override
    public void showError() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Binding must follow setContentView, since ButterKnife looks the views up in the inflated
        // layout; initViews then sees bound fields.
        ButterKnife.bind(this);
        initViews();
        initData();
    }

    protected abstract void initViews();

    protected abstract int getLayoutId();

    protected void initData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(presenter != null) {
            presenter.detach();
            presenter = null;
        }
    }

    @Override
    public void setPresenter(BaseRxPresenter presenter) {
        this.presenter = presenter;
    }


}
