/*
 * Fetches museum search results one page at a time for the results screen. search saves the
 * keyword, resets the page to 0 and loads without appending; loadNextPage moves the page forward
 * and loads again with appending, reusing the saved keyword. Each reply ends the refresh and
 * progress state before anything else. On status 200 the page is shown and hasMore is set from its
 * size; another status shows a toast, and a transport failure shows the error view.
 */
package com.fentanix.app.v1.museum.activity;

import com.google.gson.reflect.TypeToken;
import com.fentanix.app.common.base.TTBaseResponse;
import com.fentanix.app.common.http.TTRequest;
import com.fentanix.app.common.http.TTResponseListener;
import com.fentanix.app.common.utils.JsonUtil;
import com.fentanix.app.common.utils.LogUtil;
import com.fentanix.app.common.utils.ToastUtil;
import com.android.volley.VolleyError;
import com.android.volley.Request;
import com.fentanix.app.v1.museum.model.MuseumModel;

import java.net.URLEncoder;
import java.text.MessageFormat;
import java.util.List;

import org.json.JSONObject;

public class MuseumSearchResultPresenter implements MuseumSearchResultConstract.Presenter {
    private MuseumSearchResultConstract.View view;

    /**
     * Zero-based page index shared between search and loadNextPage; search resets it, loadNextPage
     * moves it forward and a failed next page moves it back.
     */
    private int page;
    private String keyword;

    public MuseumSearchResultPresenter(MuseumSearchResultConstract.View view) {
        this.view = view;
        view.setPresenter(this);
    }

    private void loadResults(String keyword, boolean shouldAppend) {
        view.showProgressDialog();
        // The keyword is URL-encoded before it is put into the query; for example, page 2 with
        // keyword art requests page=2&key=art.
        new TTRequest(view.getContext()
                , MessageFormat.format("https://api.museum.example/search/museums?page={0}&key={1}"
                , Integer.valueOf(page)
                , URLEncoder.encode(keyword))
                , Request.Method.GET
                , null
                , new TTResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                // Both callbacks stop refreshing and hide progress first, so the screen leaves its
                // loading state whatever the outcome.
                view.stopRefreshing();
                view.hideProgressDialog();
                TTBaseResponse object = new TTBaseResponse(response);
                LogUtil.logError("MUSEUM_SEARCH_RESULT", response.toString());
                if (object.getStatusCode() == 200) {
                    List<MuseumModel> models = JsonUtil.fromJsonList(object.getData(), new TypeToken<List<MuseumModel>>() {
                    }.getType());
                    view.showResults(models, shouldAppend);
                    // A full page of 15 results means more may follow
                    view.setHasMore(models != null && models.size() >= 15);
                } else {
                    ToastUtil.showToastOnUiThread(view.getContext(), object.getStatusMessage());
                    // A failed next page steps the page back so the next load-more asks for it again.
                    if (shouldAppend) {
                        page--;
                    }
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                view.stopRefreshing();
                view.hideProgressDialog();
                // A transport failure replaces the list with the error view, whether the request
                // was a fresh search or a next page.
                view.showErrorView();
                error.printStackTrace();
            }
        }).send();
    }

    @Override
    public void loadNextPage() {
        // The page is advanced before the request, so the URL carries the new index; from page 0,
        // the first load-more asks for page 1.
        page++;
        loadResults(keyword, true);
    }

    @Override
    public void search(String keyword) {
        this.keyword = keyword;
        page = 0;
        loadResults(keyword, false);
    }
}
