/*
 * Pairs the discover view and presenter: the presenter loads the first or next page, and the view
 * receives a full model, a batch of appended acts or an error. isMore says whether another page
 * may follow.
 */
package com.fentanix.app.v1.discover.fragment;

import com.fentanix.app.common.base.BasePresenter;
import com.fentanix.app.common.base.BaseView;
import com.fentanix.app.v1.discover.model.DiscoverListModel;
import com.fentanix.app.v1.discover.model.DiscoverModel;

import java.util.List;

@Deprecated

/**
 * 发现
 */
public interface DiscoverConstract {
    interface View extends BaseView<Presenter> {
        void showDiscover(DiscoverModel model, boolean isMore);

        void appendActs(List<DiscoverListModel> discoverList, boolean isMore);

        void showError();
    }

    interface Presenter extends BasePresenter {
        void loadFirstPage();

        void loadNextPage();
    }
}
