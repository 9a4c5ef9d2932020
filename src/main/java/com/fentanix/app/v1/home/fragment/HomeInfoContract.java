/*
 * Contract between the info page's presenter, which loads the first page and further pages, and
 * its view, which renders the model, appends more columns and shows loading, error and toast
 * states.
 */
package com.fentanix.app.v1.home.fragment;

import com.fentanix.app.common.base.BasePresenter;
import com.fentanix.app.common.base.BaseView;
import com.fentanix.app.v1.home.model.HomeColumnModel;
import com.fentanix.app.v1.home.model.HomeInfoModel;

import java.util.List;

public interface HomeInfoContract {

    interface Presenter extends BasePresenter {

        void loadData();

        void loadMore();
    }

    interface View extends BaseView<Presenter> {

        void showData(HomeInfoModel homeInfoModel);

        void appendColumns(List<HomeColumnModel> models, boolean hasMore);

        void showErrorView();

        void stopRefreshing();

        void setHasMore(boolean hasMore);

        void showLoading();

        void hideLoading();

        void showToast(String message);
    }
}
