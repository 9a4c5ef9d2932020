/*
 * Pairs the paging bid-record loader with the screen callbacks it drives.
 */
package com.fentanix.app.v1.lottery.activity;

import com.fentanix.app.common.base.BasePresenter;
import com.fentanix.app.common.base.BaseView;
import com.fentanix.app.v1.lottery.model.EntrustOfferPriceModel;

import java.util.List;

public interface EntrustOfferPriceContract {
    interface Presenter extends BasePresenter {
        /**
         * false asks for the first page and replaces the list; true asks for the page after the
         * last item received and appends it.
         */
        void loadBids(boolean loadMore);
    }

    interface View extends BaseView<Presenter> {
        void hideLoading();
        void showError();
        void showLoading();
        void showToast(String str);
        void showBlank();
        void appendList(List<EntrustOfferPriceModel> data, boolean hasMore);
        void refreshList(List<EntrustOfferPriceModel> data, boolean hasMore);
    }
}
