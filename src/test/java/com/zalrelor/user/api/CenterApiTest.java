/*
 * Exercises member-centre endpoints through the PersonalCenterApi and MsgApi Retrofit interfaces.
 * Two form endpoints are called through Volley requests handed to VolleyCalls.send. Each test gets
 * a fresh stub backend and follows a write-then-read pattern: sign in and list points, mark a
 * message read and recount, or submit twice to see a duplicate refused. The helpers at the bottom
 * build the Volley requests and turn coupon lists into ordered names, so the comparisons also
 * check order.
 */
package com.zalrelor.user.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.obleLor.wangyao_data_interface.advice.AdviceDto;
import com.obleLor.wangyao_data_interface.appProgramInfo.AppProgramInfoFormBean;
import com.obleLor.wangyao_data_interface.base.BaseDto;
import com.obleLor.wangyao_data_interface.member.MemberDto;
import com.obleLor.wangyao_data_interface.memberCoupons.MemberCouponsDto;
import com.obleLor.wangyao_data_interface.memberCoupons.MemberCouponsItemFormBean;
import com.obleLor.wangyao_data_interface.memberScore.MemberScoreDto;
import com.obleLor.wangyao_data_interface.memberScore.MemberScoreFormBean;
import com.obleLor.wangyao_data_interface.msg.MsgFormBean;
import com.obleLor.wangyao_data_interface.msgType.MsgTypeFormBean;
import com.obleLor.wangyao_data_interface.nogoodsApply.nogoodsApplyDto;
import com.obleLor.wangyao_data_interface.takePrice.TakePriceDto;
import com.zalrelor.user.TestServer;
import com.zalrelor.user.http.GsonRequest;
import com.zalrelor.user.http.MultipartGsonRequest;
import com.zalrelor.user.http.MultipartRequestParams;
import com.zalrelor.user.rxutil.RetrofitFactory;
import com.zalrelor.user.util.ConstantValue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.BackendServer;

/** The member centre and the shop's services: coupons, points, messages, advice, price parity, out-of-stock, the version check. */
@RunWith(RobolectricTestRunner.class)
public class CenterApiTest {
    /**
     * Both Retrofit clients are built in setUp after the server starts, so each test uses fresh
     * instances.
     */
    private BackendServer server;
    private PersonalCenterApi center;
    private MsgApi msg;

