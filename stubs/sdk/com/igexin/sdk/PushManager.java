// Stands in for Getui push's PushManager (com.igexin.sdk). Plain stand-in: there is no push server, so initialising
// and registering do nothing and no client id is ever assigned; feedback is not sent.
package com.igexin.sdk;

import android.content.Context;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, Class<?> pushService) {
    }

    public void registerPushIntentService(Context context, Class<?> intentService) {
    }

    public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        return false;
    }
}
