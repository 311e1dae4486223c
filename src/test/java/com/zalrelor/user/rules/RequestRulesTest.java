/*
 * Checks the request layer without screens: Retrofit apis against the stub server, the multipart
 * body MultipartRequestParams writes, and the restartable delay that the add-to-cart taps use. The
 * api test starts a second server mid-test and expects the next call to reach it, then checks the
 * callback thread after io_main. The multipart test writes a body and splits it on its boundary to
 * check each part byte for byte. The timer test pauses the choreographer and moves the main
 * looper's clock by hand so the delay is counted exactly.
 */
package com.zalrelor.user.rules;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.obleLor.wangyao_data_interface.appProgramInfo.AppProgramInfoDto;
import com.obleLor.wangyao_data_interface.login.LoginDto;
import com.zalrelor.user.TestServer;
import com.zalrelor.user.api.IndexApi;
import com.zalrelor.user.api.PersonalCenterApi;
import com.zalrelor.user.http.MultipartRequestParams;
import com.zalrelor.user.rxutil.RetrofitFactory;
import com.zalrelor.user.rxutil.RxSchedulers;
import com.zalrelor.user.util.Timer;

import org.apache.http.HttpEntity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Pattern;

import stubserver.BackendServer;

/** How requests are made: the Retrofit apis over the server address, multipart bodies, and the add-to-cart delay. */
@RunWith(RobolectricTestRunner.class)
public class RequestRulesTest {
    /**
     * Reassigned during one test, so tearDown stops whichever server is current.
     */
    private BackendServer server;

    @Before
    public void setUp() {
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** getApi talks to ConstantValue.SERVER_ADDRESS as it is at the call, and io_main hands the answer to the main thread. */
    @Test
    public void apisAnswerFromTheServerTheAddressNamesOnTheMainThread() {
        AppProgramInfoDto version = RetrofitFactory.getApi(PersonalCenterApi.class).queryLatestVersion("android", "1").blockingFirst();
        assertEquals("1", version.getResultFlag());

        BackendServer first = server;
        // The second server is started before the first is stopped; the login below must then
        // reach the new one, or it fails with the first gone.
        server = TestServer.start();
        first.stop();

        // Holders filled from the subscriber's callbacks, which run later on the main looper.
        AtomicReference<LoginDto> answer = new AtomicReference<>();
        AtomicReference<Thread> thread = new AtomicReference<>();
        AtomicReference<Throwable> error = new AtomicReference<>();
        RetrofitFactory.getApi(IndexApi.class).submitToPassword(TestServer.ACCOUNT, TestServer.PASSWORD, "")
                .compose(RxSchedulers.<LoginDto>io_main())
                .subscribe(dto -> {
                    thread.set(Thread.currentThread());
                    answer.set(dto);
                }, error::set);
        // Waits for either outcome, so a failed request ends the wait with an error instead of a
        // timeout.
        TestServer.waitFor("the login answer", () -> answer.get() != null || error.get() != null);
        assertNull(error.get());
        assertEquals("1", answer.get().getResultFlag());
        // io_main delivers on the main looper's thread, whatever thread did the request.
        assertSame(Looper.getMainLooper().getThread(), thread.get());
    }

    /** Price-parity requests send their form as text and each photo as a file part, all inside one boundary. */
    @Test
    public void multipartBodyCarriesTheTextFieldAndTheFileBytes() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo1.jpg");
        // The bytes include CR, LF and two dashes, the characters of the boundary lines, so a body
        // that split or altered the file on them would show.
        byte[] bytes = {(byte) 0xFF, (byte) 0xD8, 0, '\r', '\n', '-', '-', 42, (byte) 0xD9};
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(bytes);
        }
        String json = "{\"mem_id\":\"1\",\"remark\":\"比价\"}";
        MultipartRequestParams params = new MultipartRequestParams();
        params.put("inputParameter", json);
        params.put(photo.getPath(), photo);

        HttpEntity entity = params.getEntity();
        String type = entity.getContentType().getValue();
        assertTrue(type, type.startsWith("multipart/form-data; boundary="));
        String boundary = type.substring(type.indexOf("boundary=") + "boundary=".length());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        entity.writeTo(out);
        // ISO-8859-1 maps each byte to one char and back, so the file bytes survive into the
        // string and out again.
        String body = new String(out.toByteArray(), StandardCharsets.ISO_8859_1);

        // Split on the boundary marker: empty text before the first boundary, the text part, the
        // file part, and the closing "--\r\n" give 4 pieces.
        String[] parts = body.split(Pattern.quote("--" + boundary));
        assertEquals(4, parts.length);
        assertEquals("", parts[0]);
        assertTrue(parts[1], parts[1].startsWith("\r\nContent-Disposition: form-data; name=\"inputParameter\"\r\n"));
        // The JSON is sent as UTF-8 bytes, which the Latin-1 string shows as its byte form.
        assertTrue(parts[1], parts[1].endsWith("\r\n\r\n" + new String(json.getBytes(StandardCharsets.UTF_8), StandardCharsets.ISO_8859_1) + "\r\n"));
        // The part name is the full path the field was put under; the filename is the bare file
        // name.
        assertTrue(parts[2], parts[2].startsWith("\r\nContent-Disposition: form-data; name=\"" + photo.getPath()
                + "\"; filename=\"photo1.jpg\"\r\n"));
        // File data runs from after the blank line ending the part headers to before the CRLF that
        // precedes the next boundary.
        String data = parts[2].substring(parts[2].indexOf("\r\n\r\n") + 4, parts[2].length() - 2);
        assertArrayEquals(bytes, data.getBytes(StandardCharsets.ISO_8859_1));
        assertEquals("--\r\n", parts[3]);
    }

    /** The goods page's add-to-cart taps restart a 300 ms timer; one request goes with the count of taps, none after leaving. */
    @Test
    public void addToCartTapsWithinTheDelayAreSentOnceWithTheirCount() {
        // a frame that a screen left from an earlier test asks for would otherwise move the clock on by itself
        ShadowChoreographer.setPaused(true);
        List<Integer> sent = new ArrayList<>();
        // onFinish gets how many starts came since the last firing.
        Timer timer = new Timer(300) {
            @Override
            public void onFinish(int i) {
                sent.add(i);
            }
        };
        // Each start restarts the 300 ms delay, so three quick starts fire once with a count of 3.
        timer.start();
        timer.start();
        timer.start();
        // At 299 ms nothing has fired; one more millisecond reaches 300 and fires.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(299));
        assertEquals(Collections.emptyList(), sent);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(Arrays.asList(3), sent);

        timer.start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(Arrays.asList(3, 1), sent);

        // destory cancels the pending delay: no call comes, and the list keeps its two earlier
        // counts.
        timer.start();
        timer.destory();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(Arrays.asList(3, 1), sent);
    }
}
