/*
 * Contract between the attend-activity screen and its presenter: the presenter loads detail by
 * activity id, and the view shows loading, errors or detail, or closes.
 */
package com.fentanix.app.v1.discover.activity;

import com.fentanix.app.common.base.BasePresenter;
import com.fentanix.app.common.base.BaseView;
import com.fentanix.app.v1.discover.model.DiscoverListModel;

public interface AttendActConstract {
    interface View extends BaseView<Presenter> {
        void hideLoading();

        void showLoading();

        void showErrorView();

        void showDetail(DiscoverListModel model);

        void closePage();
    }

    interface Presenter extends BasePresenter {
        void loadDetail(long actId);
    }
}
