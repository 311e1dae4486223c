/*
 * Reads the shop's goods through IndexApi against a stub backend started fresh for each test. It
 * walks the three-level type tree, lists one leaf type's goods sorted both ways by price, and
 * searches by keyword sorted by sales. It then reads one goods page before and after collecting
 * it. Helpers flatten type and goods lists to names in server order, so each Arrays.asList
 * comparison also checks sorting.
 */
package com.zalrelor.user.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.obleLor.wangyao_data_interface.goods.GoodsDto1;
import com.obleLor.wangyao_data_interface.goods.GoodsFormListBean;
import com.obleLor.wangyao_data_interface.goods.GoodsListDto;
import com.obleLor.wangyao_data_interface.goodsType.GoodsTypeDto;
import com.obleLor.wangyao_data_interface.goodsType.GoodsTypeFormBean;
import com.zalrelor.user.TestServer;
import com.zalrelor.user.http.HttpConstant;
import com.zalrelor.user.rxutil.RetrofitFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.BackendServer;

/** The shop's goods through IndexApi: the type tree, lists by type and by keyword, the goods page. */
@RunWith(RobolectricTestRunner.class)
public class GoodsApiTest {
    private BackendServer server;
    private IndexApi api;

    @Before
    public void setUp() {
        // The server must be up before RetrofitFactory hands out the client used by both tests.
        server = TestServer.start();
        api = RetrofitFactory.getApi(IndexApi.class);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** ShoppingGuideActivity shows three levels of types; SearchResultActivity lists a type's goods and keyword hits in the order asked. */
    @Test
    public void typeTreeAndListsByTypeAndKeywordInTheOrderAsked() {
        // Asking for type "0000" returns the first level. Each node holds its child types in
        // getGoodsTypeFormBeans, which is how the test walks down two more levels.
        GoodsTypeDto types = api.queryGoodsType("0000").blockingFirst();
        assertEquals("1", types.getResultFlag());
        List<GoodsTypeFormBean> first = types.getGoodsTypeFormBeans();
        assertEquals(Arrays.asList("中西药品", "营养保健", "医疗器械"), typeNames(first));
        List<GoodsTypeFormBean> second = first.get(0).getGoodsTypeFormBeans();
        assertEquals(Arrays.asList("感冒用药", "肠胃用药"), typeNames(second));
        GoodsTypeFormBean third = second.get(0).getGoodsTypeFormBeans().get(0);
        assertEquals("感冒发烧", third.getType_name());

        // The leaf's goods are sorted by mob_price ascending, page 1. The "desc" call below must
        // return exactly the reverse order.
        GoodsListDto cheapFirst = api.goodsListByType(third.getType_id(), null, "1", "asc", "mob_price", "1").blockingFirst();
        assertEquals("1", cheapFirst.getResultFlag());
        assertEquals(Arrays.asList("阿莫西林胶囊", "999感冒灵颗粒", "布洛芬缓释胶囊"), goodsNames(cheapFirst));
        GoodsFormListBean cheapest = cheapFirst.getGoodsFormListBeans().get(0);
        assertEquals("12.00", cheapest.getMob_price());
        assertEquals("15.00", cheapest.getMarket_price());
        // The logo is passed as the failure message, so a wrong prefix shows the actual URL.
        assertTrue(cheapest.getGoods_logo(), cheapest.getGoods_logo().startsWith(HttpConstant.SERVER_IMAGE_ADDRESS_DY));
        assertEquals("1", cheapFirst.getPageCount());
        GoodsListDto dearFirst = api.goodsListByType(third.getType_id(), null, "1", "desc", "mob_price", "1").blockingFirst();
        assertEquals(Arrays.asList("布洛芬缓释胶囊", "999感冒灵颗粒", "阿莫西林胶囊"), goodsNames(dearFirst));

        // The keyword search sorts by sale_qty descending. Its hits include goods outside the leaf
        // type listed above.
        GoodsListDto found = api.searchGoodsList("胶囊", "sale_qty", "desc", "1", "1").blockingFirst();
        assertEquals(Arrays.asList("布洛芬缓释胶囊", "奥美拉唑肠溶胶囊", "阿莫西林胶囊"), goodsNames(found));
    }

    /** ProductInfoFragment's fields for one goods, and the collect button's state after collecting it. */
    @Test
    public void goodsPageAnswersItsFieldsAndTheCollectedState() {
        // The collected flag is per member, so this goods page is read for member 1 each time.
        GoodsDto1 goods = api.queryGoodsDetail("1001", "1").blockingFirst();
        assertEquals("1", goods.getResultFlag());
        assertEquals("999感冒灵颗粒", goods.getProduct_Name());
        assertEquals("14.50", goods.getMall_Mobile_Price());
        assertEquals("18.00", goods.getReferenceMarketPrice());
        assertEquals("120", goods.getProductStock());
        assertEquals("356", goods.getActual_Sales());
        assertEquals("0", goods.getIsDown());
        assertEquals("0", goods.getIs_Collection());
        assertTrue(goods.getProductLogo(), goods.getProductLogo().startsWith(HttpConstant.SERVER_IMAGE_ADDRESS_DY));

        // Collecting flips the flag from "0" to "1", and cancelling flips it back. The test leaves
        // goods 1001 in the state it found it.
        assertEquals("1", api.sumbitCollection("1001", "1").blockingFirst().getResultFlag());
        assertEquals("1", api.queryGoodsDetail("1001", "1").blockingFirst().getIs_Collection());
        assertEquals("1", api.cancelCollection("1001", "1").blockingFirst().getResultFlag());
        assertEquals("0", api.queryGoodsDetail("1001", "1").blockingFirst().getIs_Collection());
    }

    /**
     * Collects the type names in the order received.
     */
    private static List<String> typeNames(List<GoodsTypeFormBean> types) {
        List<String> names = new ArrayList<>();
        for (GoodsTypeFormBean t : types) {
            names.add(t.getType_name());
        }
        return names;
    }

    /**
     * Collects goods names from getGoods_name1, in list order.
     */
    private static List<String> goodsNames(GoodsListDto list) {
        List<String> names = new ArrayList<>();
        for (GoodsFormListBean g : list.getGoodsFormListBeans()) {
            names.add(g.getGoods_name1());
        }
        return names;
    }
}
