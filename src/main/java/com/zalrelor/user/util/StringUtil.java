package com.zalrelor.user.util;

public class StringUtil {

    /**
     * True for null and "". Text is not trimmed, and the text "null" is not empty.
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
