/*
 * Defines the contract for the column list. The presenter loads a page from a first-page flag and
 * a method number. The view receives a first page or further pages together with a has-more flag,
 * and also loading, error, toast and empty callbacks.
 */
package com.fentanix.app.v1.auction.fragment;

import com.fentanix.app.common.base.BasePresenter;
import com.fentanix.app.common.base.BaseView;
import com.fentanix.app.v1.home.model.HomeColumnModel;

import java.util.List;

public interface AuctionKBConstract {
    interface Presenter extends BasePresenter {
        void loadData(boolean isFirstPage, int method);
    }

    interface View extends BaseView<Presenter> {
        void showLoading();

        void hideLoading();

        void showFirstPage(List<HomeColumnModel> modelList, boolean hasMorePages);

        void showMorePages(List<HomeColumnModel> modelList, boolean hasMorePages);

        void onLoadError();

        void showToast(String msg);

        void showEmpty();
    }
}
