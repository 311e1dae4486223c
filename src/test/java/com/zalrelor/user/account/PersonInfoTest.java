/*
 * Edits the logged-in member's profile on PersonInfoActivity and checks each change on screen and
 * on the stub server, and for gender also in the stored member. setUp logs in and builds the
 * screen, then waits for its server reload before asserting the nickname, gender and birthday, so
 * every test starts from the same known values. Nickname edits go through a separate
 * ModifyNicknameActivity, whose result is handed back to the info screen by hand. Gender and
 * birthday use dialogs that the info screen opens itself. onServer reads member "1" straight from
 * the API to see what the server holds.
 */
package com.zalrelor.user.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.obleLor.wangyao_data_interface.member.MemberFormBean;
import com.zalrelor.user.R;
import com.zalrelor.user.TestServer;
import com.zalrelor.user.activity.info.ModifyNicknameActivity;
import com.zalrelor.user.activity.info.PersonInfoActivity;
import com.zalrelor.user.api.PersonalCenterApi;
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
import org.robolectric.shadows.ShadowToast;

import stubserver.BackendServer;

/** The person info screen (opened from the my-center head when logged in): nickname, gender and birthday edits. */
@RunWith(RobolectricTestRunner.class)
public class PersonInfoTest {
    private BackendServer server;
    private Application app;
    private PersonInfoActivity info;

    @Before
    public void setUp() {
        server = TestServer.start();
        app = RuntimeEnvironment.getApplication();
        TestServer.login(app);
        info = Robolectric.buildActivity(PersonInfoActivity.class).setup().get();
        // the screen shows the stored member at once, then reloads it from the server behind a loading dialog
        TestServer.waitFor("the member from the server", () -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("小明", text(R.id.tv_nickname));
        assertEquals("男", text(R.id.tv_sex_select));
        assertEquals("1990-05-20", text(R.id.tv_birth_selc));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private String text(int id) {
        return ((TextView) info.findViewById(id)).getText().toString();
    }

    private MemberFormBean onServer() {
        return RetrofitFactory.getApi(PersonalCenterApi.class).queryCashAndScore("1").blockingFirst().getMemberFormBean();
    }

    /**
     * The one-element array carries the started intent out to the caller, which later needs it to
     * deliver the nickname screen's result.
     */
    private ModifyNicknameActivity openNickname(Intent[] started) {
        info.findViewById(R.id.ll_modify_nickname).performClick();
        started[0] = shadowOf(app).getNextStartedActivity();
        ModifyNicknameActivity nickname = Robolectric.buildActivity(ModifyNicknameActivity.class, started[0]).setup().get();
        // The nickname screen opens prefilled with the current nickname.
        assertEquals("小明", ((EditText) nickname.findViewById(R.id.et_modify_nickname)).getText().toString());
        return nickname;
    }

    private void submitNickname(ModifyNicknameActivity nickname, Intent started, String name) {
        ((EditText) nickname.findViewById(R.id.et_modify_nickname)).setText(name);
        nickname.findViewById(R.id.btn_confirm).performClick();
        // Robolectric does not pass a finished activity's result back on its own, so the nickname
        // screen's result code and data are delivered to the info screen together with the intent
        // that started it.
        shadowOf(info).receiveResult(started, shadowOf(nickname).getResultCode(), shadowOf(nickname).getResultIntent());
    }

    @Test
    public void nicknameEditReachesTheServer() {
        Intent[] started = new Intent[1];
        ModifyNicknameActivity nickname = openNickname(started);
        submitNickname(nickname, started[0], "明明同学");
        // The info screen sends the new name to the server after it receives the result, so the
        // test waits until the server returns that name.
        TestServer.waitFor("the nickname on the server", () -> "明明同学".equals(onServer().getNick_name()));
        assertEquals("明明同学", text(R.id.tv_nickname));
    }

    @Test
    public void nicknameMustHaveTwoToTwentyCharacters() {
        Intent[] started = new Intent[1];
        ModifyNicknameActivity nickname = openNickname(started);
        ((EditText) nickname.findViewById(R.id.et_modify_nickname)).setText("");
        nickname.findViewById(R.id.btn_confirm).performClick();
        // An empty name is refused locally, before any request.
        assertEquals("请填写要修改的昵称", ShadowToast.getTextOfLatestToast());
        ((EditText) nickname.findViewById(R.id.et_modify_nickname)).setText("明");
        nickname.findViewById(R.id.btn_confirm).performClick();
        // A single character is also refused locally, and the screen stays open.
        assertEquals("昵称位数不小于两位", ShadowToast.getTextOfLatestToast());
        assertFalse(nickname.isFinishing());

        // Twenty-one characters pass the local checks, so the limit of 20 is enforced by the
        // server, which keeps the old name.
        submitNickname(nickname, started[0], "一二三四五六七八九十一二三四五六七八九十一");
        TestServer.waitFor("the server's refusal", () -> "昵称不能超过20个字".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("小明", onServer().getNick_name());
    }

    @Test
    public void genderAndBirthdayEditsReachTheServer() {
        info.findViewById(R.id.ll_sex_select).performClick();
        AlertDialog sexDialog = ShadowAlertDialog.getLatestAlertDialog();
        // The gender dialog uses its own layout, so its rows are found through the dialog's
        // window; choosing the woman row saves gender code "2".
        sexDialog.getWindow().findViewById(R.id.ll_sex_woman).performClick();
        TestServer.waitFor("the gender answer", () -> "女".equals(text(R.id.tv_sex_select)));
        assertEquals("2", onServer().getGender());
        assertEquals("2", TestServer.member(app).getGender());

        info.findViewById(R.id.ll_birthday_select).performClick();
        AlertDialog birthDialog = ShadowAlertDialog.getLatestAlertDialog();
        // Confirming without moving the picker saves the date it opens on, which comes back
        // unpadded as "1980-6-6".
        birthDialog.getWindow().findViewById(R.id.btn_confirm_birth).performClick();
        TestServer.waitFor("the birthday answer", () -> "1980-6-6".equals(text(R.id.tv_birth_selc)));
        assertEquals("1980-6-6", onServer().getBirthday());
        // Gender is read again to show that the birthday update left it unchanged.
        assertEquals("2", onServer().getGender());
    }
}
