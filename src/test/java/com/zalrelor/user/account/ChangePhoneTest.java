/*
 * Drives the two-step phone change through Robolectric against a stub backend that each test
 * starts. setUp logs in, opens the person info screen and follows its change-phone row into
 * ChangePhoneEnsureActivity. It then requests a code for the current account, so each test starts
 * with that code already sent. verifyOldPhone submits the old phone's code and builds
 * ChangePhoneVerifyActivity from the intent the ensure screen started, and askCodeFor requests a
 * code for the phone typed there. Results are checked on screen and by calling the login API
 * directly, where a result flag of "1" means the phone and password were accepted.
 */
package com.zalrelor.user.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.zalrelor.user.R;
import com.zalrelor.user.TestServer;
import com.zalrelor.user.activity.info.PersonInfoActivity;
import com.zalrelor.user.activity.login.ChangePhoneEnsureActivity;
import com.zalrelor.user.activity.login.ChangePhoneVerifyActivity;
import com.zalrelor.user.api.IndexApi;
import com.zalrelor.user.rxutil.RetrofitFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.BackendServer;

/** Change of the account's phone from the person info screen: ChangePhoneEnsureActivity, then ChangePhoneVerifyActivity. */
@RunWith(RobolectricTestRunner.class)
public class ChangePhoneTest {
    /**
     * Target of the change; unlike TestServer.ACCOUNT it can be taken, so the stub server sends it
     * a code and the change goes through.
     */
    private static final String NEW_PHONE = "13900000002";

    private BackendServer server;
    private Application app;
    private ChangePhoneEnsureActivity ensure;

    @Before
    public void setUp() {
        server = TestServer.start();
        app = RuntimeEnvironment.getApplication();
        TestServer.login(app);
        PersonInfoActivity info = Robolectric.buildActivity(PersonInfoActivity.class).setup().get();
        info.findViewById(R.id.ll_change_ensure_phone).performClick();
        // The click only records the started intent; building the activity from it with setup()
        // runs its lifecycle so the ensure screen is live for the tests.
        ensure = Robolectric.buildActivity(ChangePhoneEnsureActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals(TestServer.ACCOUNT, ((TextView) ensure.findViewById(R.id.tv_reset_pwd_finish_phone1)).getText().toString());
        ensure.findViewById(R.id.tv_get_sms).performClick();
        // Codes are read later with server.lastSmsCode, so the send must be confirmed before any
        // test types one.
        TestServer.waitFor("the SMS to the old phone", () -> "发送短信发送成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Returns a six-digit code that always differs from the sent one: "000000" gives "111111", and
     * any other code, such as "482913", gives "000000".
     */
    private static String wrong(String code) {
        return code.equals("000000") ? "111111" : "000000";
    }

    private ChangePhoneVerifyActivity verifyOldPhone() {
        type(ensure, R.id.et_reset_phone_identify, server.lastSmsCode(TestServer.ACCOUNT));
        ensure.findViewById(R.id.btn_next).performClick();
        // The ensure screen finishes only after the server accepts the old phone's code, so
        // isFinishing marks the end of that round trip; the next started intent must then be the
        // verify screen.
        TestServer.waitFor("the old phone's check", ensure::isFinishing);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(ChangePhoneVerifyActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(ChangePhoneVerifyActivity.class, next).setup().get();
    }

    private void askCodeFor(ChangePhoneVerifyActivity verify, String phone) {
        type(verify, R.id.et_reset_input_phone, phone);
        verify.findViewById(R.id.tv_get_sms).performClick();
        TestServer.waitFor("the SMS to " + phone, () -> "发送短信发送成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void phoneIsChangedAfterBothCodes() {
        ChangePhoneVerifyActivity verify = verifyOldPhone();
        askCodeFor(verify, NEW_PHONE);
        type(verify, R.id.et_reset_phone_identify, server.lastSmsCode(NEW_PHONE));
        verify.findViewById(R.id.btn_next).performClick();
        // The success dialog is found as the latest alert dialog, so waiting for one to exist is
        // how the server's answer is detected.
        TestServer.waitFor("the change answer", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("手机修改成功", shadowOf(done).getTitle().toString());
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.waitFor("the screen to close", verify::isFinishing);

        // The change is checked on the server: the same password now logs in with the new phone
        // and no longer with the old one.
        assertEquals("1", RetrofitFactory.getApi(IndexApi.class).submitToPassword(NEW_PHONE, TestServer.PASSWORD, "").blockingFirst().getResultFlag());
        assertEquals("0", RetrofitFactory.getApi(IndexApi.class).submitToPassword(TestServer.ACCOUNT, TestServer.PASSWORD, "").blockingFirst().getResultFlag());
    }

    @Test
    public void wrongCodesAndATakenPhoneAreRefused() {
        type(ensure, R.id.et_reset_phone_identify, wrong(server.lastSmsCode(TestServer.ACCOUNT)));
        ensure.findViewById(R.id.btn_next).performClick();
        TestServer.waitFor("the wrong-code answer", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused code keeps the ensure screen open, which is why verifyOldPhone can still be
        // called on it afterwards.
        assertFalse(ensure.isFinishing());

        ChangePhoneVerifyActivity verify = verifyOldPhone();
        askCodeFor(verify, NEW_PHONE);
        type(verify, R.id.et_reset_phone_identify, wrong(server.lastSmsCode(NEW_PHONE)));
        verify.findViewById(R.id.btn_next).performClick();
        TestServer.waitFor("the wrong new code answer", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        // a new code can be asked for once the 60 s countdown has run out
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        // Asking for the account's own, already registered phone still gets a code sent, so the
        // taken-phone check only shows on submit.
        askCodeFor(verify, TestServer.ACCOUNT);
        type(verify, R.id.et_reset_phone_identify, server.lastSmsCode(TestServer.ACCOUNT));
        verify.findViewById(R.id.btn_next).performClick();
        TestServer.waitFor("the taken-phone answer", () -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(verify.isFinishing());
        // The refused change leaves the login with the old phone working.
        assertEquals("1", RetrofitFactory.getApi(IndexApi.class).submitToPassword(TestServer.ACCOUNT, TestServer.PASSWORD, "").blockingFirst().getResultFlag());
    }
}
