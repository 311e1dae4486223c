/*
 * Covers both password flows against a stub backend, driving each one screen by screen with
 * Robolectric. The forgotten-password flow starts on LoginActivity, takes the code on
 * ResetPwdActivity1 and sets the new password on ResetPwdFinishActivity1. The logged-in flow
 * starts on PersonInfoActivity, takes the code on ResetPwdActivity and sets the password on
 * ResetPwdFinishActivity. openForgotPassword and openChangePassword each leave a code already sent
 * to TestServer.ACCOUNT, which the tests read with server.lastSmsCode. loginFlag then checks which
 * password the server now accepts, "1" meaning accepted and "0" refused.
 */
package com.zalrelor.user.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.zalrelor.user.R;
import com.zalrelor.user.TestServer;
import com.zalrelor.user.activity.info.PersonInfoActivity;
import com.zalrelor.user.activity.login.LoginActivity;
import com.zalrelor.user.activity.login.ResetPwdActivity;
import com.zalrelor.user.activity.login.ResetPwdActivity1;
import com.zalrelor.user.activity.login.ResetPwdFinishActivity;
import com.zalrelor.user.activity.login.ResetPwdFinishActivity1;
import com.zalrelor.user.api.IndexApi;
import com.zalrelor.user.rxutil.RetrofitFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.BackendServer;

/**
 * Forgotten password (login screen -> ResetPwdActivity1 -> ResetPwdFinishActivity1) and, logged in, the change of
 * password from the person info screen (ResetPwdActivity -> ResetPwdFinishActivity).
 */
@RunWith(RobolectricTestRunner.class)
public class ResetPasswordTest {
    private BackendServer server;
    private Application app;

    @Before
    public void setUp() {
        server = TestServer.start();
        app = RuntimeEnvironment.getApplication();
        // Cleared because it is static and LoginTest's guest test sets it to true.
        LoginActivity.tourist = false;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Picks a code that is sure to be wrong: "000000" gives "111111", and any other, such as
     * "517204", gives "000000".
     */
    private static String wrong(String code) {
        return code.equals("000000") ? "111111" : "000000";
    }

    /**
     * Logs in through the Retrofit API, bypassing the screens, and blocks for the first answer.
     */
    private String loginFlag(String password) {
        return RetrofitFactory.getApi(IndexApi.class).submitToPassword(TestServer.ACCOUNT, password, "").blockingFirst().getResultFlag();
    }

    private ResetPwdActivity1 openForgotPassword() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The forget link only records an intent; the code screen is built from it.
        login.findViewById(R.id.tv_login_forget).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        ResetPwdActivity1 reset = Robolectric.buildActivity(ResetPwdActivity1.class, next).setup().get();
        type(reset, R.id.et_reset_pwd_phone, TestServer.ACCOUNT);
        reset.findViewById(R.id.tv_get_sms).performClick();
        TestServer.waitFor("the SMS answer", () -> "发送短信发送成功".equals(ShadowToast.getTextOfLatestToast()));
        return reset;
    }

    @Test
    public void forgottenPasswordIsSetAgainWithTheSentCode() {
        ResetPwdActivity1 reset = openForgotPassword();
        type(reset, R.id.et_reset_pwd_identify, server.lastSmsCode(TestServer.ACCOUNT));
        reset.findViewById(R.id.btn_next).performClick();
        // No wait is used here: the code check on this screen completes within the click, so the
        // finish screen's intent is already recorded.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(ResetPwdFinishActivity1.class.getName(), next.getComponent().getClassName());

        ResetPwdFinishActivity1 finish = Robolectric.buildActivity(ResetPwdFinishActivity1.class, next).setup().get();
        // The finish screen receives the account's phone and shows it.
        assertEquals(TestServer.ACCOUNT, ((TextView) finish.findViewById(R.id.tv_reset_pwd_finish_phone)).getText().toString());
        type(finish, R.id.et_reset_pwd_finish_pwd, "newpass1");
        type(finish, R.id.et_reset_pwd_finish_pwd_ensure, "newpass1");
        finish.findViewById(R.id.btn_finish).performClick();
        TestServer.waitFor("the reset answer", finish::isFinishing);
        assertEquals("找回密码成功", ShadowToast.getTextOfLatestToast());

        assertEquals("1", loginFlag("newpass1"));
        // The old password stops working once the reset succeeds.
        assertEquals("0", loginFlag(TestServer.PASSWORD));
    }

