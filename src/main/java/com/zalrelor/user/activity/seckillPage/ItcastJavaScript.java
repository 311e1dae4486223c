/*
 * Lets page scripts trigger native screens by posting each action as a Runnable to the supplied
 * Handler, so the work runs on that Handler's thread rather than the caller's. call opens the
 * goods screen for one goods id. setSettlementInfo builds a one-item order and hands it to the
 * hosting BaseActivity. query returns a JSON array text that is built the same way on every call.
 */
package com.zalrelor.user.activity.seckillPage;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.zalrelor.user.aa.AaActivity;
import com.zalrelor.user.activity.base.BaseActivity;
import com.obleLor.wangyao_data_interface.goods.GoodsFormBean;
import com.obleLor.wangyao_data_interface.memberShopcart.MemberShopcartItemFormBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

@Deprecated
public class ItcastJavaScript {
	private Context context;
	private WebView webView;
	public android.os.Handler handler;

	/**
	 * Both arguments are stored as given. The Handler decides which thread runs each posted
	 * action, and the Context must be able to start activities.
	 */
	public ItcastJavaScript(Context context, android.os.Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	public void show() {

		handler.post(new Runnable() {

			@Override
			public void run() {
				
			}
		});
	}

	/**
	 * This is the one method here annotated for script access. The id is wrapped in a
	 * GoodsFormBean that travels as an Intent extra under the key "goodsFromBean". The parameter
	 * is final because the anonymous Runnable captures it.
	 */
	@JavascriptInterface
	public void call(final String goodsId) {
		handler.post(new Runnable() {

			@Override
			public void run() {
				Intent it = new Intent(context, AaActivity.class);
				GoodsFormBean goodsFormBean = new GoodsFormBean();
				goodsFormBean.setGoods_id(goodsId);
				it.putExtra("goodsFromBean", goodsFormBean);
				context.startActivity(it);
			}
		});
	}

	/**
	 * Wraps the id as a single cart line with quantity "1". The cast below requires the
	 * constructor's Context to be a BaseActivity; otherwise a ClassCastException is thrown when
	 * the Runnable runs, not when this method is called.
	 */
	public void setSettlementInfo(final String goodsId) {
		handler.post(new Runnable() {

			@Override
			public void run() {
				ArrayList<MemberShopcartItemFormBean> submitShopcartItemFormBeans = new ArrayList<MemberShopcartItemFormBean>();
				MemberShopcartItemFormBean memberShopcartItemFormBean = new MemberShopcartItemFormBean();
				memberShopcartItemFormBean.setGoods_id(goodsId);
				memberShopcartItemFormBean.setGoods_qty("1");
				submitShopcartItemFormBeans.add(memberShopcartItemFormBean);
				((BaseActivity) context).startOrderEnsureActivity(submitShopcartItemFormBeans, "1", "4");
			}
		});
		
	}

	/**
	 * Builds a new two-element array on each call. If a put throws, the stack trace is printed and
	 * the empty string set above is returned instead.
	 */
	public String query() {

		JSONObject jsonObject;
		String result="";
		try {
			jsonObject = new JSONObject();
			jsonObject.put("id", 56);
			jsonObject.put("name", "");
			jsonObject.put("phone", "13800000001");

			JSONObject jsonObject2 = new JSONObject();
			jsonObject2.put("id", 12);
			jsonObject2.put("name", "");
			jsonObject2.put("phone", "1450000002");
			JSONArray josnArr = new JSONArray();
			josnArr.put(jsonObject);
			josnArr.put(jsonObject2);
			result=josnArr.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

}
