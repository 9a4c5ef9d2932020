/*
 * The server stand-in's points-mall endpoints (part "mall"; registered by MallEndpoints): the points products and their
 * search, a product's skus, the points pre-order, the order paid by points only (finished at once) or by points and
 * cash (paid through the pay screen), a points order's detail and its cancel, receipt and delete, and the exchange of
 * points for coupons with its record.
 *
 * Store lists: "pointProducts" (skus inside, point and price per sku; classifyId), "pointClassify" (categories and
 * those under them), "pointPreOrders" {userId, items}, "pointOrders" {id, userId, state, orderType, items, totalPoint,
 * price, address, payWay}, "pointPayTrades" {orderId, channel, amount}, "pointCouponActs" {actId, exchangeCouponAmount,
 * exchangeConsumePoint, couponId, couponName, minAmount, validDays}, "pointCouponRecords" {id, userId, amount, point,
 * createTime}. A user's points are the "totalPoints" of "users". A cash part is paid only when the provider's records
 * ("providerPayments" {pointOrderId, channel}) hold it: nothing writes them but a test that plays the provider. The shop
 * that sends an order (not here) writes its expressId (of "expressCompanies"), expressNo and expressTime.
 */
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class PointMallEndpoints {
    /** States of "pointOrders" (the app's lists and detail show them as 3, 0, 1, 4, 2): 1 unpaid, 2 paid (to be sent), 3 sent, 4 cancelled, 5 received. */
    static final int UNPAID = 1, PAID = 2, SENT = 3, CANCELLED = 4, RECEIVED = 5;

    private PointMallEndpoints() {
    }

    static void register(Router r) {
        r.get("/pointMall/classify", call -> {
            List<Map<String, Object>> items = new ArrayList<>();
            for (Map<String, Object> p : Store.list("pointProducts")) {
                if (inClassify(p, call.query("classifyId"))) {
                    items.add(listItem(p));
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("pointMallList", page(call, items, "id", "torder", 16));
            return data;
        });
        r.get("/search/pointMall/classify/hot/words", call -> {
            Map<String, Object> data = new LinkedHashMap<>();
            List<Map<String, Object>> words = new ArrayList<>();
            for (Map<String, Object> p : Store.list("pointProducts")) {
                Map<String, Object> w = new LinkedHashMap<>();
                w.put("keyWords", p.get("name"));
                if (inClassify(p, call.query("classifyId"))) {
                    words.add(w);
                }
            }
            data.put("hotWords", words);
            return data;
        });
        r.get("/pointMall/{classifyId}/seeds", call -> {
            for (Map<String, Object> node : Store.list("pointClassify")) {
                if (Store.number(node.get("id")) == call.longVar("classifyId")) {
                    return node.get("classifys");
                }
            }
            return new ArrayList<>();
        });
        r.get("/search/pointMall", call -> {
            String key = call.query("key") == null ? "" : call.query("key").trim().toLowerCase(Locale.ROOT);
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> p : Store.list("pointProducts")) {
                if (inClassify(p, call.query("classifyId")) && Store.text(p.get("name")).toLowerCase(Locale.ROOT).contains(key)) {
                    found.add(listItem(p));
                }
            }
            return call.page(found, 16);
        });
        r.get("/pointMall/{id}/detail/sku", PointMallEndpoints::detail);
        r.post("/pointMall/before/order", PointMallEndpoints::preOrder);
        r.post("/pointMall/order/pay", PointMallEndpoints::submit);
        r.post("/pointMall/finish/order", PointMallEndpoints::finish);
        r.post("/pointMall/ali/unifiedorder", call -> trade(call, "ali"));
        r.post("/pointMall/ali/verify", PointMallEndpoints::verify);
        r.post("/pointMall/wx/unifiedorder", call -> trade(call, "wx"));
        r.post("/pointMall/wx/refreshState", PointMallEndpoints::verify);
        r.get("/pointMall/pay/success/recommend", call -> {
            List<Map<String, Object>> items = new ArrayList<>();
            for (Map<String, Object> p : Store.list("pointProducts")) {
                items.add(listItem(p));
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("pointRecommends", page(call, items, "id", "torder", 16));
            return data;
        });
        r.get("/pointMall/order/detail/{id}", call -> detailOf(myOrder(call, call.var("id"))));
        r.post("/pointMall/cancel/order", call -> move(call, UNPAID, CANCELLED, "取消成功"));
        r.post("/pointMall/confirm/order", call -> move(call, SENT, RECEIVED, "确认收货成功"));
        r.post("/pointMall/del/order", PointMallEndpoints::delete);
        // the exchange page is a web page (it calls back into the app to exchange)
        r.get("/pointMall/exchange/coupon/link", call -> "https://h5.app.example/pointMall/coupon/exchange.html");
        r.post("/pointMall/exchange/coupon", PointMallEndpoints::exchangeCoupon);
        r.get("/pointMall/exchange/coupon/record", call -> {
            Map<String, Object> user = call.user();
            return page(call, Store.findAll("pointCouponRecords", "userId", user.get("id")), "id", "createTime", 20);
        });
    }

    /** One ld/lt page; these screens ask for the first page with ld and lt of -1. */
    static List<Map<String, Object>> page(Call call, List<Map<String, Object>> items, String id, String time, int size) {
        if (Store.number(call.query("lt")) < 0) {
            List<Map<String, Object>> sorted = new ArrayList<>(items);
            sorted.sort((a, b) -> Long.compare(Store.number(b.get(time)), Store.number(a.get(time))));
            return new ArrayList<>(sorted.subList(0, Math.min(size, sorted.size())));
        }
        return call.after(items, id, time, size);
    }

    /** Whether the product is in the category or one under it ("pointClassify"); no category (or -1) takes all. */
    @SuppressWarnings("unchecked")
    private static boolean inClassify(Map<String, Object> p, String classifyId) {
        long id = Store.number(classifyId);
        if (id <= 0 || Store.number(p.get("classifyId")) == id) {
            return true;
        }
        for (Map<String, Object> node : Store.list("pointClassify")) {
            if (Store.number(node.get("id")) == id && node.get("classifys") instanceof List) {
                for (Map<String, Object> child : (List<Map<String, Object>>) node.get("classifys")) {
                    if (Store.number(child.get("id")) == Store.number(p.get("classifyId"))) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private static Map<String, Object> listItem(Map<String, Object> p) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("id", p.get("id"));
        item.put("productId", p.get("id"));
        item.put("title", p.get("name"));
        item.put("cover", p.get("cover"));
        item.put("point", Store.text(p.get("point")));
        item.put("price", p.get("price") == null ? "0" : Store.text(p.get("price")));
        item.put("torder", Store.number(p.get("createTime")));
        return item;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> skus(Map<String, Object> p) {
        return p.get("skus") instanceof List ? (List<Map<String, Object>>) p.get("skus") : new ArrayList<>();
    }

    private static Object detail(Call call) {
        Map<String, Object> p = Store.find("pointProducts", "id", Store.number(call.var("id")));
        if (p == null) {
            throw Reply.fail(404, "商品已下架");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("publishStatus", 1L);
        data.put("showCart", 1L);
        data.put("productLink", "https://h5.app.example/pointMall/product.html?id=" + Store.text(p.get("id")));
        List<Map<String, Object>> skus = new ArrayList<>();
        for (Map<String, Object> s : skus(p)) {
            Map<String, Object> sku = Store.copy(s);
            sku.put("productId", p.get("id"));
            sku.put("productName", p.get("name"));
            sku.put("cover", p.get("cover"));
            sku.put("price", s.get("price") == null ? "0" : Store.text(s.get("price")));
            sku.put("sale", Store.number(s.get("skuStock")) > 0 ? 1 : 0);
            skus.add(sku);
        }
        data.put("skus", skus);
        return data;
    }

    private static Map<String, Object> line(Object skuId, long num) {
        for (Map<String, Object> p : Store.list("pointProducts")) {
            for (Map<String, Object> s : skus(p)) {
                if (Store.number(s.get("skuId")) == Store.number(skuId)) {
                    if (num <= 0 || num > Store.number(s.get("skuStock"))) {
                        throw Reply.fail(400, "库存不足");
                    }
                    Map<String, Object> line = new LinkedHashMap<>();
                    line.put("id", s.get("skuId"));
                    line.put("productId", p.get("id"));
                    line.put("skuId", s.get("skuId"));
                    line.put("productName", p.get("name"));
                    line.put("skuName", s.get("name"));
                    line.put("name", s.get("name"));
                    line.put("cover", p.get("cover"));
                    line.put("point", Store.text(s.get("point")));
                    line.put("price", s.get("price") == null ? 0.0 : Double.parseDouble(Store.text(s.get("price"))));
                    line.put("num", num);
                    return line;
                }
            }
        }
        throw Reply.fail(404, "商品规格不存在");
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> items(Map<String, Object> o) {
        return (List<Map<String, Object>>) o.get("items");
    }

    private static long points(List<Map<String, Object>> lines) {
        long total = 0;
        for (Map<String, Object> l : lines) {
            total += Store.number(l.get("point")) * Store.number(l.get("num"));
        }
        return total;
    }

    private static double cash(List<Map<String, Object>> lines) {
        double total = 0;
        for (Map<String, Object> l : lines) {
            total += ((Number) l.get("price")).doubleValue() * Store.number(l.get("num"));
        }
        return Math.round(total * 100) / 100.0;
    }

    /**
     * Buy now (num and skuId in the query) or the points cart's selected lines ("pointCartItems", kept by the personal
     * part's endpoints); the pending pre-order is the one the pay step builds the order from.
     */
    private static Object preOrder(Call call) {
        Map<String, Object> user = call.user();
        List<Map<String, Object>> lines = new ArrayList<>();
        if (call.query("skuId") != null) {
            lines.add(line(call.query("skuId"), Store.number(call.query("num"))));
        } else {
            for (Map<String, Object> c : Store.findAll("pointCartItems", "userId", user.get("id"))) {
                if (!c.containsKey("sel") || Store.number(c.get("sel")) == 1) {
                    lines.add(line(c.get("skuId"), Store.number(c.get("num"))));
                }
            }
        }
        if (lines.isEmpty()) {
            throw Reply.fail(400, "请选择要兑换的商品");
        }
        Store.list("pointPreOrders").removeIf(o -> Store.text(user.get("id")).equals(Store.text(o.get("userId"))));
        Map<String, Object> pre = new LinkedHashMap<>();
        pre.put("userId", user.get("id"));
        pre.put("items", lines);
        Store.list("pointPreOrders").add(pre);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("orderProducts", lines);
        data.put("totalPoint", String.valueOf(points(lines)));
        data.put("actualTotalPoint", String.valueOf(points(lines)));
        data.put("myPoint", String.valueOf(Store.number(user.get("totalPoints"))));
        data.put("productPrice", cash(lines));
        data.put("totalPrice", cash(lines));
        data.put("actualTotalPrice", String.valueOf(cash(lines)));
        data.put("addPoints", String.valueOf((long) cash(lines)));
        data.put("expressPrice", 0.0);
        data.put("realityExpressPrice", 0.0);
        for (Map<String, Object> a : Store.findAll("addresses", "userId", user.get("id"))) {
            if (Store.number(a.get("defaultd")) == 1 || !data.containsKey("userDefaultAddress")) {
                data.put("userDefaultAddress", a);
            }
        }
        return data;
    }

    /** Builds the order from the pending pre-order: type 1 when it is paid by points only, else 2 (points and cash). */
    private static Object submit(Call call) {
        Map<String, Object> user = call.user();
        Map<String, Object> pre = Store.find("pointPreOrders", "userId", user.get("id"));
        if (pre == null) {
            throw Reply.fail(400, "订单已失效，请重新下单");
        }
        if (Store.number(call.field("addressId")) <= 0) {
            throw Reply.fail(400, "请填写地址");
        }
        List<Map<String, Object>> lines = items(pre);
        if (points(lines) > Store.number(user.get("totalPoints"))) {
            throw Reply.fail(400, "积分不足");
        }
        Map<String, Object> address = MallEndpoints.address(user, Store.number(call.field("addressId")));
        Store.list("pointPreOrders").remove(pre);
        if (Store.number(call.field("atOnce")) == 0) { // from the points cart: its lines leave the cart
            Store.list("pointCartItems").removeIf(c -> Store.text(user.get("id")).equals(Store.text(c.get("userId")))
                    && lines.stream().anyMatch(l -> Store.number(l.get("skuId")) == Store.number(c.get("skuId"))));
        }
        Map<String, Object> order = new LinkedHashMap<>();
        long now = System.currentTimeMillis();
        order.put("id", Store.nextId("pointOrders"));
        order.put("orderNo", String.valueOf(Store.nextId("pointOrders")));
        order.put("userId", user.get("id"));
        order.put("state", (long) UNPAID);
        order.put("orderType", cash(lines) > 0 ? 2L : 1L);
        order.put("items", lines);
        order.put("totalPoint", points(lines));
        order.put("price", cash(lines));
        order.put("remark", call.field("remark") == null ? "" : call.field("remark"));
        order.put("address", address);
        order.put("createTime", now);
        Store.list("pointOrders").add(order);
        return submitted(order);
    }

    private static Map<String, Object> submitted(Map<String, Object> order) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", order.get("id"));
        data.put("orderType", order.get("orderType"));
        data.put("price", order.get("price"));
        return data;
    }

    private static Map<String, Object> myOrder(Call call, Object id) {
        Map<String, Object> user = call.user();
        Map<String, Object> order = Store.find("pointOrders", "id", Store.number(id));
        if (order == null || !Store.text(user.get("id")).equals(Store.text(order.get("userId")))) {
            throw Reply.fail(404, "订单不存在");
        }
        return order;
    }

    private static Object idOf(Call call) {
        String id = call.field("orderId") != null ? call.field("orderId") : call.field("id");
        if (id == null) {
            throw Reply.fail(400, "缺少参数 orderId");
        }
        return id;
    }

    /** Pays an order of points only. A cash order is paid on the pay screen instead (trade, then verify). */
    @SuppressWarnings("unchecked")
    private static Object finish(Call call) {
        Map<String, Object> order = myOrder(call, idOf(call));
        if (Store.number(order.get("state")) != UNPAID) {
            throw Reply.fail(400, "订单无需支付");
        }
        if (Store.number(order.get("orderType")) != 1) {
            throw Reply.fail(400, "请选择支付方式");
        }
        order.put("payWay", "POINT");
        return pay(call.user(), order);
    }

    /** Takes the order's points and stock and marks it paid. */
    private static Object pay(Map<String, Object> user, Map<String, Object> order) {
        long points = Store.number(order.get("totalPoint"));
        if (points > Store.number(user.get("totalPoints"))) {
            throw Reply.fail(400, "积分不足");
        }
        user.put("totalPoints", Store.number(user.get("totalPoints")) - points);
        for (Map<String, Object> l : items(order)) {
            for (Map<String, Object> p : Store.list("pointProducts")) {
                for (Map<String, Object> s : skus(p)) {
                    if (Store.number(s.get("skuId")) == Store.number(l.get("skuId"))) {
                        s.put("skuStock", Store.number(s.get("skuStock")) - Store.number(l.get("num")));
                    }
                }
            }
        }
        order.put("state", (long) PAID);
        order.put("payTime", System.currentTimeMillis());
        return submitted(order);
    }

    /** An unpaid order of the user (for the pay screen's prompt). */
    static Map<String, Object> unpaid(Call call, Object id) {
        Map<String, Object> order = myOrder(call, id);
        if (Store.number(order.get("state")) != UNPAID) {
            throw Reply.fail(400, "订单无需支付");
        }
        return order;
    }

    /** The cash part of a points-and-cash order, as a trade of the channel ("pointPayTrades"). */
    private static Object trade(Call call, String channel) {
        Map<String, Object> order = unpaid(call, idOf(call));
        Store.list("pointPayTrades").removeIf(t -> Store.number(t.get("orderId")) == Store.number(order.get("id")));
        Map<String, Object> trade = new LinkedHashMap<>();
        trade.put("orderId", order.get("id"));
        trade.put("channel", channel);
        trade.put("amount", order.get("price"));
        Store.list("pointPayTrades").add(trade);
        String outTradeNo = "P" + Store.text(order.get("orderNo"));
        if ("ali".equals(channel)) {
            return "app_id=stand-in&method=alipay.trade.app.pay&out_trade_no=" + outTradeNo + "&total_amount=" + Store.text(order.get("price"));
        }
        return MallEndpoints.wxPayRequest(outTradeNo);
    }

    /** Pays the order when the provider holds a payment of its trade ("providerPayments" {pointOrderId, channel}). */
    @SuppressWarnings("unchecked")
    private static Object verify(Call call) {
        Map<String, Object> order = myOrder(call, idOf(call));
        if (Store.number(order.get("state")) != UNPAID) {
            return submitted(order);
        }
        Map<String, Object> trade = Store.find("pointPayTrades", "orderId", order.get("id"));
        Map<String, Object> paid = Store.find("providerPayments", "pointOrderId", order.get("id"));
        if (trade == null || paid == null || !Store.text(trade.get("channel")).equals(Store.text(paid.get("channel")))) {
            throw Reply.fail(400, "订单未支付");
        }
        Map<String, Object> result = (Map<String, Object>) pay(call.user(), order);
        order.put("payWay", MallEndpoints.payWay(trade.get("channel")));
        return result;
    }

    private static Object move(Call call, int from, int to, String message) {
        Map<String, Object> order = myOrder(call, idOf(call));
        if (Store.number(order.get("state")) != from) {
            throw Reply.fail(400, "订单当前状态不能操作");
        }
        order.put("state", (long) to);
        return Reply.ok(null, message);
    }

    private static Object delete(Call call) {
        Map<String, Object> order = myOrder(call, idOf(call));
        long state = Store.number(order.get("state"));
        if (state != CANCELLED && state != RECEIVED) {
            throw Reply.fail(400, "订单当前状态不能删除");
        }
        Store.list("pointOrders").remove(order);
        return Reply.ok(null, "删除成功");
    }

    /** The order's state as the app's lists and detail show it: 3 unpaid, 0 paid (being sent out), 1 sent, 2 received, 4
     * cancelled. */
    private static long shownState(Map<String, Object> order) {
        long[] shown = {-1, 3, 0, 1, 4, 2};
        long state = Store.number(order.get("state"));
        return state >= 1 && state < shown.length ? shown[(int) state] : state;
    }

    /** A row of my orders (MallEndpoints' list) for a points order. */
    static Map<String, Object> orderItem(Map<String, Object> o) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("orderId", o.get("id"));
        item.put("ticketType", 2L);
        item.put("sendState", shownState(o));
        item.put("payPoint", Store.text(o.get("totalPoint")));
        item.put("payAmount", o.get("price"));
        item.put("createTime", o.get("createTime"));
        List<Object> covers = new ArrayList<>();
        List<Map<String, Object>> childs = new ArrayList<>();
        long num = 0;
        for (Map<String, Object> l : items(o)) {
            num += Store.number(l.get("num"));
            covers.add(l.get("cover"));
            Map<String, Object> child = new LinkedHashMap<>();
            child.put("spuId", l.get("productId"));
            child.put("skuId", l.get("skuId"));
            child.put("num", l.get("num"));
            child.put("actType", 0L);
            childs.add(child);
        }
        item.put("productName", items(o).isEmpty() ? "" : items(o).get(0).get("productName"));
        item.put("skuCover", covers);
        item.put("orderChilds", childs);
        item.put("buyNum", num);
        return item;
    }

    private static Map<String, Object> detailOf(Map<String, Object> order) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("orderNo", order.get("orderNo"));
        d.put("orderTime", order.get("createTime"));
        d.put("orderStatus", shownState(order));
        d.put("payWay", order.get("payWay"));
        MallEndpoints.putAccept(d, order.get("address"));
        d.put("orderType", order.get("orderType"));
        d.put("totalPoint", order.get("totalPoint"));
        d.put("payPoint", order.get("totalPoint"));
        d.put("totalPrice", Store.text(order.get("price")));
        d.put("payPrice", Store.text(order.get("price")));
        d.put("expressPrice", 0.0);
        long state = Store.number(order.get("state"));
        if (state == SENT || state == RECEIVED) {
            Map<String, Object> company = Store.find("expressCompanies", "id", order.get("expressId"));
            d.put("express", company == null ? null : company.get("name"));
            d.put("expressNo", order.get("expressNo"));
            d.put("expressTime", order.get("expressTime"));
        }
        List<Map<String, Object>> cells = new ArrayList<>();
        for (Map<String, Object> l : items(order)) {
            Map<String, Object> c = new LinkedHashMap<>();
            c.put("productId", l.get("productId"));
            c.put("productName", l.get("productName"));
            c.put("skuName", l.get("skuName"));
            c.put("cover", l.get("cover"));
            c.put("point", l.get("point"));
            c.put("price", Store.text(l.get("price")));
            c.put("num", l.get("num"));
            cells.add(c);
        }
        d.put("orderSkuCells", cells);
        return d;
    }

    /**
     * Exchanges the user's points for a coupon of an act: points taken, the coupon ("userCoupons", valid validDays) and a
     * record kept.
     */
    private static Object exchangeCoupon(Call call) {
        Map<String, Object> user = call.user();
        Map<String, Object> act = Store.find("pointCouponActs", "actId", Store.number(call.query("actId")));
        if (act == null) {
            throw Reply.fail(404, "活动已结束");
        }
        long cost = Store.number(act.get("exchangeConsumePoint"));
        if (cost > Store.number(user.get("totalPoints"))) {
            throw Reply.fail(400, "积分不足");
        }
        user.put("totalPoints", Store.number(user.get("totalPoints")) - cost);
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("id", Store.nextId("pointCouponRecords"));
        record.put("userId", user.get("id"));
        record.put("actId", act.get("actId"));
        record.put("amount", act.get("exchangeCouponAmount"));
        record.put("point", cost);
        record.put("createTime", System.currentTimeMillis());
        Store.list("pointCouponRecords").add(record);
        Map<String, Object> coupon = new LinkedHashMap<>();
        coupon.put("id", Store.nextId("userCoupons"));
        coupon.put("userId", user.get("id"));
        coupon.put("couponId", act.get("couponId"));
        coupon.put("name", act.get("couponName"));
        coupon.put("minAmount", Store.text(act.get("minAmount")));
        coupon.put("reduceAmount", Store.text(act.get("exchangeCouponAmount")));
        coupon.put("type", 1L);
        coupon.put("startTime", record.get("createTime"));
        long validFor = Store.number(act.get("validDays")) * 86_400_000L;
        coupon.put("endTime", Store.number(record.get("createTime")) + validFor);
        coupon.put("used", 0L);
        coupon.put("createTime", record.get("createTime"));
        Store.list("userCoupons").add(coupon);
        return Reply.ok(record, "兑换成功");
    }
}