    @Test
    public void forgottenPasswordRefusesAWrongCodeAndUnlikePasswords() {
        ResetPwdActivity1 reset = openForgotPassword();
        String code = server.lastSmsCode(TestServer.ACCOUNT);
        type(reset, R.id.et_reset_pwd_identify, wrong(code));
        reset.findViewById(R.id.btn_next).performClick();
        // Asserted without waiting, so the refusal is shown during the click.
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // Null means no screen was started after the wrong code.
        assertNull(shadowOf(app).getNextStartedActivity());

        type(reset, R.id.et_reset_pwd_identify, code);
        reset.findViewById(R.id.btn_next).performClick();
        // With the real code retyped, the same screen now moves on.
        ResetPwdFinishActivity1 finish = Robolectric.buildActivity(ResetPwdFinishActivity1.class, shadowOf(app).getNextStartedActivity()).setup().get();
        type(finish, R.id.et_reset_pwd_finish_pwd, "newpass1");
        type(finish, R.id.et_reset_pwd_finish_pwd_ensure, "newpass2");
        finish.findViewById(R.id.btn_finish).performClick();
        // Passwords that differ are refused locally, and the password on the server stays as it
        // was.
        assertEquals("两次输入密码不一致", ShadowToast.getTextOfLatestToast());
        assertFalse(finish.isFinishing());
        assertEquals("1", loginFlag(TestServer.PASSWORD));
    }

    private ResetPwdActivity openChangePassword() {
        // This flow needs a logged-in member, so the login is stored before the person info screen
        // is built.
        TestServer.login(app);
        PersonInfoActivity info = Robolectric.buildActivity(PersonInfoActivity.class).setup().get();
        info.findViewById(R.id.ll_reset_psw).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        ResetPwdActivity change = Robolectric.buildActivity(ResetPwdActivity.class, next).setup().get();
        // The change screen shows the logged-in account's phone rather than asking for one.
        assertEquals(TestServer.ACCOUNT, ((TextView) change.findViewById(R.id.tv_reset_pwd_finish_phone1)).getText().toString());
        change.findViewById(R.id.tv_get_sms).performClick();
        TestServer.waitFor("the SMS answer", () -> "发送短信发送成功".equals(ShadowToast.getTextOfLatestToast()));
        return change;
    }

    @Test
    public void loggedInMemberChangesThePasswordAfterTheCodeIsChecked() {
        ResetPwdActivity change = openChangePassword();
        type(change, R.id.et_reset_pwd_identify, server.lastSmsCode(TestServer.ACCOUNT));
        change.findViewById(R.id.btn_next).performClick();
        // Unlike the forgotten-password screen, this one checks the code with a request and
        // finishes only after the server accepts it.
        TestServer.waitFor("the code check", change::isFinishing);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(ResetPwdFinishActivity.class.getName(), next.getComponent().getClassName());

        ResetPwdFinishActivity finish = Robolectric.buildActivity(ResetPwdFinishActivity.class, next).setup().get();
        // The finish screen for this flow has its own field ids ending in _a.
        type(finish, R.id.et_reset_pwd_finish_pwd_a, "changed9");
        type(finish, R.id.et_reset_pwd_finish_pwd_ensure_a, "changed9");
        finish.findViewById(R.id.btn_finish).performClick();
        TestServer.waitFor("the change answer", finish::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1", loginFlag("changed9"));
    }

    @Test
    public void changeOfPasswordRefusesAWrongCodeAndAShortPassword() {
        ResetPwdActivity change = openChangePassword();
        String code = server.lastSmsCode(TestServer.ACCOUNT);
        type(change, R.id.et_reset_pwd_identify, wrong(code));
        change.findViewById(R.id.btn_next).performClick();
        TestServer.waitFor("the wrong-code answer", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(change.isFinishing());

        type(change, R.id.et_reset_pwd_identify, code);
        change.findViewById(R.id.btn_next).performClick();
        TestServer.waitFor("the code check", change::isFinishing);
        ResetPwdFinishActivity finish = Robolectric.buildActivity(ResetPwdFinishActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // Five characters fall below the six-to-twenty range the screen requires, so the change is
        // refused locally.
        type(finish, R.id.et_reset_pwd_finish_pwd_a, "12345");
        type(finish, R.id.et_reset_pwd_finish_pwd_ensure_a, "12345");
        finish.findViewById(R.id.btn_finish).performClick();
        assertEquals("密码长度应在6--20位之间", ShadowToast.getTextOfLatestToast());
        assertFalse(finish.isFinishing());
        // Neither refused step changed the stored password.
        assertEquals("1", loginFlag(TestServer.PASSWORD));
    }
}
