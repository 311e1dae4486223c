/*
 * Drives the favourites and browsing-history screens for a logged-in member against a stub
 * backend, first adding one entry through the API so each list holds two goods. Both tests follow
 * the same moves: switch to edit mode, try deleting with nothing ticked, tick one row, confirm the
 * delete and wait for the list to drop that row. pick and removePicked act on the live views of
 * whichever screen they are given, because both screens use the same list and button ids.
 */
package com.zalrelor.user.center;

import static com.zalrelor.user.center.Screens.click;
import static com.zalrelor.user.center.Screens.launch;
import static com.zalrelor.user.center.Screens.text;
import static com.zalrelor.user.center.Screens.waitText;
import static com.zalrelor.user.center.Screens.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;

import com.zalrelor.user.R;
import com.zalrelor.user.TestServer;
import com.zalrelor.user.activity.browse.BrowseGoodsActivity;
import com.zalrelor.user.activity.favorites.FavoritesActivity;
import com.zalrelor.user.api.IndexApi;
import com.zalrelor.user.api.PersonalCenterApi;
import com.zalrelor.user.rxutil.RetrofitFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.BackendServer;

/** The member's favourite goods and the goods they looked at: listing them and removing the ones picked. */
@RunWith(RobolectricTestRunner.class)
public class CollectionsTest {
    private BackendServer server;
    /**
     * The logged-in member's id, needed by the API calls that add a favourite or a browsed goods.
     */
    private String memId;

    @Before
    public void setUp() {
        server = TestServer.start();
        memId = TestServer.login(RuntimeEnvironment.getApplication()).getMem_id();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Ticks the row's box in edit mode. */
    private static void pick(Activity screen, String goodsName) {
        // Only rows currently laid out are searched, so the goods must be visible on screen; the
        // failure message carries the whole screen text to show what was there.
        ListView list = screen.findViewById(R.id.lv_favorites);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (TestServer.visibleText(row).contains(goodsName)) {
                click(row.findViewById(R.id.cb_goods));
                return;
            }
        }
        throw new AssertionError("no row " + goodsName + ": " + text(screen));
    }

    private static void removePicked(Activity screen) {
        click(screen.findViewById(R.id.rl_del));
        // Deleting asks for confirmation; the latest alert dialog is that prompt, and its positive
        // button sends the delete.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void favouritesPickedAreNoLongerFavourites() {
        // Adding 1002 as a favourite gives the list two entries, so after one removal the server
        // must report exactly one.
        RetrofitFactory.getApi(IndexApi.class).sumbitCollection("1002", memId).blockingFirst();
        FavoritesActivity favourites = launch(FavoritesActivity.class);
        waitText(favourites, "维生素C泡腾片");
        assertTrue(text(favourites).contains("布洛芬缓释胶囊"));

        // Edit mode is switched on first; pressing delete with nothing ticked only warns.
        click(favourites.findViewById(R.id.rl_right));
        click(favourites.findViewById(R.id.rl_del));
        waitToast("请选择要删除的商品！");

        pick(favourites, "维生素C泡腾片");
        removePicked(favourites);
        waitToast("取消收藏成功");
        // The success toast can appear before the list redraws, so the test waits for the row to
        // vanish.
        TestServer.waitFor("the list without it", () -> !text(favourites).contains("维生素C泡腾片"));
        assertTrue(text(favourites).contains("布洛芬缓释胶囊"));
        assertEquals(1, RetrofitFactory.getApi(PersonalCenterApi.class).queryMemberCollection(memId, "1").blockingFirst()
                .getMemberCollectionFormBeans().size());
    }

    @Test
    public void browsedGoodsPickedAreForgottenAndAnEmptyHistorySaysSo() {
        RetrofitFactory.getApi(PersonalCenterApi.class).productLook("1002", memId).blockingFirst();
        BrowseGoodsActivity browsed = launch(BrowseGoodsActivity.class);
        waitText(browsed, "999感冒灵颗粒");
        assertTrue(text(browsed).contains("布洛芬缓释胶囊"));

        click(browsed.findViewById(R.id.rl_right));
        click(browsed.findViewById(R.id.rl_del));
        waitToast("请选择要删除的商品！");

        pick(browsed, "999感冒灵颗粒");
        removePicked(browsed);
        waitToast("删除浏览足迹成功");
        TestServer.waitFor("the list without it", () -> !text(browsed).contains("999感冒灵颗粒"));
        assertTrue(text(browsed).contains("布洛芬缓释胶囊"));

        // The test presses rl_right again before ticking the second goods; removing the last
        // browsed goods leaves the empty-history text in its place.
        click(browsed.findViewById(R.id.rl_right));
        pick(browsed, "布洛芬缓释胶囊");
        removePicked(browsed);
        waitText(browsed, "您还没有看过的商品");
        assertFalse(text(browsed).contains("布洛芬缓释胶囊"));
    }
}
