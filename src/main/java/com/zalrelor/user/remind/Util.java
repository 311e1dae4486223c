package com.zalrelor.user.remind;

import android.content.res.Resources;

/**
 * Unit conversion by the screen's own density, with no Context needed.
 */
public class Util {

    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int sp2px(float sp) {
        return (int) (sp * Resources.getSystem().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
