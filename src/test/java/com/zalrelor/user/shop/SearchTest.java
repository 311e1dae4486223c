/*
 * Robolectric tests of searching medicines against a stub server started per test: the search
 * screen with its keyword history, hot words and typed suggestions, the result list, the wish form
 * for words without goods, and a scan from the home tab. Screens are never navigated for real. A
 * test clicks a control, takes the intent Robolectric recorded as started, asserts its target and
 * extras, and builds the next activity from that intent by hand. The search helper does this for
 * the step from the search screen to the result screen. Results that come from the server or from
 * background database writes are awaited through TestServer.waitFor before they are asserted.
 */
package com.zalrelor.user.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.obleLor.wangyao_data_interface.goods.GoodsFormBean;
import com.zalrelor.user.R;
import com.zalrelor.user.TestServer;
import com.zalrelor.user.aa.AaActivity;
import com.zalrelor.user.activity.MainActivity;
import com.zalrelor.user.activity.home.SearchResultActivity;
import com.zalrelor.user.activity.search.SearchEmptyProductActivity;
import com.zalrelor.user.activity.search.SearchProductActivity;
import com.zalrelor.user.bean.SearchKeyWord;
import com.zalrelor.user.thirdparty.qrcode.CaptureActivity;
import com.zalrelor.user.util.BaseDataHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.BackendServer;
import stubserver.StoredRows;

