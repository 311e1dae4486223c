// Stands in for Umeng analytics' MobclickAgent (com.umeng.analytics). Plain stand-in: there is no analytics server,
// so every call does nothing.
package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

public class MobclickAgent {

    public static void onEvent(Context context, String eventId, Map<String, String> attributes) {
    }

    public static void onProfileSignIn(String userId) {
    }

    public static void onProfileSignIn(String provider, String userId) {
    }
}
