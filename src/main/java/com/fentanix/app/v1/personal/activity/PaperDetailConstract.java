/*
 * Contract pairing a paper-detail screen with its presenter: the view shows loading, the paper
 * URL, errors or messages, and the presenter loads the detail.
 */
package com.fentanix.app.v1.personal.activity;

import com.fentanix.app.common.base.BasePresenter;
import com.fentanix.app.common.base.BaseView;

public interface PaperDetailConstract {

    interface View extends BaseView<Presenter> {
        void showLoading();

        void hideLoading();

        void showPaper(String data);

        void showError();

        void showMessage(String message);

    }
    interface Presenter extends BasePresenter {
        void loadPaperDetail();

    }
}
