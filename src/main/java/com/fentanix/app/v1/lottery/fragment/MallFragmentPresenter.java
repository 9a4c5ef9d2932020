/*
 * Loads mall page data and recommendation pages with GET requests and claims coupons with POST,
 * then reports each outcome to the view. The shared state is currentItem, the last recommendation
 * received. Its id and torder form the cursor for the next page. loadProducts clears it, a
 * successful first page sets it, and each non-empty page advances it. Every request shows the
 * loading dialog first, and each callback hides it before reporting anything else.
 */
package com.fentanix.app.v1.lottery.fragment;

import android.content.Context;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.reflect.TypeToken;
import com.fentanix.app.TTApplication;
import com.fentanix.app.common.base.TTBaseResponse;
import com.fentanix.app.common.http.TTRequest;
import com.fentanix.app.common.http.TTResponseListener;
import com.fentanix.app.common.utils.JsonUtil;
import com.fentanix.app.common.utils.LogUtil;
import com.android.volley.VolleyError;
import com.android.volley.Request;
import com.fentanix.app.v1.lottery.model.CouponModel;
import com.fentanix.app.v1.lottery.model.MallProductModel;
import com.fentanix.app.v1.mall.model.MallProductItemModel;

import java.text.MessageFormat;
import java.util.List;

import org.json.JSONObject;

public class MallFragmentPresenter implements MallFragmentConstract.Presenter {

    private MallFragmentConstract.View view;
    private Context context;

    public MallFragmentPresenter(MallFragmentConstract.View view, Context context) {
        this.view = view;
        this.context = context;
        // Registers with the view here, so creating this object is enough to wire the two
        // together.
        view.setPresenter(this);
    }

    /**
     * The paging cursor. While it is null, loadMoreRecommends sends nothing.
     */
    private MallProductItemModel currentItem;

    @Override
    public void loadProducts() {
        // Cleared before the reload starts, so a pull-up during the reload, or after a failed
        // reload, sends no stale cursor.
        currentItem = null;
        view.showLoading();
        TTRequest request = new TTRequest(context, "https://api.shop.example/mall/products", Request.Method.GET, null,
                new TTResponseListener() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        view.hideLoading();
                        LogUtil.logError("MALL_HOME", response.toString());
                        TTBaseResponse baseResponse = new TTBaseResponse(response);
                        // The body's own status code, not the HTTP one, decides success. Anything
                        // but 200 shows the server message and the error view.
                        if (baseResponse.getStatusCode() == 200) {
                            MallProductModel productModel = JsonUtil.fromJson(baseResponse.getData(), MallProductModel.class);
                            // Example: a first page with three recommendations sets the cursor to
                            // the third one. With none, the cursor stays null and paging stays
                            // off.
                            if (productModel != null && productModel.recommends != null && productModel.recommends.size() > 0) {
                                currentItem = productModel.recommends.get(productModel.recommends.size() - 1);
                            }
                            // productModel may be null here. The view then shows its empty state.
                            view.showProducts(productModel);
                        } else {
                            view.showToast(baseResponse.getStatusMessage());
                            view.showLoadError();
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        view.hideLoading();
                        view.showLoadError();
                        ThrowableExtension.printStackTrace(error);
                    }
                });
        request.send();
    }

    @Override
    public void loadMoreRecommends() {

        // No cursor while the products reload, after a failed load or without recommendations.
        if (currentItem == null) {
            return;
        }
        view.showLoading();
        // The id and torder values are converted with String.valueOf before formatting. Passed as
        // numbers, MessageFormat would apply locale grouping, for example 12345 as "12,345".
        String url = MessageFormat.format("https://api.shop.example/mall/product/recommend?ld={0}&lt={1}",
                String.valueOf(currentItem.id), String.valueOf(currentItem.torder));
        TTRequest request = new TTRequest(context, url, Request.Method.GET, null,
                new TTResponseListener() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        view.hideLoading();
                        LogUtil.logError("MALL_RECOMMEND", response.toString());
                        TTBaseResponse baseResponse = new TTBaseResponse(response);
                        if (baseResponse.getStatusCode() == 200) {
                            // Only the recommends array inside data is parsed for a page.
                            String jsonString = JsonUtil.getString(baseResponse.getData(), "recommends");
                            List<MallProductItemModel> itemModels = JsonUtil.fromJsonList(
                                    jsonString, new TypeToken<List<MallProductItemModel>>() {
                                    }.getType());
                            // A non-empty page advances the cursor to its last item and is
                            // appended. An empty or null page tells the view to stop paging
                            // without touching the list.
                            if (itemModels != null && itemModels.size() > 0) {
                                currentItem = itemModels.get(itemModels.size() - 1);
                                view.showRecommends(itemModels, true);
                            } else {
                                view.showRecommends(itemModels, false);
                            }
                        } else {
                            // A non-200 status only shows the message. The shown content is left
                            // unchanged.
                            view.showToast(baseResponse.getStatusMessage());
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        view.hideLoading();
                        // A network failure shows the error view only if nothing is displayed yet,
                        // as showLoadError decides.
                        view.showLoadError();
                        ThrowableExtension.printStackTrace(error);
                    }
                });
        request.send();

    }

    @Override
    public void getCoupon(CouponModel model) {
        view.showLoading();
        String url = MessageFormat.format("https://api.shop.example/mall/product/coupon/{0}", String.valueOf(model.id));
        // Uses the application context rather than the stored one for the claim request.
        TTRequest request = new TTRequest(TTApplication.appContext, url, Request.Method.POST, null,
                new TTResponseListener() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        view.hideLoading();
                        LogUtil.logError("MALL_GET_COUPON", response.toString());
                        TTBaseResponse baseResponse = new TTBaseResponse(response);
                        // Only codes 80002 and 80001 show the server's message. Every other code,
                        // 200 included, passes an empty string to showToast.
                        if (baseResponse.getStatusCode() == 80002) {
                            view.showToast(baseResponse.getStatusMessage());
                        } else if (baseResponse.getStatusCode() == 80001) {
                            view.showToast(baseResponse.getStatusMessage());
                        } else {
                            view.showToast("");
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        view.hideLoading();
                        ThrowableExtension.printStackTrace(error);
                        // A network failure here gives only a toast, never the error view, so the
                        // page stays as it is.
                        view.showToast("");
                    }
                });
        request.send();
    }

}
