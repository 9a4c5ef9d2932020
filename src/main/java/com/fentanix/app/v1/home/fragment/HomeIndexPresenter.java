/*
 * Loads the home hot-spot page and its paged recommendation feed for a HomeIndexContract view.
 * loadHotSpots tries a cached JSON copy first and falls back to loadNextPage, which fetches the
 * index from the network. Both paths run applyHotSpotModel, which stores the navbar tabs and
 * records the last feed item in lastFall. loadRecommends then uses lastFall as the cursor for the
 * next page and moves it forward on each non-empty result. Every response path ends by updating
 * the view's loading, error or has-more state.
 */
package com.fentanix.app.v1.home.fragment;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.fentanix.app.common.base.TTBaseResponse;
import com.fentanix.app.common.http.TTRequest;
import com.fentanix.app.common.http.TTResponseListener;
import com.fentanix.app.common.utils.JsonUtil;
import com.fentanix.app.common.utils.LogUtil;
import com.fentanix.app.common.utils.SharedUtil;
import com.android.volley.VolleyError;
import com.android.volley.Request;
import com.fentanix.app.v1.home.model.HotSpotModel;
import com.fentanix.app.v1.home.model.RecommendModel;

import java.lang.reflect.Type;
import java.text.MessageFormat;
import java.util.List;

import org.json.JSONObject;

public class HomeIndexPresenter implements HomeIndexContract.Presenter {

    private Context context;
    private HomeIndexContract.View view;
    /**
     * Cursor for paging: the last recommendation shown. loadRecommends reads its id and torder, so
     * it needs a page with at least one fall loaded first.
     */
    private RecommendModel lastFall;

    public HomeIndexPresenter(HomeIndexContract.View view, Context context) {
        this.view = view;
        this.context = context;
        // Hands itself to the view during construction, so the view can call back without a
        // separate setup step.
        view.setPresenter(this);
    }

    @Override
    public void loadHotSpots() {
        String json = SharedUtil.getString(context, "home_index_data", "home_index_key");
        // An empty cache and JSON that fails to parse both fall back to a network fetch.
        if (!TextUtils.isEmpty(json)) {
            HotSpotModel hotSpotModel = JsonUtil.fromJson(json, HotSpotModel.class);
            if (hotSpotModel != null) {
                applyHotSpotModel(hotSpotModel);
                view.showHotSpot(hotSpotModel);
            } else {
                loadNextPage();
            }
        } else {
            this.loadNextPage();
        }
    }

    @Override
    public void loadRecommends() {
        view.showEmptyView();
        // Values are passed as strings because MessageFormat would group numbers by locale, so a
        // numeric id of 12345 would appear as 12,345 in the query.
        String url = MessageFormat.format("https://api.shop.example/home/new/falls?ld={0}&lt={1}", String.valueOf(lastFall.id), String.valueOf(lastFall.torder));
        TTRequest request = new TTRequest(context, url, Request.Method.GET, null, new TTResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                view.hideLoading();
                LogUtil.logError("HOME_FALLS_MORE", response.toString());
                TTBaseResponse baseResponse = new TTBaseResponse(response);
                if (baseResponse.getStatusCode() == 200) {
                    Type type = new TypeToken<List<RecommendModel>>() {
                    }.getType();
                    List<RecommendModel> recommendModels = JsonUtil.fromJsonList(baseResponse.getData(), type);
                    if (recommendModels != null && recommendModels.size() > 0) {
                        lastFall = recommendModels.get(recommendModels.size() - 1);
                        view.showRecommends(recommendModels, true);
                        // A full page of 15 or more items suggests more exist; a page of 14 items
                        // ends paging.
                        view.setHasMore(recommendModels.size() >= 15);
                    } else {
                        // A null or empty page still reaches the view, flagged false, and leaves
                        // the cursor unchanged.
                        view.showRecommends(recommendModels, false);
                        view.setHasMore(false);
                    }
                } else {
                    view.showError(baseResponse.getStatusMessage());
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                view.hideLoading();
                view.showErrorView();
                error.printStackTrace();
            }
        });
        request.send();
    }

    /**
     * Shared by the cache and network paths. It saves the navbar list as JSON for the mall tabs,
     * then sets the cursor and has-more flag from the falls list; a null model or empty falls
     * turns paging off.
     */
    private void applyHotSpotModel(HotSpotModel model) {
        if (model != null) {
            String json = JsonUtil.listToJson(model.navbars);
            SharedUtil.putDefaultString(context, "mall_tabs_model", json);
        }
        if (model != null && model.falls != null && model.falls.size() > 0) {
            lastFall = model.falls.get(model.falls.size() - 1);
            view.setHasMore(model.falls.size() >= 15);
        } else {
            view.setHasMore(false);
        }
    }

    @Override
    public void loadNextPage() {
        view.showEmptyView();
        String url = "https://api.shop.example/home/new/index";
        TTRequest request = new TTRequest(context, url, Request.Method.GET, null, new TTResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                view.hideLoading();
                TTBaseResponse baseResponse = new TTBaseResponse(response);
                LogUtil.logError("HOME_NEW_INDEX", response.toString());
                if (200 == baseResponse.getStatusCode()) {
                    HotSpotModel hotSpotModel = JsonUtil.fromJson(baseResponse.getData(), HotSpotModel.class);
                    applyHotSpotModel(hotSpotModel);
                    view.showHotSpot(hotSpotModel);
                } else {
                    view.showError(baseResponse.getStatusMessage());
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                view.hideLoading();
                view.showErrorView();
            }
        });

        request.send();
    }
}
