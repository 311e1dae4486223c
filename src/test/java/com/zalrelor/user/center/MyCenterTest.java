/*
 * Builds MainActivity, switches to the member centre tab, and checks what it shows for a logged-in
 * member and for no member, against a stub backend. Values load asynchronously, so each test first
 * polls one view for its expected text and only then reads the others. A shortcut tap is checked
 * by the intent started next, via Screens.nextStarted, or by following into the screen when its
 * content matters. The sign-in test reads the newest alert dialog's message, and the promoter test
 * fills the dialog that the promotion screen opens.
 */
package com.zalrelor.user.center;

import static com.zalrelor.user.center.Screens.click;
import static com.zalrelor.user.center.Screens.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalrelor.user.R;
import com.zalrelor.user.TestServer;
import com.zalrelor.user.activity.MainActivity;
import com.zalrelor.user.activity.info.CouponActivity;
import com.zalrelor.user.activity.login.LoginActivity;
import com.zalrelor.user.activity.order.OrderManagerActivity;
import com.zalrelor.user.fragment.MyCenterFragment;
import com.zalrelor.user.tuiguang.TuiguangActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import stubserver.BackendServer;

/** The member centre tab: what it shows for the logged-in member, its shortcuts, and the daily sign-in. */
@RunWith(RobolectricTestRunner.class)
public class MyCenterTest {
    private BackendServer server;
    private Application app;

    @Before
    public void setUp() {
        server = TestServer.start();
        app = RuntimeEnvironment.getApplication();
        TestServer.welcomeSeen(app);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private MainActivity centreTab() {
        // setup() takes the activity through create, start and resume; clicking the tab4_ll view
        // then switches to the member centre.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.tab4_ll));
        return main;
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /**
     * Returns an empty string while no alert dialog exists yet, so the polled conditions below can
     * run before the sign-in answer arrives.
     */
    private static String dialogMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null ? "" : String.valueOf(shadowOf(dialog).getMessage());
    }

    @Test
    public void centreShowsTheMembersMoneyPointsLevelAndOrderBadges() {
        TestServer.login(app);
        MainActivity main = centreTab();
        // Waiting on the balance shows that the member has loaded; the name, masked phone, points
        // and level are then read without waiting.
        TestServer.waitFor("the member's balance", () -> "¥200.00".equals(text(main, R.id.tv_member_cash)));
        assertEquals("小明", text(main, R.id.tv_name));
        assertEquals("138****8000", text(main, R.id.tv_account));
        // tv_mem_score and tv_integration show different figures, 500 and 800; the level follows
        // from the 800.
        assertEquals("500", text(main, R.id.tv_mem_score));
        assertEquals("800", text(main, R.id.tv_integration));
        // 800 points reach grade thresholds 100, 300 and 600 of the seed, not 1000
        assertEquals("4", text(main, R.id.tv_mycenter_lv));
        // one order on its way, one done and not evaluated, none to pay
        assertEquals("1", text(main, R.id.tv_for_the_goods_num));
        assertEquals("1", text(main, R.id.tv_to_evaluate_num));
        // With no unpaid order, the to-pay badge is not visible rather than showing 0.
        assertTrue(main.findViewById(R.id.tv_for_the_payment_num).getVisibility() != View.VISIBLE);

        click(main.findViewById(R.id.ll_wait_receive));
        Intent next = Screens.nextStarted();
        assertEquals(OrderManagerActivity.class.getName(), next.getComponent().getClassName());
        // The to-receive shortcut passes its tab as an extra named "2", the same key that
        // OrderFollowUpTest.orders puts for the to-receive tab.
        assertTrue(next.hasExtra("2"));

        click(main.findViewById(R.id.ll_coupon_btn));
        assertEquals(CouponActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
    }

    @Test
    public void signInAddsThePointsOncePerDay() {
        TestServer.login(app);
        MainActivity main = centreTab();
        TestServer.waitFor("the member's points", () -> "500".equals(text(main, R.id.tv_mem_score)));

        click(main.findViewById(R.id.rl_mycenter_intergral));
        // The first sign-in adds 5 points, 500 + 5 = 505, and the dialog names the amount.
        TestServer.waitFor("the sign-in answer", () -> dialogMessage().contains("签到成功"));
        assertEquals("签到成功+5", dialogMessage());
        assertEquals("505", text(main, R.id.tv_mem_score));

        click(main.findViewById(R.id.rl_mycenter_intergral));
        // A second tap on the same day is answered in a new dialog, and the points stay at 505, so
        // the bonus was added once.
        TestServer.waitFor("the second sign-in answer", () -> dialogMessage().contains("今天已经签到过了"));
        assertEquals("505", text(main, R.id.tv_mem_score));
    }

    @Test
    public void theStationMasterAddsAPromoterWhoIsListedWithRoleAndStation() {
        TestServer.login(app);
        MainActivity main = centreTab();
        // The entry's label loads with the member, so it is polled before the tap.
        TestServer.waitFor("the promotion entry", () -> "站长推广管理".equals(text(main, R.id.tv_tuiguang)));
        click(main.findViewById(R.id.rl_mycenter_tuiguang));
        TuiguangActivity promotion = Screens.follow(TuiguangActivity.class);
        click(promotion.findViewById(R.id.add));
        // The add dialog is an appcompat AlertDialog, so it is fetched with ShadowDialog rather
        // than ShadowAlertDialog.
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.ed_name)).setText("赵推广");
        ((EditText) dialog.findViewById(R.id.ed_tel)).setText("13700001234");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitToast("添加推广员成功");

        // ll_sort is tapped before looking for the new promoter; the screen text joins the row's
        // pieces with " | ", which is why the expected line has that shape.
        click(promotion.findViewById(R.id.ll_sort));
        Screens.waitText(promotion, "赵推广");
        assertTrue(Screens.text(promotion), Screens.text(promotion).contains("赵推广 | 推广员 | 电话： | 13700001234 | 站点： | 和平站"));
    }

