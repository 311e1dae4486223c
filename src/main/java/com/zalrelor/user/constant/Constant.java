/*
 * Shared constants for the client: a server base address and the endpoint URLs built on it, the
 * "1"/"0" result flags, the integer task codes that tell requests apart, and the order-status
 * codes used by the order screens.
 */
package com.zalrelor.user.constant;

@Deprecated
public interface Constant {
    /**
     * Only the first three endpoint constants are built from this base; HOME_ADDRESS and the other
     * guide addresses repeat it as literals, so changing this value alone does not move them.
     */
    String SERVICE_ADDRESS="http://192.168.1.42:8080/WYEAP/";
    /**
     * Result flags are strings, not ints; the response listeners compare the literal "1" rather
     * than this constant.
     */
    String RESULT_TYPE_SUCCESS="1";
    String RESULT_TYPE_FAILURE = "0";
    //获取注册验证码接口地址
    String REGISTER_IDENTIFY_CODE_ADDRESS = SERVICE_ADDRESS+"alogin/sendAuthCode.action";
    //注册接口地址
    String REGISTER_ADDRESS = SERVICE_ADDRESS+"alogin/registerOrFindPassWord.action";
    //登录接口
    String LOGIN_ADDRESS=SERVICE_ADDRESS+"alogin/login.action";
    //uid字段名
    String UID_NAME="com.wangyao.user.uid";
    //用户id字段
    String USERID="userId";
    //获取注册验证码识别码
    int TASK_REGISTER_IDENTIFY_CODE=10002;
    //注册识别码
    int TASK_REGISTER=10001;
    //登录接口识别码
    int TASK_LOGIN=10003;
    //获取首页接口识别码
    int TASK_HOME=10004;
    //首页接口地址
    String HOME_ADDRESS="http://192.168.1.42:8080/WYEAP/find/aIndexPageQuery/getData.action";
    int IMAGE_WIDTH=80;
    //首页购药引导接口地址
    String SHOPPING_GUIDE_ADDRESS="http://192.168.1.42:8080/WYEAP/find/aHighGoods/getData.action";
    //首页购药引导接口识别码
    int TASK_SHOPPING_GUIDE=10005;
    //首页高端精品商品接口地址
    String GOODS_GUIDE_SEC_ADDRESS="http://192.168.1.42:8080/WYEAP/find/aHighGoodsTwo/getData.action";
    //首页高端精品商品接口识别码
    int TASK_GOODS_GUIDE_SEC=10006;
    //首页对症下药地址
    String SYMPTOMATIC_MEDICINE_ADDRESS="http://192.168.1.42:8080/WYEAP/find/aDiseaseToMer/getData.action";
    //获取首页对症下药接口识别码
    int TASK_SYMPTOMATIC_MEDICINE=10007;
    //订单、我的药房中订单状态全部
    int ORDER_MANAGER_ALL=1;
    //订单、我的药房中订单状态待付款
    int ORDER_MANAGER_WAIT_PAY=2;
    //订单、我的药房中订单状态待收货
    int ORDER_MANAGER_WAIT_RECEIVE=3;
    //订单、我的药房中订单状态已完成
    int ORDER_MANAGER_FINISH=4;
    //订单、我的药房中订单状态已取消
    int ORDER_MANAGER_CANCEL=5;
}
