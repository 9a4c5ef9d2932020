/*
 * The server stand-in's routes: method and path (hosts are placeholders that differ from file to file, so the path
 * alone names an endpoint), with {name} for a path segment that Call.var(name) reads.
 *
 * Adding a part's endpoints: write stubs/server/java/stubserver/<Part>Endpoints.java, a class with
 *     static void register(Router r) { r.get("/path/{id}", call -> ...); r.post(...); }
 * where <Part> is one of PARTS below; nothing else needs editing. A handler returns the reply's data (a Map, List,
 * String or number, which goes out in the app's envelope with statusCode 200), or throws Reply.fail(code, message)
 * for a refusal; Reply.ok(data, message) and Reply.raw(type, bytes) cover the rest. Call.user() checks the token;
 * Call.after(...) and Call.page(...) page lists as the app asks (ld/lt, page); Store holds the data (data.json).
 * Handlers run one at a time (under the store's lock) and change the Store in place. Routes are tried in the order
 * of PARTS and of registration; the first that matches answers.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Router implements HttpHandler {
    /** Each part's endpoint class, stubserver.<name>Endpoints; a part that has none yet is skipped. */
    static final String[] PARTS = {"Start", "Account", "Core", "Home", "Content", "Lottery", "Mall", "Auctions", "Personal", "Upload"};

    public interface Handler {
        Object handle(Call call) throws Exception;
    }

    private static final class Route {
        final String method;
        final String[] segments;
        final Handler handler;

        Route(String method, String pattern, Handler handler) {
            this.method = method;
            this.segments = pattern.split("/");
            this.handler = handler;
        }

        Map<String, String> match(String method, String[] path) {
            if (!this.method.equals(method) || path.length != segments.length) {
                return null;
            }
            Map<String, String> vars = new HashMap<>();
            for (int i = 0; i < path.length; i++) {
                String s = segments[i];
                if (s.startsWith("{") && s.endsWith("}")) {
                    vars.put(s.substring(1, s.length() - 1), path[i]);
                } else if (!s.equals(path[i])) {
                    return null;
                }
            }
            return vars;
        }
    }

    private final List<Route> routes = new ArrayList<>();

    Router() {
        for (String part : PARTS) {
            Class<?> type;
            try {
                type = Class.forName("stubserver." + part + "Endpoints");
            } catch (ClassNotFoundException e) {
                continue;
            }
            try {
                type.getDeclaredMethod("register", Router.class).invoke(null, this);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(type + ".register(Router)", e);
            }
        }
    }

    public void get(String pattern, Handler handler) {
        routes.add(new Route("GET", pattern, handler));
    }

    public void post(String pattern, Handler handler) {
        routes.add(new Route("POST", pattern, handler));
    }

    public void put(String pattern, Handler handler) {
        routes.add(new Route("PUT", pattern, handler));
    }

    public void delete(String pattern, Handler handler) {
        routes.add(new Route("DELETE", pattern, handler));
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            String path = exchange.getRequestURI().getPath();
            String[] segments = path.split("/");
            reply = null;
            for (Route route : routes) {
                Map<String, String> vars = route.match(exchange.getRequestMethod(), segments);
                if (vars != null) {
                    Call call = new Call(exchange, vars);
                    synchronized (Store.root()) {
                        try {
                            Object result = route.handler.handle(call);
                            reply = result instanceof Reply ? (Reply) result : Reply.ok(result, "成功");
                        } catch (Reply refused) {
                            reply = refused;
                        }
                    }
                    break;
                }
            }
            if (reply == null && "GET".equals(exchange.getRequestMethod())
                    && path.toLowerCase().matches(".*\\.(png|jpe?g|gif|webp)")) {
                reply = StartEndpoints.picture(path);
            }
            if (reply == null) {
                System.err.println("stubserver: no endpoint for " + exchange.getRequestMethod() + " "
                        + exchange.getRequestURI());
                reply = Reply.fail(404, "no endpoint " + exchange.getRequestMethod() + " " + path).status(404);
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.fail(500, "stand-in error: " + e).status(500);
        }
        send(exchange, reply);
    }

    private static void send(HttpExchange exchange, Reply reply) throws IOException {
        byte[] bytes;
        String type;
        if (reply.rawBytes != null) {
            bytes = reply.rawBytes;
            type = reply.rawType;
        } else {
            Map<String, Object> envelope = new LinkedHashMap<>();
            envelope.put("statusCode", reply.code);
            envelope.put("statusMessage", reply.getMessage());
            if (reply.data != null) {
                envelope.put("data", reply.data);
            }
            bytes = Json.write(envelope).getBytes(StandardCharsets.UTF_8);
            type = "application/json; charset=utf-8";
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(reply.httpStatus, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
