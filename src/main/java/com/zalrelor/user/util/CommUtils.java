package com.zalrelor.user.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class CommUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * 价格格式化, two decimal places rounded half up: "12.5" gives "12.50", "2.345" gives "2.35".
     * Text that is not a number is returned unchanged, null as "".
     */
    public static String decimalFormat_(String price) {
        if (isEmpty(price)) {
            return "";
        }
        try {
            return new BigDecimal(price.trim()).setScale(2, RoundingMode.HALF_UP).toPlainString();
        } catch (NumberFormatException e) {
            return price;
        }
    }

    /**
     * MD5 of the bytes as 32 lower-case hex digits.
     */
    public static String md5Digest(byte[] buffer) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(buffer);
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
