/*
 * Checks the member's points, points mall, balance records and withdrawal screens against the stub
 * backend's fixed data for the logged-in member. Each test launches a screen, waits for the
 * server's answer to appear in its views, and reads the shown text. The withdrawal test also
 * clicks through the form's checks and confirms the result by asking the server for the balance
 * directly.
 */
package com.zalrelor.user.center;

import static com.zalrelor.user.center.Screens.click;
import static com.zalrelor.user.center.Screens.launch;
import static com.zalrelor.user.center.Screens.text;
import static com.zalrelor.user.center.Screens.waitText;
import static com.zalrelor.user.center.Screens.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.zalrelor.user.R;
import com.zalrelor.user.TestServer;
import com.zalrelor.user.activity.IntergralActivity;
import com.zalrelor.user.activity.account.AccountDetailActivity;
import com.zalrelor.user.activity.account.WithdrawActivity;
import com.zalrelor.user.activity.account.WithdrawRecordActivity;
import com.zalrelor.user.activity.info.IntegralActivity;
import com.zalrelor.user.api.PersonalCenterApi;
import com.zalrelor.user.rxutil.RetrofitFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.BackendServer;

/** The member's points, the points mall, and the balance: withdrawing and the withdrawal records. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    private BackendServer server;
    private Application app;
    private String memId;

    @Before
    public void setUp() {
        server = TestServer.start();
        app = RuntimeEnvironment.getApplication();
        // The member id is needed only to ask the server for the balance.
        memId = TestServer.login(app).getMem_id();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Balance as the server holds it, in the server's two-decimal text form, read independently of
     * any screen.
     */
    private String balanceOnServer() {
        return RetrofitFactory.getApi(PersonalCenterApi.class).queryCashAndScore(memId).blockingFirst().getMemberFormBean().getMem_cash();
    }

    @Test
    public void pointsShowTheTotalAndItsCashValue() {
        IntegralActivity points = launch(IntegralActivity.class);
        // The total shows once the answer arrives; the deduction is read only after that, since it
        // is set from the same answer.
        TestServer.waitFor("the points", () -> "500".equals(((TextView) points.findViewById(R.id.tv_total_score)).getText().toString()));
        // 100 points make a yuan
        assertEquals("5.00", ((TextView) points.findViewById(R.id.tv_deduction)).getText().toString());
        waitText(points, "积分兑换商品");
        // A spent entry from the points records.
        assertTrue(text(points).contains("-300"));
    }

    @Test
    public void balanceRecordsListWhatCameInAndWentOut() {
        AccountDetailActivity records = launch(AccountDetailActivity.class);
        waitText(records, "账户充值");
        assertTrue(text(records).contains("订单2025011800002余额支付"));
    }

    @Test
    public void pointsMallListsWhatPointsBuyAndTheRecordsOfAPeriod() {
        IntergralActivity mall = launch(IntergralActivity.class);
        waitText(mall, "医用棉签");
        assertTrue(text(mall).contains("一次性医用口罩"));
        assertTrue(text(mall).contains("300积分"));
        // The left tab's label carries the member's total points.
        assertTrue(((TextView) mall.findViewById(R.id.btn_intergral_left)).getText().toString().contains("500"));

        // The right tab lists points records by period; the begin-time button opens the period
        // dialog.
        click(mall.findViewById(R.id.btn_intergral_right));
        click(mall.findViewById(R.id.btn_seleck_beging_time));
        AlertDialog period = ShadowAlertDialog.getLatestAlertDialog();
        ((DatePicker) period.findViewById(R.id.st)).updateDate(2024, 11, 1);
        ((DatePicker) period.findViewById(R.id.et)).updateDate(2025, 0, 31);
        period.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitText(mall, "会员活动奖励积分");
        assertTrue(text(mall).contains("订单2025010500001完成赠送积分"));
        // The registration entry lies outside this period, so its absence shows the list is
        // filtered by the dates.
        assertFalse(text(mall).contains("注册赠送积分"));

        // a second period lists its own records
        click(mall.findViewById(R.id.btn_seleck_beging_time));
        period = ShadowAlertDialog.getLatestAlertDialog();
        ((DatePicker) period.findViewById(R.id.st)).updateDate(2024, 9, 1);
        ((DatePicker) period.findViewById(R.id.et)).updateDate(2024, 9, 31);
        period.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitText(mall, "注册赠送积分");
        assertFalse(text(mall).contains("会员活动奖励积分"));
    }

    @Test
    public void withdrawalChecksTheFormThenTheServerTakesItFromTheBalance() {
        // as the centre's balance entry opens it, with what the centre was told
        Intent intent = new Intent(app, WithdrawActivity.class).putExtra("balance", "200.00").putExtra("drawLimit", "200.00");
        WithdrawActivity withdraw = launch(WithdrawActivity.class, intent);
        assertEquals("200.00", ((TextView) withdraw.findViewById(R.id.textView2)).getText().toString());

        // The form checks run in order, one toast per missing field: amount first, then account.
        click(withdraw.findViewById(R.id.btn_confirm));
        waitToast("请输入充值金额");
        ((EditText) withdraw.findViewById(R.id.rechargeCountET)).setText("50");
        click(withdraw.findViewById(R.id.btn_confirm));
        waitToast("请输入提现账号");
        ((EditText) withdraw.findViewById(R.id.rechargeCountET2)).setText("wx_zhangming");
        ((EditText) withdraw.findViewById(R.id.rechargeCountET3)).setText("张明");
        ((EditText) withdraw.findViewById(R.id.rechargeCountET5)).setText("654321");
        // All fields filled but with a wrong login password: the server refuses, and the balance
        // stays at 200.00.
        click(withdraw.findViewById(R.id.btn_confirm));
        waitToast("登录密码错误");
        assertEquals("200.00", balanceOnServer());

        ((EditText) withdraw.findViewById(R.id.rechargeCountET)).setText("500");
        ((EditText) withdraw.findViewById(R.id.rechargeCountET5)).setText(TestServer.PASSWORD);
        click(withdraw.findViewById(R.id.btn_confirm));
        waitToast("余额不足");

        ((EditText) withdraw.findViewById(R.id.rechargeCountET)).setText("50");
        click(withdraw.findViewById(R.id.btn_confirm));
        TestServer.waitFor("the withdrawal", withdraw::isFinishing);
        waitToast("提现完成!");
        // 200.00 less the 50 withdrawn.
        assertEquals("150.00", balanceOnServer());

        WithdrawRecordActivity records = launch(WithdrawRecordActivity.class);
        waitText(records, "提现到微信(wx_zhangming)");
        assertTrue(text(records).contains("-50.00"));
        // The withdrawal records list withdrawals only, not the recharges seen in the balance
        // records.
        assertFalse(text(records).contains("账户充值"));

        // the withdrawal is still being processed, so none has succeeded yet
        click(records.findViewById(R.id.ll_type_btn));
        // The type filter opens a PopupWindow; its first item is the filter the comment above
        // describes.
        click(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.ll_item1));
        waitText(records, "暂无提现记录信息");
    }
}
