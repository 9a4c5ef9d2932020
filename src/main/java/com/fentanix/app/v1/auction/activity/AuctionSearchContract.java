/*
 * Pairs the search screen's display callbacks with a presenter whose one action loads hot words;
 * the view receives its presenter through setPresenter inherited from BaseView.
 */
package com.fentanix.app.v1.auction.activity;

import com.fentanix.app.common.base.BasePresenter;
import com.fentanix.app.common.base.BaseView;
import com.fentanix.app.v1.auction.model.KeyWordModel;

import java.util.List;

public interface AuctionSearchContract {
  interface View extends BaseView<Presenter>{
      void showHotWords(List<KeyWordModel> list);

      void hideLoading();

      void showEmpty();

      void showLoading();

      void showToast(String message);

  }

  interface Presenter extends BasePresenter {
      void loadHotWords();

  }

}
