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
import com.zalrelor.user.api.PersonalCenterApi;
import com.zalrelor.user.rxutil.RetrofitFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.BackendServer;

/** The product page: details from the server, collecting the goods. */
@RunWith(RobolectricTestRunner.class)
public class ProductTest {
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

    private boolean collected(String goodsId) {
        MemberCollectionDto dto = RetrofitFactory.getApi(PersonalCenterApi.class).queryMemberCollection("1", "1").blockingFirst();
        return new com.google.gson.Gson().toJson(dto).contains("\"goods_id\":\"" + goodsId + "\"");
    }

    @Test
    public void productPageShowsTheGoodsAndCollectsIt() {
        AaActivity page = Robolectric.buildActivity(AaActivity.class, Shop.productPage("1002")).setup().get();
        TextView name = page.findViewById(R.id.product_goods_name);
        TestServer.waitFor("the goods details", () -> name.getText().toString().contains("布洛芬缓释胶囊"));
        TextView price = page.findViewById(R.id.info_goods_m);
        assertTrue(price.getText().toString(), price.getText().toString().contains("19.80"));

        page.findViewById(R.id.iv_shoucang_choice).performClick();
        TestServer.waitFor("the collection", () -> "添加收藏成功".equals(Shop.lastToast()));
        assertTrue(collected("1002"));
    }
}
