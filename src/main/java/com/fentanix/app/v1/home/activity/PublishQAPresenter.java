/*
 * Sends a new question or reply as a JSON POST and reports the result to the view. publish picks
 * the endpoint and the id field from the type. The response listener always dismisses loading
 * first. On a 200 status it shows success, closes the view and posts a POST_QA event; any other
 * status shows the server's message, and a network error shows a retry prompt.
 */
package com.fentanix.app.v1.home.activity;

import android.content.Context;

import com.google.gson.JsonObject;
import com.fentanix.app.TTApplication;
import com.fentanix.app.common.base.TTBaseResponse;
import com.fentanix.app.common.event.Event;
import com.fentanix.app.common.http.TTRequest;
import com.fentanix.app.common.http.TTResponseListener;
import com.fentanix.app.common.utils.LogUtil;
import com.android.volley.VolleyError;
import com.android.volley.Request;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class PublishQAPresenter implements PublishQAContract.Presenter {

	private PublishQAContract.View view;

	public PublishQAPresenter(PublishQAContract.View view) {
		this.view = view;
		view.setPresenter(this);
	}

	@Override
	public void publish(Context context, String type, long id, String question) {
		String url = null;
		JsonObject jsonObject = new JsonObject();
		// Type "Q" sends the id as cardId to the question endpoint; any other type sends it as
		// questionId to the reply endpoint.
		if (type.equals("Q")) {
			jsonObject.addProperty("cardId", id);
			url = "https://api.app.example/card/raise/question";
		} else {
			jsonObject.addProperty("questionId", id);
			url = "https://api.app.example/card/callback/question";
		}
		jsonObject.addProperty("content", question);

		LogUtil.logError("publishQA----" + type, jsonObject.toString());
		TTRequest req = new TTRequest(TTApplication.appContext, url, Request.Method.POST, jsonObject.toString(), new TTResponseListener() {
			@Override
			public void onSuccess(JSONObject jsonObject) {
				view.dismissLoading();
				TTBaseResponse response = new TTBaseResponse(jsonObject);
				LogUtil.logError("QUESTION", jsonObject.toString());
				if (response.getStatusCode() == 200) {
					view.showToast("发布成功");
					view.close();
					EventBus.getDefault().post(new Event(Event.EventType.POST_QA));
					view.close();
				} else {
					view.showToast(response.getStatusMessage());
				}
			}

			@Override
			public void onErrorResponse(VolleyError volleyError) {
				volleyError.printStackTrace();
				view.dismissLoading();
				view.showToast("发布失败,请重试");
			}
		});
		req.send();
	}
}
