// Stands in for the old WeChat SDK's WXAPIFactory (com.tencent.mm.sdk.openapi). Plain stand-in for WeChat billing,
// which answers unpaid: sendReq() reaches no WeChat app and returns false, and handleIntent() hands the handler a
// cancelled payment answer (type 5, errCode -2).
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public class WXAPIFactory {
    /** BaseResp type of a payment answer. */
    private static final int TYPE_PAY = 5;
    /** errCode of an answer the user cancelled. */
    private static final int ERR_USER_CANCEL = -2;

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new StandInApi(appId);
    }

    private static final class StandInApi implements IWXAPI {
        private String appId;

        StandInApi(String appId) {
            this.appId = appId;
        }

        @Override
        public boolean registerApp(String appId) {
            this.appId = appId;
            return true;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            return false;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (handler == null) {
                return false;
            }
            handler.onResp(new CancelledPayResp());
            return true;
        }
    }

    private static final class CancelledPayResp extends BaseResp {
        CancelledPayResp() {
            errCode = ERR_USER_CANCEL;
            errStr = "用户取消";
        }

        @Override
        public int getType() {
            return TYPE_PAY;
        }
    }
}
