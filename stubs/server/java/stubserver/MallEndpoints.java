/*
 * The server stand-in's mall endpoints (part "mall"): the mall tab's nav bars and categories, product lists and search,
 * product detail, the cart's add, pre-order and order built from the cart (or from one sku), the pay prompt, Alipay and
 * WeChat Pay trades, my orders (list by state, cancel, delete, confirm receipt) and an order's detail.
 *
 * Store lists: "products" (skus inside), "mallClassify" (category tree; productIds per leaf), "mallNavBars",
 * "mallHotWords", "mallBrands" {id, brandName, cover, link, torder}, "mallSales" {id, actTag, actType, productIds},
 * "payGuides" {id, channel (1 other orders, 2 product orders), type (2 a web link), cover, link, title}, "cartItems" {id, userId, productId, skuId, num, sel}, "preOrders" {userId, source, items, additional (add-on lines)}, "mallExchangeActs" {id, threshold, commonPs, exchangePrice,
 * skuIds}, "mallOrders" {id, userId, state, items, payAmount, couponId, couponDiscounts, specialCouponId, specialDiscounts, ...} (the coupons of "userCoupons" taken are marked used), "payTrades" {orderId, channel, state},
 * "mallRefunds" {id, orderId, userId, causeNo, applyPrice, ticketApplyType, ticketStatus}. A trade is paid only when the payment
 * provider's records, "providerPayments" {orderId, channel}, hold it: the provider is never reachable here, so nothing
 * writes them but a test that plays the provider.
 */
package stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class MallEndpoints {
    /** Order states of "mallOrders": 3 waits for payment, 0 paid (being sent out), 1 sent, 2 received, 4 closed. */
    static final int UNPAID = 3, PAID = 0, SENT = 1, RECEIVED = 2, CLOSED = 4;
    private static final int PAGE = 16;

    private MallEndpoints() {
    }

    static void register(Router r) {
        r.get("/mall/nav/bars", call -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("navbars", Store.list("mallNavBars"));
            return data;
        });
        r.get("/mall/classify", call -> withChildren(Store.list("mallClassify")));
        r.get("/mall/{classifyId}/seeds", MallEndpoints::seeds);
        r.get("/mall/classify/{classifyId}", call -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("products", categoryProducts(call));
            return data;
        });
        r.get("/mall/{classifyId}/products", MallEndpoints::categoryProducts);
        r.get("/search/mall/hot/words", call -> hotWords());
        r.get("/search/mall/classify/hot/words", call -> hotWords());
        r.get("/search/mall", MallEndpoints::search);
        r.get("/mall/product/evaluation", call -> reviews(call, false));
        r.get("/mall/product/{id}", MallEndpoints::detail);
        r.get("/brand/list", call -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("brandList", PointMallEndpoints.page(call, Store.list("mallBrands"), "id", "torder", 15));
            return data;
        });
        r.get("/mall/sale/{saleId}/act", MallEndpoints::saleProducts);
        r.post("/mall/shoppingBag", MallEndpoints::addToCart);
        r.get("/mall/product/img/evaluation", call -> reviews(call, true));
        r.post("/mall/evaluation/buy/again", MallEndpoints::buyAgain);
        r.post("/mall/order/buy/again", MallEndpoints::buyAgain);
        r.post("/mall/preOrder", MallEndpoints::preOrder);
        r.post("/mall/preOrder/recount", MallEndpoints::recount);
        r.post("/mall/preOrder/additional", MallEndpoints::additional);
        r.post("/mall/build/order", MallEndpoints::buildOrder);
        r.get("/mall/order/prompt", MallEndpoints::prompt);
        r.get("/mall/pay/success/guide", call -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("paySuccessGuide", Store.findAll("payGuides", "channel", Store.number(call.query("channel"))));
            return data;
        });
        r.get("/mall/pay/success/recommend", call -> {
            List<Map<String, Object>> items = new ArrayList<>();
            for (Map<String, Object> p : Store.list("products")) {
                if (Store.number(p.get("publishStatus")) == 1) {
                    items.add(listItem(p));
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("recommends", PointMallEndpoints.page(call, items, "id", "torder", PAGE));
            return data;
        });
        r.get("/user/product/coupons/{discount}", MallEndpoints::productCoupons);
        r.post("/mall/regional/express/price", MallEndpoints::regionalExpress);
        r.post("/mall/ali/unifiedorder/{orderId}", call -> trade(call, "ali"));
        r.post("/mall/ali/{orderId}/verify", MallEndpoints::verify);
        r.post("/mall/wx/unifiedorder/{orderId}", call -> trade(call, "wx"));
        r.post("/mall/wx/refreshState/{orderId}", MallEndpoints::verify);
        r.get("/user/marketOrder", MallEndpoints::myOrders);
        r.post("/mall/order/cancel", MallEndpoints::cancel);
        r.delete("/user/kmarketOrder", MallEndpoints::delete);
        r.post("/mall/order/accept", MallEndpoints::accept);
        r.get("/mall/order/detail", MallEndpoints::orderDetail);
        r.get("/workTicket/consigneeInfo", call -> {
            Object address = myOrder(call, orderIdOf(call)).get("address");
            return address instanceof Map ? address : new LinkedHashMap<>();
        });
        PointMallEndpoints.register(r);
    }

    /** The second-level categories (tabs) under a category. */
    @SuppressWarnings("unchecked")
    private static Object seeds(Call call) {
        List<Map<String, Object>> tabs = new ArrayList<>();
        for (Map<String, Object> node : Store.list("mallClassify")) {
            if (Store.number(node.get("id")) == Store.number(call.var("classifyId")) && node.get("classifys") instanceof List) {
                for (Map<String, Object> child : (List<Map<String, Object>>) node.get("classifys")) {
                    Map<String, Object> tab = new LinkedHashMap<>();
                    tab.put("id", child.get("id"));
                    tab.put("title", child.get("title"));
                    tabs.add(tab);
                }
            }
        }
        return tabs;
    }

    /**
     * The old order screen's coupon list: all the user's coupons, each usable when neither used nor expired and, unless
     * the list is only viewed (-1), when the order's discountable amount (in cents, in the path) reaches its minimum.
     */
    private static Object productCoupons(Call call) {
        return productCoupons(call.user().get("id"), Store.number(call.var("discount")));
    }

    static List<Map<String, Object>> productCoupons(Object userId, long cents) {
        long now = System.currentTimeMillis();
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> c : Store.findAll("userCoupons", "userId", userId)) {
            Map<String, Object> item = Store.copy(c);
            boolean expired = Store.number(c.get("endTime")) <= now;
            boolean reached = cents < 0 || Double.parseDouble(Store.text(c.get("minAmount"))) * 100 <= cents;
            item.put("expired", expired ? 1L : 0L);
            item.put("canUse", !expired && Store.number(c.get("used")) != 1 && reached ? 1L : 0L);
            items.add(item);
        }
        return items;
    }

    /** The freight to one of the user's addresses: that of goods that ship free by neither their lines nor their price
     * (the order screens waive it themselves past the free-shipping price). */
    private static Object regionalExpress(Call call) {
        Map<String, Object> address = Store.find("addresses", "addressId", Store.number(call.required("addressId")));
        if (address == null || Store.number(address.get("userId")) != Store.number(call.user().get("id"))) {
            throw Reply.fail(400, "请填写地址");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("expressPrice", express(new ArrayList<>()));
        return data;
    }

    /** The category tree with each top category's children also under "childClassify", as the classify screen's grid
     * reads them (shown, leaves). */
    @SuppressWarnings("unchecked")
    private static Object withChildren(List<Map<String, Object>> tree) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> node : tree) {
            List<Map<String, Object>> children = new ArrayList<>();
            for (Map<String, Object> c : node.get("classifys") instanceof List ? (List<Map<String, Object>>) node.get("classifys")
                    : new ArrayList<Map<String, Object>>()) {
                Map<String, Object> child = new LinkedHashMap<>();
                child.put("classifyId", c.get("id"));
                child.put("title", c.get("title"));
                child.put("isIndexShow", 1L);
                children.add(child);
            }
            Map<String, Object> item = Store.copy(node);
            item.put("childClassify", children);
            items.add(item);
        }
        return items;
    }

    // ---- browse and search

    private static Object categoryProducts(Call call) {
        List<Object> ids = productIdsOf(Store.list("mallClassify"), Store.number(call.var("classifyId")));
        List<Map<String, Object>> items = new ArrayList<>();
        for (Object id : ids) {
            Map<String, Object> p = Store.find("products", "id", id);
            if (p != null) {
                items.add(listItem(p));
            }
        }
        // classify: C complex (newest first), S sales, P price (by A ascending or D descending), N new
        String sort = call.query("classify") == null ? "C" : call.query("classify");
        Comparator<Map<String, Object>> order;
        if ("S".equals(sort)) {
            order = Comparator.comparingLong(m -> Store.number(m.get("saleCount")));
            order = order.reversed();
        } else if ("P".equals(sort)) {
            order = Comparator.comparingDouble(m -> Double.parseDouble(Store.text(m.get("preferPrice"))));
            if (!"A".equals(call.query("by"))) {
                order = order.reversed();
            }
        } else {
            order = Comparator.comparingLong(m -> Store.number(m.get("pTime")));
            order = order.reversed();
        }
        items.sort(order.thenComparingLong(m -> Store.number(m.get("id"))));
        // the app sends the last item it holds (ld its id); -1 or none for the first page
        long ld = Store.number(call.query("ld"));
        long lt = Store.number(call.query("lt"));
        if (ld <= 0 && lt > 0) {
            // a second-level page sends only the last item's time
            items.removeIf(m -> Store.number(m.get("pTime")) >= lt);
        }
        int from = 0;
        for (int i = 0; ld > 0 && i < items.size(); i++) {
            if (Store.number(items.get(i).get("id")) == ld) {
                from = i + 1;
            }
        }
        return new ArrayList<>(items.subList(from, Math.min(items.size(), from + PAGE)));
    }

    @SuppressWarnings("unchecked")
    private static List<Object> productIdsOf(List<Map<String, Object>> tree, long classifyId) {
        for (Map<String, Object> node : tree) {
            if (Store.number(node.get("id")) == classifyId) {
                return allProductIds(node);
            }
            Object children = node.get("classifys");
            if (children instanceof List) {
                List<Object> found = productIdsOf((List<Map<String, Object>>) children, classifyId);
                if (!found.isEmpty()) {
                    return found;
                }
            }
        }
        return new ArrayList<>();
    }

    @SuppressWarnings("unchecked")
    private static List<Object> allProductIds(Map<String, Object> node) {
        List<Object> ids = new ArrayList<>();
        if (node.get("productIds") instanceof List) {
            ids.addAll((List<Object>) node.get("productIds"));
        }
        if (node.get("classifys") instanceof List) {
            for (Map<String, Object> child : (List<Map<String, Object>>) node.get("classifys")) {
                ids.addAll(allProductIds(child));
            }
        }
        return ids;
    }

    /** A sale's products, with the sale's tag and kind (1 price cut, 2 discount). */
    private static Object saleProducts(Call call) {
        Map<String, Object> sale = Store.find("mallSales", "id", call.longVar("saleId"));
        if (sale == null) {
            throw Reply.fail(404, "活动已结束");
        }
        List<Map<String, Object>> items = new ArrayList<>();
        for (Object id : (List<?>) sale.get("productIds")) {
            Map<String, Object> p = Store.find("products", "id", id);
            if (p != null && Store.number(p.get("publishStatus")) == 1) {
                Map<String, Object> item = listItem(p);
                item.put("actTag", sale.get("actTag"));
                item.put("actType", sale.get("actType"));
                items.add(item);
            }
        }
        return PointMallEndpoints.page(call, items, "id", "torder", PAGE);
    }

    static Map<String, Object> listItem(Map<String, Object> p) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("id", p.get("id"));
        item.put("productId", p.get("id"));
        item.put("title", p.get("name"));
        item.put("cover", p.get("cover"));
        item.put("price", p.get("price"));
        item.put("preferPrice", p.get("price"));
        item.put("saleCount", Store.number(p.get("saleCount")));
        item.put("pTime", Store.number(p.get("createTime")));
        item.put("torder", Store.number(p.get("createTime")));
        item.put("skus", skus(p).size() > 1);
        return item;
    }

    private static Object hotWords() {
        List<Map<String, Object>> words = new ArrayList<>();
        for (Object w : Store.list("mallHotWords")) {
            Map<String, Object> word = new LinkedHashMap<>();
            word.put("keyWords", Store.text(w instanceof Map ? ((Map<?, ?>) w).get("keyWords") : w));
            words.add(word);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("hotWords", words);
        return data;
    }

    private static Object search(Call call) {
        String key = call.query("key") == null ? "" : call.query("key").trim().toLowerCase(Locale.ROOT);
        String classifyId = call.query("classifyId");
        List<Object> inClassify = classifyId == null || Store.number(classifyId) <= 0 ? null
                : productIdsOf(Store.list("mallClassify"), Store.number(classifyId));
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> p : Store.list("products")) {
            boolean inside = inClassify == null || inClassify.stream().anyMatch(id -> Store.number(id) == Store.number(p.get("id")));
            if (inside && Store.text(p.get("name")).toLowerCase(Locale.ROOT).contains(key)) {
                found.add(listItem(p));
            }
        }
        return call.page(found, PAGE);
    }

    private static Object detail(Call call) {
        Map<String, Object> p = product(call.var("id"));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("publishStatus", p.get("publishStatus"));
        data.put("showCart", p.get("showCart"));
        String id = Store.text(p.get("id"));
        data.put("productLink", "https://h5.app.example/mall/product.html?id=" + id);
        data.put("productSignleDetailLink", "https://h5.app.example/mall/detail.html?id=" + id);
        data.put("productSignleRecommendLink", "https://h5.app.example/mall/recommend.html?id=" + id);
        List<Map<String, Object>> skus = new ArrayList<>();
        for (Map<String, Object> s : skus(p)) {
            Map<String, Object> sku = Store.copy(s);
            sku.put("productId", p.get("id"));
            sku.put("productName", p.get("name"));
            sku.put("cover", p.get("cover"));
            sku.put("preferPrice", s.get("price"));
            sku.put("sale", Store.number(s.get("skuStock")) > 0 ? 1 : 0);
            skus.add(sku);
        }
        data.put("skus", skus);
        return data;
    }

    private static Map<String, Object> product(Object id) {
        Map<String, Object> p = Store.find("products", "id", id);
        if (p == null || Store.number(p.get("publishStatus")) != 1) {
            throw Reply.fail(404, "商品已下架");
        }
        return p;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> skus(Map<String, Object> p) {
        Object skus = p.get("skus");
        return skus instanceof List ? (List<Map<String, Object>>) skus : new ArrayList<>();
    }

    /** The product and sku that hold skuId, as {product, sku}. */
    private static Map<String, Object>[] findSku(Object skuId) {
        for (Map<String, Object> p : Store.list("products")) {
            for (Map<String, Object> s : skus(p)) {
                if (Store.number(s.get("skuId")) == Store.number(skuId)) {
                    @SuppressWarnings("unchecked")
                    Map<String, Object>[] found = new Map[]{p, s};
                    return found;
                }
            }
        }
        throw Reply.fail(404, "商品规格不存在");
    }

    // ---- cart, pre-order and order

    /** A product's reviews (those with pictures only, or all), newest first, 15 a page after lastId/lastTime. */
    private static Object reviews(Call call, boolean withPictures) {
        List<Map<String, Object>> all = new ArrayList<>();
        boolean pictures = false;
        for (Map<String, Object> eval : Store.findAll("evaluations", "spuId", Store.number(call.query("spuId")))) {
            Map<String, Object> shown = PersonalEndpoints.shownReview(eval);
            boolean hasPictures = !((List<?>) shown.get("imgs")).isEmpty();
            pictures |= hasPictures;
            if (hasPictures || !withPictures) {
                all.add(shown);
            }
        }
        all.sort(Comparator.comparingLong((Map<String, Object> m) -> Store.number(m.get("createTime")))
                .thenComparingLong(m -> Store.number(m.get("evalId"))).reversed());
        long lastTime = Store.number(call.query("lastTime"));
        long lastId = Store.number(call.query("lastId"));
        List<Map<String, Object>> page = new ArrayList<>();
        for (Map<String, Object> m : all) {
            long time = Store.number(m.get("createTime"));
            if ((lastTime <= 0 || time < lastTime || (time == lastTime && Store.number(m.get("evalId")) < lastId)) && page.size() < 15) {
                page.add(m);
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("havePictureEvaluation", pictures ? 1L : 0L);
        data.put("evaluations", page);
        return data;
    }

    /** Puts the lines sent (a list of {productId, skuId, num}) into the user's cart. */
    private static Object buyAgain(Call call) {
        Map<String, Object> user = call.user();
        for (Object line : (List<?>) Json.parse(call.rawBody)) {
            Map<?, ?> l = (Map<?, ?>) line;
            addToCart(user, l.get("skuId"), Store.number(l.get("num")));
        }
        return Reply.ok(null, "已加入购物车");
    }

    private static Object addToCart(Call call) {
        addToCart(call.user(), call.required("skuId"), Store.number(call.required("num")));
        return Reply.ok(null, "已加入购物车");
    }

    private static void addToCart(Map<String, Object> user, Object skuId, long num) {
        Map<String, Object>[] ps = findSku(skuId);
        checkQuantity(ps[1], num);
        Map<String, Object> item = null;
        for (Map<String, Object> c : Store.findAll("cartItems", "userId", user.get("id"))) {
            if (Store.number(c.get("skuId")) == Store.number(ps[1].get("skuId"))) {
                item = c;
            }
        }
        if (item == null) {
            item = new LinkedHashMap<>();
            item.put("id", Store.nextId("cartItems"));
            item.put("userId", user.get("id"));
            item.put("productId", ps[0].get("id"));
            item.put("skuId", ps[1].get("skuId"));
            item.put("num", 0L);
            item.put("createTime", System.currentTimeMillis());
            Store.list("cartItems").add(item);
        } else {
            checkQuantity(ps[1], Store.number(item.get("num")) + num);
        }
        item.put("num", Store.number(item.get("num")) + num);
        item.put("sel", 1L);
    }

    private static void checkQuantity(Map<String, Object> sku, long num) {
        if (num <= 0) {
            throw Reply.fail(400, "购买数量有误");
        }
        if (num > Store.number(sku.get("skuStock"))) {
            throw Reply.fail(400, "库存不足");
        }
        long limit = Store.number(sku.get("limit"));
        if (limit > 0 && num > limit) {
            throw Reply.fail(400, "超出限购数量");
        }
    }

    /** Buy now (num and skuId in the query) or the cart's selected lines; kept as the user's pending pre-order. */
    private static Object preOrder(Call call) {
        if (call.field("orderId") != null) return AuctionsEndpoints.winnerPreOrder(call); // a won lot's order
        Map<String, Object> user = call.user();
        List<Map<String, Object>> lines = new ArrayList<>();
        int source;
        if (call.query("skuId") != null) {
            source = 1;
            lines.add(line(call.query("skuId"), Store.number(call.query("num"))));
        } else {
            source = 2;
            for (Map<String, Object> c : Store.findAll("cartItems", "userId", user.get("id"))) {
                if (Store.number(c.get("sel")) == 1) {
                    lines.add(line(c.get("skuId"), Store.number(c.get("num"))));
                }
            }
            if (lines.isEmpty()) {
                throw Reply.fail(400, "请选择要结算的商品");
            }
        }
        Store.list("preOrders").removeIf(o -> Store.text(user.get("id")).equals(Store.text(o.get("userId"))));
        Map<String, Object> pre = new LinkedHashMap<>();
        pre.put("userId", user.get("id"));
        pre.put("source", (long) source);
        pre.put("items", lines);
        Store.list("preOrders").add(pre);
        return editOrder(user, pre, 0, call);
    }

    private static Map<String, Object> line(Object skuId, long num) {
        Map<String, Object>[] ps = findSku(skuId);
        checkQuantity(ps[1], num);
        Map<String, Object> line = new LinkedHashMap<>();
        line.put("id", ps[1].get("skuId"));
        line.put("productId", ps[0].get("id"));
        line.put("skuId", ps[1].get("skuId"));
        line.put("productName", ps[0].get("name"));
        line.put("name", ps[1].get("name"));
        line.put("skuName", ps[1].get("name"));
        line.put("cover", ps[0].get("cover"));
        line.put("price", Double.parseDouble(Store.text(ps[1].get("price"))));
        line.put("preferPrice", Double.parseDouble(Store.text(ps[1].get("price"))));
        line.put("postFree", Store.number(ps[1].get("postFree")));
        line.put("num", num);
        Map<String, Object> act = PersonalEndpoints.fullReductionMark(skuId);
        if (act != null) {
            line.put("skuActs", List.of(act));
        }
        return line;
    }

    private static Object recount(Call call) {
        Map<String, Object> user = call.user();
        Map<String, Object> pre = pending(user);
        // the add-on products picked in the exchange dialog, at the exchange price of the offer the goods reach
        List<Map<String, Object>> added = new ArrayList<>();
        Map<String, Object> act = exchangeAct(total(items(pre)));
        for (Object p : call.body().get("additionalProducts") == null ? new ArrayList<>() : (List<?>) call.body().get("additionalProducts")) {
            Object skuId = ((Map<?, ?>) p).get("skuId");
            if (act == null || ((List<?>) act.get("skuIds")).stream().noneMatch(s -> Store.number(s) == Store.number(skuId))) {
                throw Reply.fail(400, "换购商品已失效");
            }
            added.add(exchangeLine(act, skuId));
        }
        pre.put("additional", added);
        return editOrder(user, pre, Store.number(call.field("addressId")), call);
    }

    /** The add-on offer (换购) whose threshold the goods price reaches, from "mallExchangeActs"; none is an empty offer. */
    @SuppressWarnings("unchecked")
    private static Object additional(Call call) {
        pending(call.user());
        double current = call.field("currentPrice") == null ? 0 : Double.parseDouble(call.field("currentPrice"));
        Map<String, Object> best = exchangeAct(current);
        Map<String, Object> offer = new LinkedHashMap<>();
        List<Map<String, Object>> skus = new ArrayList<>();
        if (best != null) {
            offer.put("actId", best.get("id"));
            offer.put("commonPs", best.get("commonPs"));
            for (Object skuId : (List<Object>) best.get("skuIds")) {
                skus.add(exchangeLine(best, skuId));
            }
        }
        offer.put("skus", skus);
        return offer;
    }

    /** The exchange offer with the highest threshold that the price reaches, or null. */
    private static Map<String, Object> exchangeAct(double price) {
        Map<String, Object> best = null;
        for (Map<String, Object> act : Store.list("mallExchangeActs")) {
            double threshold = Double.parseDouble(Store.text(act.get("threshold")));
            if (price >= threshold && (best == null || threshold > Double.parseDouble(Store.text(best.get("threshold"))))) {
                best = act;
            }
        }
        return best;
    }

    /** One of the offer's skus at its exchange price, marked with the exchange act (actType 1001). */
    private static Map<String, Object> exchangeLine(Map<String, Object> act, Object skuId) {
        Map<String, Object> line = line(skuId, 1);
        line.put("preferPrice", Double.parseDouble(Store.text(act.get("exchangePrice"))));
        Map<String, Object> mark = new LinkedHashMap<>();
        mark.put("actType", "1001");
        line.put("skuActs", List.of(mark));
        return line;
    }

    private static Map<String, Object> pending(Map<String, Object> user) {
        Map<String, Object> pre = Store.find("preOrders", "userId", user.get("id"));
        if (pre == null) {
            throw Reply.fail(400, "订单已失效，请重新下单");
        }
        return pre;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> items(Map<String, Object> order) {
        return (List<Map<String, Object>>) order.get("items");
    }

    /** The pre-order's lines and its add-on products picked in the exchange dialog. */
    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> lines(Map<String, Object> pre) {
        List<Map<String, Object>> lines = new ArrayList<>(items(pre));
        if (pre.get("additional") != null) {
            lines.addAll((List<Map<String, Object>>) pre.get("additional"));
        }
        return lines;
    }

    /** The user's coupon of that id (none for 0 or -1), refused when used, expired or above what the goods cost. */
    static Map<String, Object> coupon(Map<String, Object> user, long id, double goods) {
        if (id <= 0) {
            return null;
        }
        Map<String, Object> c = Store.find("userCoupons", "id", id);
        if (c == null || !Store.text(user.get("id")).equals(Store.text(c.get("userId"))) || !usable(c)
                || Double.parseDouble(Store.text(c.get("minAmount"))) > goods) {
            throw Reply.fail(400, "优惠券不可用");
        }
        return c;
    }

    private static boolean usable(Map<String, Object> c) {
        return Store.number(c.get("used")) == 0 && Store.number(c.get("endTime")) > System.currentTimeMillis();
    }

    static double off(Map<String, Object> coupon) {
        return coupon == null ? 0 : Double.parseDouble(Store.text(coupon.get("reduceAmount")));
    }

    /**
     * The coupons picked on the confirm screen, {common, private, 同享}: a private one (discountType 3) in place of a
     * common one, a 同享 one on top of either.
     */
    @SuppressWarnings("unchecked")
    private static Map<String, Object>[] picked(Map<String, Object> user, Call call, double goods) {
        boolean privately = Store.number(call.field("discountType")) == 3;
        return new Map[]{coupon(user, privately ? 0 : Store.number(call.field("selectCouponId")), goods),
                coupon(user, privately ? Store.number(call.field("selectPrivateCouponId")) : 0, goods),
                coupon(user, Store.number(call.field("selectSpecialCouponId")), goods)};
    }

    /**
     * The pre-order as the confirm screen reads it (EditOrderModel): lines, totals, express price, the user's coupons
     * by kind (type 4 private, type 3 同享, the others common) with those picked, and the cart's full-reduction act on
     * the lines in it (discount type 1) when no common or private coupon is picked (type 2 or 3).
     */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> editOrder(Map<String, Object> user, Map<String, Object> pre, long addressId, Call call) {
        List<Map<String, Object>> lines = lines(pre);
        double total = total(lines);
        double express = express(lines);
        Map<String, Object>[] picked = picked(user, call, total);
        Map<String, Object> coupon = picked[0] != null ? picked[0] : picked[1];
        Map<String, Object> policy = new LinkedHashMap<>();
        double actTotal = 0;
        for (Map<String, Object> l : lines) {
            if (l.get("skuActs") != null && ((List<Map<String, Object>>) l.get("skuActs")).stream().anyMatch(a -> "101".equals(a.get("actType")))) {
                actTotal += ((Number) l.get("preferPrice")).doubleValue() * Store.number(l.get("num"));
            }
        }
        double reduction = actTotal > 0 ? PersonalEndpoints.fullReduction(java.math.BigDecimal.valueOf(actTotal), policy).doubleValue() : 0;
        reduction = coupon == null ? reduction : 0;
        Map<String, Object> price = new LinkedHashMap<>();
        price.put("originalPriceTotal", total);
        // what the user pays: goods less the coupon or the act and the 同享 coupon, and express (the confirm screen takes the express price off for add-on offers)
        price.put("currentPriceTotal", Math.round((total - off(coupon) - off(picked[2]) - reduction + express) * 100) / 100.0);
        price.put("expressPrice", express);
        price.put("realityExpressPrice", express);
        price.put("expressFreePrice", 99.0);
        price.put("addPoints", String.valueOf((long) total));
        Map<String, Object> address = address(user, addressId);
        if (address != null) {
            price.put("userDefaultAddress", address);
        }
        for (String list : new String[]{"couponUsable", "couponUnusable", "privateCouponUsable", "privateCouponUnusable",
                "specialCouponUsable", "specialCouponUnusable"}) {
            policy.put(list, new ArrayList<>());
        }
        // the coupons still usable, under their kind's lists: those the goods reach can be picked, the others are listed as not reached
        for (Map<String, Object> c : Store.findAll("userCoupons", "userId", user.get("id"))) {
            if (usable(c)) {
                Map<String, Object> item = Store.copy(c);
                boolean reached = Double.parseDouble(Store.text(c.get("minAmount"))) <= total;
                item.put("canUse", reached ? 1L : 0L);
                item.put("orderAmountNotReach", reached ? 0L : 1L);
                String kind = Store.number(c.get("type")) == 4 ? "privateCoupon" : Store.number(c.get("type")) == 3 ? "specialCoupon" : "coupon";
                ((List<Object>) policy.get(kind + (reached ? "Usable" : "Unusable"))).add(item);
            }
        }
        policy.put("discountType", picked[1] != null ? 3L : coupon != null ? 2L : actTotal > 0 ? 1L : 0L);
        policy.put("recommendCouponId", Store.number(call.field("selectCouponId")));
        policy.put("couponDiscounts", off(picked[0]));
        policy.put("recommendPrivateCouponId", Store.number(call.field("selectPrivateCouponId")));
        policy.put("privateCouponDiscounts", off(picked[1]));
        policy.put("recommendSpecialCouponId", Store.number(call.field("selectSpecialCouponId")));
        policy.put("specialDiscounts", off(picked[2]));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("priceDetail", price);
        // the lines as answered (the stored ones stay unmarked): the coupons go off the whole total, add-ons too, so every
        // line takes them (useCoupon 1) and, with a private coupon picked, carries its act (103)
        List<Map<String, Object>> answered = new ArrayList<>();
        for (Map<String, Object> l : lines) {
            Map<String, Object> a = Store.copy(l);
            a.put("useCoupon", 1L);
            if (picked[1] != null) {
                List<Object> acts = l.get("skuActs") == null ? new ArrayList<>() : new ArrayList<>((List<?>) l.get("skuActs"));
                acts.add(Map.of("actType", "103"));
                a.put("skuActs", acts);
            }
            answered.add(a);
        }
        data.put("orderProducts", answered);
        data.put("topDiscountPolicy", policy);
        return data;
    }

    private static double total(List<Map<String, Object>> lines) {
        double total = 0;
        for (Map<String, Object> l : lines) {
            total += ((Number) l.get("preferPrice")).doubleValue() * Store.number(l.get("num"));
        }
        return Math.round(total * 100) / 100.0;
    }

    /** Free when any line ships free or the goods reach 99; else 10. */
    private static double express(List<Map<String, Object>> lines) {
        boolean free = total(lines) >= 99;
        for (Map<String, Object> l : lines) {
            free |= Store.number(l.get("postFree")) == 1;
        }
        return free ? 0 : 10;
    }

    /** The user's address of that id, or the default one (addresses are kept by the personal part's endpoints). */
    static Map<String, Object> address(Map<String, Object> user, long addressId) {
        Map<String, Object> fallback = null;
        for (Map<String, Object> a : Store.findAll("addresses", "userId", user.get("id"))) {
            if (addressId > 0 && Store.number(a.get("addressId")) == addressId) {
                return a;
            }
            if (fallback == null || Store.number(a.get("defaultd")) == 1) {
                fallback = a;
            }
        }
        return addressId > 0 ? null : fallback;
    }

    /** Builds the order from the user's pending pre-order; an order from the cart takes its lines out of the cart. */
    @SuppressWarnings("unchecked")
    private static Object buildOrder(Call call) {
        Map<String, Object> user = call.user();
        Map<String, Object> pre = pending(user);
        if (Store.number(call.field("addressId")) <= 0) {
            throw Reply.fail(400, "请填写地址");
        }
        Map<String, Object> address = address(user, Store.number(call.field("addressId")));
        List<Map<String, Object>> lines = lines(pre);
        Map<String, Object>[] picked = picked(user, call, total(lines));
        Map<String, Object> coupon = picked[0] != null ? picked[0] : picked[1];
        Map<String, Object> priced = (Map<String, Object>) editOrder(user, pre, 0, call).get("priceDetail");
        for (Map<String, Object> l : lines) {
            Map<String, Object> sku = findSku(l.get("skuId"))[1];
            checkQuantity(sku, Store.number(l.get("num")));
        }
        for (Map<String, Object> l : lines) {
            Map<String, Object> sku = findSku(l.get("skuId"))[1];
            sku.put("skuStock", Store.number(sku.get("skuStock")) - Store.number(l.get("num")));
        }
        if (Store.number(pre.get("source")) == 2) {
            Store.list("cartItems").removeIf(c -> Store.text(user.get("id")).equals(Store.text(c.get("userId")))
                    && items(pre).stream().anyMatch(l -> Store.number(l.get("skuId")) == Store.number(c.get("skuId"))));
        }
        for (Map<String, Object> c : picked) {
            if (c != null) {
                c.put("used", 1L);
            }
        }
        Store.list("preOrders").remove(pre);
        Map<String, Object> order = new LinkedHashMap<>();
        long now = System.currentTimeMillis();
        order.put("id", Store.nextId("mallOrders"));
        order.put("orderNo", String.valueOf(now) + Store.nextId("mallOrders"));
        order.put("userId", user.get("id"));
        order.put("state", (long) UNPAID);
        order.put("items", lines);
        order.put("totalAmount", total(lines));
        order.put("expressPrice", express(lines));
        order.put("couponId", coupon == null ? 0L : coupon.get("id"));
        order.put("couponDiscounts", off(coupon));
        order.put("specialCouponId", picked[2] == null ? 0L : picked[2].get("id"));
        order.put("specialDiscounts", off(picked[2]));
        order.put("payAmount", priced.get("currentPriceTotal"));
        order.put("remark", call.field("remark") == null ? "" : call.field("remark"));
        order.put("address", address);
        order.put("createTime", now);
        Store.list("mallOrders").add(order);
        return submitted(order);
    }

    private static Map<String, Object> submitted(Map<String, Object> order) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", order.get("id"));
        data.put("payAmount", order.get("payAmount"));
        return data;
    }

    private static Map<String, Object> myOrder(Call call, Object orderId) {
        Map<String, Object> user = call.user();
        Map<String, Object> order = Store.find("mallOrders", "id", Store.number(orderId));
        if (order == null || !Store.text(user.get("id")).equals(Store.text(order.get("userId")))) {
            throw Reply.fail(404, "订单不存在");
        }
        return order;
    }

    // ---- pay

    /** The pay screen's prompt for an unpaid mall order, or a points order (orderType 3). */
    private static Object prompt(Call call) {
        Map<String, Object> order = Store.number(call.query("orderType")) == 3
                ? PointMallEndpoints.unpaid(call, call.query("orderId")) : myOrder(call, call.query("orderId"));
        if (Store.number(call.query("orderType")) != 3 && Store.number(order.get("state")) != UNPAID) {
            throw Reply.fail(400, "订单无需支付");
        }
        long left = Math.max(0, Store.number(order.get("createTime")) + 30 * 60 * 1000L - System.currentTimeMillis());
        Map<String, Object> payPrompt = new LinkedHashMap<>();
        payPrompt.put("describe", "请在30分钟内完成支付，超时订单将自动关闭");
        payPrompt.put("limitStandard", new ArrayList<>());
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("orderPeriod", String.format(Locale.ROOT, "剩余支付时间 %d分钟", left / 60000));
        data.put("payPrompt", payPrompt);
        return data;
    }

    private static Object trade(Call call, String channel) {
        Map<String, Object> order = myOrder(call, call.var("orderId"));
        if (Store.number(order.get("state")) != UNPAID) {
            throw Reply.fail(400, "订单无需支付");
        }
        Store.list("payTrades").removeIf(t -> Store.number(t.get("orderId")) == Store.number(order.get("id")));
        Map<String, Object> trade = new LinkedHashMap<>();
        trade.put("orderId", order.get("id"));
        trade.put("channel", channel);
        trade.put("state", "WAIT_BUYER_PAY");
        trade.put("amount", order.get("payAmount"));
        Store.list("payTrades").add(trade);
        String outTradeNo = "M" + Store.text(order.get("orderNo"));
        if ("ali".equals(channel)) {
            return "app_id=stand-in&method=alipay.trade.app.pay&out_trade_no=" + outTradeNo
                    + "&total_amount=" + Store.text(order.get("payAmount"));
        }
        return wxPayRequest(outTradeNo);
    }

    /** A WeChat Pay request under the names that the app's UnifiedOrderModel reads, for the app id the app registers. */
    static Map<String, Object> wxPayRequest(String prepayId) {
        Map<String, Object> req = new LinkedHashMap<>();
        req.put("appId", "YOUR_WECHAT_APP_ID");
        req.put("partnerId", "stand-in");
        req.put("prepayId", prepayId);
        req.put("nonceStr", Long.toHexString(System.nanoTime()));
        req.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        req.put("packageName", "Sign=WXPay");
        req.put("sign", "stand-in");
        return req;
    }

    /** The pay way as the app names it (Constants.payTypeShortNames) for a trade's channel. */
    static String payWay(Object channel) {
        return "ali".equals(channel) ? "ALIPAY" : "WX";
    }

    /** Marks the order paid when the provider holds a payment of its trade; an unpaid trade is refused. */
    private static Object verify(Call call) {
        Map<String, Object> order = myOrder(call, call.var("orderId"));
        Map<String, Object> trade = Store.find("payTrades", "orderId", order.get("id"));
        if (Store.number(order.get("state")) == UNPAID) {
            Map<String, Object> paid = Store.find("providerPayments", "orderId", order.get("id"));
            if (trade == null || paid == null || !Store.text(trade.get("channel")).equals(Store.text(paid.get("channel")))) {
                throw Reply.fail(400, "订单未支付");
            }
            trade.put("state", "TRADE_SUCCESS");
            order.put("state", (long) PAID);
            order.put("payWay", payWay(trade.get("channel")));
            order.put("payTime", System.currentTimeMillis());
        }
        return submitted(order);
    }

    // ---- my orders

    /**
     * The mall's orders and the points orders (ticketType 2); type (the tabs of my orders): 0 all, 1 waiting for payment,
     * 2 paid and not sent, 3 sent, 4 received; newest first, 15 a page, lt the createTime of the last order the app
     * holds, search a word of the product names.
     */
    private static Object myOrders(Call call) {
        Map<String, Object> user = call.user();
        long type = Store.number(call.query("type"));
        long[] stateOfType = {-1, UNPAID, PAID, SENT, RECEIVED};
        String lt = call.query("lt");
        String search = call.query("search");
        List<Map<String, Object>> list = new ArrayList<>();
        List<Map<String, Object>> orders = Store.findAll("mallOrders", "userId", user.get("id"));
        orders.addAll(Store.findAll("pointOrders", "userId", user.get("id")));
        for (Map<String, Object> o : orders) {
            if (Boolean.TRUE.equals(o.get("deleted"))
                    || (lt != null && !lt.isEmpty() && Store.number(o.get("createTime")) >= Store.number(lt))) {
                continue;
            }
            Map<String, Object> item = o.containsKey("totalPoint") ? PointMallEndpoints.orderItem(o) : orderItem(o);
            boolean found = search == null || search.isEmpty()
                    || items(o).stream().anyMatch(l -> Store.text(l.get("productName")).contains(search));
            if (found && (type == 0 || (type < stateOfType.length && Store.number(item.get("sendState")) == stateOfType[(int) type]))) {
                list.add(item);
            }
        }
        list.sort(Comparator.comparingLong((Map<String, Object> m) -> Store.number(m.get("createTime"))).reversed());
        return new ArrayList<>(list.subList(0, Math.min(15, list.size())));
    }

    private static Map<String, Object> orderItem(Map<String, Object> o) {
        List<Map<String, Object>> lines = items(o);
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("orderId", o.get("id"));
        item.put("userId", o.get("userId"));
        item.put("payAmount", o.get("payAmount"));
        item.put("totalAmount", o.get("totalAmount"));
        item.put("sendState", o.get("state"));
        item.put("state", Store.text(o.get("state")));
        item.put("createTime", o.get("createTime"));
        item.put("ticketType", 1L);
        // a won lot's order (auction 1) is paid and shown as the lot's, the others as products
        item.put("auction", Store.number(o.get("auction")));
        item.put("canApply", Store.number(o.get("state")) == PAID || Store.number(o.get("state")) == RECEIVED ? 1L : 0L);
        item.put("productName", lines.isEmpty() ? "" : lines.get(0).get("productName"));
        item.put("skuName", lines.isEmpty() ? "" : lines.get(0).get("skuName"));
        long num = 0;
        List<Object> covers = new ArrayList<>();
        List<Map<String, Object>> childs = new ArrayList<>();
        for (Map<String, Object> l : lines) {
            num += Store.number(l.get("num"));
            covers.add(l.get("cover"));
            Map<String, Object> child = new LinkedHashMap<>();
            child.put("orderId", o.get("id"));
            child.put("spuId", l.get("productId"));
            child.put("skuId", l.get("skuId"));
            child.put("num", l.get("num"));
            child.put("spuName", l.get("productName"));
            child.put("skuName", l.get("skuName"));
            child.put("skuCover", l.get("cover"));
            child.put("actType", 0L);
            childs.add(child);
        }
        item.put("orderChilds", childs);
        item.put("skuNum", num);
        item.put("buyNum", num);
        item.put("skuCover", covers);
        return item;
    }

    private static long orderIdOf(Call call) {
        String id = call.query("orderId") != null ? call.query("orderId") : call.field("orderId");
        if (id == null) {
            id = call.field("id");
        }
        if (id == null || Store.number(id) <= 0) {
            throw Reply.fail(400, "缺少参数 orderId");
        }
        return Store.number(id);
    }

    /** Closes an unpaid order and puts its stock back; for a paid order not yet sent (applyType 3) asks for a refund. */
    private static Object cancel(Call call) {
        Map<String, Object> order = myOrder(call, orderIdOf(call));
        if (Store.number(call.field("applyType")) == 3) {
            return refund(order, Store.number(call.field("applyCause")));
        }
        if (Store.number(order.get("state")) != UNPAID) {
            throw Reply.fail(400, "订单当前状态不能取消");
        }
        for (Map<String, Object> l : items(order)) {
            Map<String, Object> sku = findSku(l.get("skuId"))[1];
            sku.put("skuStock", Store.number(sku.get("skuStock")) + Store.number(l.get("num")));
        }
        order.put("state", (long) CLOSED);
        return Reply.ok(null, "取消成功");
    }

    /** A refund of the whole order, waiting for review (ticketStatus 1), kept in "mallRefunds". */
    private static Object refund(Map<String, Object> order, long causeNo) {
        if (Store.number(order.get("state")) != PAID || Store.find("mallRefunds", "orderId", order.get("id")) != null) {
            throw Reply.fail(400, "订单当前状态不能申请退款");
        }
        if (Store.find("applyCauses", "causeNo", causeNo) == null) {
            throw Reply.fail(400, "请选择申请原因");
        }
        Map<String, Object> refund = new LinkedHashMap<>();
        refund.put("id", Store.nextId("mallRefunds"));
        refund.put("orderId", order.get("id"));
        refund.put("userId", order.get("userId"));
        refund.put("causeNo", causeNo);
        refund.put("applyPrice", order.get("payAmount"));
        refund.put("ticketApplyType", 4L);
        refund.put("ticketStatus", 1L);
        refund.put("applyTime", System.currentTimeMillis());
        Store.list("mallRefunds").add(refund);
        return refund;
    }

    private static Object delete(Call call) {
        Map<String, Object> order = myOrder(call, orderIdOf(call));
        long state = Store.number(order.get("state"));
        if (state != CLOSED && state != RECEIVED) {
            throw Reply.fail(400, "订单当前状态不能删除");
        }
        order.put("deleted", true);
        return Reply.ok(null, "删除成功");
    }

    private static Object accept(Call call) {
        Map<String, Object> order = myOrder(call, orderIdOf(call));
        if (Store.number(order.get("state")) != SENT) {
            throw Reply.fail(400, "订单尚未发货");
        }
        order.put("state", (long) RECEIVED);
        return Reply.ok(null, "确认收货成功");
    }

    /** An order detail's consignee, from the address the order keeps: the whole address, as the confirm screens show it. */
    static void putAccept(Map<String, Object> detail, Object address) {
        if (address instanceof Map) {
            Map<?, ?> a = (Map<?, ?>) address;
            detail.put("acceptName", a.get("name"));
            detail.put("acceptMobile", a.get("mobile"));
            detail.put("acceptAddress", "" + a.get("province") + a.get("city") + a.get("district") + a.get("street") + a.get("address"));
        }
    }

    @SuppressWarnings("unchecked")
    private static Object orderDetail(Call call) {
        Map<String, Object> order = myOrder(call, orderIdOf(call));
        Map<String, Object> detail = orderItem(order);
        detail.put("id", order.get("id"));
        detail.put("orderNo", order.get("orderNo"));
        detail.put("expressPrice", order.get("expressPrice"));
        detail.put("remark", order.get("remark"));
        detail.put("orderStatus", order.get("state"));
        detail.put("orderTime", order.get("createTime"));
        detail.put("payPrice", Store.text(order.get("payAmount")));
        detail.put("totalPrice", Store.text(order.get("totalAmount")));
        detail.put("payWay", order.get("payWay"));
        // the brokerage row of a won lot's order: it bears none here, as its pre-order says
        detail.put("bidderBkge", "0");
        putAccept(detail, order.get("address"));
        List<Map<String, Object>> cells = new ArrayList<>();
        for (Map<String, Object> l : items(order)) {
            Map<String, Object> cell = new LinkedHashMap<>();
            cell.put("productId", l.get("productId"));
            cell.put("productName", l.get("productName"));
            cell.put("skuName", l.get("skuName"));
            cell.put("cover", l.get("cover"));
            // the price the line was bought at (an add-on's exchange price), not its list price
            cell.put("price", l.get("preferPrice"));
            // an add-on bought in an exchange (its act 1001) shows the exchange tag in place of the after-sale button
            boolean exchange = l.get("skuActs") != null
                    && ((List<Map<String, Object>>) l.get("skuActs")).stream().anyMatch(a -> "1001".equals(a.get("actType")));
            cell.put("actType", exchange ? 1001L : 0L);
            cell.put("num", l.get("num"));
            cells.add(cell);
        }
        detail.put("orderSkuCells", cells);
        Map<String, Object> refund = Store.find("mallRefunds", "orderId", order.get("id"));
        // a paid order not yet sent may ask for a refund, once
        detail.put("cancelType", Store.number(order.get("state")) == PAID && refund == null ? 1L : 0L);
        if (refund != null) {
            detail.put("ticketApplyType", refund.get("ticketApplyType"));
            detail.put("ticketStatus", refund.get("ticketStatus"));
        }
        return detail;
    }
}
