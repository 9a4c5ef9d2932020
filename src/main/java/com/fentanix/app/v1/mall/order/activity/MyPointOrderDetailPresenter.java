/*
 * Turns the point-order detail response into calls on the view. The listener always hides loading
 * first. It then unwraps the response, shows the parsed detail on status 200 and otherwise shows
 * the server's message. A network error only shows the network-error state.
 */
package com.fentanix.app.v1.mall.order.activity;

import com.fentanix.app.common.base.TTBaseResponse;
import com.fentanix.app.common.http.TTResponseListener;
import com.fentanix.app.common.utils.JsonUtil;
import com.fentanix.app.common.utils.LogUtil;
import com.android.volley.VolleyError;
import com.fentanix.app.v1.mall.model.PointOrderDetailModel;

import org.json.JSONObject;

public class MyPointOrderDetailPresenter implements MyPointOrderDetailContract.Presenter {
	MyPointOrderDetailContract.View view;

	final TTResponseListener detailListener = new TTResponseListener() {
		@Override
		public void onSuccess(JSONObject response) {
			view.hideLoading();
			TTBaseResponse baseResponse = new TTBaseResponse(response);
			LogUtil.logError("POINT_ORDER_DETAIL", response.toString());

			// Only status 200 is treated as success; any other code shows the message from
			// getStatusMessage.
			if(200 == baseResponse.getStatusCode()) {
				PointOrderDetailModel detailModel = JsonUtil.fromJson(baseResponse.getData(), PointOrderDetailModel.class);
				view.showOrderDetail(detailModel);
			} else {
				view.showMessage(baseResponse.getStatusMessage());
			}
		}

		@Override
		public void onErrorResponse(VolleyError error) {
			error.printStackTrace();
			view.hideLoading();
			view.showNetworkError();
		}
	};
}
