/*
 * The server stand-in's endpoints for the earlier auction and mall screens of the auctions part (v1/lottery and the
 * older auction screens): the auction list by pages (/shop/auctions?lp=), the lottery mall's home
 * (banners, coupons, categories, themes, recommendations) with its further recommendations, coupons, themes and
 * categories, and a won lot's order confirmation (its pre-order, recount and confirmation, paid or free).
 *
 * Store lists: "auctionBanners", "mallThemes" {id, type, productId, title, description, cover, link, torder}, and
 * those of the other parts (lots, products, mallClassify, mallCoupons, mallOrders, addresses). A won lot's order is
 * the winner's order among the mall orders (AuctionsEndpoints); the pre-order kept in "lotteryPreOrders"
 * {userId, orderId} names the order that the recount and the confirmation act on. Router.PARTS names this part before
 * Mall, whose /mall/product/{id} would otherwise take /mall/product/coupons, /theme and /recommend.
 */
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class LotteryEndpoints {
    private static final int PAGE = 10;

    private LotteryEndpoints() {
    }

    static void register(Router r) {
        r.get("/shop/auctions", LotteryEndpoints::auctions);
        r.get("/mall/products", LotteryEndpoints::mallHome);
        r.get("/mall/product/recommend", call -> map("recommends", call.after(recommends(), "id", "torder", PAGE)));
        r.get("/mall/product/coupons", call -> map("coupons", coupons()));
        r.get("/mall/product/theme", call -> map("themes", call.after(Store.list("mallThemes"), "id", "torder", PAGE)));
        r.get("/mall/prodcut/category", call -> map("categorys", categories()));
        r.post("/mall/lottery/{orderId}/preOrder", LotteryEndpoints::preOrder);
        r.post("/mall/lottery/preOrder/recount", call -> {
            Map<String, Object> order = pending(call);
            return preOrder(order, address(order, Store.number(call.field("addressId"))));
        });
        r.post("/mall/lottery/build/order", call -> confirm(call, false));
        r.post("/mall/lottery/build/freeOrder", call -> confirm(call, true));
    }

    /** The lots on sale now: started and not yet ended. */
    private static List<Map<String, Object>> running() {
        List<Map<String, Object>> running = new ArrayList<>();
        for (Map<String, Object> lot : Store.list("lots")) {
            if (Store.number(lot.get("startTime")) <= System.currentTimeMillis()
                    && Store.number(lot.get("dueTime")) > System.currentTimeMillis()) {
                running.add(AuctionsEndpoints.item(lot));
            }
        }
        return running;
    }

    /** Page lp (from 0) of the lots on sale, with the auction banners on each. */
    private static Object auctions(Call call) {
        List<Map<String, Object>> running = running();
        int page = (int) Store.number(call.query("lp"));
        int from = Math.min(running.size(), page * PAGE);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("page", page);
        data.put("banners", Store.list("auctionBanners"));
        data.put("auctions", new ArrayList<>(running.subList(from, Math.min(running.size(), from + PAGE))));
        return data;
    }

    private static Object mallHome(Call call) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("banners", Store.list("auctionBanners"));
        data.put("coupons", coupons());
        List<Map<String, Object>> categories = categories();
        // the grid's last tile opens all the categories
        Map<String, Object> more = new LinkedHashMap<>();
        more.put("categoryName", "更多分类");
        more.put("type", 2L);
        categories.add(more);
        data.put("categorys", categories);
        data.put("themes", Store.list("mallThemes"));
        data.put("recommends", call.after(recommends(), "id", "torder", PAGE));
        return data;
    }

    /** The mall's products as recommendations, newest (highest torder) first. */
    private static List<Map<String, Object>> recommends() {
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> p : Store.list("products")) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", p.get("id"));
            item.put("productId", p.get("id"));
            item.put("torder", p.get("id"));
            item.put("title", p.get("name"));
            item.put("cover", p.get("cover"));
            item.put("price", p.get("price"));
            item.put("preferPrice", p.get("price"));
            items.add(item);
        }
        return items;
    }

    /** The coupons the mall offers (a claim goes to /mall/product/coupon/{id}). */
    private static List<Map<String, Object>> coupons() {
        List<Map<String, Object>> coupons = new ArrayList<>();
        for (Map<String, Object> c : Store.list("mallCoupons")) {
            Map<String, Object> coupon = Store.copy(c);
            coupon.put("id", c.get("couponId"));
            coupons.add(coupon);
        }
        return coupons;
    }

    /** The mall's top-level categories. */
    private static List<Map<String, Object>> categories() {
        List<Map<String, Object>> categories = new ArrayList<>();
        for (Map<String, Object> c : Store.list("mallClassify")) {
            Map<String, Object> category = new LinkedHashMap<>();
            category.put("categoryId", c.get("id"));
            category.put("categoryName", c.get("title"));
            category.put("torder", c.get("id"));
            category.put("type", 1L);
            categories.add(category);
        }
        return categories;
    }

    // ---- a won lot's order

    private static Object preOrder(Call call) {
        Map<String, Object> user = call.user();
        Map<String, Object> order = Store.find("mallOrders", "id", call.longVar("orderId"));
        if (order == null || order.get("auctionId") == null || Store.number(order.get("userId")) != Store.number(user.get("id"))) {
            throw Reply.fail(404, "订单不存在");
        }
        if (Store.number(order.get("state")) != MallEndpoints.UNPAID) {
            throw Reply.fail(400, "订单无需支付");
        }
        Store.list("lotteryPreOrders").removeIf(p -> Store.number(p.get("userId")) == Store.number(user.get("id")));
        Map<String, Object> pending = new LinkedHashMap<>();
        pending.put("userId", user.get("id"));
        pending.put("orderId", order.get("id"));
        Store.list("lotteryPreOrders").add(pending);
        return preOrder(order, address(order, 0));
    }

    /** The order that the user's last pre-order named, while it waits for payment. */
    private static Map<String, Object> pending(Call call) {
        Map<String, Object> pending = Store.find("lotteryPreOrders", "userId", call.user().get("id"));
        Map<String, Object> order = pending == null ? null : Store.find("mallOrders", "id", Store.number(pending.get("orderId")));
        if (order == null || Store.number(order.get("state")) != MallEndpoints.UNPAID) {
            throw Reply.fail(400, "订单已失效");
        }
        return order;
    }

    /** The user's address of that id, or the default one (the first where none is marked). */
    private static Map<String, Object> address(Map<String, Object> order, long addressId) {
        Map<String, Object> found = null;
        for (Map<String, Object> a : Store.findAll("addresses", "userId", order.get("userId"))) {
            if (addressId > 0 ? Store.number(a.get("addressId")) == addressId : found == null || Store.number(a.get("defaultd")) == 1) {
                found = a;
            }
        }
        return found;
    }

    private static Object preOrder(Map<String, Object> order, Map<String, Object> address) {
        double pay = ((Number) order.get("payAmount")).doubleValue();
        Map<String, Object> price = new LinkedHashMap<>();
        price.put("userDefaultAddress", address);
        price.put("originalPriceTotal", order.get("totalAmount"));
        price.put("currentPriceTotal", pay);
        price.put("expressPrice", order.get("expressPrice"));
        price.put("realityExpressPrice", order.get("expressPrice"));
        price.put("lotFreeOrder", pay == 0 ? 1 : 0);
        price.put("addPoints", String.valueOf(Math.round(pay)));
        Map<String, Object> policy = new LinkedHashMap<>();
        policy.put("discountType", 0);
        policy.put("recommendCouponId", 0);
        policy.put("recommendPrivateCouponId", 0);
        policy.put("recommendSpecialCouponId", 0);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("orderProducts", order.get("items"));
        data.put("priceDetail", price);
        data.put("topDiscountPolicy", policy);
        return data;
    }

    /** The order confirmed to the address given; a free one is paid at once, a paid one waits for payment. */
    private static Object confirm(Call call, boolean free) {
        Map<String, Object> order = pending(call);
        Map<String, Object> address = address(order, Store.number(call.field("addressId")));
        if (Store.number(call.field("addressId")) <= 0 || address == null) {
            throw Reply.fail(400, "请填写地址");
        }
        double pay = ((Number) order.get("payAmount")).doubleValue();
        if (free != (pay == 0)) {
            throw Reply.fail(400, free ? "订单需支付" : "订单无需支付");
        }
        order.put("address", address);
        order.put("remark", call.field("remark") == null ? "" : call.field("remark"));
        if (free) {
            order.put("state", (long) MallEndpoints.PAID);
        }
        Store.list("lotteryPreOrders").removeIf(p -> Store.number(p.get("orderId")) == Store.number(order.get("id")));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", order.get("id"));
        data.put("payAmount", pay);
        return data;
    }

    private static Map<String, Object> map(String key, Object value) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put(key, value);
        return map;
    }
}
