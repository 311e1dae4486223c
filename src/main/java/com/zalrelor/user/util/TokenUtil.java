package com.zalrelor.user.util;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;

/**
 * The "sign" sent with a request: the MD5 of the request's fields.
 */
public class TokenUtil {

    /**
     * Fields sorted by name and joined as "key=value&key=value", then MD5 in upper-case hex. A
     * null or empty map signs the empty string; a null value is joined as "".
     */
    public static String createToken(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(entry.getKey()).append('=').append(entry.getValue() == null ? "" : entry.getValue());
            }
        }
        return CommUtils.md5Digest(sb.toString().getBytes(StandardCharsets.UTF_8)).toUpperCase();
    }
}
