/*
 * The server stand-in's state: one JSON-like tree in memory (maps, lists, strings, longs, doubles, booleans), seeded
 * from data.json at start. Its root is kept in the JVM's system properties, so that the server and tests loaded by
 * different class loaders (Robolectric's sandboxes) share one store. Top-level lists are named by what they hold
 * ("users", "sessions", "captchas", ...); list(name) makes a missing one. Change it only inside a handler or under
 * synchronized (Store.root()).
 */
package stubserver;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Store {
    static final String ROOT_KEY = "stubserver.root";

    private Store() {
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> seed(Path dataFile) throws IOException {
        Object data = Json.parse(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8));
        Map<String, Object> root = new LinkedHashMap<>();
        if (data instanceof Map) {
            root.putAll((Map<String, Object>) data);
        }
        return root;
    }

    @SuppressWarnings("unchecked")
    public static Map<String, Object> root() {
        Object root = System.getProperties().get(ROOT_KEY);
        if (root == null) {
            throw new IllegalStateException("the server stand-in is not started (StubServer.start())");
        }
        return (Map<String, Object>) root;
    }

    /** The top-level list of that name, made empty when missing. */
    @SuppressWarnings("unchecked")
    public static List<Map<String, Object>> list(String name) {
        return (List<Map<String, Object>>) root().computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** The top-level object of that name, made empty when missing. */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> object(String name) {
        return (Map<String, Object>) root().computeIfAbsent(name, k -> new LinkedHashMap<>());
    }

    /** The first item of the list whose field has that value (compared as text), or null. */
    public static Map<String, Object> find(String list, String field, Object value) {
        String wanted = text(value);
        for (Map<String, Object> item : list(list)) {
            if (wanted != null && wanted.equals(text(item.get(field)))) {
                return item;
            }
        }
        return null;
    }

    /** All items of the list whose field has that value (compared as text). */
    public static List<Map<String, Object>> findAll(String list, String field, Object value) {
        String wanted = text(value);
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> item : list(list)) {
            if (wanted != null && wanted.equals(text(item.get(field)))) {
                found.add(item);
            }
        }
        return found;
    }

    /** One more than the largest "id" in the list. */
    public static long nextId(String list) {
        long max = 0;
        for (Map<String, Object> item : list(list)) {
            max = Math.max(max, number(item.get("id")));
        }
        return max + 1;
    }

    /** A value as text: whole numbers without a fraction, null as null. */
    public static String text(Object value) {
        if (value instanceof Double && ((Double) value) == Math.rint((Double) value)) {
            return String.valueOf(((Double) value).longValue());
        }
        return value == null ? null : value.toString();
    }

    /**
     * A value as a whole number (0 when missing or not a number). Grouping commas are dropped: the app formats many
     * query numbers with MessageFormat, which writes 1700000000000 as "1,700,000,000,000".
     */
    public static long number(Object value) {
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        try {
            return value == null ? 0 : Long.parseLong(value.toString().replace(",", "").trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A shallow copy of an item, for a reply that adds or hides fields. */
    public static Map<String, Object> copy(Map<String, Object> item) {
        return new LinkedHashMap<>(item);
    }
}
