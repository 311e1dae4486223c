/*
 * Registers a new account against a stub backend on QuickRegisterActivity, reached from the login
 * screen's register row. setUp also replaces the JVM-wide default ProxySelector so that only
 * loopback traffic gets through, and tearDown restores the saved one before stopping the server.
 * Each test requests a code with askCode, reads it from the server and fills in the form. The
 * second test walks through the refusals in order, using agreeOnTheProtocolScreen to tick the
 * agreement through ProtocolActivity's result. Whether an account exists is checked by calling the
 * login API directly, where a result flag of "1" means the login was accepted.
 */
package com.zalrelor.user.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.obleLor.wangyao_data_interface.login.LoginDto;
import com.zalrelor.user.R;
import com.zalrelor.user.TestServer;
import com.zalrelor.user.activity.ProtocolActivity;
import com.zalrelor.user.activity.login.LoginActivity;
import com.zalrelor.user.activity.login.QuickRegisterActivity;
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

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;

import stubserver.BackendServer;

/** Registration on QuickRegisterActivity, opened from the login screen's register row, with the agreement screen. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    /**
     * A phone that is free to register, unlike TestServer.ACCOUNT.
     */
    private static final String PHONE = "13900000001";

    private BackendServer server;
    /**
     * Kept so that tearDown can restore the default; the selector is static state shared by every
     * later test in the same JVM.
     */
    private ProxySelector savedProxySelector;
    private Application app;
    private QuickRegisterActivity register;

    @Before
    public void setUp() throws IOException {
        server = TestServer.start();
        // After registering, the screen asks an outside IP-lookup site for the city; keep the test on loopback.
        int closedPort;
        // Binding port 0 takes a free port from the system, and the try block closes it again,
        // leaving a port that almost surely refuses connections.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        Proxy nowhere = new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", closedPort));
        savedProxySelector = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                // Loopback requests, including those to the stub server, go direct; any other host
                // is sent to the closed port, so the lookup fails at once instead of leaving the
                // machine.
                return Collections.singletonList("127.0.0.1".equals(uri.getHost()) ? Proxy.NO_PROXY : nowhere);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
            }
        });
        app = RuntimeEnvironment.getApplication();
        LoginActivity.tourist = false;
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The register row only starts an intent; the register screen is built from it next.
        login.findViewById(R.id.rl_register).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        register = Robolectric.buildActivity(QuickRegisterActivity.class, next).setup().get();
    }

    @After
    public void tearDown() {
        ProxySelector.setDefault(savedProxySelector);
        server.stop();
    }

    private void type(int id, String text) {
        ((EditText) register.findViewById(id)).setText(text);
    }

    private void askCode(String phone) {
        type(R.id.et_register_phone, phone);
        register.findViewById(R.id.tv_get_sms).performClick();
    }

    private void agreeOnTheProtocolScreen() {
        register.findViewById(R.id.tv_quickregister_protocol).performClick();
        Intent protocolIntent = shadowOf(app).getNextStartedActivity();
        assertEquals(ProtocolActivity.class.getName(), protocolIntent.getComponent().getClassName());
        ProtocolActivity protocol = Robolectric.buildActivity(ProtocolActivity.class, protocolIntent).setup().get();
        protocol.findViewById(R.id.btn_protocol_agree).performClick();
        assertTrue(protocol.isFinishing());
        // The result is handed back by hand so that the register screen's result handling ticks
        // its agreement box.
        shadowOf(register).receiveResult(protocolIntent, shadowOf(protocol).getResultCode(), shadowOf(protocol).getResultIntent());
    }

    @Test
    public void registeringWithTheSentCodeCreatesTheAccountAndLogsIn() {
        askCode(PHONE);
        TestServer.waitFor("the SMS answer", () -> "发送短信发送成功".equals(ShadowToast.getTextOfLatestToast()));
        type(R.id.et_register_identify, server.lastSmsCode(PHONE));
        type(R.id.et_register_pwd, "abc123");
        type(R.id.et_register_pwd_ensure, "abc123");
        register.findViewById(R.id.btn_register_complete).performClick();
        // Waits for both the screen closing and a stored member, because registration is followed
        // by a login that stores the member.
        TestServer.waitFor("registration and login", () -> register.isFinishing() && TestServer.member(app) != null);
        assertEquals(PHONE, TestServer.member(app).getMem_account());

        // A fresh login with the new phone and password shows that the account exists on the
        // server.
        LoginDto again = RetrofitFactory.getApi(IndexApi.class).submitToPassword(PHONE, "abc123", "").blockingFirst();
        assertEquals("1", again.getResultFlag());
    }

    @Test
    public void registrationRefusesATakenPhoneUnlikePasswordsNoAgreementAndAWrongCode() {
        askCode(TestServer.ACCOUNT);
        // A phone that is already registered gets no code.
        TestServer.waitFor("the refused SMS", () -> "发送验证码失败".equals(ShadowToast.getTextOfLatestToast()));

        askCode(PHONE);
        TestServer.waitFor("the SMS answer", () -> "发送短信发送成功".equals(ShadowToast.getTextOfLatestToast()));
        String code = server.lastSmsCode(PHONE);
        type(R.id.et_register_identify, code);
        type(R.id.et_register_pwd, "abc123");
        type(R.id.et_register_pwd_ensure, "abc124");
        register.findViewById(R.id.btn_register_complete).performClick();
        // Mismatched passwords are caught on the spot, before the agreement or the code is
        // checked.
        assertEquals("两次输入密码不一致", ShadowToast.getTextOfLatestToast());

        type(R.id.et_register_pwd_ensure, "abc123");
        // The box starts ticked; this click unticks it, as the next toast shows.
        register.findViewById(R.id.cb_agreement).performClick();
        register.findViewById(R.id.btn_register_complete).performClick();
        assertEquals("您还没有选择同意安泰健康软件服务条款", ShadowToast.getTextOfLatestToast());

        agreeOnTheProtocolScreen();
        assertTrue(((CheckBox) register.findViewById(R.id.cb_agreement)).isChecked());
        // Forces a code that cannot match: "000000" becomes "111111", and anything else becomes
        // "000000".
        type(R.id.et_register_identify, code.equals("000000") ? "111111" : "000000");
        register.findViewById(R.id.btn_register_complete).performClick();
        TestServer.waitFor("the wrong-code answer", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(register.isFinishing());
        // No account was created, so the new phone cannot log in.
        assertEquals("0", RetrofitFactory.getApi(IndexApi.class).submitToPassword(PHONE, "abc123", "").blockingFirst().getResultFlag());
    }
}
