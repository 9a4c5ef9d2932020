/*
 * Defines the contract between the evaluation-detail screen and its presenter: the view shows one
 * loaded evaluation or an empty state, and the presenter adds nothing beyond the base Rx
 * presenter.
 */
package com.fentanix.app.v1.personal.activity;

import com.fentanix.app.v1.common.rx.BaseRxPresenter;
import com.fentanix.app.v1.common.rx.BaseRxView;
import com.fentanix.app.v1.mall.model.MallEvaluateModel;

public interface EvalDetailConstract {
    interface View extends BaseRxView<BaseRxPresenter> {
        void showEvaluate(MallEvaluateModel model);

        void showEmpty();
    }

    interface Presenter extends BaseRxPresenter {
    }

}
