/*
 * Fetches the course index over HTTP and passes the result to the view. loadCourses shows the
 * loading dialog and sends a GET through TTRequest. Any reply first closes both the loading and
 * refresh indicators. Status 200 parses the data into CourseFragmentModel for showCourses, other
 * statuses only toast the server message, and network errors go to showError.
 */
package com.fentanix.app.v1.course.frament;

import com.fentanix.app.TTApplication;
import com.fentanix.app.common.base.TTBaseResponse;
import com.fentanix.app.common.http.TTRequest;
import com.fentanix.app.common.http.TTResponseListener;
import com.fentanix.app.common.utils.JsonUtil;
import com.fentanix.app.common.utils.LogUtil;
import com.fentanix.app.common.utils.ToastUtil;
import com.android.volley.VolleyError;
import com.android.volley.Request;
import com.fentanix.app.v1.course.model.CourseFragmentModel;

import org.json.JSONObject;

public class CoursePresenter implements CourseContract.Presenter {

  private CourseContract.View view;

  public CoursePresenter(CourseContract.View view) {
    this.view = view;
    // Registering with the view here is why creating the presenter is enough to connect the two.
    view.setPresenter(this);
  }

  @Override
  public void loadCourses() {
    view.showLoading();
    // 0: GET
    new TTRequest(TTApplication.appContext, "https://sapi.example/course/index",
            Request.Method.GET, null, new TTResponseListener() {
      @Override
      public void onSuccess(JSONObject jsonObject) {
        view.hideLoading();
        view.hideRefresh();
        TTBaseResponse response = new TTBaseResponse(jsonObject);
        LogUtil.logError("COURSE_INDEX", jsonObject.toString());
        // On any other status the list already shown is left as it is.
        if (200 == response.getStatusCode()) {
          CourseFragmentModel model =
                  JsonUtil.fromJson(response.getData(), CourseFragmentModel.class);
          view.showCourses(model);
        } else
          ToastUtil.showToastOnUiThread(TTApplication.appContext,response.getStatusMessage());
      }

      @Override
      public void onErrorResponse(VolleyError volleyError) {
        volleyError.printStackTrace();
        view.hideLoading();
        view.hideRefresh();
        view.showError();
      }
    }).send();



  }

}
