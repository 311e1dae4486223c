/*
 * Robolectric tests of the member's address screens against the backend replacement. Each test
 * starts a fresh server, logs the seeded member in, and waits for AddressListActivity to show the
 * seeded contact's row. The add and edit forms are opened by clicking list buttons and built from
 * the captured intents. Their results are handed back to the list with receiveResult, and the area
 * picker's answer is faked in the same way. Assertions read both the list rows on screen and the
 * server's own list through the address API.
 */
package com.zalrelor.user.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.obleLor.wangyao_data_interface.memberAddress.MemberAddressFormBean;
import com.zalrelor.user.R;
import com.zalrelor.user.TestServer;
import com.zalrelor.user.activity.address.AddressListActivity;
import com.zalrelor.user.activity.address.EditAddressActivity;
import com.zalrelor.user.activity.address.SaveAddressActivity;
import com.zalrelor.user.activity.address.SelAddressSearchActivity;
import com.zalrelor.user.api.MemberAddressApi;
import com.zalrelor.user.bean.Address;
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

import java.util.ArrayList;
import java.util.List;

import stubserver.BackendServer;

/** The member's addresses: the list (opened from the my-center page), adding, editing, making default, deleting. */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {
    private BackendServer server;
    private Application app;
    private AddressListActivity list;

    @Before
    public void setUp() {
        server = TestServer.start();
        app = RuntimeEnvironment.getApplication();
        // The contact and location permissions are granted before any screen opens, so permission
        // checks in these screens find them already given.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        // Logging in happens before the list is built, so the list opens as the seeded member.
        TestServer.login(app);
        list = Robolectric.buildActivity(AddressListActivity.class).setup().get();
        // The list fills in from the server after setup, so the test waits for the seeded
        // contact's row before it goes on.
        TestServer.waitFor("the seeded address", () -> row("张明") != null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The list row showing this contact, or null. */
    private View row(String contact) {
        // Only rows currently laid out as ListView children are searched, so a contact scrolled
        // out of view counts as absent.
        ListView lv = list.findViewById(R.id.lv_address_detail);
        for (int i = 0; i < lv.getChildCount(); i++) {
            TextView name = lv.getChildAt(i).findViewById(R.id.tv_address_name);
            if (name != null && contact.equals(name.getText().toString())) {
                return lv.getChildAt(i);
            }
        }
        return null;
    }

    private List<MemberAddressFormBean> onServer() {
        // Reads the addresses straight from the server. A null list in the reply becomes an empty
        // one, so size and isEmpty checks still work.
        List<MemberAddressFormBean> found = RetrofitFactory.getApi(MemberAddressApi.class).queryAddressList("1", "1").blockingFirst().getMemberAddressFormBeans();
        return found == null ? new ArrayList<>() : found;
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * started[0] receives the intent that opened the form, because backToList needs it later. The
     * form itself comes back wrapped in a one-element array.
     */
    private SaveAddressActivity[] openNewAddress(Intent[] started) {
        list.findViewById(R.id.btn_address_new).performClick();
        started[0] = shadowOf(app).getNextStartedActivity();
        assertEquals(SaveAddressActivity.class.getName(), started[0].getComponent().getClassName());
        return new SaveAddressActivity[]{Robolectric.buildActivity(SaveAddressActivity.class, started[0]).setup().get()};
    }

    /** Picks the area as the map search screen hands it back. */
    private void pickArea(Activity form) {
        // Tapping the area row must start SelAddressSearchActivity. Instead of driving the map,
        // the test hands back request code 2001 with an Address for 辽宁省 沈阳市 沈河区, a street and
        // coordinates.
        form.findViewById(R.id.ll_address_sel).performClick();
        Intent search = shadowOf(app).getNextStartedActivity();
        assertEquals(SelAddressSearchActivity.class.getName(), search.getComponent().getClassName());
        Address picked = new Address();
        picked.province = "辽宁省";
        picked.city = "沈阳市";
        picked.district = "沈河区";
        picked.setAddress("青年大街1号");
        picked.setAddress_lat("41.7960");
        picked.setAddress_lon("123.4330");
        shadowOf(form).receiveResult(search, 2001, new Intent().putExtra("address", picked).putExtra("comefrom", ""));
    }

    private void backToList(Activity form, Intent started) {
        // Saving goes through the server, so the test waits for the form to finish. It then
        // delivers the form's result code and intent to the list under the intent that opened it,
        // which triggers the list's own refresh.
        TestServer.waitFor("the form to close", form::isFinishing);
        shadowOf(list).receiveResult(started, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
    }

    @Test
    public void listShowsTheMembersAddressWithItsDefaultMark() {
        View seeded = row("张明");
        assertEquals("13800138000", ((TextView) seeded.findViewById(R.id.tv_phone)).getText().toString());
        // The detail line is the area followed by a comma and then the street.
        assertEquals("辽宁省沈阳市和平区,南京北街100号3单元502", ((TextView) seeded.findViewById(R.id.tv_address_detail)).getText().toString());
        assertEquals(View.VISIBLE, seeded.findViewById(R.id.tv_address_default).getVisibility());
    }

    @Test
    public void newDefaultAddressIsSavedAndListedFirst() {
        Intent[] started = new Intent[1];
        SaveAddressActivity form = openNewAddress(started)[0];
        // The new-address form starts with the logged-in account's number in the phone field.
        assertEquals(TestServer.ACCOUNT, ((EditText) form.findViewById(R.id.et_phone)).getText().toString());
        type(form, R.id.et_sender, "李华");
        pickArea(form);
        assertEquals("辽宁省沈阳市沈河区", ((TextView) form.findViewById(R.id.tv_area)).getText().toString());
        type(form, R.id.tv_address, "青年大街1号2单元301");
        // Marking the new address as default makes the server list it first with flag 1 and drop
        // the seeded address to 0, so the seeded row's default mark is hidden.
        form.findViewById(R.id.tb_default).performClick();
        form.findViewById(R.id.tv_save).performClick();
        backToList(form, started[0]);
        assertEquals("添加收货地址成功", ShadowToast.getTextOfLatestToast());

        TestServer.waitFor("the new address in the list", () -> row("李华") != null);
        List<MemberAddressFormBean> saved = onServer();
        // Two addresses: the seeded one plus the new one.
        assertEquals(2, saved.size());
        assertEquals("李华", saved.get(0).getContact());
        assertEquals("1", saved.get(0).getIs_def_addr());
        assertEquals("青年大街1号2单元301", saved.get(0).getStreet_addr());
        assertEquals("123.4330", saved.get(0).getAddr_lon());
        assertEquals("0", saved.get(1).getIs_def_addr());
        assertEquals(View.GONE, row("张明").findViewById(R.id.tv_address_default).getVisibility());
        assertEquals("辽宁省沈阳市沈河区", saved.get(0).getArea_addr());

        // it can be edited and saved again with its area
        row("李华").findViewById(R.id.tv_address_edit).performClick();
        // Clicking edit on the new row starts EditAddressActivity. Only the street is changed
        // there, and the server still holds the earlier area afterwards.
        Intent toEdit = shadowOf(app).getNextStartedActivity();
        EditAddressActivity edit = Robolectric.buildActivity(EditAddressActivity.class, toEdit).setup().get();
        type(edit, R.id.tv_address, "青年大街1号2单元302");
        edit.findViewById(R.id.tv_save).performClick();
        backToList(edit, toEdit);
        assertEquals("修改收货地址成功", ShadowToast.getTextOfLatestToast());
        assertEquals("辽宁省沈阳市沈河区", onServer().get(0).getArea_addr());
        assertEquals("青年大街1号2单元302", onServer().get(0).getStreet_addr());
    }

    @Test
    public void newAddressNeedsAContactAnAreaAndAValidPhone() {
        Intent[] started = new Intent[1];
        SaveAddressActivity form = openNewAddress(started)[0];
        // The checks run in order. An empty form is stopped at the contact name; once a name is
        // typed, it is stopped at the street. Both toasts are checked at once, before any server
        // call could answer.
        form.findViewById(R.id.tv_save).performClick();
        assertEquals("请输入收货人姓名", ShadowToast.getTextOfLatestToast());
        type(form, R.id.et_sender, "李华");
        form.findViewById(R.id.tv_save).performClick();
        assertEquals("请输入街道", ShadowToast.getTextOfLatestToast());

        pickArea(form);
        // A five-digit number gets past the form's own checks, so the refusal comes from the
        // server. The form stays open and the server still holds only the seeded address.
        type(form, R.id.et_phone, "12345");
        form.findViewById(R.id.tv_save).performClick();
        TestServer.waitFor("the server's refusal", () -> "请输入正确的手机号".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(form.isFinishing());
        assertEquals(1, onServer().size());

        // after the refusal the number can be corrected and saved again
        assertTrue(form.findViewById(R.id.tv_save).isClickable());
        // After the refusal, the save button still works, and a corrected number saves a second
        // address.
        type(form, R.id.et_phone, "13900000003");
        form.findViewById(R.id.tv_save).performClick();
        backToList(form, started[0]);
        assertEquals(2, onServer().size());
    }

    @Test
    public void editedAddressIsSavedAndCanBecomeTheDefaultAgain() {
        Intent[] started = new Intent[1];
        SaveAddressActivity form = openNewAddress(started)[0];
        type(form, R.id.et_sender, "李华");
        pickArea(form);
        // The new address 李华 takes the default first, so 张明 is no longer the default when it is
        // opened for editing.
        form.findViewById(R.id.tb_default).performClick();
        form.findViewById(R.id.tv_save).performClick();
        backToList(form, started[0]);
        TestServer.waitFor("the new default address", () -> row("李华") != null);

        row("张明").findViewById(R.id.tv_address_edit).performClick();
        Intent toEdit = shadowOf(app).getNextStartedActivity();
        EditAddressActivity edit = Robolectric.buildActivity(EditAddressActivity.class, toEdit).setup().get();
        assertEquals("辽宁省沈阳市和平区", ((TextView) edit.findViewById(R.id.tv_area)).getText().toString());
        // The edit form shows the stored area with the default toggle off.
        assertFalse(((ToggleButton) edit.findViewById(R.id.tb_default)).isChecked());
        type(edit, R.id.et_sender, "张明明");
        type(edit, R.id.et_phone, "13900000004");
        // Turning default back on makes the renamed 张明明 first on the server with flag 1, while 李华
        // drops to 0 and loses its mark in the list.
        edit.findViewById(R.id.tb_default).performClick();
        edit.findViewById(R.id.tv_save).performClick();
        backToList(edit, toEdit);
        assertEquals("修改收货地址成功", ShadowToast.getTextOfLatestToast());

        TestServer.waitFor("the edited address in the list", () -> row("张明明") != null);
        MemberAddressFormBean first = onServer().get(0);
        assertEquals("张明明", first.getContact());
        assertEquals("13900000004", first.getMob_phone());
        assertEquals("辽宁省沈阳市和平区", first.getArea_addr());
        assertEquals("1", first.getIs_def_addr());
        assertEquals("0", onServer().get(1).getIs_def_addr());
        assertEquals(View.VISIBLE, row("张明明").findViewById(R.id.tv_address_default).getVisibility());
        assertEquals(View.GONE, row("李华").findViewById(R.id.tv_address_default).getVisibility());
    }

    @Test
    public void deletedAddressLeavesTheServerAndTheListShowsItsEmptyPage() {
        // Delete asks for confirmation in a dialog that names the contact, and only the positive
        // button goes on to delete.
        row("张明").findViewById(R.id.tv_address_del).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否删除 张明?", shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        View empty = list.findViewById(R.id.empty_addr);
        // Deleting goes through the server. With the only address gone, the list shows its empty
        // page instead of rows.
        TestServer.waitFor("the empty page", () -> empty.getVisibility() == View.VISIBLE);
        assertTrue(TestServer.visibleText(empty).contains("您还没有收货地址"));
        assertTrue(onServer().isEmpty());
    }
}
