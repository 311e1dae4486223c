/*
 * Exercises the order screens for a logged-in member against a stub backend, moving between them
 * the way a member does: the list by tab, the detail, cancelling, pick-up confirmation, returns
 * with their refund detail, evaluation of orders and of goods, tracking and search. Three seeded
 * orders in different states are the fixtures, and tests that need an unpaid or fresh order buy
 * one through OrderApi first. A screen's action is checked both on screen and, through
 * statusOnServer, in the status the server stores afterwards. Where a screen needs data the seed
 * lacks, the test edits the stub's stored rows with StoredRows before the screen asks for it.
 */
package com.zalrelor.user.center;

import static com.zalrelor.user.center.Screens.byText;
import static com.zalrelor.user.center.Screens.click;
import static com.zalrelor.user.center.Screens.follow;
import static com.zalrelor.user.center.Screens.launch;
import static com.zalrelor.user.center.Screens.text;
import static com.zalrelor.user.center.Screens.waitText;
import static com.zalrelor.user.center.Screens.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obleLor.wangyao_data_interface.order.OrderDto;
import com.obleLor.wangyao_data_interface.order.OrderFormBean;
import com.zalrelor.user.R;
import com.zalrelor.user.TestServer;
import com.zalrelor.user.activity.info.LogisticsActivity;
import com.zalrelor.user.activity.order.OrderCancelActivity;
import com.zalrelor.user.activity.order.OrderDetailActivity;
import com.zalrelor.user.activity.order.OrderEvaluationActivity;
import com.zalrelor.user.activity.order.OrderGoodsEvaluationActivity;
import com.zalrelor.user.activity.order.OrderManagerActivity;
import com.zalrelor.user.activity.order.OrderSearchActivity;
import com.zalrelor.user.activity.order.OrderTrackingActivity;
import com.zalrelor.user.activity.order.ReturnActivity;
import com.zalrelor.user.activity.order.WithdrawDetailActivity;
import com.zalrelor.user.activity.shareOrder.ShareOrderActivity;
import com.zalrelor.user.api.OrderApi;
import com.zalrelor.user.rxutil.RetrofitFactory;
import com.obleLor.wangyao_data_interface.order.OrderItemFormBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashMap;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import stubserver.BackendServer;
import stubserver.StoredRows;

/** Following an order: the lists by state, the detail, cancelling, receipt, returns and refunds, evaluation, tracking and search. */
@RunWith(RobolectricTestRunner.class)
public class OrderFollowUpTest {
    /** Seeded orders of the member: one delivered and done, one on its way with a rider, one delivered and partly refused. */
    private static final String DONE = "2025010500001";
    private static final String DELIVERING = "2025011800002";
    private static final String PARTLY_REFUSED = "2025010300003";

    private BackendServer server;
    private Application app;
    /**
     * Id of the member logged in for each test; every API call here is made as that member.
     */
    private String memId;

