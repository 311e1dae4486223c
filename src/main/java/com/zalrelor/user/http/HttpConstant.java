/*
 * Central table of relative server paths and shared error text for the HTTP layer, plus helpers
 * that build request URLs and store strings in SharedPreferences. Paths ending in
 * "?inputParameter=" are prefixes that getURL completes by appending the request parameters as
 * JSON text. The bare paths carry no query and name the same field through SERVER_PARAMETER. The
 * storage helpers read BaseApplication.mContext, so they can only run once that context has been
 * set.
 */
package com.zalrelor.user.http;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.zalrelor.user.BaseApplication;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpConstant {
	/**
	 * Bare form of INPUT_PARAMETER, for requests that send the inputParameter field by name rather
	 * than in the query string.
	 */
	public static final String INPUT_PARAMETER_P = "index/login/submitToCode.action";
	/**
	 * Field name for the whole JSON parameter object, matching the query key inside every suffixed
	 * path; it is not final, so reassigning it changes it for all later callers.
	 */
	public static String SERVER_PARAMETER = "inputParameter";

	public static String ERROR_DATA = "获取数据失败!";
	public static String ERROR_NET = "网络通信异常,请稍后重试";
	public static String SERVER_IMAGE_ADDRESS = "";
	public static String SERVER_IMAGE_ADDRESS_DY = "http://203.0.113.10/shopB2Cimage";

	public static final String INPUT_PARAMETER = "index/login/submitToCode.action?inputParameter=";

	public static final String RE_URL = "index/login/register/submit.action?inputParameter=";
	// 密码登录的用户登录验证
	public static final String LOGIN_URL_P = "index/login/submitToPassword.action";
	/**
	 * Query-string form of LOGIN_URL_P, meant as the u argument of getURL.
	 */
	public static final String LOGIN_URL = "index/login/submitToPassword.action?inputParameter=";

	public static final String GET_M = "sms/getSMS.action?inputParameter=";
	public static final String QUERY_CONSULT = "queryConsult.action?inputParameter=";

	public static final String RECOMMEND_WORD = "advertImg/getAdvertImg.action?inputParameter=";

	// 搜索关键字接口
	public static final String QUERY_KEYWORD = "keyword/queryKeyword.action?inputParameter=";

	public static final String QUERY_EVALUATE = "wangyao_server/evaluate/queryEvaluateList?inputParameter=";

	// 商品搜索列表展示接口
	public static final String SEARCH_GOODS_LIST = "goods/searchGoodsList.action?inputParameter=";

	// 二级分类列表展示接口
	public static final String GOODS_LIST_BY_TYPE = "goods/goodsListByType.action?inputParameter=";

	// 登出
	public static final String LOGIN_OUT = "index/login/loginOut.action?inputParameter=";
	// 缺货登记
	public static final String NOGOODS_APPLY = "goods/nogoodsApply.action?inputParameter=";

	// 登出
	public static final String LOGINOUT = "index/login/loginOut.action?inputParameter=";

	// 获取点单列表
	public static final String QUERY_TAKE_PRICE = "takePrice/queryTakePrice.action?inputParameter=";

	// 获取点单详情
	public static final String TAKE_PRICE_DETAIL = "takePrice/getTakePriceDetail.action?inputParameter=";
	// 添加点单列表
	public static final String ADD_TAKE_PRICE = "takePrice/addTakePrice.action?inputParameter=";
	// 添加Ammoy
	public static final String ADD_GOOD_AMOY = "goodsAmoy/addGoodsAmoy.action?inputParameter=";

	// 查询附近的药店(根据用户当前位置)
	public static final String QUERY_BUS_USER_LOCATION = "bus/queryBusByUserLocation.action";

	// 结算数据查询
	public static final String querySettlementInfo = "shoppingCar/settlement/querySettlementInfo.action";

	// 店铺种查询商品分类
	public static final String QUERY_GOODS_TYPE = "index/goodsType/queryGoodsType.action";

	// 店铺种查询商品二级分类
	public static final String QUERY_CHILD_GOODS_TYPE = "index/goodsType/queryChildGoodsType.action";

	public static final String QUERY_RECOMMEND_WORD = "index/recommendWord/queryRecommendWord.action";
	/**
	 * 根据商品分类查找商品
	 */
	public static final String QUERY_TYPE_RECOMMEND = "goods/queryTypeRecommendGoods.action?inputParameter=";
	/**
	 * 查詢首頁 數據
	 */
	public static final String queryIndexData = "index/firstPage/queryIndexData.action";
	public static final String QUERY_INDEX_DATA = "fristPage/queryIndexData.action?inputParameter=";

	public static final String GET_ADVERT_IMG = "index/advertImg/getAdvertImg.action";
	/**
	 * 商品查詢
	 */
	public static final String goodsListByType = "index/goods/goodsListByType.action";

	/**
	 * 添加购物车
	 */
	public static final String ADD_SHOPCART_INFO = "shoppingCar/memberShopcart/addShopcartInfo.action";
	/**
	 * 删除购物车
	 */
	public static final String DEL_SHOPCART_INFO = "shoppingCar/memberShopcart/delShopcartInfo.action";
	/**
	 * 查询 购物车
	 */
	public static final String QUERY_SHOPCART_INFO = "shoppingCar/memberShopcart/queryShopcartInfo.action";

	/**
	 * 商品详情
	 */
	public static final String queryGoodsDetail = "index/goods/queryGoodsDetail.action";

	/**
	 * 设置推送目标
	 */
	public static final String push_Target_Equipment = "index/pushTargetEquipment/insert.action";

	public static final String IS_RECOMMEND = "index/goods/isRecommend.action";

	public static final String App_ID = "1";

	/**
	 * Serializes each map entry into one flat JSON object of string values and appends its text
	 * directly after u, so u must already end with the query key. Key order in the JSON follows
	 * HashMap iteration and is not fixed. If put throws, as JSONObject does for a null key, the
	 * exception is only printed and the bare prefix u is returned.
	 */
	public static String getURL(String u, HashMap<String, String> map) {
		JSONObject object = new JSONObject();
		JSONObject object2 = new JSONObject();
		String url = u;
		try {
			// A null map fails here with NullPointerException, which the catch does not cover.
			for (String key : map.keySet()) {
				object2.put(key, map.get(key));
			}
			url = url + object2.toString() + "}";
		} catch (JSONException e) {
			e.printStackTrace();
		}

		Log.i("asd", "访问地址:" + url);
		return url;
	}

	/**
	 * Takes parameter text the caller has already serialized and appends it verbatim, with no JSON
	 * building or checking.
	 */
	public static String getURL(String u, String map) {
		JSONObject object = new JSONObject();
		JSONObject object2 = new JSONObject();
		String url = u;
		url = url + map;
		Log.i("asd", "访问地址:" + url);
		return url;
	}

	/**
	 * Stores one string under key in the private preferences file called name, creating the file
	 * on first use.
	 */
	public static void saveSP(String name, String key, String value) {
		SharedPreferences mySharedPreferences = BaseApplication.mContext
				.getSharedPreferences(name, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = mySharedPreferences
				.edit();
		editor.putString(key, value);
		// commit writes synchronously, so a readSP right after sees the value, but it blocks the
		// calling thread; its success flag is ignored.
		editor.commit();
	}

	/**
	 * 查询更改数据
	 */
	public static String readSP(String name, String key, String value) {
		// value is the fallback returned when key is absent; if key holds a non-string preference,
		// getString throws ClassCastException.
		SharedPreferences sp = BaseApplication.mContext
				.getSharedPreferences(name, Context.MODE_PRIVATE);
		String str = sp.getString(key, value);
		return str;
	}
}
