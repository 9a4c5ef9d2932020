/*
 * Pairs the review screen's view callbacks, which a presenter uses to show, append or blank
 * reviews and toggle the filter checkbox, with an empty presenter type.
 */
package com.fentanix.app.v1.mall.activity;

import com.fentanix.app.v1.common.rx.BaseRxPresenter;
import com.fentanix.app.v1.common.rx.BaseRxView;
import com.fentanix.app.v1.mall.model.MallEvaluateModel;

import java.util.List;

public interface MallEvaluateContract {
    interface View extends BaseRxView<BaseRxPresenter> {
        void showEvaluates(List<MallEvaluateModel> list, boolean hasMore);

        void appendEvaluates(List<MallEvaluateModel> list, boolean hasMore);

        void showEmpty();

        void setCbxVisible(boolean visible);
    }

    interface Presenter extends BaseRxPresenter {
    }
}
