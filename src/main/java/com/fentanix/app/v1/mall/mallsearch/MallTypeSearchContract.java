/*
 * Pairs a presenter that loads keyword suggestions for a category id with a view that shows or
 * hides loading, toasts messages and displays the keywords; the view receives its presenter
 * through setData.
 */
package com.fentanix.app.v1.mall.mallsearch;

import com.fentanix.app.common.base.BasePresenter;
import com.fentanix.app.common.base.BaseView;
import com.fentanix.app.v1.auction.model.KeyWordModel;

import java.util.List;

public interface MallTypeSearchContract {

    interface Presenter extends BasePresenter {
        void loadKeywords(long categoryId);
    }

    interface View extends BaseView<Presenter> {
        void showLoading();
        void hideLoading();
        void showToast(String msg);

        void showKeywords(List<KeyWordModel> keywords);

        void onLoadEmpty();
    }
}
