/*
 * Fetches search results page by page and pushes them to the view. search() stores the keyword,
 * resets the page to 0 and asks for results that replace the list. loadMore() advances the page
 * and asks for results to append. One listener handles both cases. On a 200 status it parses the
 * list, shows it and tells the view whether more may follow. On any other status it shows a toast.
 * On a network error it shows the error view. A failed load-more rolls the page counter back.
 */
package com.fentanix.app.v1.searchresult;

import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.fentanix.app.common.base.TTBaseResponse;
import com.fentanix.app.common.http.TTResponseListener;
import com.fentanix.app.common.utils.JsonUtil;
import com.fentanix.app.common.utils.ToastUtil;
import com.android.volley.VolleyError;
import com.fentanix.app.v1.home.model.HomeColumnModel;

import java.util.List;

import org.json.JSONObject;

public class SearchResultPresenter implements SearchResultContract.Presenter {
    private SearchResultContract.View view;
    private int page;
    private String keyword;

    public SearchResultPresenter(SearchResultContract.View view) {
        this.view = view;
        // Registers itself with the view, so the view holds this presenter even when the caller
        // drops the reference.
        this.view.setPresenter(this);
    }

    @Override
    public void search(String keyword) {
        this.keyword = keyword;
        page = 0;
        loadResults(keyword, false);
    }

    private void loadResults(final String keyword, final boolean isLoadMore) {
        // The request captures page when it is built, so page has to be updated before this call.
        // loadMore increments it first for that reason.
        SearchResultRequest request = new SearchResultRequest(view.getContext(), keyword, page, new TTResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                TTBaseResponse baseResponse = new TTBaseResponse(response);
                // Called before the status check, so the loading indicator stops for a non-200
                // status as well.
                view.stopRefreshing();
                if (baseResponse.getStatusCode() == 200) {
                    List<HomeColumnModel> columnModels = JsonUtil.fromJsonList(baseResponse.getData(), new TypeToken<List<HomeColumnModel>>() {
                    }.getType());
                    view.showSearchResults(columnModels, isLoadMore);
                    // A full page of 15 items means more results may follow
                    view.setHasMore(columnModels != null && columnModels.size() >= 15);
                } else {
                    ToastUtil.showToast(view.getContext(), baseResponse.getStatusMessage());
                    // The page is rolled back so the next loadMore asks for the same page again.
                    // For example, page 1 fails, page returns to 0, and the next loadMore requests
                    // 1 again.
                    if (isLoadMore) page--;
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // Uses the same rollback as the non-200 branch, and then the view swaps the list
                // for its error view.
                if (isLoadMore) page--;
                view.stopRefreshing();
                view.showErrorView();
                Log.e("TAG", error.getLocalizedMessage() + "");
            }
        });
        request.send();
    }

    @Override
    public void loadMore() {
        page++;
        loadResults(keyword, true);
    }
}