    @Test
    public void withoutAMemberTheCentreAsksToLogIn() {
        // No login is done here, so the centre shows its logged-out texts and a zero balance.
        MainActivity main = centreTab();
        TestServer.waitFor("the logged-out centre", () -> "点击登录或注册".equals(text(main, R.id.tv_name)));
        assertEquals("尚未登录", text(main, R.id.tv_account));
        assertEquals("¥0.00", text(main, R.id.tv_member_cash));

        // Without a member, sign-in only warns, and the to-pay shortcut opens LoginActivity
        // instead of the order list.
        click(main.findViewById(R.id.rl_mycenter_intergral));
        waitToast("您还未登录");
        click(main.findViewById(R.id.ll_wait_pay));
        assertEquals(LoginActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
    }

    @Test
    public void couponNoticeOpensTheCouponsOverTheCentre() {
        TestServer.login(app);
        // bizCode "5" in the starting intent makes MainActivity open CouponActivity on top; the
        // coupons then load asynchronously.
        Intent push = new Intent(app, MainActivity.class).putExtra("bizCode", "5");
        Robolectric.buildActivity(MainActivity.class, push).setup();
        CouponActivity coupons = Screens.follow(CouponActivity.class);
        TestServer.waitFor("the usable coupons", () -> Screens.text(coupons).contains("满50减10元"));
        assertTrue(Screens.text(coupons).contains("无门槛5元券"));
        // The counters show two usable, one used and one expired coupon, matching the tabs checked
        // below.
        assertEquals("可使用:2", ((TextView) coupons.findViewById(R.id.tv_valid)).getText().toString());
        assertEquals("已使用:1", ((TextView) coupons.findViewById(R.id.tv_used)).getText().toString());
        assertEquals("已过期:1", ((TextView) coupons.findViewById(R.id.tv_overdue)).getText().toString());

        // Switching to the used tab replaces the list, so a usable coupon's title must disappear.
        click(coupons.findViewById(R.id.ll_used_btn));
        TestServer.waitFor("the used coupons", () -> Screens.text(coupons).contains("满100减20元"));
        assertTrue(!Screens.text(coupons).contains("满50减10元"));

        click(coupons.findViewById(R.id.ll_overdue_btn));
        TestServer.waitFor("the expired coupons", () -> Screens.text(coupons).contains("满30减3元"));
    }
}
