/*
 * Turns a course counts response into view updates: a 200 status maps the response data into
 * InternalModel and pushes the like count, comment count and favorite flag to the view, while any
 * other status or a network error shows the error state.
 */
package com.fentanix.app.v1.course.detail.content;

import com.fentanix.app.common.base.TTBaseResponse;
import com.fentanix.app.common.http.TTResponseListener;
import com.fentanix.app.common.utils.JsonUtil;
import com.android.volley.VolleyError;

import org.json.JSONObject;

public class CourseContentPresenter implements CourseContentContract.Presenter {
    CourseContentContract.View view;

    class InternalModel {
        public int  likeCount;
        public int  commentCount;
        public int  favorite;
    }

    final TTResponseListener countsListener = new TTResponseListener() {
        @Override
        public void onSuccess(JSONObject response) {
            TTBaseResponse res = new TTBaseResponse(response);
            if (res.getStatusCode() == 200) {
                InternalModel m = JsonUtil.fromJson(res.getData(), InternalModel.class);
                view.setLikeCount(m.likeCount);
                view.setCommentCount(m.commentCount);
                // Only the value 1 counts as favorited, and any other number means not favorited.
                view.setFavorite(m.favorite == 1);
            } else {
                view.showError();
            }
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            view.showError();
        }
    };
}
