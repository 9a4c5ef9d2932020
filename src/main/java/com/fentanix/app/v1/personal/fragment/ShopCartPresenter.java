/*
 * Drives the shopping-cart screen: it loads the cart and then a first page of point
 * recommendations, re-posts the cart to the server when a line is removed, and pages further
 * recommendations. Each response becomes view calls. renderCart posts both cart counts on
 * EventBus, sets load-more from the recommendation count, and has buildCartList regroup the lines
 * by the cart's top discount policy. The cart field is shared: loadCart fills it, and
 * removeProducts reads it to restore each line's skuActs before replacing it. lastPointRecommend
 * is the paging cursor, set by renderCart or by each loaded page.
 */
package com.fentanix.app.v1.personal.fragment;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.fentanix.app.common.base.TTBaseResponse;
import com.fentanix.app.common.event.Event;
import com.fentanix.app.common.http.TTRequest;
import com.fentanix.app.common.http.TTResponseListener;
import com.fentanix.app.common.utils.AppUtil;
import com.fentanix.app.common.utils.JsonUtil;
import com.fentanix.app.common.utils.LogUtil;
import com.android.volley.VolleyError;
import com.android.volley.Request;
import com.fentanix.app.v1.mall.model.MallSkuActModel;
import com.fentanix.app.v1.mall.model.ProductModel;
import com.fentanix.app.v1.personal.model.ShopCartModel;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopCartPresenter implements ShopCartContract.Presenter {
    private ShopCartContract.View view;
    private Context context;
    /**
     * Latest cart, from loadCart or an accepted rebuild. removeProducts reads its shoppingCarts to
     * copy skuActs back, so a cart must be loaded before any removal.
     */
    private ShopCartModel cart;
    /**
     * Cursor for loadMoreRecommends: its id and torder become the ld and lt query values. It is
     * set only when a non-empty recommendation list arrives, so loadMoreRecommends needs such a
     * list first.
     */
    private ProductModel lastPointRecommend;
    /**
     * First recommendation page, from loadCart. removeProducts attaches it to each rebuilt cart.
     * Pages from loadMoreRecommends go into a local list and never change it.
     */
    private List<ProductModel> pointRecommends;

    private ArrayList<ProductModel> discountItems; // 101 活动
    private ArrayList<ProductModel> couponItems; // 优惠券类型
    private ArrayList<ProductModel> giftItems; // 103 活动
    /**
     * Lines shown without a group. All four lists are recreated on each buildCartList call and
     * filled by it and by classifyByAct.
     */
    private ArrayList<ProductModel> regularItems;

    public ShopCartPresenter(ShopCartContract.View view, Context context) {
        this.view = view;
        this.context = context;
        // Hands this presenter to the view.
        view.setData(this);
    }

    /**
     * Drops the cart line whose skuId equals needRemoveId (two sizes of one product are two lines), or none when it is -1L. It then
     * posts the rest to the rebuild endpoint. With autoWarn true it redraws the cart and stays
     * quiet on network errors; with false it only tells the view via onCartRebuilt.
     */
    @Override
    public void removeProducts(List<ProductModel> products, long needRemoveId, boolean autoWarn) {
        view.showLoading();
        // -1L means nothing is dropped. Otherwise only the first line whose skuId matches is
        // removed, and the caller's own list is changed.
        if (needRemoveId != -1L) {
            for (int i = 0; i < products.size(); i++) {
                if (needRemoveId == products.get(i).skuId) {
                    products.remove(i);
                    break;
                }
            }
        }

        JSONArray jsonArray = null;
        try {
            jsonArray = new JSONArray(JsonUtil.listToJson(products));
            // skuActs is stripped from every posted item; the response handler copies it back from
            // the previous cart by skuId.
            for (int i = 0; i < jsonArray.length(); i++) {
                ((JSONObject) jsonArray.get(i)).remove("skuActs");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        LogUtil.logDebug("rebuildShopCart-Post: ", jsonArray.toString());

        TTRequest ttRequest = new TTRequest(context, "https://api.shop.example/mall/rebuildShoppingcart", Request.Method.POST, jsonArray.toString(), new TTResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                view.hideLoading();
                LogUtil.logDebug("REBUILD_SHOPPING_CART", response.toString());
                TTBaseResponse ttBaseResponse = new TTBaseResponse(response);
                // A non-200 status shows the server message for either autoWarn value, and neither
                // renderCart nor onCartRebuilt runs.
                if (ttBaseResponse.getStatusCode() == 200) {
                    ShopCartModel shopCartModel = JsonUtil.fromJson(ttBaseResponse.getData(), ShopCartModel.class);
                    // The new cart is kept only when it parses and has both topDiscountPolicy and
                    // priceDetail. Otherwise cart keeps its previous value, and that value is what
                    // is rendered or signalled below.
                    if (shopCartModel != null && shopCartModel.topDiscountPolicy != null && shopCartModel.priceDetail != null) {

                        // skuActs is matched by skuId, so each size keeps its own activities.
                        HashMap<Long, ProductModel> productIds = new HashMap<>();
                        for (ProductModel productModel : cart.shoppingCarts) {
                            productIds.put(productModel.skuId, productModel);
                        }

                        for (ProductModel productModel : shopCartModel.shoppingCarts) {
                            productModel.skuActs = productIds.get(productModel.skuId).skuActs;
                        }

                        // Reattaches the recommendations from loadCart so that renderCart still
                        // sets the cursor and load-more state for the rebuilt cart.
                        shopCartModel.pointRecommends = pointRecommends;
                        cart = shopCartModel;
                    }

                    if (autoWarn) {
                        renderCart(cart);
                    } else {
                        view.onCartRebuilt();
                    }

                } else {
                    view.showMessage(ttBaseResponse.getStatusMessage());
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                view.hideLoading();
                if (!autoWarn) {
                    view.showMessage(error.getLocalizedMessage());
                }
                error.printStackTrace();
            }
        });
        ttRequest.send();
    }

    /**
     * Two chained requests: the cart first, then point recommendations. The cart is rendered
     * whether the second request succeeds, fails, or returns a non-200 status. A failed first
     * request shows the error view.
     */
    @Override
    public void loadCart() {
        // Loading is shown once for both chained requests and is hidden as soon as the cart
        // response arrives.
        view.showLoading();
        TTRequest ttRequest = new TTRequest(context, "https://api.shop.example/user/shoppingCart", Request.Method.GET, null, new TTResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                // Loading ends here, so the recommendation request below runs without the loading
                // indicator.
                view.hideLoading();
                TTBaseResponse ttBaseResponse = new TTBaseResponse(response);
                LogUtil.logDebug("SHOPPING_CART", response.toString());
                if (200 == ttBaseResponse.getStatusCode()) {
                    cart = JsonUtil.fromJson(ttBaseResponse.getData(), ShopCartModel.class);

                    // Sends -1 for both ld and lt, whereas loadMoreRecommends passes the last
                    // recommendation's id and torder.
                    String url = MessageFormat.format("https://api.shop.example/pointMall/recommend?ld={0}&lt={1}", "-1", "-1");
                    TTRequest ttRequest = new TTRequest(context, url, Request.Method.GET, null, new TTResponseListener() {
                        @Override
                        public void onSuccess(JSONObject response) {
                            TTBaseResponse ttBaseResponse = new TTBaseResponse(response);
                            if (ttBaseResponse.getStatusCode() == 200) {
                                String recommendsJson = JsonUtil.getString(ttBaseResponse.getData(), "recommends");
                                pointRecommends = JsonUtil.fromJsonList(recommendsJson, new TypeToken<List<ProductModel>>() {
                                }.getType());
                                // The field and the cart now share one list, so a later rebuild
                                // can attach it again.
                                cart.pointRecommends = pointRecommends;
                                renderCart(cart);
                            } else {
                                // On a non-200 status the cart is rendered with whatever
                                // pointRecommends its own JSON held, and the field stays
                                // unchanged.
                                renderCart(cart);
                                view.showMessage(ttBaseResponse.getStatusMessage());
                            }
                        }

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            renderCart(cart);
                            error.printStackTrace();
                        }
                    });
                    ttRequest.send();
                } else {
                    // A non-200 status for the cart itself skips the recommendation request
                    // entirely.
                    view.showMessage(ttBaseResponse.getStatusMessage());
                    view.showErrorView();
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                view.hideLoading();
                view.showErrorView();
            }
        });
        ttRequest.send();
    }

    @Override
    public void loadMoreRecommends() {
        view.showLoading();
        // Needs lastPointRecommend, which is set by renderCart or by a previous page.
        String urlPoint = MessageFormat.format("https://api.shop.example/user/point/recommend?ld={0}&lt={1}", String.valueOf(lastPointRecommend.id), String.valueOf(lastPointRecommend.torder));
        TTRequest ttRequestPoint = new TTRequest(context, urlPoint, Request.Method.GET, null, new TTResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                view.hideLoading();
                LogUtil.logDebug("SHOPPING_BAG_RECOMMEND", response.toString());
                TTBaseResponse ttBaseResponse = new TTBaseResponse(response);
                if (ttBaseResponse.getStatusCode() == 200) {
                    String recommendsJson = JsonUtil.getString(ttBaseResponse.getData(), "recommends");
                    // This local list shadows the field, so a loaded page is shown through
                    // showCartProducts but is not stored in pointRecommends.
                    List<ProductModel> pointRecommends = JsonUtil.fromJsonList(recommendsJson, new TypeToken<List<ProductModel>>() {
                    }.getType());

                    // A page of 16 or more enables load-more; 15 or fewer, or an empty page,
                    // disables it. The last item becomes the cursor for the next call.
                    if (pointRecommends != null && pointRecommends.size() > 0) {
                        lastPointRecommend = pointRecommends.get(pointRecommends.size() - 1);
                        view.showCartProducts(pointRecommends, true);
                        view.setCanLoadMore(pointRecommends.size() >= 16);
                    } else {
                        view.showCartProducts(pointRecommends, false);
                        view.setCanLoadMore(false);
                    }

                } else {
                    // A non-200 page shows only the message; the cursor and the load-more state
                    // stay as they were.
                    view.showMessage(ttBaseResponse.getStatusMessage());
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                view.hideLoading();
                // A network failure swaps the screen to the error view, even when recommendations
                // are already shown.
                view.showErrorView();
                error.printStackTrace();
            }
        });
        ttRequestPoint.send();
    }

    // 将数据展示到购物车
    private void renderCart(ShopCartModel shopCartModel) {
        // Both counts are posted before any view update, and also when the cart is empty.
        EventBus.getDefault().post(new Event(Event.EventType.UPDATE_SHOP_CART_NUM, shopCartModel.mallCartCount));
        EventBus.getDefault().post(new Event(Event.EventType.UPDATE_POINT_SHOP_CART_NUM, shopCartModel.pointCartCount));
        // 购物车没有商品，且没有推荐的情况下
        if (isShoppingCartEmpty(shopCartModel) && isPointRecommendEmpty(shopCartModel)) {
            // The blank view does not end rendering: the load-more state is still set and showCart
            // still runs below.
            view.showBlankView();
        }

        // 推荐不空的情况下
        if (shopCartModel != null && shopCartModel.pointRecommends != null && shopCartModel.pointRecommends.size() > 0) {
            // The last recommendation is the paging cursor for loadMoreRecommends. Example: 16
            // recommendations set it to the 16th and enable load-more.
            lastPointRecommend = shopCartModel.pointRecommends.get(shopCartModel.pointRecommends.size() - 1);
            boolean needShowLoadMore = shopCartModel.pointRecommends.size() >= 16;
            view.setCanLoadMore(needShowLoadMore);
        } else {
            view.setCanLoadMore(false);
        }

        // The server's line order is replaced in the model itself by the grouped display list
        // before showCart sees it.
        shopCartModel.shoppingCarts = buildCartList(shopCartModel);
        view.showCart(shopCartModel);
    }

    // 判断购物车推荐是否为空
    private boolean isPointRecommendEmpty(ShopCartModel shopCartModel) {
        return shopCartModel == null || shopCartModel.pointRecommends == null || shopCartModel.pointRecommends.size() == 0;
    }

    // 判断购物车是否为空
    private boolean isShoppingCartEmpty(ShopCartModel shopCartModel) {
        return shopCartModel == null || shopCartModel.shoppingCarts == null || shopCartModel.shoppingCarts.size() == 0;
    }

    // 转换为列表展示
    public List<ProductModel> buildCartList(ShopCartModel shopCartModel) {
        // Fresh lists on each call, so lines from an earlier render never carry over.
        regularItems = new ArrayList<>();
        discountItems = new ArrayList<>();
        couponItems = new ArrayList<>();
        giftItems = new ArrayList<>();

        List<ProductModel> items = new ArrayList<>();
        // A cart without lines yields an empty list and disables the discount row.
        if (shopCartModel.shoppingCarts == null) {
            view.setDiscountEnabled(false);
            return items;
        }

        for (ProductModel productModel : shopCartModel.shoppingCarts) {
            // Every line starts as type 2. Lines that land in a group are retyped by setItemTypes
            // below, and regular lines keep type 2.
            productModel.itemType = 2;
            // The policy is the same for every line, so at most one of the discount, coupon and
            // gift groups fills per call; a missing policy counts as type 4. Example: type 2 with
            // lines A (useCoupon 1, sale 1), B (useCoupon 0) and C (useCoupon 1, sale 1) gives
            // couponItems [A, C] and regularItems [B].
            int discountType = shopCartModel.topDiscountPolicy != null ? shopCartModel.topDiscountPolicy.discountType : 4;
            switch (discountType) {
                case 1:
                    classifyByAct(productModel, "101");
                    break;

                case 2: // 优惠券
                    if (productModel.useCoupon == 1 && productModel.sale == 1) { // 使用了优惠券
                        couponItems.add(productModel);
                    } else { // 没使用优惠券
                        regularItems.add(productModel);
                    }
                    break;

                case 3:
                    classifyByAct(productModel, "103");
                    break;

                case 4:
                default:
                    regularItems.add(productModel);
                    break;
            }
        }

        // Groups come first, in the order discount, coupon, gift, and regular lines come last. The
        // example above becomes A (5), C (7), B (2).
        if (!AppUtil.isEmptyList(discountItems)) {
            setItemTypes(discountItems);
            items.addAll(discountItems);
        }
        if (!AppUtil.isEmptyList(couponItems)) {
            setItemTypes(couponItems);
            items.addAll(couponItems);
        }
        if (!AppUtil.isEmptyList(giftItems)) {
            setItemTypes(giftItems);
            items.addAll(giftItems);
        }

        // The discount row is enabled only when at least one product landed in a discount, coupon or
        // gift group.
        if (AppUtil.isEmptyList(discountItems) && AppUtil.isEmptyList(couponItems) && AppUtil.isEmptyList(giftItems)) {
            view.setDiscountEnabled(false);
        } else {
            view.setDiscountEnabled(true);
        }

        items.addAll(regularItems);
        return items;
    }

    // 根据不同的优惠类型分类商品
    private void classifyByAct(ProductModel productModel, String actType) {
        // Each call adds the line to exactly one of discountItems, giftItems or regularItems. A
        // line with no activities is regular.
        if (AppUtil.isEmptyList(productModel.skuActs)) {
            regularItems.add(productModel);
            return;
        }

        boolean hasAct = false;
        // First pass: does the line carry any activity of the requested type at all?
        for (MallSkuActModel mallSkuActModel : productModel.skuActs) {
            if (actType.equals(mallSkuActModel.actType)) {
                hasAct = true;
                break;
            }
        }

        if (hasAct) {
            boolean isParticipatedIn = false;  // 参与活动
            // Second pass: the first activity of the requested type decides, and the line joins
            // its group only when sale is 1. Example: actType 101, skuActs [103, 101] and sale 1
            // put the line in discountItems; with sale 0 it stays regular.
            for (MallSkuActModel mallSkuActModel : productModel.skuActs) {
                String actType1 = mallSkuActModel.actType;
                if ("101".equals(actType1) && actType.equals(actType1)) {
                    if (productModel.sale == 1) {
                        discountItems.add(productModel);
                        isParticipatedIn = true;
                        break;
                    }
                } else if ("103".equals(actType1) && actType.equals(actType1)) {
                    if (productModel.sale == 1) {
                        giftItems.add(productModel);
                        isParticipatedIn = true;
                        break;
                    }
                }
            }

            // 没参与活动
            if (!isParticipatedIn) {
                regularItems.add(productModel);
            }
        } else { // 没有对应的活动
            regularItems.add(productModel);
        }
    }

    // 添加每个item的类型
    private List<ProductModel> setItemTypes(ArrayList<ProductModel> models) {
        // Works on the passed list itself, not a copy. The last item gets type 7 and every earlier
        // one gets 5. Example: three items become 5, 5, 7, and a single item becomes 7.
        ArrayList<ProductModel> copyModels = models;
        int size = copyModels.size();
        if (size == 1) {
            copyModels.get(0).itemType = 7;
        } else {
            for (int i = 0; i < copyModels.size(); i++) {
                if (i == copyModels.size() - 1) {
                    copyModels.get(i).itemType = 7;
                } else {
                    copyModels.get(i).itemType = 5;
                }
            }
        }
        return copyModels;
    }
}
