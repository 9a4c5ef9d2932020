/*
 * One request to the server stand-in: its path variables, query, JSON body and headers, and the signed-in user that
 * the token/key headers name.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Call {
    public final String method;
    public final String path;
    public final String rawBody;
    /** The body's bytes as sent (a multipart upload's file bytes survive here, not in rawBody). */
    public final byte[] bytes;
    private final HttpExchange exchange;
    private final Map<String, String> vars;
    private final Map<String, String> query = new HashMap<>();
    private Map<String, Object> body;

    Call(HttpExchange exchange, Map<String, String> vars) throws IOException {
        this.exchange = exchange;
        this.vars = vars;
        this.method = exchange.getRequestMethod();
        this.path = exchange.getRequestURI().getPath();
        String q = exchange.getRequestURI().getRawQuery();
        if (q != null) {
            for (String pair : q.split("&")) {
                int eq = pair.indexOf('=');
                String name = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                query.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            }
        }
        try (InputStream in = exchange.getRequestBody()) {
            bytes = in.readAllBytes();
            rawBody = new String(bytes, StandardCharsets.UTF_8);
        }
    }

    /** A {name} segment of the route's path. */
    public String var(String name) {
        return vars.get(name);
    }

    /** A {name} segment as a number (grouping commas dropped, see Store.number). */
    public long longVar(String name) {
        return Store.number(vars.get(name));
    }

    /**
     * One page of items for the ld/lt paging of the app's lists: newest first (by timeField, then idField), those after
     * the last item the app holds (lt its time, ld its id; both empty, absent or -1 for the first page), at most size.
     */
    public List<Map<String, Object>> after(List<Map<String, Object>> items, String idField, String timeField, int size) {
        List<Map<String, Object>> sorted = new ArrayList<>(items);
        Comparator<Map<String, Object>> order = Comparator.comparingLong(m -> Store.number(m.get(timeField)));
        sorted.sort(order.thenComparingLong(m -> Store.number(m.get(idField))).reversed());
        String lt = query("lt");
        String ld = query("ld");
        List<Map<String, Object>> page = new ArrayList<>();
        for (Map<String, Object> item : sorted) {
            long time = Store.number(item.get(timeField));
            boolean after = lt == null || lt.trim().isEmpty() || "-1".equals(lt.trim()) || time < Store.number(lt)
                    || (time == Store.number(lt) && ld != null && !ld.trim().isEmpty()
                    && Store.number(item.get(idField)) < Store.number(ld));
            if (after && page.size() < size) {
                page.add(item);
            }
        }
        return page;
    }

    /** Page number "page" (from 0) of size items, in the order given. */
    public List<Map<String, Object>> page(List<Map<String, Object>> items, int size) {
        int from = (int) Math.min(items.size(), Store.number(query("page")) * size);
        return new ArrayList<>(items.subList(from, Math.min(items.size(), from + size)));
    }

    /** A query parameter, or null. */
    public String query(String name) {
        return query.get(name);
    }

    public String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    /** The JSON object in the body (empty when there is none). */
    @SuppressWarnings("unchecked")
    public Map<String, Object> body() {
        if (body == null) {
            Object parsed = Json.parse(rawBody);
            body = parsed instanceof Map ? (Map<String, Object>) parsed : Collections.emptyMap();
        }
        return body;
    }

    /** A body field as text (numbers without a fraction as whole numbers), or null. */
    public String field(String name) {
        return Store.text(body().get(name));
    }

    /** A body field, refused with code 400 when missing or blank. */
    public String required(String name) {
        String value = field(name);
        if (value == null || value.trim().isEmpty()) {
            throw Reply.fail(400, "缺少参数 " + name);
        }
        return value;
    }

    /**
     * The user whose session the token header names, or a refusal with the codes on which the app's
     * TTRequestManager broadcasts a logout: 1000 no token, 1001 unknown token, 1003 token and key of different
     * users, 1007 session expired.
     */
    public Map<String, Object> user() {
        String token = header("token");
        if (token == null || token.trim().isEmpty()) {
            throw Reply.fail(1000, "请先登录");
        }
        Map<String, Object> session = Store.find("sessions", "token", token);
        if (session == null) {
            throw Reply.fail(1001, "登录已失效，请重新登录");
        }
        String key = header("key");
        if (key != null && !key.equals(Store.text(session.get("userId")))) {
            throw Reply.fail(1003, "登录信息不符，请重新登录");
        }
        if (Store.number(session.get("expiresAt")) <= System.currentTimeMillis()) {
            Store.list("sessions").remove(session);
            throw Reply.fail(1007, "登录已过期，请重新登录");
        }
        Map<String, Object> user = Store.find("users", "id", session.get("userId"));
        if (user == null) {
            throw Reply.fail(1001, "登录已失效，请重新登录");
        }
        return user;
    }

    /** The signed-in user when the token header names a live session, else null (for pages open to all). */
    public Map<String, Object> userOrNull() {
        try {
            return header("token") == null ? null : user();
        } catch (Reply refused) {
            return null;
        }
    }
}
