/*
 * Opens the message and consultation screens for a logged-in member against a stub backend, checks
 * what they show, and follows taps from one screen to the next with Screens.follow. Unread counts
 * are read straight from the server through MsgApi rather than from the screen, so marking a
 * message read is checked where it is stored. Message kinds are located by name in the list
 * adapter, not by a fixed position. The question test posts a new question through the screen and
 * relaunches the list to see it.
 */
package com.zalrelor.user.center;

import static com.zalrelor.user.center.Screens.click;
import static com.zalrelor.user.center.Screens.follow;
import static com.zalrelor.user.center.Screens.launch;
import static com.zalrelor.user.center.Screens.text;
import static com.zalrelor.user.center.Screens.waitText;
import static com.zalrelor.user.center.Screens.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.obleLor.wangyao_data_interface.goods.GoodsFormBean;
import com.obleLor.wangyao_data_interface.msgType.MsgTypeFormBean;
import com.zalrelor.user.R;
import com.zalrelor.user.TestServer;
import com.zalrelor.user.activity.ConsultActivity;
import com.zalrelor.user.activity.HealthMsgDetailActivity;
import com.zalrelor.user.activity.info.MsgDetailActivity;
import com.zalrelor.user.activity.message.MessageBoxActivity;
import com.zalrelor.user.activity.message.SysMsgActivity;
import com.zalrelor.user.activity.qa.PublishQaActivity;
import com.zalrelor.user.activity.qa.QaListActivity;
import com.zalrelor.user.api.MsgApi;
import com.zalrelor.user.rxutil.RetrofitFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.BackendServer;

/** The member's messages by kind, reading one, the pharmacists to consult, questions about a goods, and the health news. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {
    private BackendServer server;
    private Application app;
    /**
     * Id of the member logged in for each test; the message-kind query is made for this member.
     */
    private String memId;

    @Before
    public void setUp() {
        server = TestServer.start();
        app = RuntimeEnvironment.getApplication();
        memId = TestServer.login(app).getMem_id();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Finds the kind by its display name and returns its unread count as the server sends it, a
     * string; an unknown kind fails the test.
     */
    private String unreadOnServer(String type) {
        for (MsgTypeFormBean t : RetrofitFactory.getApi(MsgApi.class).getMsgType(memId).blockingFirst().getMsgTypeFormBeans()) {
            if (type.equals(t.getPush_msg_typename())) {
                return t.getNoread_count();
            }
        }
        throw new AssertionError("no message kind " + type);
    }

    /**
     * Searches adapter items rather than drawn rows, so the result is an adapter position, which
     * the caller turns into a click on that child.
     */
    private static int row(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(((MsgTypeFormBean) list.getAdapter().getItem(i)).getPush_msg_typename())) {
                return i;
            }
        }
        throw new AssertionError("no row " + name);
    }

    @Test
    public void healthNewsListsItsEntries() {
        ListView list = launch(HealthMsgDetailActivity.class).findViewById(R.id.lv_healthmsg_detail);
        // No wait is done here, so the four entries must already be in the adapter when launch
        // returns.
        assertEquals(4, list.getAdapter().getCount());
    }

    @Test
    public void aMessageIsReadFromItsKindAndNoLongerCountsAsUnread() {
        MessageBoxActivity box = launch(MessageBoxActivity.class);
        waitText(box, "订单消息");
        assertTrue(text(box).contains("活动消息"));
        ListView kinds = box.findViewById(R.id.listview_msgbox_func);
        int orders = row(kinds, "订单消息");
        kinds.performItemClick(kinds.getChildAt(orders), orders, 0);

        SysMsgActivity list = follow(SysMsgActivity.class);
        assertEquals("订单消息", ((TextView) list.findViewById(R.id.tv_msg_activity_title)).getText().toString());
        waitText(list, "订单配送中");
        // The list is limited to the chosen kind, so 冬季养生节 must be absent.
        assertFalse(text(list).contains("冬季养生节"));
        ListView messages = list.findViewById(R.id.listview_system_message);
        // Header views come first in this list, so the first message sits at the header count.
        int first = messages.getHeaderViewsCount();
        messages.performItemClick(messages.getChildAt(first), first, 0);

        MsgDetailActivity detail = follow(MsgDetailActivity.class);
        assertEquals("订单配送中", ((TextView) detail.findViewById(R.id.tv_msg_activity_title)).getText().toString());
        assertEquals("您的订单2025011800002已由骑手李师傅配送中", ((TextView) detail.findViewById(R.id.tv_msg_content)).getText().toString());
        // Opening the message marks it read on the server, which can lag behind the screen, so the
        // count is polled; the other kind keeps its single unread message.
        TestServer.waitFor("the message to be marked read", () -> "0".equals(unreadOnServer("订单消息")));
        assertEquals("1", unreadOnServer("活动消息"));
    }

    @Test
    public void theFirstKindInTheBoxOpensThePharmacistsOnDutyFirst() {
        MessageBoxActivity box = launch(MessageBoxActivity.class);
        waitText(box, "药师咨询");
        ListView kinds = box.findViewById(R.id.listview_msgbox_func);
        // Position 0 is the consultation entry, which opens ConsultActivity rather than a message
        // list.
        kinds.performItemClick(kinds.getChildAt(0), 0, 0);

        ConsultActivity pharmacists = follow(ConsultActivity.class);
        waitText(pharmacists, "陈药师");
        String shown = text(pharmacists);
        // Comparing the first index of each name in the screen text checks the order in which they
        // are displayed.
        assertTrue(shown, shown.indexOf("刘药师") < shown.indexOf("陈药师"));
        assertTrue(shown, shown.contains("在线咨询") && shown.contains("休息中"));
    }

    @Test
    public void questionsAboutAGoodsAreListedAndANewOneNeedsItsWords() {
        GoodsFormBean goods = new GoodsFormBean();
        goods.setGoods_id("1001");
        // Only the goods id is set on the bean passed under goodsFormBrean.
        Intent intent = new Intent(app, QaListActivity.class).putExtra("goodsFormBrean", goods);
        QaListActivity questions = launch(QaListActivity.class, intent);
        waitText(questions, "孕妇可以喝吗？");
        assertTrue(text(questions).contains("孕妇慎用，请在医生指导下使用。"));

        click(questions.findViewById(R.id.tv_right));
        PublishQaActivity ask = follow(PublishQaActivity.class);
        // Submit is pressed first with nothing, then with a title only, so each check fires in
        // turn before a full question goes out.
        click(ask.findViewById(R.id.btn_submit));
        waitToast("请输入咨询商品");
        ((EditText) ask.findViewById(R.id.tv_qa_title)).setText("999感冒灵颗粒");
        click(ask.findViewById(R.id.btn_submit));
        waitToast("请输入咨询内容");
        ((EditText) ask.findViewById(R.id.tv_qa_content)).setText("儿童一次吃多少？");
        click(ask.findViewById(R.id.btn_submit));
        // The screen closes on success, and the toast is checked after that, spelled as the app
        // shows it.
        TestServer.waitFor("the question to be sent", ask::isFinishing);
        waitToast("提交咨询成果");

        // A fresh launch with the same intent reloads the questions, now showing the new one
        // beside the existing one.
        QaListActivity again = launch(QaListActivity.class, intent);
        waitText(again, "儿童一次吃多少？");
        assertTrue(text(again).contains("孕妇可以喝吗？"));
    }
}
