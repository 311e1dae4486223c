/*
 * Holds the app's shared constants and a few mutable static settings. These cover the database
 * name and version, HTTP and process codes, result keys, delivery and shop labels, cart-sync
 * codes, server base addresses, default area values, download and cache paths, third-party keys
 * and the page size. The non-final statics (feature switches, server addresses, EDIT_MODE, display
 * size, REG_ESP, customPhone) are global state: any class can reassign them at runtime, and every
 * later reader sees the change. The one method checks a phone string against REG_ESP.
 */
package com.zalrelor.user.util;

import android.os.Environment;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * ClassName:ConstantValue
 * Function: 系统变量
 */
public class ConstantValue {

    public static final String SYS_TAG = "Errands";

    //db
    public static final int DATABASE_VERSION = 1;
    public static final String DATABASE_NAME = "errands.db";

    //网络访问异常
    public static final int NET_404 = 404;
    public static final int NET_200 = 200;

    public static final int PROC_NO_1 = 1; //请求参数编辑中出项网络波动,请保持网络稳定后再次尝试.

    public static final int PROC_NO_2 = 2; //请求参数中出项网络波动,请保持网络稳定后再次尝试.

    public static final int PROC_NO_3 = 3; //数据保存失败,点击确定重试!

    public static final int PROC_NO_4 = 4; //加载页面中出项网络波动,请保持网络稳定后再次尝试.

    public static final String KEY_PROCESS_SUCCESS = "success";
    public static final String KEY_PROCESS_ERROR = "error";
    public static final String KEY_PROCESS_FAILED = "failed";

    //405 server 错误  服务器支持的请求方法
    public static final int EXCEPTION_405 = 405;
    public static final String RMB = "¥";
    public static final String GOODS_COUNT_0 = "0";
    public static final String KDPS = "快递配送";
    public static final String WDDS = "骑手配送";
    public static final String WDDQ = "门店自提";
    public static final String regularExpression = ",";

    public  static final long SLEEP = 100;

    /**
     * Like the cart-sync codes below, the shop-type codes are Strings, so callers must compare
     * them with equals; comparing with == or against the ints 0 and 1 would not match.
     */
    public static final String SHOP_DINNING	= "0"; //小店
    public static final String SHOP_SUPER= "1";   //超市

    public static final String SHOP_CAR_SYNC_ADD= "1";    //用户添加了商品进购物车，商品数加一
    public static final String SHOP_CAR_SYNC_UPDATE= "0"; //用户改变了购物车内商品数，商品数为输入的数字
    public static final String SHOP_CAR_SYNC_DEL= "-1";   //用户进购物车内移除了商品数，商品数为负



    //Error msg
    public static final String updataError = "error";
    public static final String APP_TYPE = "android";
    public static final String APP_ID = "100081"; //appid



    /**
     * As a static final boolean, TESTMODE is a compile-time constant, so code that branches on it
     * is fixed when compiled and cannot be toggled at runtime.
     */
    public static final boolean TESTMODE = true;


    /**是否对接普通套餐*/
    public static boolean is套餐 = true;

    /**是否对接促销*/
    public static boolean is促销  = true;

    /**是否对接分享*/
    public static boolean is分享 = false;

    /**是否对接推广*/
    public static boolean  is推广 = false;

    //积分商城
    /**是否对接积分商城*/
    public  static boolean is积分商城 = false;
    /**是否对接限时抢购*/
    public  static boolean is限时抢购 = true;

    //猜你想要
    /**是否对接猜你想要*/
    public  static boolean is猜你想药 = false;

    //余额支付
    /**是否对接余额支付*/
    public  static boolean is余额 = true;


       /**
        * Both server addresses are non-final, so reassigning one changes the base that any later
        * reader sees. Nothing here resets them.
        */
       public static String SERVER_ADDRESS = "http://customer.pharmacy-app.example:8094/customer/";



      public static String SERVER_ADDRESS_URL = "http://m.pharmacy-app.example";


	/**应用更新*/
    public static final String App_ID = "1";
    public static final String APP_FLG = "1";   //用户类型 APP_FLG=1 用户APP,APP_FLG=2 骑手APP


