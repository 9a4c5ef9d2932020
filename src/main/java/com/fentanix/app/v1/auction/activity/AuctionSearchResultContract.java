/*
 * Pairs the search-result screen's view and presenter. The presenter runs keyword searches and
 * page loads, and the view receives results, loading state, errors and the paging flag through its
 * callbacks.
 */
package com.fentanix.app.v1.auction.activity;

import com.fentanix.app.common.base.BasePresenter;
import com.fentanix.app.common.base.BaseView;
import com.fentanix.app.v1.auction.model.AuctionItemModel;

import java.util.List;

public interface AuctionSearchResultContract {

  interface View extends BaseView<Presenter> {
    void showResults(List<AuctionItemModel> models);

    void hideLoading();

    void showEmptyState();

    void showLoadingDialog();

    void showToast(String msg);

    /**
     * With append false the view leaves its list untouched.
     */
    void appendResults(List<AuctionItemModel> items, boolean append);

    void setCanLoadMore(boolean canLoadMore);
  }

  interface Presenter extends BasePresenter {
    void loadMore(String keyword);

    void search(String keyword);
  }
}
