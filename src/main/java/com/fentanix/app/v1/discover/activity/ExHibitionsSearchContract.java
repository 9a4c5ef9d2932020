/*
 * Declares the exhibition search screen's view and presenter: loadExhibitions takes an id, and the
 * view receives keyword lists, loading state, errors and messages.
 */
package com.fentanix.app.v1.discover.activity;

import com.fentanix.app.common.base.BasePresenter;
import com.fentanix.app.common.base.BaseView;
import com.fentanix.app.v1.auction.model.KeyWordModel;

import java.util.List;

public interface ExHibitionsSearchContract {
  interface View extends BaseView<Presenter> {
    void showKeyWords(List<KeyWordModel> keyWordModelList);

    void showLoading();
    void hideLoading();
    void showError();
    void showMessage(String message);
  }


  interface Presenter extends BasePresenter {
    void loadExhibitions(long id);
  }

}
