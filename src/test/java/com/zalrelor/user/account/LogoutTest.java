/*
 * Logs out by two routes and checks that the stored member is gone afterwards. setUp logs in a
 * member and marks the welcome as seen before any screen is built. The settings route starts at
 * MainActivity, finds the my-center page's view through myCenter and goes to SettingActivity,
 * where it confirms the dialog. It then hands the return intent back to the same MainActivity
 * controller, so the same page view can be read again once it shows the guest. The person info
 * route confirms logout there, then asks the server for member "1" to see that the logout was
 * recorded.
 */
package com.zalrelor.user.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.obleLor.wangyao_data_interface.member.MemberDto;
import com.zalrelor.user.R;
import com.zalrelor.user.TestServer;
import com.zalrelor.user.activity.MainActivity;
import com.zalrelor.user.activity.info.PersonInfoActivity;
import com.zalrelor.user.activity.login.LoginActivity;
import com.zalrelor.user.activity.setting.SettingActivity;
import com.zalrelor.user.api.PersonalCenterApi;
import com.zalrelor.user.fragment.MyCenterFragment;
import com.zalrelor.user.rxutil.RetrofitFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.BackendServer;

/** Logout from the settings screen (reached from the my-center tab) and from the person info screen. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {
    private BackendServer server;
    private Application app;

    @Before
    public void setUp() {
        server = TestServer.start();
        app = RuntimeEnvironment.getApplication();
        LoginActivity.tourist = false;
        TestServer.welcomeSeen(app);
        TestServer.login(app);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Searches the fragment manager's current fragments for the my-center page and returns its
     * root view; the AssertionError fails the test when none is attached.
     */
    private static View myCenter(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyCenterFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no my-center page");
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Checks the latest dialog's positive label before clicking it, so the intended dialog is the
     * one confirmed; the two screens label it differently.
     */
    private static void confirm(String button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(button, dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void settingsLogoutForgetsTheMemberAndMyCenterShowsTheGuest() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        View center = myCenter(main);
        // The name only appears once the member is loaded, so the view is waited on rather than
        // read at once.
        TestServer.waitFor("the member on the my-center page", () -> "小明".equals(text(center, R.id.tv_name)));

        center.findViewById(R.id.rl_setting).performClick();
        Intent toSettings = shadowOf(app).getNextStartedActivity();
        // Pausing and stopping MainActivity mirrors it going to the background while settings is
        // in front, so restart() and resume() later run the return path.
        controller.pause().stop();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, toSettings).setup().get();
        settings.findViewById(R.id.ll_quit).performClick();
        confirm("确认");
        TestServer.waitFor("the settings screen to close", settings::isFinishing);
        assertNull(TestServer.member(app));

        Intent back = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        // Delivers the intent that SettingActivity started on logout back to the existing
        // activity, then brings that activity to the front again.
        controller.newIntent(back).restart().resume();
        // back on the 我的 tab
        assertEquals(3, ((ViewPager) main.findViewById(R.id.viewpager)).getCurrentItem());
        // The same view object is read as before the logout, so the page updates in place.
        TestServer.waitFor("the guest on the my-center page", () -> "点击登录或注册".equals(text(center, R.id.tv_name)));
        assertEquals("尚未登录", text(center, R.id.tv_account));

        // the message bell now asks for a login instead of opening the old member's messages
        center.findViewById(R.id.rl_right).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void personInfoLogoutTellsTheServerAndForgetsTheMember() {
        PersonInfoActivity info = Robolectric.buildActivity(PersonInfoActivity.class).setup().get();
        // the screen shows the stored member at once, then reloads it from the server behind a loading dialog
        TestServer.waitFor("the person info from the server", () -> !ShadowDialog.getLatestDialog().isShowing());
        // The decor view is searched because text() takes a root view.
        assertEquals("小明", text(info.getWindow().getDecorView(), R.id.tv_nickname));
        info.findViewById(R.id.btn_login_out).performClick();
        confirm("是");
        TestServer.waitFor("the logout answer", info::isFinishing);
        assertEquals("退出登录成功", ShadowToast.getTextOfLatestToast());
        assertNull(TestServer.member(app));
        // Besides the stored member, the static MainActivity.mem is cleared.
        assertNull(MainActivity.mem);

        // The server side is read directly through the Retrofit API: login_status "0" shows the
        // logout reached it, and login_num stays above zero.
        MemberDto onServer = RetrofitFactory.getApi(PersonalCenterApi.class).queryCashAndScore("1").blockingFirst();
        assertEquals("0", onServer.getMemberFormBean().getLogin_status());
        assertTrue(onServer.getMemberFormBean().login_num > 0);
    }
}
