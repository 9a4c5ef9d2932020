/*
 * Pairs the session-list screen with its presenter: the presenter only needs loadSessions, and the
 * view exposes the loading, result, empty and error states the presenter switches between.
 */
package com.fentanix.app.v1.auction.activity;

import com.fentanix.app.common.base.BasePresenter;
import com.fentanix.app.common.base.BaseView;
import com.fentanix.app.v1.auction.model.FinishMultipleModel;

import java.util.ArrayList;

public interface AllSessionsContract {
    interface View extends BaseView<Presenter> {
        void showToast(String message);

        void showSessions(ArrayList<FinishMultipleModel> list);

        void showLoading();

        void hideLoading();

        void showErrorView();

        void showEmptyView();
    }

    interface Presenter extends BasePresenter {
        void loadSessions();
    }
}
