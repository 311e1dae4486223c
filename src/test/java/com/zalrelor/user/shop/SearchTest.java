package com.zalrelor.user.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obleLor.wangyao_data_interface.goods.GoodsFormBean;
import com.zalrelor.user.R;
import com.zalrelor.user.TestServer;
import com.zalrelor.user.aa.AaActivity;
import com.zalrelor.user.activity.home.SearchResultActivity;
import com.zalrelor.user.activity.search.SearchProductActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.BackendServer;

/** Searching medicines by keyword: the search screen, the result list, the product page it opens. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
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

    private Intent search(String word) {
        SearchProductActivity search = Robolectric.buildActivity(SearchProductActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.et_search)).setText(word);
        search.findViewById(R.id.tv_search).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void keywordSearchListsTheMatchingGoodsAndOpensTheProductPage() {
        SearchResultActivity result = Robolectric.buildActivity(SearchResultActivity.class, search("感冒")).setup().get();
        View decor = result.getWindow().getDecorView();
        RecyclerView list = result.findViewById(R.id.recyclerview);
        TestServer.waitFor("the search result", () -> list.getAdapter().getItemCount() > 0);
        assertEquals(3, list.getAdapter().getItemCount());
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        String text = TestServer.visibleText(decor);
        assertTrue(text, text.contains("999感冒灵颗粒"));
        assertFalse(text, text.contains("维生素C泡腾片"));

        View row = list.getChildAt(2);
        assertEquals("999感冒灵颗粒", ((TextView) row.findViewById(R.id.tv_med_name)).getText().toString());
        row.findViewById(R.id.ll_item_click).performClick();
        Intent product = shadowOf(app).getNextStartedActivity();
        assertEquals(AaActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("1001", ((GoodsFormBean) product.getSerializableExtra("goodsFromBean")).getGoods_id());
    }
}
