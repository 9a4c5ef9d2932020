/*
 * Declares the view and presenter roles for point-order detail: the view shows a loaded detail, a
 * message or a network error, and hides loading.
 */
package com.fentanix.app.v1.mall.order.activity;

import com.fentanix.app.common.base.BasePresenter;
import com.fentanix.app.common.base.BaseView;
import com.fentanix.app.v1.mall.model.PointOrderDetailModel;

public interface MyPointOrderDetailContract {
	interface View extends BaseView<Presenter> {
		void showOrderDetail(final PointOrderDetailModel orderDetailModel);

		void showMessage(String message);
		void showNetworkError();
		void hideLoading();
	}

	interface Presenter extends BasePresenter {

	}
}