    @Before
    public void setUp() {
        server = TestServer.start();
        app = RuntimeEnvironment.getApplication();
        memId = TestServer.login(app).getMem_id();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Buys one of a goods through the app's order API; a balance that covers it pays it at once. */
    private String buy(String goodsId, String distWay, String memCash) {
        // distWay picks the delivery way and memCash the balance to spend; goodsId is followed by
        // quantity "1". An empty memCash leaves the order unpaid, which
        // unpaidOrderIsCancelledFromItsDetail relies on.
        OrderDto dto = RetrofitFactory.getApi(OrderApi.class).submitOrder(memId, "", "", "1", "WEIXIN", distWay, "", "",
                "android", "1", goodsId, "1", "", "", "", memCash, new HashMap<>(), "", "", "0", "", "").blockingFirst();
        // A refused purchase fails here, with the server's tip as the message, before any screen
        // opens.
        assertEquals(dto.getResultTips(), "1", dto.getResultFlag());
        return dto.getOrder_id();
    }

    /**
     * Reads the stored status code through the detail endpoint, so a screen's action is checked on
     * the server rather than in its own views.
     */
    private String statusOnServer(String orderId) {
        return RetrofitFactory.getApi(OrderApi.class).queryOrderDetail(memId, orderId).blockingFirst()
                .getOrderDetailFormBean().getOrder_status_my_order();
    }

    /**
     * The tab is passed as an extra whose key is the tab code, for example "3" for to-evaluate as
     * ordersAreListedByState shows, with an empty value; null adds no extra and opens all orders.
     */
    private OrderManagerActivity orders(String tab) {
        Intent intent = new Intent(app, OrderManagerActivity.class);
        if (tab != null) {
            intent.putExtra(tab, "");
        }
        return launch(OrderManagerActivity.class, intent);
    }

    private static void clickRow(OrderManagerActivity list, int row) {
        ListView lv = list.findViewById(R.id.lv_order_item);
        // Rows are counted after the list's header views, and the same position is passed as the
        // row id.
        int position = lv.getHeaderViewsCount() + row;
        lv.performItemClick(lv.getChildAt(position), position, position);
    }

    @Test
    public void ordersAreListedByState() {
        OrderManagerActivity all = orders(null);
        waitText(all, DELIVERING);
        assertTrue(text(all).contains(DONE));
        assertEquals("全部订单", ((TextView) all.findViewById(R.id.tv_ordermanager_title)).getText().toString());

        // Tab "3" lists only the done order, and tab "1" finds no unpaid order, so it shows the
        // empty text.
        OrderManagerActivity toEvaluate = orders("3");
        waitText(toEvaluate, DONE);
        assertFalse(text(toEvaluate).contains(DELIVERING));
        assertEquals("待评价", ((TextView) toEvaluate.findViewById(R.id.tv_ordermanager_title)).getText().toString());

        OrderManagerActivity toPay = orders("1");
        waitText(toPay, "暂无订单信息");
        assertFalse(text(toPay).contains(DONE));
    }

    @Test
    public void detailShowsTheOrderPickedInTheListAndItsRider() {
        OrderManagerActivity list = orders(null);
        waitText(list, DELIVERING);
        // Row 0 must be DELIVERING, because the detail is then awaited with that id.
        clickRow(list, 0);
        OrderDetailActivity detail = follow(OrderDetailActivity.class);
        TestServer.waitFor("the order's detail", () -> DELIVERING.equals(((TextView) detail.findViewById(R.id.tv_order_id)).getText().toString()));
        String shown = text(detail);
        assertTrue(shown, shown.contains("维生素C泡腾片") && shown.contains("一次性医用口罩"));
        assertTrue(shown, shown.contains("南京北街100号3单元502"));
        assertEquals("李师傅", ((TextView) detail.findViewById(R.id.tv_rider_name)).getText().toString());
        String arrival = ((TextView) detail.findViewById(R.id.tv_delivery_date)).getText().toString();
        // Only the format of the estimated arrival is checked, since its time is not fixed by the
        // test.
        assertTrue(arrival, arrival.matches("预计到达时间:\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}"));

        // the rider block opens the tracking screen with the rider the server assigned
        click(detail.findViewById(R.id.ll_orderdetail_rider));
        OrderTrackingActivity tracking = follow(OrderTrackingActivity.class);
        TestServer.waitFor("the rider", () -> "13600002222".equals(((TextView) tracking.findViewById(R.id.tv_rider_phone)).getText().toString()));
        assertEquals("李师傅", ((TextView) tracking.findViewById(R.id.tv_rider_name)).getText().toString());
    }

    @Test
    public void detailOfAnOrderThatIsNotTheMembersShowsTheServersAnswer() {
        OrderFormBean other = new OrderFormBean();
        other.setOrder_id("2099010100009");
        // The detail screen gets an order id the member does not own, so the server's refusal is
        // expected as a toast.
        launch(OrderDetailActivity.class, new Intent(app, OrderDetailActivity.class).putExtra("orderFormBean", other));
        waitToast("订单不存在");
    }

    @Test
    public void unpaidOrderIsCancelledFromItsDetail() {
        // Buying with no balance leaves the order unpaid, so it appears on tab "1" and its detail
        // can be cancelled.
        String id = buy("1012", "1", "");
        OrderManagerActivity toPay = orders("1");
        waitText(toPay, id);
        clickRow(toPay, 0);
        OrderDetailActivity detail = follow(OrderDetailActivity.class);
        // The cancel button shows only once the detail has loaded, so it is polled before the
        // click.
        TestServer.waitFor("the cancel button", () -> detail.findViewById(R.id.btn_cancel).isShown());
        click(detail.findViewById(R.id.btn_cancel));
        OrderCancelActivity cancel = follow(OrderCancelActivity.class);
        assertEquals("订单号：" + id, ((TextView) cancel.findViewById(R.id.tv_ordercancel_id)).getText().toString());
        click(cancel.findViewById(R.id.btn_ordercancel_ensure));
        // Success closes the cancel screen with RESULT_OK, and the server then holds the order in
        // status 6.
        TestServer.waitFor("the cancel screen to close", cancel::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(cancel).getResultCode());
        assertEquals("6", statusOnServer(id));
    }

    @Test
    public void anOrderOnItsWayCannotBeCancelled() {
        // The cancel screen needs only the OrderId extra; on refusal it stays open and the order
        // keeps status 4.
        OrderCancelActivity cancel = launch(OrderCancelActivity.class, new Intent(app, OrderCancelActivity.class).putExtra("OrderId", DELIVERING));
        click(cancel.findViewById(R.id.btn_ordercancel_ensure));
        waitToast("订单已发货，不能取消");
        assertFalse(cancel.isFinishing());
        assertEquals("4", statusOnServer(DELIVERING));
    }

    @Test
    public void pickUpIsConfirmedFromTheToReceiveListThenEvaluationOpens() {
        // Delivery way "3" with 6.80 of balance puts the order on the to-receive tab with a
        // pick-up button.
        String id = buy("1012", "3", "6.80");
        OrderManagerActivity toReceive = orders("2");
        waitText(toReceive, id);
        click(byText(toReceive, "确认取货"));
        // Confirming pick-up starts the evaluation screen for the same order, and the server moves
        // the order to status 5.
        OrderEvaluationActivity evaluation = Screens.waitStarted(OrderEvaluationActivity.class);
        assertEquals(id, ((TextView) evaluation.findViewById(R.id.tv_order_id)).getText().toString());
        assertEquals("5", statusOnServer(id));
    }

    @Test
    public void pickUpConfirmedOnTheAllOrdersTabReloadsThatTab() {
        String id = buy("1012", "3", "6.80");
        OrderManagerActivity all = orders(null);
        waitText(all, id);
        click(byText(all, "确认取货"));
        Screens.waitStarted(OrderEvaluationActivity.class);
        // From the all-orders tab, the list reloads after the confirmation and drops the pick-up
        // button; only OrderFormBean items are kept from the adapter when joining the ids.
        TestServer.waitFor("the list reloaded", () -> !text(all).contains("确认取货"));
        ListAdapter rows = ((ListView) all.findViewById(R.id.lv_order_item)).getAdapter();
        String listed = IntStream.range(0, rows.getCount()).mapToObj(rows::getItem)
                .filter(o -> o instanceof OrderFormBean).map(o -> ((OrderFormBean) o).getOrder_id()).collect(Collectors.joining(" "));
        assertTrue(listed, listed.contains(id) && listed.contains(DONE));
    }

    @Test
    public void expressOrderOnItsWayShowsItsLogistics() {
        // Delivery way "2" with 37.90 of balance gives an order on the to-receive tab whose row
        // offers the logistics link.
        String id = buy("1007", "2", "37.90");
        OrderManagerActivity toReceive = orders("2");
        waitText(toReceive, id);
        click(byText(toReceive, "查看物流信息"));
        LogisticsActivity logistics = follow(LogisticsActivity.class);
        waitText(logistics, "药店已接单，商品已交快递发出");
        assertTrue(text(logistics).contains("订单已提交"));
    }

    @Test
    public void returnNeedsAReasonThenTheRefundIsUnderWay() {
        OrderManagerActivity done = orders("3");
        waitText(done, DONE);
        ListView lv = done.findViewById(R.id.lv_order_item);
        // The first data item after the headers is DONE; the return screen is launched with that
        // bean, its id and its time.
        OrderFormBean row = (OrderFormBean) lv.getAdapter().getItem(lv.getHeaderViewsCount());
        Intent intent = new Intent(app, ReturnActivity.class).putExtra("PartReceiving", row)
                .putExtra("order_id", row.getOrder_id()).putExtra("time", row.getOrder_time());
        ReturnActivity back = launch(ReturnActivity.class, intent);
        assertTrue(text(back).contains("商品名称:蒙脱石散"));

        // Without a reason the return is refused, and the order stays in status 5.
        click(back.findViewById(R.id.btn_return_goods_ok));
        waitToast("请输入退货理由");
        assertEquals("5", statusOnServer(DONE));

        // the order was paid in part with a coupon, which the refund names
        StoredRows.of(server, "orders").stream().filter(o -> DONE.equals(o.get("order_id").getAsString()))
                .forEach(o -> {
                    // The stub's stored row is changed in place after the screen opened but before
                    // the second submit, so the coupon is already on the order when the refund is
                    // recorded.
                    o.addProperty("mem_coupons_id", "1");
                    o.addProperty("coupons_name", "满50减10元");
                });
        ((EditText) back.findViewById(R.id.et_back_order)).setText("包装破损");
        click(back.findViewById(R.id.btn_return_goods_ok));
        // With a reason the return goes through: the screen closes with RESULT_OK and the order
        // moves to status 7.
        TestServer.waitFor("the return screen to close", back::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(back).getResultCode());
        assertEquals("7", statusOnServer(DONE));

        WithdrawDetailActivity refund = launch(WithdrawDetailActivity.class, new Intent(app, WithdrawDetailActivity.class).putExtra("OrderId", DONE));
        // The refund detail loads separately by order id; its amount is polled, then the status,
        // reason and coupon name are read.
        TestServer.waitFor("the refund", () -> "42.20元".equals(((TextView) refund.findViewById(R.id.tv_total_amount)).getText().toString()));
        assertEquals("退款中", ((TextView) refund.findViewById(R.id.tv_financial_receipt_status)).getText().toString());
        assertEquals("包装破损", ((TextView) refund.findViewById(R.id.tv_rejection_reason)).getText().toString());
        assertEquals("满50减10元", ((TextView) refund.findViewById(R.id.tv_mem_coupons_name)).getText().toString());
    }

    @Test
    public void aPartlyRefusedOrderIsReturnedFromTheList() {
        OrderManagerActivity all = orders(null);
        ListView lv = all.findViewById(R.id.lv_order_item);
        // it is the oldest, below the two other seeded orders
        TestServer.waitFor("the partly refused order", () -> {
            // Each poll scrolls down by one list height, so repeated polls walk down the list
            // until the order's row is laid out and its text is visible.
            lv.scrollListBy(lv.getHeight());
            return text(all).contains(PARTLY_REFUSED);
        });
        // The row's 部分拒收 button opens the return screen for that order.
        click(byText(all, "部分拒收"));
        ReturnActivity back = follow(ReturnActivity.class);
        assertTrue(text(back).contains("商品名称:医用棉签"));
        ((EditText) back.findViewById(R.id.et_back_order)).setText("棉签包装破损");
        click(back.findViewById(R.id.btn_return_goods_ok));
        TestServer.waitFor("the return screen to close", back::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(back).getResultCode());
        assertEquals("7", statusOnServer(PARTLY_REFUSED));
    }

    @Test
    public void evaluationNeedsStarsThenIsSavedAndShownReadOnly() {
        OrderManagerActivity toEvaluate = orders("3");
        waitText(toEvaluate, DONE);
        click(byText(toEvaluate, "评价晒单"));
        // The intent the list started is launched directly, so the evaluation screen is built from
        // exactly what the list sent.
        Intent open = Screens.nextStarted();
        OrderEvaluationActivity evaluation = launch(OrderEvaluationActivity.class, open);
        assertEquals(DONE, ((TextView) evaluation.findViewById(R.id.tv_order_id)).getText().toString());

        ((EditText) evaluation.findViewById(R.id.et_message)).setText("送货很快");
        // A message without star ratings is refused, and the screen stays open.
        click(evaluation.findViewById(R.id.btn_submit));
        waitToast("请为商品评分");
        assertFalse(evaluation.isFinishing());

        ((RatingBar) evaluation.findViewById(R.id.rb_speed_evaluate_level)).setRating(4);
        ((RatingBar) evaluation.findViewById(R.id.rb_rider_evaluate_level)).setRating(5);
        click(evaluation.findViewById(R.id.btn_submit));
        // With both ratings set, the evaluation is saved and the screen closes with RESULT_OK.
        TestServer.waitFor("the evaluation to be saved", evaluation::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(evaluation).getResultCode());

        OrderManagerActivity again = orders("3");
        // The same tab now shows DONE as evaluated; opening it shows the saved words and ratings
        // with the submit button hidden.
        waitText(again, "已评价");
        click(byText(again, "已评价"));
        OrderEvaluationActivity shown = follow(OrderEvaluationActivity.class);
        TestServer.waitFor("the saved evaluation", () -> "送货很快".equals(((EditText) shown.findViewById(R.id.et_message)).getText().toString()));
        assertEquals(4f, ((RatingBar) shown.findViewById(R.id.rb_speed_evaluate_level)).getRating(), 0.01);
        assertFalse(shown.findViewById(R.id.btn_submit).isShown());

        // the member's shared evaluations list it with its pictures, under the member's avatar
        StoredRows.of(server, "evaluations").stream().filter(e -> DONE.equals(e.get("order_id").getAsString()))
                .forEach(e -> e.add("imgs", new Gson().toJsonTree(Arrays.asList("/evaluate/1.png", "/evaluate/2.png"))));
        // Two image paths were added to the stored evaluation just before, so the shared list's
        // picture grid must hold exactly two.
        ShareOrderActivity shared = launch(ShareOrderActivity.class);
        waitText(shared, "送货很快");
        assertEquals(2, ((GridView) shared.findViewById(R.id.gv_med_icon)).getAdapter().getCount());
        // The avatar is checked through the image loader's memory cache: some key must start with
        // the stub's image base URL followed by /avatar/.
        TestServer.waitFor("the reviewer's avatar", () -> ImageLoader.getInstance().getMemoryCache().keys().stream()
                .anyMatch(k -> k.startsWith(server.imageBaseUrl() + "/avatar/")));
    }

    @Test
    public void goodsEvaluationNeedsWordsThenIsSaved() {
        OrderItemFormBean item = new OrderItemFormBean();
        item.setGoods_id("1006");
        item.setGoods_main_title("蒙脱石散");
        Intent intent = new Intent(app, OrderGoodsEvaluationActivity.class).putExtra("OrderItemFormBean", item).putExtra("orderId", DONE);
        // The screen takes the item bean and the order id from its intent; only the goods id and
        // title are set on the bean.
        OrderGoodsEvaluationActivity evaluation = launch(OrderGoodsEvaluationActivity.class, intent);
        assertEquals("蒙脱石散", ((TextView) evaluation.findViewById(R.id.tv_evaluate_content)).getText().toString());

        // An empty message is refused even before any rating is given.
        click(evaluation.findViewById(R.id.btn_submit));
        waitToast("请输入评价内容");

        ((RatingBar) evaluation.findViewById(R.id.ratingBar)).setRating(5);
        ((EditText) evaluation.findViewById(R.id.et_message)).setText("效果很好");
        click(evaluation.findViewById(R.id.btn_submit));
        // Success closes the screen; the toast is checked once it is finishing.
        TestServer.waitFor("the evaluation to be saved", evaluation::isFinishing);
        waitToast("成功提交评价");

        // the goods can't be evaluated twice
        OrderGoodsEvaluationActivity twice = launch(OrderGoodsEvaluationActivity.class, intent);
        ((EditText) twice.findViewById(R.id.et_message)).setText("再评一次");
        // A second launch with the same intent sends another evaluation of the same goods, which
        // the server refuses.
        click(twice.findViewById(R.id.btn_submit));
        waitToast("该商品已评价");
    }

    @Test
    public void searchFindsOrdersByGoodsName() {
        OrderSearchActivity search = launch(OrderSearchActivity.class);
        ((EditText) search.findViewById(R.id.et_search)).setText("蒙脱石");
        // right_ll starts the search; part of a goods name such as 蒙脱石 matches DONE and not
        // DELIVERING.
        click(search.findViewById(R.id.right_ll));
        waitText(search, DONE);
        assertFalse(text(search).contains(DELIVERING));

        ((EditText) search.findViewById(R.id.et_search)).setText("阿司匹林");
        // A goods name that no order holds leaves the empty-orders text.
        click(search.findViewById(R.id.right_ll));
        waitText(search, "暂无订单信息");
    }
}
