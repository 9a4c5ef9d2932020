/*
 * The server stand-in's endpoints of the "Me" part: the wallet (balance, top-up orders and their state, recharge and
 * spending history), bought courses and course codes, following and followers lists, a user's homepage, profile
 * edits, binding a mobile phone, real-name verification, the address book, auction deposits and account deletion.
 *
 * Store lists (data.json): "walletRecharges" {id, userId, amount, state P unpaid / F paid, paymentWay, createTime};
 * "walletConsumes" {id, userId, title, payWay, amount, createTime}; "coursePurchases" {id, userId, courseId,
 * createTime}; "courseCodes" {id, userId (buyer), courseId, courseName, coupon, channel, used, avatar};
 * "addresses" {addressId, userId, name, gender, mobile, address, province, city, district, street, defaultd};
 * "margins" {marginId, userId, margin, cover, productName, auctionId, payWay, marginTime, marginState2};
 * "realNames" (shared with the auctions part) {userId, status 1 in review / 2 verified, name, idNumber, idType}; "userCoupons" {id, userId, couponId,
 * name, minAmount, reduceAmount, type, startTime, endTime, used}; the mall's "cartItems" for the cart, with the
 * full-reduction act "mallActs" {actId, actType 101, title, every, subtract, skuIds}; "pointCartItems" (added from a
 * points product's page) for the points cart. After-sale:
 * the mall's "mallOrders" (state 0 paid, 1 sent, 2 received; an order line's skuOrderId is orderId * 100 + its index),
 * "tickets" {ticketId, ticketNo, userId, orderId, skuOrderId, applyType 1 return / 2 exchange / 3 refund (7, 9, 8 for
 * points orders), applyNum, applyPrice, causeNo, applyContent, imgs, ticketStatus 1 applied / 2 cancelled / 5 accepted
 * / 6 goods on the way, expressId, expressNo, applyTime}, "applyCauses" and "expressCompanies". Reviews:
 * "evaluations" {evalId, userId, orderId, childOrderId, spuId, skuId, star 1..5, content, imgs, video, videoCover,
 * anonymous, createTime}; a received order whose lines all have one is marked evaluated. Collections: the home
 * part's "collections" {userId, category 1 article / 2 museum / 3 exhibition / 4 hold, objectId, time}. Points:
 * "pointRecords" {id, userId, points, opType 1 in / 2 out, desc, createTime, balancePoints}; the points orders are the
 * mall part's "pointOrders" (PointMallEndpoints), listed here as the order list reads them. Proxy bids: the auctions
 * part's "entrusts" (status 1 running, 2 won, 3 cancelled); event sign-ups: "actOrders" {id, userId, title, ...}. A top-up stays unpaid (P): the
 * payment stand-ins answer cancelled, and only a test marks an order paid in the Store.
 */
package stubserver;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

public final class PersonalEndpoints {
    static final int PAGE_SIZE = 15;

    private PersonalEndpoints() {
    }

