/*
 * Links the hot-word search screen with its presenter. The presenter loads hot words for a
 * classification id and reports back through the view's loading, result, error and toast
 * callbacks.
 */
package com.fentanix.app.v1.home.search;

import com.fentanix.app.common.base.BasePresenter;
import com.fentanix.app.common.base.BaseView;
import com.fentanix.app.v1.auction.model.KeyWordModel;

import java.util.List;

public interface HomeTypeSearchContract {

    interface View extends BaseView<Presenter> {
        void showHotWords(List<KeyWordModel> res);

        void hideLoadingDialog();

        void showLoadError();

        void showLoadingDialog();

        void showToast(String msg);
    }

    interface Presenter extends BasePresenter {
        void loadHotWords(long articleClassify);
    }
}
