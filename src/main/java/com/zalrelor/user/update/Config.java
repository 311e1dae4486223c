package com.zalrelor.user.update;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The installed app's version, as the manifest declares it.
 */
public class Config {

    /**
     * versionCode, or -1 when the package cannot be read.
     */
    public static int getVerCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }

    /**
     * versionName, e.g. "1.0", or "" when the package cannot be read.
     */
    public static String getAppVerName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
