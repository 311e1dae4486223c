/*
 * Browses the goods catalogue by type through the main screen's guide tab, the three-list guide
 * screen and the second- and third-level guide screens, and by disease through the symptom guide.
 * Each test taps rows or labels found by their text, then checks the typeId or diseaseId and the
 * ">" joined path carried by the started intent. Where the goods screen is also built, it checks
 * which goods names that screen shows. find, lookUp and row lay the view tree out before
 * searching, because lists only hold child views after a layout pass. next pops started intents
 * from the application's queue in the order they were started.
 */
package com.zalrelor.user.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrelor.user.R;
import com.zalrelor.user.TestServer;
import com.zalrelor.user.activity.MainActivity;
import com.zalrelor.user.activity.home.GoodsGuideSecLevelActivity;
import com.zalrelor.user.activity.home.GoodsGuideThirdLevelActivity;
import com.zalrelor.user.activity.home.SearchResultByDiseaseActivity;
import com.zalrelor.user.activity.home.SearchResultByTypeActivity;
import com.zalrelor.user.activity.home.ShoppingGuideActivity;
import com.zalrelor.user.activity.home.SymptomaticMedicineActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.BackendServer;

/** Browsing goods by type (the guide tab and the guide screens) and by disease. */
@RunWith(RobolectricTestRunner.class)
public class GuideTest {
    private BackendServer server;
    private Application app;

    @Before
    public void setUp() {
        server = TestServer.start();
        app = RuntimeEnvironment.getApplication();
        // Marks the welcome screens as seen, so the main screen can be built directly in the
        // guide-tab test.
        TestServer.welcomeSeen(app);
        TestServer.login(app);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The first view under root showing exactly this text, after laying the screen out. */
    private static View find(View root, String text) {
        // Lays out from the root view, not just the given subtree, so lists inside it have created
        // their children before the search.
        Shop.layout(root.getRootView());
        return lookUp(root, text);
    }

    private static View lookUp(View root, String text) {
        // Views that are INVISIBLE or GONE are skipped along with all their children, so hidden
        // labels with the same text are never returned.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = lookUp(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static int row(ListView list, String text) {
        Shop.layout(list.getRootView());
        for (int i = 0; i < list.getChildCount(); i++) {
            if (lookUp(list.getChildAt(i), text) != null) {
                // Converts the child index into an adapter position: for example, with the first
                // visible position at 3 and the match at child 2, this returns 5.
                return list.getFirstVisiblePosition() + i;
            }
        }
        return -1;
    }

    private static void clickRow(ListView list, String text) {
        int position = row(list, text);
        assertTrue(text, position >= 0);
        // Reverses the conversion made by row() to find the child view, then passes the position
        // as both position and id.
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, position);
    }

    private Intent next(Activity from, Class<?> expected) {
        // Takes the next intent from the application's queue; each call consumes one, so the calls
        // must follow the order of the taps.
        Intent it = shadowOf(app).getNextStartedActivity();
        assertEquals(expected.getName(), it.getComponent().getClassName());
        return it;
    }

    /** The goods names a goods list screen shows. */
    private static String goodsShown(Activity list) {
        // Lays out the whole window so the recycler view has bound its rows before their text is
        // read.
        Shop.layout(list.getWindow().getDecorView());
        return TestServer.visibleText(list.findViewById(R.id.recyclerview));
    }

    @Test
    public void guideTabListsTheTypesAndATypeOpensItsGoods() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Switches to the guide tab; its type lists load from the server.
        main.findViewById(R.id.tab2_ll).performClick();
        View tab = main.findViewById(R.id.rv_shopping_guide_third);
        TestServer.waitFor("the types", () -> find(tab, "感冒发烧") != null);
        // The default first-level category shows its own types and none of the medical-device
        // types.
        assertTrue(find(tab, "感冒用药") != null && find(tab, "血压计") == null);

        clickRow(main.findViewById(R.id.lview_shopping_guide_first), "医疗器械");
        TestServer.waitFor("the medical device types", () -> find(tab, "血压计") != null);
        assertTrue(find(tab, "家庭检测") != null && find(tab, "感冒发烧") == null);
        ((View) find(tab, "血压计").getParent()).findViewById(R.id.iv_free_classify).performClick();

