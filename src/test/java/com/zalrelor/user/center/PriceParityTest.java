/*
 * Exercises the price-parity screens under Robolectric against a stub backend that each test
 * starts in setUp and stops in tearDown. setUp also logs in and keeps the member id, which
 * requestsOnServer uses to read back what the backend stored. The helpers stand in for the screens
 * a form opens for results: answer checks which activity was asked for and delivers a result, and
 * addPhoto writes a real JPEG, puts its Uri in Session and then answers the photo picker. The
 * tests cover the order in which the upload button checks its fields, the resizing of photos on
 * three forms, and the round trip through search.
 */
package com.zalrelor.user.center;

import static com.zalrelor.user.center.Screens.click;
import static com.zalrelor.user.center.Screens.launch;
import static com.zalrelor.user.center.Screens.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalrelor.user.R;
import com.zalrelor.user.TestServer;
import com.zalrelor.user.activity.comm.ModifyAvatarPopActivity;
import com.zalrelor.user.activity.priceParity.IndependentSearchActivity;
import com.zalrelor.user.activity.priceParity.PriceParityActivity;
import com.zalrelor.user.activity.priceParity.PriceParityInfoActivity;
import com.zalrelor.user.activity.priceParity.PriceParityListActivity;
import com.zalrelor.user.service.BaiduLocationService;
import com.zalrelor.user.thirdparty.qrcode.CaptureActivity;
import com.zalrelor.user.util.Session;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import stubserver.BackendServer;

/** Asking for a better price (议价): the goods, a photo of where it is cheaper, a note, sent with where the member is. */
@RunWith(RobolectricTestRunner.class)
public class PriceParityTest {
    private BackendServer server;
    private Application app;
    /**
     * Member id from the login in setUp; requestsOnServer filters the backend's records by it.
     */
    private String memId;

