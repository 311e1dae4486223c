/*
 * Turns a cart or a single goods into an order through OrderEnsureActivity and then opens
 * OrderPayActivity, against a stub backend started for each test with goods 1001 already in member
 * 1's cart. Screens that return a result (coupons, delivery style, remark) are built from the
 * intents the order screen starts, and their results are fed back through answer(). submit()
 * clears the queue of earlier started intents before pressing submit, so only the pay screen's
 * intent is returned. Every outcome is checked on screen and again through the order and cart
 * APIs; StoredRows reads the backend's stock table directly. One test changes the default time
 * zone, which tearDown restores.
 */
package com.zalrelor.user.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.obleLor.wangyao_data_interface.memberCoupons.MemberCouponsItemFormBean;
import com.obleLor.wangyao_data_interface.order.OrderDetailDto;
import com.obleLor.wangyao_data_interface.order.OrderDetailFormBean;
import com.obleLor.wangyao_data_interface.order.OrderFormBean;
import com.zalrelor.user.R;
import com.zalrelor.user.TestServer;
import com.zalrelor.user.activity.order.OrderEnsureActivity;
import com.zalrelor.user.activity.order.RemarkActivity;
import com.zalrelor.user.activity.order.OrderPayActivity;
import com.zalrelor.user.activity.order.OrderUsedCouponActivity;
import com.zalrelor.user.activity.order.PayDistributionActivity;
import com.zalrelor.user.aa.AaActivity;
import com.zalrelor.user.activity.shoppingCar.ShoppingCarActivity;
import com.zalrelor.user.api.OrderApi;
import com.zalrelor.user.api.ShoppingCarApi;
import com.zalrelor.user.fragment.MyCenterFragment;
import com.zalrelor.user.rxutil.RetrofitFactory;

import java.util.Calendar;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.BackendServer;
import stubserver.StoredRows;

