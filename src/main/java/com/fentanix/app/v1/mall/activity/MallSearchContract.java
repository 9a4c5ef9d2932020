/*
 * View and presenter pair for the mall search screen: the presenter fetches hot words, and the
 * view shows them, reports failures, and toggles loading.
 */
package com.fentanix.app.v1.mall.activity;

import com.fentanix.app.common.base.BasePresenter;
import com.fentanix.app.common.base.BaseView;
import com.fentanix.app.v1.auction.model.KeyWordModel;

import java.util.List;

public interface MallSearchContract {

    interface Presenter extends BasePresenter {
        void loadHotWords();
    }

    interface View extends BaseView<Presenter> {
        void showHotWords(List<KeyWordModel> keyWordModels);
        void onRequestError();

        void hideLoading();

        void showLoading();

        void showToast(String toast);
    }
}
