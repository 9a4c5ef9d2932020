/*
 * Contract between an after-sale record list and its presenter. The presenter pages records by an
 * order id string, loads one ticket's detail, and updates a ticket's status at a list position.
 * The view gets loading and error states, messages, full or appended records, a status change at a
 * position, and an address.
 */
package com.fentanix.app.v1.personal.fragment;

import com.fentanix.app.common.base.BasePresenter;
import com.fentanix.app.common.base.BaseView;
import com.fentanix.app.v1.personal.address.AddressModel;
import com.fentanix.app.v1.personal.model.AfterRecordModel;

import java.util.List;

public interface ApplyRecordContract {

  interface Presenter extends BasePresenter {
    void refresh(String orderId);
    void loadMore(String orderId);
    void loadDetail(long ticketId);
    void updateStatus(long ticketId,int position);
  }

  interface View extends BaseView<Presenter> {
    void showLoading();

    void dismissLoading();

    void showLoadError();

    void showMessage(String msg);

    void showEmpty();

    void showList(List<AfterRecordModel> list);

    void setHasMore(boolean hasMore);

    void appendList(List<AfterRecordModel> list);

    void showStatus(int position);

    void showAddress(AddressModel addressModel);
  }
}
