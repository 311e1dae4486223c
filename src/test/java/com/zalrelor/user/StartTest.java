/*
 * Robolectric tests that start the backend replacement before each test and stop it afterwards,
 * then drive MainActivity, IntroductionActivity and IndexWebViewActivity against it. They cover
 * the first-run detour through the welcome pages, how the article page's WebViewClient treats an
 * ordinary link versus a product link, and the home page's server data and tab bar. Each activity
 * an app screen starts is read from the shadow application and built by hand from the captured
 * intent.
 */
package com.zalrelor.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obleLor.wangyao_data_interface.goods.GoodsFormBean;
import com.zalrelor.user.aa.AaActivity;
import com.zalrelor.user.activity.IndexWebViewActivity;
import com.zalrelor.user.activity.IntroductionActivity;
import com.zalrelor.user.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.BackendServer;

/** The program's start: the launcher screen with the home page from the server, its four tabs, and its articles. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private BackendServer server;

    @Before
    public void setUp() {
        // TestServer.start also points the app's server addresses at the new server, so it has to
        // run before any activity is built.
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        // Runs even when a test fails, so the next test's server starts fresh.
        server.stop();
    }

    @Test
    public void firstRunShowsTheWelcomePagesThenTheHomePage() {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(IntroductionActivity.class.getName(), next.getComponent().getClassName());
        // On a first run, MainActivity sends the user to the welcome pages and finishes itself.
        assertTrue(main.isFinishing());

        IntroductionActivity intro = Robolectric.buildActivity(IntroductionActivity.class, next).setup().get();
        intro.findViewById(R.id.btn_entry).performClick();
        // The welcome pages' entry button opens MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // later runs go straight to the home page
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first run's pass through the welcome pages is remembered in the same application's
        // preferences, so this second launch stays open.
        assertTrue(!again.isFinishing());
    }

    @Test
    public void aHomePageArticleFollowsItsLinksAndOpensGoodsInTheApp() {
        Application app = RuntimeEnvironment.getApplication();
        IndexWebViewActivity page = Robolectric.buildActivity(IndexWebViewActivity.class, new Intent(app, IndexWebViewActivity.class)
                .putExtra("url", server.webBaseUrl() + "/health/1.html").putExtra("name", "健康资讯")).setup().get();
        WebView web = page.findViewById(R.id.webView);
        WebViewClient client = shadowOf(web).getWebViewClient();
        String article = server.webBaseUrl() + "/health/2.html";
        // An ordinary article link is loaded in the same WebView, so it becomes the last loaded
        // URL.
        client.shouldOverrideUrlLoading(web, article);
        assertEquals(article, shadowOf(web).getLastLoadedUrl());

        // A /product/<id>.html link instead starts AaActivity with a GoodsFormBean whose goods id
        // comes from the path, here 1001.
        client.shouldOverrideUrlLoading(web, server.webBaseUrl() + "/product/1001.html");
        Intent product = shadowOf(app).getNextStartedActivity();
        assertEquals(AaActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("1001", ((GoodsFormBean) product.getSerializableExtra("goodsFromBean")).getGoods_id());
    }

    @Test
    public void homePageShowsTheServersGoodsAndEachTabOpens() {
        // Skipping the welcome pages and logging in first keeps MainActivity open on the home
        // page.
        TestServer.welcomeSeen(RuntimeEnvironment.getApplication());
        TestServer.login(RuntimeEnvironment.getApplication());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View decor = main.getWindow().getDecorView();
        // Waits for a product name from the server's flash sale, which shows that the server's
        // answer reached the screen.
        TestServer.waitFor("the home page's flash sale from the server", () -> TestServer.visibleText(decor).contains("维生素C泡腾片"));

        // The clicks start from tab 2 so that every click moves the pager. Tabs 2, 3, 4 and 1 give
        // items 1, 2, 3 and 0, which is (i + 1) % 4.
        int[] tabs = {R.id.tab2_ll, R.id.tab3_ll, R.id.tab4_ll, R.id.tab1_ll};
        android.support.v4.view.ViewPager pager = main.findViewById(R.id.viewpager);
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            // The condition is always true, so this runs the main looper once to let the click's
            // work finish before the pager is checked.
            TestServer.waitFor("tab " + i, () -> true);
            assertEquals((i + 1) % 4, pager.getCurrentItem());
        }
    }
}
