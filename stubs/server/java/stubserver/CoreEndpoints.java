/*
 * The server stand-in's core endpoints: the signed-in user's messages (comments on their posts, notifications, new
 * followers) with their unread counts, following a user back, the push client id, the customer-service chat link,
 * the user agreement's page and article and course lesson page views.
 *
 * Store lists: "msgComments" and "notifications" carry toUserId (the addressee) and read; "follows" holds one
 * {id, userId, followUserId, createTime, read} per follower (userId follows followUserId).
 */
package stubserver;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class CoreEndpoints {
    static final int PAGE_SIZE = 10;

    private CoreEndpoints() {
    }

    static void register(Router r) {
        r.get("/message/checkNewMsg", CoreEndpoints::unreadCounts);
        r.get("/message/comments", call -> readPage(call, "msgComments", "toUserId"));
        r.get("/message/notifications", call -> readPage(call, "notifications", "toUserId"));
        r.get("/message/follow", CoreEndpoints::followers);
        r.get("/message/evaluations", CoreEndpoints::reviewReplies);
        r.post("/user/follow/{id}", CoreEndpoints::follow);
        r.post("/user/clientId/{cid}", CoreEndpoints::saveClientId);
        r.post("/sys/customerService", CoreEndpoints::customerService);
        r.get("/sys/h5/agreement", call -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("url", Store.object("settings").getOrDefault("agreementUrl", "https://h5.app.example/agreement.html"));
            return data;
        });
        r.post("/sys/pv", CoreEndpoints::pageView);
    }

    private static Object unreadCounts(Call call) {
        String me = Store.text(call.user().get("id"));
        long comments = unread("msgComments", "toUserId", me);
        long notifications = unread("notifications", "toUserId", me);
        long follows = unread("follows", "followUserId", me);
        long replies = unread("evalReplies", "toUserId", me);
        Map<String, Object> counts = new LinkedHashMap<>();
        counts.put("commentMsgCnt", comments);
        counts.put("evaluationMsgCnt", replies);
        counts.put("followMsgCnt", follows);
        counts.put("notificationMsgCnt", notifications);
        counts.put("paymentMsgCnt", 0L);
        counts.put("subMsgCnt", 0L);
        counts.put("totalMsgCnt", comments + notifications + follows + replies);
        return counts;
    }

    private static long unread(String list, String field, String me) {
        return Store.findAll(list, field, me).stream().filter(m -> !Boolean.TRUE.equals(m.get("read"))).count();
    }

    /**
     * The addressee's items, newest first, PAGE_SIZE at a time: after the item ld of time lt when both are given
     * (blank or negative values start from the top). A page that is read counts as read.
     */
    private static List<Map<String, Object>> page(Call call, String list, String field) {
        String me = Store.text(call.user().get("id"));
        List<Map<String, Object>> mine = new ArrayList<>(Store.findAll(list, field, me));
        mine.sort(Comparator.comparingLong((Map<String, Object> m) -> Store.number(m.get("createTime")))
                .thenComparingLong(m -> Store.number(m.get("id"))).reversed());
        String ld = call.query("ld");
        String lt = call.query("lt");
        int from = 0;
        if (ld != null && !ld.isEmpty() && lt != null && !lt.isEmpty() && Store.number(lt) >= 0) {
            long lastTime = Store.number(lt);
            long lastId = Store.number(ld);
            while (from < mine.size() && (Store.number(mine.get(from).get("createTime")) > lastTime
                    || Store.number(mine.get(from).get("createTime")) == lastTime
                    && Store.number(mine.get(from).get("id")) >= lastId)) {
                from++;
            }
        }
        List<Map<String, Object>> page = new ArrayList<>(mine.subList(from, Math.min(mine.size(), from + PAGE_SIZE)));
        for (Map<String, Object> item : page) {
            item.put("read", true);
        }
        return page;
    }

    private static Object readPage(Call call, String list, String field) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> item : page(call, list, field)) {
            out.add(Store.copy(item));
        }
        return out;
    }

    /** Replies to the user's reviews as InformModel reads them: the review's product in jsonObject (its id the review's). */
    private static Object reviewReplies(Call call) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> reply : page(call, "evalReplies", "toUserId")) {
            Map<String, Object> item = Store.copy(reply);
            Map<String, Object> review = Store.find("evaluations", "evalId", reply.get("evalId"));
            Map<String, Object> product = new LinkedHashMap<>();
            product.put("id", reply.get("evalId"));
            product.put("cover", review == null ? "" : review.get("skuCover"));
            product.put("title", review == null ? "" : review.get("spuName"));
            item.put("jsonObject", Json.write(product));
            out.add(item);
        }
        return out;
    }

    /** New followers as FocusModel reads them: followUserId is the follower, friendStatus 3 when followed back. */
    private static Object followers(Call call) {
        String me = Store.text(call.user().get("id"));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> follow : page(call, "follows", "followUserId")) {
            Map<String, Object> follower = Store.find("users", "id", follow.get("userId"));
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", follow.get("id"));
            item.put("createTime", follow.get("createTime"));
            item.put("followUserId", follow.get("userId"));
            item.put("nickName", follower == null ? "" : follower.get("userName"));
            item.put("avatar", follower == null ? "" : follower.get("avatar"));
            item.put("friendStatus", findFollow(me, follow.get("userId")) != null ? 3L : 2L);
            out.add(item);
        }
        return out;
    }

    /**
     * Follows the user (friendStatus 0 or 2 sent) or stops following them (1 or 3), as FollowRequest asks; the reply
     * holds the new friendStatus: 1 following, 3 mutual, 0 not following, 2 followed by them only.
     */
    private static Object follow(Call call) {
        Map<String, Object> me = call.user();
        String meId = Store.text(me.get("id"));
        String otherId = call.var("id");
        if (meId.equals(otherId)) {
            throw Reply.fail(400, "不能关注自己");
        }
        if (Store.find("users", "id", otherId) == null) {
            throw Reply.fail(404, "用户不存在");
        }
        String sent = call.field("friendStatus");
        boolean unfollow = "1".equals(sent) || "3".equals(sent);
        Map<String, Object> mine = findFollow(meId, otherId);
        if (unfollow) {
            Store.list("follows").remove(mine);
        } else if (mine == null) {
            Map<String, Object> follow = new LinkedHashMap<>();
            follow.put("id", Store.nextId("follows"));
            follow.put("userId", me.get("id"));
            follow.put("followUserId", Long.parseLong(otherId));
            follow.put("createTime", System.currentTimeMillis());
            follow.put("read", false);
            Store.list("follows").add(follow);
        }
        boolean following = !unfollow;
        boolean followedBack = findFollow(otherId, meId) != null;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("friendStatus", following ? (followedBack ? 3L : 1L) : (followedBack ? 2L : 0L));
        return Reply.ok(data, following ? "关注成功" : "已取消关注");
    }

    private static Map<String, Object> findFollow(Object userId, Object followUserId) {
        for (Map<String, Object> follow : Store.findAll("follows", "userId", userId)) {
            if (Store.text(followUserId).equals(Store.text(follow.get("followUserId")))) {
                return follow;
            }
        }
        return null;
    }

    private static Object saveClientId(Call call) {
        Map<String, Object> user = call.user();
        String cid = call.var("cid");
        for (Map<String, Object> other : Store.findAll("users", "clientId", cid)) {
            other.remove("clientId");
        }
        user.put("clientId", cid);
        return Reply.ok(null, "成功");
    }

    /** The chat link for the item: the service's page with the type and the item named. */
    private static Object customerService(Call call) {
        String type = call.required("type");
        String bizId = call.field("bizId");
        Map<String, Object> user = call.userOrNull();
        String link = Store.text(Store.object("settings").getOrDefault("customerServiceUrl",
                "https://cschat.service.example/chat")) + "?type=" + enc(type);
        if (bizId != null && !bizId.isEmpty()) {
            link += "&bizId=" + enc(bizId);
        }
        if (user != null) {
            link += "&uid=" + Store.text(user.get("id"));
        }
        return link;
    }

    private static Object pageView(Call call) {
        String aid = call.query("aid");
        Map<String, Object> article = Store.find("articles", "articleId", aid);
        article = article != null ? article : Store.find("courseItems", "id", aid);
        if (article == null) {
            throw Reply.fail(404, "文章不存在");
        }
        long views = Store.number(article.get("pv")) + 1;
        article.put("pv", views);
        return views;
    }

    private static String enc(String value) {
        return URLEncoder.encode(value, StandardCharsets.UTF_8);
    }
}
