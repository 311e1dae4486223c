/*
 * Starts payments through two providers and passes their results back to this activity. For
 * WeChat, weixin turns a price into whole cents and GetPrepayId asks the backend for a prepay
 * form. sendWXPayRequst then signs that form with genPackageSign and sends it through the shared
 * static msgApi; the SDK answers in onResp, which rebroadcasts pay responses to the receiver
 * registered in onCreate and so reaches weixinResult. For Alipay, initPayParam loads merchant
 * values from the server into instance fields that getOrderInfo and sign read. pay then runs the
 * SDK on a worker thread, and mHandler routes the status to alipaySuccess, alipayConfrim or
 * alipayFail. GetPrepayId2 instead passes a server-built order string to AlipayOnline, and the
 * result hooks have empty bodies here, so nothing reacts to a result unless they are overridden.
 */
package com.net.sourceforge.simcpux.wxapi;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalrelor.user.R;
import com.zalrelor.user.activity.base.BaseActivity;
import com.zalrelor.user.activity.onlinePay.AlipayOnline;
import com.zalrelor.user.api.pay;
import com.zalrelor.user.http.GsonErrorListener;
import com.zalrelor.user.http.GsonRequest;
import com.zalrelor.user.rxutil.LifeCycleObserver;
import com.zalrelor.user.rxutil.RetrofitFactory;
import com.zalrelor.user.rxutil.RxSchedulers;
import com.zalrelor.user.util.CommUtils;
import com.zalrelor.user.util.CommonUtils;
import com.zalrelor.user.util.ConstantValue;
import com.zalrelor.user.util.FileUtil;
import com.zalrelor.user.util.PayResult;
import com.zalrelor.user.util.SignUtils;
import com.zalrelor.user.util.SingleRequestQueue;
import com.zalrelor.user.util.TipDialog;
import com.google.gson.Gson;
import com.obleLor.wangyao_data_interface.alipay.AlipayDto;
import com.obleLor.wangyao_data_interface.member.MemberFormBean;
import com.obleLor.wangyao_data_interface.tenpay.TenpayDto;
import com.obleLor.wangyao_data_interface.tenpay.TenpayFormBean;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import io.reactivex.annotations.NonNull;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Implements IWXAPIEventHandler, so onReq and onResp are the WeChat SDK callbacks; the
 * loading-dialog and showMessage helpers called throughout are inherited.
 */
