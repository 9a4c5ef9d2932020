/*
 * The server stand-in's content endpoints (part "content"): the museum tab's three lists (museums, news, exhibitions)
 * with their banners and paging, museum search and its hot words, the detail of a museum, an exhibition or a holding,
 * the favourites (collection) of those, and a museum's sub-lists (new exhibitions, related news, holdings).
 *
 * Store lists: "museums" {id, zhName, enName, address, tags, torder, publishStatus, recommend}, "museumBanners",
 * "museumExhibitions" {id, museumId, title, torder, publishTime, startTime, endTime}, "museumNews" {id, museumId, title,
 * publishTime}, "museumHolds" {id, museumId, title, publishTime}, "museumHotWords", "collections" {userId, category,
 * objectId, time}. Only published museums (publishStatus 1) are listed and searched.
 */
package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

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
        r.get("/museum/new/exhibition", call -> exhibitionItems(call.after(
                ofMuseum("museumExhibitions", call.query("museumId")), "id", "publishTime", PAGE)));
        r.get("/museum/relevant/news", call -> relatedNews(call.after(
                ofMuseum("museumNews", call.query("museumId")), "id", "publishTime", PAGE)));
        r.get("/museum/collection", call -> holdItems(call.after(
                ofMuseum("museumHolds", call.query("museumId")), "id", "publishTime", PAGE)));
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

    private static List<Map<String, Object>> exhibitionItems(List<Map<String, Object>> page) {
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

    private static String day(Object millis) {
        return millis == null ? "" : new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA).format(new Date(Store.number(millis)));
    }
}
