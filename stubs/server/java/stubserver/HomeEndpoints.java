/*
 * The server stand-in's home endpoints: closing the account's SMS check, the server clock, the real-name page,
 * article search (suggestions and result pages), the hot-spot and info feeds, reading an article (detail, praise, comments, deleting one's own
 * comment) and favourites.
 *
 * Store lists: "homeFalls" (the hot-spot recommendations, RecommendModel), "homeColumns" (the info tab's columns),
 * "homeModules" {id, title, type, display} (the older home page's tags: 1 hot, 3 a video column, 7 forum, 8 Q&A),
 * "homeVideos" {articleId, albumId, moduleId, title, playUrl, torder, productIds, ...} (videos, albums and video columns),
 * "pointCartItems" (the points cart: the SKU as the dialog sends it, userId, num),
 * "mallCoupons" {couponId, ..., stock} (coupons web pages offer; a claim adds a "userCoupons" line),
 * "articleHotWords" (seed search words), "articleSearches" {key, count},
 * "articles" {articleId, columnId, title, subTitle, author, cover, pageUrl, createTime, praiseCount, pv};
 * "articleComments" {commentId, articleId, content, commentUserId, replyToCommentId, createTime};
 * "articlePraises" and "collections" {userId, objectId[, category]}; "cancellations" {userId, mobile, createTime};
 * "reports" {userId, objectId, type, createTime} (a comment or forum post reported from the report page).
 */
package stubserver;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Wires each path to a handler on the given Router when register is called, so none of these
 * handlers answers a request before that call. Each handler reads path variables, query and body
 * fields from its Call, then looks up or changes the named lists held by Store. It returns a map
 * or list built field by field, or throws Reply.fail with a status code and message. Articles,
 * videos and comments share the "articleComments", "articlePraises" and "collections" lists, so a
 * comment, praise or favourite added through one route shows up in the counts and flags that other
 * routes return. Lists are paged either through call.after, keyed by an id and an ordering field,
 * or through call.page, with fifteen rows per page as the page constants set.
 */
public final class HomeEndpoints {
    static final int SEARCH_PAGE = 15;
    static final int COMMENT_PAGE = 15;
    static final int FEED_PAGE = 15;
    static final int VIDEO_ALBUM = 5;

    private HomeEndpoints() {
    }

    static void register(Router r) {
        r.post("/user/cancellation/sms", HomeEndpoints::cancellationSms);
        r.get("/sys/time", call -> String.valueOf(System.currentTimeMillis() / 1000));
        r.get("/realnameauth/realNameAuthInfo", call ->
                "https://h5.app.example/realname?uid=" + Store.text(call.user().get("id")));
        r.get("/search/article/keys", HomeEndpoints::suggestions);
        r.get("/search/articles", HomeEndpoints::searchArticles);
        r.get("/search/article/hot/words", call -> hotWords());
        r.get("/search/article/classify/hot/words", call -> hotWords());
        r.get("/article/{id}", HomeEndpoints::article);
        r.post("/article/parise/{id}", HomeEndpoints::praise);
        r.get("/article/{id}/comments", HomeEndpoints::comments);
        r.post("/article/addComment", HomeEndpoints::addComment);
        r.delete("/article/comment/{id}/deleteComment", HomeEndpoints::deleteComment);
        r.post("/article/comment/{id}/informer/{type}", HomeEndpoints::report);
        r.post("/collection/operation", HomeEndpoints::collect);
        r.get("/article/detail/{id}", HomeEndpoints::videoDetail);
        r.get("/home/column/v/{moduleId}", HomeEndpoints::videoColumn);
        r.get("/home/modules", call -> Store.list("homeModules"));
        r.post("/pointMall/point/operation/shoppingCart", HomeEndpoints::addToPointCart);
        r.post("/mall/product/coupon/{id}", HomeEndpoints::claimCoupon);
        r.get("/home/new/index", HomeEndpoints::hotSpots);
        r.get("/home/new/falls", call -> call.after(Store.list("homeFalls"), "id", "torder", FEED_PAGE));
        r.get("/home/informations", HomeEndpoints::informations);
        r.get("/home/new/column/{id}", HomeEndpoints::columnArticles);
        r.get("/home/information/page", call -> columns(call.after(Store.list("articles"), "articleId", "createTime", FEED_PAGE)));
    }

