/*
 * Robolectric tests of the product page (AaActivity), each run against a stub backend server
 * started fresh for the test, with the app logged in before any page is built. Each test builds
 * the page for one goods id and waits through TestServer.waitFor until the server-filled views
 * show the goods. It then clicks controls and checks views, toasts, the activity the page starts,
 * or the server's own state. The collection test reads that state back through the app's
 * PersonalCenterApi rather than from the screen, so it checks what the server actually holds.
 */
package com.zalrelor.user.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import com.obleLor.wangyao_data_interface.memberCollection.MemberCollectionDto;
import com.zalrelor.user.R;
import com.zalrelor.user.TestServer;
import com.zalrelor.user.aa.AaActivity;
import com.zalrelor.user.activity.StoreActivity;
import com.zalrelor.user.api.PersonalCenterApi;
import com.zalrelor.user.rxutil.RetrofitFactory;
import com.zalrelor.user.view.MyRatingBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.BackendServer;
import stubserver.StoredRows;

/** The product page: details from the server, collecting the goods. */
@RunWith(RobolectricTestRunner.class)
public class ProductTest {
    /**
     * Stub backend for this test; its stored rows can be edited before a page loads, as the
     * comments test does.
     */
    private BackendServer server;
    private Application app;

    @Before
    public void setUp() {
        // Started before anything else, so the pages built later have a backend to answer their
        // requests.
        server = TestServer.start();
        app = RuntimeEnvironment.getApplication();
        TestServer.login(app);
    }

    @After
    public void tearDown() {
        // Runs after every test, failed or not, since JUnit runs @After methods either way.
        server.stop();
    }

    /**
     * Queries the member's collection through the same Retrofit API the app uses, blocking on the
     * first emission. It then serialises the whole DTO to JSON and looks for the exact pair, for
     * 1002 the text "goods_id":"1002". The closing quote keeps an id such as 10021 from matching.
     */
    private boolean collected(String goodsId) {
        MemberCollectionDto dto = RetrofitFactory.getApi(PersonalCenterApi.class).queryMemberCollection("1", "1").blockingFirst();
        return new com.google.gson.Gson().toJson(dto).contains("\"goods_id\":\"" + goodsId + "\"");
    }

    @Test
    public void productPageShowsTheGoodsAndCollectsAndUncollectsIt() {
        // setup() runs create, start and resume, so the page has already asked for the details by
        // the time the wait begins.
        AaActivity page = Robolectric.buildActivity(AaActivity.class, Shop.productPage("1002")).setup().get();
        TextView name = page.findViewById(R.id.product_goods_name);
        // The goods name appearing is the sign that the details answer arrived; the price is read
        // only after it.
        TestServer.waitFor("the goods details", () -> name.getText().toString().contains("布洛芬缓释胶囊"));
        TextView price = page.findViewById(R.id.info_goods_m);
        assertTrue(price.getText().toString(), price.getText().toString().contains("19.80"));

        // The toast is awaited before querying the server, so the query runs after the collection
        // was stored.
        page.findViewById(R.id.iv_shoucang_choice).performClick();
        TestServer.waitFor("the collection", () -> "添加收藏成功".equals(Shop.lastToast()));
        assertTrue(collected("1002"));

        // The same button toggles: a second click on collected goods cancels, and the id must then
        // be gone from the server's collection.
        page.findViewById(R.id.iv_shoucang_choice).performClick();
        TestServer.waitFor("the cancellation", () -> "取消收藏成功".equals(Shop.lastToast()));
        assertTrue(!collected("1002"));
    }

    @Test
    public void goodsOnFlashSaleShowTheSalePrice() {
        AaActivity page = Robolectric.buildActivity(AaActivity.class, Shop.productPage("1007")).setup().get();
        // Views are looked up before the wait; their state is checked only once the details are
        // shown.
        View sale = page.findViewById(R.id.ll_sec_skill);
        TextView name = page.findViewById(R.id.product_goods_name);
        TestServer.waitFor("the goods details", () -> name.getText().toString().contains("维生素C泡腾片"));
        assertEquals(View.VISIBLE, sale.getVisibility());
        assertEquals("¥19.90", ((TextView) page.findViewById(R.id.tv_sec_kill_price)).getText().toString());
        assertEquals("¥29.90", ((TextView) page.findViewById(R.id.tv_commonprice)).getText().toString());
        // The decor is laid out before visibleText reads it, as every visible-text check in these
        // tests does.
        Shop.layout(page.getWindow().getDecorView());
        assertTrue(TestServer.visibleText(page.getWindow().getDecorView()).contains("促销：限时抢购 ¥19.90"));

        // with the sale chosen the server checks each quantity
        page.findViewById(R.id.iv_plus).performClick();
        // The new quantity shows only after the server's check returns, so it is awaited rather
        // than asserted right after the click.
        TextView quantity = page.findViewById(R.id.tv_cart_quantity);
        TestServer.waitFor("the checked quantity", () -> "2".equals(quantity.getText().toString()));
    }

