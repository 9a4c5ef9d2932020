/*
 * Loads the products of one classify for its view, page by page. refresh asks for the first page
 * with lt set to -1. loadMore sends the torder of the last product seen as lt, so lastProduct is
 * the cursor both share, and loadMore needs an earlier page that returned at least one product.
 * Each response is read from the products field of its data, and a page of 16 or more items keeps
 * hasMore on.
 */
package com.fentanix.app.v1.mall.fragment;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.fentanix.app.common.base.TTBaseResponse;
import com.fentanix.app.common.http.TTRequest;
import com.fentanix.app.common.http.TTResponseListener;
import com.fentanix.app.common.utils.JsonUtil;
import com.fentanix.app.common.utils.LogUtil;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.fentanix.app.v1.mall.model.MallProductItemModel;

import java.text.MessageFormat;
import java.util.List;

import org.json.JSONObject;

/**
 * Presenter
 */

public class MallSecondItemFragmentPresenter implements MallSecondItemFragmentContract.Presenter {
    private MallSecondItemFragmentContract.View view;
    private Context context;

    /**
     * Last item of the newest non-empty page. loadMore reads it to build the next lt value, and a
     * page that comes back empty leaves it unchanged.
     */
    private MallProductItemModel lastProduct;
    private String classifyId;

    /**
     * Registers itself with the view through setData. Later requests use the stored context and
     * classifyId.
     */
    public MallSecondItemFragmentPresenter(MallSecondItemFragmentContract.View view, Context context,
                                           String classifyId) {
        this.view = view;
        this.context = context;
        this.view.setData(this);
        this.classifyId = classifyId;
    }

    @Override
    public void refresh() {
        view.showLoading();
        // MessageFormat inserts string arguments as they are, so lt is the literal -1 for the
        // first page.
        TTRequest request = new TTRequest(context,
                MessageFormat.format("https://sapi.mall.example/mall/classify/{0}?lt={1}",
                        classifyId, "-1"),
                Request.Method.GET, null,
                new TTResponseListener() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        view.hideLoading();
                        TTBaseResponse ttBaseResponse = new TTBaseResponse(jsonObject);
                        LogUtil.logError("MALL_SECOND_LEVEL", jsonObject.toString());
                        // Only status 200 is parsed. Any other status shows the server's message
                        // as a toast and switches the view to its error state.
                        if (200 == ttBaseResponse.getStatusCode()) {
                            String dataStr = JsonUtil.getString(ttBaseResponse.getData(), "products");
                            List<MallProductItemModel> modelList = JsonUtil.fromJsonList(dataStr,
                                    new TypeToken<List<MallProductItemModel>>() {
                                    }.getType());
                            // A null list from parsing counts as an empty page, and showProducts
                            // below still receives it.
                            if (modelList == null || modelList.isEmpty()) {
                                view.setHasMore(false);
                            } else {
                                lastProduct = modelList.get(modelList.size() - 1);
                                // a full page means more products may follow
                                view.setHasMore(modelList.size() >= 16);
                            }
                            view.showProducts(modelList);
                        } else {
                            view.showToast(ttBaseResponse.getStatusMessage());
                            view.showError();
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        volleyError.printStackTrace();
                        view.hideLoading();
                        view.showError();
                    }
                });
        request.send();
    }

    @Override
    public void loadMore() {
        view.showLoading();
        // String.valueOf keeps torder as plain text. If torder is numeric and passed straight to
        // MessageFormat, it would be formatted by locale, for example 12345 as 12,345, and the
        // server would receive that.
        TTRequest request = new TTRequest(context,
                MessageFormat.format("https://sapi.mall.example/mall/classify/{0}?lt={1}",
                        classifyId, String.valueOf(lastProduct.torder)),
                Request.Method.GET, null,
                new TTResponseListener() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        view.hideLoading();
                        LogUtil.logError("HOME_FALLS_MORE", jsonObject.toString());
                        TTBaseResponse ttBaseResponse = new TTBaseResponse(jsonObject);
                        // A non-200 status only shows a toast here, and products already listed
                        // stay on screen.
                        if (ttBaseResponse.getStatusCode() == 200) {
                            String dataStr = JsonUtil.getString(ttBaseResponse.getData(), "products");
                            List<MallProductItemModel> modelList = JsonUtil.fromJsonList(dataStr,
                                    new TypeToken<List<MallProductItemModel>>() {
                                    }.getType());
                            // A non-empty page moves the cursor to its last item and is appended
                            // with the flag true. With 16 items hasMore stays true, and with 7 it
                            // turns false.
                            if (modelList != null && modelList.size() > 0) {
                                lastProduct = modelList.get(modelList.size() - 1);
                                view.appendProducts(modelList, true);
                                view.setHasMore(modelList.size() >= 16);
                            } else {
                                // An empty or null page leaves lastProduct as it was, appends with
                                // the flag false and ends paging.
                                view.appendProducts(modelList, false);
                                view.setHasMore(false);
                            }
                        } else {
                            view.showToast(ttBaseResponse.getStatusMessage());
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        view.hideLoading();
                        view.showError();
                        volleyError.printStackTrace();
                    }
                });
        request.send();
    }
}
