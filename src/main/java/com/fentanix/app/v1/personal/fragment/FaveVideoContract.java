/*
 * Declares what the favourite-videos presenter can call on its view: replace or append a page of
 * video columns together with a hasMore flag, or show the blank state.
 */
package com.fentanix.app.v1.personal.fragment;

import com.fentanix.app.v1.common.rx.BaseRxPresenter;
import com.fentanix.app.v1.common.rx.BaseRxView;
import com.fentanix.app.v1.home.model.HomeColumnModel;

import java.util.List;

public interface FaveVideoContract {
    interface View extends BaseRxView<BaseRxPresenter> {

        void appendItems(List<HomeColumnModel> items, boolean hasMore);

        void setItems(List<HomeColumnModel> items, boolean hasMore);

        void showEmpty();
    }

    /**
     * Adds nothing to BaseRxPresenter; the fragment calls loadData on the concrete presenter type.
     */
    interface Presenter extends BaseRxPresenter {

    }
}