    @Test
    public void prescriptionGoodsAreNotSoldOnThePage() {
        AaActivity page = Robolectric.buildActivity(AaActivity.class, Shop.productPage("1004")).setup().get();
        View consult = page.findViewById(R.id.btn_add_rx);
        // For prescription goods, the consult button becoming visible marks the details as loaded.
        // The cart and purchase buttons must then be GONE, not merely hidden.
        TestServer.waitFor("the goods details", () -> consult.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, page.findViewById(R.id.btn_add_shoppingcar).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.btn_purchase).getVisibility());
    }

    @Test
    public void detailsTabShowsTheInstructionsAndCommentsTabTheGoodsComments() {
        // a level given in whole stars, as a five-star rating is sent
        StoredRows.of(server, "evaluations").forEach(e -> e.addProperty("goods_evaluate_level", "5"));
        AaActivity page = Robolectric.buildActivity(AaActivity.class, Shop.productPage("1001")).setup().get();
        View decor = page.getWindow().getDecorView();
        android.support.v4.view.ViewPager pager = page.findViewById(R.id.view_pager);
        // Page 1 of the pager holds the instructions; page 2, chosen below, holds the comments.
        pager.setCurrentItem(1);
        // Layout runs inside the poll, so each check reads the tab's content as it stands at that
        // moment.
        TestServer.waitFor("the instructions", () -> {
            Shop.layout(decor);
            return TestServer.visibleText(decor).contains("【功能主治】");
        });
        assertTrue(TestServer.visibleText(decor).contains("解热镇痛"));

        pager.setCurrentItem(2);
        TestServer.waitFor("the comments", () -> {
            Shop.layout(decor);
            return TestServer.visibleText(decor).contains("效果不错，喝了两天感冒就好了");
        });
        // A stored level of "5" must come out as exactly five stars: the delta is zero.
        assertEquals(5f, ((MyRatingBar) decor.findViewById(R.id.rb_product_evaluate_level)).value, 0f);
    }

    @Test
    public void goodsWithoutCommentsSaysSo() {
        // Goods 1012 is expected to have no comments on the server, so the comments tab shows the
        // empty message.
        AaActivity page = Robolectric.buildActivity(AaActivity.class, Shop.productPage("1012")).setup().get();
        View decor = page.getWindow().getDecorView();
        ((android.support.v4.view.ViewPager) page.findViewById(R.id.view_pager)).setCurrentItem(2);
        TestServer.waitFor("the empty comments", () -> {
            Shop.layout(decor);
            return TestServer.visibleText(decor).contains("暂无评价信息");
        });
    }

    @Test
    public void thePharmacyOfTheGoodsShowsItsDetails() {
        AaActivity page = Robolectric.buildActivity(AaActivity.class, Shop.productPage("1001")).setup().get();
        TextView pharmacy = page.findViewById(R.id.tv_goods_info_drugstore);
        TestServer.waitFor("the goods details", () -> "健民大药房(和平店)".equals(pharmacy.getText().toString()));
        pharmacy.performClick();
        // The started intent is taken from the page's queue and then used to build the store
        // screen, so the store sees exactly the extras the product page sent.
        android.content.Intent it = org.robolectric.Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(StoreActivity.class.getName(), it.getComponent().getClassName());

        StoreActivity store = Robolectric.buildActivity(StoreActivity.class, it).setup().get();
        TextView name = store.findViewById(R.id.tv_store_name);
        TestServer.waitFor("the pharmacy", () -> "健民大药房(和平店)".equals(name.getText().toString()));
        // The address only needs to contain the district, not match in full.
        assertTrue(((TextView) store.findViewById(R.id.tv_store_address)).getText().toString().contains("和平区"));
    }
}
