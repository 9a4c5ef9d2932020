/*
 * Pairs the search screen's view and presenter. The presenter's loadHotWords fetches hot words and
 * reports back through the view's loading, result, failure and toast callbacks, while
 * setPresenter, inherited from BaseView, links the two.
 */
package com.fentanix.app.v1.home.activity;

import com.fentanix.app.common.base.BasePresenter;
import com.fentanix.app.common.base.BaseView;
import com.fentanix.app.v1.auction.model.KeyWordModel;

import java.util.List;

public interface ArticleSearchContract {
  interface View extends BaseView<Presenter> {
    void showHotWords(List<KeyWordModel> hotWords);

    void hideLoading();

    void onLoadFailed();

    void showLoading();

    void showToast(String msg);
  }

  interface Presenter extends BasePresenter {
    void loadHotWords();
  }
}
