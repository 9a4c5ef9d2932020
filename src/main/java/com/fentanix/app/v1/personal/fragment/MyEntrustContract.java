/*
 * Declares the calls between the entrust list screen and its presenter. The presenter drives the
 * list, paging, error, blank, toast and loading states through View, and View starts fetches
 * through load.
 */
package com.fentanix.app.v1.personal.fragment;

import com.fentanix.app.common.base.BasePresenter;
import com.fentanix.app.common.base.BaseView;
import com.fentanix.app.v1.personal.model.MyEntrustModel;

import java.util.List;

public interface MyEntrustContract {
    interface View extends BaseView<Presenter> {
        void showError();

        void appendEntrusts(List<MyEntrustModel> entrusts, boolean hasMore);

        void showEntrusts(String ruleLink, List<MyEntrustModel> entrusts, boolean hasMore);

        void showToast(String message);

        void showLoading();

        void hideLoading();

        void showBlank();
    }

    interface Presenter extends BasePresenter {
        /**
         * loadMore true continues after the previous page; entrustType is passed on as the type of
         * list to fetch.
         */
        void load(boolean loadMore, int entrustType);
    }
}
