/*
 * Shows a short toast, and does nothing when the context or the message is null.
 */
package com.zalrelor.user.util;

import android.content.Context;
import android.widget.Toast;

public class ShowUtil {

    /**
     * 显示提示信息
     */
    public static void ShowMessage(Context context, String message) {
        if (context == null || message == null) {
            return;
        }
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
