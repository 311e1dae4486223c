/*
 * Measures and empties the app's cache folders. Both public methods look at the internal cache
 * and, only while external storage is mounted, the external cache. getFolderSize sums file lengths
 * recursively, getFormatSize turns the byte total into text, and deleteContents removes files
 * depth first.
 */
package com.zalrelor.user.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 缓存管理: the app's cache folders, internal and (when mounted) on the SD card.
 */
public class DataCleanManager {

    /**
     * 缓存大小, e.g. "0K", "512.00KB", "1.25MB".
     */
    public static String getTotalCacheSize(Context context) throws Exception {
        long cacheSize = getFolderSize(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // getExternalCacheDir may still return null here; getFolderSize counts null as 0.
            cacheSize += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(cacheSize);
    }

    /**
     * 清除缓存: deletes everything inside the cache folders, keeping the folders.
     */
    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteContents(context.getExternalCacheDir());
        }
    }

    private static void deleteContents(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        // listFiles returns null on an I/O error, and the folder is then skipped.
        if (children == null) {
            return;
        }
        for (File child : children) {
            // A subfolder is emptied first because File.delete fails on a directory that still has
            // files.
            if (child.isDirectory()) {
                deleteContents(child);
            }
            child.delete();
        }
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /**
     * Bytes as KB, MB, GB or TB with two decimals; less than 1 KB is "0K".
     */
    private static String getFormatSize(double size) {
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return "0K";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = kiloByte;
        int unit = 0;
        // Each step divides by 1024 and the loop stops at TB: e.g. 1,310,720 bytes is 1280 KB, and
        // one step gives 1.25MB.
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        // Going through Double.toString rounds the printed decimal rather than the binary double,
        // so 2.345 becomes 2.35, not 2.34.
        return new BigDecimal(Double.toString(value)).setScale(2, RoundingMode.HALF_UP).toPlainString() + units[unit];
    }
}
