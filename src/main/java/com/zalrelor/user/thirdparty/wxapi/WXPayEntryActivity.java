/*
 * Receives WeChat SDK callbacks in an activity. onCreate and onNewIntent pass the incoming intent
 * to a shared API object's handleIntent, which calls back onReq or onResp. onResp first notifies
 * the static PayResult listener if one is registered. For pay responses it then rebroadcasts the
 * error code and message, and in every case it finishes the activity.
 */
package com.zalrelor.user.thirdparty.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;


import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

/**
 * 微信支付回调界面
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
	
	private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity2";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// com.net.sourceforge.simcpux.wxapi.WXPayEntryActivity.msgApi must already exist when this screen opens; handleIntent
		// passes the callback on to onReq or onResp here.
		com.net.sourceforge.simcpux.wxapi.WXPayEntryActivity.msgApi.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent in step with the newest callback intent when this activity
		// instance is reused.
		setIntent(intent);
		com.net.sourceforge.simcpux.wxapi.WXPayEntryActivity.msgApi.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {

	}

	@Override
	public void onResp(BaseResp resp) {
		if (payResult != null)
			payResult.notify(resp);

		// 5: WeChat pay response type
		if (resp.getType() == 5) {
			Intent it = new Intent("com.wangyao.user.WXPayResultReceiver");
			// The error code is sent under an extra key equal to the broadcast action string, and
			// the message is sent under "error".
			it.putExtra("com.wangyao.user.WXPayResultReceiver",resp.errCode);
			it.putExtra("error",resp.errStr);
			sendBroadcast(it);
		}
		this.finish();
	}

	public interface PayResult {
		void notify(BaseResp resp);
	}

    /**
     * This field is static, so every instance shares one listener, and it stays set until
     * setPayResult replaces it. A null value means onResp notifies no one.
     */
    private static PayResult payResult;

	public static PayResult setPayResult(PayResult _payResult) {
        payResult = _payResult;
		return payResult;
	}
}
