/*
 * Declares the contract between a search screen and its presenter: the presenter loads hot words
 * on request, and the view shows them, switches a loading state and reports network failures or
 * server error messages.
 */
package com.fentanix.app.v1.museum.activity;

import com.fentanix.app.common.base.BasePresenter;
import com.fentanix.app.common.base.BaseView;
import com.fentanix.app.v1.auction.model.KeyWordModel;

import java.util.List;

public interface MuseumSearchContract {
    interface Presenter extends BasePresenter {
        void loadHotWords();
    }

    interface View extends BaseView<Presenter> {
        void showHotWords(List<KeyWordModel> models);

        void hideLoading();

        void showNetworkError();

        void showLoading();

        void showErrorMessage(String error);
    }
}
