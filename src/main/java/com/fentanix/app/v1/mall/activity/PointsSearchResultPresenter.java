/*
 * Pages through point-mall search results for a view. search stores the keyword and resets page to
 * 0, while loadNextPage increments page and reuses the stored keyword. Both go through
 * requestSearch, which builds the query URL and reports back to the view. A failed or non-200
 * load-more rolls page back by one so the next attempt asks for the same page again.
 */
package com.fentanix.app.v1.mall.activity;

import com.google.gson.reflect.TypeToken;
import com.fentanix.app.common.base.TTBaseResponse;
import com.fentanix.app.common.http.TTRequest;
import com.fentanix.app.common.http.TTResponseListener;
import com.fentanix.app.common.utils.JsonUtil;
import com.fentanix.app.common.utils.LogUtil;
import com.fentanix.app.common.utils.ToastUtil;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.fentanix.app.v1.mall.model.PointProductModel;

import java.net.URLEncoder;
import java.text.MessageFormat;
import java.util.List;

import org.json.JSONObject;

public class PointsSearchResultPresenter implements PointsSearchResultContract.Presenter {

    /**
     * The zero-based page last requested. search and loadNextPage share it, so a load-more
     * continues from the latest search.
     */
    private int page;
    private PointsSearchResultContract.View view;
    /**
     * Kept from the latest search so that loadNextPage queries the same term.
     */
    private String keyword;

    public PointsSearchResultPresenter(PointsSearchResultContract.View resultView) {
        view = resultView;
        resultView.setData(this);
    }


    private void requestSearch(String key, final boolean isLoadMore, long classifyId) {
        // Callers pass the keyword as key; it is URL-encoded, so "red tea" becomes "red+tea".
        // classifyId goes in as a String so MessageFormat adds no digit grouping.
        String url = MessageFormat.format("https://sapi.shop.example/search/pointMall?page={0}&classifyId={1}&key={2}", page, String.valueOf(classifyId), URLEncoder.encode(key));
        new TTRequest(view.getContext(), url, Request.Method.GET, null, new TTResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                // Called before any branching, so the refresh and load-more indicators end on
                // every reply, whatever its status.
                view.finishRefreshing();
                TTBaseResponse baseResponse = new TTBaseResponse(response);
                LogUtil.logError("MALL_SEARCH_RESULT", response.toString());

                if (baseResponse.getStatusCode() == 200) {
                    List<PointProductModel> results = JsonUtil.fromJsonList(baseResponse.getData(), new TypeToken<List<PointProductModel>>() {
                    }.getType());
                    view.showResults(results, isLoadMore);
                    // a full page of 16 items means more may follow
                    view.setLoadMoreEnabled(results != null && results.size() >= 16);
                } else {
                    // If a load-more of page 2 is refused, page goes back to 1, and the next
                    // loadNextPage asks for page 2 again.
                    if (isLoadMore) {
                        page--;
                    }
                    // A non-200 reply only shows a toast. The list stays as it was, and no error
                    // view appears.
                    ToastUtil.showToastOnUiThread(view.getContext(), baseResponse.getStatusMessage());
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                view.finishRefreshing();
                if (isLoadMore) {
                    page--;
                }
                // The error view appears even after a failed load-more, and showError then hides
                // the results already loaded.
                view.showError();
                error.printStackTrace();
            }
        }).send();
    }

    @Override
    public void loadNextPage(long classifyId) {
        page++;
        requestSearch(keyword, true, classifyId);
    }

    @Override
    public void search(String keyword, long classifyId) {
        this.keyword = keyword;
        page = 0;
        requestSearch(keyword, false, classifyId);
    }
}
