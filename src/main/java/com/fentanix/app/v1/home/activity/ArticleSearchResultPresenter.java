/*
 * Fetches pages of search results and feeds them to the view. search stores the keyword and resets
 * the page to 0, and loadMore raises the page by one and reuses that keyword, so search must come
 * first. Every reply first stops the refresh indicators, then either passes the parsed articles on
 * or reports the failure.
 */
package com.fentanix.app.v1.home.activity;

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

public class ArticleSearchResultPresenter implements ArticleSearchResultContract.Presenter {
    private ArticleSearchResultContract.View view;
    private int pageIndex;
    private String keyword;

    public ArticleSearchResultPresenter(ArticleSearchResultContract.View mView) {
        view = mView;
        // Registering itself with the view lets the view call back into this presenter without
        // building its own.
        view.setData(this);
    }

    private void requestArticles(final String keyword, final boolean FromLoadMore) {
        new ArticleSearchResultRequest(view.getContext(), keyword, pageIndex, new TTResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                TTBaseResponse baseResponse = new TTBaseResponse(response);
                view.stopRefreshing();
                if (baseResponse.getStatusCode() == 200) {
                    String json = baseResponse.getData();
                    List<HomeColumnModel> articles = JsonUtil.fromJsonList(json, new TypeToken<List<HomeColumnModel>>() {
                    }.getType());
                    // A page of 15 or more items allows another load-more. For example, 15 items
                    // enable it, while 14 items or a null list turn it off.
                    view.setCanLoadMore(articles != null && articles.size() >= 15);
                    view.showArticles(articles, FromLoadMore);
                } else {
                    ToastUtil.showToastOnUiThread(view.getContext(), baseResponse.getStatusMessage());
                    // Undoing the increment made by loadMore lets the next attempt ask for the
                    // same page again; a first search stays on page 0.
                    if (FromLoadMore) pageIndex--;
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // A non-200 status only shows a toast, but a network error swaps the list for the
                // error view, even during load-more.
                if (FromLoadMore) pageIndex--;
                view.stopRefreshing();
                view.showError();
                Log.e("TAG", "" + error.getLocalizedMessage());
            }
        }).send();
    }

    @Override
    public void loadMore() {
        pageIndex++;
        requestArticles(keyword, true);
    }

    @Override
    public void search(String keyword) {
        this.keyword = keyword;
        pageIndex = 0;
        requestArticles(keyword, false);
    }
}
