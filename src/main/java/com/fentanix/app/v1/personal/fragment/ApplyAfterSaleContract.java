/*
 * Contract between the after-sale application list and its presenter. The presenter fetches a
 * first page or a next page with an optional search string. The view gets loading, error, empty
 * and message calls, full or appended section lists, and whether more pages exist.
 */
package com.fentanix.app.v1.personal.fragment;

import com.fentanix.app.common.base.BasePresenter;
import com.fentanix.app.common.base.BaseView;
import com.fentanix.app.v1.personal.model.AfterSaleSectionModel;

import java.util.List;

public interface ApplyAfterSaleContract {

  interface Presenter extends BasePresenter {
    void refresh(String search);
    void loadMore(String search);
  }

  interface View extends BaseView<Presenter> {
    void showLoading();

    void hideLoading();

    void showError();

    void showMessage(String msg);

    void showEmpty();

    void showList(List<AfterSaleSectionModel> list);

    void setHasMore(boolean hasMore);

    void appendList(List<AfterSaleSectionModel> list);
  }
}
