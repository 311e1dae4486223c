/*
 * Exercises LoginActivity's password and SMS-code logins against a stub backend, checking the
 * member the app stores afterwards through TestServer.member. LoginActivity keeps tourist and
 * needSkipOrder as static fields, so setUp resets them before each test. Password logins go
 * through tapLogin, which pairs each tap with one run of the location service. The last test
 * starts at MainActivity as a guest and logs in from the cart tab. It then feeds the intent that
 * the login starts back into the same MainActivity controller to check which page is shown.
 */
package com.zalrelor.user.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.EditText;

import com.obleLor.wangyao_data_interface.member.MemberFormBean;
import com.zalrelor.user.R;
import com.zalrelor.user.TestServer;
import com.zalrelor.user.activity.MainActivity;
import com.zalrelor.user.activity.login.LoginActivity;
import com.zalrelor.user.service.BaiduLocationService;
import com.zalrelor.user.util.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.BackendServer;

/** Password and SMS-code login on LoginActivity, opened as MyCenterFragment's head does (no extras, not a tourist) or from the cart tab as a guest. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private BackendServer server;
    private Application app;
    private LoginActivity login;

    @Before
    public void setUp() {
        server = TestServer.start();
        app = RuntimeEnvironment.getApplication();
        // Static fields outlive a test; the guest test sets tourist to true, so clearing it puts
        // every other test back on the plain path opened from the my-center head.
        LoginActivity.tourist = false;
        LoginActivity.needSkipOrder = "";
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void openFromMyCenter() {
        // Built with no intent extras, the way the my-center head opens it.
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /** Taps 登录; with no city known yet the screen asks the location service first, which the test runs as the device would. */
    private void tapLogin() {
        login.findViewById(R.id.btn_login_login).performClick();
        // startCommand(0, 1) passes no intent and start id 1; each call builds and starts a fresh
        // service instance in place of the system starting it.
        Robolectric.buildService(BaiduLocationService.class).create().startCommand(0, 1);
    }

    private void type(int id, String text) {
        ((EditText) login.findViewById(id)).setText(text);
    }

    @Test
    public void passwordLoginStoresTheMemberAndCloses() {
        openFromMyCenter();
        type(R.id.et_login_phone, TestServer.ACCOUNT);
        type(R.id.et_login_pwd, TestServer.PASSWORD);
        tapLogin();
        // The screen finishing is the sign that the server accepted the login, after which the
        // member must be stored.
        TestServer.waitFor("the login answer", login::isFinishing);

        MemberFormBean member = TestServer.member(app);
        assertEquals("1", member.getMem_id());
        assertEquals("小明", member.getNick_name());
        assertEquals("2101", member.getArea_code());
        // A password login leaves no "loginpwd" value in shared preferences.
        assertNull(SharedPreferencesUtil.getParam(app, "loginpwd", null));
    }

    @Test
    public void wrongPasswordOrUnknownAccountShowsTheServersMessage() {
        openFromMyCenter();
        type(R.id.et_login_phone, TestServer.ACCOUNT);
        type(R.id.et_login_pwd, "654321");
        tapLogin();
        TestServer.waitFor("the wrong-password answer", () -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));

        type(R.id.et_login_phone, "13900000000");
        tapLogin();
        // The unknown-account text comes from the server, so it needs waitFor; a new toast
        // replaces the wrong-password one as the latest.
        TestServer.waitFor("the unknown-account answer", () -> "该账号不存在".equals(ShadowToast.getTextOfLatestToast()));

        type(R.id.et_login_phone, "");
        // With an empty phone the check is local: tapLogin is skipped and the toast is asserted
        // straight after the click, with no server call.
        login.findViewById(R.id.btn_login_login).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertNull(TestServer.member(app));
    }

    @Test
    public void smsLoginWithTheSentCodeStoresTheMember() {
        openFromMyCenter();
        // tv_sms switches the screen to its SMS-code form, whose fields and buttons the rest of
        // the test uses.
        login.findViewById(R.id.tv_sms).performClick();
        type(R.id.et_sms_login_phone, TestServer.ACCOUNT);
        login.findViewById(R.id.tv_get_sms).performClick();
        TestServer.waitFor("the SMS answer", () -> "发送短信发送成功".equals(ShadowToast.getTextOfLatestToast()));

        type(R.id.et_sms_login_pwd, server.lastSmsCode(TestServer.ACCOUNT));
        login.findViewById(R.id.btn_sms_login_login).performClick();
        TestServer.waitFor("the code login answer", login::isFinishing);
        assertEquals("1", TestServer.member(app).getMem_id());
    }

    @Test
    public void smsLoginRefusesAnUnregisteredPhoneAndAWrongCode() {
        openFromMyCenter();
        login.findViewById(R.id.tv_sms).performClick();
        // Pressing login before any code was requested is refused on the spot.
        login.findViewById(R.id.btn_sms_login_login).performClick();
        assertEquals("请先获取验证码", ShadowToast.getTextOfLatestToast());

        type(R.id.et_sms_login_phone, "13900000000");
        login.findViewById(R.id.tv_get_sms).performClick();
        // The stub server refuses to send a login code to an unregistered phone.
        TestServer.waitFor("the refused SMS", () -> "发送验证码失败".equals(ShadowToast.getTextOfLatestToast()));

        type(R.id.et_sms_login_phone, TestServer.ACCOUNT);
        login.findViewById(R.id.tv_get_sms).performClick();
        TestServer.waitFor("the SMS answer", () -> "发送短信发送成功".equals(ShadowToast.getTextOfLatestToast()));
        String code = server.lastSmsCode(TestServer.ACCOUNT);
        // Forces a code that cannot match: "000000" becomes "111111", and anything else becomes
        // "000000".
        type(R.id.et_sms_login_pwd, code.equals("000000") ? "111111" : "000000");
        login.findViewById(R.id.btn_sms_login_login).performClick();
        // Asserted with no wait, so the wrong code is turned down during the click itself.
        assertEquals("请输入正确验证码", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertNull(TestServer.member(app));
    }

    @Test
    public void guestOpeningTheCartLogsInAndLandsOnTheCart() {
        TestServer.welcomeSeen(app);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // As a guest, tapping the cart tab does not show the cart; it starts LoginActivity with
        // toLogIn "ShoppingCar" and sets the static tourist flag.
        controller.get().findViewById(R.id.tab3_ll).performClick();
        Intent toLogin = shadowOf(app).getNextStartedActivity();
        assertEquals("ShoppingCar", toLogin.getStringExtra("toLogIn"));
        assertTrue(LoginActivity.tourist);

        login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        type(R.id.et_login_phone, TestServer.ACCOUNT);
        type(R.id.et_login_pwd, TestServer.PASSWORD);
        tapLogin();
        TestServer.waitFor("the login answer", login::isFinishing);
        // A successful login clears the tourist flag again.
        assertFalse(LoginActivity.tourist);
        assertEquals("1", MainActivity.mem.getMem_id());

        Intent back = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        assertEquals("shoppingcar", back.getStringExtra("needSkipOrder"));
        // newIntent hands the return intent to the same MainActivity, whose needSkipOrder extra
        // "shoppingcar" selects page 2 of the pager, the cart tab's page.
        controller.newIntent(back);
        ViewPager pager = controller.get().findViewById(R.id.viewpager);
        assertEquals(2, pager.getCurrentItem());
    }
}
