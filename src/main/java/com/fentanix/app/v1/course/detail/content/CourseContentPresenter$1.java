package com.fentanix.app.v1.course.detail.content;

import com.fentanix.app.common.base.TTBaseResponse;
import com.fentanix.app.common.http.TTResponseListener;
import com.fentanix.app.common.utils.JsonUtil;
import com.android.volley.VolleyError;

import org.json.JSONObject;

class CourseContentPresenter$1 implements TTResponseListener {
	CourseContentPresenter presenter;

	@Override
	public void onSuccess(JSONObject response) {
		TTBaseResponse res = new TTBaseResponse(response);
		if (res.getStatusCode() == 200) {
			CourseContentPresenter.InternalModel m = JsonUtil.fromJson2(res.getData(), CourseContentPresenter.InternalModel.class);
			presenter.view.setLikeCount(m.likeCount);
			presenter.view.setCommentCount(m.commentCount);
			presenter.view.setFavorite(m.favorite == 1);
		} else {
			presenter.view.showError9();
		}
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		presenter.view.showError9();
	}
}
