/*
 * Defines the two sides of the service detail screen. The view side has loading, message, detail,
 * empty, error and cancellation callbacks; the presenter side has three requests, each keyed by a
 * long ticket id.
 */
package com.fentanix.app.v1.personal.activity;

import com.fentanix.app.common.base.BasePresenter;
import com.fentanix.app.common.base.BaseView;
import com.fentanix.app.v1.personal.model.ServiceDetailModel;

public interface ServiceDetailContract {
    interface View extends BaseView<Presenter> {

        void showLoading();

        void hideLoading();

        void showMessage(String message);

        void showServiceDetail(ServiceDetailModel serviceModel);

        void showDetailError();

        void showDetailEmpty();

        void onApplyCancelled();

        void onPickUpCancelled();
    }

    interface Presenter extends BasePresenter {

        void cancelTicket(long ticket);

        void loadServiceDetail(long ticket);

        void cancelPickup(long ticket);
    }
}
