/*
 * Tests the settings screen under Robolectric against a stub backend, with each test starting a
 * fresh server and logging the application in. Most tests open SettingActivity through
 * openSettings, click a row, then check toasts, a stored flag, cache files, or the server's own
 * records. The download tests skip the screen. Instead, download starts a short-lived loopback
 * HTTP server, starts DownLoadService with an intent pointing at it, and polls the notification
 * manager until the result title appears. Advice is checked twice: once through AdviceActivity,
 * and once by querying the backend directly over OkHttp.
 */
package com.zalrelor.user.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalrelor.user.R;
import com.zalrelor.user.TestServer;
import com.zalrelor.user.activity.setting.AdviceActivity;
import com.zalrelor.user.activity.setting.SettingActivity;
import com.zalrelor.user.update.DownLoadService;
import com.zalrelor.user.util.FileUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.Predicate;

import com.sun.net.httpserver.HttpServer;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import stubserver.BackendServer;

/** The settings screen (opened from the my-center page): version check, clearing the cache, advice. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Started in setUp and stopped in tearDown, so the advice and cache tests never see another
     * test's server state.
     */
    private BackendServer server;
    private Application app;

    @Before
    public void setUp() {
        server = TestServer.start();
        app = RuntimeEnvironment.getApplication();
        // Logging in after the server is up means every test begins as the same signed-in member.
        TestServer.login(app);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * setup() drives the activity through create, start and resume. The article list's adapter can
     * arrive later, so the helper waits for it before returning. That way no test clicks a
     * half-loaded screen.
     */
    private SettingActivity openSettings() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ListView articles = settings.findViewById(R.id.lv_setting_show);
        TestServer.waitFor("the settings article list", () -> articles.getAdapter() != null);
        return settings;
    }

    @Test
    public void versionCheckSaysTheAppIsUpToDate() {
        // Presetting the flag to "1" makes the later "0" provable as written by the version check,
        // not left over from a default.
        FileUtil.saveFile(app, "hasUpdate", "1");
        SettingActivity settings = openSettings();
        settings.findViewById(R.id.ll_update).performClick();
        TestServer.waitFor("the version answer", () -> "已经是最新版本了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0", FileUtil.getFile(app, "hasUpdate"));
    }

    /** Serves a package that isn't one under this Content-Length (0: in chunks), starts the update's download and waits for its notice. */
    private void download(long length, String saveName, String what, Predicate<String> title) throws IOException {
        // Port 0 lets the system pick a free port, which is read back with getAddress().getPort()
        // when building the URL. Binding to loopback keeps the server local to the test.
        HttpServer packages = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        packages.createContext("/app.apk", ex -> {
            // With the JDK server, 0 means a chunked body of any length, and a positive value is a
            // fixed Content-Length. For example, length 1000 with the 13-byte UTF-8 body below
            // ends the stream 987 bytes short.
            ex.sendResponseHeaders(200, length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write("not a package".getBytes(StandardCharsets.UTF_8));
            }
        });
        packages.start();
        try {
            // The saved file lands under the application's cache folder, which is where
            // updateThatEndsShortFailsAndLeavesNoPart looks for it afterwards.
            Intent start = new Intent(app, DownLoadService.class).putExtra("action", "start")
                    .putExtra("url", "http://127.0.0.1:" + packages.getAddress().getPort() + "/app.apk")
                    .putExtra("saveName", saveName).putExtra("savePath", app.getCacheDir() + "/");
            // create followed by one startCommand (flags 0, start id 1) mimics the system starting
            // the service once with this intent.
            Robolectric.buildService(DownLoadService.class, start).create().startCommand(0, 1);
            NotificationManager notices = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            TestServer.waitFor(what, () -> {
                // The service's notice is looked up under id 50. A null result just means it
                // hasn't been posted yet, so polling continues.
                Notification shown = shadowOf(notices).getNotification(50);
                // String.valueOf turns a missing title into "null", which neither test's predicate
                // accepts, so the wait keeps going instead of throwing.
                return shown != null && title.test(String.valueOf(shadowOf(shown).getContentTitle()));
            });
        } finally {
            // Stopping in finally releases the port even when the wait times out or the service
            // throws.
            packages.stop(0);
        }
    }

    /** The update package comes in chunks with no Content-Length: it is still read to its end and then checked, and this one isn't signed as the app. */
    @Test
    public void updateSentWithoutItsLengthIsDownloadedThenChecked() throws IOException {
        // Length 0 means the body is chunked. An exact match on the signature-mismatch title shows
        // the download was read to its end and reached the package check, rather than failing as
        // incomplete.
        download(0, "app.apk", "the downloaded package to be checked", "下载失败：安装包签名不一致"::equals);
    }

    /** A package that ends before its Content-Length is a failed download, and the part is removed. */
    @Test
    public void updateThatEndsShortFailsAndLeavesNoPart() throws IOException {
        // contains is used because the failure title may carry more text after the
        // incomplete-download words.
        download(1000, "short.apk", "the failed download", title -> title.contains("下载不完整"));
        // The partial file must be deleted, not left in the cache folder under its save name.
        assertFalse(new File(app.getCacheDir(), "short.apk").exists());
    }

    @Test
    public void clearingTheCacheEmptiesTheCacheFolder() throws IOException {
        File cached = new File(app.getCacheDir(), "image-cache.bin");
        // Writing 4096 bytes guarantees a non-zero cache size, so the label can't start at "0K".
        Files.write(cached.toPath(), new byte[4096]);
        SettingActivity settings = openSettings();
        TextView size = settings.findViewById(R.id.tv_data_cache);
        assertFalse("0K".equals(size.getText().toString()));

        settings.findViewById(R.id.ll_clean_data).performClick();
        // The clear-cache click shows a confirmation popup, which the shadow application records
        // as its latest popup window.
        PopupWindow dialog = shadowOf(app).getLatestPopupWindow();
        assertTrue(dialog.isShowing());
        dialog.getContentView().findViewById(R.id.tv_confirm_dialog).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(cached.exists());
        // After confirming, the file is gone and the size label is refreshed to "0K" without
        // reopening the screen.
        assertEquals("0K", size.getText().toString());

        // Once the cache is empty, the same row shows a no-cache toast instead of the popup.
        settings.findViewById(R.id.ll_clean_data).performClick();
        assertEquals("暂无缓存", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Posts to the advice list for member 1, page 1, outside the app's own HTTP code, and returns
     * the raw body. Finding the text there proves the server stored it.
     */
    private String adviceOnServer() throws IOException {
        Request request = new Request.Builder().url(server.baseUrl() + "personalCenter/advice/adviceList.action")
                .post(new FormBody.Builder().add("mem_id", "1").add("pageNum", "1").build()).build();
        return new OkHttpClient().newCall(request).execute().body().string();
    }

    @Test
    public void adviceIsSentToTheServerButNotWhenEmpty() throws IOException {
        SettingActivity settings = openSettings();
        settings.findViewById(R.id.ll_advice).performClick();
        // The shadow application captures the intent SettingActivity started. Building
        // AdviceActivity with that intent carries over any extras it set.
        Intent next = shadowOf(app).getNextStartedActivity();
        AdviceActivity advice = Robolectric.buildActivity(AdviceActivity.class, next).setup().get();

        // Submitting with no text gets a refusal toast, and the activity must stay open.
        advice.findViewById(R.id.btn_submit).performClick();
        TestServer.waitFor("the refusal", () -> "提交意见反馈失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(advice.isFinishing());

        ((EditText) advice.findViewById(R.id.tv_message)).setText("希望增加夜间配送");
        advice.findViewById(R.id.btn_submit).performClick();
        // A successful submit finishes the activity, so waiting on isFinishing also waits for the
        // server's answer.
        TestServer.waitFor("the advice answer", advice::isFinishing);
        assertEquals("提交意见反馈成功", ShadowToast.getTextOfLatestToast());
        assertTrue(adviceOnServer().contains("希望增加夜间配送"));
    }
}
