/*
 * Fetches purchased courses page by page and hands them to the view. lastItem is the paging
 * cursor: reload clears it and asks for the first page, loadMore sends the last item of the
 * previous non-empty page, and each success stores the new last item. A full page of 15 rows turns
 * hasMore on. A non-200 status shows a toast with the server message, and a network error shows
 * the error page.
 */
package com.fentanix.app.v1.course.purchased;

import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.fentanix.app.common.base.TTBaseResponse;
import com.fentanix.app.common.http.TTResponseListener;
import com.fentanix.app.common.utils.JsonUtil;
import com.fentanix.app.common.utils.LogUtil;
import com.fentanix.app.common.utils.ToastUtil;
import com.android.volley.VolleyError;

import java.util.List;

import org.json.JSONObject;

public class PurchasedCoursePresenter implements PurchasedCourseContract.Presenter {
    private PurchasedCourseContract.View view;
    /**
     * Null until a non-empty page arrives; an empty page keeps the previous cursor.
     */
    private PurchasedCourseModel lastItem;

    PurchasedCoursePresenter(PurchasedCourseContract.View view) {
        this.view = view;
        view.setPresenter(this);
    }

    private void loadCourses(final boolean isLoadMore) {
        new PurchasedCourseListRequest(view.getContext(), lastItem, new TTResponseListener() {
            @Override
            public void onSuccess(JSONObject object) {
                // Loading indicators are ended before the status check, so they stop on every
                // reply, including a non-200 one.
                view.hideLoading();
                LogUtil.logError("PurchasedCourseListRequest", object.toString());
                TTBaseResponse res = new TTBaseResponse(object);
                if (res.getStatusCode() == 200) {
                    List<PurchasedCourseModel> list = JsonUtil.fromJsonList(res.getData(), new TypeToken<List<PurchasedCourseModel>>() {
                    }.getType());
                    view.showCourses(list, isLoadMore);
                    // a full page of 15 items means more may follow
                    view.setHasMore(list != null && list.size() >= 15);
                    if (list != null && list.size() > 0) {
                        lastItem = list.get(list.size() - 1);
                    }
                } else {
                    ToastUtil.showToastOnUiThread(view.getContext(), res.getStatusMessage());
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                view.hideLoading();
                view.showError();
                Log.e("TAG", "" + error.getLocalizedMessage());
            }
        }).send();
    }

    @Override
    public void reload() {
        // Clearing the cursor first means the request URL is sent without paging parameters.
        lastItem = null;
        loadCourses(false);
    }

    @Override
    public void loadMore() {
        loadCourses(true);
    }
}
