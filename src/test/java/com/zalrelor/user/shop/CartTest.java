/*
 * Drives the shopping cart end to end against a stub backend that TestServer starts before each
 * test and stops after it. Each test logs a member in, acts through real activity views (the
 * product page AaActivity and ShoppingCarActivity), and waits with TestServer.waitFor for the
 * asynchronous answers. It then checks the result twice: once on screen, and once through cart(),
 * which asks the backend directly, so a UI change is only accepted when the server agrees. The row
 * helper finds a cart line by its goods name after forcing a layout.
 */
package com.zalrelor.user.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.obleLor.wangyao_data_interface.memberShopcart.MemberShopcartDto;
import com.obleLor.wangyao_data_interface.memberShopcart.MemberShopcartProductDto;
import com.zalrelor.user.R;
import com.zalrelor.user.TestServer;
import com.zalrelor.user.aa.AaActivity;
import com.zalrelor.user.activity.shoppingCar.ShoppingCarActivity;
import com.zalrelor.user.api.ShoppingCarApi;
import com.zalrelor.user.rxutil.RetrofitFactory;
import com.zalrelor.user.view.pullRefreshView.PullRefreshScrollView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import stubserver.BackendServer;

/** The cart: adding from the product page, changing the quantity, selecting, removing, settling. */
@RunWith(RobolectricTestRunner.class)
public class CartTest {
    /**
     * Started in setUp and stopped in tearDown, so each test gets its own backend.
     */
    private BackendServer server;
    private Application app;

    @Before
    public void setUp() {
        server = TestServer.start();
        app = RuntimeEnvironment.getApplication();
        TestServer.login(app);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The member's cart as the server holds it. */
    private List<MemberShopcartProductDto> cart() {
        // Reads member "1"'s cart through the same Retrofit API the app uses and blocks on the
        // first emission, so asserts see the server's state rather than the screen's.
        MemberShopcartDto dto = RetrofitFactory.getApi(ShoppingCarApi.class).queryShopcartInfo("1", "android").blockingFirst();
        return dto.memberShopcartProductDtos;
    }

    /** Opens the product page and presses "add to cart" once the details are in. */
    private AaActivity addFromProductPage(String goodsId) {
        // setup() runs the activity through create, start and resume, which triggers the
        // goods-details request.
        AaActivity page = Robolectric.buildActivity(AaActivity.class, Shop.productPage(goodsId)).setup().get();
        View add = page.findViewById(R.id.btn_add_shoppingcar);
        // The add button is used as the signal that the goods details have arrived; pressing it
        // earlier would act on a page without its goods.
        TestServer.waitFor("the goods details", add::isEnabled);
        add.performClick();
        // the page sends the request once its 300 ms tap timer runs out
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return page;
    }

    private ShoppingCarActivity openCart() {
        ShoppingCarActivity cart = Robolectric.buildActivity(ShoppingCarActivity.class).setup().get();
        return cart;
    }

    /**
     * Returns the visible row whose title equals the name, or null while the list is still empty
     * or the row is off screen.
     */
    private View row(ShoppingCarActivity cart, String name) {
        ListView list = cart.findViewById(android.R.id.list);
        // ListView only creates child views after a layout pass, so without this getChildCount()
        // stays 0 and no row is ever found.
        Shop.layout(cart.getWindow().getDecorView());
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView title = row.findViewById(R.id.package_name_tv);
            if (title != null && name.equals(title.getText().toString())) {
                return row;
            }
        }
        return null;
    }

    @Test
    public void goodsAddedOnTheProductPageAreInTheCart() {
        AaActivity page = addFromProductPage("1001");
        TestServer.waitFor("the answer", () -> "添加购物车成功".equals(Shop.lastToast()));
        TextView badge = page.findViewById(R.id.tv_pick_up_num);
        // The badge on the product page must reach "1" as well as the toast, since it is updated
        // from the cart count separately.
        TestServer.waitFor("the cart badge", () -> "1".equals(badge.getText().toString()));
        assertEquals(1, cart().size());
        assertEquals("1001", cart().get(0).product_Id);

        ShoppingCarActivity cart = openCart();
        // A freshly built cart screen loads the list from the server, so the row shows up only
        // after that request returns.
        TestServer.waitFor("the cart list", () -> row(cart, "999感冒灵颗粒") != null);
        assertTrue(TestServer.visibleText(cart.getWindow().getDecorView()).contains("¥14.50"));
    }

    @Test
    public void anEmptyCartSaysSo() {
        ShoppingCarActivity cart = openCart();
        View empty = cart.findViewById(R.id.ll_empty);
        // No goods were added in this test, so the server's cart is empty and the empty-state view
        // replaces the content view.
        TestServer.waitFor("the empty cart", () -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, cart.findViewById(R.id.ll_content).getVisibility());
        assertTrue(TestServer.visibleText(cart.getWindow().getDecorView()).contains("购物车还是空的"));
    }