    private static boolean collected(Map<String, Object> user, long category, Object objectId) {
        if (user == null) {
            return false;
        }
        for (Map<String, Object> c : Store.findAll("collections", "userId", user.get("id"))) {
            if (Store.number(c.get("category")) == category && Store.text(c.get("objectId")).equals(Store.text(objectId))) {
                return true;
            }
        }
        return false;
    }

    /** A video and the other parts of its album, in album order. */
    private static Object videoDetail(Call call) {
        Map<String, Object> v = Store.find("homeVideos", "articleId", call.longVar("id"));
        if (v == null) {
            throw Reply.fail(404, "视频不存在");
        }
        Map<String, Object> user = call.userOrNull();
        Map<String, Object> d = new LinkedHashMap<>();
        for (String f : new String[]{"articleId", "albumId", "albumTitle", "title", "content", "author", "avatar", "playUrl",
                "duration", "createTime"}) {
            d.put(f, v.get(f));
        }
        d.put("shareLink", "https://h5.app.example/video/" + Store.text(v.get("articleId")));
        d.put("pariseNum", Store.number(v.get("praiseCount")));
        d.put("commentNum", Store.findAll("articleComments", "articleId", v.get("articleId")).size());
        d.put("parised", user != null && has("articlePraises", user.get("id"), v.get("articleId")) ? 1 : 0);
        d.put("isCollection", collected(user, VIDEO_ALBUM, v.get("albumId")) ? 1 : 0);
        d.put("publishStatus", 1);
        List<Map<String, Object>> parts = new ArrayList<>();
        for (Map<String, Object> p : Store.findAll("homeVideos", "albumId", v.get("albumId"))) {
            Map<String, Object> part = new LinkedHashMap<>();
            part.put("articleId", p.get("articleId"));
            part.put("albumId", p.get("albumId"));
            part.put("title", p.get("title"));
            part.put("duration", p.get("duration"));
            part.put("isCurrent", Store.text(p.get("articleId")).equals(Store.text(v.get("articleId"))));
            parts.add(part);
        }
        d.put("videoParts", parts);
        List<Map<String, Object>> products = products(v.get("productIds"));
        d.put("recommendProducts", products);
        if (!products.isEmpty()) {
            // the newer video page's product button: its first product, a mall product (refType 1)
            Map<String, Object> buy = new LinkedHashMap<>();
            buy.put("refType", 1);
            buy.put("refId", products.get(0).get("id"));
            d.put("recommendedBuy", buy);
        }
        return d;
    }

    /** A video column: its videos by torder, highest first, after the torder given. */
    private static Object videoColumn(Call call) {
        List<Map<String, Object>> videos = new ArrayList<>(Store.findAll("homeVideos", "moduleId", call.var("moduleId")));
        videos.sort((x, y) -> Long.compare(Store.number(y.get("torder")), Store.number(x.get("torder"))));
        String after = call.query("torder");
        List<Map<String, Object>> page = new ArrayList<>();
        for (Map<String, Object> v : videos) {
            if ((after == null || after.isEmpty() || Store.number(v.get("torder")) < Store.number(after)) && page.size() < FEED_PAGE) {
                Map<String, Object> c = new LinkedHashMap<>();
                c.put("id", v.get("articleId"));
                c.put("playId", v.get("articleId"));
                c.put("playIndex", 0);
                c.put("title", v.get("title"));
                c.put("cover", v.get("cover"));
                c.put("author", v.get("author"));
                c.put("resume", v.get("content"));
                c.put("praiseNum", Store.number(v.get("praiseCount")));
                c.put("commentNum", Store.findAll("articleComments", "articleId", v.get("articleId")).size());
                c.put("pvNum", Store.number(v.get("pv")));
                c.put("torder", v.get("torder"));
                c.put("createTime", v.get("createTime"));
                page.add(c);
            }
        }
        return page;
    }

