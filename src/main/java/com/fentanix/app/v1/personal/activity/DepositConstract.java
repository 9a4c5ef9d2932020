/*
 * Pairs a presenter that loads a page of deposits for a tab, after an optional last-seen item,
 * with a view that shows loading, error and list states.
 */
package com.fentanix.app.v1.personal.activity;

import com.fentanix.app.common.base.BasePresenter;
import com.fentanix.app.common.base.BaseView;
import com.fentanix.app.personalpage.model.DepositModel;

import java.util.List;

public interface DepositConstract {

    interface Presenter extends BasePresenter {

        void loadDeposits(int type, DepositModel depositModel);
    }

    interface View extends BaseView<Presenter> {

        void hideLoading();

        void showError();

        void showLoading();

        void showMessage(String message);

        /**
         * lastModel is the cursor for the next page and is null when no rows came back.
         */
        void showDeposits(List<DepositModel> depositList, DepositModel lastModel, boolean hasMore);
    }
}