    @Test
    public void pullingToRefreshOfflineEndsTheRefresh() {
        ShoppingCarActivity cart = openCart();
        TestServer.waitFor("the empty cart", () -> cart.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
        // Clearing the active network makes the app see itself as offline before the pull starts.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        PullRefreshScrollView pull = cart.findViewById(R.id.pullRefreshScrollView);
        // Each pair is {action, y}: press at y 0, drag to 100 and then 1000, and release at 1000,
        // a pull far enough to trigger a refresh.
        int[][] drag = {{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, 100}, {MotionEvent.ACTION_MOVE, 1000}, {MotionEvent.ACTION_UP, 1000}};
        for (int[] step : drag) {
            // x is fixed at 10 and both event times are 0; only the vertical travel matters to the
            // pull view.
            pull.onTouchEvent(MotionEvent.obtain(0, 0, step[0], 10, step[1], 0));
        }
        // The header is back to its initial pull prompt, so the offline refresh ended rather than
        // leaving the spinner state.
        assertEquals("下拉刷新", ((TextView) pull.findViewById(R.id.tv_pull_refresh_head_tips)).getText().toString());
    }

    @Test
    public void outOfStockGoodsCannotBeAdded() {
        AaActivity page = Robolectric.buildActivity(AaActivity.class, Shop.productPage("1010")).setup().get();
        // For goods 1010 the page shows its no-stock button in place of the add button; that swap
        // marks that the details have loaded.
        View noStock = page.findViewById(R.id.btn_add_rx3);
        TestServer.waitFor("the goods details", () -> noStock.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, page.findViewById(R.id.btn_add_shoppingcar).getVisibility());
        noStock.performClick();
        assertEquals("暂无库存！", Shop.lastToast());
        // The no-stock button only shows a toast and sends nothing, so the server's cart stays
        // empty.
        assertTrue(cart().isEmpty());
    }

    @Test
    public void quantityChangesInTheCartUpToTheStock() {
        addFromProductPage("1009");
        TestServer.waitFor("the answer", () -> "添加购物车成功".equals(Shop.lastToast()));
        ShoppingCarActivity cart = openCart();
        TestServer.waitFor("the cart list", () -> row(cart, "电子血压计") != null);

        // The plus button changes the quantity through the server; the row's text updates only
        // after the server answers.
        row(cart, "电子血压计").findViewById(R.id.iv_plus2).performClick();
        TestServer.waitFor("the new quantity", () -> "2".equals(((TextView) row(cart, "电子血压计").findViewById(R.id.et_cart_quantity)).getText().toString()));
        assertEquals("2", cart().get(0).productNum);
        TextView total = cart.findViewById(R.id.tv_total_money);
        // Two units come to ¥598.00, so one unit is ¥299.00.
        assertEquals("¥598.00", total.getText().toString());

        row(cart, "电子血压计").findViewById(R.id.iv_minus2).performClick();
        TestServer.waitFor("the lower quantity", () -> "1".equals(cart().get(0).productNum)
                && "1".equals(((TextView) row(cart, "电子血压计").findViewById(R.id.et_cart_quantity)).getText().toString()));

        // more than the 15 in stock: the server refuses and the cart keeps its quantity
        row(cart, "电子血压计").findViewById(R.id.et_cart_quantity).performClick();
        // Tapping the quantity field opens an edit dialog; getLatestDialog returns it because it
        // is the most recently created dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_cart_modfiy_quantity)).setText("20");
        dialog.findViewById(R.id.btn_modfiy_comfirm).performClick();
        TestServer.waitFor("the refusal", () -> "库存不足，仅剩15件".equals(Shop.lastToast()));
        // The server refused 20 against a stock of 15, so the quantity stays at the "1" left by
        // the minus step.
        assertEquals("1", cart().get(0).productNum);
    }

    @Test
    public void unselectedGoodsAreNotSettledSelectAllTakesThemBackAndRemovedGoodsLeaveAnEmptyCart() {
        addFromProductPage("1001");
        TestServer.waitFor("the answer", () -> "添加购物车成功".equals(Shop.lastToast()));
        ShoppingCarActivity cart = openCart();
        TestServer.waitFor("the cart list", () -> row(cart, "999感冒灵颗粒") != null);

        // Unticking a row is saved on the server as is_Selected "2"; ticking it again, further
        // down, saves "1".
        row(cart, "999感冒灵颗粒").findViewById(R.id.cb_goods).performClick();
        TestServer.waitFor("the goods unselected", () -> "2".equals(cart().get(0).is_Selected));
        TestServer.waitFor("the total", () -> "¥0.00".equals(((TextView) cart.findViewById(R.id.tv_total_money)).getText().toString()));
        cart.findViewById(R.id.btn_settlement).performClick();
        assertEquals("请选择要提交的商品！", Shop.lastToast());
        // With nothing selected, settling shows the toast and starts no activity, so the queue of
        // started intents is empty.
        assertEquals(null, shadowOf(app).getNextStartedActivity());

        // Select-all sends the selection to the server and brings back the single goods' ¥14.50
        // total.
        cart.findViewById(R.id.cb_all_sel).performClick();
        TestServer.waitFor("all goods selected", () -> "1".equals(cart().get(0).is_Selected)
                && "¥14.50".equals(((TextView) cart.findViewById(R.id.tv_total_money)).getText().toString()));

        row(cart, "999感冒灵颗粒").findViewById(R.id.package_delete).performClick();
        // Delete asks for confirmation first; the line is removed only after the positive button
        // is pressed.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.waitFor("the empty cart", () -> cart.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
        assertTrue(cart().isEmpty());
    }
}