    /**
     * The points SKU dialog's "add to cart": the SKU with its quantity (num), added to the line of the same SKU; the
     * line stays within the SKU's stock and, when it has one, its purchase limit.
     */
    private static Object addToPointCart(Call call) {
        Map<String, Object> user = call.user();
        String skuId = call.required("skuId");
        long num = Store.number(call.field("num"));
        if (num <= 0) {
            throw Reply.fail(400, "请选择数量");
        }
        Map<String, Object> line = null;
        for (Map<String, Object> l : Store.findAll("pointCartItems", "userId", user.get("id"))) {
            if (Store.text(l.get("skuId")).equals(skuId)) {
                line = l;
            }
        }
        long total = num + (line == null ? 0 : Store.number(line.get("num")));
        long limit = Store.number(call.field("limit"));  // the SKU's purchase limit as the dialog shows it
        if (limit > 0 && total > limit) {
            throw Reply.fail(4002, "超出限购数量");
        }
        Map<String, Object> sku = null;
        for (Map<String, Object> product : Store.list("pointProducts")) {
            Object skus = product.get("skus");
            if (skus instanceof List) {
                for (Object o : (List<?>) skus) {
                    if (o instanceof Map && Store.text(((Map<?, ?>) o).get("skuId")).equals(skuId)) {
                        @SuppressWarnings("unchecked") Map<String, Object> found = (Map<String, Object>) o;
                        sku = found;
                    }
                }
            }
        }
        if (sku == null) {
            throw Reply.fail(404, "商品不存在");
        }
        if (total > Store.number(sku.get("skuStock"))) {
            throw Reply.fail(4003, "库存不足");
        }
        if (line == null) {
            line = new LinkedHashMap<>(call.body());
            line.put("userId", user.get("id"));
            line.put("createTime", System.currentTimeMillis());
            Store.list("pointCartItems").add(line);
        }
        line.put("num", total);
        return Reply.ok(null, "添加购物车成功");
    }

    /** A coupon a web page offers: one per user while the coupon has stock left; 80002 already claimed, 80001 none left. */
    private static Object claimCoupon(Call call) {
        Map<String, Object> user = call.user();
        Map<String, Object> coupon = Store.find("mallCoupons", "couponId", call.longVar("id"));
        if (coupon == null) {
            throw Reply.fail(404, "优惠券不存在");
        }
        for (Map<String, Object> mine : Store.findAll("userCoupons", "userId", user.get("id"))) {
            if (Store.text(mine.get("couponId")).equals(Store.text(coupon.get("couponId")))) {
                throw Reply.fail(80002, "您已领取过该优惠券");
            }
        }
        if (Store.number(coupon.get("stock")) <= 0) {
            throw Reply.fail(80001, "优惠券已领完");
        }
        coupon.put("stock", Store.number(coupon.get("stock")) - 1);
        Map<String, Object> mine = new LinkedHashMap<>();
        mine.put("id", Store.nextId("userCoupons"));
        mine.put("userId", user.get("id"));
        for (String f : new String[]{"couponId", "name", "minAmount", "reduceAmount", "type", "startTime", "endTime"}) {
            mine.put(f, coupon.get(f));
        }
        mine.put("used", 0L);
        mine.put("createTime", System.currentTimeMillis());
        Store.list("userCoupons").add(mine);
        return Reply.ok(null, "领取成功");
    }