/** Settling the cart into an order, submitting it, and the pay screen. */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {
    private BackendServer server;
    private Application app;
    /**
     * Captured when the test instance is created, so tearDown can undo the time-zone change;
     * without this, that test's zone would leak into later tests in the same process.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @Before
    public void setUp() {
        server = TestServer.start();
        app = RuntimeEnvironment.getApplication();
        TestServer.login(app);
        // the app's start (MainActivity) has loaded MyCenterFragment on the main thread before any order screen
        MyCenterFragment.reLoad();
        // Puts goods 1001 into member 1's cart straight through the API, so each cart-based order
        // starts from one line worth 14.50.
        RetrofitFactory.getApi(ShoppingCarApi.class).addShopcartInfo("1", "android", "1001", "1", null).blockingFirst();
    }

    @After
    public void tearDown() {
        server.stop();
        // Restores the default time zone the instance captured when it was created.
        TimeZone.setDefault(zone);
    }

    private OrderDetailFormBean order(String orderId) {
        OrderDetailDto dto = RetrofitFactory.getApi(OrderApi.class).queryOrderDetail("1", orderId).blockingFirst();
        return dto.getOrderDetailFormBean();
    }

    private String status(String orderId) {
        return order(orderId).getOrder_status_name_my_order();
    }

    private int cartSize() {
        return RetrofitFactory.getApi(ShoppingCarApi.class).queryShopcartInfo("1", "android").blockingFirst().memberShopcartProductDtos.size();
    }

    /** Submits the order screen and returns the pay screen's intent. */
    private Intent submit(Activity ensure) {
        // Each call removes one earlier started intent, so the loop empties the queue; otherwise
        // the coupon or delivery screen's intent could be taken for the pay screen.
        while (shadowOf(ensure).getNextStartedActivity() != null) {
            // screens opened before (coupons, delivery) are done with
        }
        ensure.findViewById(R.id.btn_ensure_bill).performClick();
        // peek waits for the intent without consuming it; the next line removes it.
        TestServer.waitFor("the pay screen", () -> shadowOf(ensure).peekNextStartedActivity() != null);
        Intent payIntent = shadowOf(ensure).getNextStartedActivity();
        assertEquals(OrderPayActivity.class.getName(), payIntent.getComponent().getClassName());
        return payIntent;
    }

    /** Feeds a screen's answer back to the screen that started it for a result, as Android does. */
    private static void answer(Activity caller, Activity callee) {
        // Takes the oldest pending start-for-result and checks it targeted the callee screen.
        Intent started = shadowOf(caller).getNextStartedActivityForResult().intent;
        assertEquals(callee.getClass().getName(), started.getComponent().getClassName());
        // The callee must already have finished, meaning its confirm button has set its result.
        assertTrue(callee.isFinishing());
        // Delivers the callee's result code and data to the caller's onActivityResult, standing in
        // for the result delivery the platform would perform.
        shadowOf(caller).receiveResult(started, shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
    }

    private Intent settleTheCart() {
        ShoppingCarActivity cart = Robolectric.buildActivity(ShoppingCarActivity.class).setup().get();
        ListView list = cart.findViewById(android.R.id.list);
        // The settlement button is pressed only after the list adapter reports more than one row.
        TestServer.waitFor("the cart list", () -> list.getAdapter().getCount() > 1);
        cart.findViewById(R.id.btn_settlement).performClick();
        // Settling starts the order screen through the application queue, and its intent is
        // returned for the test to build.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(OrderEnsureActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Returns "" when there is no dialog or the latest one is closed, so waits on its text
        // stay false instead of failing.
        return d == null || !d.isShowing() ? "" : TestServer.visibleText(d.getWindow().getDecorView());
    }

    @Test
    public void cartSettlesIntoAnOrderThatStaysUnpaidWhenTheWalletsAnswerUnpaid() {
        OrderEnsureActivity ensure = Robolectric.buildActivity(OrderEnsureActivity.class, settleTheCart()).setup().get();
        TestServer.waitFor("the settlement", () -> "张明".equals(text(ensure, R.id.contact_name)));
        // 14.50 of goods and 5.00 delivery (under the 59.00 for free delivery)
        assertEquals("19.50", text(ensure, R.id.tv_shopcart_total_price));
        assertTrue(TestServer.visibleText(ensure.getWindow().getDecorView()).contains("999感冒灵颗粒"));
        // a balance covering the whole total, then taken back
        TextView balance = ensure.findViewById(R.id.et_balance);
        // A balance of 50 is more than the 19.50 due, and the amount shown stops at 0.00 rather
        // than going negative.
        balance.setText("50");
        assertEquals("0.00", text(ensure, R.id.tv_shopcart_total_price));
        balance.setText("");
        // Clearing the balance brings back the full 19.50.
        assertEquals("19.50", text(ensure, R.id.tv_shopcart_total_price));

        Intent payIntent = submit(ensure);
        OrderFormBean order = (OrderFormBean) payIntent.getSerializableExtra("orderFormBean");
        assertEquals("待付款", status(order.getOrder_id()));
        // Submitting turns the cart into the order, so the server's cart is now empty.
        assertEquals(0, cartSize());

        OrderPayActivity pay = Robolectric.buildActivity(OrderPayActivity.class, payIntent).setup().get();
        assertEquals(order.getOrder_id(), text(pay, R.id.tv_order_id));
        // The pay screen takes the order from the intent's "orderFormBean" extra and shows the
        // same 19.50 total as the order screen.
        assertEquals("¥19.50", text(pay, R.id.tv_total_payment));

        pay.findViewById(R.id.ll_alipay).performClick();
        pay.findViewById(R.id.btn_pay).performClick();
        TestServer.waitFor("Alipay's answer", () -> dialogText().contains("订单支付失败"));
        assertEquals("待付款", status(order.getOrder_id()));
        // Closing this dialog is needed for the next wait: if it stayed the latest showing dialog,
        // the next wait would pass at once on this failure message.
        ShadowDialog.getLatestDialog().dismiss();

        pay.findViewById(R.id.ll_wx_pay).performClick();
        pay.findViewById(R.id.btn_pay).performClick();
        // The toast starting with "stub-wx-app" marks that the prepay request came back from the
        // stub.
        TestServer.waitFor("the WeChat prepay", () -> Shop.lastToast().startsWith("stub-wx-app"));
        // WeChat answers by opening the app's WXPayEntryActivity
        Robolectric.buildActivity(com.zalrelor.user.thirdparty.wxapi.WXPayEntryActivity.class).setup();
        TestServer.waitFor("WeChat's answer", () -> dialogText().contains("订单支付失败"));
        assertEquals("待付款", status(order.getOrder_id()));
    }

    @Test
    public void aWeChatPrepayTheServerRefusesShowsItsTip() {
        OrderEnsureActivity ensure = Robolectric.buildActivity(OrderEnsureActivity.class, settleTheCart()).setup().get();
        TestServer.waitFor("the settlement", () -> "张明".equals(text(ensure, R.id.contact_name)));
        Intent payIntent = submit(ensure);
        OrderFormBean order = (OrderFormBean) payIntent.getSerializableExtra("orderFormBean");
        // Cancelling the order through the API before paying makes the server refuse the prepay
        // with its tip.
        RetrofitFactory.getApi(OrderApi.class).cancelOrder("1", order.getOrder_id()).blockingFirst();

        OrderPayActivity pay = Robolectric.buildActivity(OrderPayActivity.class, payIntent).setup().get();
        pay.findViewById(R.id.ll_wx_pay).performClick();
        pay.findViewById(R.id.btn_pay).performClick();
        TestServer.waitFor("the server's tip", () -> "订单不存在或已支付".equals(Shop.lastToast()));
    }

    @Test
    public void rightNowBuyOrdersJustThatGoodsInTheChosenQuantity() {
        AaActivity page = Robolectric.buildActivity(AaActivity.class, Shop.productPage("1002")).setup().get();
        View buy = page.findViewById(R.id.btn_purchase);
        TestServer.waitFor("the goods details", buy::isEnabled);
        // The plus button raises the buy quantity on the page from 1 to 2 before buying.
        page.findViewById(R.id.iv_plus).performClick();
        assertEquals("2", text(page, R.id.tv_cart_quantity));
        buy.performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(OrderEnsureActivity.class.getName(), next.getComponent().getClassName());

        OrderEnsureActivity ensure = Robolectric.buildActivity(OrderEnsureActivity.class, next).setup().get();
        TestServer.waitFor("the settlement", () -> "张明".equals(text(ensure, R.id.contact_name)));
        // Two units of goods 1002 come to ¥39.60, so 19.80 each, and adding 5.00 delivery gives
        // 44.60.
        assertEquals("44.60", text(ensure, R.id.tv_shopcart_total_price));
        assertEquals("¥39.60", text(ensure, R.id.total_money_tv));
        String text = TestServer.visibleText(ensure.getWindow().getDecorView());
        assertTrue(text, text.contains("布洛芬缓释胶囊") && !text.contains("999感冒灵颗粒"));

        OrderFormBean submitted = (OrderFormBean) submit(ensure).getSerializableExtra("orderFormBean");
        OrderDetailFormBean order = order(submitted.getOrder_id());
        assertEquals(1, order.getOrderDetailItemFormBeans().size());
        assertEquals("1002", order.getOrderDetailItemFormBeans().get(0).getGoods_id());
        assertEquals("2", order.getOrderDetailItemFormBeans().get(0).getSale_qty());
        // The server charges the same 44.60 for the single goods in quantity 2, and the cart line
        // from setUp is not part of the order.
        assertEquals("44.60", order.getPayable_amt());
        // the cart is left as it was
        assertEquals(1, cartSize());
    }

    @Test
    public void thePackageChosenOnTheProductPageIsChargedItsPackagePriceAndTheGoodsAloneItsOwn() {
        AaActivity page = Robolectric.buildActivity(AaActivity.class, Shop.productPage("1005")).setup().get();
        View buy = page.findViewById(R.id.btn_purchase);
        TestServer.waitFor("the goods details", buy::isEnabled);
        // the package (1005 + 1006) is preselected and the page shows its price
        assertEquals("¥36.00", text(page, R.id.info_goods_m));
        // Buying with the package selected opens the order screen at the package price.
        buy.performClick();
        OrderEnsureActivity ensure = Robolectric.buildActivity(OrderEnsureActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        TestServer.waitFor("the settlement", () -> "张明".equals(text(ensure, R.id.contact_name)));
        // 36.00 for the package and 5.00 delivery
        assertEquals("41.00", text(ensure, R.id.tv_shopcart_total_price));
        assertEquals("套餐", text(ensure, R.id.tv_item_type));
        assertEquals("¥36.00", text(ensure, R.id.total_money_tv));
        OrderDetailFormBean order = order(((OrderFormBean) submit(ensure).getSerializableExtra("orderFormBean")).getOrder_id());
        assertEquals("36.00", order.getGoods_total_amt());
        assertEquals("41.00", order.getPayable_amt());
        // stock is taken for each goods of the package: 蒙脱石散 had 70
        assertEquals(2, order.getOrderDetailItemFormBeans().size());
        // Reads goods 1006's stock straight from the backend's goods table: it was 70 before and
        // 69 after the one package sold.
        assertEquals(69, StoredRows.of(server, "goods").stream()
                .filter(g -> "1006".equals(g.get("goods_id").getAsString())).findFirst().get().get("stock").getAsInt());

        // tapping the chosen package buys the goods alone
        Shop.layout(page.getWindow().getDecorView());
        page.findViewById(R.id.tv_promotions_content).performClick();
        // Tapping the selected package again drops it, and the page shows the single goods price
        // of 22.50.
        TestServer.waitFor("the normal price", () -> "￥22.50".equals(text(page, R.id.info_goods_m)));
        buy.performClick();
        OrderEnsureActivity alone = Robolectric.buildActivity(OrderEnsureActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        // 22.50 for the goods alone plus 5.00 delivery gives 27.50.
        TestServer.waitFor("the settlement", () -> "27.50".equals(text(alone, R.id.tv_shopcart_total_price)));
        order = order(((OrderFormBean) submit(alone).getSerializableExtra("orderFormBean")).getOrder_id());
        assertEquals("22.50", order.getGoods_total_amt());
        assertEquals(1, order.getOrderDetailItemFormBeans().size());
    }

    @Test
    public void aCouponChosenForTheOrderIsTakenOffAndUsedUp() {
        OrderEnsureActivity ensure = Robolectric.buildActivity(OrderEnsureActivity.class, settleTheCart()).setup().get();
        TestServer.waitFor("the settlement", () -> "张明".equals(text(ensure, R.id.contact_name)));

        ensure.findViewById(R.id.lv_orderensure_coupon).performClick();
        Intent couponIntent = shadowOf(ensure).peekNextStartedActivityForResult().intent;
        OrderUsedCouponActivity coupons = Robolectric.buildActivity(OrderUsedCouponActivity.class, couponIntent).setup().get();
        ListView list = coupons.findViewById(android.R.id.list);
        TestServer.waitFor("the coupons", () -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
        int row = -1;
        // Starts at position 1 and keeps the last row whose name matches; if none match, row stays
        // -1.
        for (int i = 1; i < list.getAdapter().getCount(); i++) {
            if ("无门槛5元券".equals(((MemberCouponsItemFormBean) list.getItemAtPosition(i)).getCoupons_name())) {
                row = i;
            }
        }
        // A null view is passed because the coupon list handles the click by position and reads
        // the item from the adapter.
        list.performItemClick(null, row, row);
        answer(ensure, coupons);
        // The 5.00 coupon takes 19.50 down to 14.50.
        TestServer.waitFor("the price with the coupon", () -> "14.50".equals(text(ensure, R.id.tv_shopcart_total_price)));

        OrderFormBean submitted = (OrderFormBean) submit(ensure).getSerializableExtra("orderFormBean");
        OrderDetailFormBean order = order(submitted.getOrder_id());
        assertEquals("14.50", order.getPayable_amt());
        assertEquals("无门槛5元券", order.getCoupons_name());
    }

    @Test
    public void pickingUpAtThePharmacyDropsTheDeliveryFee() {
        OrderEnsureActivity ensure = Robolectric.buildActivity(OrderEnsureActivity.class, settleTheCart()).setup().get();
        TestServer.waitFor("the settlement", () -> "张明".equals(text(ensure, R.id.contact_name)));
        assertEquals("19.50", text(ensure, R.id.tv_shopcart_total_price));

        ensure.findViewById(R.id.ll_orderensure_style).performClick();
        Intent styleIntent = shadowOf(ensure).peekNextStartedActivityForResult().intent;
        PayDistributionActivity style = Robolectric.buildActivity(PayDistributionActivity.class, styleIntent).setup().get();
        ((RadioButton) style.findViewById(R.id.rb_self)).setChecked(true);
        // Confirming with store pickup checked finishes the delivery screen with its result.
        style.findViewById(R.id.rl_confirm).performClick();
        answer(ensure, style);
        // Without delivery, 19.50 drops by the 5.00 fee to 14.50.
        TestServer.waitFor("the price without delivery", () -> "14.50".equals(text(ensure, R.id.tv_shopcart_total_price)));
        assertTrue(text(ensure, R.id.tv_delivery_mode), text(ensure, R.id.tv_delivery_mode).endsWith("门店自提"));

        OrderFormBean submitted = (OrderFormBean) submit(ensure).getSerializableExtra("orderFormBean");
        OrderDetailFormBean order = order(submitted.getOrder_id());
        // Store pickup reaches the server as dist_way "3", and the payable amount excludes the
        // fee.
        assertEquals("3", order.getDist_way());
        assertEquals("14.50", order.getPayable_amt());
    }

    @Test
    public void immediateDeliveryTappedAfterBookingATimeSendsNoTime() {
        // the slots start two hours after the local hour: it is 10 o'clock in this zone
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d",
                10 - Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY))));
        // The zone set above makes the local hour 10; for example, at UTC hour 14 it becomes
        // "GMT-4", and at UTC hour 0 it becomes "GMT+10".
        OrderEnsureActivity ensure = Robolectric.buildActivity(OrderEnsureActivity.class, settleTheCart()).setup().get();
        TestServer.waitFor("the settlement", () -> "张明".equals(text(ensure, R.id.contact_name)));

        ensure.findViewById(R.id.ll_orderensure_style).performClick();
        Intent styleIntent = shadowOf(ensure).peekNextStartedActivityForResult().intent;
        PayDistributionActivity style = Robolectric.buildActivity(PayDistributionActivity.class, styleIntent).setup().get();
        // Picks the booked-delivery option, whose date row opens the dialog of time slots.
        style.findViewById(R.id.btn_delivery_b3).performClick();
        style.findViewById(R.id.tv_delivery_date_modify).performClick();
        TestServer.waitFor("the time slots", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        View slots = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        Shop.layout(slots);
        ((ViewGroup) slots.findViewById(R.id.recycler_view)).getChildAt(0).performClick();
        // Picking the first slot writes a time ending in ":30" onto the delivery screen.
        TestServer.waitFor("the booked time", () -> text(style, R.id.tv_delivery_date).contains(":30"));
        // Switching back to immediate delivery after booking a time is the case under test.
        style.findViewById(R.id.btn_delivery_b1).performClick();
        style.findViewById(R.id.rl_confirm).performClick();
        answer(ensure, style);
        assertEquals("立即配送", text(ensure, R.id.tv_delivery_time));

        OrderFormBean submitted = (OrderFormBean) submit(ensure).getSerializableExtra("orderFormBean");
        // The order keeps no booking time, as an empty string, even though a slot had been picked
        // before.
        assertEquals("", order(submitted.getOrder_id()).getBooking_time());
    }

    @Test
    public void theRemarkWrittenOnTheRemarkScreenReachesTheOrder() {
        OrderEnsureActivity ensure = Robolectric.buildActivity(OrderEnsureActivity.class, settleTheCart()).setup().get();
        TestServer.waitFor("the settlement", () -> "张明".equals(text(ensure, R.id.contact_name)));

        ensure.findViewById(R.id.lv_orderensure_remark).performClick();
        Intent remarkIntent = shadowOf(ensure).peekNextStartedActivityForResult().intent;
        RemarkActivity remark = Robolectric.buildActivity(RemarkActivity.class, remarkIntent).setup().get();
        ((TextView) remark.findViewById(R.id.et_remark_content)).setText("请放门卫室");
        remark.findViewById(R.id.btn_remark_ensure).performClick();
        // The remark screen has finished with the text, and its result now reaches the order
        // screen.
        answer(ensure, remark);

        OrderFormBean submitted = (OrderFormBean) submit(ensure).getSerializableExtra("orderFormBean");
        // The remark entered on the remark screen is stored with the submitted order on the
        // server.
        assertEquals("请放门卫室", order(submitted.getOrder_id()).getMem_remark());
    }
}
