/*
 * Applies the app's slide animations to the pending activity transition: entering slides in from
 * the right, and leaving slides in from the left.
 */
package com.zalrelor.user.util;

import android.app.Activity;
import android.content.Context;

import com.zalrelor.user.R;

public class TransitionUtils {

    /**
     * The context must be an Activity or the cast throws. overridePendingTransition affects the
     * transition just started or finished, so call this right after startActivity or finish.
     */
    public static void overridePendingTransition(Context context, boolean isEnter) {
        if (isEnter) {
            ((Activity) context).overridePendingTransition(R.anim.in_from_right1, R.anim.out_to_left1);
        } else {
            ((Activity) context).overridePendingTransition(R.anim.in_from_left2, R.anim.out_to_right2);
        }
    }

}
