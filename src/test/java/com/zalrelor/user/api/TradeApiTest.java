/*
 * Drives the member cart and order endpoints through the app's Retrofit interfaces against a stub
 * backend, reading each answer synchronously with blockingFirst. The cart test adds two goods,
 * changes a quantity, unselects every line through the same Volley form the cart screen posts,
 * deletes both lines and then sees settlement refused. The order tests fill the cart, settle it,
 * submit through the submit helper and read the order back by state with queryMyOrder. Each step
 * depends on the cart the step before it left behind, so the order of calls inside a test matters.
 */
package com.zalrelor.user.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.android.volley.Request;
import com.obleLor.wangyao_data_interface.memberShopcart.MemberShopcartDto;
import com.obleLor.wangyao_data_interface.memberShopcart.MemberShopcartItemFormBean;
import com.obleLor.wangyao_data_interface.memberShopcart.MemberShopcartProductDto;
import com.obleLor.wangyao_data_interface.order.OrderDto;
import com.obleLor.wangyao_data_interface.order.OrderFormBean;
import com.obleLor.wangyao_data_interface.settlement.SettlementDto;
import com.obleLor.wangyao_data_interface.settlement.SettlementFormBean;
import com.zalrelor.user.TestServer;
import com.zalrelor.user.http.GsonRequest;
import com.zalrelor.user.rxutil.RetrofitFactory;
import com.zalrelor.user.util.ConstantValue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.BackendServer;

/** Buying through ShoppingCarApi and OrderApi (and the cart screen's Volley request): cart, settlement, orders. */
@RunWith(RobolectricTestRunner.class)
public class TradeApiTest {
    /**
     * A stub backend for each test, started in setUp and stopped in tearDown.
     */
    private BackendServer server;
    private ShoppingCarApi cart;
    private OrderApi orders;

