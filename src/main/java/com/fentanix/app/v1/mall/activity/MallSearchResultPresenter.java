/*
 * Loads mall search results page by page from one of two endpoints and hands them to the view.
 * search stores the keyword and restarts at page 0; loadMore increments the page and reuses that
 * stored keyword, so search must run first. Each response first ends the view's loading state,
 * then either shows the parsed list, with isAppend telling the view to replace or append, or
 * reports the failure.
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
import com.fentanix.app.v1.mall.model.MallProductItemModel;
import com.fentanix.app.v1.mall.model.PointProductModel;

import java.net.URLEncoder;
import java.text.MessageFormat;
import java.util.List;

import org.json.JSONObject;

public class MallSearchResultPresenter implements MallSearchResultConstract.Presenter {

    private MallSearchResultConstract.View view;
    /**
     * Zero-based page index sent to the server; rolled back by one when an appended page gets a
     * non-200 status.
     */
    private int page;
    private String keyword;

    public MallSearchResultPresenter(MallSearchResultConstract.View view) {
        this.view = view;
        view.setData(this);
    }

    @Override
    public void search(String key, int type) {
        keyword = key;
        page = 0;
        loadData(keyword, false, type);
    }

    @Override
    public void loadMore(int type) {
        page += 1;
        loadData(keyword, true,type);
    }

    private void loadData(String key, final boolean isAppend, final int type) {
        String api;
        // Type 0 queries regular mall products, any other type the points mall.
        if(type == 0){
            api = "https://api.shop.example/search/mall?page={0}&key={1}";
        }else{
            api = "https://api.shop.example/search/pointMall?page={0}&key={1}";
        }
        // The page number and the URL-encoded keyword fill placeholders {0} and {1}; for example
        // page 2 and keyword "tea cup" give page=2&key=tea+cup.
        TTRequest request = new TTRequest(view.getContext(),
                MessageFormat.format(api, page, URLEncoder.encode(key)),
                Request.Method.GET,
                null,
                new TTResponseListener() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        view.finishLoading();

                        TTBaseResponse baseResponse = new TTBaseResponse(jsonObject);
                        LogUtil.logError("MALL_SEARCH_RESULT", jsonObject.toString());
                        if (baseResponse.getStatusCode() == 200) {
                            if(type == 0){
                                List<MallProductItemModel> products = JsonUtil.fromJsonList(baseResponse.getData(), new TypeToken<List<MallProductItemModel>>() {
                                }.getType());
                                view.showProducts(products, isAppend);
                                // A full page of 16 or more items means another page may follow;
                                // 15 items, an empty list or null ends load-more.
                                view.setHasMore((null != products && products.size() >= 16));
                            }else{
                                List<PointProductModel> products = JsonUtil.fromJsonList(baseResponse.getData(), new TypeToken<List<PointProductModel>>() {
                                }.getType());
                                view.showPointProducts(products, isAppend);
                                view.setHasMore((null != products && products.size() >= 16));
                            }
                        } else {
                            // Undoing the increment from loadMore makes the next loadMore ask for
                            // the same page again: a failed page 2 sets page back to 1, and the
                            // next call requests 2. A first page (page 0) is never rolled back.
                            if (isAppend && page > 0) {
                                page -= 1;
                            }
                            ToastUtil.showToastOnUiThread(view.getContext(), baseResponse.getStatusMessage());
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // A transport failure shows the error view even during load-more, and page
                        // keeps its incremented value; the error view's retry calls search, which
                        // resets it to 0.
                        view.finishLoading();
                        view.showNetError();
                        volleyError.printStackTrace();
                    }
                });

        request.send();
    }
}