    /**从客户端参数公共头  COM_FROM_CLIENT*/
	public static final String CLIENT_TYPE = "1";
    /**从服务器返回公共元素  COM_FROM_SERVER*/
    public static final String COM_FROM_SERVER = "1";

    /**
     * The three city fields hold the same value; changing the default city means changing each
     * one.
     */
    public static final String area_code = "2101";
    public static final String city = "沈阳";
    public static final String city_name = "沈阳";
    public static final String defuat_city = "沈阳";
    public static final String touristID = "-9879879";//游客ID
    public static final String MARKET_TYPE_LEVEL_1= "1";         //市级
    public static final String MARKET_TYPE_LEVEL_2= "2";	     //区级
    public static final String MARKET_TYPE_LEVEL_3= "3";         //县市级

    public static final String SHOPPINGCAR = "shoppingcar";

    /**
     * This is the MIME type Android uses for APK packages, as passed when handing a downloaded
     * package to the installer.
     */
    public static final String INSTALL_APK_TYPE = "application/vnd.android.package-archive";
    //off line
    public static final String OFF_LINE_DATA_PATH = "/offline_data/";
    /**
     * Shared mutable flag, false until some caller sets it; every reader sees the last value
     * written.
     */
    public static boolean EDIT_MODE = false;


    ///////////
    public static final String DATE_FORMAT_LOG = "yyyy-MM-dd HH:mm:ss";

    /**
     * Anchored pattern: a leading 1, then two digits, then eight more, so exactly eleven digits.
     * Because the field is non-final, replacing it changes what 判断手机号是否合法 accepts.
     */
    public static String REG_ESP = "^[1]([0-9][0-9]{1})[0-9]{8}$";

    /**
     * Both sizes start at 0 and stay 0 until assigned, so reading them before that gives 0.
     */
    public static int currentDisplayWidth;
    public static int currentDisplayHeight;


    ///////////////////////////////////////客服///////////////////////////////////////
    public static String customPhone = "4000000000";

    /**
     * 判断手机号是否合法
     */
    public static boolean 判断手机号是否合法(String phone){
        // The pattern is compiled on every call. With ^ and $ anchors, find() behaves as a
        // whole-string match: an 11-digit string starting with 1 returns true, while the same
        // string with a twelfth digit or a leading space returns false.
        Pattern p = Pattern.compile(ConstantValue.REG_ESP);
        Matcher m = p.matcher(phone);
        return m.find();
    }

    /////////////////////////微信支付参数///////////////////////////
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";

    public static final String WX_PAY_RESULT_RECEIVER = "com.wangyao.user.WXPayResultReceiver";
    ////////////////////////缓存路径/////////////////////////////
    /** 图片缓存路径 */
    public static final String SD_PATH_CACHE_IMAGE = Environment.getExternalStorageDirectory() + "/com.lib.zj/cache/images/";
    /** 文件缓存路径 */
    public static final String SD_PATH_FILES = Environment.getExternalStorageDirectory() + "/com.lib.zj/cache/files/";
    ////////////////////////php接口参数/////////////////////////////////////
    public static final String APP_KEY = "YOUR_QQ_APP_KEY";
    public static final String WB_App_KEY = "YOUR_WB_APP_KEY"; //应用的APP KEY
    public static final String REDIRECT_URL = "https://api.weibo.com/oauth2/default.html";//应用的回调页
    public static final String SCOPE = "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write";//应用申请的高级权限
    /*安装包最大缓存*/
    public static final int BUFFER_MAX = 1024*500;
    /*安装包*/
    public static final String APK = ".apk";//apk
    public static final String URI_TEMP = "/download/";//目标文件
    public static final String URI_TEMP_IN = "etemp.apk";// 临时文件

    /**
     * Fixed size of 20 entries per page.
     */
    public static final int pageSize = 20;

    //自营统一配送包名（美团）
    public static final String PACKAGE_MEITUAN = "com.sankuai.meituan";
    //外卖配送百度包名
    public static final String PACKAGE_BAIDU = "com.baidu.lbs.waimai";
}