    /** The products of those ids, as the lists show them (MallProductItemModel). */
    private static List<Map<String, Object>> products(Object ids) {
        List<Map<String, Object>> items = new ArrayList<>();
        if (ids instanceof List) {
            for (Object id : (List<?>) ids) {
                Map<String, Object> p = Store.find("products", "id", id);
                if (p != null && Store.number(p.get("publishStatus")) == 1) {
                    items.add(MallEndpoints.listItem(p));
                }
            }
        }
        return items;
    }

    /** The home banners of one place ("homeBanners" {place, type, cover, link, refId, refIndex, title[, tag]}), in order. */
    private static List<Map<String, Object>> banners(String place) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> b : Store.findAll("homeBanners", "place", place)) {
            Map<String, Object> banner = Store.copy(b);
            banner.remove("place");
            list.add(banner);
        }
        list.sort((x, y) -> Long.compare(Store.number(x.get("refIndex")), Store.number(y.get("refIndex"))));
        return list;
    }

    /**
     * The hot-spot tab: its banners and message rows of each place, the first page of recommendations (by torder,
     * highest first), the lots still open, the mall's picks ("homeMallPicks", product ids) and tabs.
     */
    private static Object hotSpots(Call call) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("banners", banners("top"));
        data.put("recommendBanners", banners("recommend"));
        data.put("recommendMessages", banners("message"));
        data.put("newInformationBanners", banners("infoBanner"));
        data.put("newInformationMessages", banners("infoMessage"));
        Map<String, Object> mall = new LinkedHashMap<>();
        mall.put("banners", banners("mall"));
        mall.put("recommends", products(Store.list("homeMallPicks")));
        data.put("mallRecommend", mall);
        data.put("falls", call.after(Store.list("homeFalls"), "id", "torder", FEED_PAGE));
        List<Map<String, Object>> lots = new ArrayList<>();
        for (Map<String, Object> lot : Store.list("lots")) {
            if (Store.number(lot.get("dueTime")) > System.currentTimeMillis()) {
                Map<String, Object> l = new LinkedHashMap<>();
                l.put("auctionId", lot.get("productId"));
                l.put("auctionName", lot.get("productName"));
                l.put("auctionImg", lot.get("cover"));
                lots.add(l);
            }
        }
        data.put("todayActions", lots);
        data.put("navbars", Store.list("mallNavBars"));
        return data;
    }

    /** A column's articles, newest first; ld and lt of -1 (the column page's first request) start from the top. */
    private static Object columnArticles(Call call) {
        List<Map<String, Object>> articles = Store.findAll("articles", "columnId", call.var("id"));
        if (Store.number(call.query("lt")) <= 0) {
            articles.sort((x, y) -> Long.compare(Store.number(y.get("createTime")), Store.number(x.get("createTime"))));
            return columns(articles.subList(0, Math.min(FEED_PAGE, articles.size())));
        }
        return columns(call.after(articles, "articleId", "createTime", FEED_PAGE));
    }

    /** The info tab: its columns and the first page of articles, newest first. */
    private static Object informations(Call call) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("columns", Store.list("homeColumns"));
        data.put("articleFalls", columns(call.after(Store.list("articles"), "articleId", "createTime", FEED_PAGE)));
        return data;
    }

    private static List<Map<String, Object>> columns(List<Map<String, Object>> articles) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> a : articles) {
            list.add(column(a));
        }
        return list;
    }

    /** The SMS check before closing an account: the code of type 4 sent to the signed-in user's own number. */
    private static Object cancellationSms(Call call) {
        Map<String, Object> user = call.user();
        String mobile = call.required("mobile").trim();
        String territory = call.field("territory") == null ? "86" : call.field("territory").replace("+", "").trim();
        String code = call.required("captcha").trim();
        if (!mobile.equals(Store.text(user.get("mobile")))) {
            throw Reply.fail(3003, "请输入当前账号绑定的手机号");
        }
        for (Iterator<Map<String, Object>> it = Store.list("captchas").iterator(); it.hasNext(); ) {
            Map<String, Object> c = it.next();
            if (mobile.equals(c.get("mobile")) && territory.equals(c.get("territory")) && "4".equals(c.get("type"))
                    && code.equals(c.get("code"))) {
                it.remove();
                if (Store.number(c.get("expiresAt")) <= System.currentTimeMillis()) {
                    throw Reply.fail(3002, "验证码已过期");
                }
                Map<String, Object> done = new LinkedHashMap<>();
                done.put("userId", user.get("id"));
                done.put("mobile", mobile);
                done.put("createTime", System.currentTimeMillis());
                Store.list("cancellations").add(done);
                return Reply.ok(null, "验证成功");
            }
        }
        throw Reply.fail(3001, "验证码错误");
    }

    private static List<Map<String, Object>> matching(String key) {
        List<Map<String, Object>> found = new ArrayList<>();
        String k = key == null ? "" : key.trim();
        for (Map<String, Object> a : Store.list("articles")) {
            if (!k.isEmpty() && (Store.text(a.get("title")).contains(k) || k.equals(Store.text(a.get("author"))))) {
                found.add(a);
            }
        }
        found.sort((x, y) -> Long.compare(Store.number(y.get("createTime")), Store.number(x.get("createTime"))));
        return found;
    }

    private static Object suggestions(Call call) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> a : matching(call.query("key"))) {
            Map<String, Object> s = new LinkedHashMap<>();
            s.put("suggestion", a.get("title"));
            list.add(s);
        }
        return list;
    }

    /** Articles as the lists show them (HomeColumnModel). */
    static Map<String, Object> column(Map<String, Object> a) {
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("id", a.get("articleId"));
        c.put("title", a.get("title"));
        c.put("cover", a.get("cover"));
        c.put("author", a.get("author"));
        c.put("resume", a.get("subTitle"));
        c.put("praiseNum", Store.number(a.get("praiseCount")));
        c.put("commentNum", Store.findAll("articleComments", "articleId", a.get("articleId")).size());
        c.put("pvNum", Store.number(a.get("pv")));
        c.put("createTime", a.get("createTime"));
        c.put("publishTime", a.get("createTime"));
        c.put("lastId", a.get("articleId"));
        c.put("lastTime", a.get("createTime"));
        return c;
    }

    /** The words searched most (a search counts once, on its first page), then the seed words; at most ten. */
    private static Object hotWords() {
        List<Map<String, Object>> searched = new ArrayList<>(Store.list("articleSearches"));
        searched.sort((x, y) -> Long.compare(Store.number(y.get("count")), Store.number(x.get("count"))));
        List<String> words = new ArrayList<>();
        for (Map<String, Object> m : searched) {
            words.add(Store.text(m.get("key")));
        }
        for (Object w : Store.list("articleHotWords")) {
            if (!words.contains(Store.text(w))) {
                words.add(Store.text(w));
            }
        }
        List<Map<String, Object>> hot = new ArrayList<>();
        for (String w : words.subList(0, Math.min(10, words.size()))) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("keyWords", w);
            hot.add(m);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("keyWords", words.isEmpty() ? "" : words.get(0));
        data.put("hotWords", hot);
        return data;
    }

    private static Object searchArticles(Call call) {
        String key = call.query("key") == null ? "" : call.query("key").trim();
        if (!key.isEmpty() && Store.number(call.query("page")) == 0) {
            Map<String, Object> counted = Store.find("articleSearches", "key", key);
            if (counted == null) {
                counted = new LinkedHashMap<>();
                counted.put("key", key);
                counted.put("count", 0L);
                Store.list("articleSearches").add(counted);
            }
            counted.put("count", Store.number(counted.get("count")) + 1);
        }
        List<Map<String, Object>> found = matching(call.query("key"));
        // a search within a column (HomeTypeSearchActivity) keeps that column's articles
        String column = call.query("classifyId");
        if (column != null && Store.number(column) > 0) {
            found.removeIf(a -> !column.equals(Store.text(a.get("columnId"))));
        }
        List<Map<String, Object>> page = new ArrayList<>();
        for (Map<String, Object> a : call.page(found, SEARCH_PAGE)) {
            page.add(column(a));
        }
        return page;
    }

    private static Map<String, Object> findArticle(Call call) {
        Map<String, Object> a = Store.find("articles", "articleId", call.longVar("id"));
        if (a == null) {
            a = Store.find("homeVideos", "articleId", call.longVar("id"));
        }
        if (a == null) {
            throw Reply.fail(404, "文章不存在");
        }
        return a;
    }

    private static boolean has(String list, Object userId, Object objectId) {
        for (Map<String, Object> m : Store.findAll(list, "userId", userId)) {
            if (Store.text(m.get("objectId")).equals(Store.text(objectId))) {
                return true;
            }
        }
        return false;
    }

    private static Object article(Call call) {
        Map<String, Object> a = findArticle(call);
        Map<String, Object> user = call.userOrNull();
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("articleId", a.get("articleId"));
        d.put("title", a.get("title"));
        d.put("subTitle", a.get("subTitle"));
        d.put("cover", a.get("cover"));
        d.put("pageUrl", a.get("pageUrl"));
        d.put("iUrl", a.get("pageUrl"));
        d.put("praiseCount", Store.number(a.get("praiseCount")));
        d.put("commentCount", Store.findAll("articleComments", "articleId", a.get("articleId")).size());
        d.put("parised", user != null && has("articlePraises", user.get("id"), a.get("articleId")) ? 1 : 0);
        d.put("isCollection", user != null && has("collections", user.get("id"), a.get("articleId")) ? 1 : 0);
        return d;
    }

    /** Praises the article, or takes back the user's praise when there is one; the count the article now has. */
    private static Object praise(Call call) {
        Map<String, Object> user = call.user();
        Map<String, Object> a = findArticle(call);
        long count = Store.number(a.get("praiseCount"));
        if (has("articlePraises", user.get("id"), a.get("articleId"))) {
            Store.list("articlePraises").removeIf(p -> Store.text(p.get("userId")).equals(Store.text(user.get("id")))
                    && Store.text(p.get("objectId")).equals(Store.text(a.get("articleId"))));
            count = Math.max(0, count - 1);
        } else {
            Map<String, Object> p = new LinkedHashMap<>();
            p.put("userId", user.get("id"));
            p.put("objectId", a.get("articleId"));
            Store.list("articlePraises").add(p);
            count++;
        }
        a.put("praiseCount", count);
        return count;
    }

    private static Map<String, Object> commentView(Map<String, Object> c) {
        Map<String, Object> v = Store.copy(c);
        Map<String, Object> author = Store.find("users", "id", c.get("commentUserId"));
        if (author != null) {
            v.put("commentUserNickName", author.get("userName"));
            v.put("commentUserAvatar", author.get("avatar"));
        }
        Map<String, Object> replied = Store.find("articleComments", "commentId", c.get("replyToCommentId"));
        if (replied != null) {
            v.put("replyToCommentContent", replied.get("content"));
            Map<String, Object> to = Store.find("users", "id", replied.get("commentUserId"));
            if (to != null) {
                v.put("replyUserId", to.get("id"));
                v.put("replayToUserId", to.get("id"));
                v.put("replyNickName", to.get("userName"));
                v.put("replyUserAvatar", to.get("avatar"));
            }
        }
        return v;
    }

    private static Object comments(Call call) {
        Map<String, Object> a = findArticle(call);
        List<Map<String, Object>> page = new ArrayList<>();
        for (Map<String, Object> c : call.after(Store.findAll("articleComments", "articleId", a.get("articleId")),
                "commentId", "createTime", COMMENT_PAGE)) {
            page.add(commentView(c));
        }
        return page;
    }

    private static Object addComment(Call call) {
        Map<String, Object> user = call.user();
        String content = call.required("content").trim();
        Map<String, Object> a = Store.find("articles", "articleId", Store.number(call.required("articleId")));
        a = a != null ? a : ContentEndpoints.lessonArticle(Store.number(call.required("articleId")));
        a = a != null ? a : Store.find("homeVideos", "articleId", Store.number(call.required("articleId")));
        if (a == null) {
            throw Reply.fail(404, "文章不存在");
        }
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("commentId", nextCommentId());
        c.put("articleId", a.get("articleId"));
        c.put("content", content);
        c.put("commentUserId", user.get("id"));
        String replyTo = call.field("replyToCommentId");
        if (replyTo != null && Store.number(replyTo) > 0) {
            if (Store.find("articleComments", "commentId", Store.number(replyTo)) == null) {
                throw Reply.fail(404, "评论不存在");
            }
            c.put("replyToCommentId", Store.number(replyTo));
        }
        c.put("createTime", System.currentTimeMillis());
        Store.list("articleComments").add(c);
        return commentView(c);
    }

    private static long nextCommentId() {
        long max = 0;
        for (Map<String, Object> c : Store.list("articleComments")) {
            max = Math.max(max, Store.number(c.get("commentId")));
        }
        return max + 1;
    }

    /** Only the comment's author may delete it. */
    private static Object deleteComment(Call call) {
        Map<String, Object> user = call.user();
        Map<String, Object> c = Store.find("articleComments", "commentId", call.longVar("id"));
        if (c == null) {
            throw Reply.fail(404, "评论不存在");
        }
        if (!Store.text(c.get("commentUserId")).equals(Store.text(user.get("id")))) {
            throw Reply.fail(403, "只能删除自己的评论");
        }
        Store.list("articleComments").remove(c);
        return Reply.ok(null, "删除成功");
    }

    /** A report of a comment (articles, videos, lessons) or a forum post, with the reason type the page picked. */
    private static Object report(Call call) {
        Map<String, Object> user = call.user();
        long id = call.longVar("id");
        if (Store.find("articleComments", "commentId", id) == null && Store.find("forumPosts", "id", id) == null) {
            throw Reply.fail(404, "举报的内容不存在");
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("userId", user.get("id"));
        r.put("objectId", id);
        r.put("type", call.longVar("type"));
        r.put("createTime", System.currentTimeMillis());
        Store.list("reports").add(r);
        return Reply.ok(null, "举报成功");
    }

    /**
     * op "A" adds the object to the user's favourites of that category, "D" removes it. Categories 2, 3 and 4 are a
     * museum, an exhibition and a holding (as ContentEndpoints keeps them), 5 a video album; any other is an article.
     */
    private static Object collect(Call call) {
        Map<String, Object> user = call.user();
        long category = Store.number(call.query("category"));
        String objectId = call.query("objectId");
        String op = call.query("op");
        String list = category == 2 ? "museums" : category == 3 ? "museumExhibitions" : category == 4 ? "museumHolds"
                : category == VIDEO_ALBUM ? "homeVideos" : "articles";
        String idField = category == VIDEO_ALBUM ? "albumId" : "articles".equals(list) ? "articleId" : "id";
        if (objectId == null || Store.find(list, idField, objectId) == null) {
            throw Reply.fail(404, "收藏的内容不存在");
        }
        Map<String, Object> existing = null;
        for (Map<String, Object> c : Store.findAll("collections", "userId", user.get("id"))) {
            if (Store.number(c.get("category")) == category && Store.text(c.get("objectId")).equals(objectId)) {
                existing = c;
            }
        }
        if ("A".equals(op)) {
            if (existing == null) {
                Map<String, Object> c = new LinkedHashMap<>();
                c.put("userId", user.get("id"));
                c.put("category", category);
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
}
