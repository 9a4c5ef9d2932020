/*
 * Contract between the address form and its presenter: the presenter drives the loading indicator
 * and reports a saved AddressModel or a failure, while the view supplies a Context and receives
 * the presenter via setData.
 */
package com.fentanix.app.v1.personal.activity;

import com.fentanix.app.common.base.BasePresenter;
import com.fentanix.app.common.base.BaseView;
import com.fentanix.app.common.base.ContextProvider;
import com.fentanix.app.v1.personal.address.AddressModel;

public interface EditAddressConstract {

    interface View extends BaseView<Presenter>, ContextProvider {
        void hideLoading();
        void showLoading();
        void onAddressSaved(AddressModel addressModel);
        void onSaveFailed();
    }

    interface Presenter extends BasePresenter {
        void createAddress(String addressParams);
    }

}
