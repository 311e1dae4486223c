/*
 * Exchanges points for goods through the points mall's product page, the exchange order screen and
 * the remark screen, against a stub backend started for each test. exchange() opens AaActivity
 * with the goods id also under "score", presses the exchange button and builds the
 * IntergralEnsureActivity it starts. The results are read back from the backend: the member's
 * points come from queryCashAndScore, and the order and its remark come from the order queries.
 * MyCenterFragment.reLoad() must run in setUp before any order screen, as the existing comment
 * there states.
 */
package com.zalrelor.user.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.obleLor.wangyao_data_interface.order.OrderDto;
import com.zalrelor.user.R;
import com.zalrelor.user.TestServer;
import com.zalrelor.user.aa.AaActivity;
import com.zalrelor.user.activity.order.IntergralEnsureActivity;
import com.zalrelor.user.activity.order.RemarkActivity;
import com.zalrelor.user.api.OrderApi;
import com.zalrelor.user.api.PersonalCenterApi;
import com.zalrelor.user.fragment.MyCenterFragment;
import com.zalrelor.user.rxutil.RetrofitFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.BackendServer;

/** Exchanging points for goods: from the points mall's product page to the exchange order. */
@RunWith(RobolectricTestRunner.class)
public class ExchangeTest {
    private BackendServer server;
    private Application app;

    @Before
    public void setUp() {
        server = TestServer.start();
        app = RuntimeEnvironment.getApplication();
        TestServer.login(app);
        // the app's start (MainActivity) has loaded MyCenterFragment on the main thread before any order screen
        MyCenterFragment.reLoad();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private String points() {
        // Member "1"'s points balance, read from the server as a string.
        return RetrofitFactory.getApi(PersonalCenterApi.class).queryCashAndScore("1").blockingFirst().getMemberFormBean().getMem_score();
    }

    /** The points mall opens the product page with the goods id under "score" too; its exchange button opens the exchange order. */
    private IntergralEnsureActivity exchange(String goodsId) {
        Intent it = Shop.productPage(goodsId);
        // The extra named "score" is what puts the product page in points mode; without it the
        // exchange button would not be checked as visible.
        it.putExtra("score", goodsId);
        AaActivity page = Robolectric.buildActivity(AaActivity.class, it).setup().get();
        View button = page.findViewById(R.id.btn_add_exchange);
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        // The exchange button must have started the exchange order screen; the intent is rebuilt
        // into a real activity below.
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(IntergralEnsureActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(IntergralEnsureActivity.class, next).setup().get();
    }

    private static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Returns "" while no dialog exists or the latest one is closed, so the waitFor checks
        // using it stay false instead of failing on null.
        return d == null || !d.isShowing() ? "" : TestServer.visibleText(d.getWindow().getDecorView());
    }

    @Test
    public void goodsAreExchangedForPointsWithNothingToPay() {
        IntergralEnsureActivity ensure = exchange("1012");
        TestServer.waitFor("the exchange settlement", () -> TestServer.visibleText(ensure.getWindow().getDecorView()).contains("医用棉签"));
        String text = TestServer.visibleText(ensure.getWindow().getDecorView());
        // The assert message carries the whole screen text, so a failure shows what was displayed
        // instead of the points label.
        assertTrue(text, text.contains("300积分"));

        ensure.findViewById(R.id.lv_orderensure_remark).performClick();
        Intent remarkIntent = shadowOf(ensure).peekNextStartedActivityForResult().intent;
        RemarkActivity remark = Robolectric.buildActivity(RemarkActivity.class, remarkIntent).setup().get();
        ((TextView) remark.findViewById(R.id.et_remark_content)).setText("请放门卫室");
        remark.findViewById(R.id.btn_remark_ensure).performClick();
        // Hands the remark screen's result code and data to the exchange screen, standing in for
        // the result delivery the platform would perform.
        shadowOf(ensure).receiveResult(remarkIntent, shadowOf(remark).getResultCode(), shadowOf(remark).getResultIntent());

        ensure.findViewById(R.id.btn_ensure_bill).performClick();
        TestServer.waitFor("the order", () -> dialogText().contains("订单提交成功"));
        // Only a balance of "200" passes after paying the 300 points shown above; no money payment
        // step is taken.
        assertEquals("200", points());
        OrderApi orderApi = RetrofitFactory.getApi(OrderApi.class);
        OrderDto mine = orderApi.queryMyOrder("1", "1", "", "").blockingFirst();
        // The whole order list is serialised to JSON so the payment name can be found in any order
        // without walking the DTO.
        String orders = new com.google.gson.Gson().toJson(mine);
        assertTrue(orders, orders.contains("\"payment_name\":\"积分兑换\""));
        String orderId = mine.getOrderFormBeans().get(0).getOrder_id();
        assertEquals("请放门卫室", orderApi.queryOrderDetail("1", orderId).blockingFirst().getOrderDetailFormBean().getMem_remark());
    }

    @Test
    public void tooFewPointsStopTheExchange() {
        IntergralEnsureActivity ensure = exchange("1011");
        // Goods 1011 is refused as soon as the exchange screen loads, before any button is
        // pressed.
        TestServer.waitFor("the refusal", () -> "积分不足".equals(Shop.lastToast()));
        // The refusal leaves the points unchanged at "500".
        assertEquals("500", points());
    }
}