        // The icon next to the type's label, not the label itself, starts the goods screen for
        // that type.
        Intent it = next(main, SearchResultByTypeActivity.class);
        // The type id is checked on the intent before the goods screen is built from that same
        // intent.
        assertEquals("311", it.getStringExtra("typeId"));
        SearchResultByTypeActivity goods = Robolectric.buildActivity(SearchResultByTypeActivity.class, it).setup().get();
        TestServer.waitFor("the goods of the type", () -> goodsShown(goods).contains("电子血压计"));
        assertTrue(!goodsShown(goods).contains("电子体温计"));
        assertEquals("血压计", ((TextView) goods.findViewById(R.id.tv_navigation)).getText().toString());
    }

    @Test
    public void threeLevelGuideNarrowsDownToATypesGoods() {
        ShoppingGuideActivity guide = Robolectric.buildActivity(ShoppingGuideActivity.class).setup().get();
        ListView first = guide.findViewById(R.id.lview_shopping_guide_first);
        // The first level is waited for; the second and third lists are clicked at once, so each
        // click fills the next list before the following click looks it up.
        TestServer.waitFor("the first level", () -> row(first, "中西药品") >= 0);
        clickRow(first, "中西药品");
        clickRow(guide.findViewById(R.id.lview_shopping_guide_sec), "肠胃用药");
        clickRow(guide.findViewById(R.id.lview_shopping_guide_third), "腹泻便秘");

        Intent it = next(guide, SearchResultByTypeActivity.class);
        assertEquals("122", it.getStringExtra("typeId"));
        SearchResultByTypeActivity goods = Robolectric.buildActivity(SearchResultByTypeActivity.class, it).setup().get();
        TestServer.waitFor("the goods of the type", () -> goodsShown(goods).contains("蒙脱石散"));
        // The navigation text joins the three chosen levels with ">".
        assertEquals("中西药品>肠胃用药>腹泻便秘", ((TextView) goods.findViewById(R.id.tv_navigation)).getText().toString());
        assertTrue(!goodsShown(goods).contains("奥美拉唑肠溶胶囊"));
    }

    @Test
    public void homeTypeCellGuideShowsSubTypesAndTheirThirdLevel() {
        Intent start = new Intent(app, GoodsGuideSecLevelActivity.class);
        start.putExtra("typeId", "1");
        start.putExtra("dirStr", "中西药品");
        GoodsGuideSecLevelActivity second = Robolectric.buildActivity(GoodsGuideSecLevelActivity.class, start).setup().get();
        View list = second.findViewById(R.id.lview_activity_goodsguide_seclevel);
        TestServer.waitFor("the second level", () -> find(list, "咳嗽化痰") != null);
        // The screen is opened as the home type cell would open it, with typeId and dirStr extras;
        // a second-level label then leads straight to that type's goods.
        find(list, "咳嗽化痰").performClick();
        Intent byType = next(second, SearchResultByTypeActivity.class);
        assertEquals("112", byType.getStringExtra("typeId"));
        assertEquals("中西药品>感冒用药>咳嗽化痰", byType.getStringExtra("typeDir"));

        // "more" of the second row opens its third level
        View row = (View) find(list, "肠胃用药").getParent();
        // Climbs the parents of the label until reaching a container that holds a "more" button,
        // because that button is not a sibling of the label.
        while (row.findViewById(R.id.tv_more_btn) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.tv_more_btn).performClick();
        Intent thirdIntent = next(second, GoodsGuideThirdLevelActivity.class);
        GoodsGuideThirdLevelActivity third = Robolectric.buildActivity(GoodsGuideThirdLevelActivity.class, thirdIntent).setup().get();
        View chips = third.findViewById(R.id.fl_hot);
        // The third-level screen loads its labels from the server into the hot area before any can
        // be tapped.
        TestServer.waitFor("the third level", () -> find(chips, "胃痛胃酸") != null);
        find(chips, "胃痛胃酸").performClick();
        Intent goods = next(third, SearchResultByTypeActivity.class);
        assertEquals("121", goods.getStringExtra("typeId"));
        assertEquals("中西药品>肠胃用药>胃痛胃酸", goods.getStringExtra("typeDir"));
    }

    @Test
    public void symptomGuideOpensTheGoodsOfADisease() {
        SymptomaticMedicineActivity guide = Robolectric.buildActivity(SymptomaticMedicineActivity.class).setup().get();
        ListView first = guide.findViewById(R.id.lview_shopping_guide_first);
        TestServer.waitFor("the diseases", () -> row(first, "消化系统") >= 0);
        clickRow(first, "消化系统");
        clickRow(guide.findViewById(R.id.lview_shopping_guide_sec), "腹泻");

        Intent it = next(guide, SearchResultByDiseaseActivity.class);
        assertEquals("22", it.getStringExtra("diseaseId"));
        SearchResultByDiseaseActivity goods = Robolectric.buildActivity(SearchResultByDiseaseActivity.class, it).setup().get();
        // Waits for any goods at all, then checks that only goods of the chosen disease are among
        // them.
        TestServer.waitFor("the goods", () -> !goodsShown(goods).isEmpty());
        assertEquals("消化系统>腹泻", ((TextView) goods.findViewById(R.id.tv_navigation)).getText().toString());
        assertTrue(goodsShown(goods).contains("蒙脱石散") && !goodsShown(goods).contains("999感冒灵颗粒"));
    }
}
