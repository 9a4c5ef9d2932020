/*
 * Declares the calls between the evaluations list and its presenter. The view replaces or appends
 * a page of evaluations with a hasMore flag, or shows the blank state. The presenter loads either
 * the first page or the next one.
 */
package com.fentanix.app.v1.personal.fragment;

import com.fentanix.app.v1.common.rx.BaseRxPresenter;
import com.fentanix.app.v1.common.rx.BaseRxView;
import com.fentanix.app.v1.personal.model.HadEvalModel;

import java.util.List;

public interface HadEvaluateContract {

    interface View extends BaseRxView<BaseRxPresenter> {

        void appendItems(List<HadEvalModel> items, boolean hasMore);

        void setItems(List<HadEvalModel> items, boolean hasMore);

        void showEmpty();
    }

    interface Presenter extends BaseRxPresenter {

        /**
         * The fragment passes false for refresh, reload and retry, and true only from load-more
         * when hasMore is set.
         */
        void loadEvaluations(boolean loadMore);

    }
}
