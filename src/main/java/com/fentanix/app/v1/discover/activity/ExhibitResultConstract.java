/*
 * Declares the exhibition result screen's view and presenter: loadResults takes a model, a sort
 * type and a search key, and the view receives result lists, loading state, errors and messages.
 */
package com.fentanix.app.v1.discover.activity;

import com.fentanix.app.common.base.BasePresenter;
import com.fentanix.app.common.base.BaseView;
import com.fentanix.app.v1.discover.model.ExhibitionsModel;

import java.util.List;

public interface ExhibitResultConstract {
  interface View extends BaseView<Presenter> {
    void showResults(List<ExhibitionsModel> list);

    void showLoading();
    void hideLoading();
    void showError();
    void showMessage(String message);
  }


  interface Presenter extends BasePresenter {
    void loadResults(ExhibitionsModel model, int sortType, String searchKey);
  }

}