    @Before
    public void setUp() {
        server = TestServer.start();
        app = RuntimeEnvironment.getApplication();
        memId = TestServer.login(app).getMem_id();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The server's price requests of the member, asked straight from the backend. */
    private JsonObject requestsOnServer() throws Exception {
        // Queries the backend directly over HTTP rather than through the app, so the check sees
        // what was actually stored; the body must be a JSON object or getAsJsonObject throws.
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "index/takePrice/queryTakePrice.action?mem_id=" + memId).openConnection();
        try (InputStream in = c.getInputStream()) {
            // Reads the whole body as UTF-8 so the Chinese remark compares equal to the text the
            // test typed.
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /** Answers the screen's last request for another screen (the scanner, the photo picker) with this result. */
    private static void answer(Activity screen, Class<?> asked, Intent result) {
        // Takes the next started intent off the queue, so each call pairs one launch with one
        // answer.
        Intent request = Screens.nextStarted();
        // Fails at once if the screen asked for a different activity than the one expected.
        assertEquals(asked.getName(), request.getComponent().getClassName());
        // Delivers RESULT_OK against the original request, so the request code the screen waits
        // for matches.
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, result);
    }

    /** Taps the add tile and answers with a photo of this size taken with the camera (as ModifyAvatarPopActivity answers); the screen saves its copy over it. */
    private File addPhoto(Activity parity, String name, int width, int height) throws IOException {
        GridView photos = parity.findViewById(R.id.gview_price_parity);
        // Position 0 is the add tile; clicking it makes the form ask for ModifyAvatarPopActivity,
        // which answer then checks.
        photos.performItemClick(photos.getChildAt(0), 0, 0);
        File photo = new File(app.getCacheDir(), name);
        // Writes a real blank JPEG of the given size, so the screen has pixels to decode and
        // rescale.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(width, height, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", photo);
        // The photo path reaches the form through Session under "image_url", not through the
        // result intent, so it must be stored before the answer below and the intent can be empty.
        Session.put("image_url", Uri.fromFile(photo));
        answer(parity, ModifyAvatarPopActivity.class, new Intent());
        // Returned so callers can read back the copy the screen saved over the same file.
        return photo;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPriceRequestNeedsGoodsAPhotoAndANoteThenReachesTheServerWithThePlace() throws Exception {
        // where the phone is
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(41.8003);
        here.setLongitude(123.4210);
        here.setTime(System.currentTimeMillis());
        // This fixed fix feeds the location the form sends; its latitude 41.8003 must appear as
        // take_addr_lat in the stored request.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);

        PriceParityActivity parity = launch(PriceParityActivity.class);
        // Starts the location service directly, so it can take up the simulated fix before the
        // upload.
        Robolectric.buildService(BaiduLocationService.class).create().startCommand(0, 1);
        TestServer.waitFor("the location", () -> true);

        click(parity.findViewById(R.id.btn_upload));
        // With nothing chosen, the goods is the first missing field the upload reports.
        waitToast("请添加议价商品");

        // the scanner reads a code that names a goods and answers with the goods it finds
        click(parity.findViewById(R.id.tv_medicine_title_scancode));
        // Kept so the scanner's result can later be delivered against this exact request.
        Intent request = Screens.nextStarted();
        // the caller is known before the scanner starts, as startActivityForResult makes it
        ActivityController<CaptureActivity> scanning = Robolectric.buildActivity(CaptureActivity.class, new Intent(request).setData(TestServer.codeFrame(app, "布洛芬缓释胶囊")));
        shadowOf(scanning.get()).setCallingActivity(parity.getComponentName());
        CaptureActivity scanner = scanning.setup().get();
        // The scanner finishes itself once it has looked up the goods it read.
        TestServer.waitFor("the scanned goods", scanner::isFinishing);
        // The scanner's own result intent is handed back to the form, which fills in maker and
        // price; only the price's currency sign is checked.
        shadowOf(parity).receiveResult(request, Activity.RESULT_OK, shadowOf(scanner).getResultIntent());
        assertEquals("生产厂家:中美天津史克制药有限公司", ((TextView) parity.findViewById(R.id.tv_manufacturer_name)).getText().toString());
        assertTrue(((TextView) parity.findViewById(R.id.tv_price)).getText().toString().startsWith("¥"));

        click(parity.findViewById(R.id.btn_upload));
        waitToast("请添加议价商品图片");

        // a photo taken with the camera (as ModifyAvatarPopActivity answers)
        GridView photos = parity.findViewById(R.id.gview_price_parity);
        addPhoto(parity, "price.jpg", 64, 48);
        // A count of 2 is the one photo plus the add tile; the last toast is the failure message
        // if the photo was refused.
        assertEquals(Screens.toast(), 2, photos.getAdapter().getCount());

        click(parity.findViewById(R.id.btn_upload));
        // With goods and a photo set, the note is the last field checked.
        waitToast("请添加留言");

        ((TextView) parity.findViewById(R.id.tv_message)).setText("楼下药店卖15元");
        click(parity.findViewById(R.id.btn_upload));
        // A successful upload shows a dialog; its positive button then closes the form.
        TestServer.waitFor("the answer", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("添加议价信息成功", String.valueOf(shadowOf(done).getMessage()));
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.waitFor("the screen to close", parity::isFinishing);

        // First stored request: the remark, the latitude and one detail row show that the note,
        // the location and a single goods item reached the server.
        JsonObject sent = requestsOnServer().getAsJsonArray("takePriceFormBeans").get(0).getAsJsonObject();
        assertEquals("楼下药店卖15元", sent.get("remark").getAsString());
        assertEquals("41.8003", sent.get("take_addr_lat").getAsString());
        assertEquals(1, sent.getAsJsonArray("takePriceDetailFormBeans").size());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theFormsKeepALandscapePhotoLandscape() throws Exception {
        for (Class<? extends Activity> form : Arrays.asList(PriceParityActivity.class, PriceParityInfoActivity.class, PriceParityListActivity.class)) {
            File photo = addPhoto(launch(form), "wide.jpg", 1600, 1200);
            java.awt.image.BufferedImage saved = javax.imageio.ImageIO.read(photo);
            // Traced: a 1600x1200 input is read back as 1280x720, so the wider side stays the
            // width; the form's name labels any failure.
            assertEquals(form.getSimpleName(), 1280 + "x" + 720, saved.getWidth() + "x" + saved.getHeight());
        }
    }

    @Test
    public void theFormsSearchReturnsTheChosenGoodsWithItsMaker() {
        for (Class<? extends Activity> form : Arrays.asList(PriceParityActivity.class, PriceParityInfoActivity.class)) {
            Activity parity = launch(form);
            click(parity.findViewById(R.id.layout_medicine_search));
            // Peeks without taking, so the launch stays queued for Screens.follow while the
            // request is kept for receiveResult.
            Intent asked = shadowOf(app).peekNextStartedActivity();
            IndependentSearchActivity search = Screens.follow(IndependentSearchActivity.class);
            ((TextView) search.findViewById(R.id.et_search)).setText("布洛芬");
            click(search.findViewById(R.id.tv_search));
            ListView found = search.findViewById(R.id.lv_result);
            // Search answers asynchronously; waits until exactly one row is listed before picking
            // it.
            TestServer.waitFor("the goods found", () -> found.getAdapter() != null && found.getAdapter().getCount() == 1);
            found.performItemClick(null, 0, 0);

            assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
            // Passes the search screen's result to the form as if that screen had returned, which
            // fills the name and maker fields.
            shadowOf(parity).receiveResult(asked, Activity.RESULT_OK, shadowOf(search).getResultIntent());
            assertEquals("布洛芬缓释胶囊", ((TextView) parity.findViewById(R.id.tv_med_name)).getText().toString());
            assertEquals("生产厂家:中美天津史克制药有限公司", ((TextView) parity.findViewById(R.id.tv_manufacturer_name)).getText().toString());
        }
    }
}
