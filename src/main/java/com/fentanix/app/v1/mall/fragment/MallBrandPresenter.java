/*
 * Fetches brand pages over HTTP and hands them to the view. loadBrands asks for the first page
 * with both cursor parameters set to -1. loadMoreBrands sends the id and torder of the last brand
 * seen, which every non-empty page stores in lastBrand, so a non-empty first page must arrive
 * before loadMoreBrands is used. A page of 15 or more items means more may follow. A non-200
 * status shows its message as a toast, and a network error shows the error view.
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
import com.fentanix.app.v1.mall.model.BrandModel;

import java.text.MessageFormat;
import java.util.List;

import org.json.JSONObject;

/**
 * 品牌列表
 */
public class MallBrandPresenter implements MallBrandContract.Presenter {
    private Context context;

    private MallBrandContract.View view;

    /**
     * Paging cursor: replaced by the last item of each non-empty page and read only by
     * loadMoreBrands.
     */
    private BrandModel lastBrand;

    public MallBrandPresenter(MallBrandContract.View view, Context context) {
        this.view = view;
        this.context = context;
        // Registers itself with the view, so the view's presenter field points to this instance.
        this.view.setData(this);
    }

    @Override
    public void loadBrands() {
        view.showProgress();
        new TTRequest(context, MessageFormat.format("https://api.shop.example/brand/list?ld={0}&lt={1}", "-1", "-1"), Request.Method.GET, null, new TTResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                view.hideProgress();
                TTBaseResponse baseResponse = new TTBaseResponse(response);

                String str = response.toString();
                LogUtil.logError("MALL_BRAND", str);

                // Only status 200 is parsed. brandList is read from the data object and converted
                // with a Gson TypeToken, so the list's element type survives erasure.
                if (200 == baseResponse.getStatusCode()) {
                    String brandsStr = JsonUtil.getString(baseResponse.getData(), "brandList");
                    java.lang.reflect.Type listType = new TypeToken<List<BrandModel>>() {
                    }.getType();
                    List<BrandModel> list = JsonUtil.fromJsonList(brandsStr, listType);

                    if (null != list && list.size() > 0) {
                        lastBrand = list.get(list.size() - 1);
                        // Treats 15 as a full page: 15 items set hasMore to true, while 14 set it
                        // to false and stop further load-more requests.
                        view.setHasMore(list.size() >= 15);
                    } else {
                        view.setHasMore(false);
                    }
                    view.showBrands(list);
                } else {
                    view.showToast(baseResponse.getStatusMessage());
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                view.hideProgress();
                view.showErrorView();
            }
        }).send();
    }

    @Override
    public void loadMoreBrands() {
        view.showProgress();
        // The last brand's id and torder go in place of the -1 values, so the server returns
        // brands after that one.
        new TTRequest(context, MessageFormat.format("https://api.shop.example/brand/list?ld={0}&lt={1}", String.valueOf(lastBrand.id), String.valueOf(lastBrand.torder)), Request.Method.GET, null, new TTResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                view.hideProgress();

                String str = response.toString();
                LogUtil.logError("MALL_BRAND", str);

                TTBaseResponse baseResponse = new TTBaseResponse(response);
                if (200 == baseResponse.getStatusCode()) {
                    String brandsStr = JsonUtil.getString(baseResponse.getData(), "brandList");
                    java.lang.reflect.Type listType = new TypeToken<List<BrandModel>>() {
                    }.getType();
                    List<BrandModel> list = JsonUtil.fromJsonList(brandsStr, listType);

                    if (null != list && list.size() > 0) {
                        lastBrand = list.get(list.size() - 1);

                        // Passes true so the view appends the rows; hasMore is then set from the
                        // page size as for the first page.
                        view.appendBrands(list, true);
                        view.setHasMore(list.size() >= 15);
                    } else {
                        // An empty or null page appends nothing and turns load-more off.
                        view.appendBrands(list, false);
                        view.setHasMore(false);
                    }
                } else {
                    view.showToast(baseResponse.getStatusMessage());
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed next-page request also hides the list behind the error view; retry from
                // there reloads page one.
                view.hideProgress();
                view.showErrorView();
                error.printStackTrace();
            }
        }).send();
    }
}
