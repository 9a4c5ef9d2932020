/*
 * Carries out the cart's network calls through TTRequest and reports the results back to the view
 * contract. loadCart fetches the whole bag, loadMoreRecommends pages recommendations using
 * lastProduct as a cursor, and removeProduct and updateSelection both post the whole product list
 * as JSON to the same rebuild endpoint. Every call shows the loading dialog first and every
 * success and error callback hides it. lastProduct is set only by loadCart or by a non-empty
 * recommendation page, so loadMoreRecommends depends on an earlier loadCart that returned
 * recommendations.
 */
package com.fentanix.app.v1.personal.fragment;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.fentanix.app.common.base.TTBaseResponse;
import com.fentanix.app.common.event.Event;
import com.fentanix.app.common.http.TTRequest;
import com.fentanix.app.common.http.TTResponseListener;
import com.fentanix.app.common.utils.JsonUtil;
import com.fentanix.app.common.utils.LogUtil;
import com.android.volley.VolleyError;
import com.android.volley.Request;
import com.fentanix.app.v1.mall.model.ProductModel;
import com.fentanix.app.v1.personal.model.PointCartModel;

import java.text.MessageFormat;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class PointShopCartPresenter implements PointShopCartContract.Presenter {

    private PointShopCartContract.View view;
    private Context context;
    /**
     * Cursor for recommendation paging: the last recommended product received so far.
     */
    private ProductModel lastProduct;


    /**
     * Hands itself to the view through setData so the view can call back into this presenter.
     */
    public PointShopCartPresenter(PointShopCartContract.View view, Context context) {
        this.view = view;
        this.context = context;
        view.setData(this);
    }


    @Override
    public void removeProduct(List<ProductModel> products, final ProductModel product) {
        view.showLoading();
        // The product is taken out of the passed list before it is serialized, so the posted JSON
        // describes the cart without it.
        products.remove(product);
        TTRequest request = new TTRequest(context, "https://sapi.pointmall.example/pointMall/point/rebuildShoppingCart", Request.Method.POST, JsonUtil.listToJson(products), new TTResponseListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                view.hideLoading();
                LogUtil.logError("REBUILD_SHOPPING_CART", jsonObject.toString());
                TTBaseResponse baseResponse = new TTBaseResponse(jsonObject);
                // Only status 200 counts as success; any other status shows the server's message
                // and leaves the list as it was.
                if (baseResponse.getStatusCode() == 200) {
                    view.onProductRemoved(product);
                } else {
                    view.showMessage(baseResponse.getStatusMessage());
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                view.hideLoading();
                // A network failure during removal only shows a toast; the error view is not shown
                // here.
                view.showMessage("删除失败，请稍后尝试");
            }
        });
        request.send();
    }

    @Override
    public void loadCart() {
        view.showLoading();
        TTRequest request = new TTRequest(context, "https://sapi.pointmall.example/user/point/shoppingBag", Request.Method.GET, null, new TTResponseListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                view.hideLoading();
                TTBaseResponse baseResponse = new TTBaseResponse(jsonObject);
                LogUtil.logError("POINT_SHOPPING_BAG", jsonObject.toString());
                if (200 == baseResponse.getStatusCode()) {
                    PointCartModel model = JsonUtil.fromJson(baseResponse.getData(), PointCartModel.class);
                    // A page of 16 or more recommendations allows another load-more; fewer, or
                    // none, ends paging.
                    if (model != null && model.recommends != null && model.recommends.size() > 0) {
                        lastProduct = model.recommends.get(model.recommends.size() - 1);
                        view.setHasMore(model.recommends.size() >= 16);
                    } else {
                        view.setHasMore(false);
                    }
                    if (model != null) {
                        // Both cart counts are broadcast before the cart is drawn so badges
                        // elsewhere update from the same reply.
                        EventBus.getDefault().post(new Event(Event.EventType.UPDATE_SHOP_CART_NUM, model.mallCartCount));
                        EventBus.getDefault().post(new Event(Event.EventType.UPDATE_POINT_SHOP_CART_NUM, model.pointCartCount));
                    }
                    // Called even for a null model, which makes the view show its blank state.
                    view.showCart(model);
                } else {
                    view.showMessage(baseResponse.getStatusMessage());
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                view.hideLoading();
                // A network failure on the main load replaces the list with the error view and its
                // retry button.
                view.showErrorView();
            }
        });
        request.send();
    }

    @Override
    public void loadMoreRecommends() {
        view.showLoading();
        // The query carries the id and torder of the last recommendation received, so each page
        // continues after the previous one.
        TTRequest request = new TTRequest(context, MessageFormat.format("https://sapi.pointmall.example/user/point/recommend?ld={0}&lt={1}", String.valueOf(lastProduct.id), String.valueOf(lastProduct.torder)), Request.Method.GET, null, new TTResponseListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                view.hideLoading();
                LogUtil.logError("POINT_SHOP_BAG_RECOMMEND", jsonObject.toString());
                TTBaseResponse baseResponse = new TTBaseResponse(jsonObject);
                if (baseResponse.getStatusCode() == 200) {
                    List<ProductModel> recommends = JsonUtil.fromJsonList(JsonUtil.getString(baseResponse.getData(), "recommends"), new TypeToken<List<ProductModel>>() {
                    }.getType());
                    if (recommends != null && recommends.size() > 0) {
                        // The cursor advances only on a non-empty page. An empty page stops
                        // further load-more through setHasMore(false).
                        lastProduct = recommends.get(recommends.size() - 1);
                        view.showProducts(recommends, true);
                        view.setHasMore(recommends.size() >= 16);
                    } else {
                        // An empty or null page is passed with false, which makes showProducts a
                        // no-op.
                        view.showProducts(recommends, false);
                        view.setHasMore(false);
                    }
                } else {
                    view.showMessage(baseResponse.getStatusMessage());
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                view.hideLoading();
                // A failed page load hides the whole list behind the error view, not just the
                // load-more footer.
                view.showErrorView();
                error.printStackTrace();
            }
        });
        request.send();
    }

    @Override
    public void updateSelection(List<ProductModel> products, final boolean isBackS) {
        view.showLoading();
        TTRequest ttRequest = new TTRequest(context, "https://sapi.pointmall.example/pointMall/point/rebuildShoppingCart", Request.Method.POST, JsonUtil.listToJson(products), new TTResponseListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                view.hideLoading();
                LogUtil.logError("REBUILD_POINT_SHOP_BAG", jsonObject.toString());
                TTBaseResponse baseResponse = new TTBaseResponse(jsonObject);
                if (baseResponse.getStatusCode() == 200) {
                    if (!isBackS) {
                        view.goToEditOrder();
                    }
                } else {
                    if (!isBackS) {
                        view.showMessage(baseResponse.getStatusMessage());
                    }
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                view.hideLoading();
                if (!isBackS) {
                    view.showMessage(error.getLocalizedMessage());
                }
            }
        });
        ttRequest.send();
    }
}
