/*
 * The server stand-in's content endpoints (part "content"): the museum tab's three lists (museums, news, exhibitions)
 * with their banners and paging, museum search and its hot words, the detail of a museum, an exhibition or a holding,
 * the favourites (collection) of those, and a museum's sub-lists (new exhibitions, related news, holdings).
 *
 * Store lists: "museums" {id, zhName, enName, address, tags, torder, publishStatus, recommend}, "museumBanners",
 * "museumExhibitions" {id, museumId, title, torder, publishTime, startTime, endTime}, "museumNews" {id, museumId, title,
 * publishTime}, "museumHolds" {id, museumId, title, publishTime}, "museumHotWords", "collections" {userId, category,
 * objectId, time}. Only published museums (publishStatus 1) are listed and searched.
 *
 * Courses: a course's page info (payState 1 once the user bought it), buying it from the wallet balance (the user's
 * "amount"; too little gives buySuccess 0 and the missing amount as a negative diff, which opens top-up) and buying
 * gift codes for it (refused with code 2020 and the negative difference as the message when the balance is short).
 * They write PersonalEndpoints' "coursePurchases", "walletConsumes" and "courseCodes". The course tab lists "courses"
 * under "courseBanners"; a course's items ("courseItems" {id, courseId, title, modality 1 audio / 3 video, torder,
 * audio, audioDuration, playUrl}) page by torder and are only for those who bought the course.
 *
 * Q&A cards: "cards" (by torder), "cardQuestions" {id, cardId, userId, content, createTime, torder, approved},
 * "cardAnswers" {id, questionId, userId, content, createTime, approved}, "cardPraises" {userId, kind, objectId}.
 * Asked questions and answers wait for review (approved false) and are not listed until approved; a question's
 * answer by the card's author is pinned to it. Praise toggles: status "A" praised, "D" taken back.
 *
 * Forum: "forumPosts" {id, userId, title, content, imgs, createTime, pvNum, deleted}, "forumComments" {commentId, objId,
 * commentUserId, content, createTime, replyToCommentId, replyToUserId, replyToCommentContent}, "forumPraises"
 * {userId, objectId}; a deleted post answers 3000. Only the author deletes a post or a comment. Following is
 * CoreEndpoints' "follows" (follow 1 when the viewer follows the author).
 *
 * Exhibition events: "exhibitions" {id, title, exHall, location, coordinates, startTime, endTime, places,
 * publishStatus}, "exhibitionJoins" {userId, exhibitionId, time}. Joining needs a signed-in user and is refused once
 * joined, when every place is taken or after the end.
 *
 * Activities: "acts" {id, title, freed (1 free), price, point, places, startTime, endTime, needAddress, location,
 * latitude, longitude, torder, actType (how a row opens, as a banner of that type: 3 its detail)}, "actBanners", "actJoins" {userId, actId, number, orderId}. The index pages by 15 (the
 * next page's number is how many pages the app holds); signing up is refused once joined, after the end and past the
 * places. A sign-up is an "actOrders" order: a free one is done at once, a points one once its points are taken, an
 * Alipay or WeChat one once the provider's records ("providerPayments" {orderId (the orderNo), channel}) hold it,
 * which nothing but a test playing the provider writes. The sign-up form carries the user's default address.
 *
 * A card's detail is its theme and its questions by torder (hot) and by time (new). A course lesson is the article
 * its comments (HomeEndpoints' "articleComments") hang on.
 */
package stubserver;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

final class ContentEndpoints {
    /** The museum lists page by 15: a full page tells the app that more may follow. */
    private static final int PAGE = 15;
    /** Favourite categories of /collection/operation for the museum detail's types 25, 28 and 29. */
    private static final int MUSEUM = 2, EXHIBITION = 3, HOLD = 4;

    private ContentEndpoints() {
    }