/** Searching medicines by keyword: the search screen, the result list, the product page it opens. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    private BackendServer server;
    private Application app;

    @Before
    public void setUp() {
        // The server must run before any screen is built, since the screens ask it for hot words,
        // suggestions and results.
        server = TestServer.start();
        app = RuntimeEnvironment.getApplication();
        TestServer.login(app);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Builds a fresh search screen, types the word and clicks search, then checks that the started
     * intent targets SearchResultActivity. Returning the intent lets callers build the result
     * screen with the very extras the search screen sent. getNextStartedActivity removes the
     * intent from the queue, so later checks see only what starts afterwards.
     */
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
        // The wait ends once any row arrives; the exact count is asserted afterwards, so a wrong
        // count fails at once instead of being polled.
        TestServer.waitFor("the search result", () -> list.getAdapter().getItemCount() > 0);
        assertEquals(3, list.getAdapter().getItemCount());
        // A RecyclerView has no child rows until it is laid out, so getChildAt below depends on
        // this call.
        Shop.layout(list);
        String text = TestServer.visibleText(decor);
        assertTrue(text, text.contains("999感冒灵颗粒"));
        assertFalse(text, text.contains("维生素C泡腾片"));

        // Row 2 is expected to be this goods. Its click area opens AaActivity with the goods
        // serialised under "goodsFromBean", here goods 1001.
        View row = list.getChildAt(2);
        assertEquals("999感冒灵颗粒", ((TextView) row.findViewById(R.id.tv_med_name)).getText().toString());
        row.findViewById(R.id.ll_item_click).performClick();
        Intent product = shadowOf(app).getNextStartedActivity();
        assertEquals(AaActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("1001", ((GoodsFormBean) product.getSerializableExtra("goodsFromBean")).getGoods_id());
    }

    /**
     * Queries the app's own database through BaseDataHelper's DAO for rows whose keyword equals
     * the word. Exactly one row counts as stored, so a duplicate write also yields false.
     * SQLException becomes an AssertionError, so the check can run inside a polling lambda with no
     * checked exception.
     */
    private boolean stored(String word) {
        try {
            return new BaseDataHelper(app).getDataDao(SearchKeyWord.class).queryForEq("keyword", word).size() == 1;
        } catch (java.sql.SQLException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void searchedWordsAreRememberedUntilCleared() {
        // The controller is kept so the lifecycle can be driven again after the search.
        ActivityController<SearchProductActivity> screen = Robolectric.buildActivity(SearchProductActivity.class).setup();
        SearchProductActivity search = screen.get();
        ((EditText) search.findViewById(R.id.et_search)).setText("口罩");
        search.findViewById(R.id.tv_search).performClick();
        // the word is kept in the app's database (written in the background)
        TestServer.waitFor("the word stored", () -> stored("口罩"));
        // back from the result screen the search screen lists it
        screen.pause().resume();
        ListView history = search.findViewById(R.id.lv_keyword);
        // The history adapter may still be null before the history loads, so null is checked
        // before the count.
        TestServer.waitFor("the history", () -> history.getAdapter() != null && history.getAdapter().getCount() == 1);
        assertEquals("口罩", ((SearchKeyWord) history.getAdapter().getItem(0)).getKeyword());

        search.findViewById(R.id.btn_clean).performClick();
        // The toast and the emptied list are awaited together, since both follow the clean click.
        TestServer.waitFor("the cleared history", () -> "清除历史记录成功".equals(Shop.lastToast())
                && history.getAdapter().getCount() == 0);
    }

    @Test
    public void aHotWordSearchesItsWord() {
        SearchProductActivity search = Robolectric.buildActivity(SearchProductActivity.class).setup().get();
        android.view.ViewGroup hot = search.findViewById(R.id.fl_hot);
        // The server is expected to send exactly five hot words, each a TextView child of the
        // layout.
        TestServer.waitFor("the hot words", () -> hot.getChildCount() == 5);
        View mask = null;
        // The last child with the word wins; if none has it, mask stays null and the click below
        // fails the test with a NullPointerException.
        for (int i = 0; i < hot.getChildCount(); i++) {
            if ("口罩".equals(((TextView) hot.getChildAt(i)).getText().toString())) {
                mask = hot.getChildAt(i);
            }
        }
        mask.performClick();
        // Clicking a hot word starts the result screen directly, without the search button.
        SearchResultActivity result = Robolectric.buildActivity(SearchResultActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        RecyclerView list = result.findViewById(R.id.recyclerview);
        TestServer.waitFor("the search result", () -> list.getAdapter().getItemCount() > 0);
        Shop.layout(list);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("一次性医用口罩", ((TextView) list.getChildAt(0).findViewById(R.id.tv_med_name)).getText().toString());
    }

    @Test
    public void suggestionsWhileTypingOpenTheChosenGoods() {
        SearchProductActivity search = Robolectric.buildActivity(SearchProductActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.et_search)).setText("布洛");
        ListView suggestions = search.findViewById(R.id.lv_server_keyword);
        TestServer.waitFor("the suggestions", () -> suggestions.getAdapter() != null && suggestions.getAdapter().getCount() > 0);
        SearchKeyWord first = (SearchKeyWord) suggestions.getAdapter().getItem(0);
        assertEquals("布洛芬缓释胶囊", first.getKeyword());
        // Clicks row 0 with a null view and id 0; the listener gets position 0, so the first
        // suggestion is searched.
        suggestions.performItemClick(null, 0, 0);

        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), next.getComponent().getClassName());
        SearchResultActivity result = Robolectric.buildActivity(SearchResultActivity.class, next).setup().get();
        RecyclerView list = result.findViewById(R.id.recyclerview);
        TestServer.waitFor("the search result", () -> list.getAdapter().getItemCount() > 0);
        assertEquals(1, list.getAdapter().getItemCount());
        Shop.layout(list);
        assertEquals("布洛芬缓释胶囊", ((TextView) list.getChildAt(0).findViewById(R.id.tv_med_name)).getText().toString());
    }

    /**
     * Sends a full press, down then up, so a key listener acting on either event sees it.
     */
    private static void pressEnter(View view) {
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }

    @Test
    public void anEmptyWordIsRefusedAndAWordWithoutGoodsLeadsToTheWishForm() {
        SearchProductActivity search = Robolectric.buildActivity(SearchProductActivity.class).setup().get();
        // With an empty field the refusal is synchronous: the toast shows and no screen starts, so
        // both are asserted straight away.
        search.findViewById(R.id.tv_search).performClick();
        assertEquals("请输入检索内容", Shop.lastToast());
        assertEquals(null, shadowOf(app).getNextStartedActivity());
        // likewise with the Enter key, after which a typed word is searched with Enter
        EditText word = search.findViewById(R.id.et_search);
        pressEnter(word);
        assertEquals(null, shadowOf(app).getNextStartedActivity());
        word.setText("感冒");
        // Enter after a typed word starts the result screen; that intent is only checked, never
        // built into a screen.
        pressEnter(word);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertTrue("Enter after typing a word starts the search", next != null && SearchResultActivity.class.getName().equals(next.getComponent().getClassName()));

        // A new search screen is built by the helper for a word expected to have no goods.
        SearchResultActivity result = Robolectric.buildActivity(SearchResultActivity.class, search("独角兽")).setup().get();
        TextView tips = result.findViewById(R.id.tv_tips);
        // startsWith is used because the tip text continues after this opening.
        TestServer.waitFor("the empty result", () -> tips.getText().toString().startsWith("很抱歉！没有找到相关商品"));
        assertEquals(View.VISIBLE, result.findViewById(R.id.ll_error).getVisibility());
        // The retry button opens the wish form carrying the searched word as "keyword".
        result.findViewById(R.id.get_again).performClick();
        Intent wish = shadowOf(app).getNextStartedActivity();
        assertEquals(SearchEmptyProductActivity.class.getName(), wish.getComponent().getClassName());
        assertEquals("独角兽", wish.getStringExtra("keyword"));

        // the wish form comes with the word and needs a phone to call back
        SearchEmptyProductActivity form = Robolectric.buildActivity(SearchEmptyProductActivity.class, wish).setup().get();
        assertEquals("独角兽", ((TextView) form.findViewById(R.id.tv_goods_name)).getText().toString());
        form.findViewById(R.id.tv_submit).performClick();
        // Submitting without a phone is refused with a toast and nothing is sent.
        TestServer.waitFor("the refusal", () -> "请输入正确的手机号".equals(Shop.lastToast()));
        ((EditText) form.findViewById(R.id.et_goods_contact_phone)).setText("13800138000");
        ((TextView) form.findViewById(R.id.tv_prod_name)).setText("独角兽制药");
        form.findViewById(R.id.tv_submit).performClick();
        // A successful submit is shown as an alert dialog, awaited until it is showing.
        TestServer.waitFor("the wish taken", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals("信息提交成功，我们将尽快为您处理！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The first stored row must hold the typed manufacturer name, proving the form's field
        // reached the server; this assumes the table held no earlier rows.
        assertEquals("独角兽制药", StoredRows.of(server, "goodsAmoys").get(0).get("prod_name").getAsString());
    }

    /** The scanner as the screen started it, passing over other screens it started (such as a permission request). */
    private static ShadowActivity.IntentForResult scanner(Activity screen) {
        // A one-element array, because the lambda cannot assign a local; it keeps the match across
        // polls.
        ShadowActivity.IntentForResult[] found = new ShadowActivity.IntentForResult[1];
        TestServer.waitFor("the scanner", () -> {
            // Each poll drains the screen's queue of intents started for a result. It skips those
            // with no component or another target, and stops at the first CaptureActivity intent
            // or when the queue is empty.
            for (ShadowActivity.IntentForResult i = shadowOf(screen).getNextStartedActivityForResult(); i != null && found[0] == null; i = shadowOf(screen).getNextStartedActivityForResult()) {
                found[0] = i.intent.getComponent() != null && CaptureActivity.class.getName().equals(i.intent.getComponent().getClassName()) ? i : null;
            }
            return found[0] != null;
        });
        return found[0];
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aScanFromTheHomeTabOpensTheSearchForTheScannedText() throws Exception {
        TestServer.welcomeSeen(app);
        // Camera permission is granted beforehand; the scanner helper still passes over a
        // permission request if one is started.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_medicine_title_scancode).performClick();
        ShadowActivity.IntentForResult scan = scanner(main);
        // started as the result screen starts it, not for a result: the scanner then opens the search itself
        assertEquals(-1, scan.requestCode);
        // The app's queue is cleared, so the wait below sees only what the scanner starts.
        shadowOf(app).clearNextStartedActivities();

        // the camera's frame: a QR code of a goods' bar code number
        Robolectric.buildActivity(CaptureActivity.class, scan.intent.setData(TestServer.codeFrame(app, "6921168509256"))).setup();
        // peek leaves the intent in the queue, so the line after can still take it.
        TestServer.waitFor("the search", () -> shadowOf(app).peekNextStartedActivity() != null);
        Intent search = shadowOf(app).getNextStartedActivity();
        assertEquals(SearchProductActivity.class.getName(), search.getComponent().getClassName());
        // The decoded digits reach the search screen under "keywords".
        assertEquals("6921168509256", search.getStringExtra("keywords"));
    }
}
