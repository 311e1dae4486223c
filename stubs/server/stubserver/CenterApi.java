/*
 * Working replacement for the app's backend (ConstantValue.SERVER_ADDRESS, ".../customer/"):
 * the member's centre and the services around the shop. Coupons, points (records, daily
 * sign-in, the points mall), balance records and withdrawals, messages, consults and questions
 * to pharmacists, advice, price-parity requests, out-of-stock and "find it for me" requests,
 * health reminders, push device registration, delivery range, articles, the app-version check
 * and the promotion (推广) pages.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import static stubserver.BackendServer.fail;
import static stubserver.BackendServer.fmt;
import static stubserver.BackendServer.now;
import static stubserver.BackendServer.obj;
import static stubserver.BackendServer.ok;
import static stubserver.BackendServer.page;
import static stubserver.BackendServer.put;
import static stubserver.BackendServer.today;
import static stubserver.Store.m;
import static stubserver.Store.n;
import static stubserver.Store.s;

final class CenterApi {

    private CenterApi() {
    }

    static void register(BackendServer srv) {
        Store st = srv.store;

        // ------------------------------------------------------------ coupons
        BackendServer.Handler coupons = q -> {
            if (st.member(q.s("mem_id")) == null) {
                return fail("请先登录");
            }
            String asked = q.s("used_status").isEmpty() ? "0" : q.s("used_status");
            // the screens ask for expired coupons as "2" (the tabs) or "9" (paging)
            String state = "9".equals(asked) ? "2" : asked;
            List<JsonObject> mine = st.allBy("coupons", "mem_id", q.s("mem_id"));
            List<JsonObject> chosen = new ArrayList<>();
            int unused = 0;
            int used = 0;
            int expired = 0;
            for (JsonObject c : mine) {
                String cs = couponState(c);
                unused += "0".equals(cs) ? 1 : 0;
                used += "1".equals(cs) ? 1 : 0;
                expired += "2".equals(cs) ? 1 : 0;
                if (cs.equals(state)) {
                    chosen.add(c);
                }
            }
            chosen.sort(Comparator.comparing((JsonObject c) -> s(c, "end_date")));
            BigDecimal amount = q.s("productAmt").isEmpty() ? null : q.money("productAmt");
            JsonObject answer = ok();
            JsonArray list = new JsonArray();
            for (JsonObject c : page(answer, chosen, q.page())) {
                list.add(couponBean(c, amount));
            }
            put(answer, "used_status", asked);
            put(answer, "no_use_coupons_num", String.valueOf(unused));
            put(answer, "used_coupons_num", String.valueOf(used));
            put(answer, "expired_coupons_num", String.valueOf(expired));
            return put(answer, "memberCouponsItemFormBeans", list);
        };
        srv.on("personalCenter/memberCoupons/queryMyMemberCoupons.action", coupons);
        srv.on("personalCenter/memberCoupons/queryMyMemberCouponsByPage.action", coupons);

        // ------------------------------------------------------------ points
        srv.on("personalCenter/getScoreList.action", q -> {
            JsonObject m = st.member(q.s("mem_id"));
            if (m == null) {
                return fail("请先登录");
            }
            JsonObject answer = scoreAnswer(st, m);
            JsonArray list = new JsonArray();
            for (JsonObject r : page(answer, scoreRecords(st, s(m, "mem_id"), "", ""), q.page())) {
                list.add(r.deepCopy());
            }
            return put(answer, "memberScoreFormBeans", list);
        });
        srv.on("personalCenter/getYKScoreList.action", q -> {
            JsonObject m = st.member(q.s("mem_id"));
            if (m == null) {
                return fail("请先登录");
            }
            JsonObject answer = scoreAnswer(st, m);
            JsonArray list = new JsonArray();
            for (JsonObject r : page(answer, scoreRecords(st, s(m, "mem_id"), q.s("beginDate"), q.s("endDate")), q.page())) {
                list.add(r.deepCopy());
            }
            return put(answer, "memberScoreFormBeans", list);
        });
        srv.on("menberSign/updateMenberSign.action", q -> {
            JsonObject m = st.member(q.s("mem_id"));
            if (m == null) {
                return fail("请先登录");
            }
            if (today().equals(s(m, "last_sign_date"))) {
                return put(fail("今天已经签到过了"), "mem_score", s(m, "mem_score"));
            }
            int points = Math.max(1, n(GoodsApi.settings(st), "signScore"));
            m.addProperty("last_sign_date", today());
            addScore(st, s(m, "mem_id"), points, "每日签到", "");
            JsonObject answer = put(ok(), "resultTips", "签到成功");
            put(answer, "integral", points);
            return put(answer, "mem_score", s(m, "mem_score"));
        });
        srv.on("index/goods/scoregoods.action", q -> {
            JsonObject m = st.member(q.s("mem_id"));
            JsonObject answer = ok();
            JsonArray list = new JsonArray();
            List<JsonObject> exchangeable = st.where("scoreGoods", x -> st.goods(s(x, "goods_id")) != null
                    && GoodsApi.onSale(st.goods(s(x, "goods_id"))));
            for (JsonObject x : page(answer, exchangeable, q.page())) {
                JsonObject b = GoodsApi.goodsBean(srv, st.goods(s(x, "goods_id")), q.s("mem_id"));
                b.addProperty("score_value", s(x, "score_value"));
                list.add(b);
            }
            put(answer, "goodsFormListBeans", list);
            put(answer, "mem_score", m == null ? "0" : s(m, "mem_score"));
            return put(answer, "mem_score_cash", m == null ? "0.00" : fmt(scoreCash(st, n(m, "mem_score"))));
        });

        // ------------------------------------------------------------ balance
        srv.on("personalCenter/memberCash/queryMemberCash.action", q -> {
            if (st.member(q.s("mem_id")) == null) {
                return fail("请先登录");
            }
            String inout = q.s("inout_type");
            String type = q.s("cash_change_type");
            String status = q.s("status");
            List<JsonObject> list = st.where("cashRecords", r -> s(r, "mem_id").equals(q.s("mem_id"))
                    && (inout.isEmpty() || s(r, "inout_type").equals(inout))
                    && (type.isEmpty() || s(r, "cash_change_type").equals(type))
                    && (status.isEmpty() || s(r, "status").equals(status)));
            // create_time is the order the screens ask for: "1" oldest first, anything else newest first
            Comparator<JsonObject> oldestFirst = Comparator.comparing((JsonObject r) -> s(r, "create_time")).thenComparing(r -> n(r, "id"));
            list.sort("1".equals(q.s("create_time")) ? oldestFirst : oldestFirst.reversed());
            JsonObject answer = ok();
            JsonArray beans = new JsonArray();
            for (JsonObject r : page(answer, list, q.page())) {
                beans.add(r.deepCopy());
            }
            put(answer, "inout_type", inout);
            return put(answer, "memberCashFormBeans", beans);
        });
        BackendServer.Handler withdraw = q -> {
            JsonObject m = st.member(q.s("mem_id"));
            if (m == null) {
                return fail("请先登录");
            }
            BigDecimal amount = q.money("withdrawalsBalance");
            if (amount.signum() <= 0) {
                return fail("请输入提现金额");
            }
            if (q.s("payee_account").trim().isEmpty() || q.s("payee_real_name").trim().isEmpty()) {
                return fail("请填写收款账号和姓名");
            }
            if (!s(m, "password").equals(q.s("password"))) {
                return fail("登录密码错误");
            }
            BigDecimal least = m(GoodsApi.settings(st), "minWithdraw");
            if (amount.compareTo(least) < 0) {
                return fail("提现金额不能少于" + fmt(least) + "元");
            }
            if (amount.compareTo(m(m, "mem_cash")) > 0) {
                return fail("余额不足");
            }
            // The route name alone picks the channel text. No money is sent to the payee here: the
            // balance is reduced at once, and the record stays at status "2", which nothing in
            // this code changes afterwards.
            String channel = q.route.contains("WeChat") ? "微信" : "支付宝";
            JsonObject r = addCash(st, s(m, "mem_id"), amount.negate(), "提现到" + channel + "(" + q.s("payee_account").trim() + ")", "2");
            r.addProperty("status", "2");
            r.addProperty("remark", q.s("remark"));
            return put(ok(), "resultTips", "提现申请已提交");
        };
        srv.on("balance/balanceWithdrawals/balance/withdrawals.action", withdraw);
        srv.on("balance/balanceWithdrawals/balance/withdrawalsWeChat.action", withdraw);

        // ------------------------------------------------------------ messages
        srv.on("msg/getMsgType.action", q -> {
            if (st.member(q.s("mem_id")) == null) {
                return fail("请先登录");
            }
            JsonArray list = new JsonArray();
            for (JsonObject t : st.all("msgTypes")) {
                int unread = st.where("messages", x -> s(x, "mem_id").equals(q.s("mem_id"))
                        && s(x, "push_msg_type").equals(s(t, "push_msg_type")) && !"1".equals(s(x, "is_read"))).size();
                list.add(obj("push_msg_type", s(t, "push_msg_type"), "push_msg_typename", s(t, "push_msg_typename"),
                        "noread_count", String.valueOf(unread)));
            }
            return put(ok(), "msgTypeFormBeans", list);
        });
        srv.on("msg/getMsg.action", q -> {
            if (st.member(q.s("mem_id")) == null) {
                return fail("请先登录");
            }
            List<JsonObject> list = st.where("messages", x -> s(x, "mem_id").equals(q.s("mem_id"))
                    && (q.s("push_msg_type").isEmpty() || s(x, "push_msg_type").equals(q.s("push_msg_type"))));
            list.sort(Comparator.comparing((JsonObject x) -> s(x, "create_time")).thenComparing(x -> n(x, "push_msg_id")).reversed());
            JsonObject answer = ok();
            JsonArray beans = new JsonArray();
            for (JsonObject x : page(answer, list, q.page())) {
                JsonObject b = x.deepCopy();
                b.addProperty("push_msg_typename", s(st.findBy("msgTypes", "push_msg_type", s(x, "push_msg_type")), "push_msg_typename"));
                b.addProperty("push_msg_img", srv.img(s(x, "push_msg_img")));
                beans.add(b);
            }
            put(answer, "push_msg_type", q.s("push_msg_type"));
            return put(answer, "msgFormBeans", beans);
        });
        srv.on("msg/editMsgIsRead.action", q -> {
            JsonObject x = st.findBy("messages", "push_msg_id", q.s("push_msg_id"));
            if (x == null || !s(x, "mem_id").equals(q.s("mem_id"))) {
                return fail("消息不存在");
            }
            x.addProperty("is_read", "1");
            return put(ok(), "push_msg_id", s(x, "push_msg_id"));
        });

        // ------------------------------------------------------------ consults and pharmacists
        srv.on("index/consult/queryConsult.action", q -> {
            List<JsonObject> list = st.where("consults", c -> q.s("goods_id").isEmpty() || s(c, "goods_id").equals(q.s("goods_id")));
            list.sort(Comparator.comparing((JsonObject c) -> s(c, "consult_time")).reversed());
            JsonObject answer = ok();
            JsonArray beans = new JsonArray();
            for (JsonObject c : page(answer, list, q.page())) {
                beans.add(c.deepCopy());
            }
            put(answer, "goods_id", q.s("goods_id"));
            return put(answer, "consultFormBeans", beans);
        });
        srv.on("index/consult/addConsult.action", q -> {
            JsonObject m = st.member(q.s("mem_id"));
            if (m == null) {
                return fail("请先登录");
            }
            String content = q.s("consult_content").trim();
            if (content.isEmpty()) {
                return fail("请输入咨询内容");
            }
            if (content.length() > 200) {
                return fail("咨询内容不能超过200字");
            }
            String name = s(m, "nick_name").isEmpty() ? s(m, "mem_account") : s(m, "nick_name");
            st.add("consults", obj("consult_id", st.nextId("consults", "consult_id"), "goods_id", q.s("goods_id"),
                    "mem_id", s(m, "mem_id"), "mem_name", name, "consult_title", content, "consult_time", now(),
                    "answer_content", ""));
            return put(ok(), "consult_content", content);
        });
        srv.on("index/phar/queryPharList.action", q -> {
            JsonArray rows = new JsonArray();
            for (JsonObject p : st.all("pharmacists")) {
                JsonObject b = p.deepCopy();
                b.addProperty("head_img", srv.img(s(p, "head_img")));
                b.addProperty("qualification_img", srv.img(s(p, "qualification_img")));
                b.addProperty("url", srv.webBaseUrl() + s(p, "url"));
                rows.add(b);
            }
            return obj("success", true, "message", "", "resultFlag", "1", "total", rows.size(), "rows", rows);
        });

        // ------------------------------------------------------------ advice
        srv.on("personalCenter/advice/insertAdvice.action", q -> {
            if (st.member(q.s("mem_id")) == null) {
                return fail("请先登录");
            }
            String content = q.s("content").trim();
            if (content.isEmpty()) {
                return fail("请输入您的意见");
            }
            st.add("advice", obj("advice_id", st.nextId("advice", "advice_id"), "mem_id", q.s("mem_id"),
                    "content", content, "appType", q.s("appType"), "create_time", now()));
            return put(ok(), "content", content);
        });
        srv.on("personalCenter/advice/adviceList.action", q -> {
            if (st.member(q.s("mem_id")) == null) {
                return fail("请先登录");
            }
            List<JsonObject> list = st.allBy("advice", "mem_id", q.s("mem_id"));
            java.util.Collections.reverse(list);
            JsonObject answer = ok();
            JsonArray beans = new JsonArray();
            for (JsonObject a : page(answer, list, q.page())) {
                beans.add(a.deepCopy());
            }
            return put(answer, "adviceFormBeans", beans);
        });

        // ------------------------------------------------------------ price parity and out-of-stock
        srv.on("index/takePrice/addTakePrice.action", q -> {
            JsonObject m = st.member(q.s("mem_id"));
            if (m == null) {
                return fail("请先登录");
            }
            if (q.uploads.isEmpty() && q.s("remark").trim().isEmpty()) {
                return fail("请上传药品照片或填写说明");
            }
            String id = st.nextId("takePrices", "take_id");
            JsonArray imgs = new JsonArray();
            for (BackendServer.Upload up : q.uploads) {
                String path = "/upload/takeprice/" + id + "-" + st.nextId("uploads", "id") + ".png";
                st.uploads.put(path, up.data);
                imgs.add(path);
            }
            st.add("takePrices", obj("take_id", id, "mem_id", s(m, "mem_id"), "mem_account", s(m, "mem_account"),
                    "remark", q.s("remark").trim(), "take_addr", q.s("take_addr"), "take_addr_lat", q.s("take_addr_lat"),
                    "take_addr_lon", q.s("take_addr_lon"), "create_time", now(), "check_status", "0",
                    "check_opinion", "", "imgs", imgs, "goods_id", q.s("goods_id")));
            return put(ok(), "take_id", id);
        });
        srv.on("index/takePrice/queryTakePrice.action", q -> {
            if (st.member(q.s("mem_id")) == null) {
                return fail("请先登录");
            }
            List<JsonObject> list = st.allBy("takePrices", "mem_id", q.s("mem_id"));
            java.util.Collections.reverse(list);
            JsonObject answer = ok();
            JsonArray beans = new JsonArray();
            for (JsonObject t : page(answer, list, q.page())) {
                beans.add(takePriceBean(srv, t));
            }
            return put(answer, "takePriceFormBeans", beans);
        });
        BackendServer.Handler noGoods = q -> {
            JsonObject m = st.member(q.s("mem_id"));
            if (m == null) {
                return fail("请先登录");
            }
            JsonObject g = st.goods(q.s("goods_id"));
            if (g == null) {
                return fail("商品不存在");
            }
            for (JsonObject x : st.allBy("noGoodsApplies", "mem_id", s(m, "mem_id"))) {
                if (s(x, "goods_id").equals(s(g, "goods_id")) && !"1".equals(s(x, "notified"))) {
                    return fail("您已登记过该商品，到货后会通知您");
                }
            }
            st.add("noGoodsApplies", obj("apply_id", st.nextId("noGoodsApplies", "apply_id"), "mem_id", s(m, "mem_id"),
                    "mem_account", s(m, "mem_account"), "goods_id", s(g, "goods_id"), "goods_name", s(g, "goods_name"),
                    "create_time", now(), "notified", "0"));
            return put(put(ok(), "goods_id", s(g, "goods_id")), "goods_name", s(g, "goods_name"));
        };
        srv.on("index/goods/nogoodsApply.action", noGoods);
        srv.on("goods/nogoodsApply.action", noGoods);
        BackendServer.Handler amoy = q -> {
            if (st.member(q.s("mem_id")) == null) {
                return fail("请先登录");
            }
            if (q.s("goods_name").trim().isEmpty()) {
                return fail("请输入药品名称");
            }
            if (!q.s("mob_phone").trim().matches("1\\d{10}")) {
                return fail("请输入正确的手机号");
            }
            st.add("goodsAmoys", obj("mer_amoy_id", st.nextId("goodsAmoys", "mer_amoy_id"), "mem_id", q.s("mem_id"),
                    "goods_name", q.s("goods_name").trim(), "mer_spec", q.s("mer_spec"), "prod_name", q.s("prod_name"),
                    "goods_qty", q.s("goods_qty"), "mob_phone", q.s("mob_phone").trim(), "contact", q.s("contact"),
                    "mem_message", q.s("mem_message"), "create_time", now()));
            return put(ok(), "goods_name", q.s("goods_name").trim());
        };
        srv.on("index/goodsAmoy/addGoodsAmoy.action", amoy);
        srv.on("goodsAmoy/addGoodsAmoy.action", amoy);

        // ------------------------------------------------------------ health reminders, push, range
        srv.on("health/remind/addRemind.action", q -> {
            if (st.member(q.s("mem_id")) == null) {
                return fail("请先登录");
            }
            JsonObject in = q.input.has("memReminderFormBean") && q.input.get("memReminderFormBean").isJsonObject()
                    ? q.input.getAsJsonObject("memReminderFormBean").deepCopy() : q.input.deepCopy();
            for (String key : new String[]{"goods_name", "rem_time1", "family_name", "dsoage", "repeat_day", "remark"}) {
                if (!in.has(key) && !q.s(key).isEmpty()) {
                    in.addProperty(key, q.s(key));
                }
            }
            if (s(in, "goods_name").isEmpty() && s(in, "remark").isEmpty()) {
                return fail("请填写提醒内容");
            }
            in.addProperty("rem_id", st.nextId("reminders", "rem_id"));
            in.addProperty("mem_id", q.s("mem_id"));
            in.addProperty("create_time", now());
            st.add("reminders", in);
            return put(ok(), "rem_id", s(in, "rem_id"));
        });
        // Only the device record is kept, and no push is ever sent to a device here. Messages
        // reach the app only when it reads them through msg/getMsg.action.
        srv.on("index/pushTargetEquipment/insert.action", q -> {
            if (q.s("client_id").isEmpty()) {
                return fail("缺少设备标识");
            }
            JsonObject old = st.findBy("pushDevices", "client_id", q.s("client_id"));
            if (old != null) {
                st.remove("pushDevices", old);
            }
            st.add("pushDevices", obj("client_id", q.s("client_id"), "mem_id", q.s("mem_id"), "appType", q.s("appType"),
                    "create_time", now()));
            return put(ok(), "client_id", q.s("client_id"));
        });
        srv.on("personalCenter/dispatchRange/queryDispatchRange.action", q -> {
            JsonArray list = new JsonArray();
            for (JsonObject r : st.all("dispatchRanges")) {
                JsonObject b = r.deepCopy();
                b.addProperty("dr_img_url", srv.img(s(r, "dr_img_url")));
                list.add(b);
            }
            JsonObject answer = put(ok(), "dispatchRangeFormBeans", list);
            return list.size() == 0 ? put(answer, "resultTips", "暂无配送范围信息") : answer;
        });

        // ------------------------------------------------------------ articles and version
        srv.on("knowledgeStore/queryArticleList.action", q -> {
            JsonArray list = new JsonArray();
            for (JsonObject a : st.where("articles", a -> q.s("class_id").isEmpty() || s(a, "class_id").equals(q.s("class_id")))) {
                list.add(obj("article_id", s(a, "article_id"), "article_title", s(a, "title"), "class_id", s(a, "class_id")));
            }
            return put(put(ok(), "knowledgeStoreFormBeans", list), "class_id", q.s("class_id"));
        });
        srv.on("knowledgeStore/queryArticleInfo.action", q -> {
            JsonObject a = st.findBy("articles", "article_id", q.s("article_id"));
            if (a == null) {
                return fail("文章不存在");
            }
            JsonObject bean = obj("article_id", s(a, "article_id"), "article_title", s(a, "title"), "content", s(a, "content"));
            return put(put(ok(), "knowledgeStoreFormBean", bean), "article_id", s(a, "article_id"));
        });
        srv.on("personalCenter/appProgramInfo/queryLatestVersion.action", q -> {
            JsonObject v = st.db.getAsJsonObject("appVersion");
            if (v == null) {
                return fail("暂无版本信息");
            }
            JsonObject bean = v.deepCopy();
            // The update link points back at this server, which answers that path with the version
            // record as JSON in place of an installable package.
            bean.addProperty("pro_up_uri", srv.webBaseUrl() + s(v, "pro_up_uri"));
            return put(ok(), "appProgramInfoFormBean", bean);
        });

        // ------------------------------------------------------------ promotion (推广) pages
        srv.on("extend/queryStand.action", q -> {
            JsonObject m = promoter(st, q.s("mem_id"));
            if (m == null) {
                return fail("您不是推广人员");
            }
            JsonArray list = new JsonArray();
            for (JsonObject x : st.all("stands")) {
                list.add(x.deepCopy());
            }
            return put(ok(), "extendStandFormBean", list);
        });
        srv.on("extend/addExtendPeople.action", q -> {
            JsonObject m = promoter(st, q.s("mem_id"));
            if (m == null) {
                return fail("您不是推广人员");
            }
            if (q.s("name").trim().isEmpty() || !q.s("mobile").trim().matches("1\\d{10}")) {
                return fail("请填写姓名和正确的手机号");
            }
            if (st.findBy("extendPeople", "mobile", q.s("mobile").trim()) != null) {
                return fail("该手机号已是推广员");
            }
            st.add("extendPeople", obj("id", st.nextId("extendPeople", "id"), "parent_id", s(m, "mem_id"),
                    "name", q.s("name").trim(), "mobile", q.s("mobile").trim(), "state", "1", "create_time", now(),
                    "stand_id", s(m, "stand_id"), "tuiguangshu", "0", "money_order", "0.00", "money_catch", "0.00",
                    "role_val", "3", "standName", s(st.findBy("stands", "stand_id", s(m, "stand_id")), "stand_name")));
            return put(ok(), "resultTips", "添加推广员成功");
        });
        BackendServer.Handler extendList = q -> {
            JsonObject m = promoter(st, q.s("mem_id"));
            if (m == null) {
                return fail("您不是推广人员");
            }
            String name = q.s("name").trim();
            String mobile = q.s("mobile").trim();
            String stand = q.s("stand_id");
            List<JsonObject> list = st.where("extendPeople", x -> s(x, "parent_id").equals(s(m, "mem_id"))
                    && (name.isEmpty() || s(x, "name").contains(name)) && (mobile.isEmpty() || s(x, "mobile").contains(mobile))
                    && (stand.isEmpty() || s(x, "stand_id").equals(stand)));
            JsonObject answer = ok();
            JsonArray beans = new JsonArray();
            for (JsonObject x : page(answer, list, q.page())) {
                beans.add(x.deepCopy());
            }
            return put(answer, "extendFormBean", beans);
        };
        srv.on("extend/queryExtend.action", extendList);
        srv.on("extend/extendDetail.action", extendList);
    }

    // ---------------------------------------------------------------- helpers used by the other areas

    static String couponState(JsonObject c) {
        if ("1".equals(s(c, "used_status"))) {
            return "1";
        }
        return s(c, "end_date").compareTo(today()) < 0 ? "2" : "0";
    }

    static List<JsonObject> usableCoupons(Store st, String memId) {
        return st.where("coupons", c -> s(c, "mem_id").equals(memId) && "0".equals(couponState(c)));
    }

    private static JsonObject couponBean(JsonObject c, BigDecimal amount) {
        JsonObject b = c.deepCopy();
        // an expired coupon is "9" in the coupon lists (CouponListAdapter)
        b.addProperty("used_status", "2".equals(couponState(c)) ? "9" : couponState(c));
        b.addProperty("coupons_type_name", m(c, "full_amt").signum() > 0 ? "满减券" : "无门槛券");
        b.addProperty("coupons_source_name", s(c, "source_descr").isEmpty() ? "平台赠送" : s(c, "source_descr"));
        if (amount != null) {
            b.addProperty("ruleStatus", m(c, "full_amt").compareTo(amount) <= 0 ? 0 : 1);
        }
        return b;
    }

    /** MemberCouponsFormBean of the settlement: the usable ones for this amount and the rest. */
    static JsonObject couponsForm(Store st, String memId, BigDecimal amount) {
        JsonArray available = new JsonArray();
        JsonArray unavailable = new JsonArray();
        for (JsonObject c : usableCoupons(st, memId)) {
            (m(c, "full_amt").compareTo(amount) <= 0 ? available : unavailable).add(couponBean(c, amount));
        }
        return obj("available_count", String.valueOf(available.size()), "unavailable_count", String.valueOf(unavailable.size()),
                "coupons_count", String.valueOf(available.size() + unavailable.size()),
                "availableMemberCoupons", available, "unavailableMemberCoupons", unavailable, "used_status", "0");
    }

    static JsonObject giveCoupon(Store st, String memId, String full, String subtract, String name, String source) {
        JsonObject c = obj("mem_coupons_id", st.nextId("coupons", "mem_coupons_id"), "mem_id", memId,
                "coupons_name", name, "full_amt", full, "subtract_amt", subtract, "coupons_type", "1",
                "coupons_source", source, "source_descr", name, "begin_date", today(),
                "end_date", new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 90L * 24 * 3600 * 1000)),
                "used_status", "0", "create_time", now());
        st.add("coupons", c);
        return c;
    }

    /** A new member gets the welcome coupons and a welcome message named in the seed. */
    static void welcomeMember(Store st, String memId) {
        for (JsonObject w : st.all("welcomeCoupons")) {
            giveCoupon(st, memId, s(w, "full_amt"), s(w, "subtract_amt"), s(w, "coupons_name"), "1");
        }
        notify(st, memId, "1", "欢迎注册", "欢迎您成为会员，新人优惠券已放入您的账户");
    }

    static BigDecimal scoreCash(Store st, int points) {
        int perYuan = Math.max(1, n(GoodsApi.settings(st), "scorePerYuan"));
        return new BigDecimal(points).divide(new BigDecimal(perYuan), 2, RoundingMode.DOWN);
    }

    private static JsonObject scoreAnswer(Store st, JsonObject m) {
        JsonObject answer = ok();
        put(answer, "curr_score", s(m, "mem_score"));
        return put(answer, "deduction", fmt(scoreCash(st, n(m, "mem_score"))));
    }

    private static List<JsonObject> scoreRecords(Store st, String memId, String from, String to) {
        List<JsonObject> list = st.where("scoreRecords", r -> s(r, "mem_id").equals(memId)
                && (from.isEmpty() || s(r, "create_time").compareTo(from) >= 0)
                && (to.isEmpty() || s(r, "create_time").substring(0, Math.min(10, s(r, "create_time").length())).compareTo(to) <= 0));
        list.sort(Comparator.comparing((JsonObject r) -> s(r, "create_time")).thenComparing(r -> n(r, "score_id")).reversed());
        return list;
    }

    /** Adds (or, negative, takes) points and records the change. */
    static void addScore(Store st, String memId, int points, String why, String orderId) {
        JsonObject m = st.member(memId);
        if (m == null || points == 0) {
            return;
        }
        int now = n(m, "mem_score") + points;
        m.addProperty("mem_score", String.valueOf(now));
        if (points > 0) {
            m.addProperty("score_total", String.valueOf(n(m, "score_total") + points));
        }
        st.add("scoreRecords", obj("score_id", st.nextId("scoreRecords", "score_id"), "mem_id", memId,
                "score", String.valueOf(Math.abs(points)), "inout_type", points > 0 ? "1" : "2",
                "score_in", points > 0 ? String.valueOf(points) : "0", "score_out", points < 0 ? String.valueOf(-points) : "0",
                "curr_score", String.valueOf(now), "score_descr", why, "create_time", now(), "order_id", orderId,
                "source", orderId.isEmpty() ? "1" : "2", "source_id", orderId));
    }

    /** Adds (or, negative, takes) balance and records the change; returns the record. */
    static JsonObject addCash(Store st, String memId, BigDecimal amount, String why, String type) {
        JsonObject m = st.member(memId);
        BigDecimal now = m(m, "mem_cash").add(amount);
        m.addProperty("mem_cash", fmt(now));
        JsonObject r = obj("id", st.nextId("cashRecords", "id"), "mem_id", memId, "cash_descr", why,
                "curr_cash", fmt(now), "create_time", now(), "inout_type", amount.signum() >= 0 ? "0" : "1",
                "cash_in", amount.signum() >= 0 ? fmt(amount) : "0.00", "cash_out", amount.signum() < 0 ? fmt(amount.negate()) : "0.00",
                "cash_change_type", type, "status", "1");
        st.add("cashRecords", r);
        return r;
    }

    static void notify(Store st, String memId, String type, String title, String content) {
        if (memId == null || memId.isEmpty()) {
            return;
        }
        st.add("messages", obj("push_msg_id", st.nextId("messages", "push_msg_id"), "mem_id", memId,
                "push_msg_type", type, "push_msg_title", title, "push_msg_content", content, "is_read", "0",
                "create_time", now()));
    }

    static int unreadMessages(Store st, String memId) {
        if (memId == null || memId.isEmpty()) {
            return 0;
        }
        return st.where("messages", x -> s(x, "mem_id").equals(memId) && !"1".equals(s(x, "is_read"))).size();
    }

    private static JsonObject takePriceBean(BackendServer srv, JsonObject t) {
        JsonObject b = t.deepCopy();
        JsonArray details = new JsonArray();
        String first = "";
        for (JsonElement e : Store.arr(t, "imgs")) {
            String url = srv.img(e.getAsString());
            first = first.isEmpty() ? url : first;
            details.add(obj("take_img_url", url, "check_status", s(t, "check_status"), "take_id", s(t, "take_id")));
        }
        b.remove("imgs");
        b.addProperty("goods_logo", first);
        b.add("takePriceDetailFormBeans", details);
        b.add("goodsAndTakePriceDetailFormBeans", new JsonArray());
        return b;
    }

    private static JsonObject promoter(Store st, String memId) {
        JsonObject m = st.member(memId);
        return m != null && n(m, "extend_role") > 0 ? m : null;
    }
}