    static void register(Router r) {
        r.get("/wallet/balance", call -> Store.text(call.user().get("amount")));
        r.get("/wallet/rechange", call -> mine(call, "walletRecharges", "id", "createTime"));
        r.get("/wallet/consume", call -> mine(call, "walletConsumes", "id", "createTime"));
        r.post("/wallet/rechange/{way}/order", PersonalEndpoints::createTopUp);
        r.post("/wallet/rechange/{way}/{id}/unifiedorder", PersonalEndpoints::unifiedTopUp);
        r.post("/wallet/rechange/{way}/{id}/refresh", call -> Store.copy(topUp(call)));
        r.get("/course/already/buy", PersonalEndpoints::boughtCourses);
        r.get("/course/code/list", call -> Store.findAll("courseCodes", "userId", call.user().get("id")));
        r.post("/course/code/exchange", PersonalEndpoints::exchangeCode);
        r.get("/user/{id}/focus", PersonalEndpoints::focusList);
        r.get("/user/{id}/index/info", PersonalEndpoints::homePage);
        r.get("/user/{id}/index/info/page", call -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("articleList", call.after(Store.findAll("forumPosts", "userId", call.var("id")), "id", "createTime", PAGE_SIZE));
            return data;
        });
        r.post("/user/info", PersonalEndpoints::editProfile);
        r.post("/user/bind", PersonalEndpoints::bind);
        r.get("/realnameauth/user", call -> realInfo(call.user()));
        r.post("/realnameauth/doAuth", PersonalEndpoints::submitRealInfo);
        r.get("/user/address", call -> addresses(call.user()));
        r.post("/user/address/create", PersonalEndpoints::saveAddress);
        r.post("/user/address/delete", PersonalEndpoints::deleteAddress);
        r.post("/user/address/{id}/defaultd", PersonalEndpoints::defaultAddress);
        r.get("/user/margin", PersonalEndpoints::deposits);
        r.get("/user/cancellation/terms", call -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("link", "https://h5.app.example/cancellation/terms.html");
            return data;
        });
        r.post("/user/cancellation", PersonalEndpoints::closeAccount);
        // The user's latest checked cancellation request (the SMS step), if any.
        r.get("/user/cancellation/record", call -> {
            List<Map<String, Object>> mine = Store.findAll("cancellations", "userId", call.user().get("id"));
            return mine.isEmpty() ? null : mine.get(mine.size() - 1);
        });
        r.get("/user/shoppingCart", call -> cart(call.user()));
        r.post("/mall/rebuildShoppingcart", PersonalEndpoints::rebuildCart);
        r.get("/user/point/shoppingBag", call -> pointCart(call.user()));
        r.post("/pointMall/point/rebuildShoppingCart", PersonalEndpoints::rebuildPointCart);
        r.get("/pointMall/recommend", PersonalEndpoints::pointRecommends);
        r.get("/user/point/recommend", PersonalEndpoints::pointRecommends);
        r.get("/sys/qiniu/token", PersonalEndpoints::uploadToken);
        r.get("/entrust/list", PersonalEndpoints::entrusts);
        r.get("/user/my/act/orders/", call -> mine(call, "actOrders", "id", "createTime"));
        r.get("/user/points", PersonalEndpoints::points);
        r.get("/pointMall/userPointAndLink", PersonalEndpoints::pointMall);
        r.get("/pointMall/orders", PersonalEndpoints::pointOrders);
        r.get("/collection/information", call -> collected(call, 1));
        r.get("/collection/museum", call -> collected(call, 2));
        r.get("/collection/exhibition", call -> collected(call, 3));
        r.get("/collection/hold", call -> collected(call, 4));
        r.get("/collection/video", call -> collected(call, HomeEndpoints.VIDEO_ALBUM));
        r.get("/user/favorites", PersonalEndpoints::likedArticles);
        r.get("/mall/wait/evaluation", PersonalEndpoints::waitingReviews);
        r.post("/mall/submit/evaluation", PersonalEndpoints::review);
        r.get("/mall/been/evaluation", PersonalEndpoints::myReviews);
        r.get("/mall/product/evaluation/{evalId}/detail", call -> reviewDetail(call.longVar("evalId")));
        r.get("/workTicket/afterSales", PersonalEndpoints::afterSaleOrders);
        r.get("/workTicket/ticketType", call -> ticketTypes(skuLine(call.user(), call.query("mosId"))));
        r.get("/workTicket/refundPrice", PersonalEndpoints::refundPrice);
        r.get("/workTicket/listApplyRefundInfo", PersonalEndpoints::applyInfo);
        r.post("/workTicket/apply", PersonalEndpoints::applyTicket);
        r.get("/workTicket/afterSalesApplyHistory", PersonalEndpoints::tickets);
        r.get("/workTicket/ticketDetail", PersonalEndpoints::ticketDetail);
        r.post("/workTicket/cancelTicket", PersonalEndpoints::cancelTicket);
        r.get("/workTicket/expressCompany", call -> Store.list("expressCompanies"));
        r.post("/workTicket/submitExpressInfo", PersonalEndpoints::returnWaybill);
        r.post("/workTicket/checkPickupSameCity", PersonalEndpoints::sameCity);
        r.post("/workTicket/applyPickup", PersonalEndpoints::bookPickup);
        r.post("/workTicket/cancelPickup", PersonalEndpoints::cancelPickup);
        r.get("/workTicket/ticketTraceResult", PersonalEndpoints::ticketTrace);
        r.get("/workTicket/orderAddress", call -> {
            Map<String, Object> user = call.user();
            List<?> mine = (List<?>) addresses(user);
            return mine.isEmpty() ? null : mine.get(0);
        });
        r.get("/user/effective/coupons", call -> coupons(call.user(), true));
        r.get("/user/invalid/coupons", call -> coupons(call.user(), false));
    }

    /** The signed-in user's items of a list, newest first, paged by ld/lt. */
    private static List<Map<String, Object>> mine(Call call, String list, String idField, String timeField) {
        return call.after(Store.findAll(list, "userId", call.user().get("id")), idField, timeField, PAGE_SIZE);
    }

    private static boolean sameId(Object a, Object b) {
        return Store.text(a) != null && Store.text(a).equals(Store.text(b));
    }

    /** A top-up order of the amount (whole yuan, at least 1), unpaid until the payment is confirmed. */
    private static Object createTopUp(Call call) {
        Map<String, Object> user = call.user();
        long amount = Store.number(call.required("amount"));
        if (amount <= 0) {
            throw Reply.fail(400, "充值金额有误");
        }
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("id", Store.nextId("walletRecharges"));
        order.put("userId", user.get("id"));
        order.put("amount", String.valueOf(amount));
        order.put("state", "P");
        order.put("paymentWay", "ali".equals(call.var("way")) ? "ALIPAY" : "WX");
        order.put("createTime", System.currentTimeMillis());
        Store.list("walletRecharges").add(order);
        return Store.copy(order);
    }

    private static Map<String, Object> topUp(Call call) {
        Map<String, Object> user = call.user();
        Map<String, Object> order = Store.find("walletRecharges", "id", call.longVar("id"));
        if (order == null || !sameId(order.get("userId"), user.get("id"))) {
            throw Reply.fail(404, "订单不存在");
        }
        return order;
    }

    /** WeChat Pay's prepay fields, or Alipay's order string, for an unpaid top-up. */
    private static Object unifiedTopUp(Call call) {
        Map<String, Object> order = topUp(call);
        if ("F".equals(order.get("state"))) {
            throw Reply.fail(3101, "订单已支付");
        }
        String id = Store.text(order.get("id"));
        if ("ali".equals(call.var("way"))) {
            return "app_id=stand-in&biz_content={\"out_trade_no\":\"TOPUP" + id + "\",\"total_amount\":\""
                    + order.get("amount") + "\"}&method=alipay.trade.app.pay";
        }
        Map<String, Object> prepay = new LinkedHashMap<>();
        prepay.put("appId", "wx-stand-in");
        prepay.put("partnerId", "stand-in");
        prepay.put("prepayId", "TOPUP" + id);
        prepay.put("packageName", "Sign=WXPay");
        prepay.put("nonceStr", Long.toHexString(System.nanoTime()));
        prepay.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        prepay.put("sign", "stand-in");
        return prepay;
    }

    /** The courses the user bought, as CourseModel reads them (isPayed 1), paged by id/createTime. */
    private static Object boughtCourses(Call call) {
        List<Map<String, Object>> courses = new ArrayList<>();
        for (Map<String, Object> bought : Store.findAll("coursePurchases", "userId", call.user().get("id"))) {
            Map<String, Object> course = Store.find("courses", "id", bought.get("courseId"));
            if (course != null) {
                Map<String, Object> item = Store.copy(course);
                item.put("isPayed", 1L);
                item.put("name", course.get("title"));
                item.put("totalClasses", course.get("courseCount"));
                item.put("updateIntervalDesc", "已更新" + Store.findAll("courseItems", "courseId", course.get("id")).size() + "节");
                item.put("createTime", bought.get("createTime"));
                courses.add(item);
            }
        }
        return call.after(courses, "id", "createTime", PAGE_SIZE);
    }

    /** Redeems a course code: the code's course joins the user's courses and the code is used up. */
    private static Object exchangeCode(Call call) {
        Map<String, Object> user = call.user();
        String code = call.required("code").trim();
        Map<String, Object> found = null;
        for (Map<String, Object> c : Store.list("courseCodes")) {
            if (code.equalsIgnoreCase(Store.text(c.get("coupon")))) {
                found = c;
            }
        }
        if (found == null) {
            throw Reply.fail(3201, "课程码无效");
        }
        if (Store.number(found.get("used")) == 1) {
            throw Reply.fail(3202, "课程码已被使用");
        }
        for (Map<String, Object> bought : Store.findAll("coursePurchases", "userId", user.get("id"))) {
            if (sameId(bought.get("courseId"), found.get("courseId"))) {
                throw Reply.fail(3203, "您已拥有该课程");
            }
        }
        found.put("used", 1L);
        Map<String, Object> purchase = new LinkedHashMap<>();
        purchase.put("id", Store.nextId("coursePurchases"));
        purchase.put("userId", user.get("id"));
        purchase.put("courseId", found.get("courseId"));
        purchase.put("createTime", System.currentTimeMillis());
        Store.list("coursePurchases").add(purchase);
        // The reply is the exchange's order as CodeOrderModel reads it: type 1, a course.
        Map<String, Object> gift = new LinkedHashMap<>();
        gift.put("type", 1L);
        gift.put("value", Store.text(found.get("courseId")));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", purchase.get("id"));
        data.put("type", 1L);
        data.put("itemName", found.get("courseName"));
        data.put("refId", found.get("courseId"));
        data.put("userId", user.get("id"));
        data.put("state", "F");
        data.put("createTime", purchase.get("createTime"));
        data.put("gifts", java.util.Collections.singletonList(gift));
        return Reply.ok(data, "兑换成功");
    }

    /** How me and the other user follow each other: 0 neither, 1 I follow, 2 they follow me, 3 both. */
    private static long friendStatus(Object me, Object other) {
        if (me == null) {
            return 0L;
        }
        boolean mine = false;
        boolean theirs = false;
        for (Map<String, Object> f : Store.list("follows")) {
            mine |= sameId(f.get("userId"), me) && sameId(f.get("followUserId"), other);
            theirs |= sameId(f.get("userId"), other) && sameId(f.get("followUserId"), me);
        }
        return mine ? (theirs ? 3L : 1L) : (theirs ? 2L : 0L);
    }

    /** type 0: whom the user follows; type 1: the user's followers; as FocusModel reads them. */
    private static Object focusList(Call call) {
        Map<String, Object> me = call.userOrNull();
        Object meId = me == null ? null : me.get("id");
        boolean followers = "1".equals(call.query("type"));
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> f : Store.findAll("follows", followers ? "followUserId" : "userId", call.var("id"))) {
            Object otherId = followers ? f.get("userId") : f.get("followUserId");
            Map<String, Object> other = Store.find("users", "id", otherId);
            if (other == null) {
                continue;
            }
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", f.get("id"));
            item.put("createTime", f.get("createTime"));
            item.put("followUserId", otherId);
            item.put("nickName", nickName(other));
            item.put("avatar", other.get("avatar"));
            item.put("title", other.get("intro"));
            item.put("friendStatus", friendStatus(meId, otherId));
            items.add(item);
        }
        return call.after(items, "id", "createTime", PAGE_SIZE);
    }

    private static Object nickName(Map<String, Object> user) {
        return user.get("nickName") != null ? user.get("nickName") : user.get("userName");
    }

    /** A user's homepage: the profile (with follow counts and how we follow each other) and their first posts. */
    private static Object homePage(Call call) {
        Map<String, Object> user = Store.find("users", "id", call.var("id"));
        if (user == null) {
            throw Reply.fail(404, "用户不存在");
        }
        Map<String, Object> me = call.userOrNull();
        Map<String, Object> profile = AccountEndpoints.profile(user);
        profile.put("nickName", nickName(user));
        profile.put("followingCount", (long) Store.findAll("follows", "userId", user.get("id")).size());
        profile.put("followerCount", (long) Store.findAll("follows", "followUserId", user.get("id")).size());
        profile.put("friendStatus", friendStatus(me == null ? null : me.get("id"), user.get("id")));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("userIndex", profile);
        data.put("articleList", call.after(Store.findAll("forumPosts", "userId", user.get("id")), "id", "createTime", PAGE_SIZE));
        return data;
    }

    /** Saves the nickname (required, at most 16 characters), gender, intro and, when sent, the avatar key. */
    private static Object editProfile(Call call) {
        Map<String, Object> user = call.user();
        String nickName = call.required("nickName").trim();
        if (nickName.length() > 16) {
            throw Reply.fail(400, "昵称不能超过16个字");
        }
        String avatar = call.field("avatar");
        if (avatar != null && !avatar.trim().isEmpty()) {
            user.put("avatar", avatar.startsWith("http") ? avatar : "https://img.app.example/" + avatar);
        }
        user.put("nickName", nickName);
        user.put("userName", nickName);
        if (call.field("gender") != null) {
            user.put("gender", call.field("gender"));
        }
        user.put("intro", call.field("intro") == null ? "" : call.field("intro"));
        Map<String, Object> profile = AccountEndpoints.profile(user);
        profile.put("nickName", nickName);
        return profile;
    }

    /**
     * type 0 binds a mobile number by the SMS code of type 3 sent to it (a number no other account holds); type 1
     * binds the WeChat account whose openId is sent.
     */
    private static Object bind(Call call) {
        Map<String, Object> user = call.user();
        Map<String, Object> data = new LinkedHashMap<>();
        if ("1".equals(call.field("type"))) {
            String openId = call.required("openId");
            for (Map<String, Object> other : Store.findAll("users", "openId", openId)) {
                if (!sameId(other.get("id"), user.get("id"))) {
                    throw Reply.fail(2004, "该微信已绑定其他账号");
                }
            }
            user.put("openId", openId);
            user.put("bWx", call.field("nickName"));
            data.put("bWx", call.field("nickName"));
            return Reply.ok(data, "绑定成功");
        }
        String territory = call.field("territory") == null ? "86" : call.field("territory").replace("+", "").trim();
        String mobile = Aes.decrypt(call.required("mobile"));
        if (mobile == null || !mobile.matches("\\d{6,15}")) {
            throw Reply.fail(400, "手机号格式错误");
        }
        String code = call.required("captcha").trim();
        Map<String, Object> captcha = null;
        for (Map<String, Object> c : Store.list("captchas")) {
            if (territory.equals(Store.text(c.get("territory"))) && mobile.equals(c.get("mobile"))
                    && "3".equals(Store.text(c.get("type"))) && code.equals(c.get("code"))) {
                captcha = c;
            }
        }
        if (captcha == null) {
            throw Reply.fail(3001, "验证码错误");
        }
        Store.list("captchas").remove(captcha);
        if (Store.number(captcha.get("expiresAt")) <= System.currentTimeMillis()) {
            throw Reply.fail(3002, "验证码已过期");
        }
        if (AccountEndpoints.findUser(territory, mobile) != null) {
            throw Reply.fail(2001, "该手机号已注册");
        }
        user.put("territory", territory);
        user.put("mobile", mobile);
        // A new number's password (MD5, as sign-in sends it): the user may then sign in with the number.
        if (call.field("password") != null && !call.field("password").isEmpty()) {
            user.put("password", call.field("password"));
        }
        data.put("bMobile", mobile);
        return Reply.ok(data, "绑定成功");
    }

    /** The user's real-name state as RealInfoModel reads it (status 0 when never submitted). */
    private static Object realInfo(Map<String, Object> user) {
        Map<String, Object> info = Store.find("realNames", "userId", user.get("id"));
        if (info == null) {
            Map<String, Object> none = new LinkedHashMap<>();
            none.put("status", 0L);
            return none;
        }
        return Store.copy(info);
    }

    /** A real-name submission: a name and an ID number (18 characters for a mainland ID card); under review after. */
    private static Object submitRealInfo(Call call) {
        Map<String, Object> user = call.user();
        Map<String, Object> old = Store.find("realNames", "userId", user.get("id"));
        if (old != null && Store.number(old.get("status")) == 2) {
            throw Reply.fail(3301, "已完成实名认证");
        }
        String name = call.required("name").trim();
        String idNumber = call.required("idNumber").trim();
        String idType = call.field("idType") == null ? "1" : call.field("idType");
        if ("1".equals(idType) && !idNumber.matches("\\d{17}[0-9Xx]")) {
            throw Reply.fail(3302, "证件号码格式有误");
        }
        Store.list("realNames").remove(old);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("userId", user.get("id"));
        info.put("status", 1L);
        info.put("name", name);
        info.put("idNumber", idNumber);
        info.put("idType", idType);
        info.put("idFrontImg", call.field("idFrontImg"));
        info.put("idBackImg", call.field("idBackImg"));
        Store.list("realNames").add(info);
        // verifyStatus 0: sent for review (1 would be verified at once, which a stand-in never does).
        Map<String, Object> reply = Store.copy(info);
        reply.put("verifyStatus", 0L);
        return Reply.ok(reply, "提交成功");
    }

    /** The address book, the default address first. */
    private static Object addresses(Map<String, Object> user) {
        List<Map<String, Object>> list = new ArrayList<>(Store.findAll("addresses", "userId", user.get("id")));
        list.sort((a, b) -> Long.compare(Store.number(b.get("defaultd")), Store.number(a.get("defaultd"))));
        return list;
    }

    private static Map<String, Object> myAddress(Map<String, Object> user, Object addressId) {
        Map<String, Object> address = Store.find("addresses", "addressId", addressId);
        if (address == null || !sameId(address.get("userId"), user.get("id"))) {
            throw Reply.fail(404, "地址不存在");
        }
        return address;
    }

    /** Adds an address (addressId 0) or changes one; name, mobile and the region are required. */
    private static Object saveAddress(Call call) {
        Map<String, Object> user = call.user();
        for (String field : new String[]{"name", "mobile", "province", "city", "district", "address"}) {
            call.required(field);
        }
        if (!call.field("mobile").trim().matches("1\\d{10}")) {
            throw Reply.fail(400, "手机号格式有误");
        }
        long id = Store.number(call.field("addressId"));
        Map<String, Object> address;
        if (id > 0) {
            address = myAddress(user, id);
        } else {
            address = new LinkedHashMap<>();
            long next = 1;
            for (Map<String, Object> a : Store.list("addresses")) {
                next = Math.max(next, Store.number(a.get("addressId")) + 1);
            }
            address.put("addressId", next);
            address.put("userId", user.get("id"));
            address.put("defaultd", Store.findAll("addresses", "userId", user.get("id")).isEmpty() ? 1L : 0L);
            Store.list("addresses").add(address);
        }
        for (String field : new String[]{"name", "gender", "mobile", "address", "province", "city", "district", "street"}) {
            address.put(field, call.field(field) == null ? "" : call.field(field).trim());
        }
        return Store.copy(address);
    }

    private static Object deleteAddress(Call call) {
        Map<String, Object> user = call.user();
        Map<String, Object> address = myAddress(user, call.required("addressId"));
        Store.list("addresses").remove(address);
        if (Store.number(address.get("defaultd")) == 1) {
            List<Map<String, Object>> rest = Store.findAll("addresses", "userId", user.get("id"));
            if (!rest.isEmpty()) {
                rest.get(0).put("defaultd", 1L);
            }
        }
        return addresses(user);
    }

    private static Object defaultAddress(Call call) {
        Map<String, Object> user = call.user();
        Map<String, Object> address = myAddress(user, call.longVar("id"));
        for (Map<String, Object> a : Store.findAll("addresses", "userId", user.get("id"))) {
            a.put("defaultd", a == address ? 1L : 0L);
        }
        return addresses(user);
    }

    /** Deposits of tab 0 all, 1 paid, 2 to be returned, 3 returned; paged by lt (marginTime). */
    private static Object deposits(Call call) {
        long tab = Store.number(call.query("tab"));
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> m : Store.findAll("margins", "userId", call.user().get("id"))) {
            if (tab == 0 || Store.number(m.get("marginState2")) == tab) {
                items.add(m);
            }
        }
        return call.after(items, "marginId", "marginTime", PAGE_SIZE);
    }

    /** Closing the account: refused while top-ups are unpaid or the wallet holds money; then the sessions end. */
    private static Object closeAccount(Call call) {
        Map<String, Object> user = call.user();
        String reason = call.required("reason");
        if (Store.number(user.get("amount")) > 0) {
            throw Reply.fail(3401, "账户余额未用完，暂不能注销");
        }
        user.put("status", "cancelled");
        user.put("cancelReason", reason);
        Store.list("sessions").removeIf(s -> sameId(s.get("userId"), user.get("id")));
        return Reply.ok(null, "注销申请已提交");
    }

    /** The product and sku of a sku id, or null. */
    private static Map<String, Object>[] sku(Object skuId) {
        return skuIn("products", skuId);
    }

    /** The product in that store (its skus inside) and sku of a sku id, or null. */
    private static Map<String, Object>[] skuIn(String store, Object skuId) {
        for (Map<String, Object> product : Store.list(store)) {
            for (Object s : (List<?>) product.getOrDefault("skus", new ArrayList<>())) {
                @SuppressWarnings("unchecked")
                Map<String, Object> sku = (Map<String, Object>) s;
                if (sameId(sku.get("skuId"), skuId)) {
                    @SuppressWarnings("unchecked")
                    Map<String, Object>[] found = new Map[]{product, sku};
                    return found;
                }
            }
        }
        return null;
    }

    private static String money(BigDecimal value) {
        return value.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /**
     * The mall cart as ShopCartModel reads it: its lines and the price of the selected ones. Lines of the skus in the
     * full-reduction act ("mallActs", actType 101: every {every} spent takes {subtract} off) carry it, and the act's
     * reduction of their selected sum comes off the total, with what more would take the next step off.
     */
    private static Object cart(Map<String, Object> user) {
        List<Map<String, Object>> lines = new ArrayList<>();
        BigDecimal total = BigDecimal.ZERO;
        BigDecimal actTotal = BigDecimal.ZERO;
        for (Map<String, Object> item : Store.findAll("cartItems", "userId", user.get("id"))) {
            Map<String, Object>[] ps = sku(item.get("skuId"));
            if (ps == null) {
                continue;
            }
            BigDecimal price = new BigDecimal(Store.text(ps[1].get("price")));
            boolean sale = Store.number(ps[0].get("publishStatus")) == 1;
            Map<String, Object> skuAct = fullReductionMark(ps[1].get("skuId"));
            boolean inAct = skuAct != null;
            Map<String, Object> line = new LinkedHashMap<>();
            line.put("id", item.get("id"));
            line.put("productId", ps[0].get("id"));
            line.put("skuId", ps[1].get("skuId"));
            line.put("name", ps[0].get("name"));
            line.put("productName", ps[0].get("name"));
            line.put("skuName", ps[1].get("name"));
            line.put("cover", ps[0].get("cover"));
            line.put("price", price.doubleValue());
            line.put("preferPrice", price.doubleValue());
            line.put("num", item.get("num"));
            line.put("sel", item.get("sel"));
            line.put("limit", ps[1].get("limit"));
            line.put("skuStock", ps[1].get("skuStock"));
            line.put("sale", sale ? 1L : 0L);
            if (inAct) {
                line.put("skuActs", java.util.Collections.singletonList(skuAct));
            }
            lines.add(line);
            if (Store.number(item.get("sel")) == 1) {
                BigDecimal sum = price.multiply(BigDecimal.valueOf(Store.number(item.get("num"))));
                total = total.add(sum);
                actTotal = inAct && sale ? actTotal.add(sum) : actTotal;
            }
        }
        Map<String, Object> policy = new LinkedHashMap<>();
        policy.put("discountType", 1L);
        BigDecimal reduction = fullReduction(actTotal, policy);
        Map<String, Object> priceDetail = new LinkedHashMap<>();
        priceDetail.put("originalPriceTotal", money(total));
        priceDetail.put("currentPriceTotal", money(total.subtract(reduction)));
        priceDetail.put("actDiscounts", money(reduction));
        priceDetail.put("usablePlummetTotal", "0.00");
        Map<String, Object> cart = new LinkedHashMap<>();
        cart.put("mallCartCount", (long) lines.size());
        cart.put("pointCartCount", 0L);
        cart.put("shoppingCarts", lines);
        cart.put("priceDetail", priceDetail);
        cart.put("topDiscountPolicy", policy);
        return cart;
    }

    /** The skuActs entry of a sku in the full-reduction act ("mallActs", actType 101), or null (also used by the mall's pre-order). */
    static Map<String, Object> fullReductionMark(Object skuId) {
        Map<String, Object> act = Store.find("mallActs", "actType", "101");
        if (act == null || ((List<?>) act.get("skuIds")).stream().noneMatch(id -> sameId(id, skuId))) {
            return null;
        }
        Map<String, Object> skuAct = new LinkedHashMap<>();
        skuAct.put("id", Store.text(act.get("actId")));
        skuAct.put("actType", "101");
        skuAct.put("actName", act.get("title"));
        skuAct.put("skuId", Store.text(skuId));
        return skuAct;
    }

    /**
     * The full-reduction act's reduction of actTotal (the sum of its skus' lines: every {every} spent takes {subtract}
     * off), its rule and next step put in the policy; zero without the act (also used by the mall's pre-order).
     */
    static BigDecimal fullReduction(BigDecimal actTotal, Map<String, Object> policy) {
        Map<String, Object> act = Store.find("mallActs", "actType", "101");
        if (act == null) {
            return BigDecimal.ZERO;
        }
        BigDecimal every = new BigDecimal(Store.text(act.get("every")));
        BigDecimal subtract = new BigDecimal(Store.text(act.get("subtract")));
        BigDecimal steps = actTotal.divideToIntegralValue(every);
        BigDecimal reduction = subtract.multiply(steps);
        Map<String, Object> rule = new LinkedHashMap<>();
        rule.put("every", money(every));
        rule.put("subtract", money(subtract));
        policy.put("decrementRule", rule);
        policy.put("reachAllActFloor", steps.signum() > 0);
        policy.put("decrementDiscounts", money(reduction));
        policy.put("decrementNextDiffPrice", money(every.subtract(actTotal.remainder(every))));
        policy.put("decrementNextMinPrice", money(every.multiply(steps.add(BigDecimal.ONE))));
        policy.put("decrementNextReducePrice", money(subtract));
        return reduction;
    }

    /**
     * The cart as the app holds it (a JSON array of lines): each line's quantity (within stock and limit) and
     * selection are kept, and a line the app no longer holds leaves the cart.
     */
    private static Object rebuildCart(Call call) {
        Map<String, Object> user = call.user();
        keepPosted(call, user, "cartItems", PersonalEndpoints::sku, "购买数量有误");
        return cart(user);
    }

    /**
     * The lines of the user's cart in that store that the posted JSON array of lines still holds, each with the posted
     * quantity (within its sku's stock and limit; else wrongNumber) and selection; the others leave the store.
     */
    private static void keepPosted(Call call, Map<String, Object> user, String store,
                                   Function<Object, Map<String, Object>[]> skuOf, String wrongNumber) {
        Object posted = Json.parse(call.rawBody);
        if (!(posted instanceof List)) {
            throw Reply.fail(400, "购物车数据有误");
        }
        List<Map<String, Object>> mine = Store.findAll(store, "userId", user.get("id"));
        List<Map<String, Object>> kept = new ArrayList<>();
        for (Object o : (List<?>) posted) {
            @SuppressWarnings("unchecked")
            Map<String, Object> line = (Map<String, Object>) o;
            for (Map<String, Object> item : mine) {
                if (sameId(item.get("skuId"), line.get("skuId"))) {
                    Map<String, Object>[] ps = skuOf.apply(item.get("skuId"));
                    long num = Store.number(line.get("num"));
                    long limit = ps == null ? 0 : Store.number(ps[1].get("limit"));
                    if (num <= 0 || (ps != null && num > Store.number(ps[1].get("skuStock"))) || (limit > 0 && num > limit)) {
                        throw Reply.fail(400, wrongNumber);
                    }
                    item.put("num", num);
                    item.put("sel", Store.number(line.get("sel")) == 1 ? 1L : 0L);
                    kept.add(item);
                }
            }
        }
        for (Map<String, Object> item : mine) {
            if (!kept.contains(item)) {
                Store.list(store).remove(item);
            }
        }
    }

    /** The points product and sku of a sku id, or null. */
    private static Map<String, Object>[] pointSku(Object skuId) {
        return skuIn("pointProducts", skuId);
    }

    /** The points cart as PointCartModel reads it: its lines (added from a points product's page), the user's points, recommendations. */
    @SuppressWarnings("unchecked")
    private static Object pointCart(Map<String, Object> user) {
        List<Map<String, Object>> lines = new ArrayList<>();
        for (Map<String, Object> item : Store.findAll("pointCartItems", "userId", user.get("id"))) {
            Map<String, Object>[] ps = pointSku(item.get("skuId"));
            if (ps == null) {
                continue;
            }
            Map<String, Object> line = new LinkedHashMap<>();
            line.put("id", ps[1].get("skuId"));
            line.put("productId", ps[0].get("id"));
            line.put("skuId", ps[1].get("skuId"));
            line.put("name", ps[0].get("name"));
            line.put("productName", ps[0].get("name"));
            line.put("skuName", ps[1].get("name"));
            line.put("cover", ps[0].get("cover"));
            line.put("point", Store.text(ps[1].get("point")));
            line.put("price", ps[1].get("price") == null ? 0.0 : Double.parseDouble(Store.text(ps[1].get("price"))));
            line.put("num", Store.number(item.get("num")));
            line.put("sel", item.containsKey("sel") ? Store.number(item.get("sel")) : 1L);
            line.put("skuStock", ps[1].get("skuStock"));
            line.put("sale", 1L);
            lines.add(line);
        }
        Map<String, Object> cart = new LinkedHashMap<>();
        cart.put("mallCartCount", (long) Store.findAll("cartItems", "userId", user.get("id")).size());
        cart.put("pointCartCount", (long) lines.size());
        cart.put("myPointTotal", Store.number(user.get("totalPoints")));
        cart.put("shoppingCarts", lines);
        cart.put("recommends", ((Map<String, Object>) recommendsAfter(0)).get("recommends"));
        return cart;
    }

    /** The points cart as the app holds it (a JSON array of lines): quantities within stock and selections kept, the rest removed. */
    private static Object rebuildPointCart(Call call) {
        Map<String, Object> user = call.user();
        keepPosted(call, user, "pointCartItems", PersonalEndpoints::pointSku, "兑换数量有误");
        return pointCart(user);
    }

    /** Points products recommended under the cart, as ProductModel reads them, paged by ld (id). */
    private static Object pointRecommends(Call call) {
        return recommendsAfter(Store.number(call.query("ld")));
    }

    private static Object recommendsAfter(long ld) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> p : Store.list("pointProducts")) {
            if (ld > 0 && Store.number(p.get("id")) >= ld) {
                continue;
            }
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", p.get("id"));
            item.put("productId", p.get("id"));
            item.put("torder", p.get("id"));
            item.put("name", p.get("name"));
            item.put("title", p.get("name"));
            item.put("cover", p.get("cover"));
            item.put("point", p.get("point"));
            items.add(item);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("recommends", items);
        return data;
    }

    /** The user's coupons that can still be used (not used, not past endTime), or the others marked why not. */
    private static Object coupons(Map<String, Object> user, boolean usable) {
        long now = System.currentTimeMillis();
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> c : Store.findAll("userCoupons", "userId", user.get("id"))) {
            boolean expired = Store.number(c.get("endTime")) <= now;
            boolean used = Store.number(c.get("used")) == 1;
            if (usable == (!expired && !used)) {
                Map<String, Object> item = Store.copy(c);
                item.put("expired", expired ? 1L : 0L);
                item.put("canUse", usable ? 1L : 0L);
                items.add(item);
            }
        }
        items.sort((a, b) -> Long.compare(Store.number(a.get("endTime")), Store.number(b.get("endTime"))));
        return items;
    }

    /** An upload token for the signed-in user's files (avatars, review and after-sale pictures), kept in "uploadTokens". */
    private static Object uploadToken(Call call) {
        Map<String, Object> user = call.user();
        Map<String, Object> token = new LinkedHashMap<>();
        token.put("token", UploadEndpoints.token(user.get("id")));
        token.put("userId", user.get("id"));
        token.put("type", call.query("type"));
        Store.list("uploadTokens").add(token);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("token", token.get("token"));
        return data;
    }

    /** The user's order lines that after-sale can take: [order, line, skuOrderId]; orders not yet paid are left out. */
    private static List<Object[]> afterSaleLines(Map<String, Object> user) {
        List<Object[]> lines = new ArrayList<>();
        for (Map<String, Object> order : Store.findAll("mallOrders", "userId", user.get("id"))) {
            long state = Store.number(order.get("state"));
            if (state != 0 && state != 1 && state != 2) {
                continue;
            }
            List<?> items = (List<?>) order.get("items");
            for (int i = 0; items != null && i < items.size(); i++) {
                lines.add(new Object[]{order, items.get(i), Store.number(order.get("id")) * 100 + i});
            }
        }
        return lines;
    }

    @SuppressWarnings("unchecked")
    private static Object[] skuLine(Map<String, Object> user, Object skuOrderId) {
        for (Object[] line : afterSaleLines(user)) {
            if ((long) line[2] == Store.number(skuOrderId)) {
                return line;
            }
        }
        throw Reply.fail(404, "订单商品不存在");
    }

    /** How many of the line are already in after-sale tickets that are not cancelled. */
    private static long appliedNum(long skuOrderId) {
        long n = 0;
        for (Map<String, Object> t : Store.findAll("tickets", "skuOrderId", skuOrderId)) {
            if (Store.number(t.get("ticketStatus")) != 2) {
                n += Store.number(t.get("applyNum"));
            }
        }
        return n;
    }

    /** Not sent yet: refund only; sent or received: return, exchange or refund. */
    @SuppressWarnings("unchecked")
    private static Object ticketTypes(Object[] line) {
        boolean sent = Store.number(((Map<String, Object>) line[0]).get("state")) != 0;
        Map<String, Object> types = new LinkedHashMap<>();
        types.put("canRefund", 1L);
        types.put("canReturn", sent ? 1L : 0L);
        types.put("canExchange", sent ? 1L : 0L);
        return types;
    }

    /** The orders with lines for after-sale, newest first, paged by lt (the order time), as AfterSaleItemModel reads them. */
    @SuppressWarnings("unchecked")
    private static Object afterSaleOrders(Call call) {
        Map<String, Object> user = call.user();
        Map<Object, Map<String, Object>> orders = new LinkedHashMap<>();
        for (Object[] line : afterSaleLines(user)) {
            Map<String, Object> order = (Map<String, Object>) line[0];
            Map<String, Object> item = (Map<String, Object>) line[1];
            Map<String, Object> entry = orders.computeIfAbsent(order.get("id"), k -> {
                Map<String, Object> e = new LinkedHashMap<>();
                e.put("id", order.get("id"));
                e.put("orderId", order.get("id"));
                e.put("canApply", 1L);
                e.put("lastTime", order.get("createTime"));
                e.put("skus", new ArrayList<Map<String, Object>>());
                return e;
            });
            long left = Store.number(item.get("num")) - appliedNum((long) line[2]);
            Map<String, Object> sku = new LinkedHashMap<>();
            sku.put("orderId", order.get("id"));
            sku.put("skuOrderId", line[2]);
            sku.put("canApply", left > 0 ? 1L : 0L);
            sku.put("productName", item.get("productName"));
            sku.put("skuName", item.get("skuName"));
            sku.put("singleSkuCover", item.get("cover"));
            sku.put("skuPrice", item.get("price"));
            sku.put("points", 0L);
            sku.put("orderType", 0L);
            sku.put("buyNum", item.get("num"));
            sku.put("lastTime", order.get("createTime"));
            sku.put("state", Store.text(order.get("state")));
            ((List<Map<String, Object>>) entry.get("skus")).add(sku);
        }
        return call.after(new ArrayList<>(orders.values()), "id", "lastTime", PAGE_SIZE);
    }

    /** What a refund of num of the line returns: its price times num (no freight back); more than is left is refused. */
    @SuppressWarnings("unchecked")
    private static Object refundPrice(Call call) {
        Object[] line = skuLine(call.user(), call.query("mosId"));
        Map<String, Object> item = (Map<String, Object>) line[1];
        long num = Store.number(call.query("num"));
        if (num <= 0 || num > Store.number(item.get("num")) - appliedNum((long) line[2])) {
            throw Reply.fail(400, "申请数量超出可申请数量");
        }
        Map<String, Object> refund = new LinkedHashMap<>();
        refund.put("refundPrice", money(new BigDecimal(Store.text(item.get("price"))).multiply(BigDecimal.valueOf(num))));
        refund.put("refundPoints", "0");
        refund.put("expressPrice", "0.00");
        return refund;
    }

    /** The causes to choose from, where returned goods go, and the user's default address (for an exchange). */
    private static Object applyInfo(Call call) {
        Map<String, Object> user = call.user();
        if (call.query("mosId") != null) skuLine(user, call.query("mosId")); // a whole order's refund (mall) names no line
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("applyCause", Store.list("applyCauses"));
        info.put("returnInfo", Store.object("returnInfo"));
        List<?> addresses = (List<?>) addresses(user);
        info.put("userAddress", addresses.isEmpty() ? null : addresses.get(0));
        return info;
    }

    /** A ticket for num of the line, of a kind the order allows, with a cause; an exchange needs an address. */
    @SuppressWarnings("unchecked")
    private static Object applyTicket(Call call) {
        Map<String, Object> user = call.user();
        Object[] line = skuLine(user, call.required("mosId"));
        Map<String, Object> item = (Map<String, Object>) line[1];
        long type = Store.number(call.required("applyType"));
        Map<String, Object> allowed = (Map<String, Object>) ticketTypes(line);
        String flag = type == 1 || type == 7 ? "canReturn" : type == 2 || type == 9 ? "canExchange" : "canRefund";
        if (Store.number(allowed.get(flag)) != 1) {
            throw Reply.fail(400, "该订单不支持此类售后");
        }
        if (Store.number(call.field("applyCause")) <= 0) {
            throw Reply.fail(400, "请选择申请原因");
        }
        if ((type == 2 || type == 9) && Store.number(call.field("addressId")) <= 0) {
            throw Reply.fail(400, "请填写收货地址");
        }
        long num = Store.number(call.required("applyNum"));
        if (num <= 0 || num > Store.number(item.get("num")) - appliedNum((long) line[2])) {
            throw Reply.fail(400, "申请数量超出可申请数量");
        }
        long now = System.currentTimeMillis();
        Map<String, Object> ticket = new LinkedHashMap<>();
        long id = Store.nextId("tickets");
        ticket.put("id", id);
        ticket.put("ticketId", id);
        ticket.put("ticketNo", "AS" + now + id);
        ticket.put("userId", user.get("id"));
        ticket.put("orderId", ((Map<String, Object>) line[0]).get("id"));
        ticket.put("skuOrderId", line[2]);
        ticket.put("applyType", type);
        ticket.put("applyNum", num);
        ticket.put("applyPrice", new BigDecimal(Store.text(item.get("price"))).multiply(BigDecimal.valueOf(num)).doubleValue());
        ticket.put("causeNo", Store.number(call.field("applyCause")));
        ticket.put("applyContent", call.field("applyContent"));
        ticket.put("imgs", call.field("imgs"));
        ticket.put("video", call.field("video"));
        ticket.put("videoImg", call.field("videoImg"));
        ticket.put("addressId", Store.number(call.field("addressId")));
        ticket.put("ticketStatus", 1L);
        ticket.put("expPattern", 1L);
        ticket.put("applyTime", now);
        ticket.put("lastTime", now);
        Store.list("tickets").add(ticket);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("ticketId", id);
        result.put("ticketNo", ticket.get("ticketNo"));
        result.put("orderId", ticket.get("orderId"));
        result.put("orderState", Store.text(((Map<String, Object>) line[0]).get("state")));
        result.put("applyPrice", ticket.get("applyPrice"));
        result.put("ticketApplyType", type);
        result.put("ticketStatus", 1L);
        return result;
    }

    /** The user's tickets as AfterRecordModel reads them, newest first; search matches the ticket number or product. */
    @SuppressWarnings("unchecked")
    private static Object tickets(Call call) {
        Map<String, Object> user = call.user();
        String search = call.query("search");
        List<Map<String, Object>> records = new ArrayList<>();
        for (Map<String, Object> t : Store.findAll("tickets", "userId", user.get("id"))) {
            Map<String, Object> item = (Map<String, Object>) skuLine(user, t.get("skuOrderId"))[1];
            if (search != null && !search.isEmpty() && !Store.text(t.get("ticketNo")).contains(search)
                    && !Store.text(item.get("productName")).contains(search)) {
                continue;
            }
            Map<String, Object> r = Store.copy(t);
            r.put("status", t.get("ticketStatus"));
            r.put("productName", item.get("productName"));
            r.put("skuName", item.get("skuName"));
            r.put("singleSkuCover", item.get("cover"));
            records.add(r);
        }
        return call.after(records, "id", "lastTime", PAGE_SIZE);
    }

    private static Map<String, Object> myTicket(Map<String, Object> user, Object ticketId) {
        Map<String, Object> ticket = Store.find("tickets", "ticketId", Store.number(ticketId));
        if (ticket == null || !sameId(ticket.get("userId"), user.get("id"))) {
            throw Reply.fail(404, "服务单不存在");
        }
        return ticket;
    }

    /** A ticket as ServiceDetailModel reads it. */
    @SuppressWarnings("unchecked")
    private static Object ticketDetail(Call call) {
        Map<String, Object> user = call.user();
        Map<String, Object> t = myTicket(user, call.query("ticketId"));
        Map<String, Object> item = (Map<String, Object>) skuLine(user, t.get("skuOrderId"))[1];
        Map<String, Object> sku = new LinkedHashMap<>();
        sku.put("applyNum", t.get("applyNum"));
        sku.put("applyPrice", item.get("price"));
        sku.put("productName", item.get("productName"));
        sku.put("skuName", item.get("skuName"));
        sku.put("skuCover", item.get("cover"));
        Map<String, Object> detail = Store.copy(t);
        detail.put("applySku", sku);
        detail.put("returnInfo", Store.object("returnInfo"));
        detail.put("refundPrice", money(BigDecimal.valueOf(Store.number(t.get("applyNum")))
                .multiply(new BigDecimal(Store.text(item.get("price"))))));
        detail.put("refundPoints", "0");
        detail.put("expressPrice", "0.00");
        for (Map<String, Object> c : Store.list("applyCauses")) {
            if (Store.number(c.get("causeNo")) == Store.number(t.get("causeNo"))) {
                detail.put("causeInfo", c.get("causeInfo"));
            }
        }
        Map<String, Object> company = Store.find("expressCompanies", "id", t.get("expressId"));
        if (company != null) {
            detail.put("ownerExpressName", company.get("name"));
            detail.put("ownerExpressNo", t.get("expressNo"));
        }
        return detail;
    }

    /** Only a ticket still applied for (1) or accepted (5) can be cancelled. */
    private static Object cancelTicket(Call call) {
        Map<String, Object> t = myTicket(call.user(), call.required("ticketId"));
        long status = Store.number(t.get("ticketStatus"));
        if (status != 1 && status != 5) {
            throw Reply.fail(400, "当前状态不能取消");
        }
        t.put("ticketStatus", 2L);
        t.put("lastTime", System.currentTimeMillis());
        return Reply.ok(null, "已取消");
    }

    /** The waybill of the goods sent back, for an accepted ticket: a known company and a number of letters and digits. */
    private static Object returnWaybill(Call call) {
        Map<String, Object> t = myTicket(call.user(), call.required("ticketId"));
        if (Store.number(t.get("ticketStatus")) != 5) {
            throw Reply.fail(400, "服务单审核通过后才能填写物流");
        }
        if (Store.find("expressCompanies", "id", call.required("expressId")) == null) {
            throw Reply.fail(400, "请选择快递公司");
        }
        String no = call.required("expressNo").trim();
        if (!no.matches("[A-Za-z0-9]{6,30}")) {
            throw Reply.fail(400, "快递单号格式有误");
        }
        t.put("expressId", Store.number(call.field("expressId")));
        t.put("expressNo", no);
        t.put("ticketStatus", 6L);
        t.put("lastTime", System.currentTimeMillis());
        return Reply.ok(null, "提交成功");
    }

    private static Map<String, Object> reviewOf(long childOrderId) {
        return Store.find("evaluations", "childOrderId", childOrderId);
    }

    /** Lines of received orders that have no review yet, as WaitEvalItemModel reads them. */
    @SuppressWarnings("unchecked")
    private static Object waitingReviews(Call call) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (Object[] line : afterSaleLines(call.user())) {
            Map<String, Object> order = (Map<String, Object>) line[0];
            Map<String, Object> item = (Map<String, Object>) line[1];
            if (Store.number(order.get("state")) != 2 || reviewOf((long) line[2]) != null) {
                continue;
            }
            Map<String, Object> w = new LinkedHashMap<>();
            w.put("orderId", order.get("id"));
            w.put("childOrderId", line[2]);
            w.put("spuId", item.get("productId"));
            w.put("skuId", item.get("skuId"));
            w.put("spuName", item.get("productName"));
            w.put("skuName", item.get("skuName"));
            w.put("skuCover", item.get("cover"));
            w.put("createTime", order.get("createTime"));
            items.add(w);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("evaluationNumber", (long) items.size());
        data.put("evaluationRuleLink", "https://h5.app.example/evaluation/rule.html");
        long lastId = Store.number(call.query("lastId"));
        data.put("evaluations", lastId > 0 ? new ArrayList<>() : items);
        return data;
    }

    /** A review of a line of a received order of the user: stars 1 to 5, and words unless photos or a video go with it. */
    @SuppressWarnings("unchecked")
    private static Object review(Call call) {
        Map<String, Object> user = call.user();
        Object[] found = null;
        for (Object[] line : afterSaleLines(user)) {
            if (sameId(((Map<String, Object>) line[0]).get("id"), call.field("orderId"))
                    && sameId(((Map<String, Object>) line[1]).get("skuId"), call.field("skuId"))) {
                found = line;
            }
        }
        if (found == null || Store.number(((Map<String, Object>) found[0]).get("state")) != 2) {
            throw Reply.fail(400, "确认收货后才能评价");
        }
        if (reviewOf((long) found[2]) != null) {
            throw Reply.fail(400, "该商品已评价");
        }
        long star = Store.number(call.field("star"));
        if (star < 1 || star > 5) {
            throw Reply.fail(400, "请为商品打分");
        }
        String content = call.field("content") == null ? "" : call.field("content").trim();
        boolean media = call.field("imgs") != null && !call.field("imgs").isEmpty() || call.field("video") != null;
        if (content.isEmpty() && !media) {
            throw Reply.fail(400, "请填写评价内容");
        }
        Map<String, Object> item = (Map<String, Object>) found[1];
        Map<String, Object> eval = new LinkedHashMap<>();
        long id = Store.nextId("evaluations");
        eval.put("id", id);
        eval.put("evalId", id);
        eval.put("userId", user.get("id"));
        eval.put("orderId", ((Map<String, Object>) found[0]).get("id"));
        eval.put("childOrderId", found[2]);
        eval.put("spuId", item.get("productId"));
        eval.put("skuId", item.get("skuId"));
        eval.put("spuName", item.get("productName"));
        eval.put("skuName", item.get("skuName"));
        eval.put("skuCover", item.get("cover"));
        eval.put("star", star);
        eval.put("content", content);
        eval.put("imgs", call.field("imgs"));
        eval.put("video", call.field("video"));
        eval.put("videoCover", call.field("videoCover"));
        eval.put("anonymous", Store.number(call.field("anonymous")));
        eval.put("onlyText", media ? 0L : 1L);
        eval.put("buyerNumber", item.get("num"));
        eval.put("createTime", System.currentTimeMillis());
        Store.list("evaluations").add(eval);
        boolean all = true;
        for (Object[] line : afterSaleLines(user)) {
            all &= line[0] != found[0] || reviewOf((long) line[2]) != null;
        }
        ((Map<String, Object>) found[0]).put("evaluated", all);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("id", id);
        result.put("spuId", eval.get("spuId"));
        result.put("skuId", eval.get("skuId"));
        result.put("createTime", eval.get("createTime"));
        return result;
    }

    /** A review as the app reads it: imgs as a list, the reviewer shown unless anonymous. */
    static Map<String, Object> shownReview(Map<String, Object> eval) {
        Map<String, Object> r = Store.copy(eval);
        String imgs = Store.text(eval.get("imgs"));
        List<String> list = new ArrayList<>();
        for (String img : imgs == null ? new String[0] : imgs.split(",")) {
            if (!img.trim().isEmpty()) {
                list.add(img.trim());
            }
        }
        r.put("imgs", list);
        Map<String, Object> user = Store.find("users", "id", eval.get("userId"));
        boolean anonymous = Store.number(eval.get("anonymous")) == 1 || user == null;
        r.put("userNickname", anonymous ? "匿名用户" : nickName(user));
        r.put("userAvatar", anonymous ? "" : user.get("avatar"));
        return r;
    }

    private static Object myReviews(Call call) {
        List<Map<String, Object>> mine = new ArrayList<>();
        for (Map<String, Object> eval : Store.findAll("evaluations", "userId", call.user().get("id"))) {
            mine.add(shownReview(eval));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("evaluations", Store.number(call.query("lastId")) > 0 ? new ArrayList<>() : mine);
        return data;
    }

    private static Object reviewDetail(long evalId) {
        Map<String, Object> eval = Store.find("evaluations", "evalId", evalId);
        if (eval == null) {
            throw Reply.fail(404, "评价不存在");
        }
        return shownReview(eval);
    }

    /**
     * The user's collected items of a category (video albums as their first video), newest collected first, each the
     * collected object with lastId/lastTime (its place in the list) and, for articles and videos, the fields
     * FaveInfoModel and HomeColumnModel read; ld/lt page it (-1 or none: the first).
     */
    private static Object collected(Call call, long category) {
        String list = category == 2 ? "museums" : category == 3 ? "museumExhibitions" : category == 4 ? "museumHolds"
                : category == HomeEndpoints.VIDEO_ALBUM ? "homeVideos" : "articles";
        String idField = category == 1 ? "articleId" : category == HomeEndpoints.VIDEO_ALBUM ? "albumId" : "id";
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> c : Store.findAll("collections", "userId", call.user().get("id"))) {
            Map<String, Object> object = Store.number(c.get("category")) == category ? Store.find(list, idField, c.get("objectId")) : null;
            if (object == null) {
                continue;
            }
            Map<String, Object> item = category == 3 ? ContentEndpoints.exhibitionItems(List.of(object)).get(0) : Store.copy(object);
            item.put("lastId", c.get("objectId"));
            item.put("lastTime", c.get("time"));
            item.put("id", item.getOrDefault("id", c.get("objectId")));
            item.put("authorName", object.get("author"));
            if (object.containsKey("pv")) {
                item.put("pvNum", object.get("pv"));
                item.put("praiseNum", object.get("praiseCount"));
            }
            items.add(item);
        }
        items.sort((a, b) -> Long.compare(Store.number(b.get("lastTime")), Store.number(a.get("lastTime"))));
        long lt = Store.number(call.query("lt"));
        List<Map<String, Object>> page = new ArrayList<>();
        for (Map<String, Object> item : items) {
            if ((lt <= 0 || Store.number(item.get("lastTime")) < lt) && page.size() < PAGE_SIZE) {
                page.add(item);
            }
        }
        return page;
    }

    /** The collected articles as the liked list reads them: type A (an article), modifyTime its place in the list. */
    @SuppressWarnings("unchecked")
    private static Object likedArticles(Call call) {
        List<Map<String, Object>> page = (List<Map<String, Object>>) collected(call, 1);
        for (Map<String, Object> item : page) {
            item.put("type", "A");
            item.put("modifyTime", item.get("lastTime"));
        }
        return page;
    }

    private static Object points(Call call) {
        Map<String, Object> user = call.user();
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("totalPoints", Store.number(user.get("totalPoints")));
        data.put("expiredPoints", 0L);
        data.put("expiredDate", "");
        data.put("pointRegulations", "https://h5.app.example/point/rules.html");
        List<Map<String, Object>> records = new ArrayList<>(Store.findAll("pointRecords", "userId", user.get("id")));
        records.sort((a, b) -> Long.compare(Store.number(b.get("createTime")), Store.number(a.get("createTime"))));
        data.put("userPointsCell", records);
        return data;
    }

    private static Object pointMall(Call call) {
        Map<String, Object> user = call.user();
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("userPoint", Store.number(user.get("totalPoints")));
        data.put("userOverduePoint", 0L);
        data.put("userOverdueTime", "");
        data.put("pointMallLink", "https://h5.app.example/point/mall.html");
        data.put("pointRegulations", "https://h5.app.example/point/rules.html");
        return data;
    }

    /** The list's order states: 3 unpaid, 0 paid (being sent out), 1 sent, 2 received, 4 cancelled. */
    private static final long[] LIST_STATE = {-1, 3, 0, 1, 4, 2};

    /** The user's points orders (the mall's store) as PointOrderModel reads them, newest first; lt (-1: none) pages them. */
    @SuppressWarnings("unchecked")
    private static Object pointOrders(Call call) {
        List<Map<String, Object>> orders = new ArrayList<>(Store.findAll("pointOrders", "userId", call.user().get("id")));
        orders.sort((a, b) -> Long.compare(Store.number(b.get("createTime")), Store.number(a.get("createTime"))));
        long lt = Store.number(call.query("lt"));
        List<Map<String, Object>> page = new ArrayList<>();
        for (Map<String, Object> o : orders) {
            if ((lt > 0 && Store.number(o.get("createTime")) >= lt) || page.size() >= PAGE_SIZE) {
                continue;
            }
            List<Map<String, Object>> items = (List<Map<String, Object>>) o.getOrDefault("items", new ArrayList<>());
            List<Object> covers = new ArrayList<>();
            long num = 0;
            for (Map<String, Object> item : items) {
                covers.add(item.get("cover"));
                num += Store.number(item.get("num"));
            }
            long state = Store.number(o.get("state"));
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("orderId", o.get("id"));
            row.put("userId", o.get("userId"));
            row.put("orderType", o.get("orderType"));
            row.put("orderStatus", state >= 1 && state < LIST_STATE.length ? LIST_STATE[(int) state] : state);
            row.put("totalPoint", Store.text(o.get("totalPoint")));
            row.put("payPoint", Store.text(o.get("totalPoint")));
            row.put("totalPrice", Store.text(o.get("price")));
            row.put("payPrice", Store.text(o.get("price")));
            row.put("productName", items.isEmpty() ? "" : items.get(0).get("productName"));
            row.put("skuName", items.isEmpty() ? "" : items.get(0).get("skuName"));
            row.put("skuCover", covers);
            row.put("skuNum", (long) items.size());
            row.put("buyNum", num);
            row.put("expressNo", o.get("expressNo"));
            row.put("createTime", o.get("createTime"));
            page.add(row);
        }
        return page;
    }

    /** The user's proxy bids of a tab (0 running, 1 won, 2 ended otherwise), newest first, under "entrusts". */
    private static Object entrusts(Call call) {
        long tab = Store.number(call.query("type"));
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> e : Store.findAll("entrusts", "userId", call.user().get("id"))) {
            long status = Store.number(e.get("entrustStatus"));
            if (tab == 0 ? status != 1 : tab == 1 ? status != 2 : status == 1 || status == 2) {
                continue;
            }
            Map<String, Object> item = Store.copy(e);
            Map<String, Object> lot = Store.find("lots", "productId", e.get("auctionId"));
            if (lot != null) {
                item.put("auctionTitle", lot.get("productName"));
                item.put("auctionCover", lot.get("cover"));
                item.put("auctionNumber", Store.text(lot.get("number")));
            }
            item.put("entrustStatusString", status == 1 ? "委托中" : status == 2 ? "已成交" : "已取消");
            items.add(item);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("entrusts", call.after(items, "entrustId", "entrustTime", PAGE_SIZE));
        return data;
    }

    /** Whether the pickup address (the ticket's default when none is sent) is in the city the goods go back to. */
    private static Object sameCity(Call call) {
        Map<String, Object> user = call.user();
        myTicket(user, call.required("ticketId"));
        Map<String, Object> address = pickupAddress(user, call.field("addressId"));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("sameCity", Store.text(Store.object("returnInfo").get("returnAddress")).contains(Store.text(address.get("city"))));
        return data;
    }

    private static Map<String, Object> pickupAddress(Map<String, Object> user, String addressId) {
        if (addressId != null && Store.number(addressId) > 0) {
            return myAddress(user, Store.number(addressId));
        }
        List<?> mine = (List<?>) addresses(user);
        if (mine.isEmpty()) {
            throw Reply.fail(400, "请选择取件地址");
        }
        @SuppressWarnings("unchecked")
        Map<String, Object> first = (Map<String, Object>) mine.get(0);
        return first;
    }

    /** Books a courier for an accepted ticket's goods, from the address, in a time window that has not begun. */
    private static Object bookPickup(Call call) {
        Map<String, Object> user = call.user();
        Map<String, Object> t = myTicket(user, call.required("ticketId"));
        if (Store.number(t.get("ticketStatus")) != 5) {
            throw Reply.fail(400, "服务单审核通过后才能预约取件");
        }
        if (t.get("pickup") != null) {
            throw Reply.fail(400, "已预约取件");
        }
        Map<String, Object> address = pickupAddress(user, call.field("addressId"));
        String start = call.required("startDate");
        String end = call.required("endDate");
        if (start.compareTo(end) >= 0) {
            throw Reply.fail(400, "取件时间有误");
        }
        Map<String, Object> pickup = new LinkedHashMap<>();
        pickup.put("id", t.get("ticketId"));
        pickup.put("workTicketId", t.get("ticketId"));
        pickup.put("startDate", start);
        pickup.put("endDate", end);
        pickup.put("senderName", address.get("name"));
        pickup.put("senderTel", address.get("mobile"));
        pickup.put("senderProvince", address.get("province"));
        pickup.put("senderCity", address.get("city"));
        pickup.put("senderArea", address.get("district"));
        pickup.put("senderAddress", address.get("address"));
        pickup.put("shipperCode", "顺丰速运");
        pickup.put("logisticCode", "SF" + System.currentTimeMillis());
        pickup.put("pickupCode", String.valueOf(1000 + Store.number(t.get("ticketId")) % 9000));
        pickup.put("status", 1L);
        pickup.put("success", true);
        pickup.put("createTime", System.currentTimeMillis());
        t.put("pickup", pickup);
        t.put("thirdExpPickKdn", pickup);
        t.put("expPattern", 2L);
        return Reply.ok(pickup, "预约成功");
    }

    private static Object cancelPickup(Call call) {
        Map<String, Object> t = myTicket(call.user(), call.required("ticketId"));
        if (t.get("pickup") == null) {
            throw Reply.fail(400, "没有预约取件");
        }
        t.remove("pickup");
        t.remove("thirdExpPickKdn");
        t.put("expPattern", 1L);
        return Reply.ok(null, "已取消预约");
    }

    /** What the user sent with the ticket and the review's answer, as ConnectRecordModel reads it. */
    private static Object ticketTrace(Call call) {
        Map<String, Object> t = myTicket(call.user(), call.query("ticketId"));
        Map<String, Object> trace = new LinkedHashMap<>();
        trace.put("ticketId", t.get("ticketId"));
        trace.put("applyContent", t.get("applyContent"));
        List<String> imgs = new ArrayList<>();
        for (String img : Store.text(t.get("imgs")) == null ? new String[0] : Store.text(t.get("imgs")).split(",")) {
            if (!img.trim().isEmpty()) {
                imgs.add(img.trim());
            }
        }
        trace.put("ticketImgs", imgs);
        trace.put("ticketVideo", t.get("video"));
        trace.put("videoImg", t.get("videoImg"));
        long status = Store.number(t.get("ticketStatus"));
        trace.put("auditOpinion", status == 1 ? "等待审核" : status == 2 ? "已取消" : "审核通过，请寄回商品");
        trace.put("auditTime", t.get("lastTime"));
        return trace;
    }
}
