package com.fentanix.app.v1.home.activity;

import com.fentanix.app.v1.common.rx.BaseRxPresenter;
import com.fentanix.app.v1.common.rx.BaseRxView;
import com.fentanix.app.v1.discover.model.DiscoverListModel;
import com.fentanix.app.v1.discover.model.DiscoverModel;

import java.util.List;

/**
 * Declares the callbacks ActPresenter drives: showActs for a fresh first page, appendActs for
 * later pages and showEmpty when nothing came back. Presenter adds nothing beyond the base
 * interface.
 */
public interface ActContract {

    interface View extends BaseRxView<BaseRxPresenter> {
        void showActs(DiscoverModel discoverModel, boolean hasMore);

        void showEmpty();

        void appendActs(List<DiscoverListModel> acts, boolean hasMore);
    }

    interface Presenter extends BaseRxPresenter {
    }
}
