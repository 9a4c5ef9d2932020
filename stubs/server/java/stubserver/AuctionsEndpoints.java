/*
 * The server stand-in's auction endpoints (part "auctions"): the auction tab's index and sessions, a session's lots,
 * search, a lot's detail and its fast refresh, bidding and the bid records, finished sales, deposits (pay types, the
 * real-name check, WeChat and Alipay margin orders and their refresh), proxy bids (create, modify, cancel, their bids
 * and operation log), the winner's pay channel and order (among the mall's orders, confirmed here with a coupon of the
 * user's or none, and paid as the mall's orders are), and the auction articles.
 *
 * Store lists: "auctionSessions", "lots" {productId, sessionId, startingPrice, offset, currentPrice, needMargin,
 * marginPrice, startTime, dueTime, ...}, "bids" {id, productId, userId, price, createTime, entrustId of the proxy bid
 * that made it}, "marginOrders" {orderId, userId, productId, channel, state}, "entrusts" {entrustId, userId, auctionId,
 * entrustPrice, entrustStatus},
 * "entrustEvents", "realNames" {userId, status}. A margin order is paid only when its state is "F", which the payment
 * provider (never reachable here) sets; tests set it themselves. Every accepted bid is published to the MQTT broker
 * on the lot's topic (Broker), so other viewers' screens refresh. An open proxy bid answers each bid that passes its
 * holder, up to its price.
 */
