package com.zalrelor.user.activity.onlinePay;

import android.app.Activity;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.net.sourceforge.simcpux.wxapi.WXPayEntryActivity;
import com.zalrelor.user.util.PayResult;

/**
 * 支付宝支付：用服务端签好的订单串调起支付，结果交回支付界面
 */
public class AlipayOnline {

	public void authV(final Activity activity, final String orderInfo, String price) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				PayTask alipay = new PayTask(activity);
				final String result = alipay.pay(orderInfo, true);
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (!(activity instanceof WXPayEntryActivity)) {
							return;
						}
						WXPayEntryActivity payActivity = (WXPayEntryActivity) activity;
						PayResult payResult = new PayResult(result);
						String resultInfo = payResult.getMemo();
						String resultStatus = payResult.getResultStatus();
						// "9000" 支付成功，"8000" 支付结果确认中
						if (TextUtils.equals(resultStatus, "9000")) {
							payActivity.alipaySuccess(resultInfo);
						} else if (TextUtils.equals(resultStatus, "8000")) {
							payActivity.alipayConfrim(resultInfo);
						} else {
							payActivity.alipayFail(resultInfo);
						}
					}
				});
			}
		}).start();
	}
}