    @Before
    public void setUp() {
        server = TestServer.start();
        cart = RetrofitFactory.getApi(ShoppingCarApi.class);
        orders = RetrofitFactory.getApi(OrderApi.class);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** ShoppingCarFragment: add, change a quantity, unselect all (its Volley form), remove; settling an empty cart is refused. */
    @Test
    public void cartAddChangeUnselectRemoveAndAnEmptyCartCannotBeSettled() {
        // A resultFlag of "1" is what every step here treats as success; the refused calls further
        // down are checked for any other value.
        assertEquals("1", cart.addShopcartInfo("1", "android", "1001", "2", null).blockingFirst().getResultFlag());
        assertEquals("1", cart.addShopcartInfo("1", "android", "1008", "1", null).blockingFirst().getResultFlag());
        MemberShopcartDto list = cart.queryShopcartInfo("1", "android").blockingFirst();
        // 74.00 is 2 × 14.50 for goods 1001 plus 45.00 for the single unit of goods 1008, as the
        // asserted line and total together imply.
        assertEquals("74.00", list.total_Price);
        List<MemberShopcartProductDto> lines = list.memberShopcartProductDtos;
        assertEquals(2, lines.size());
        // The first line is expected to be goods 1001, the one added first; its id is the cart
        // line id, which updateGoodsQty and the delete take, not the goods id.
        MemberShopcartProductDto cold = lines.get(0);
        assertEquals("1001", cold.product_Id);
        assertEquals("999感冒灵颗粒", cold.product_Name);
        assertEquals("14.50", cold.maket_Price);
        assertEquals("2", cold.productNum);
        assertEquals("1", cold.is_Selected);

        // Raising 1001 from 2 to 3 moves the total to 3 × 14.50 + 45.00 = 88.50, showing the
        // server recomputes it.
        assertEquals("1", cart.updateGoodsQty("1", cold.id, "3", "1", "android", null).blockingFirst().getResultFlag());
        list = cart.queryShopcartInfo("1", "android").blockingFirst();
        assertEquals("3", list.memberShopcartProductDtos.get(0).productNum);
        assertEquals("88.50", list.total_Price);

        String scIds = lines.get(0).id + "," + lines.get(1).id + ",";
        Map<String, String> form = new HashMap<>();
        form.put("appType", "android");
        form.put("mem_id", "1");
        form.put("sc_id", scIds);
        form.put("goods_qty", "0");
        form.put("select_type", "0");
        // The cart screen sends this unselect through Volley rather than Retrofit, so VolleyCalls
        // posts the same form to the same action and blocks until the answer arrives. With nothing
        // selected, the form bean's total drops to 0.00 and no item keeps is_selected "1".
        MemberShopcartDto unselected = VolleyCalls.send("unselecting all", (answer, errors) -> new GsonRequest<>(
                RuntimeEnvironment.getApplication(), Request.Method.POST,
                ConstantValue.SERVER_ADDRESS + "shoppingCar/memberShopcart/updateGoodsQty.action", MemberShopcartDto.class,
                answer, errors, form));
        assertEquals("1", unselected.getResultFlag());
        assertEquals("0.00", unselected.getMemberShopcartFormBean().getShopcart_total_price());
        for (MemberShopcartItemFormBean item : unselected.getMemberShopcartFormBean().getMemberShopcartItemFormBeans()) {
            assertNotEquals("1", item.getIs_selected());
        }

        // Once both lines are deleted the cart is empty, so the same settlement call that succeeds
        // in the next test must fail with the no-selected-goods tip.
        assertEquals("1", cart.delShopcartInfo(scIds, "0", "1", "android").blockingFirst().getResultFlag());
        assertTrue(cart.queryShopcartInfo("1", "android").blockingFirst().memberShopcartProductDtos.isEmpty());
        SettlementDto empty = cart.querySettlementInfo("android", "1", "1", "1", "123.42", "41.80", "", "小明", "").blockingFirst();
        assertNotEquals("1", empty.getResultFlag());
        assertEquals("购物车中没有选中的商品", empty.getResultTips());
    }

    /** OrderEnsureActivity settles the cart and submits; OrderManagerActivity lists the order under 待付款, or 待收货 when the balance paid it all. */
    @Test
    public void settledCartIsSubmittedAndListedByState() {
        cart.addShopcartInfo("1", "android", "1001", "2", null).blockingFirst();
        SettlementDto settlement = cart.querySettlementInfo("android", "1", "1", "1", "123.42", "41.80", "", "小明", "").blockingFirst();
        assertEquals("1", settlement.getResultFlag());
        SettlementFormBean form = settlement.getSettlementFormBean();
        MemberShopcartItemFormBean item = form.getMemberShopcartFormBean().getMemberShopcartItemFormBeans().get(0);
        assertEquals("1001", item.getGoods_id());
        assertEquals("2", item.getGoods_qty());
        // Only goods 1001 × 2 is in the cart, so payable is 29.00 of goods + 5.00 delivery =
        // 34.00.
        assertEquals("5.00", form.getDist_amt());
        assertEquals("34.00", form.getPayable_amt());
        assertEquals("1", form.getMemberAddressFormBean().getAddr_id());
        // The member starts with a balance of 200.00, which the balance-paid order below reduces.
        assertEquals("200.00", form.getMemberFormBean().getMem_cash());
        // The first store's id is turned into a string and used for both submissions.
        String busId = form.getBusFormBeans().get(0).getId() + "";

        // An empty balance leaves the whole 34.00 to pay by WeChat, and submitting empties the
        // cart.
        OrderDto submitted = submit(busId, "");
        assertEquals("1", submitted.getResultFlag());
        OrderFormBean order = submitted.getOrderFormBean();
        assertEquals("34.00", order.getPayable_amt());
        assertEquals("WEIXIN", submitted.getPay_way());
        assertTrue(cart.queryShopcartInfo("1", "android").blockingFirst().memberShopcartProductDtos.isEmpty());

        // State filter "1" lists orders waiting for payment; the new order is expected first,
        // carrying the 2 units and the goods name from the cart.
        OrderFormBean toPay = orders.queryMyOrder("1", "1", "1", "1").blockingFirst().getOrderFormBeans().get(0);
        assertEquals(order.getOrder_id(), toPay.getOrder_id());
        assertEquals("待付款", toPay.getOrder_status_name_my_order());
        assertEquals("34.00", toPay.getPayable_amt());
        assertEquals("2", toPay.getTotal_goods_qty());
        assertEquals("999感冒灵颗粒", toPay.getOrderItemFormBeans().get(0).getGoods_main_title());

        // The submit emptied the cart, so it now holds one unit of goods 1008: 45.00 + 5.00
        // delivery = 50.00, exactly the balance offered.
        cart.addShopcartInfo("1", "android", "1008", "1", null).blockingFirst();
        OrderDto byBalance = submit(busId, "50.00");
        // With the balance covering all of it, nothing is left to pay, and the order is found
        // under the receiving states instead of the unpaid list.
        assertEquals("0.00", byBalance.getOrderFormBean().getPayable_amt());
        // "2,3,4,10,11" is the set of states queried as to-receive; the balance-paid order shows
        // as 配送中 there.
        OrderFormBean toReceive = orders.queryMyOrder("1", "1", "2,3,4,10,11", "1").blockingFirst().getOrderFormBeans().get(0);
        assertEquals(byBalance.getOrderFormBean().getOrder_id(), toReceive.getOrder_id());
        assertEquals("配送中", toReceive.getOrder_status_name_my_order());
        // 200.00 − 50.00 = 150.00 is left in the member's balance, read through the personal
        // centre API.
        assertEquals("150.00", RetrofitFactory.getApi(PersonalCenterApi.class).queryCashAndScore("1").blockingFirst()
                .getMemberFormBean().getMem_cash());
    }

    /** OrderCancelActivity cancels an unpaid order; a shipped one answers why not. */
    @Test
    public void unpaidOrderIsCancelledButAShippedOneIsNot() {
        cart.addShopcartInfo("1", "android", "1001", "1", null).blockingFirst();
        // One unit of 1001 submitted to store "1" with no balance stays unpaid, which is what
        // makes it cancellable.
        String orderId = submit("1", "").getOrderFormBean().getOrder_id();

        assertEquals("1", orders.cancelOrder("1", orderId).blockingFirst().getResultFlag());
        // After cancelling, the order is gone from state "1"; an empty state filter still lists
        // it, now named 已取消.
        assertTrue(orders.queryMyOrder("1", "1", "1", "1").blockingFirst().getOrderFormBeans().isEmpty());
        OrderFormBean cancelled = orders.queryMyOrder("1", "1", "", "1").blockingFirst().getOrderFormBeans().get(0);
        assertEquals(orderId, cancelled.getOrder_id());
        assertEquals("已取消", cancelled.getOrder_status_name_my_order());

        // This seeded order is the one OrderFollowUpTest calls DELIVERING; the server refuses to
        // cancel it and says why.
        OrderDto shipped = orders.cancelOrder("1", "2025011800002").blockingFirst();
        assertNotEquals("1", shipped.getResultFlag());
        assertEquals("订单已发货，不能取消", shipped.getResultTips());
    }

    /** The cart order as OrderEnsureActivity submits it: rider delivery, WeChat pay, no coupon, points or goods id. */
    private OrderDto submit(String busId, String balance) {
        // The two nulls after busId take the place of the goods id and quantity that
        // OrderFollowUpTest.buy passes, so the cart supplies the order's content; besides busId,
        // only the balance argument varies between calls.
        return orders.submitOrder("1", "", "", "1", "WEIXIN", "1", "", "0", "android", busId, null, null, "", "", "",
                balance, new HashMap<String, List<String>>(), "0.00", null, "0", "", "").blockingFirst();
    }
}
