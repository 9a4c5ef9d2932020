/*
 * Pairs the presenter and view roles of the entrust create/modify screen: the presenter sends a
 * create or modify request with a price, and the view reports loading, success and messages.
 */
package com.fentanix.app.v1.lottery.activity;

import com.fentanix.app.common.base.BasePresenter;
import com.fentanix.app.common.base.BaseView;

/**
 * 描述：创建/修改委托合同类
 */
public interface CreateOrModifyEntrustContract
{
    interface Presenter extends BasePresenter
    {
        void createEntrust(long productId, long price);
        void modifyEntrust(long entrustId, long price);
    }

    interface View extends BaseView<Presenter>
    {
        void showLoading();
        void dismissLoading();
        void showCreateSuccess();
        void showModifySuccess();
        void showToast(String message);
    }
}
