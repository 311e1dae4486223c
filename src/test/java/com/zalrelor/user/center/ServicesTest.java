/*
 * Drives real screens against the stub backend started per test, as a logged-in member whose id
 * setUp keeps for direct api calls. Each test either launches a screen or walks from the home
 * screen, fills its fields, clicks through Screens.click, and waits for the toast, dialog or next
 * screen, because answers land on the main looper after the request returns. Where the screen
 * alone cannot show the outcome, the test asks the server through the Retrofit apis with
 * blockingFirst.
 */
package com.zalrelor.user.center;

import static com.zalrelor.user.center.Screens.click;
import static com.zalrelor.user.center.Screens.launch;
import static com.zalrelor.user.center.Screens.waitText;
import static com.zalrelor.user.center.Screens.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.obleLor.wangyao_data_interface.goods.GoodsFormBean;
import com.obleLor.wangyao_data_interface.memberCoupons.MemberCouponsItemFormBean;
import com.zalrelor.user.BaseApplication;
import com.zalrelor.user.R;
import com.zalrelor.user.TestServer;
import com.zalrelor.user.activity.MainActivity;
import com.zalrelor.user.activity.RecomActivity;
import com.zalrelor.user.activity.baiduMapA.DistrictSearchDemo;
import com.zalrelor.user.activity.dispatchRange.DispatchRangeActivity;
import com.zalrelor.user.activity.product.SubmitNoGoodsActivity;
import com.zalrelor.user.api.IndexApi;
import com.zalrelor.user.api.PersonalCenterApi;
import com.zalrelor.user.api.SmsApi;
import com.zalrelor.user.rxutil.RetrofitFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import stubserver.BackendServer;

