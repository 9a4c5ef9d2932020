/*
 * Declares the contract between the exhibition list screen and its presenter: the presenter loads
 * exhibitions, and the view shows a list, a loading state or an error.
 */
package com.fentanix.app.v1.discover.activity;

import com.fentanix.app.common.base.BasePresenter;
import com.fentanix.app.common.base.BaseView;
import com.fentanix.app.v1.discover.model.ExhibitionsModel;

import java.util.List;

public interface ExhibitionsConstract {

    interface View extends BaseView<ExhibitionsConstract.Presenter> {

        void showResults(List<ExhibitionsModel> list);

        void hideLoading();

        void showError();

        void showLoading();
    }

    interface Presenter extends BasePresenter {

        /**
         * item is the last row already shown, or null to load the first page.
         */
        void loadExhibitions(ExhibitionsModel item);
    }
}
