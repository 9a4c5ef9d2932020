/*
 * Declares the view and presenter roles of the waiting-for-evaluation screen. The view either
 * replaces its content with a whole WaitEvalModel, appends a further page of items, or shows a
 * blank state.
 */
package com.fentanix.app.v1.personal.fragment;

import com.fentanix.app.v1.common.rx.BaseRxPresenter;
import com.fentanix.app.v1.common.rx.BaseRxView;
import com.fentanix.app.v1.personal.model.WaitEvalItemModel;
import com.fentanix.app.v1.personal.model.WaitEvalModel;

import java.util.List;

public interface WaitEvaluateContract {
    interface View extends BaseRxView<BaseRxPresenter> {

        void showEvaluations(WaitEvalModel waitEvalModel, boolean loadMore);
        void showBlankView();

        void appendEvaluations(List<WaitEvalItemModel> evaluations, boolean loadMore);
    }

    interface Presenter extends BaseRxPresenter {
    }
}
