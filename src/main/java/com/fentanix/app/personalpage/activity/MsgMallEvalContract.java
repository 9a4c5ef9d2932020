/*
 * Pairs a view and presenter for a paged InformModel list: the view shows a replaced or appended
 * page with a has-more flag, or an empty state.
 */
package com.fentanix.app.personalpage.activity;

import com.fentanix.app.messagepage.model.InformModel;
import com.fentanix.app.v1.common.rx.BaseRxPresenter;
import com.fentanix.app.v1.common.rx.BaseRxView;

import java.util.List;

public interface MsgMallEvalContract {

    interface View extends BaseRxView<BaseRxPresenter> {

        void showRefreshedList(List<InformModel> list,boolean hasMore);

        void showMoreList(List<InformModel> list,boolean hasMore);

        void showEmpty();
    }


    interface Presenter extends BaseRxPresenter {

    }
}
