/*
 * Pairs the detail screen's view and presenter: loadDetail fetches one activity by id and answers
 * through the view's loading, detail, empty and error callbacks.
 */
package com.fentanix.app.v1.discover.activity;

import com.fentanix.app.common.base.BasePresenter;
import com.fentanix.app.common.base.BaseView;
import com.fentanix.app.v1.discover.model.DiscoverListModel;

public interface DiscoverDetailConstract {

    interface View extends BaseView<Presenter> {
        void showError();

        void showDetail(DiscoverListModel model);

        void showEmpty();

        void showLoading();

        void hideLoading();

    }


    interface Presenter extends BasePresenter {
        void loadDetail(long id);
    }

}
