/*
 * Working replacement for the app's backend (ConstantValue.SERVER_ADDRESS, ".../customer/"):
 * accounts. SMS codes (the gateway is an outside service: the code is made here and logged),
 * password and code login, logout, registration, password reset, phone change, third-party
 * logins and bindings, member details and their edits, the avatar upload, invitations, and the
 * member's addresses.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Random;

import static stubserver.BackendServer.fail;
import static stubserver.BackendServer.now;
import static stubserver.BackendServer.obj;
import static stubserver.BackendServer.ok;
import static stubserver.BackendServer.page;
import static stubserver.BackendServer.put;
import static stubserver.Store.s;

final class AccountApi {

    private static final Random RANDOM = new Random();

    private AccountApi() {
    }

    static void register(BackendServer srv) {
        Store st = srv.store;

        // ------------------------------------------------------------ SMS codes
        srv.on("sms/getSMS.action", q -> {
            String phone = q.any("phone", "mobile", "user_phone").trim();
            if (!phone.matches("1\\d{10}")) {
                return fail("请输入正确的手机号");
            }
            String source = q.any("source", "sms_source");
            boolean known = st.memberByAccount(phone) != null;
            if ("2".equals(source) && known) {
                return fail("该手机号已注册");
            }
            if (("1".equals(source) || "3".equals(source)) && !known) {
                return fail("该手机号未注册");
            }
            return put(ok(), "code", sendCode(st, phone));
        });
        srv.on("third/thirdSms.action", q -> {
            String phone = q.s("phone").trim();
            if (!phone.matches("1\\d{10}")) {
                return fail("请输入正确的手机号");
            }
            JsonObject answer = put(ok(), "code", sendCode(st, phone));
            JsonObject m = st.memberByAccount(phone);
            if (m != null) {
                answer.addProperty("resultFlag", "2");
                answer.addProperty("mem_id", s(m, "mem_id"));
                answer.addProperty("wyxx_token", s(m, "neteasechat_token"));
            }
            return answer;
        });

        // ------------------------------------------------------------ login and logout
        srv.on("index/login/submitToPassword.action", q -> {
            JsonObject m = st.memberByAccount(q.any("mem_account", "user_phone"));
            if (m == null) {
                return fail("该账号不存在");
            }
            if (!s(m, "password").equals(q.s("password"))) {
                return fail("密码错误");
            }
            return login(srv, m);
        });
        srv.on("alogin/login.action", q -> {
            JsonObject m = st.memberByAccount(q.s("telNumber"));
            if (m == null || !s(m, "password").equals(q.s("password"))) {
                return fail("账号或密码错误");
            }
            login(srv, m);
            return put(ok(), "userId", s(m, "mem_id"));
        });
        BackendServer.Handler byCode = q -> {
            String phone = q.any("mem_account", "phone").trim();
            if (!checkCode(st, phone, q.s("validate_code"))) {
                return fail("验证码错误");
            }
            JsonObject m = st.memberByAccount(phone);
            if (m == null) {
                return fail("该手机号未注册");
            }
            st.smsCodes.remove(phone);
            return login(srv, m);
        };
        srv.on("index/login/submitToCode.action", byCode);
        srv.on("index/login/submitToMessage.action", byCode);
        srv.on("index/login/loginOut.action", q -> {
            JsonObject m = st.member(q.s("mem_id"));
            if (m == null) {
                return fail("请先登录");
            }
            m.addProperty("login_status", "0");
            return ok();
        });

        // ------------------------------------------------------------ registration, passwords, phone
        srv.on("index/login/register/submit.action", q -> {
            String phone = q.any("user_phone", "mem_account").trim();
            if (!phone.matches("1\\d{10}")) {
                return fail("请输入正确的手机号");
            }
            if (st.memberByAccount(phone) != null) {
                return fail("该手机号已注册");
            }
            if (q.s("password").length() < 6) {
                return fail("密码不能少于6位");
            }
            if (!checkCode(st, phone, q.s("validate_code"))) {
                return fail("验证码错误");
            }
            st.smsCodes.remove(phone);
            JsonObject m = newMember(st, phone, q.s("password"));
            JsonObject inviter = q.s("app_is_deliver").isEmpty() ? null : memberByInvite(st, q.s("app_is_deliver"));
            if (inviter != null) {
                m.addProperty("inviter_id", s(inviter, "mem_id"));
            }
            return put(put(ok(), "memberFormBean", memberBean(srv, m)), "user_phone", phone);
        });
        srv.on("modifyUser/changePassword.action", q -> resetPassword(st, q.any("phone", "mobile"), q.s("password")));
        srv.on("index/login/downMemberUpdatePassword.action",
                q -> resetPassword(st, q.any("mobile", "phone"), q.any("newPassword", "password")));
        srv.on("modifyUser/validOldPhone.action", q -> {
            JsonObject m = st.member(q.s("mem_id"));
            if (m == null) {
                return fail("请先登录");
            }
            String phone = q.s("phone").trim();
            if (!phone.equals(s(m, "mem_account"))) {
                return fail("手机号与当前账号不符");
            }
            if (!checkCode(st, phone, q.s("code"))) {
                return fail("验证码错误");
            }
            m.addProperty("phone_verified", "1");
            return ok();
        });
        srv.on("modifyUser/changePhone.action", q -> {
            JsonObject m = st.member(q.s("mem_id"));
            if (m == null) {
                return fail("请先登录");
            }
            String phone = q.s("phone_new").trim();
            if (!phone.matches("1\\d{10}")) {
                return fail("请输入正确的手机号");
            }
            if (st.memberByAccount(phone) != null) {
                return fail("该手机号已注册");
            }
            if (!"1".equals(s(m, "phone_verified"))) {
                return fail("请先验证原手机号");
            }
            if (!checkCode(st, phone, q.s("code"))) {
                return fail("验证码错误");
            }
            st.smsCodes.remove(phone);
            m.remove("phone_verified");
            m.addProperty("mem_account", phone);
            m.addProperty("contact_phone", phone);
            return ok();
        });
        srv.on("index/firstPage/matchAPPDownloadInfo.action", q -> ok());
        srv.on("msg/neteasechat.action", q -> {
            JsonObject m = st.member(q.any("accid", "mem_id"));
            return m == null ? put(fail("会员不存在"), "code", 414) : put(ok(), "code", 200);
        });

        // ------------------------------------------------------------ third-party accounts
        srv.on("third/login.action", q -> {
            JsonObject bind = thirdBinding(st, q.s("app_uid"), q.s("app_login_type"));
            if (bind == null) {
                return put(ok(), "resultFlag", "2");
            }
            return login(srv, st.member(s(bind, "mem_id")));
        });
        srv.on("third/regist.action", q -> {
            String phone = q.s("name").trim();
            if (q.s("app_uid").isEmpty()) {
                return fail("第三方账号信息缺失");
            }
            JsonObject m = st.memberByAccount(phone);
            if (m == null) {
                if (!phone.matches("1\\d{10}")) {
                    return fail("请输入正确的手机号");
                }
                if (q.s("password").length() < 6) {
                    return fail("密码不能少于6位");
                }
                m = newMember(st, phone, q.s("password"));
                if (!q.s("nickname").isEmpty()) {
                    m.addProperty("nick_name", q.s("nickname"));
                }
                if (!q.s("gender").isEmpty()) {
                    m.addProperty("gender", q.s("gender"));
                }
            }
            bindThird(st, s(m, "mem_id"), q.s("app_uid"), q.s("app_login_type"));
            return put(ok(), "memberFormBean", memberBean(srv, m));
        });
        srv.on("third/bindByThird.action", q -> {
            JsonObject m = st.member(q.s("mem_id"));
            if (m == null) {
                return fail("请先登录");
            }
            JsonObject other = thirdBinding(st, q.s("app_uid"), q.s("app_login_type"));
            if (other != null && !s(other, "mem_id").equals(s(m, "mem_id"))) {
                return fail("该第三方账号已绑定其他用户");
            }
            bindThird(st, s(m, "mem_id"), q.s("app_uid"), q.s("app_login_type"));
            return put(ok(), "memberFormBean", memberBean(srv, m));
        });
        srv.on("third/unBindByThird.action", q -> {
            if (st.member(q.s("mem_id")) == null) {
                return fail("请先登录");
            }
            List<JsonObject> binds = st.where("thirdBindings",
                    b -> s(b, "mem_id").equals(q.s("mem_id")) && s(b, "app_login_type").equals(q.s("app_login_type")));
            if (binds.isEmpty()) {
                return fail("未绑定该平台账号");
            }
            binds.forEach(b -> st.remove("thirdBindings", b));
            return ok();
        });
        srv.on("third/thirdInfo.action", q -> {
            if (st.member(q.s("mem_id")) == null) {
                return fail("请先登录");
            }
            JsonArray list = new JsonArray();
            for (String type : new String[]{"1", "2", "3"}) {
                boolean bound = !st.where("thirdBindings",
                        b -> s(b, "mem_id").equals(q.s("mem_id")) && s(b, "app_login_type").equals(type)).isEmpty();
                list.add(obj("app_login_type", type, "bind_State", bound ? "1" : "0"));
            }
            return put(ok(), "thirdLoginDtos", list);
        });

        // ------------------------------------------------------------ member details
        srv.on("personalCenter/member/queryCashAndScore.action", q -> {
            JsonObject m = st.member(q.s("mem_id"));
            if (m == null) {
                return fail("请先登录");
            }
            String memId = s(m, "mem_id");
            JsonObject answer = ok();
            put(answer, "memberFormBean", memberBean(srv, m));
            put(answer, "mem_account", s(m, "mem_account"));
            put(answer, "nick_name", s(m, "nick_name"));
            put(answer, "member_cash", s(m, "mem_cash"));
            put(answer, "mem_score", s(m, "mem_score"));
            put(answer, "integral", Store.n(m, "mem_score"));
            put(answer, "filename", srv.img(s(m, "filename")));
            put(answer, "gender", s(m, "gender"));
            put(answer, "birthday", s(m, "birthday"));
            put(answer, "msg_num", String.valueOf(CenterApi.unreadMessages(st, memId)));
            put(answer, "number_of_coupons", String.valueOf(CenterApi.usableCoupons(st, memId).size()));
            put(answer, "for_the_payment", String.valueOf(TradeApi.countOrders(st, memId, "1")));
            put(answer, "for_the_goods", String.valueOf(TradeApi.countOrders(st, memId, "2,3,4,10,11")));
            put(answer, "to_evaluate", String.valueOf(TradeApi.countToEvaluate(st, memId)));
            put(answer, "refund_count", String.valueOf(TradeApi.countOrders(st, memId, "7")));
            put(answer, "return_goods", String.valueOf(TradeApi.countOrders(st, memId, "7")));
            put(answer, "canel_count", String.valueOf(TradeApi.countOrders(st, memId, "6")));
            if (Store.n(m, "extend_role") > 0) {
                put(answer, "extensionPeopleBean", obj("roleVal", Store.n(m, "extend_role")));
            }
            return answer;
        });
        srv.on("personalCenter/member/updatemember.action", q -> {
            JsonObject m = st.member(q.s("mem_id"));
            if (m == null) {
                return fail("请先登录");
            }
            if (!q.s("nick_name").isEmpty()) {
                if (q.s("nick_name").trim().length() > 20) {
                    return fail("昵称不能超过20个字");
                }
                m.addProperty("nick_name", q.s("nick_name").trim());
            }
            if (q.s("gender").matches("[012]")) {
                m.addProperty("gender", q.s("gender"));
            }
            if (!q.s("birthday").isEmpty()) {
                m.addProperty("birthday", q.s("birthday"));
            }
            JsonObject answer = put(ok(), "memberFormBean", memberBean(srv, m));
            return put(answer, "filename", s(m, "filename"));
        });
        srv.on("personalCenter/uploadConfirmReceiptImg.action", q -> {
            JsonObject m = st.member(q.s("mem_id"));
            if (m == null) {
                return fail("请先登录");
            }
            if (q.uploads.isEmpty()) {
                return fail("请选择头像图片");
            }
            BackendServer.Upload up = q.uploads.get(0);
            String path = "/upload/avatar/" + s(m, "mem_id") + "-" + st.nextId("uploads", "id") + ".png";
            st.uploads.put(path, up.data);
            m.addProperty("filename", path);
            JsonObject answer = put(ok(), "memberFormBean", memberBean(srv, m));
            return put(answer, "filename", path);
        });

        // ------------------------------------------------------------ invitations
        srv.on("index/login/register/invitationCode.action", q -> {
            JsonObject m = st.member(q.any("inviteId", "mem_id"));
            if (m == null) {
                return fail("请先登录");
            }
            return put(ok(), "app_is_deliver", inviteCode(m));
        });
        srv.on("personalCenter/memberDeliver.action", q -> {
            JsonObject son = st.member(q.s("son_mem_id"));
            if (son == null) {
                return fail("请先登录");
            }
            JsonObject inviter = memberByInvite(st, q.s("mem_id").trim());
            if (inviter == null) {
                return fail("邀请码不存在");
            }
            if (s(inviter, "mem_id").equals(s(son, "mem_id"))) {
                return fail("不能使用自己的邀请码");
            }
            if (!s(son, "inviter_id").isEmpty()) {
                return fail("您已兑换过邀请码");
            }
            son.addProperty("inviter_id", s(inviter, "mem_id"));
            CenterApi.giveCoupon(st, s(son, "mem_id"), "0.00", "5.00", "邀请好友红包", "2");
            return put(ok(), "son_mem_id", s(son, "mem_id"));
        });

        // ------------------------------------------------------------ addresses
        srv.on("memberAddress/queryAddress.action", q -> {
            if (st.member(q.s("mem_id")) == null) {
                return fail("请先登录");
            }
            List<JsonObject> list = addresses(st, q.s("mem_id"));
            JsonObject answer = ok();
            List<JsonObject> rows = page(answer, list, q.page());
            // no list at all when the member has no address: AddressListActivity shows its empty page then
            if (!list.isEmpty()) {
                put(answer, "memberAddressFormBeans", rows);
            }
            return answer;
        });
        srv.on("memberAddress/addAddress.action", q -> {
            if (st.member(q.s("mem_id")) == null) {
                return fail("请先登录");
            }
            String error = checkAddress(q);
            if (error != null) {
                return fail(error);
            }
            JsonObject a = obj("addr_id", st.nextId("addresses", "addr_id"), "mem_id", q.s("mem_id"),
                    "create_time", now(), "create_user_id", q.s("mem_id"), "area_addr", q.s("area_addr"),
                    "area_code", q.s("area_code"));
            fillAddress(a, q);
            if (addresses(st, q.s("mem_id")).isEmpty()) {
                a.addProperty("is_def_addr", "1");
            }
            st.add("addresses", a);
            makeDefaultIfAsked(st, a);
            return put(put(ok(), "addr_id", s(a, "addr_id")), "memberAddressFormBean", a.deepCopy());
        });
        srv.on("memberAddress/updateAddress.action", q -> {
            JsonObject a = ownAddress(st, q);
            if (a == null) {
                return fail("地址不存在");
            }
            String error = checkAddress(q);
            if (error != null) {
                return fail(error);
            }
            fillAddress(a, q);
            makeDefaultIfAsked(st, a);
            return put(put(ok(), "addr_id", s(a, "addr_id")), "memberAddressFormBean", a.deepCopy());
        });
        srv.on("memberAddress/delAddress.action", q -> {
            JsonObject a = ownAddress(st, q);
            if (a == null) {
                return fail("地址不存在");
            }
            st.remove("addresses", a);
            List<JsonObject> rest = addresses(st, q.s("mem_id"));
            if ("1".equals(s(a, "is_def_addr")) && !rest.isEmpty()) {
                rest.get(0).addProperty("is_def_addr", "1");
            }
            return ok();
        });
    }

    // ---------------------------------------------------------------- helpers

    static String sendCode(Store st, String phone) {
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        st.smsCodes.put(phone, code);
        st.sentCodes.put(phone, code);
        System.out.println("[stubserver] SMS code for " + phone + ": " + code);
        return code;
    }

    static boolean checkCode(Store st, String phone, String code) {
        String sent = st.smsCodes.get(phone);
        return sent != null && sent.equals(code.trim());
    }

    private static JsonObject resetPassword(Store st, String phone, String password) {
        JsonObject m = st.memberByAccount(phone);
        if (m == null) {
            return fail("该手机号未注册");
        }
        if (!st.smsCodes.containsKey(phone.trim())) {
            return fail("请先获取验证码");
        }
        if (password.length() < 6) {
            return fail("密码不能少于6位");
        }
        m.addProperty("password", password);
        st.smsCodes.remove(phone.trim());
        return ok();
    }

    private static JsonObject login(BackendServer srv, JsonObject m) {
        m.addProperty("login_status", "1");
        m.addProperty("login_num", Store.n(m, "login_num") + 1);
        JsonObject answer = ok();
        put(answer, "memberFormBean", memberBean(srv, m));
        put(answer, "mem_account", s(m, "mem_account"));
        put(answer, "mem_id", s(m, "mem_id"));
        put(answer, "area_code", s(m, "area_code"));
        put(answer, "area_name", s(m, "area_name"));
        put(answer, "dist_status", s(m, "dist_status"));
        put(answer, "login_num", Store.n(m, "login_num"));
        return answer;
    }

    private static JsonObject newMember(Store st, String phone, String password) {
        String id = st.nextId("members", "mem_id");
        JsonObject defaults = st.db.has("memberDefaults") ? st.db.getAsJsonObject("memberDefaults").deepCopy() : new JsonObject();
        JsonObject m = obj("mem_id", id, "mem_account", phone, "password", password, "mem_name", "",
                "nick_name", "用户" + phone.substring(phone.length() - 4), "gender", "0", "birthday", "",
                "filename", "/avatar/default.png", "mem_cash", "0.00", "mem_score", "0", "score_total", "0",
                "contact_phone", phone, "register_time", now(), "create_time", now(), "status", "1",
                "neteasechat_token", "token" + id);
        for (String key : defaults.keySet()) {
            if (!m.has(key)) {
                m.add(key, defaults.get(key));
            }
        }
        st.add("members", m);
        CenterApi.welcomeMember(st, id);
        return m;
    }

    /** The member as MemberFormBean: every stored field but the password, the avatar as a URL. */
    static JsonObject memberBean(BackendServer srv, JsonObject m) {
        JsonObject b = m.deepCopy();
        b.remove("password");
        b.remove("phone_verified");
        b.addProperty("filename", srv.img(s(m, "filename")));
        JsonObject grades = srv.store.db.getAsJsonObject("grades");
        if (grades != null) {
            for (String key : grades.keySet()) {
                b.add(key, grades.get(key));
            }
        }
        return b;
    }

    static String inviteCode(JsonObject m) {
        return "YQ" + String.format("%06d", Long.parseLong(s(m, "mem_id")));
    }

    private static JsonObject memberByInvite(Store st, String code) {
        for (JsonObject m : st.all("members")) {
            if (inviteCode(m).equalsIgnoreCase(code) || s(m, "mem_account").equals(code)) {
                return m;
            }
        }
        return null;
    }

    private static JsonObject thirdBinding(Store st, String uid, String type) {
        List<JsonObject> found = st.where("thirdBindings",
                b -> s(b, "app_uid").equals(uid) && s(b, "app_login_type").equals(type));
        return found.isEmpty() || uid.isEmpty() ? null : found.get(0);
    }

    private static void bindThird(Store st, String memId, String uid, String type) {
        st.where("thirdBindings", b -> s(b, "mem_id").equals(memId) && s(b, "app_login_type").equals(type))
                .forEach(b -> st.remove("thirdBindings", b));
        st.add("thirdBindings", obj("mem_id", memId, "app_uid", uid, "app_login_type", type, "bind_time", now()));
    }

    static List<JsonObject> addresses(Store st, String memId) {
        List<JsonObject> list = st.allBy("addresses", "mem_id", memId);
        list.sort((a, b) -> s(b, "is_def_addr").compareTo(s(a, "is_def_addr")));
        return list;
    }

    static JsonObject defaultAddress(Store st, String memId) {
        List<JsonObject> list = addresses(st, memId);
        return list.isEmpty() ? null : list.get(0);
    }

    private static JsonObject ownAddress(Store st, BackendServer.Req q) {
        JsonObject a = st.findBy("addresses", "addr_id", q.s("addr_id"));
        return a != null && s(a, "mem_id").equals(q.s("mem_id")) ? a : null;
    }

    private static String checkAddress(BackendServer.Req q) {
        if (q.s("contact").trim().isEmpty()) {
            return "请输入收货人";
        }
        if (!q.s("mob_phone").trim().matches("1\\d{10}")) {
            return "请输入正确的手机号";
        }
        if (q.s("street_addr").trim().isEmpty()) {
            return "请输入收货地址";
        }
        return null;
    }

    private static void fillAddress(JsonObject a, BackendServer.Req q) {
        a.addProperty("contact", q.s("contact").trim());
        a.addProperty("mob_phone", q.s("mob_phone").trim());
        a.addProperty("street_addr", q.s("street_addr").trim());
        a.addProperty("addr_lon", q.s("addr_lon"));
        a.addProperty("addr_lat", q.s("addr_lat"));
        a.addProperty("remark", q.s("remark"));
        if (q.p.containsKey("is_def_addr")) {
            a.addProperty("is_def_addr", "1".equals(q.s("is_def_addr")) ? "1" : "0");
        }
        if (!q.s("area_addr").isEmpty()) {
            a.addProperty("area_addr", q.s("area_addr"));
        }
    }

    private static void makeDefaultIfAsked(Store st, JsonObject a) {
        if ("1".equals(s(a, "is_def_addr"))) {
            for (JsonObject other : st.allBy("addresses", "mem_id", s(a, "mem_id"))) {
                if (other != a) {
                    other.addProperty("is_def_addr", "0");
                }
            }
        }
    }
}
