/*
 * Calls the app's Retrofit interfaces from RetrofitFactory directly against a stub backend started
 * fresh for each test. blockingFirst turns each Observable into its first answer. The tests cover
 * password login (right and wrong), member edits read back through the details query, and adding
 * then deleting an address. Every test relies on the backend's seeded member 1, with
 * TestServer.ACCOUNT and an existing address 1.
 */
package com.zalrelor.user.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import com.obleLor.wangyao_data_interface.login.LoginDto;
import com.obleLor.wangyao_data_interface.member.MemberDto;
import com.obleLor.wangyao_data_interface.member.MemberFormBean;
import com.obleLor.wangyao_data_interface.memberAddress.MemberAddressDto;
import com.obleLor.wangyao_data_interface.memberAddress.MemberAddressFormBean;
import com.zalrelor.user.TestServer;
import com.zalrelor.user.http.HttpConstant;
import com.zalrelor.user.rxutil.RetrofitFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubserver.BackendServer;

/** The account through the app's api interfaces: login, the member's details, the addresses. */
@RunWith(RobolectricTestRunner.class)
public class AccountApiTest {
    /**
     * A new server per test matters here: the edit and address tests change member 1's stored
     * data.
     */
    private BackendServer server;

    @Before
    public void setUp() {
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** LoginActivity stores memberFormBean with the answer's area_code and dist_status; a wrong password shows resultTips. */
    @Test
    public void passwordLoginAnswersTheMemberAndAWrongPasswordItsError() {
        IndexApi api = RetrofitFactory.getApi(IndexApi.class);
        LoginDto dto = api.submitToPassword(TestServer.ACCOUNT, TestServer.PASSWORD, "").blockingFirst();
        // Across these endpoints, a resultFlag of "1" marks success. Any other value comes with a
        // resultTips message.
        assertEquals("1", dto.getResultFlag());
        MemberFormBean member = dto.getMemberFormBean();
        assertEquals("1", member.getMem_id());
        assertEquals(TestServer.ACCOUNT, member.getMem_account());
        assertEquals("2101", dto.getArea_code());
        assertEquals("1", dto.getDist_status());

        // Another password for the same account gets a non-success flag plus its own tips text.
        LoginDto wrong = api.submitToPassword(TestServer.ACCOUNT, "654321", "").blockingFirst();
        assertNotEquals("1", wrong.getResultFlag());
        assertEquals("密码错误", wrong.getResultTips());
        // A failed login carries no member bean, so callers must check for null before reading
        // member fields.
        assertNull(wrong.getMemberFormBean());
    }

    /** PersonInfoActivity's edits come back in the details MyCenterFragment and PersonInfoActivity show. */
    @Test
    public void memberDetailsShowTheEditsMade() {
        PersonalCenterApi api = RetrofitFactory.getApi(PersonalCenterApi.class);
        // Gender "2" echoes straight back in this answer. The nickname and birthday only show up
        // in the details query below.
        MemberDto edited = api.updatemember("1", "3", "药箱用户", "2", "1991-06-01").blockingFirst();
        assertEquals("1", edited.getResultFlag());
        assertEquals("2", edited.getMemberFormBean().getGender());

        // queryCashAndScore returns the whole member, with the edits applied, plus seeded balances
        // and the unread message count.
        MemberDto details = api.queryCashAndScore("1").blockingFirst();
        assertEquals("1", details.getResultFlag());
        MemberFormBean member = details.getMemberFormBean();
        assertEquals("药箱用户", member.getNick_name());
        assertEquals("1991-06-01", member.getBirthday());
        assertEquals(TestServer.ACCOUNT, member.getMem_account());
        assertEquals("200.00", member.getMem_cash());
        assertEquals("200.00", member.getDraw_limit());
        assertEquals("500", member.getMem_score());
        // score_total is read as a public field because no getter is used for it.
        assertEquals("800", member.score_total);
        // The avatar comes back as a full URL: the relative path prefixed with
        // SERVER_IMAGE_ADDRESS_DY.
        assertEquals(HttpConstant.SERVER_IMAGE_ADDRESS_DY + "/avatar/1.png", member.getFilename());
        assertEquals("2", details.getMsg_num());
    }

    /** SaveAddressActivity adds, AddressListActivity lists (default first) and deletes. */
    @Test
    public void addressesAddedAreListedAndDeleted() {
        MemberAddressApi api = RetrofitFactory.getApi(MemberAddressApi.class);
        MemberAddressDto added = api.addAddress("123.4300", "1", "41.8000", "", "1", "沈阳市和平区太原街1号", "13900000000", "李四", "辽宁省沈阳市和平区")
                .blockingFirst();
        assertEquals("1", added.getResultFlag());

        // The list for member 1, page 1, puts the new address first as the default. The seeded
        // address 1 comes second, its default flag lowered to "0".
        MemberAddressDto list = api.queryAddressList("1", "1").blockingFirst();
        assertEquals("1", list.getPageNum());
        List<MemberAddressFormBean> addresses = list.getMemberAddressFormBeans();
        assertEquals(2, addresses.size());
        MemberAddressFormBean fresh = addresses.get(0);
        assertEquals("李四", fresh.getContact());
        assertEquals("13900000000", fresh.getMob_phone());
        assertEquals("沈阳市和平区太原街1号", fresh.getStreet_addr());
        assertEquals("1", fresh.getIs_def_addr());
        assertEquals("1", addresses.get(1).getAddr_id());
        assertEquals("0", addresses.get(1).getIs_def_addr());

        // The address is deleted by the id the list returned. Afterwards address 1 is the only
        // entry and is the default again, flag "1".
        assertEquals("1", api.delAddress(fresh.getAddr_id(), "1").blockingFirst().getResultFlag());
        addresses = api.queryAddressList("1", "1").blockingFirst().getMemberAddressFormBeans();
        assertEquals(1, addresses.size());
        assertEquals("1", addresses.get(0).getAddr_id());
        assertEquals("1", addresses.get(0).getIs_def_addr());
    }
}