/** Services around the shop: the delivery range, inviting friends, and asking to be told when a goods is back. */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest {
    private BackendServer server;
    private Application app;
    /**
     * Member id of the account TestServer.login signed in, used for server-side checks and as the
     * invitation code the member may not use.
     */
    private String memId;

    @Before
    public void setUp() {
        // The stub server must be up before login, since login asks it.
        server = TestServer.start();
        app = RuntimeEnvironment.getApplication();
        memId = TestServer.login(app).getMem_id();
    }

    @After
    public void tearDown() {
        // Stopped after every test so the next test starts a fresh server and sees no earlier
        // changes.
        server.stop();
    }

    /**
     * Reads the member's coupons straight from the server and returns only their names, so a test
     * can check that a coupon was granted without opening the coupon screen.
     */
    private List<String> usableCoupons() {
        List<String> names = new ArrayList<>();
        for (MemberCouponsItemFormBean c : RetrofitFactory.getApi(PersonalCenterApi.class).queryMyMemberCoupons(memId, "0", "1", null)
                .blockingFirst().getMemberCouponsItemFormBeans()) {
            names.add(c.getCoupons_name());
        }
        return names;
    }

    @Test
    public void deliveryRangeShowsTheServersRange() {
        DispatchRangeActivity range = launch(DispatchRangeActivity.class);
        waitText(range, "距门店5公里内骑手配送");
    }

    @Test
    public void theCentresDeliveryRangeHoldsAPlaceTwoKilometresFromAPharmacy() {
        // Done before MainActivity is built, so the home screen opens with the welcome marked as
        // seen.
        TestServer.welcomeSeen(app);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.tab4_ll));
        // the member's address, about 2 km from the 和平 pharmacy
        BaseApplication.latitude = 41.8003;
        BaseApplication.longitude = 123.4210;
        click(main.findViewById(R.id.ll_dispath_range));
        // The range screen opens only once an answer arrives, so the test waits for it to be
        // started and then launches it with the started intent.
        Screens.waitStarted(DistrictSearchDemo.class);
        waitToast("恭喜，您的位置在配送范围内");
    }

    @Test
    public void anInviteCodeOfAnotherMemberGivesTheInvitedACoupon() {
        // The friend registers by SMS: the code the server sent is read back from it, then the
        // friend logs in to get a member id and that member's invitation code.
        String friend = "13900001111";
        RetrofitFactory.getApi(SmsApi.class).getSMS(friend, "2").blockingFirst();
        RetrofitFactory.getApi(IndexApi.class).submit(friend, "abc123", server.lastSmsCode(friend), "2", "android", "").blockingFirst();
        // The invitation code comes back in the app_is_deliver field of the answer.
        String friendsCode = RetrofitFactory.getApi(com.zalrelor.user.api.Share.class).invitationCode(
                RetrofitFactory.getApi(IndexApi.class).submitToPassword(friend, "abc123", "").blockingFirst().getMemberFormBean().getMem_id())
                .blockingFirst().app_is_deliver;

        RecomActivity invite = launch(RecomActivity.class);
        click(invite.findViewById(R.id.tv_recom_edit));
        // The test keeps this one dialog and refills it after each later click on the edit entry,
        // so it relies on the screen showing the same dialog again rather than a new one.
        android.support.v7.app.AlertDialog codeDialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(codeDialog.isShowing());

        // one's own member number is refused at once
        findEdit(codeDialog).setText(memId);
        // The dialog button is clicked directly; it is not the app's own Button, so it has no wait
        // between clicks.
        codeDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitToast("不允许兑换本人的邀请码");

        click(invite.findViewById(R.id.tv_recom_edit));
        findEdit(codeDialog).setText("YQ999999");
        codeDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitToast("邀请码不存在");

        click(invite.findViewById(R.id.tv_recom_edit));
        findEdit(codeDialog).setText(friendsCode);
        codeDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitToast("恭喜你兑换成功！");
        // Success is checked on the server too: the invited member now holds the invitation coupon
        // among usable coupons.
        assertTrue(usableCoupons().contains("邀请好友红包"));
    }

    private static EditText findEdit(android.support.v7.app.AlertDialog dialog) {
        return (EditText) findEditIn(dialog.getWindow().getDecorView());
    }

    /**
     * Depth-first walk that returns the first EditText at any depth, hidden or not, or null when
     * there is none.
     */
    private static android.view.View findEditIn(android.view.View v) {
        if (v instanceof EditText) {
            return v;
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                android.view.View found = findEditIn(g.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void outOfStockGoodsAreNotedOnceWithAValidPhone() {
        // Only the goods id is set; it is all the screen needs to register the request.
        GoodsFormBean thermometer = new GoodsFormBean();
        thermometer.setGoods_id("1010");
        Intent intent = new Intent(app, SubmitNoGoodsActivity.class).putExtra("goodsFromBean", thermometer);
        SubmitNoGoodsActivity ask = launch(SubmitNoGoodsActivity.class, intent);
        ((EditText) ask.findViewById(R.id.et_mobile_phone)).setText("1380013800");
        click(ask.findViewById(R.id.btn_submit));
        waitToast("手机号码为11位！");

        ((EditText) ask.findViewById(R.id.et_mobile_phone)).setText(TestServer.ACCOUNT);
        click(ask.findViewById(R.id.btn_submit));
        // The success answer is an AlertDialog shown once the server replies, so the test waits
        // for one to exist.
        TestServer.waitFor("the answer", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("信息提交成功，药品到货马上通知您", String.valueOf(org.robolectric.Shadows.shadowOf(done).getMessage()));
        // Confirming the dialog closes the screen and starts MainActivity.
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.waitFor("the screen to close", ask::isFinishing);
        assertEquals(MainActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());

        // Same goods and same phone again: the server remembers the first registration, answers
        // with a toast, and the screen stays open.
        SubmitNoGoodsActivity again = launch(SubmitNoGoodsActivity.class, intent);
        ((EditText) again.findViewById(R.id.et_mobile_phone)).setText(TestServer.ACCOUNT);
        click(again.findViewById(R.id.btn_submit));
        waitToast("您已登记过该商品，到货后会通知您");
        assertFalse(again.isFinishing());
    }
}