public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler{

	/**
	 * Static, so one instance is shared by every activity of this class; onCreate and weixin each
	 * replace it, sendWXPayRequst uses whichever was created last, and it is null until one of
	 * those has run.
	 */
	public static IWXAPI	msgApi;

	/**
	 * Registered in onCreate and unregistered in onDestroy, so the two calls must stay paired.
	 */
	private WXPayResultReceiver receiver;
	//商户PID
	public String PARTNER = "";
	//商户收款账号
	public String SELLER = "";
	//商户私钥
	public String RSA_PRIVATE = "";
	//支付宝公钥
	public String RSA_PUBLIC = "";
	/**
	 * Order id saved by initPayParam before pay runs; getOrderInfo writes it as out_trade_no, and
	 * it appears as "null" if pay is called first.
	 */
	private String petdID;
	/**
	 * Taken from the server's return_url and sent as notify_url in getOrderInfo.
	 */
	private String notify_url;
	/**
	 * The what value the Alipay worker thread uses to post its raw result to mHandler.
	 */
	private static final int SDK_PAY_FLAG = 1;
	/**
	 * mHandler only shows a toast for this value.
	 */
	private static final int SDK_CHECK_FLAG = 2;
	/**
	 * Set in onCreate; the loading dialogs and the member-bean lookups use it, so those calls need
	 * onCreate to have run.
	 */
	private Context mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.i("qwe", "weixin:"+getClass().toString());
		super.onCreate(savedInstanceState);

		mContext=this;

		// Created with a null app id; the id is supplied by the registerApp call that follows.
		msgApi = WXAPIFactory.createWXAPI(this, null);
		// 将该app注册到微信
		msgApi.registerApp("YOUR_WX_APP_ID");
		showMessage("YOUR_WX_APP_ID");
		// The action string must match the one onResp broadcasts, or WeChat results never reach
		// weixinResult.
		receiver = new WXPayEntryActivity.WXPayResultReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.wangyao.user.WXPayResultReceiver");
		registerReceiver(receiver, intentFilter);
	}

	/**
	 * Joins the pairs as name=value& in list order, appends key and the API key, then hashes with
	 * MD5 and uppercases the hex. It does not sort, so callers must pass names in ascending order,
	 * e.g. appid=a&noncestr=n&...&timestamp=t&key=K. A null value is appended as the text null.
	 */
	private String genPackageSign(List<NameValuePair> params) {
		StringBuilder sb = new StringBuilder();

		for (int i = 0; i < params.size(); i++) {
			sb.append(params.get(i).getName());
			sb.append('=');
			sb.append(params.get(i).getValue());
			sb.append('&');
		}
		sb.append("key=");
		sb.append("YOUR_WX_API_KEY"
				);

		// getBytes uses the platform default charset, so the digest covers that encoding of the
		// joined text.
		String packageSign = CommUtils.md5Digest(sb.toString().getBytes()).toUpperCase();
		Log.e("orion",packageSign);
		return packageSign;
	}

	/**
	 * Copies six fields of the server's form into a PayReq, signs them here, and sends the
	 * request. Any exception, such as a null form, is caught and shown in a toast instead of
	 * propagating.
	 */
	public void sendWXPayRequst(TenpayFormBean tenpayFormBean) {
		try {
			PayReq req = new PayReq();
			req.appId			= tenpayFormBean.getAppid();
			req.partnerId		= tenpayFormBean.getPartnerid();
			req.prepayId		= tenpayFormBean.getPrepayid();
			req.nonceStr		= tenpayFormBean.getNoncestr();
			req.timeStamp		= tenpayFormBean.getTimestamp();
			req.packageValue	= tenpayFormBean.getPackage_val();

			// The names are added in alphabetical order because genPackageSign signs them in the
			// order given.
			List<NameValuePair> signParams = new LinkedList<NameValuePair>();
			signParams.add(new BasicNameValuePair("appid", req.appId));
			signParams.add(new BasicNameValuePair("noncestr", req.nonceStr));
			signParams.add(new BasicNameValuePair("package", req.packageValue));
			signParams.add(new BasicNameValuePair("partnerid", req.partnerId));
			signParams.add(new BasicNameValuePair("prepayid", req.prepayId));
			signParams.add(new BasicNameValuePair("timestamp", req.timeStamp));

			req.sign = genPackageSign(signParams);
			showMessage(tenpayFormBean.getAppid()+"/"+"YOUR_WX_APP_ID");
			Log.e("asd","diao qi2");
			// Registers the form's own app id before sending, so the request goes out under the id
			// the prepay belongs to.
			msgApi.registerApp(tenpayFormBean.getAppid());
			msgApi.sendReq(req);

		} catch (Exception e) {
			Log.e("PAY_GET", "异常："+e.getMessage());
			Toast.makeText(WXPayEntryActivity.this, "异常："+e.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}




	/**
	 * Recreates the shared msgApi and then submits the order; price is read as a decimal amount
	 * and must parse as a double.
	 */
	public void weixin(String ordrID, String price){
		Log.i("asd", "weixin:" + getClass().toString());
		msgApi = WXAPIFactory.createWXAPI(this, null);
		// 将该app注册到微信
		msgApi.registerApp("YOUR_WX_APP_ID");
		// Rounding rather than casting matters: "0.29" gives 28.999999999999996 after multiplying
		// by 100, which rounds to 29 where a cast would give 28.
		String sPrice = String.valueOf(Math.round(Double.valueOf(price)*100));
		GetPrepayId(ordrID, sPrice);
	}

	/**
	 * Shows a non-cancelable loading dialog, builds the prepay request from the stored member and
	 * the arguments, and continues to sendWXPayRequst only when the server's flag is "1". A member
	 * bean must already be saved under memberFormBean, because the lookup result is dereferenced
	 * directly.
	 */
	public void GetPrepayId(String orderId, String price){
		createLoadingDialog1(mContext, "正在提交订单", false);

		TenpayDto tenpayDto=new TenpayDto();
		MemberFormBean memberFormBean=(MemberFormBean)FileUtil.getFile(mContext,"memberFormBean");
		tenpayDto.setMem_id(memberFormBean.getMem_id());//终端会员ID
		tenpayDto.setAppType("android");
		tenpayDto.setClient_type("1");
		tenpayDto.setTotal_fee(price);//充值金额
		tenpayDto.setOrder_id(orderId);//订单号．充值ID

		String body="";
		try {
			// Reinterprets the UTF-8 bytes as ISO8859-1, so each encoded byte becomes one char; a
			// character that takes three UTF-8 bytes turns into three chars.
			body = new String("购买药品".getBytes("UTF-8"),"ISO8859-1");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		tenpayDto.setBody_body(body);//描述


		Gson mGson = new Gson();
		HashMap<String,String> params1 = new HashMap<String,String>();
		params1.put("inputParameter",mGson.toJson(tenpayDto));
		Log.i("asd", "支付："+ mGson.toJson(tenpayDto));
		Log.i("asd", ConstantValue.SERVER_ADDRESS+"pay/tenpay/sendPrepay.action?inputParameter="+ mGson.toJson(tenpayDto));

		// Fields are passed to sendPrepay one by one, and dist_status is never set here, so it
		// carries whatever TenpayDto holds by default.
		RetrofitFactory.getApi(pay.class).sendPrepay(tenpayDto.getMem_id(),tenpayDto.getOrder_id(),tenpayDto.getTotal_fee(),tenpayDto.client_type,
				tenpayDto.getDist_status(),tenpayDto.getBody_body(),tenpayDto.getAppType()).compose(RxSchedulers.<TenpayDto>io_main()).subscribe(new LifeCycleObserver<TenpayDto>(this) {
			@Override
			public void onStart() {

			}

			@Override
			public void onNext(@NonNull TenpayDto tenpayDto) {
				Gson gson = new Gson();
				Log.i("asd", "" + gson.toJson(tenpayDto.getTenpayFormBean()));
				try {
					dismisProgressDialog1();
					// Only the exact string "1" proceeds; a null flag falls to the else branch
					// because "1".equals(null) is false.
					if ("1".equals(tenpayDto.getResultFlag())) {
						Log.i("asd", "支付："+gson.toJson(tenpayDto.getTenpayFormBean()));
						sendWXPayRequst(tenpayDto.getTenpayFormBean());
					} else {
						if (tenpayDto != null&& !CommonUtils.isEmpty(tenpayDto.getResultTips())) {
							showMessage(tenpayDto.getResultTips());
						} else {
							showMessage("网络通信异常,请稍后重试1!");
						}
					}
				} catch (Exception e) {
					if (tenpayDto != null&& !CommonUtils.isEmpty(tenpayDto.getResultTips())) {
						showMessage(tenpayDto.getResultTips());
					} else {
						showMessage("网络通信异常,请稍后重试2!");
					}
				}
			}

			@Override
			public void onError(@NonNull Throwable e) {
				try {
					dismisProgressDialog1();
					showMessage("网络通信异常,请稍后重试3!");
				} catch (Exception e1) {
					e.printStackTrace();
				}

			}

			@Override
			public void onComplete() {
				dismisProgressDialog1();
			}
		});
	}

	/**
	 * Builds the same request but sends the description unconverted to the Alipay send endpoint.
	 * On flag "1" it treats resultTips as the payment string for AlipayOnline.authV. context must
	 * be an Activity; otherwise the cast throws and the catch shows a message.
	 */
	public void GetPrepayId2(final Context context, String orderId, final String price){
		createLoadingDialog1(mContext, "正在提交订单", false);

		TenpayDto tenpayDto=new TenpayDto();
		MemberFormBean memberFormBean=(MemberFormBean)FileUtil.getFile(mContext,"memberFormBean");
		tenpayDto.setMem_id(memberFormBean.getMem_id());//终端会员ID
		tenpayDto.setAppType("android");
		tenpayDto.setClient_type("1");
		tenpayDto.setTotal_fee(price);//充值金额
		tenpayDto.setOrder_id(orderId);//订单号．充值ID

		String body= new String("购买药品");
		tenpayDto.setBody_body(body);//描述

		Gson mGson = new Gson();
		HashMap<String,String> params1 = new HashMap<String,String>();
		params1.put("inputParameter",mGson.toJson(tenpayDto));
		Log.i("asd", "支付："+ mGson.toJson(tenpayDto));
		Log.i("asd", ConstantValue.SERVER_ADDRESS+"pay/alipay/send.action?inputParameter="+ mGson.toJson(tenpayDto));


		RetrofitFactory.getApi(pay.class).send(tenpayDto.getBody_body(), tenpayDto.getTotal_fee(), "android", tenpayDto.client_type,
				 tenpayDto.getMem_id(), tenpayDto.getOrder_id()).compose(RxSchedulers.<AlipayDto>io_main()).subscribe(new LifeCycleObserver<AlipayDto>(this) {
			@Override
			public void onStart() {

			}

			@Override
			public void onNext(@NonNull AlipayDto alipayDto) {
				Gson gson = new Gson();
				Log.i("asd", "" + gson.toJson(alipayDto));
				try {
					dismisProgressDialog1();
					if ("1".equals(alipayDto.getResultFlag())) {
						Log.i("asd", "支付："+alipayDto.getResultTips());
						AlipayOnline alipayOnline=new AlipayOnline();
						alipayOnline.authV((Activity)context, alipayDto.getResultTips(), price);
					} else {
						if (alipayDto != null&& !CommonUtils.isEmpty(alipayDto.getResultTips())) {
							showMessage(alipayDto.getResultTips());
						} else {
							showMessage("网络通信异常,请稍后重试1!");
						}
					}
				} catch (Exception e) {
					if (alipayDto != null&& !CommonUtils.isEmpty(alipayDto.getResultTips())) {
						showMessage(alipayDto.getResultTips());
					} else {
						showMessage("网络通信异常,请稍后重试2!");
					}
				}
			}

			@Override
			public void onError(@NonNull Throwable e) {
				try {
					dismisProgressDialog1();
					showMessage("网络通信异常,请稍后重试3!");
				} catch (Exception e1) {
					e.printStackTrace();
				}

			}

			@Override
			public void onComplete() {
				dismisProgressDialog1();
			}
		});

	}

	@Override
	public void onReq(BaseReq baseReq) {
		Toast.makeText(getApplicationContext(), "onReq", Toast.LENGTH_SHORT).show();
		Log.i("asd", "onReq");
	}

	@Override
	public void onResp(BaseResp baseResp) {
		int code = baseResp.errCode;
		Log.i("asd", "onReq" + code);
		Toast.makeText(getApplicationContext(), String.valueOf(code), Toast.LENGTH_SHORT).show();
		// 5: 微信支付的响应类型
		if (baseResp.getType() == 5) {
			Intent it = new Intent("com.wangyao.user.WXPayResultReceiver");
			it.putExtra("com.wangyao.user.WXPayResultReceiver", baseResp.errCode);
			sendBroadcast(it);
		}
	}
	/**
	 * Shows the loading dialog first; initPayParam's callbacks are what dismiss it.
	 */
	public void alipay(String orderID, String price){
		createLoadingDialog1(mContext, "正在提交订单", false);
		initPayParam(orderID, price);
	}

	/**
	 * Posts only mem_id, the app type and the client type. On flag "1" it stores the merchant
	 * values and orderID in fields before calling pay, because getOrderInfo and sign read those
	 * fields. Any other flag, a parse failure or a network error ends in the same failure message.
	 */
	public void initPayParam(final String orderID, final String price) {

		try {
			Gson mGson = new Gson();
			AlipayDto alipayDto = new AlipayDto();
			MemberFormBean memberFormBean = (MemberFormBean) FileUtil.getFile(mContext, "memberFormBean");
			alipayDto.setMem_id(memberFormBean.getMem_id());//终端会员ID
			alipayDto.setAppType("android");
			alipayDto.setClient_type("1");
			HashMap<String,String> params = new HashMap<String,String>();
			params.put("inputParameter",mGson.toJson(alipayDto));

			RequestQueue mQueue = SingleRequestQueue.getRequestQueue(this);

			GsonRequest<AlipayDto> gsonRequest = new GsonRequest<AlipayDto>(this,
					Request.Method.POST,
					ConstantValue.SERVER_ADDRESS + "pay/alipay/sendAlipay.action",
					AlipayDto.class,
					new Response.Listener<AlipayDto>() {
						@Override
						public void onResponse(AlipayDto alipayDto) {
							try {
								dismisProgressDialog1();
								if ("1".equals(alipayDto.getResultFlag())) {
									PARTNER = alipayDto.getAlipayFormBean().getPartner();
									SELLER = alipayDto.getAlipayFormBean().getSeller();
									RSA_PRIVATE = alipayDto.getAlipayFormBean().getRsa_private();
									RSA_PUBLIC = alipayDto.getAlipayFormBean().getRsa_public();
									petdID = orderID;
									notify_url = alipayDto.getAlipayFormBean().getReturn_url();
									pay(price);
								} else {
									showMessage("支付失败", 0, R.drawable.icon_wrong);
								}
							} catch (Exception e) {
								showMessage("支付失败", 0, R.drawable.icon_wrong);
								e.printStackTrace();
							}
						}
					}, new GsonErrorListener(this) {
				@Override
				public void onGsonErrorRespinse(VolleyError error) {
					dismisProgressDialog1();
					showMessage("支付失败", 0, R.drawable.icon_wrong);
				}
			}, params);
			mQueue.add(gsonRequest);
		} catch (Exception e) {
			// Covers synchronous failures such as a missing member bean, so the dialog opened in
			// alipay is still dismissed.
			dismisProgressDialog1();
			showMessage("支付失败", 0, R.drawable.icon_wrong);
			e.printStackTrace();
		}
	}


	/**
	 * Builds the order string, signs it, URL-encodes only the signature, and appends sign and
	 * sign_type, giving partner="P"&...&return_url="m.alipay.com"&sign="S"&sign_type="RSA".
	 */
	public void pay(String money) {
		String orderInfo = getOrderInfo("商品", "购买商品", money);
		String sign = sign(orderInfo);
		try {
			//仅需对sign做URL编码
			sign = URLEncoder.encode(sign, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}


		//完整的符合支付宝参数规范的订单信息
		final String payInfo = orderInfo + "&sign=\"" + sign + "\"&" + getSignType();

		// PayTask.pay blocks until the payment flow ends, so it runs on a new thread and posts its
		// result to mHandler instead of touching the UI itself.
		Runnable payRunnable = new Runnable() {

			@Override
			public void run() {
				// 构造PayTask 对象
				PayTask alipay = new PayTask(WXPayEntryActivity.this);
				// 调用支付接口，获取支付结果
				String result = alipay.pay(payInfo, true);

				Message msg = new Message();
				msg.what = SDK_PAY_FLAG;
				msg.obj = result;
				mHandler.sendMessage(msg);
			}
		};

		// 必须异步调用
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	/**
	 * 支付宝回调
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// mHandler is created with the no-argument constructor during activity construction,
			// so it runs on the main thread, where the hooks and toasts may touch the UI.
			switch (msg.what) {
				case SDK_PAY_FLAG: {
					PayResult payResult = new PayResult((String) msg.obj);
					// 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
					String resultInfo = payResult.getMemo();
					String resultStatus = payResult.getResultStatus();
					// 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
					if (TextUtils.equals(resultStatus, "9000")) {
						alipaySuccess(resultInfo);
					} else if(TextUtils.equals(resultStatus, "8000")){
						alipayConfrim(resultInfo);
					} else {
						// Every other status goes to alipayFail, including a null one, since
						// TextUtils.equals treats null as unequal to "9000".
						alipayFail(resultInfo);
					}
					break;
				}
				case SDK_CHECK_FLAG: {
					Toast.makeText(WXPayEntryActivity.this, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
					break;
				}
				default:
					break;
			}
		}
	};

	/**
	 * These three hooks and weixinResult have empty bodies, so a finished payment has no visible
	 * effect unless they are overridden.
	 */
	public void alipaySuccess(String msg){}
	public void alipayFail(String msg){}
	public void alipayConfrim(String msg){}

	/**
	 * create the order info. 创建订单信息
	 * 
	 */
	public String getOrderInfo(String subject, String body, String price) {

		// 签约合作者身份ID
		String orderInfo = "partner=" + "\"" + PARTNER + "\"";

		// 签约卖家支付宝账号
		orderInfo += "&seller_id=" + "\"" + SELLER + "\"";

		// 商户网站唯一订单号
		orderInfo += "&out_trade_no=" + "\"" + petdID + "\"";

		// 商品名称
		orderInfo += "&subject=" + "\"" + subject + "\"";

		// 商品详情
		orderInfo += "&body=" + "\"" + body + "\"";

		// 商品金额
		orderInfo += "&total_fee=" + "\"" + price + "\"";

		// 服务器异步通知页面路径
		orderInfo += "&notify_url=" + "\"" + notify_url + "\"";

		// 服务接口名称， 固定值
		orderInfo += "&service=\"mobile.securitypay.pay\"";

		// 支付类型， 固定值
		orderInfo += "&payment_type=\"1\"";

		// 参数编码， 固定值
		orderInfo += "&_input_charset=\"utf-8\"";

		// 设置未付款交易的超时时间
		orderInfo += "&it_b_pay=\"30m\"";

		// 支付宝处理完请求后，当前页面跳转到商户指定页面的路径，可空
		orderInfo += "&return_url=\"m.alipay.com\"";

		// Each value is wrapped in double quotes and the pairs are joined with &. Nothing escapes
		// the values, so none may contain a double quote or &.
		return orderInfo;
	}

	/**
	 * get the out_trade_no for an order. 生成商户订单号，该值在商户端应保持唯一（可自定义格式规范）
	 * 
	 */
	public String getOutTradeNo() {
		// Builds ten digits from month, day, hour, minute and second, appends a random int, and
		// keeps the first 15 chars. With -123456789 the tail kept is "-1234". substring needs at
		// least 15 chars, so the random part must add five or more characters.
		SimpleDateFormat format = new SimpleDateFormat("MMddHHmmss", Locale.getDefault());
		Date date = new Date();
		String key = format.format(date);

		Random r = new Random();
		key = key + r.nextInt();
		key = key.substring(0, 15);
		return key;
	}

	/**
	 * sign the order info. 对订单信息进行签名
	 * 
	 * @param content
	 *            待签名订单信息
	 */
	public String sign(String content) {
		// Uses the private key stored by initPayParam, so calling it before a successful config
		// response signs with an empty key.
		return  SignUtils.sign(content, RSA_PRIVATE);
	}

	/**
	 * get the sign type we use. 获取签名方式
	 * 
	 */
	public String getSignType() {
		// pay appends this pair after the signature, so it is not covered by the signed text.
		return "sign_type=\"RSA\"";
	}
	
	/**
	 * Receives the errCode from onResp. rest_error is null for those broadcasts, because onResp
	 * never adds an "error" extra.
	 */
	public void weixinResult(int rest_code,String rest_error){
		
	}

	/**
	 * A non-static inner class, so onReceive can call weixinResult on the enclosing activity.
	 */
	class WXPayResultReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {

			Log.i("asd","1231");
			// -9999 is returned only when the broadcast carries no code under that key.
			int rest_code = intent.getIntExtra("com.wangyao.user.WXPayResultReceiver", -9999);
			String error = intent.getStringExtra("error");
			weixinResult(rest_code,error);
		}
	}
		
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Matches the registerReceiver call in onCreate.
		unregisterReceiver(receiver);
	}

	
	/**
	 * Consumes the back key whenever its repeat count is 0, which covers both the press and the
	 * release of a single tap, so the dialogs can't be closed with back; other keys pass through.
	 */
	DialogInterface.OnKeyListener mKeyDialogListener = new DialogInterface.OnKeyListener(){

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK 
						&& event.getRepeatCount() == 0) {
					return true;
				}
				return false;
			}
	};
	
	/**
	 * All four dialog builders share a title, back-key blocking and no cancel on an outside touch;
	 * they differ only in message and button labels.
	 */
	public void showDialogForGiveUp(String msg , TipDialog.OnDialogListener onDialogListener){
		final TipDialog mTipDialog = new TipDialog(this);
		mTipDialog.setOnKeyListener(mKeyDialogListener);
		mTipDialog.setTitleText("提示信息");
		mTipDialog.setMessageText(msg);
		mTipDialog.setPositiveText("确定");
		mTipDialog.setNegativeText("取消");
		mTipDialog.setCanceledOnTouchOutside(false);
		mTipDialog.setOnDialogListener(onDialogListener);
		mTipDialog.show();
	}
	
	
	public void showFailDialog(String msg , TipDialog.OnDialogListener onDialogListener){
		final TipDialog mTipDialog = new TipDialog(this);
		mTipDialog.setOnKeyListener(mKeyDialogListener);
		mTipDialog.setTitleText("提示信息");
		mTipDialog.setMessageText(msg);
		mTipDialog.setPositiveText("是");
		mTipDialog.setNegativeText("否");
		mTipDialog.setCanceledOnTouchOutside(false);
		mTipDialog.setOnDialogListener(onDialogListener);
		mTipDialog.show();
	}
	
	public void showSuccessDialog(String msg , TipDialog.OnDialogListener onDialogListener){
		final TipDialog mTipDialog = new TipDialog(this);
		mTipDialog.setOnKeyListener(mKeyDialogListener);
		mTipDialog.setTitleText("提示信息");
		mTipDialog.setMessageText(msg);
		mTipDialog.setPositiveText("去逛逛");
		mTipDialog.setNegativeText("查看订单");
		mTipDialog.setCanceledOnTouchOutside(false);
		mTipDialog.setOnDialogListener(onDialogListener);
		mTipDialog.show();
	}
	
	/**
	 * Uses the two-argument TipDialog constructor and sets only a positive button text.
	 */
	public void showSingleSuccessDialog(String msg , TipDialog.OnDialogListener onDialogListener){
		final TipDialog mTipDialog = new TipDialog(this, 1);
		mTipDialog.setOnKeyListener(mKeyDialogListener);
		mTipDialog.setTitleText("提示信息");
		mTipDialog.setMessageText(msg);
		mTipDialog.setPositiveText("确定");
		mTipDialog.setCanceledOnTouchOutside(false);
		mTipDialog.setOnDialogListener(onDialogListener);
		mTipDialog.show();
	}
}
