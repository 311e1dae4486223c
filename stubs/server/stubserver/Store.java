/*
 * Working replacement for the app's backend (ConstantValue.SERVER_ADDRESS, ".../customer/"):
 * the state it keeps in memory. seed.json gives the start: each top-level array is a collection
 * of records (members, addresses, pharmacies, goodsTypes, goods, diseases, coupons, ...), each
 * record a JSON object whose field names follow the app's DTO fields. Ids of new records follow
 * the largest numeric id of their collection. Callers hold the lock (the Store itself).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

final class Store {

    final JsonObject db;
    /** Codes sent and not used yet, by phone. */
    final Map<String, String> smsCodes = new HashMap<>();
    /** The last code sent to each phone, kept after use (BackendServer.lastSmsCode). */
    final Map<String, String> sentCodes = new HashMap<>();
    final Map<String, byte[]> uploads = new HashMap<>();
    private final Map<String, Long> seq = new HashMap<>();
    BackendServer server;

    Store(JsonObject seed) {
        db = seed.deepCopy();
    }

    JsonArray list(String name) {
        JsonArray a = db.getAsJsonArray(name);
        if (a == null) {
            a = new JsonArray();
            db.add(name, a);
        }
        return a;
    }

    List<JsonObject> all(String name) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : list(name)) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    List<JsonObject> where(String name, Predicate<JsonObject> test) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : all(name)) {
            if (test.test(o)) {
                out.add(o);
            }
        }
        return out;
    }

    List<JsonObject> allBy(String name, String key, String value) {
        return where(name, o -> s(o, key).equals(value));
    }

    JsonObject findBy(String name, String key, String value) {
        if (value == null) {
            return null;
        }
        for (JsonObject o : all(name)) {
            if (s(o, key).equals(value)) {
                return o;
            }
        }
        return null;
    }

    void add(String name, JsonObject record) {
        list(name).add(record);
    }

    boolean remove(String name, JsonObject record) {
        return list(name).remove(record);
    }

    /** The next id for the collection: one more than the largest numeric value of key so far. */
    String nextId(String name, String key) {
        Long last = seq.get(name + "." + key);
        if (last == null) {
            last = 0L;
            for (JsonObject o : all(name)) {
                try {
                    last = Math.max(last, Long.parseLong(s(o, key)));
                } catch (NumberFormatException ignored) {
                    // non-numeric ids don't count
                }
            }
        }
        last++;
        seq.put(name + "." + key, last);
        return String.valueOf(last);
    }

    // ---------------------------------------------------------------- field access

    static String s(JsonObject o, String key) {
        if (o == null) {
            return "";
        }
        JsonElement e = o.get(key);
        if (e == null || e.isJsonNull()) {
            return "";
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int n(JsonObject o, String key) {
        try {
            return new BigDecimal(s(o, key)).intValue();
        } catch (Exception e) {
            return 0;
        }
    }

    static BigDecimal m(JsonObject o, String key) {
        return BackendServer.money(s(o, key));
    }

    static JsonArray arr(JsonObject o, String key) {
        JsonElement e = o.get(key);
        if (e == null || !e.isJsonArray()) {
            JsonArray a = new JsonArray();
            o.add(key, a);
            return a;
        }
        return e.getAsJsonArray();
    }

    // ---------------------------------------------------------------- common look-ups

    JsonObject member(String memId) {
        return memId == null || memId.isEmpty() ? null : findBy("members", "mem_id", memId);
    }

    JsonObject memberByAccount(String account) {
        return account == null || account.isEmpty() ? null : findBy("members", "mem_account", account.trim());
    }

    JsonObject goods(String goodsId) {
        return findBy("goods", "goods_id", goodsId);
    }

    JsonObject pharmacy(String id) {
        return findBy("pharmacies", "id", id);
    }
}