    @Before
    public void setUp() {
        server = TestServer.start();
        center = RetrofitFactory.getApi(PersonalCenterApi.class);
        msg = RetrofitFactory.getApi(MsgApi.class);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** CouponActivity's tabs and counts; OrderUsedCouponActivity lets only coupons the amount reaches be picked (ruleStatus 0). */
    @Test
    public void couponsByStateWithCountsAndWhichFitAnOrderAmount() {
        // State "0" on page 1 with a null amount lists the usable coupons with no amount filter.
        // This answer also carries the count for every state, not just this one.
        MemberCouponsDto usable = center.queryMyMemberCoupons("1", "0", "1", null).blockingFirst();
        assertEquals("1", usable.getResultFlag());
        assertEquals("2", usable.no_use_coupons_num);
        assertEquals("1", usable.used_coupons_num);
        assertEquals("1", usable.expired_coupons_num);
        assertEquals(Arrays.asList("满50减10元", "无门槛5元券"), couponNames(usable));
        assertEquals(Arrays.asList("满100减20元"), couponNames(center.queryMyMemberCoupons("1", "1", "1", null).blockingFirst()));
        MemberCouponsDto expired = center.queryMyMemberCoupons("1", "2", "1", null).blockingFirst();
        assertEquals(Arrays.asList("满30减3元"), couponNames(expired));
        // An expired coupon reports used_status "9", not the tab number "2" it was asked under.
        assertEquals("9", expired.getMemberCouponsItemFormBeans().get(0).getUsed_status());

        // Giving an order amount of 29.00 marks each coupon. The 50-threshold coupon isn't
        // reached, so it gets ruleStatus 1. The threshold-free 5.00 coupon fits, so it gets
        // ruleStatus 0.
        List<MemberCouponsItemFormBean> forOrder = center.queryMyMemberCoupons("1", "0", "1", "29.00").blockingFirst()
                .getMemberCouponsItemFormBeans();
        assertEquals(Integer.valueOf(1), forOrder.get(0).ruleStatus);
        assertEquals(Integer.valueOf(0), forOrder.get(1).ruleStatus);
        assertEquals("5.00", forOrder.get(1).getSubtract_amt());
    }

    /** MyCenterFragment's daily sign-in adds points once a day; IntergralActivity lists the record first. */
    @Test
    public void dailySignInAddsPointsOnceAndTopsThePointsList() {
        // Member 1 starts with 500 points. Signing in adds an integral of 5, giving the 505
        // returned here.
        MemberDto signed = msg.updateMenberSign("1").blockingFirst();
        assertEquals("1", signed.getResultFlag());
        assertEquals("505", signed.getMem_score());
        assertEquals(Integer.valueOf(5), signed.getIntegral());

        // A second sign-in on the same day is refused with tips text instead of adding points
        // again.
        MemberDto again = msg.updateMenberSign("1").blockingFirst();
        assertNotEquals("1", again.getResultFlag());
        assertEquals("今天已经签到过了", again.getResultTips());

        // Page 1 of the points list holds 5 records in one page. The newest comes first: the
        // sign-in, score 5, with inout_type "1".
        MemberScoreDto points = center.getScoreList("1", "1").blockingFirst();
        assertEquals("1", points.getResultFlag());
        assertEquals("1", points.getPageCount());
        assertEquals(5, points.getMemberScoreFormBeans().size());
        MemberScoreFormBean latest = points.getMemberScoreFormBeans().get(0);
        assertEquals("每日签到", latest.getScore_descr());
        assertEquals("5", latest.getScore());
        assertEquals("1", latest.getInout_type());
    }

    /** MessageBoxActivity's unread counts per type; SysMsgActivity lists a type and marks a message read. */
    @Test
    public void messagesByTypeWithUnreadCountsUntilRead() {
        List<MsgTypeFormBean> types = msg.getMsgType("1").blockingFirst().getMsgTypeFormBeans();
        assertEquals(4, types.size());
        // The index is fixed at 2, so this depends on the server returning the four types in its
        // seeded order.
        MsgTypeFormBean orderType = types.get(2);
        assertEquals("订单消息", orderType.getPush_msg_typename());
        assertEquals("1", orderType.getNoread_count());

        MsgFormBean message = msg.getMsg(orderType.getPush_msg_type(), "1", "1").blockingFirst().getMsgFormBeans().get(0);
        assertEquals("订单配送中", message.getPush_msg_title());
        assertEquals("0", message.getIs_read());

        // The message's own mem_id and push_msg_id are passed back, so the read mark hits exactly
        // this message.
        assertEquals("1", msg.editMsgIsRead(message.getMem_id(), message.getPush_msg_id()).blockingFirst().getResultFlag());
        // Marking the message read drops that type's unread count from 1 to 0. It also flips the
        // message's is_read from "0" to "1".
        assertEquals("0", msg.getMsgType("1").blockingFirst().getMsgTypeFormBeans().get(2).getNoread_count());
        assertEquals("1", msg.getMsg(orderType.getPush_msg_type(), "1", "1").blockingFirst().getMsgFormBeans().get(0).getIs_read());
    }

    /** AdviceActivity's feedback is taken; an empty one is refused. */
    @Test
    public void adviceIsTakenAndAnEmptyOneRefused() {
        // Advice is stored under member 1 with app type "android". Empty text is refused with tips
        // text.
        assertEquals("1", center.insertAdvice("1", "希望增加夜间配送", "android").blockingFirst().getResultFlag());
        AdviceDto empty = center.insertAdvice("1", "", "android").blockingFirst();
        assertNotEquals("1", empty.getResultFlag());
        assertEquals("请输入您的意见", empty.getResultTips());
    }

    /** PriceParityActivity's multipart request with a photo only; SubmitNoGoodsActivity's out-of-stock request, taken once per goods. */
    @Test
    public void priceParityPhotoAndOutOfStockRequestsAreTaken() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File photo = new File(context.getCacheDir(), "parity.jpg");
        // A five-byte file written to the cache folder stands in for the photo upload.
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        }
        TakePriceDto form = new TakePriceDto();
        form.setMem_id("1");
        form.setMem_account(TestServer.ACCOUNT);
        form.setAppType("android");
        form.setRemark("");
        form.setTake_addr("沈阳市和平区南京北街100号");
        MultipartRequestParams withPhoto = new MultipartRequestParams();
        // The form goes as JSON under inputParameter. The photo is added keyed by its own path.
        withPhoto.put("inputParameter", new Gson().toJson(form));
        withPhoto.put(photo.getPath(), photo);
        assertEquals("1", takePrice(withPhoto).getResultFlag());
        MultipartRequestParams nothing = new MultipartRequestParams();
        nothing.put("inputParameter", new Gson().toJson(form));
        // With no photo and an empty remark, the request is refused with tips asking for a photo
        // or a description.
        assertEquals("请上传药品照片或填写说明", takePrice(nothing).getResultTips());

