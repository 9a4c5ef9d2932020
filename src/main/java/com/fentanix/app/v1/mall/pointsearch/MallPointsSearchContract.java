/*
 * Pairs the points search screen's view and presenter: the presenter loads hot words for a
 * classify id and reports back through the view's loading, toast, error and showHotWords
 * callbacks.
 */
package com.fentanix.app.v1.mall.pointsearch;

import com.fentanix.app.common.base.BasePresenter;
import com.fentanix.app.common.base.BaseView;
import com.fentanix.app.v1.auction.model.KeyWordModel;

import java.util.List;

public interface MallPointsSearchContract {
    interface View extends BaseView<MallPointsSearchContract.Presenter> {
        void showLoading();
        void hideLoading();
        void showToast(String message);
        void showLoadError();
        void showHotWords(List<KeyWordModel> keyWords);
    }


    interface Presenter extends BasePresenter {
        void loadHotWords(long classifyId);
    }
}
