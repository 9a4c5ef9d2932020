/*
 * Pairs the session screen's view and presenter: the presenter loads a session by id and reports
 * through the view's loading, content, blank, error and toast callbacks.
 */
package com.fentanix.app.v1.auction.activity;

import com.fentanix.app.common.base.BasePresenter;
import com.fentanix.app.common.base.BaseView;
import com.fentanix.app.v1.auction.model.SessionOfAuctionModel;

public interface SessionOfAuctionContract {

    interface View extends BaseView<Presenter> {

        void showSession(SessionOfAuctionModel product);

        void hideLoading();

        void showError();

        void showLoading();

        void showToast(String msg);

        void showBlank();
    }

    interface Presenter extends BasePresenter {

        void loadSession(long id);
    }
}
