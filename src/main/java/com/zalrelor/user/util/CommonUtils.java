/*
 * Small Android helpers that share no state: an emptiness test over strings, collections, maps and
 * arrays, opening the dialer, hiding the soft keyboard, a long toast, and free-space figures for
 * external and internal storage. Both free-space methods go through getFreeSize, which turns any
 * failure into 0.
 */
package com.zalrelor.user.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

/**
 * 通用工具类
 */
public class CommonUtils {

    /**
     * 判断是否为空: null, a zero-length string, an empty collection, map or array. Any other
     * object counts as not empty. Strings are not trimmed.
     */
    public static boolean isEmpty(Object obj) {
        // Null is checked first because the getClass call further down would throw on it.
        if (obj == null) {
            return true;
        }
        if (obj instanceof CharSequence) {
            return ((CharSequence) obj).length() == 0;
        }
        if (obj instanceof Collection) {
            return ((Collection<?>) obj).isEmpty();
        }
        if (obj instanceof Map) {
            return ((Map<?, ?>) obj).isEmpty();
        }
        // Array.getLength works for object and primitive arrays alike, which no single cast could
        // cover.
        if (obj.getClass().isArray()) {
            return Array.getLength(obj) == 0;
        }
        return false;
    }

    /**
     * 拨打客服电话
     */
    public static void call(Context context) {
        call(context, ConstantValue.customPhone);
    }

    /**
     * 拨打电话: opens the dialer with the number filled in; the user places the call.
     */
    public static void call(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // Starting an activity from a context that is not an Activity, such as the application
        // context, needs FLAG_ACTIVITY_NEW_TASK; an Activity opens the dialer in its own task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 关闭软键盘
     */
    public static void closeSoftKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        // With no focused view, the window's decor view still supplies a token; peekDecorView
        // returns null instead of creating the decor when there is none yet.
        if (view == null) {
            view = activity.getWindow().peekDecorView();
        }
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showToastLong(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_LONG).show();
    }

    /**
     * SD卡剩余空间 in bytes, 0 when no card is mounted.
     */
    public static long getSdcardFreeSize() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return 0;
        }
        return getFreeSize(Environment.getExternalStorageDirectory().getPath());
    }

    /**
     * 手机内存剩余空间 in bytes.
     */
    public static long getInternalFreeSize() {
        return getFreeSize(Environment.getDataDirectory().getPath());
    }

    private static long getFreeSize(String path) {
        try {
            StatFs statFs = new StatFs(path);
            // Available blocks times block size, both as long: e.g. 1,000,000 blocks of 4096 bytes
            // give 4,096,000,000 bytes, which would not fit in an int.
            return statFs.getAvailableBlocksLong() * statFs.getBlockSizeLong();
        } catch (Exception e) {
            return 0;
        }
    }
}
