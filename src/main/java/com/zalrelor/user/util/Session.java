package com.zalrelor.user.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide values handed between screens by key, e.g. a picked image under "image_url".
 * They live until clear() or the process ends.
 */
public class Session {

    private static final Map<String, Object> values = new HashMap<>();

    public static synchronized void put(String key, Object value) {
        values.put(key, value);
    }

    public static synchronized Object get(String key) {
        return values.get(key);
    }

    public static synchronized boolean hasKey(String key) {
        return values.containsKey(key);
    }

    public static synchronized void clear() {
        values.clear();
    }
}