package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class AuctionsEndpoints {
    private static final int PAGE = 10;

    private AuctionsEndpoints() {
    }

    static void register(Router r) {
        Broker.start();
        r.get("/shop/new/index", call -> index());
        r.get("/shop/sales", call -> sales());
        r.get("/shop/today/auctions", call -> map("auctions", todayLots()));
        r.get("/shop/sale/{id}/detail", AuctionsEndpoints::sessionDetail);
        r.get("/search/auction/hot/words", call -> map("auctionHotWords", hotWords()));
        r.get("/search/auctions", AuctionsEndpoints::search);
        r.get("/shop/product/{id}", call -> detail(call, lot(call.var("id"))));
        r.get("/shop/product/{id}/data", call -> detail(call, lot(call.var("id"))));
        r.post("/shop/product/bid", AuctionsEndpoints::bid);
        r.get("/shop/product/{id}/bids", call -> bidRecords(call.var("id")));
        r.get("/shop/sale/finish/results", call -> map("sales", finishedSessions()));
        r.get("/shop/finish/auctions", AuctionsEndpoints::finishedLots);
        r.get("/shop/{id}/winner/pay/channel", AuctionsEndpoints::winnerPayChannel);
        r.post("/mall/products/order", AuctionsEndpoints::confirmWinnerOrder);
        r.get("/shop/auction/story", call -> PointMallEndpoints.page(call, Store.list("auctionArticles"), "id", "publishTime", PAGE));
        r.get("/shop/auction/evaluating", call -> PointMallEndpoints.page(call, Store.list("auctionCommentaries"), "id", "torder", PAGE));
        r.get("/shop/auction/market", call -> PointMallEndpoints.page(call, Store.list("auctionCommentaries"), "id", "torder", PAGE));
        r.get("/margin/payType", AuctionsEndpoints::payTypes);
        r.post("/realnameauth/user", AuctionsEndpoints::realName);
        r.post("/margin/wx/order/{productId}", call -> marginOrder(call, "wx"));
        r.post("/margin/ali/order/{productId}", call -> marginOrder(call, "ali"));
        r.post("/margin/wx/{orderId}/refresh", AuctionsEndpoints::marginRefresh);
        r.post("/margin/ali/order/{orderId}/refresh", AuctionsEndpoints::marginRefresh);
        // the deposit frozen on the user's Alipay account instead of paid
        r.post("/margin/ali/freeze/{productId}", call -> marginOrder(call, "alifreeze"));
        r.post("/margin/alipa/{orderId}/status", AuctionsEndpoints::marginRefresh);
        r.post("/entrust/create", call -> entrust(call, false));
        r.post("/entrust/modify", call -> entrust(call, true));
        r.post("/entrust/cancel", AuctionsEndpoints::cancelEntrust);
        r.get("/entrust/bid", AuctionsEndpoints::entrustBids);
        r.get("/entrust/operation", call -> Store.findAll("entrustEvents", "entrustId", call.query("entrustId")));
    }

    // ---- lots and sessions

    static Map<String, Object> lot(Object productId) {
        Map<String, Object> lot = Store.find("lots", "productId", Store.number(productId));
        if (lot == null) {
            throw Reply.fail(404, "拍品不存在");
        }
        return lot;
    }

    private static boolean ended(Map<String, Object> lot) {
        return Store.number(lot.get("dueTime")) <= System.currentTimeMillis();
    }

    private static List<Map<String, Object>> bidsOf(Object productId) {
        List<Map<String, Object>> bids = Store.findAll("bids", "productId", Store.number(productId));
        bids.sort((a, b) -> Long.compare(Store.number(b.get("price")), Store.number(a.get("price"))));
        return bids;
    }

    /** The lowest price a bid may offer: the starting price while nobody has bid, then the last price plus a step. */
    static long lowestOffer(Map<String, Object> lot) {
        List<Map<String, Object>> bids = bidsOf(lot.get("productId"));
        if (bids.isEmpty()) {
            return Store.number(lot.get("startingPrice"));
        }
        return Store.number(bids.get(0).get("price")) + Store.number(lot.get("offset"));
    }

    static Map<String, Object> item(Map<String, Object> lot) {
        Map<String, Object> item = Store.copy(lot);
        List<Map<String, Object>> bids = bidsOf(lot.get("productId"));
        item.put("lastPrice", bids.isEmpty() ? 0 : Store.number(bids.get(0).get("price")));
        item.put("sysTime", System.currentTimeMillis());
        item.put("isFinished", ended(lot));
        // an ended lot's hammer price is its winning bid; no commission is charged here, so that is also what it costs
        item.put("hammerPrice", ended(lot) && !bids.isEmpty() ? Store.text(bids.get(0).get("price")) : null);
        item.put("commission", "0");
        item.put("closingCost", item.get("hammerPrice"));
        item.put("saleStatus", 1);
        // 1 counts down to the end, 2 waits for the start, 3 has ended
        item.put("initState", ended(lot) ? 3 : Store.number(lot.get("startTime")) > System.currentTimeMillis() ? 2 : 1);
        return item;
    }

    private static List<Map<String, Object>> lotsOf(Object sessionId) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> lot : Store.findAll("lots", "sessionId", sessionId)) {
            items.add(item(lot));
        }
        return items;
    }

    private static List<Map<String, Object>> sessions() {
        List<Map<String, Object>> sessions = new ArrayList<>();
        for (Map<String, Object> session : Store.list("auctionSessions")) {
            if (Store.number(session.get("endAucEndTime")) > System.currentTimeMillis()) {
                Map<String, Object> item = session(session);
                item.put("productNum", Store.findAll("lots", "sessionId", session.get("id")).size());
                sessions.add(item);
            }
        }
        return sessions;
    }

    /** A session as the app reads it, with its length in whole hours, from its first lot's start to its end. */
    private static Map<String, Object> session(Map<String, Object> session) {
        Map<String, Object> item = Store.copy(session);
        long millis = Store.number(session.get("endAucEndTime")) - Store.number(session.get("firstAucStartTime"));
        item.put("auctionHours", String.valueOf(millis / 3600000));
        return item;
    }

    private static List<Map<String, Object>> finishedSessions() {
        List<Map<String, Object>> sessions = new ArrayList<>();
        for (Map<String, Object> session : Store.list("auctionSessions")) {
            if (Store.number(session.get("endAucEndTime")) <= System.currentTimeMillis()) {
                sessions.add(session(session));
            }
        }
        return sessions;
    }

    /** The running lots grouped by the day they end (yyyy-MM-dd), earliest first. */
    private static Object index() {
        Map<String, List<Map<String, Object>>> byDay = new java.util.TreeMap<>();
        for (Map<String, Object> lot : Store.list("lots")) {
            if (!ended(lot)) {
                String day = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date(Store.number(lot.get("dueTime"))));
                byDay.computeIfAbsent(day, d -> new ArrayList<>()).add(item(lot));
            }
        }
        List<Object> days = new ArrayList<>();
        for (Map.Entry<String, List<Map<String, Object>>> e : byDay.entrySet()) {
            Map<String, Object> day = new LinkedHashMap<>();
            day.put("dateTime", e.getKey());
            day.put("auctions", e.getValue());
            days.add(day);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("sales", sessions());
        data.put("auction", days);
        // the older auction tab's week list reads these two as well (the tab has no banners of its own)
        data.put("specialAuctions", new ArrayList<>());
        data.put("banners", new ArrayList<>());
        return data;
    }

    /** The running sales; the older week list reads them grouped by the day they start (yyyy-MM-dd) as "sale". */
    private static Object sales() {
        Map<String, List<Map<String, Object>>> byDay = new java.util.TreeMap<>();
        for (Map<String, Object> session : sessions()) {
            String day = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date(Store.number(session.get("firstAucStartTime"))));
            byDay.computeIfAbsent(day, d -> new ArrayList<>()).add(session);
        }
        List<Object> days = new ArrayList<>();
        for (Map.Entry<String, List<Map<String, Object>>> e : byDay.entrySet()) {
            Map<String, Object> day = new LinkedHashMap<>();
            day.put("dateTime", e.getKey());
            day.put("sales", e.getValue());
            days.add(day);
        }
        Map<String, Object> data = map("auctionSales", sessions());
        data.put("sale", days);
        data.put("banners", Store.list("auctionBanners"));
        return data;
    }

    /** Today's lots: the running ones that end today. */
    private static List<Map<String, Object>> todayLots() {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
        String today = day.format(new Date());
        List<Map<String, Object>> lots = new ArrayList<>();
        for (Map<String, Object> lot : Store.list("lots")) {
            if (!ended(lot) && today.equals(day.format(new Date(Store.number(lot.get("dueTime")))))) {
                lots.add(item(lot));
            }
        }
        return lots;
    }

    private static Object sessionDetail(Call call) {
        Map<String, Object> session = Store.find("auctionSessions", "id", call.longVar("id"));
        if (session == null) {
            throw Reply.fail(404, "专场不存在");
        }
        Map<String, Object> data = session(session);
        data.put("auctions", lotsOf(session.get("id")));
        return data;
    }

    private static List<Map<String, Object>> hotWords() {
        List<Map<String, Object>> words = new ArrayList<>();
        for (Map<String, Object> lot : Store.list("lots")) {
            words.add(map("keyWords", lot.get("productName")));
        }
        return words;
    }

    private static Object search(Call call) {
        String key = call.query("key") == null ? "" : call.query("key").trim();
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> lot : Store.list("lots")) {
            if (!key.isEmpty() && Store.text(lot.get("productName")).contains(key)) {
                found.add(item(lot));
            }
        }
        return call.page(found, PAGE);
    }

    private static Object finishedLots(Call call) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> lot : Store.list("lots")) {
            if (ended(lot)) {
                items.add(item(lot));
            }
        }
        return PointMallEndpoints.page(call, items, "productId", "dueTime", PAGE);
    }

    private static Object detail(Call call, Map<String, Object> lot) {
        Map<String, Object> data = item(lot);
        List<Map<String, Object>> last = new ArrayList<>();
        for (Map<String, Object> bid : bidsOf(lot.get("productId"))) {
            if (last.size() < 3) {
                Map<String, Object> bidder = Store.find("users", "id", bid.get("userId"));
                Map<String, Object> user = new LinkedHashMap<>();
                user.put("userId", bid.get("userId"));
                user.put("nickName", bidder == null ? "" : bidder.get("userName"));
                user.put("avatar", bidder == null ? "" : bidder.get("avatar"));
                user.put("price", bid.get("price"));
                last.add(user);
            }
        }
        data.put("lastBidUsers", last);
        data.put("publishStatus", 1);
        data.put("auctionAgreementLink", Store.object("webPages").get("agreement"));
        data.put("shareLink", "https://h5.app.example/auction/" + Store.text(lot.get("productId")));
        Map<String, Object> session = Store.find("auctionSessions", "id", lot.get("sessionId"));
        if (session != null) {
            data.put("auctionSaleId", session.get("id"));
            data.put("auctionSaleNo", session.get("saleNo"));
            data.put("auctionSaleName", session.get("name"));
        }
        // proxy bids may be set or changed until half an hour before the end
        data.put("delegatorDisabledTime", Store.number(lot.get("dueTime")) - 30 * 60 * 1000L);
        Map<String, Object> me = call.userOrNull();
        boolean marginPaid = me != null && paidMargin(me.get("id"), lot.get("productId"));
        data.put("marginStatus", marginPaid ? 1 : 0);
        data.put("status", ended(lot) ? 3 : Store.number(lot.get("startTime")) > System.currentTimeMillis() ? 2 : 1);
        Map<String, Object> entrust = me == null ? null : activeEntrust(me.get("id"), lot.get("productId"));
        data.put("entrust", entrust);
        data.put("entrusted", entrust == null ? 0 : 1);
        data.put("playerCount", bidsOf(lot.get("productId")).size());
        data.put("winnerPayChannel", me != null && ended(lot) ? winner(lot) : null);
        return data;
    }

    // ---- bidding

    private static Object bid(Call call) {
        Map<String, Object> user = call.user();
        Map<String, Object> lot = lot(call.required("productId"));
        long price = (long) Double.parseDouble(call.required("price"));
        if (ended(lot)) {
            throw Reply.fail(4001, "拍卖已结束");
        }
        if (Store.number(lot.get("startTime")) > System.currentTimeMillis()) {
            throw Reply.fail(4002, "拍卖尚未开始");
        }
        if (Store.number(lot.get("needMargin")) == 1 && !paidMargin(user.get("id"), lot.get("productId"))) {
            throw Reply.fail(4003, "请先缴纳保证金");
        }
        long lowest = lowestOffer(lot);
        if (price < lowest) {
            throw Reply.fail(4004, "出价不能低于¥" + lowest);
        }
        place(lot, user.get("id"), price, null);
        answerByProxies(lot);
        return map("price", price);
    }

    /** Records an accepted bid (one that a proxy bid makes names it) and publishes it, so the lot's viewers refresh. */
    private static void place(Map<String, Object> lot, Object userId, long price, Object entrustId) {
        Map<String, Object> bid = new LinkedHashMap<>();
        bid.put("id", Store.nextId("bids"));
        bid.put("productId", lot.get("productId"));
        bid.put("userId", userId);
        bid.put("price", price);
        bid.put("createTime", System.currentTimeMillis());
        bid.put("entrustId", entrustId);
        Store.list("bids").add(bid);
        lot.put("currentPrice", price);
        Broker.publishBid(Store.text(lot.get("productId")));
    }

    /**
     * A bid that leaves the holder of an open proxy bid behind is answered for the holder: the lowest offer (the lead
     * plus the lot's step) while that stays within the proxy's price, and so on until no proxy can pass the lead.
     */
    private static void answerByProxies(Map<String, Object> lot) {
        Map<String, Object> proxy;
        while ((proxy = proxyBehind(lot)) != null) {
            place(lot, proxy.get("userId"), lowestOffer(lot), proxy.get("entrustId"));
        }
    }

    /** An open proxy bid whose holder doesn't lead the lot and whose price reaches the lowest offer, or null. */
    private static Map<String, Object> proxyBehind(Map<String, Object> lot) {
        Object leader = bidsOf(lot.get("productId")).get(0).get("userId");
        for (Map<String, Object> entrust : Store.findAll("entrusts", "auctionId", lot.get("productId"))) {
            Object holder = entrust.get("userId");
            if (Store.number(entrust.get("entrustStatus")) == 1 && Store.number(holder) != Store.number(leader)
                    && lowestOffer(lot) <= Store.number(entrust.get("entrustPrice"))
                    && (Store.number(lot.get("needMargin")) != 1 || paidMargin(holder, lot.get("productId")))) {
                return entrust;
            }
        }
        return null;
    }

    private static Object bidRecords(Object productId) {
        lot(productId);
        List<Map<String, Object>> records = new ArrayList<>();
        for (Map<String, Object> bid : bidsOf(productId)) {
            Map<String, Object> bidder = Store.find("users", "id", bid.get("userId"));
            Map<String, Object> record = Store.copy(bid);
            record.put("nickName", bidder == null ? "" : bidder.get("userName"));
            records.add(record);
        }
        return records;
    }

    private static Object winnerPayChannel(Call call) {
        return winner(lot(call.var("id")));
    }

    /**
     * Who won the lot and the state of the winner's order (orderPayStatus 0 none yet, 1 to pay, 2 paid, 3 closed). An
     * ended lot with bids has its winner's order among the mall orders (an auction order, ticket type 1), made once.
     */
    private static Map<String, Object> winner(Map<String, Object> lot) {
        List<Map<String, Object>> bids = bidsOf(lot.get("productId"));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("winnerUserId", ended(lot) && !bids.isEmpty() ? bids.get(0).get("userId") : 0);
        data.put("orderId", -1);
        data.put("orderPayStatus", 0);
        if (!ended(lot) || bids.isEmpty()) {
            return data;
        }
        Map<String, Object> order = Store.find("mallOrders", "auctionId", lot.get("productId"));
        if (order == null) {
            long price = Store.number(bids.get(0).get("price"));
            Map<String, Object> line = new LinkedHashMap<>();
            line.put("id", lot.get("productId"));
            line.put("productId", lot.get("productId"));
            line.put("productName", lot.get("productName"));
            line.put("cover", lot.get("cover"));
            line.put("price", (double) price);
            line.put("preferPrice", (double) price);
            line.put("actType", "0"); // a won lot has no promotion
            line.put("postFree", 1L);
            line.put("num", 1L);
            List<Object> items = new ArrayList<>();
            items.add(line);
            long id = Store.nextId("mallOrders");
            order = new LinkedHashMap<>();
            order.put("id", id);
            order.put("orderNo", String.valueOf(System.currentTimeMillis()) + id);
            order.put("userId", bids.get(0).get("userId"));
            order.put("auctionId", lot.get("productId"));
            order.put("auction", 1L);
            order.put("ticketType", 1L);
            order.put("state", (long) MallEndpoints.UNPAID);
            order.put("items", items);
            order.put("totalAmount", (double) price);
            order.put("expressPrice", 0.0);
            order.put("payAmount", (double) price);
            order.put("remark", "");
            order.put("createTime", System.currentTimeMillis());
            Store.list("mallOrders").add(order);
        }
        long state = Store.number(order.get("state"));
        data.put("orderId", order.get("id"));
        data.put("orderPayStatus", state == MallEndpoints.UNPAID ? 1 : state == MallEndpoints.CLOSED ? 3 : 2);
        return data;
    }

    /**
     * The winner's order to confirm (the mall's pre-order asked with an orderId), as the auction order screens read it:
     * with the number of the user's coupons that it can use (judged as the coupon picker judges them, against the
     * order's amount, sent as discount; the one that the order holds from a confirm before counts as usable) and the one
     * of them that takes the most off; its total is the order's amount before any coupon.
     */
    @SuppressWarnings("unchecked")
    static Object winnerPreOrder(Call call) {
        Map<String, Object> order = winnerOrder(call);
        double amount = (Double) order.get("totalAmount");
        Map<String, Object> best = null;
        int usable = 0;
        for (Map<String, Object> c : MallEndpoints.productCoupons(order.get("userId"), Math.round(amount * 100))) {
            if (Store.number(c.get("canUse")) == 1 || Store.number(c.get("id")) == Store.number(order.get("couponId"))
                    && Store.number(c.get("expired")) == 0) {
                usable++;
                best = best == null || MallEndpoints.off(c) > MallEndpoints.off(best) ? c : best;
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("orderProducts", order.get("items"));
        data.put("actualProductPrice", order.get("totalAmount"));
        data.put("totalPrice", (Double) order.get("totalAmount") + (Double) order.get("expressPrice"));
        data.put("expressPrice", order.get("expressPrice"));
        data.put("realityExpressPrice", order.get("expressPrice"));
        data.put("bidderBkge", "0");
        data.put("bidderBkgeRate", 0);
        data.put("addPoints", String.valueOf(Math.round((Double) order.get("totalAmount"))));
        data.put("couponCount", usable);
        data.put("discount", amount);
        data.put("couponDetail", best);
        // the free-shipping price and the points a yuan earns, which the screen uses when the address changes the freight
        data.put("expressFreePrice", 99.0);
        data.put("priceConvertPointRate", 1.0);
        for (Map<String, Object> a : Store.findAll("addresses", "userId", order.get("userId"))) {
            if (!data.containsKey("userDefaultAddress") || Store.number(a.get("defaultd")) == 1) {
                data.put("userDefaultAddress", a);
            }
        }
        return data;
    }

    /**
     * The winner confirms the order with an address and the coupon picked (userCouponId, -1 for none), which takes its
     * reduction off the order's amount and is marked used (a coupon the order took before is given back); it waits for
     * payment.
     */
    private static Object confirmWinnerOrder(Call call) {
        Map<String, Object> order = winnerOrder(call);
        Map<String, Object> address = Store.find("addresses", "addressId", Store.number(call.required("addressId")));
        if (address == null || Store.number(address.get("userId")) != Store.number(order.get("userId"))) {
            throw Reply.fail(400, "请填写地址");
        }
        Map<String, Object> before = Store.find("userCoupons", "id", order.get("couponId"));
        if (before != null) {
            before.put("used", 0L);
            order.put("couponId", 0L);
            order.put("payAmount", (Double) order.get("payAmount") + MallEndpoints.off(before));
        }
        Map<String, Object> coupon = MallEndpoints.coupon(call.user(), Store.number(call.field("userCouponId")), (Double) order.get("totalAmount"));
        if (coupon != null) {
            coupon.put("used", 1L);
            order.put("couponId", coupon.get("id"));
            order.put("payAmount", (Double) order.get("payAmount") - MallEndpoints.off(coupon));
        }
        order.put("address", address);
        order.put("remark", call.field("remark") == null ? "" : call.field("remark"));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", order.get("id"));
        data.put("payAmount", order.get("payAmount"));
        return data;
    }

    private static Map<String, Object> winnerOrder(Call call) {
        Map<String, Object> user = call.user();
        Map<String, Object> order = Store.find("mallOrders", "id", Store.number(call.required("orderId")));
        if (order == null || order.get("auctionId") == null || Store.number(order.get("userId")) != Store.number(user.get("id"))) {
            throw Reply.fail(404, "订单不存在");
        }
        if (Store.number(order.get("state")) != MallEndpoints.UNPAID) {
            throw Reply.fail(400, "订单无需支付");
        }
        return order;
    }

    // ---- deposits

    private static boolean paidMargin(Object userId, Object productId) {
        for (Map<String, Object> order : Store.findAll("marginOrders", "userId", userId)) {
            if (Store.number(order.get("productId")) == Store.number(productId) && "F".equals(order.get("state"))) {
                return true;
            }
        }
        return false;
    }

    private static Object payTypes(Call call) {
        call.user();
        List<Object> types = new ArrayList<>();
        types.add(1);
        types.add(2);
        types.add(3);
        // the notes under the pay types: the agreement and rule pages, what a bidder must meet
        Map<String, Object> prompt = new LinkedHashMap<>();
        prompt.put("auctionAgreement", Store.object("webPages").get("agreement"));
        prompt.put("marginRules", Store.object("webPages").get("margin/pay/rule"));
        prompt.put("describe", "保证金在拍卖结束后原路退还，竞得拍品者付清货款后退还");
        prompt.put("limitStandard", new ArrayList<>());
        Map<String, Object> data = map("marginTypes", types);
        data.put("payPrompt", prompt);
        return data;
    }

    /** Status 0: not verified, 1: in review, 2: verified. */
    private static Object realName(Call call) {
        Map<String, Object> user = call.user();
        Map<String, Object> real = Store.find("realNames", "userId", user.get("id"));
        return real != null ? real : map("status", 0);
    }

    private static Object marginOrder(Call call, String channel) {
        Map<String, Object> user = call.user();
        Map<String, Object> lot = lot(call.var("productId"));
        if (paidMargin(user.get("id"), lot.get("productId"))) {
            throw Reply.fail(4005, "保证金已缴纳");
        }
        Map<String, Object> order = new LinkedHashMap<>();
        long orderId = 0;
        for (Map<String, Object> o : Store.list("marginOrders")) {
            orderId = Math.max(orderId, Store.number(o.get("orderId")));
        }
        order.put("orderId", orderId + 1);
        order.put("userId", user.get("id"));
        order.put("productId", lot.get("productId"));
        order.put("channel", channel);
        order.put("state", "W");
        order.put("margin", lot.get("marginPrice"));
        Store.list("marginOrders").add(order);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("orderId", orderId + 1);
        if (channel.startsWith("ali")) {
            data.put("sign", "app_id=stand-in&out_trade_no=" + (orderId + 1) + "&total_amount=" + lot.get("marginPrice"));
        } else {
            Map<String, Object> unified = new LinkedHashMap<>();
            unified.put("prepayid", "wx-" + (orderId + 1));
            unified.put("noncestr", Long.toHexString(System.nanoTime()));
            unified.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            data.put("unifiedOrder", unified);
        }
        return data;
    }

    private static Object marginRefresh(Call call) {
        Map<String, Object> user = call.user();
        Map<String, Object> order = Store.find("marginOrders", "orderId", call.longVar("orderId"));
        if (order == null || Store.number(order.get("userId")) != Store.number(user.get("id"))) {
            throw Reply.fail(404, "订单不存在");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", order.get("orderId"));
        data.put("userId", order.get("userId"));
        data.put("productId", order.get("productId"));
        data.put("state", order.get("state"));
        data.put("payWay", order.get("channel"));
        data.put("margin", order.get("margin"));
        data.put("brand", "");
        return data;
    }

    // ---- proxy bids

    private static Map<String, Object> activeEntrust(Object userId, Object productId) {
        for (Map<String, Object> e : Store.findAll("entrusts", "userId", userId)) {
            if (Store.number(e.get("auctionId")) == Store.number(productId) && Store.number(e.get("entrustStatus")) == 1) {
                return e;
            }
        }
        return null;
    }

    private static void event(Map<String, Object> entrust, String what, long price) {
        Map<String, Object> event = new LinkedHashMap<>();
        event.put("eventId", Store.list("entrustEvents").size() + 1);
        event.put("entrustId", entrust.get("entrustId"));
        event.put("eventPrice", price);
        event.put("eventTime", time(System.currentTimeMillis()));
        event.put("entrustOperationString", what);
        event.put("entrustOperationStatusString", "成功");
        Store.list("entrustEvents").add(event);
    }

    /** Creation names the lot (auctionId); a change names the proxy bid (entrustId), which must be the user's, open. */
    private static Object entrust(Call call, boolean modify) {
        Map<String, Object> user = call.user();
        Map<String, Object> entrust;
        Map<String, Object> lot;
        if (modify) {
            entrust = Store.find("entrusts", "entrustId", Store.number(call.required("entrustId")));
            if (entrust == null || Store.number(entrust.get("userId")) != Store.number(user.get("id"))
                    || Store.number(entrust.get("entrustStatus")) != 1) {
                throw Reply.fail(4006, "没有进行中的委托");
            }
            lot = lot(entrust.get("auctionId"));
        } else {
            lot = lot(call.required("auctionId"));
            entrust = activeEntrust(user.get("id"), lot.get("productId"));
            if (entrust != null) {
                throw Reply.fail(4006, "已有进行中的委托");
            }
        }
        long price = (long) Double.parseDouble(call.required("entrustPrice"));
        if (ended(lot)) {
            throw Reply.fail(4001, "拍卖已结束");
        }
        if (price < lowestOffer(lot)) {
            throw Reply.fail(4004, "委托价不能低于¥" + lowestOffer(lot));
        }
        if (entrust == null) {
            entrust = new LinkedHashMap<>();
            long id = Store.list("entrusts").size() + 1;
            entrust.put("id", id);
            entrust.put("entrustId", id);
            entrust.put("userId", user.get("id"));
            entrust.put("auctionId", lot.get("productId"));
            entrust.put("entrustStatus", 1);
            entrust.put("entrustTime", System.currentTimeMillis());
            Store.list("entrusts").add(entrust);
        }
        entrust.put("entrustPrice", price);
        event(entrust, modify ? "修改委托" : "创建委托", price);
        return entrust;
    }

    private static Object cancelEntrust(Call call) {
        Map<String, Object> user = call.user();
        Map<String, Object> entrust = Store.find("entrusts", "entrustId", Store.number(call.required("entrustId")));
        if (entrust == null || Store.number(entrust.get("userId")) != Store.number(user.get("id"))) {
            throw Reply.fail(404, "委托不存在");
        }
        entrust.put("entrustStatus", 3);
        event(entrust, "取消委托", Store.number(entrust.get("entrustPrice")));
        return entrust;
    }

    private static Object entrustBids(Call call) {
        Map<String, Object> entrust = Store.find("entrusts", "entrustId", Store.number(call.query("entrustId")));
        List<Map<String, Object>> bids = new ArrayList<>();
        if (entrust != null) {
            for (Map<String, Object> bid : bidsOf(entrust.get("auctionId"))) {
                if (Store.number(bid.get("entrustId")) == Store.number(entrust.get("entrustId"))) {
                    Map<String, Object> b = new LinkedHashMap<>();
                    b.put("bidId", bid.get("id"));
                    b.put("bidPrice", bid.get("price"));
                    b.put("bidStatus", 1);
                    b.put("bidTime", time(Store.number(bid.get("createTime"))));
                    bids.add(b);
                }
            }
        }
        return bids;
    }

    /** A time as the proxy-bid records read it. */
    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date(millis));
    }

    private static Map<String, Object> map(String key, Object value) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put(key, value);
        return map;
    }
}