        nogoodsApplyDto apply = new nogoodsApplyDto();
        apply.setMem_id("1");
        apply.setMem_account(TestServer.ACCOUNT);
        apply.setAppType("android");
        apply.setGoods_id("1010");
        apply.setGoods_name("电子体温计");
        // The out-of-stock request is a plain form with the JSON under inputParameter, sent
        // through GsonRequest rather than the multipart request.
        Map<String, String> params = new HashMap<>();
        params.put("inputParameter", new Gson().toJson(apply));
        assertEquals("1", noGoods(params).getResultFlag());
        // Sending the same goods for the same member again is refused as already registered.
        BaseDto twice = noGoods(params);
        assertNotEquals("1", twice.getResultFlag());
        assertEquals("您已登记过该商品，到货后会通知您", twice.getResultTips());
    }

    /** SettingActivity compares ver_code with the installed version and hands on the description and the download address. */
    @Test
    public void versionCheckAnswersTheLatestVersionAndWhereToGetIt() {
        AppProgramInfoFormBean version = center.queryLatestVersion("android", "1").blockingFirst().getAppProgramInfoFormBean();
        // ver_code is parsed as a number and compared exactly, with delta 0, so "1.0" and "1" both
        // pass.
        assertEquals(1.0, Double.parseDouble(version.getVer_code()), 0);
        assertEquals("当前已是最新版本", version.getPro_descript());
        assertEquals(ConstantValue.SERVER_ADDRESS_URL + "/download/app-1.0.apk", version.getPro_up_uri());
        assertEquals("0", version.getLevel_up_flag());
    }

    /**
     * Builds a multipart POST to the price-parity endpoint. VolleyCalls.send supplies the answer
     * and error listeners and hands back the parsed TakePriceDto.
     */
    private static TakePriceDto takePrice(MultipartRequestParams params) {
        return VolleyCalls.send("the price-parity answer", (answer, errors) -> new MultipartGsonRequest<>(
                RuntimeEnvironment.getApplication(), Request.Method.POST,
                ConstantValue.SERVER_ADDRESS + "index/takePrice/addTakePrice.action", TakePriceDto.class, answer, errors, params));
    }

    /**
     * Same pattern as takePrice, but with a plain GsonRequest whose answer is parsed as BaseDto.
     */
    private static BaseDto noGoods(Map<String, String> params) {
        return VolleyCalls.send("the out-of-stock answer", (answer, errors) -> new GsonRequest<>(
                RuntimeEnvironment.getApplication(), Request.Method.POST,
                ConstantValue.SERVER_ADDRESS + "index/goods/nogoodsApply.action", BaseDto.class, answer, errors, params));
    }

    /**
     * Keeps the server's order, so comparing with Arrays.asList checks order as well as content.
     */
    private static List<String> couponNames(MemberCouponsDto dto) {
        List<String> names = new ArrayList<>();
        for (MemberCouponsItemFormBean c : dto.getMemberCouponsItemFormBeans()) {
            names.add(c.getCoupons_name());
        }
        return names;
    }
}