    static void register(Router r) {
        r.get("/museum/index", call -> museumIndex(call, true));
        r.get("/museum/index/page", call -> museumIndex(call, false));
        r.get("/museum/exhibition", call -> exhibitions(call, true));
        r.get("/museum/exhibition/page", call -> exhibitions(call, false));
        r.get("/museum/news", call -> news(call, true));
        r.get("/museum/news/page", call -> news(call, false));
        r.get("/search/museum/hot/words", call -> {
            Map<String, Object> data = new LinkedHashMap<>();
            List<Map<String, Object>> words = new ArrayList<>();
            for (Map<String, Object> w : Store.list("museumHotWords")) {
                Map<String, Object> word = new LinkedHashMap<>();
                word.put("keyWords", w.get("keyWords"));
                words.add(word);
            }
            data.put("hotWords", words);
            return data;
        });
        r.get("/search/museums", ContentEndpoints::searchMuseums);
        r.get("/museum/detail", call -> detail(call, "museums", call.query("museumId"), MUSEUM));
        r.get("/museum/exhibition/detail", call -> detail(call, "museumExhibitions", call.query("exhibitionId"), EXHIBITION));
        r.get("/museum/hold/detail", call -> detail(call, "museumHolds", call.query("holdId"), HOLD));
        r.post("/collection/operation", ContentEndpoints::collect);
        r.get("/museum/new/exhibition", call -> exhibitionItems(museumPage(call, "museumExhibitions")));
        r.get("/museum/relevant/news", call -> relatedNews(museumPage(call, "museumNews")));
        r.get("/museum/collection", call -> holdItems(museumPage(call, "museumHolds")));
        r.get("/course/{id}/info", ContentEndpoints::courseInfo);
        r.post("/courseBuy/coupon", ContentEndpoints::buyGiftCodes);
        r.post("/courseBuy/{id}", ContentEndpoints::buyCourse);
        r.get("/course/index", call -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("banners", Store.list("courseBanners"));
            List<Map<String, Object>> courses = new ArrayList<>();
            for (Map<String, Object> c : Store.list("courses")) {
                Map<String, Object> item = Store.copy(c);
                item.put("link", "https://h5.course.example/course/" + Store.text(c.get("id")));
                courses.add(item);
            }
            data.put("courses", courses);
            return data;
        });
        r.get("/course/{id}/article/list", ContentEndpoints::courseItems);
        r.get("/card/list", ContentEndpoints::cardList);
        r.get("/card/detail/{id}", call -> cardDetail(call, null));
        r.get("/card/detail/{id}/hot/page", call -> cardDetail(call, "hotQuestion"));
        r.get("/card/detail/{id}/new/page", call -> cardDetail(call, "newQuestion"));
        r.get("/card/question/detail/{id}", call -> questionDetail(call, true));
        r.get("/card/question/detail/{id}/page", call -> questionDetail(call, false));
        r.post("/card/question/{id}/praise", call -> praise(call, "question", "cardQuestions"));
        r.post("/card/answer/{id}/praise", call -> praise(call, "answer", "cardAnswers"));
        r.post("/card/raise/question", call -> publish(call, "cardQuestions", "cardId", "cards"));
        r.post("/card/callback/question", call -> publish(call, "cardAnswers", "questionId", "cardQuestions"));
        r.get("/bbs/list", ContentEndpoints::forumList);
        r.post("/bbs/add/detail", ContentEndpoints::publishForumPost);
        r.get("/bbs/{id}/detail", ContentEndpoints::forumDetail);
        r.get("/bbs/{id}/comments", call -> forumComments(call, livePost(call.var("id"))));
        r.post("/bbs/praise/{id}", ContentEndpoints::forumPraise);
        r.post("/bbs/addComment", ContentEndpoints::forumComment);
        r.delete("/bbs/{id}/deleteComment", ContentEndpoints::deleteForumComment);
        r.delete("/bbs/del/{id}/detail", ContentEndpoints::deleteForumPost);
        r.get("/exhibition/list", call -> exhibitionItemsOf(call, call.after(publishedExhibitions(), "id", "startTime", PAGE)));
        r.get("/search/exhibitions", ContentEndpoints::searchExhibitions);
        r.get("/exhibition/detail/{id}", call -> exhibitionItem(call, exhibition(call.var("id"))));
        r.get("/exhibition/join/{id}", ContentEndpoints::joinExhibition);
        r.get("/act/index", call -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("banners", Store.list("actBanners"));
            data.put("acts", actItems(call, actsPage(0)));
            return data;
        });
        r.get("/act/index/page", call -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("discoverListViews", actItems(call, actsPage((int) Store.number(call.query("lt")))));
            return data;
        });
        r.get("/act/detail/{id}", call -> actItem(call, act(call.var("id"))));
        r.get("/act/join/{id}", ContentEndpoints::actJoinForm);
        r.post("/act/join", ContentEndpoints::joinAct);
        r.post("/act/join/point/finish", ContentEndpoints::finishPointJoin);
        r.post("/act/order/{id}/ali/verify", call -> verifyActOrder(call, "ALIPAY"));
        r.post("/act/order/{id}/wx/verify", call -> verifyActOrder(call, "WX"));
    }

    // ---- activities

    private static List<Map<String, Object>> actsPage(int index) {
        List<Map<String, Object>> acts = new ArrayList<>(Store.list("acts"));
        acts.sort(Comparator.comparingLong((Map<String, Object> a) -> Store.number(a.get("torder"))).reversed());
        int from = Math.min(acts.size(), Math.max(0, index) * PAGE);
        return new ArrayList<>(acts.subList(from, Math.min(acts.size(), from + PAGE)));
    }

    private static Map<String, Object> act(Object id) {
        Map<String, Object> act = id == null ? null : Store.find("acts", "id", id);
        if (act == null) {
            throw Reply.fail(404, "活动不存在");
        }
        return act;
    }

    private static Map<String, Object> actJoin(Object userId, Object actId) {
        for (Map<String, Object> j : Store.findAll("actJoins", "userId", userId)) {
            if (Store.text(actId).equals(Store.text(j.get("actId")))) {
                return j;
            }
        }
        return null;
    }

    private static Map<String, Object> actItem(Call call, Map<String, Object> act) {
        Map<String, Object> item = Store.copy(act);
        item.put("actId", act.get("id"));
        item.put("dateFormat", day(act.get("startTime")) + " - " + day(act.get("endTime")));
        item.putIfAbsent("pageUrl", "https://h5.activity.example/act/" + Store.text(act.get("id")));
        item.putIfAbsent("shareUrl", item.get("pageUrl"));
        long players = 0;
        for (Map<String, Object> j : Store.findAll("actJoins", "actId", act.get("id"))) {
            players += Math.max(1, Store.number(j.get("number")));
        }
        item.put("playerCount", players);
        long now = System.currentTimeMillis();
        // As the app reads it: 0 over, 1 open, 2 not yet started.
        item.put("overdue", Store.number(act.get("endTime")) < now ? 0L : Store.number(act.get("startTime")) > now ? 2L : 1L);
        Map<String, Object> user = call.userOrNull();
        item.put("joined", user != null && actJoin(user.get("id"), act.get("id")) != null ? 1L : 0L);
        item.put("myPoint", user == null ? 0L : Store.number(user.get("totalPoints")));
        return item;
    }

    private static List<Map<String, Object>> actItems(Call call, List<Map<String, Object>> acts) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> a : acts) {
            out.add(actItem(call, a));
        }
        return out;
    }

    /** The sign-up form of an activity: refused once the user joined it or when it is over. */
    private static Object actJoinForm(Call call) {
        Map<String, Object> user = call.user();
        Map<String, Object> act = act(call.var("id"));
        if (Store.number(act.get("endTime")) < System.currentTimeMillis()) {
            throw Reply.fail(400, "活动已结束");
        }
        if (actJoin(user.get("id"), act.get("id")) != null) {
            throw Reply.fail(400, "您已报名该活动");
        }
        Map<String, Object> form = actItem(call, act);
        // An activity that sends something out goes to the user's default address.
        if (Store.number(act.get("needAddress")) == 1) {
            for (Map<String, Object> a : Store.findAll("addresses", "userId", user.get("id"))) {
                if (Store.number(a.get("defaultd")) == 1) {
                    form.put("addressDetail", a);
                }
            }
        }
        return form;
    }

    /**
     * Signs the user up: a free activity's order is done at once; a paid one waits for its payment (points: finished by
     * /act/join/point/finish; Alipay or WeChat: verified once the provider's records, "providerPayments", hold it).
     */
    private static Object joinAct(Call call) {
        Map<String, Object> user = call.user();
        Map<String, Object> act = act(Store.number(call.required("actId")));
        if (Store.number(act.get("endTime")) < System.currentTimeMillis()) {
            throw Reply.fail(400, "活动已结束");
        }
        if (actJoin(user.get("id"), act.get("id")) != null) {
            throw Reply.fail(400, "您已报名该活动");
        }
        long number = Store.number(call.required("purchaseQuantity"));
        long taken = 0;
        for (Map<String, Object> j : Store.findAll("actJoins", "actId", act.get("id"))) {
            taken += Math.max(1, Store.number(j.get("number")));
        }
        if (number < 1 || taken + number > Store.number(act.get("places"))) {
            throw Reply.fail(400, "名额不足");
        }
        if (Store.number(act.get("needAddress")) == 1 && Store.find("addresses", "addressId", Store.number(call.field("addressId"))) == null) {
            throw Reply.fail(400, "请选择收货地址");
        }
        boolean free = Store.number(act.get("freed")) == 1;
        String way = free ? "FREE" : call.required("paymentWay");
        long id = 1;
        for (Map<String, Object> o : Store.list("actOrders")) {
            id = Math.max(id, Store.number(o.get("id")) + 1);
        }
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("id", id);
        order.put("userId", user.get("id"));
        order.put("actId", act.get("id"));
        order.put("orderNo", "ACT" + System.currentTimeMillis() + id);
        for (String field : new String[]{"title", "cover", "location", "freed", "price", "startTime", "endTime",
                "latitude", "longitude", "needAddress"}) {
            order.put(field, act.get(field));
        }
        order.put("dateFormat", day(act.get("startTime")) + " - " + day(act.get("endTime")));
        order.put("name", call.field("name"));
        order.put("mobile", call.field("mobile"));
        order.put("purchaseQuantity", number);
        order.put("totalPrices", free ? 0.0 : ((Number) act.get("price")).doubleValue() * number);
        order.put("points", Store.number(act.get("point")) * number);
        order.put("payWay", way);
        order.put("state", free ? "SUCCESS" : "WAIT_PAY");
        order.put("createTime", System.currentTimeMillis());
        Store.list("actOrders").add(order);
        if (free) {
            joined(order);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("orderId", id);
        data.put("freed", act.get("freed"));
        data.put("actOrder", order);
        if ("ALIPAY".equals(way)) {
            data.put("aliSign", "app_id=stand-in&out_trade_no=" + order.get("orderNo"));
        }
        return data;
    }

    private static void joined(Map<String, Object> order) {
        Map<String, Object> join = new LinkedHashMap<>();
        join.put("userId", order.get("userId"));
        join.put("actId", order.get("actId"));
        join.put("orderId", order.get("id"));
        join.put("number", order.get("purchaseQuantity"));
        Store.list("actJoins").add(join);
    }

    private static Map<String, Object> myActOrder(Call call, Object id) {
        Map<String, Object> order = Store.find("actOrders", "id", Store.number(id));
        if (order == null || !Store.text(order.get("userId")).equals(Store.text(call.user().get("id")))) {
            throw Reply.fail(404, "订单不存在");
        }
        return order;
    }

    /** Pays a points order from the user's points; too few points leave it unpaid. */
    private static Object finishPointJoin(Call call) {
        Map<String, Object> order = myActOrder(call, call.required("orderId"));
        if ("WAIT_PAY".equals(order.get("state"))) {
            Map<String, Object> user = call.user();
            long cost = Store.number(order.get("points"));
            if (!"POINT".equals(order.get("payWay")) || Store.number(user.get("totalPoints")) < cost) {
                throw Reply.fail(400, "积分不足");
            }
            user.put("totalPoints", Store.number(user.get("totalPoints")) - cost);
            order.put("state", "SUCCESS");
            joined(order);
        }
        return order;
    }

    private static Object verifyActOrder(Call call, String channel) {
        Map<String, Object> order = myActOrder(call, call.var("id"));
        if ("WAIT_PAY".equals(order.get("state"))) {
            Map<String, Object> paid = Store.find("providerPayments", "orderId", order.get("orderNo"));
            if (paid == null || !channel.equals(Store.text(paid.get("channel")))) {
                throw Reply.fail(400, "订单未支付");
            }
            order.put("state", "SUCCESS");
            joined(order);
        }
        return order;
    }

    // ---- exhibition events

    private static List<Map<String, Object>> publishedExhibitions() {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> e : Store.list("exhibitions")) {
            if (Store.number(e.get("publishStatus")) == 1) {
                out.add(e);
            }
        }
        return out;
    }

    private static Map<String, Object> exhibition(Object id) {
        Map<String, Object> e = id == null ? null : Store.find("exhibitions", "id", id);
        if (e == null || Store.number(e.get("publishStatus")) != 1) {
            throw Reply.fail(404, "展览不存在");
        }
        return e;
    }

    private static boolean joined(Object userId, Object exhibitionId) {
        for (Map<String, Object> j : Store.findAll("exhibitionJoins", "userId", userId)) {
            if (Store.text(exhibitionId).equals(Store.text(j.get("exhibitionId")))) {
                return true;
            }
        }
        return false;
    }

    private static Map<String, Object> exhibitionItem(Call call, Map<String, Object> e) {
        Map<String, Object> item = Store.copy(e);
        item.put("playerCount", (long) Store.findAll("exhibitionJoins", "exhibitionId", e.get("id")).size());
        item.put("formatStartTime", day(e.get("startTime")));
        item.put("timeDesc", day(e.get("startTime")) + " - " + day(e.get("endTime")));
        item.putIfAbsent("pageUrl", "https://h5.artshow.example/exhibition/" + Store.text(e.get("id")));
        item.putIfAbsent("shareUrl", item.get("pageUrl"));
        Map<String, Object> user = call.userOrNull();
        item.put("joined", user != null && joined(user.get("id"), e.get("id")));
        return item;
    }

    private static List<Map<String, Object>> exhibitionItemsOf(Call call, List<Map<String, Object>> page) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> e : page) {
            out.add(exhibitionItem(call, e));
        }
        return out;
    }

    private static Object searchExhibitions(Call call) {
        String key = call.query("key") == null ? "" : call.query("key").trim();
        if (key.isEmpty()) {
            throw Reply.fail(400, "请输入搜索内容");
        }
        List<Map<String, Object>> hits = new ArrayList<>();
        for (Map<String, Object> e : publishedExhibitions()) {
            if (Store.text(e.get("title")).contains(key) || String.valueOf(e.get("exHall")).contains(key)) {
                hits.add(e);
            }
        }
        return exhibitionItemsOf(call, call.page(hits, PAGE));
    }

    private static Object joinExhibition(Call call) {
        Map<String, Object> user = call.user();
        Map<String, Object> e = exhibition(call.var("id"));
        if (joined(user.get("id"), e.get("id"))) {
            throw Reply.fail(400, "您已报名");
        }
        if (Store.number(e.get("endTime")) < System.currentTimeMillis()) {
            throw Reply.fail(400, "展览已结束");
        }
        if (Store.findAll("exhibitionJoins", "exhibitionId", e.get("id")).size() >= Store.number(e.get("places"))) {
            throw Reply.fail(400, "名额已满");
        }
        Map<String, Object> j = new LinkedHashMap<>();
        j.put("userId", user.get("id"));
        j.put("exhibitionId", e.get("id"));
        j.put("time", System.currentTimeMillis());
        Store.list("exhibitionJoins").add(j);
        return new LinkedHashMap<>();
    }

    // ---- forum

    private static Map<String, Object> livePost(Object id) {
        Map<String, Object> post = id == null ? null : Store.find("forumPosts", "id", id);
        if (post == null || Boolean.TRUE.equals(post.get("deleted"))) {
            throw Reply.fail(3000, "该帖子已被删除");
        }
        return post;
    }

    private static List<Map<String, Object>> forumComments(Call call, Map<String, Object> post) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : call.after(Store.findAll("forumComments", "objId", post.get("id")),
                "commentId", "createTime", PAGE)) {
            Map<String, Object> item = Store.copy(c);
            Map<String, Object> author = Store.find("users", "id", c.get("commentUserId"));
            item.put("commentUserNickName", author == null ? "" : author.get("userName"));
            item.put("commentUserAvatar", author == null ? "" : author.get("avatar"));
            Map<String, Object> replyTo = Store.find("users", "id", c.get("replyToUserId"));
            item.put("replyNickName", replyTo == null ? "" : replyTo.get("userName"));
            out.add(item);
        }
        return out;
    }

    private static long forumPraiseCount(Object postId) {
        return Store.findAll("forumPraises", "objectId", postId).size();
    }

    private static Map<String, Object> forumPraise(Object userId, Object postId) {
        for (Map<String, Object> p : Store.findAll("forumPraises", "userId", userId)) {
            if (Store.text(postId).equals(Store.text(p.get("objectId")))) {
                return p;
            }
        }
        return null;
    }

    /** The posts not deleted, newest first, after the last one the app holds (ld, lt). */
    private static Object forumList(Call call) {
        List<Map<String, Object>> live = new ArrayList<>();
        for (Map<String, Object> p : Store.list("forumPosts")) {
            if (!Boolean.TRUE.equals(p.get("deleted"))) {
                live.add(p);
            }
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> p : call.after(live, "id", "createTime", PAGE)) {
            Map<String, Object> author = Store.find("users", "id", p.get("userId"));
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", p.get("id"));
            item.put("title", p.get("title"));
            item.put("content", p.get("content"));
            item.put("createTime", p.get("createTime"));
            item.put("imgs", p.get("imgs") == null ? new ArrayList<>() : p.get("imgs"));
            item.put("pvNum", Store.number(p.get("pvNum")));
            item.put("promulgatorId", p.get("userId"));
            item.put("promulgatorName", author == null ? "" : author.get("userName"));
            item.put("promulgatorAvatar", author == null ? "" : author.get("avatar"));
            item.put("praiseNum", forumPraiseCount(p.get("id")));
            item.put("commentNum", (long) Store.findAll("forumComments", "objId", p.get("id")).size());
            item.put("comments", new ArrayList<>());
            out.add(item);
        }
        return out;
    }

    /** A new post of the signed-in user: its text and the keys of its uploaded pictures ("a,b,", as the app joins them). */
    private static Object publishForumPost(Call call) {
        Map<String, Object> user = call.user();
        String content = call.required("content").trim();
        List<String> imgs = new ArrayList<>();
        String joined = call.field("imgs");
        if (joined != null) {
            for (String key : joined.split(",")) {
                if (!key.trim().isEmpty()) {
                    imgs.add("https://img.forum.example/" + key.trim());
                }
            }
        }
        Map<String, Object> post = new LinkedHashMap<>();
        post.put("id", Store.nextId("forumPosts"));
        post.put("userId", user.get("id"));
        post.put("title", content.length() > 20 ? content.substring(0, 20) : content);
        post.put("content", content);
        // a post without pictures keeps no "imgs"
        if (!imgs.isEmpty()) {
            post.put("imgs", imgs);
        }
        post.put("createTime", System.currentTimeMillis());
        post.put("pvNum", 0L);
        Store.list("forumPosts").add(post);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", post.get("id"));
        return data;
    }

    /** The post with its first comments; each view counts once more. */
    private static Object forumDetail(Call call) {
        Map<String, Object> post = livePost(call.var("id"));
        post.put("pvNum", Store.number(post.get("pvNum")) + 1);
        Map<String, Object> user = call.userOrNull();
        Map<String, Object> author = Store.find("users", "id", post.get("userId"));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", post.get("id"));
        data.put("title", post.get("title"));
        data.put("content", post.get("content"));
        data.put("createTime", post.get("createTime"));
        data.put("imgs", post.get("imgs") == null ? new ArrayList<>() : post.get("imgs"));
        data.put("pvNum", post.get("pvNum"));
        data.put("promulgatorId", post.get("userId"));
        data.put("promulgatorName", author == null ? "" : author.get("userName"));
        data.put("promulgatorAvatar", author == null ? "" : author.get("avatar"));
        data.put("praiseNum", forumPraiseCount(post.get("id")));
        data.put("praised", user != null && forumPraise(user.get("id"), post.get("id")) != null);
        data.put("commentNum", (long) Store.findAll("forumComments", "objId", post.get("id")).size());
        data.put("comments", forumComments(call, post));
        boolean follows = false;
        if (user != null) {
            for (Map<String, Object> f : Store.findAll("follows", "userId", user.get("id"))) {
                follows |= Store.text(post.get("userId")).equals(Store.text(f.get("followUserId")));
            }
        }
        data.put("follow", follows ? 1L : 0L);
        return data;
    }

    private static Object forumPraise(Call call) {
        Map<String, Object> user = call.user();
        Map<String, Object> post = livePost(call.var("id"));
        Map<String, Object> praise = forumPraise(user.get("id"), post.get("id"));
        if (praise != null) {
            Store.list("forumPraises").remove(praise);
        } else {
            praise = new LinkedHashMap<>();
            praise.put("userId", user.get("id"));
            praise.put("objectId", post.get("id"));
            Store.list("forumPraises").add(praise);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("praiseNum", forumPraiseCount(post.get("id")));
        return data;
    }

    /** A comment on a post, or a reply to one of its comments; blank text is refused. */
    private static Object forumComment(Call call) {
        Map<String, Object> user = call.user();
        Map<String, Object> post = livePost(call.required("objectId"));
        String content = call.required("content").trim();
        Map<String, Object> comment = new LinkedHashMap<>();
        comment.put("commentId", Store.nextId("forumComments"));
        comment.put("id", comment.get("commentId"));
        comment.put("objId", post.get("id"));
        comment.put("commentUserId", user.get("id"));
        comment.put("content", content);
        comment.put("createTime", System.currentTimeMillis());
        long replyTo = Store.number(call.field("replyToCommentId"));
        if (replyTo > 0) {
            Map<String, Object> target = Store.find("forumComments", "commentId", replyTo);
            if (target == null) {
                throw Reply.fail(404, "回复的评论不存在");
            }
            comment.put("replyToCommentId", replyTo);
            comment.put("replyToUserId", target.get("commentUserId"));
            comment.put("replyToCommentContent", target.get("content"));
        }
        Store.list("forumComments").add(comment);
        return comment;
    }

    private static Object deleteForumComment(Call call) {
        Map<String, Object> user = call.user();
        Map<String, Object> comment = Store.find("forumComments", "commentId", call.var("id"));
        if (comment == null) {
            throw Reply.fail(404, "评论不存在");
        }
        if (!Store.text(user.get("id")).equals(Store.text(comment.get("commentUserId")))) {
            throw Reply.fail(403, "只能删除自己的评论");
        }
        Store.list("forumComments").remove(comment);
        return new LinkedHashMap<>();
    }

    private static Object deleteForumPost(Call call) {
        Map<String, Object> user = call.user();
        Map<String, Object> post = livePost(call.var("id"));
        if (!Store.text(user.get("id")).equals(Store.text(post.get("userId")))) {
            throw Reply.fail(403, "只能删除自己的帖子");
        }
        post.put("deleted", true);
        return new LinkedHashMap<>();
    }

    // ---- Q&A cards

    private static boolean firstPage(Call call) {
        String lt = call.query("lt");
        return lt == null || lt.trim().isEmpty() || Store.number(lt) < 0;
    }

    private static Object cardList(Call call) {
        List<Map<String, Object>> cards = new ArrayList<>(Store.list("cards"));
        List<Map<String, Object>> page;
        if (firstPage(call)) {
            cards.sort(Comparator.comparingLong((Map<String, Object> c) -> Store.number(c.get("torder")))
                    .thenComparingLong(c -> Store.number(c.get("id"))).reversed());
            page = new ArrayList<>(cards.subList(0, Math.min(PAGE, cards.size())));
        } else {
            page = call.after(cards, "id", "torder", PAGE);
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : page) {
            Map<String, Object> item = Store.copy(c);
            Map<String, Object> author = Store.find("users", "id", c.get("userId"));
            item.put("autherId", Store.text(c.get("userId")));
            item.put("autherName", author == null ? "" : author.get("userName"));
            item.put("autherAvatar", author == null ? "" : author.get("avatar"));
            item.put("autherIntro", author == null ? "" : author.get("intro"));
            item.putIfAbsent("listCover", "https://img.cards.example/card/" + Store.text(c.get("id")) + ".png");
            item.put("questionCount", (long) approved(Store.findAll("cardQuestions", "cardId", c.get("id"))).size());
            out.add(item);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("cards", out);
        return data;
    }

    private static List<Map<String, Object>> approved(List<Map<String, Object>> items) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> i : items) {
            if (Boolean.TRUE.equals(i.get("approved"))) {
                out.add(i);
            }
        }
        return out;
    }

    private static boolean praised(Object userId, String kind, Object id) {
        for (Map<String, Object> p : Store.findAll("cardPraises", "userId", userId)) {
            if (kind.equals(p.get("kind")) && Store.text(id).equals(Store.text(p.get("objectId")))) {
                return true;
            }
        }
        return false;
    }

    private static Map<String, Object> post(Map<String, Object> item, String kind, Map<String, Object> user) {
        Map<String, Object> out = Store.copy(item);
        Map<String, Object> author = Store.find("users", "id", item.get("userId"));
        out.put("userName", author == null ? "" : author.get("userName"));
        out.put("userAvatar", author == null ? "" : author.get("avatar"));
        out.put("isOwner", user != null && Store.text(user.get("id")).equals(Store.text(item.get("userId"))) ? 1L : 0L);
        long count = 0;
        for (Map<String, Object> p : Store.list("cardPraises")) {
            if (kind.equals(p.get("kind")) && Store.text(item.get("id")).equals(Store.text(p.get("objectId")))) {
                count++;
            }
        }
        out.put("praiseCount", count);
        out.put("praised", user != null && praised(user.get("id"), kind, item.get("id")) ? "A" : "D");
        return out;
    }

    /**
     * A card: its theme (with its author), and its approved questions by torder (hot) and by time (new), each with the
     * card author's answer when there is one; a page of one list (after ld/lt) when list is named.
     */
    private static Object cardDetail(Call call, String list) {
        Map<String, Object> card = Store.find("cards", "id", call.var("id"));
        if (card == null) {
            throw Reply.fail(404, "内容不存在");
        }
        Map<String, Object> user = call.userOrNull();
        List<Map<String, Object>> questions = approved(Store.findAll("cardQuestions", "cardId", card.get("id")));
        Map<String, Object> data = new LinkedHashMap<>();
        if (list == null) {
            Map<String, Object> theme = Store.copy(card);
            Map<String, Object> author = Store.find("users", "id", card.get("userId"));
            theme.put("autherId", card.get("userId"));
            theme.put("autherName", author == null ? "" : author.get("userName"));
            theme.put("autherAvatar", author == null ? "" : author.get("avatar"));
            theme.put("autherIntro", author == null ? "" : author.get("intro"));
            theme.put("questionCount", (long) questions.size());
            theme.putIfAbsent("shareUrl", "https://h5.cards.example/card/" + Store.text(card.get("id")));
            data.put("theme", theme);
        }
        for (String name : new String[]{"hotQuestion", "newQuestion"}) {
            if (list != null && !list.equals(name)) {
                continue;
            }
            String order = "hotQuestion".equals(name) ? "torder" : "createTime";
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> q : call.after(questions, "id", order, PAGE)) {
                Map<String, Object> item = post(q, "question", user);
                item.put("commentCount", (long) approved(Store.findAll("cardAnswers", "questionId", q.get("id"))).size());
                for (Map<String, Object> a : approved(Store.findAll("cardAnswers", "questionId", q.get("id")))) {
                    if (Store.text(card.get("userId")).equals(Store.text(a.get("userId")))) {
                        item.put("answer", post(a, "answer", user));
                        break;
                    }
                }
                out.add(item);
            }
            data.put(name, out);
        }
        return data;
    }

    /** A question with the card author's answer pinned, and the other approved answers, page by page. */
    private static Object questionDetail(Call call, boolean first) {
        Map<String, Object> question = Store.find("cardQuestions", "id", call.var("id"));
        if (question == null || !Boolean.TRUE.equals(question.get("approved"))) {
            throw Reply.fail(404, "问题不存在");
        }
        Map<String, Object> user = call.userOrNull();
        Map<String, Object> card = Store.find("cards", "id", question.get("cardId"));
        Map<String, Object> pinned = null;
        List<Map<String, Object>> others = new ArrayList<>();
        for (Map<String, Object> a : approved(Store.findAll("cardAnswers", "questionId", question.get("id")))) {
            if (pinned == null && card != null && Store.text(card.get("userId")).equals(Store.text(a.get("userId")))) {
                pinned = a;
            } else {
                others.add(a);
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        if (first) {
            Map<String, Object> q = post(question, "question", user);
            if (pinned != null) {
                q.put("answer", post(pinned, "answer", user));
            }
            data.put("question", q);
        }
        List<Map<String, Object>> answers = new ArrayList<>();
        for (Map<String, Object> a : call.after(others, "id", "createTime", PAGE)) {
            answers.add(post(a, "answer", user));
        }
        data.put("answers", answers);
        return data;
    }

    private static Object praise(Call call, String kind, String list) {
        Map<String, Object> user = call.user();
        Map<String, Object> item = Store.find(list, "id", call.var("id"));
        if (item == null || !Boolean.TRUE.equals(item.get("approved"))) {
            throw Reply.fail(404, "内容不存在");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        for (Map<String, Object> p : Store.findAll("cardPraises", "userId", user.get("id"))) {
            if (kind.equals(p.get("kind")) && Store.text(item.get("id")).equals(Store.text(p.get("objectId")))) {
                Store.list("cardPraises").remove(p);
                data.put("status", "D");
                return data;
            }
        }
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("userId", user.get("id"));
        p.put("kind", kind);
        p.put("objectId", item.get("id"));
        Store.list("cardPraises").add(p);
        data.put("status", "A");
        return data;
    }

    /** A question to a card or an answer to a question, kept for review; blank text is refused. */
    private static Object publish(Call call, String list, String parentField, String parentList) {
        Map<String, Object> user = call.user();
        String parentId = call.required(parentField);
        String content = call.required("content").trim();
        if (Store.find(parentList, "id", parentId) == null) {
            throw Reply.fail(404, "内容不存在");
        }
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("id", Store.nextId(list));
        item.put(parentField, Store.number(parentId));
        item.put("userId", user.get("id"));
        item.put("content", content);
        item.put("createTime", System.currentTimeMillis());
        item.put("torder", 0L);
        item.put("approved", false);
        Store.list(list).add(item);
        return new LinkedHashMap<>();
    }

    // ---- courses

    private static Map<String, Object> course(Object id) {
        Map<String, Object> course = id == null ? null : Store.find("courses", "id", id);
        if (course == null) {
            throw Reply.fail(404, "课程不存在");
        }
        return course;
    }

    /** A course lesson as the article its comments hang on (a lesson's articleId is its id), or null. */
    static Map<String, Object> lessonArticle(long id) {
        Map<String, Object> lesson = Store.find("courseItems", "id", id);
        if (lesson == null) {
            return null;
        }
        Map<String, Object> article = new LinkedHashMap<>();
        article.put("articleId", lesson.get("id"));
        article.put("title", lesson.get("title"));
        return article;
    }

    private static boolean bought(Object userId, Object courseId) {
        for (Map<String, Object> p : Store.findAll("coursePurchases", "userId", userId)) {
            if (Store.text(courseId).equals(Store.text(p.get("courseId")))) {
                return true;
            }
        }
        return false;
    }

    private static Object courseInfo(Call call) {
        Map<String, Object> course = course(call.var("id"));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("courseId", course.get("id"));
        data.put("courseName", course.get("title"));
        data.put("price", course.get("price"));
        data.put("speaker", course.get("speaker"));
        data.put("speakerTitle", course.get("speakerTitle"));
        data.put("cover", course.get("cover"));
        data.put("listCover", course.get("cover"));
        data.put("onSale", course.get("onSale"));
        data.put("totalClasses", course.get("courseCount"));
        data.put("playerCount", course.get("playerCount"));
        data.put("courseDesc", course.get("nutshell"));
        data.put("link", "https://h5.course.example/course/" + Store.text(course.get("id")));
        data.put("shareLink", "https://h5.course.example/course/" + Store.text(course.get("id")));
        Map<String, Object> user = call.userOrNull();
        data.put("payState", user != null && bought(user.get("id"), course.get("id")) ? 1L : 0L);
        return data;
    }

    /** The items after the torder the app holds (none for the first page), for buyers only. */
    private static Object courseItems(Call call) {
        Map<String, Object> user = call.user();
        Map<String, Object> course = course(call.var("id"));
        if (!bought(user.get("id"), course.get("id"))) {
            throw Reply.fail(403, "请先购买课程");
        }
        long after = call.query("torder") == null ? Long.MIN_VALUE : Store.number(call.query("torder"));
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> i : Store.findAll("courseItems", "courseId", course.get("id"))) {
            if (Store.number(i.get("torder")) > after) {
                items.add(i);
            }
        }
        items.sort(Comparator.comparingLong(i -> Store.number(i.get("torder"))));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> i : items.subList(0, Math.min(PAGE, items.size()))) {
            Map<String, Object> item = Store.copy(i);
            item.put("name", course.get("title"));
            item.put("nickName", course.get("speaker"));
            item.put("extId", i.get("id"));
            item.put("articleId", i.get("id"));
            item.putIfAbsent("pageUrl", "https://h5.course.example/article/" + Store.text(i.get("id")));
            item.putIfAbsent("commentNum", "0");
            item.putIfAbsent("pviews", String.valueOf(Store.number(i.get("pv"))));
            out.add(item);
        }
        return out;
    }

    /** Pays the price from the balance; the user's own course can't be bought twice. */
    private static Object buyCourse(Call call) {
        Map<String, Object> user = call.user();
        Map<String, Object> course = course(call.var("id"));
        if (Store.number(course.get("onSale")) != 1) {
            throw Reply.fail(400, "课程已下架");
        }
        if (bought(user.get("id"), course.get("id"))) {
            throw Reply.fail(400, "您已购买该课程");
        }
        BigDecimal price = new BigDecimal(Store.text(course.get("price")));
        BigDecimal balance = new BigDecimal(Store.text(user.get("amount")));
        Map<String, Object> data = new LinkedHashMap<>();
        if (balance.compareTo(price) < 0) {
            data.put("buySuccess", 0L);
            data.put("diff", balance.subtract(price).doubleValue());
            data.put("msg", "余额不足，请先充值");
            return data;
        }
        pay(user, balance.subtract(price), price, "购买课程：" + Store.text(course.get("title")));
        Map<String, Object> purchase = new LinkedHashMap<>();
        purchase.put("id", Store.nextId("coursePurchases"));
        purchase.put("userId", user.get("id"));
        purchase.put("courseId", course.get("id"));
        purchase.put("createTime", System.currentTimeMillis());
        Store.list("coursePurchases").add(purchase);
        data.put("buySuccess", 1L);
        data.put("diff", balance.subtract(price).doubleValue());
        data.put("msg", "购买成功");
        return data;
    }

    /** Buys num gift codes of a course for others; each code is one unused course code of the buyer. */
    private static Object buyGiftCodes(Call call) {
        Map<String, Object> user = call.user();
        Map<String, Object> course = course(call.required("courseId"));
        long num = Store.number(call.required("num"));
        if (num < 1) {
            throw Reply.fail(400, "请选择赠送数量");
        }
        BigDecimal total = new BigDecimal(Store.text(course.get("price"))).multiply(BigDecimal.valueOf(num));
        BigDecimal balance = new BigDecimal(Store.text(user.get("amount")));
        if (balance.compareTo(total) < 0) {
            throw Reply.fail(2020, balance.subtract(total).toPlainString());
        }
        pay(user, balance.subtract(total), total, "赠送课程：" + Store.text(course.get("title")) + " x" + num);
        List<Map<String, Object>> codes = new ArrayList<>();
        for (int i = 0; i < num; i++) {
            Map<String, Object> code = new LinkedHashMap<>();
            code.put("id", Store.nextId("courseCodes"));
            code.put("userId", user.get("id"));
            code.put("courseId", course.get("id"));
            code.put("courseName", course.get("title"));
            code.put("coupon", Long.toString(System.nanoTime(), 36).toUpperCase(Locale.ROOT));
            code.put("channel", "present");
            code.put("used", 0L);
            Store.list("courseCodes").add(code);
            codes.add(code);
        }
        return codes;
    }

    private static void pay(Map<String, Object> user, BigDecimal newBalance, BigDecimal amount, String title) {
        user.put("amount", newBalance.stripTrailingZeros().toPlainString());
        Map<String, Object> consume = new LinkedHashMap<>();
        consume.put("id", Store.nextId("walletConsumes"));
        consume.put("userId", user.get("id"));
        consume.put("title", title);
        consume.put("payWay", "余额");
        consume.put("amount", amount.toPlainString());
        consume.put("createTime", System.currentTimeMillis());
        Store.list("walletConsumes").add(consume);
    }

    // ---- the museum tab

    private static List<Map<String, Object>> published() {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> m : Store.list("museums")) {
            if (Store.number(m.get("publishStatus")) == 1) {
                out.add(m);
            }
        }
        return out;
    }

    /** The first page carries the banners; later pages follow the last museum's id and torder (ld, lt). */
    private static Object museumIndex(Call call, boolean first) {
        Map<String, Object> data = new LinkedHashMap<>();
        if (first) {
            data.put("banners", Store.list("museumBanners"));
        }
        List<Map<String, Object>> museums = new ArrayList<>();
        for (Map<String, Object> m : call.after(published(), "id", "torder", PAGE)) {
            museums.add(museumItem(m));
        }
        data.put("museums", museums);
        return data;
    }

    private static Map<String, Object> museumItem(Map<String, Object> m) {
        Map<String, Object> item = Store.copy(m);
        item.putIfAbsent("title", m.get("zhName"));
        item.putIfAbsent("pageUrl", "https://h5.museum.example/museum/" + Store.text(m.get("id")));
        return item;
    }

    private static Object exhibitions(Call call, boolean first) {
        Map<String, Object> data = new LinkedHashMap<>();
        if (first) {
            data.put("banners", Store.list("museumBanners"));
        }
        data.put("exhibitions", exhibitionItems(call.after(Store.list("museumExhibitions"), "id", "torder", PAGE)));
        return data;
    }

    static List<Map<String, Object>> exhibitionItems(List<Map<String, Object>> page) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> e : page) {
            Map<String, Object> item = Store.copy(e);
            Map<String, Object> museum = Store.find("museums", "id", e.get("museumId"));
            item.put("museumName", museum == null ? "" : museum.get("zhName"));
            item.put("startStringTime", day(e.get("startTime")));
            item.put("endStringTime", day(e.get("endTime")));
            item.putIfAbsent("pageUrl", "https://h5.museum.example/exhibition/" + Store.text(e.get("id")));
            out.add(item);
        }
        return out;
    }

    /** The news tab: banners and recommendations on the first call, then the news falls by publish time. */
    private static Object news(Call call, boolean first) {
        Map<String, Object> data = new LinkedHashMap<>();
        if (first) {
            data.put("banners", Store.list("museumBanners"));
            data.put("recommendMessages", new ArrayList<>());
            data.put("recommendBanners", new ArrayList<>());
        }
        List<Map<String, Object>> falls = new ArrayList<>();
        for (Map<String, Object> n : call.after(Store.list("museumNews"), "id", "publishTime", PAGE)) {
            Map<String, Object> item = Store.copy(n);
            Map<String, Object> museum = Store.find("museums", "id", n.get("museumId"));
            item.put("museumZhName", museum == null ? "" : museum.get("zhName"));
            item.putIfAbsent("pageUrl", "https://h5.museum.example/news/" + Store.text(n.get("id")));
            falls.add(item);
        }
        data.put("falls", falls);
        return data;
    }

    private static List<Map<String, Object>> relatedNews(List<Map<String, Object>> page) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> n : page) {
            Map<String, Object> item = Store.copy(n);
            item.putIfAbsent("pageUrl", "https://h5.museum.example/news/" + Store.text(n.get("id")));
            out.add(item);
        }
        return out;
    }

    private static List<Map<String, Object>> holdItems(List<Map<String, Object>> page) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> h : page) {
            Map<String, Object> item = Store.copy(h);
            item.putIfAbsent("pageUrl", "https://h5.museum.example/hold/" + Store.text(h.get("id")));
            out.add(item);
        }
        return out;
    }

    /** A museum's items, newest first, after the ld/lt the app holds (it sends -1 for the first page). */
    private static List<Map<String, Object>> museumPage(Call call, String list) {
        List<Map<String, Object>> items = new ArrayList<>(ofMuseum(list, call.query("museumId")));
        if (!firstPage(call)) {
            return call.after(items, "id", "publishTime", PAGE);
        }
        items.sort(Comparator.comparingLong((Map<String, Object> i) -> Store.number(i.get("publishTime")))
                .thenComparingLong(i -> Store.number(i.get("id"))).reversed());
        return new ArrayList<>(items.subList(0, Math.min(PAGE, items.size())));
    }

    private static List<Map<String, Object>> ofMuseum(String list, String museumId) {
        if (museumId == null || Store.find("museums", "id", museumId) == null) {
            throw Reply.fail(404, "博物馆不存在");
        }
        return Store.findAll(list, "museumId", museumId);
    }

    // ---- search: museums whose Chinese or English name, address or tags hold the key, page by page (from 0)

    private static Object searchMuseums(Call call) {
        String key = call.query("key") == null ? "" : call.query("key").trim().toLowerCase(Locale.ROOT);
        if (key.isEmpty()) {
            throw Reply.fail(400, "请输入搜索内容");
        }
        List<Map<String, Object>> hits = new ArrayList<>();
        for (Map<String, Object> m : published()) {
            for (String field : new String[]{"zhName", "enName", "address", "tags"}) {
                String value = Store.text(m.get(field));
                if (value != null && value.toLowerCase(Locale.ROOT).contains(key)) {
                    hits.add(museumItem(m));
                    break;
                }
            }
        }
        hits.sort(Comparator.comparingLong((Map<String, Object> m) -> Store.number(m.get("torder"))).reversed());
        return call.page(hits, PAGE);
    }

    // ---- detail and favourites

    private static Object detail(Call call, String list, String id, int category) {
        Map<String, Object> item = id == null ? null : Store.find(list, "id", id);
        if (item == null || ("museums".equals(list) && Store.number(item.get("publishStatus")) != 1)) {
            throw Reply.fail(404, "内容不存在或已下架");
        }
        Map<String, Object> data = "museums".equals(list) ? museumItem(item) : Store.copy(item);
        data.putIfAbsent("pageUrl", "https://h5.museum.example/" + list + "/" + id);
        Map<String, Object> user = call.userOrNull();
        data.put("isCollection", user != null && favourite(user.get("id"), category, item.get("id")) != null ? 1 : 0);
        return data;
    }

    private static Map<String, Object> favourite(Object userId, int category, Object objectId) {
        for (Map<String, Object> c : Store.findAll("collections", "userId", userId)) {
            if (Store.number(c.get("category")) == category && Store.text(objectId).equals(Store.text(c.get("objectId")))) {
                return c;
            }
        }
        return null;
    }

    /** op "A" adds the favourite, "D" removes it; the object must exist. Needs a signed-in user. */
    private static Object collect(Call call) {
        Map<String, Object> user = call.user();
        int category = (int) Store.number(call.query("category"));
        String objectId = call.query("objectId");
        String op = call.query("op");
        String list = category == MUSEUM ? "museums" : category == EXHIBITION ? "museumExhibitions"
                : category == HOLD ? "museumHolds" : null;
        if (list == null || objectId == null || Store.find(list, "id", objectId) == null) {
            throw Reply.fail(404, "收藏的内容不存在");
        }
        Map<String, Object> existing = favourite(user.get("id"), category, objectId);
        if ("A".equals(op)) {
            if (existing == null) {
                Map<String, Object> c = new LinkedHashMap<>();
                c.put("userId", user.get("id"));
                c.put("category", (long) category);
                c.put("objectId", Store.number(objectId));
                c.put("time", System.currentTimeMillis());
                Store.list("collections").add(c);
            }
        } else if ("D".equals(op)) {
            Store.list("collections").remove(existing);
        } else {
            throw Reply.fail(400, "未知的操作");
        }
        return new LinkedHashMap<>();
    }

    /** A day as the app's users see it, in China's time. */
    private static String day(Object millis) {
        if (millis == null) {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA);
        format.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        return format.format(new Date(Store.number(millis)));
    }
}
