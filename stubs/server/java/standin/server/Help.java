/*
 * Part of the stand-in backend (see StandInServer): small helpers the route classes share for reading
 * rows, picking fields, filtering tables and making new rows.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.function.Function;
import java.util.function.Predicate;

final class Help {
    private Help() {
    }

    /** A field as text ("" when absent or null). */
    static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int i(JsonObject o, String key) {
        String v = s(o, key);
        try {
            return v.isEmpty() ? 0 : (int) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static double d(JsonObject o, String key) {
        String v = s(o, key);
        try {
            return v.isEmpty() ? 0 : Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static boolean is(JsonObject o, String key, Object value) {
        return s(o, key).equals(String.valueOf(value));
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    static String money(double v) {
        return String.format(Locale.US, "%.2f", v);
    }

    /** The signed-in user's id (routes registered with needsUser). */
    static int uid(StandInServer.Request r) {
        return i(r.user, "id");
    }

    /** A form field that must be given and not empty; fails with the message otherwise. */
    static String need(StandInServer.Request r, String name, String message) {
        String v = r.param(name);
        if (v == null || v.trim().isEmpty()) {
            throw new StandInServer.Fail(message);
        }
        return v.trim();
    }

    static int needInt(StandInServer.Request r, String name) {
        try {
            return Integer.parseInt(need(r, name, "缺少参数 " + name));
        } catch (NumberFormatException e) {
            throw new StandInServer.Fail("参数 " + name + " 不是数字");
        }
    }

    static List<JsonObject> where(StandInServer s, String table, Predicate<JsonObject> test) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : s.rows(table)) {
            if (test.test(o)) {
                out.add(o);
            }
        }
        return out;
    }

    static JsonObject first(StandInServer s, String table, Predicate<JsonObject> test) {
        List<JsonObject> found = where(s, table, test);
        return found.isEmpty() ? null : found.get(0);
    }

    static List<JsonObject> map(List<JsonObject> rows, Function<JsonObject, JsonObject> f) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : rows) {
            out.add(f.apply(o));
        }
        return out;
    }

    static JsonArray array(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        for (JsonObject o : rows) {
            a.add(o);
        }
        return a;
    }

    /** A new object holding only the named fields of o (absent ones are left out). */
    static JsonObject pick(JsonObject o, String... keys) {
        JsonObject out = new JsonObject();
        for (String k : keys) {
            if (o.has(k)) {
                out.add(k, o.get(k).deepCopy());
            }
        }
        return out;
    }

    /** Sets key/value pairs on o and returns it. */
    static JsonObject put(JsonObject o, Object... kv) {
        for (int n = 0; n < kv.length; n += 2) {
            String k = (String) kv[n];
            Object v = kv[n + 1];
            if (v == null) {
                o.add(k, JsonNull.INSTANCE);
            } else if (v instanceof JsonElement) {
                o.add(k, (JsonElement) v);
            } else if (v instanceof Number) {
                o.addProperty(k, (Number) v);
            } else if (v instanceof Boolean) {
                o.addProperty(k, (Boolean) v);
            } else {
                o.addProperty(k, String.valueOf(v));
            }
        }
        return o;
    }

    static JsonObject obj(Object... kv) {
        return put(new JsonObject(), kv);
    }

    /** Adds a row with the next id and created_at now, plus the given fields. */
    static JsonObject insert(StandInServer s, String table, Object... kv) {
        JsonObject o = obj("id", s.nextId(table), "created_at", now());
        put(o, kv);
        s.table(table).add(o);
        return o;
    }

    static void remove(StandInServer s, String table, Predicate<JsonObject> test) {
        JsonArray t = s.table(table);
        for (int n = t.size() - 1; n >= 0; n--) {
            if (test.test(t.get(n).getAsJsonObject())) {
                t.remove(n);
            }
        }
    }

    static boolean contains(String text, String keywords) {
        return text.toLowerCase(Locale.ROOT).contains(keywords.toLowerCase(Locale.ROOT));
    }
}
