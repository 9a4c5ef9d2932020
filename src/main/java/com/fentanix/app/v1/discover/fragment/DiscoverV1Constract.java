/*
 * Links the discover screen and its presenter. The presenter offers refresh and loadMore, and
 * answers with showDiscover for the first page, appendDiscoverList for later pages, or showError.
 * hasMore tells the view whether to ask for another page.
 */
package com.fentanix.app.v1.discover.fragment;

import com.fentanix.app.common.base.BasePresenter;
import com.fentanix.app.common.base.BaseView;
import com.fentanix.app.v1.discover.model.DiscoverListModel;
import com.fentanix.app.v1.discover.model.DiscoverModel;

import java.util.List;

public interface DiscoverV1Constract {

    interface View extends BaseView<Presenter>{

        void showDiscover(DiscoverModel model ,boolean hasMore);

        void appendDiscoverList(List<DiscoverListModel> discoverListModels, boolean hasMore);

        void showError();

    }

    interface Presenter extends BasePresenter {

        void refresh();

        void loadMore();

    }
}
