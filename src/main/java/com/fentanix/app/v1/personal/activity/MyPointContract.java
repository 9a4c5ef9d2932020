/*
 * Pairs the point-balance screen with its presenter: the view receives the presenter, calls
 * loadPoints, and gets loading, error, toast or data callbacks back.
 */
package com.fentanix.app.v1.personal.activity;

import com.fentanix.app.common.base.BasePresenter;
import com.fentanix.app.common.base.BaseView;
import com.fentanix.app.v1.personal.model.MyPointModel;

public interface MyPointContract {
    interface Presenter extends BasePresenter{

        void loadPoints();
    }

    interface View extends BaseView<Presenter>{
        void showToast(String text);

        void showLoadingDialog();

        void hideLoading();

        void showErrorView();

        void showPointData(MyPointModel model);
    }
}
