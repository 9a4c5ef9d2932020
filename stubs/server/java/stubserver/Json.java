/*
 * JSON for the server stand-in: parsed into plain maps, lists, strings, longs, doubles and booleans (the store holds
 * nothing else, so every class loader reads it alike).
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;

public final class Json {
    private static final Gson GSON = new GsonBuilder()
            .setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE)
            .disableHtmlEscaping()
            .create();

    private Json() {
    }

    public static Object parse(String text) {
        return text == null || text.trim().isEmpty() ? null : GSON.fromJson(text, Object.class);
    }

    public static String write(Object value) {
        return GSON.toJson(value);
    }
}
