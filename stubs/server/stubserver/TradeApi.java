/*
 * Working replacement for the app's backend (ConstantValue.SERVER_ADDRESS, ".../customer/"):
 * buying. The cart (add, change, select, remove, list), settlement of the cart and of a
 * right-now buy (and of a points exchange), coupons, points and balance at checkout, submitting
 * orders, order lists by state, details, cancel, refusal, returns and refunds, confirming
 * receipt, buying again, logistics and the rider, evaluations, and the payment gateways' prepay
 * calls. Gateways are outside services: their calls answer with order strings, but a payment is
 * never confirmed here; an order is paid only by the member's balance (mem_cash). Once an order
 * is paid the pharmacy accepts it at once: a rider takes it (delivery), the express ships it, or
 * it waits for pick-up.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static stubserver.BackendServer.fail;
import static stubserver.BackendServer.fmt;
import static stubserver.BackendServer.money;
import static stubserver.BackendServer.now;
import static stubserver.BackendServer.obj;
import static stubserver.BackendServer.ok;
import static stubserver.BackendServer.page;
import static stubserver.BackendServer.put;
import static stubserver.Store.m;
import static stubserver.Store.n;
import static stubserver.Store.s;

/**
 * Registers the buying routes on the server; every handler reads and changes the same JSON records
 * (cart, orders, coupons, refunds, evaluations) in the shared Store. Goods to be bought become
 * Line objects, built either from the member's selected cart lines or from one product, which may
 * be priced as a package. shopcartForm and settlement price those lines for display. submit prices
 * them again, splits packages into their goods with parts, cuts stock and writes the order.
 * Deductions are sized first by deduct and then by capCash against goods plus delivery, and submit
 * takes the points and balance at once. paid runs only when nothing is left to pay, and that is
 * the only way an order becomes paid; cancelling and refusing go through giveBack, which returns
 * stock, coupon, points and balance.
 */
final class TradeApi {

    static final String UNPAID = "1";
    static final String PAID = "2";
    static final String DELIVERING = "4";
    static final String DONE = "5";
    static final String CANCELLED = "6";
    static final String REFUND = "7";
    static final String PICK_UP = "11";

    private TradeApi() {
    }

    /** One goods line of a settlement or an order. */
    static final class Line {
        JsonObject goods;
        JsonObject cart;
        int qty;
        BigDecimal price;
        int score;
        JsonObject pack; // the package bought at its package price, when the line is one
    }

    static void register(BackendServer srv) {
        Store st = srv.store;

        // ------------------------------------------------------------ cart
        srv.on("shoppingCar/memberShopcart/queryShopcartInfo.action", q -> {
            JsonObject m = st.member(q.s("mem_id"));
            return m == null ? fail("请先登录") : cart(srv, s(m, "mem_id"));
        });
        srv.on("shoppingCar/memberShopcart/queryShopcartUpdateCartByMarketing.action", q -> {
            JsonObject c = st.findBy("cart", "sc_id", q.s("sc_id"));
            return c == null ? fail("购物车中没有该商品") : cart(srv, s(c, "mem_id"));
        });
        srv.on("shoppingCar/memberShopcart/addShopcartInfo.action", q -> {
            JsonObject m = st.member(q.s("mem_id"));
            if (m == null) {
                return fail("请先登录");
            }
            JsonObject g = st.goods(q.s("goods_id"));
            if (g == null) {
                return fail("商品不存在");
            }
            int qty = Math.max(1, q.i("goods_qty", 1));
            String error = checkBuyable(g);
            if (error != null) {
                return fail(error);
            }
            JsonObject c = cartLine(st, s(m, "mem_id"), s(g, "goods_id"));
            int total = qty + (c == null ? 0 : n(c, "goods_qty"));
            if (total > n(g, "stock")) {
                return fail("库存不足，仅剩" + n(g, "stock") + "件");
            }
            if (c == null) {
                c = obj("sc_id", st.nextId("cart", "sc_id"), "mem_id", s(m, "mem_id"), "goods_id", s(g, "goods_id"),
                        "goods_qty", String.valueOf(qty), "is_selected", "1", "create_time", now());
                st.add("cart", c);
            } else {
                c.addProperty("goods_qty", String.valueOf(total));
                c.addProperty("is_selected", "1");
            }
            JsonObject answer = cart(srv, s(m, "mem_id"));
            return put(answer, "sc_id", s(c, "sc_id"));
        });
        srv.on("shoppingCar/memberShopcart/updateGoodsQty.action", q -> {
            JsonObject m = st.member(q.s("mem_id"));
            if (m == null) {
                return fail("请先登录");
            }
            List<JsonObject> lines = new ArrayList<>();
            for (String id : GoodsApi.ids(q.s("sc_id"))) {
                JsonObject c = st.findBy("cart", "sc_id", id);
                if (c == null || !s(c, "mem_id").equals(s(m, "mem_id"))) {
                    return fail("购物车中没有该商品");
                }
                lines.add(c);
            }
            if (lines.isEmpty()) {
                return fail("请选择商品");
            }
            int qty = q.i("goods_qty", 0);
            if (qty > 0 && lines.size() == 1) {
                JsonObject g = st.goods(s(lines.get(0), "goods_id"));
                if (g != null && qty > n(g, "stock")) {
                    return fail("库存不足，仅剩" + n(g, "stock") + "件");
                }
                lines.get(0).addProperty("goods_qty", String.valueOf(qty));
            }
            if (!q.s("select_type").isEmpty()) {
                for (JsonObject c : lines) {
                    c.addProperty("is_selected", "1".equals(q.s("select_type")) ? "1" : "2");
                }
            }
            return cart(srv, s(m, "mem_id"));
        });
        srv.on("shoppingCar/memberShopcart/updateAllGoodsQty.action", q -> {
            JsonObject m = st.member(q.s("mem_id"));
            if (m == null) {
                return fail("请先登录");
            }
            for (JsonObject c : st.allBy("cart", "mem_id", s(m, "mem_id"))) {
                c.addProperty("is_selected", "1".equals(q.s("select_type")) ? "1" : "2");
            }
            return cart(srv, s(m, "mem_id"));
        });
        srv.on("shoppingCar/memberShopcart/delShopcartInfo.action", q -> {
            JsonObject m = st.member(q.s("mem_id"));
            if (m == null) {
                return fail("请先登录");
            }
            List<String> ids = GoodsApi.ids(q.s("sc_id"));
            boolean all = "1".equals(q.s("is_empty"));
            if (!all && ids.isEmpty()) {
                return fail("请选择要删除的商品");
            }
            for (JsonObject c : st.allBy("cart", "mem_id", s(m, "mem_id"))) {
                if (all || ids.contains(s(c, "sc_id"))) {
                    st.remove("cart", c);
                }
            }
            return cart(srv, s(m, "mem_id"));
        });

        // ------------------------------------------------------------ settlement
        srv.on("shoppingCar/settlement/querySettlementInfo.action", q -> {
            JsonObject m = st.member(q.s("mem_id"));
            if (m == null) {
                return fail("请先登录");
            }
            List<Line> lines = cartLines(st, s(m, "mem_id"));
            if (lines.isEmpty()) {
                return fail("购物车中没有选中的商品");
            }
            return settlement(srv, m, lines, q, false);
        });
        srv.on("shoppingCar/settlement/rightNowBuy.action", q -> {
            JsonObject m = st.member(q.s("mem_id"));
            if (m == null) {
                return fail("请先登录");
            }
            boolean score = "2".equals(q.s("rightNow_score"));
            JsonObject g = st.goods(q.s("productId"));
            if (g == null) {
                if (q.s("productId").isEmpty()) {
                    List<Line> lines = cartLines(st, s(m, "mem_id"));
                    return lines.isEmpty() ? fail("购物车中没有选中的商品") : settlement(srv, m, lines, q, false);
                }
                return fail("商品不存在");
            }
            String error = score ? checkExchange(st, m, g, Math.max(1, q.i("count", 1))) : checkBuyable(g);
            if (error != null) {
                return fail(error);
            }
            return settlement(srv, m, buyLines(st, g, Math.max(1, q.i("count", 1)), score, q.s("marketing_id")), q, score);
        });
        srv.on("shoppingCar/settlement/settleScoreAndCoupons.action", q -> {
            JsonObject m = st.member(q.s("mem_id"));
            if (m == null) {
                return fail("请先登录");
            }
            BigDecimal goodsTotal = q.money("total_goods_price");
            BigDecimal favorable = q.money("payable_favorable_amt");
            BigDecimal dist = q.money("dist_amt");
            Deductions d = new Deductions();
            String error = deduct(st, m, goodsTotal.subtract(favorable), q.s("mem_coupons_id"), q.s("score"), q.s("mem_cash"), d);
            if (error != null) {
                return fail(error);
            }
            capCash(d, q.s("mem_cash"), goodsTotal.subtract(favorable).add(dist));
            BigDecimal real = goodsTotal.subtract(favorable).add(dist).subtract(d.coupon).subtract(d.scoreCash).subtract(d.cash);
            JsonObject answer = ok();
            put(answer, "total_goods_price", goodsTotal);
            put(answer, "money_coupons", d.coupon);
            put(answer, "money_score", d.scoreCash);
            put(answer, "mem_cash", d.cash);
            put(answer, "score", String.valueOf(d.score));
            put(answer, "mem_coupons_id", q.s("mem_coupons_id"));
            return put(answer, "real_money", real.max(BigDecimal.ZERO));
        });

        // ------------------------------------------------------------ orders
        srv.on("order/submitOrder.action", q -> submit(srv, q));
        srv.on("order/queryMyOrder.action", q -> {
            JsonObject m = st.member(q.s("mem_id"));
            if (m == null) {
                return fail("请先登录");
            }
            List<String> states = GoodsApi.ids(q.s("order_status_my_order"));
            String search = q.s("search_condition").trim();
            List<JsonObject> orders = st.where("orders", o -> s(o, "mem_id").equals(s(m, "mem_id"))
                    && (states.isEmpty() || states.contains(s(o, "status")))
                    && (search.isEmpty() || "1".equals(search) || orderMatches(o, search)));
            orders.sort(Comparator.comparing((JsonObject o) -> s(o, "order_time")).thenComparing(o -> n(o, "seq")).reversed());
            JsonObject answer = ok();
            JsonArray list = new JsonArray();
            for (JsonObject o : page(answer, orders, q.page())) {
                list.add(orderBean(srv, o));
            }
            put(answer, "order_status_my_order", q.s("order_status_my_order"));
            return put(answer, "orderFormBeans", list);
        });
        srv.on("order/getO2oDistList.action", q -> {
            JsonObject m = st.member(q.s("mem_id"));
            if (m == null) {
                return fail("请先登录");
            }
            List<JsonObject> orders = st.where("orders", o -> s(o, "mem_id").equals(s(m, "mem_id"))
                    && "1".equals(s(o, "dist_way")) && Arrays.asList(PAID, DELIVERING).contains(s(o, "status")));
            orders.sort(Comparator.comparing((JsonObject o) -> s(o, "order_time")).reversed());
            JsonObject answer = ok();
            JsonArray list = new JsonArray();
            for (JsonObject o : page(answer, orders, q.page())) {
                list.add(orderBean(srv, o));
            }
            return put(answer, "orderFormBeans", list);
        });
        srv.on("order/queryOrderDetail.action", q -> {
            JsonObject o = ownOrder(st, q, "order_sn");
            if (o == null) {
                return fail("订单不存在");
            }
            JsonObject answer = put(ok(), "orderDetailFormBean", detailBean(srv, o));
            put(answer, "order_id", s(o, "order_id"));
            put(answer, "order_sn", s(o, "order_id"));
            return put(answer, "is_prescription", s(o, "is_prescription").isEmpty() ? "0" : s(o, "is_prescription"));
        });
        srv.on("order/cancelOrder.action", q -> {
            JsonObject o = ownOrder(st, q, "order_id");
            if (o == null) {
                return fail("订单不存在");
            }
            if (!Arrays.asList(UNPAID, PAID).contains(s(o, "status"))) {
                return fail("订单已发货，不能取消");
            }
            BigDecimal refunded = giveBack(st, o, "订单取消退回");
            o.addProperty("status", CANCELLED);
            o.addProperty("cancel_reason", q.s("rejection_reason"));
            log(o, "订单已取消" + (refunded.signum() > 0 ? "，" + fmt(refunded) + "元已退回余额" : ""));
            CenterApi.notify(st, s(o, "mem_id"), "2", "订单已取消", "您的订单" + s(o, "order_id") + "已取消");
            return put(ok(), "orderFormBean", orderBean(srv, o));
        });
        srv.on("order/allReject.action", q -> {
            JsonObject o = ownOrder(st, q, "order_id");
            if (o == null) {
                return fail("订单不存在");
            }
            if (!Arrays.asList(DELIVERING, "8", "10", PICK_UP).contains(s(o, "status"))) {
                return fail("当前订单状态不能拒收");
            }
            BigDecimal refunded = giveBack(st, o, "订单拒收退款");
            o.addProperty("status", REFUND);
            o.addProperty("back_state", "7");
            refundRecord(st, o, refunded, "4", "拒收");
            log(o, "您已拒收，" + fmt(refunded) + "元已退回余额");
            return put(ok(), "orderFormBean", orderBean(srv, o));
        });
        srv.on("order/back.action", q -> {
            JsonObject o = ownOrder(st, q, "order_id");
            if (o == null) {
                return fail("订单不存在");
            }
            if (!Arrays.asList(DELIVERING, DONE, "8", PICK_UP).contains(s(o, "status"))) {
                return fail("当前订单状态不能退货");
            }
            if (q.s("question").trim().isEmpty()) {
                return fail("请填写退货原因");
            }
            o.addProperty("status", REFUND);
            o.addProperty("back_state", "1");
            o.addProperty("question", q.s("question").trim());
            refundRecord(st, o, m(o, "cash_paid").add(m(o, "paid_online")), "3", q.s("question").trim());
            log(o, "退货申请已提交，等待药店审核");
            JsonObject answer = put(ok(), "order_id", s(o, "order_id"));
            return put(answer, "question", q.s("question").trim());
        });
        srv.on("order/queryRefundOrderDetail.action", q -> {
            JsonObject o = ownOrder(st, q, "order_id");
            if (o == null) {
                return fail("订单不存在");
            }
            JsonObject r = st.findBy("refunds", "order_id", s(o, "order_id"));
            if (r == null) {
                return fail("该订单没有退款记录");
            }
            return put(put(ok(), "order_id", s(o, "order_id")), "financialReceiptFormBean", r.deepCopy());
        });
        srv.on("order/goodsReceipt.action", q -> {
            JsonObject o = ownOrder(st, q, "order_id");
            if (o == null) {
                return fail("订单不存在");
            }
            if (!Arrays.asList(PAID, "3", DELIVERING, "8", "10", PICK_UP).contains(s(o, "status"))) {
                return fail(UNPAID.equals(s(o, "status")) ? "订单尚未支付" : "当前订单状态不能确认收货");
            }
            o.addProperty("status", DONE);
            o.addProperty("receipt_time", now());
            log(o, "已确认收货，交易完成");
            int give = n(o, "give_score");
            if (give > 0) {
                CenterApi.addScore(st, s(o, "mem_id"), give, "订单" + s(o, "order_id") + "完成赠送积分", s(o, "order_id"));
            }
            return put(ok(), "orderFormBean", orderBean(srv, o));
        });
        srv.on("order/secondBuyOrder.action", q -> {
            JsonObject o = ownOrder(st, q, "order_sn");
            if (o == null) {
                return fail("订单不存在");
            }
            int added = 0;
            for (JsonElement e : Store.arr(o, "items")) {
                JsonObject item = e.getAsJsonObject();
                JsonObject g = st.goods(s(item, "goods_id"));
                if (g == null || checkBuyable(g) != null || "1".equals(s(o, "is_score"))) {
                    continue;
                }
                JsonObject c = cartLine(st, s(o, "mem_id"), s(g, "goods_id"));
                int qty = Math.min(n(g, "stock"), n(item, "qty") + (c == null ? 0 : n(c, "goods_qty")));
                if (c == null) {
                    st.add("cart", obj("sc_id", st.nextId("cart", "sc_id"), "mem_id", s(o, "mem_id"),
                            "goods_id", s(g, "goods_id"), "goods_qty", String.valueOf(qty), "is_selected", "1",
                            "create_time", now()));
                } else {
                    c.addProperty("goods_qty", String.valueOf(qty));
                    c.addProperty("is_selected", "1");
                }
                added++;
            }
            return added == 0 ? fail("订单中的商品已无法购买") : ok();
        });
        srv.on("order/gradeOrderAgain.action", q -> {
            JsonObject m = st.member(q.s("mem_id"));
            if (m == null) {
                return fail("请先登录");
            }
            JsonObject g = st.goods(q.s("productId"));
            String error = g == null ? "该商品已下架" : checkExchange(st, m, g, 1);
            return error == null ? ok() : fail(error);
        });
        srv.on("order/getLogistics.action", q -> {
            JsonObject o = st.findBy("orders", "order_id", q.any("order_sn", "order_id"));
            if (o == null) {
                return fail("订单不存在");
            }
            JsonArray trace = new JsonArray();
            List<JsonObject> logs = new ArrayList<>();
            for (JsonElement e : Store.arr(o, "logs")) {
                logs.add(e.getAsJsonObject());
            }
            java.util.Collections.reverse(logs);
            for (JsonObject l : logs) {
                trace.add(obj("AcceptStation", s(l, "content"), "AcceptTime", s(l, "time")));
            }
            if (trace.size() > 0) {
                trace.add(obj("AcceptStation", "", "AcceptTime", ""));
            }
            return put(ok(), "logisticsContent", trace.size() == 0 ? "" : trace.toString());
        });
        BackendServer.Handler rider = q -> {
            JsonObject o = st.findBy("orders", "order_id", q.s("order_id"));
            if (o == null) {
                return fail("订单不存在");
            }
            JsonObject r = st.findBy("riders", "user_id", s(o, "rider_id"));
            if (r == null) {
                return fail("暂无骑手信息");
            }
            JsonObject bean = r.deepCopy();
            bean.addProperty("user_img_url", srv.img(s(r, "user_img_url")));
            // the app adds estimatedDuration to create_time: the rider sets off at the booked slot's start, or when the order is paid
            String slot = s(o, "order_time").substring(0, 10) + " " + s(o, "dispatching").split("-")[0].trim();
            try {
                bean.addProperty("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new SimpleDateFormat("yyyy-MM-dd H:mm").parse(slot)));
            } catch (java.text.ParseException e) {
                bean.addProperty("create_time", s(o, "pay_time"));
            }
            return put(put(ok(), "userFormBean", bean), "order_id", s(o, "order_id"));
        };
        srv.on("order/getO2oCourierInfo.action", rider);
        srv.on("index/user/orderTrack.action", rider);

        // ------------------------------------------------------------ evaluations
        srv.on("evaluate/toEvaluate.action", q -> {
            JsonObject o = orderFromInput(st, q);
            if (o == null) {
                return fail("订单不存在");
            }
            if (!DONE.equals(s(o, "status"))) {
                return fail("确认收货后才能评价");
            }
            return put(ok(), "orderFormBean", orderBean(srv, o));
        });
        srv.on("order/addComment.action", q -> {
            JsonObject o = ownOrder(st, q, "order_id");
            if (o == null) {
                return fail("订单不存在");
            }
            List<String> goodsIds = GoodsApi.ids(q.s("goods_id"));
            if (goodsIds.isEmpty()) {
                for (JsonElement e : Store.arr(o, "items")) {
                    goodsIds.add(s(e.getAsJsonObject(), "goods_id"));
                }
            }
            List<String> imgs = new ArrayList<>();
            for (BackendServer.Upload up : q.uploads) {
                String path = "/upload/evaluate/" + st.nextId("uploads", "id") + ".png";
                st.uploads.put(path, up.data);
                imgs.add(path);
            }
            String error = null;
            for (String goodsId : goodsIds) {
                error = evaluate(st, o, goodsId, q.s("evaluate_content"), stars(q.s("goods_evaluate_level")),
                        stars(q.s("rider_evaluate_level")), q.s("anonymous"), imgs);
                if (error == null) {
                    JsonArray all = st.list("evaluations");
                    JsonObject added = all.get(all.size() - 1).getAsJsonObject();
                    for (String option : new String[]{"options_1", "options_2", "options_3"}) {
                        added.addProperty(option, "1".equals(q.s(option)) ? "1" : "0");
                    }
                }
                if (error != null) {
                    break;
                }
            }
            return error == null ? put(ok(), "order_id", s(o, "order_id")) : fail(error);
        });
        srv.on("evaluate/addEvaluate.action", q -> {
            JsonObject in = q.input.has("evaluateFormBean") && q.input.get("evaluateFormBean").isJsonObject()
                    ? q.input.getAsJsonObject("evaluateFormBean") : new JsonObject();
            String memId = q.any("mem_id").isEmpty() ? s(in, "mem_id") : q.s("mem_id");
            JsonObject o = st.findBy("orders", "order_id", s(in, "order_id").isEmpty() ? q.s("order_id") : s(in, "order_id"));
            if (o == null || !s(o, "mem_id").equals(memId)) {
                return fail("订单不存在");
            }
            String error = evaluate(st, o, s(in, "goods_id").isEmpty() ? q.s("goods_id") : s(in, "goods_id"),
                    s(in, "evaluate_content"), stars(s(in, "goods_evaluate_level")), stars(s(in, "rider_evaluate_level")),
                    s(in, "anonymous"), new ArrayList<>());
            return error == null ? put(ok(), "order_id", s(o, "order_id")) : fail(error);
        });
        srv.on("evaluate/personalEvaluation.action", q -> {
            JsonObject o = st.findBy("orders", "order_id", q.any("order_sn", "order_id"));
            if (o == null || !s(o, "mem_id").equals(q.s("mem_id"))) {
                return obj("resultFlag", 0, "resultTips", "订单不存在");
            }
            JsonArray list = new JsonArray();
            for (JsonObject e : st.allBy("evaluations", "order_id", s(o, "order_id"))) {
                if (q.s("goods_id").isEmpty() || s(e, "goods_id").equals(q.s("goods_id"))) {
                    JsonObject b = GoodsApi.evaluationBean(srv, e);
                    b.addProperty("goods_id", n(e, "goods_id"));
                    b.addProperty("mem_id", n(e, "mem_id"));
                    b.addProperty("mem_level", 1);
                    b.addProperty("anonymous", "1".equals(s(e, "anonymous")) ? 1 : 0);
                    long account = 0;
                    try {
                        account = Long.parseLong(s(st.member(s(e, "mem_id")), "mem_account"));
                    } catch (NumberFormatException ignored) {
                        // an account that isn't a phone number stays 0
                    }
                    b.addProperty("mem_account", account);
                    b.addProperty("goods_evaluate_level", String.valueOf(n(e, "goods_evaluate_level") / 10));
                    b.addProperty("rider_evaluate_level", String.valueOf(n(e, "rider_evaluate_level") / 10));
                    b.addProperty("speed_evaluate_level", String.valueOf(n(e, "rider_evaluate_level") / 10));
                    b.addProperty("clotheswell", n(e, "options_1"));
                    b.addProperty("attitudewell", n(e, "options_2"));
                    b.addProperty("servewell", n(e, "options_3"));
                    list.add(b);
                }
            }
            if (list.size() == 0) {
                return obj("resultFlag", 0, "resultTips", "暂无评价");
            }
            return obj("resultFlag", 1, "evaluateCount", list.size(), "pageCount", 1, "pageNum", "1",
                    "order_id", s(o, "order_id"), "order_sn", s(o, "order_id"), "evaluateFormBeans", list);
        });
        srv.on("evaluate/queryEvaluateList.action", q -> {
            List<JsonObject> all = GoodsApi.comments(st, q.s("goods_id"));
            JsonObject answer = ok();
            JsonArray list = new JsonArray();
            for (JsonObject e : page(answer, all, q.page())) {
                list.add(GoodsApi.evaluationBean(srv, e));
            }
            put(answer, "evaluateFormBeans", list);
            put(answer, "evaluateCount", String.valueOf(all.size()));
            int sum = 0;
            for (JsonObject e : all) {
                sum += n(e, "goods_evaluate_level");
            }
            return put(answer, "avgCount", all.isEmpty() ? "0" : new BigDecimal(sum).divide(new BigDecimal(all.size() * 10), 1, RoundingMode.HALF_UP).toPlainString());
        });
        srv.on("evaluate/queryOrderEvaluateList.action", q -> {
            if (st.member(q.s("mem_id")) == null) {
                return fail("请先登录");
            }
            List<JsonObject> all = st.allBy("evaluations", "mem_id", q.s("mem_id"));
            all.sort(Comparator.comparing((JsonObject e) -> s(e, "evaluate_time")).reversed());
            JsonObject answer = ok();
            JsonArray list = new JsonArray();
            for (JsonObject e : page(answer, all, q.page())) {
                JsonObject b = GoodsApi.evaluationBean(srv, e);
                JsonObject g = st.goods(s(e, "goods_id"));
                b.addProperty("goods_name", s(g, "goods_name"));
                b.addProperty("goods_logo", srv.img(s(g, "goods_logo")));
                list.add(b);
            }
            put(answer, "evaluateCount", String.valueOf(all.size()));
            return put(answer, "evaluateFormBeans", list);
        });

        // ------------------------------------------------------------ payment gateways (never confirm)
        BackendServer.Handler alipay = q -> {
            JsonObject o = payableOrder(st, q.s("order_id"));
            if (o == null) {
                return fail("订单不存在或已支付");
            }
            // An Alipay app order string is normally signed with the merchant's RSA key and
            // carries the merchant's registered partner and seller ids. Here both ids are fixed
            // and sign is the literal text unsigned, so the Alipay client cannot complete a
            // payment with it. Nothing in this code marks the order paid afterwards.
            String orderString = "partner=\"stub-partner\"&seller_id=\"stub-seller\"&out_trade_no=\"" + s(o, "order_id")
                    + "\"&subject=\"" + q.any("body_body", "subject") + "\"&total_fee=\"" + s(o, "payable_amt")
                    + "\"&notify_url=\"" + srv.baseUrl() + "pay/alipay/notify\"&sign=\"unsigned\"";
            JsonObject answer = put(ok(), "resultTips", orderString);
            put(answer, "order_id", s(o, "order_id"));
            put(answer, "total_fee", s(o, "payable_amt"));
            return put(answer, "params", orderString);
        };
        srv.on("pay/alipay/send.action", alipay);
        srv.on("pay/alipay/paysend.action", alipay);
        srv.on("pay/alipay/sendAlipay.action", q -> {
            JsonObject o = payableOrder(st, q.s("order_id"));
            if (o == null) {
                return fail("订单不存在或已支付");
            }
            // These key fields would normally hold the merchant's RSA keys; this stub sends empty
            // strings for both.
            return put(ok(), "alipayFormBean", obj("partner", "stub-partner", "seller", "stub-seller",
                    "rsa_private", "", "rsa_public", "", "return_url", srv.baseUrl() + "pay/alipay/notify"));
        });
        srv.on("pay/tenpay/sendPrepay.action", q -> {
            JsonObject o = payableOrder(st, q.s("order_id"));
            if (o == null) {
                return fail("订单不存在或已支付");
            }
            // WeChat Pay issues prepay ids through its own order call, and every field is signed.
            // This stub builds the id from the order id and sends a fixed appid and partner id
            // with an unsigned sign, so the WeChat client cannot pay with it.
            String prepay = "wx" + s(o, "order_id");
            JsonObject form = obj("appid", "stub-wx-app", "partnerid", "stub-partner", "prepayid", prepay,
                    "noncestr", Long.toHexString(System.nanoTime()), "timestamp", String.valueOf(System.currentTimeMillis() / 1000),
                    "package_val", "Sign=WXPay", "sign", "unsigned");
            JsonObject answer = put(ok(), "tenpayFormBean", form);
            put(answer, "order_id", s(o, "order_id"));
            put(answer, "total_fee", s(o, "payable_amt"));
            return put(answer, "prepayid", prepay);
        });
        srv.on("pay/kuaijie/send.action", q -> {
            JsonObject o = payableOrder(st, q.s("order_id"));
            if (o == null) {
                return fail("订单不存在或已支付");
            }
            // Quick pay always answers with a failure here, even for an unpaid order, so this
            // channel never pays an order.
            return put(fail("快捷支付渠道暂不可用，请使用余额支付"), "params", "");
        });
        // Whatever is sent, the answer wraps a gateway error code, and the order stays unpaid.
        srv.on("pay/kuaijie/send2.action", q -> put(ok(), "params", obj("ysepay_online_fastpay_authorize_response",
                obj("code", "40004", "msg", "快捷支付渠道暂不可用，订单未支付").toString()).toString()));
        srv.on("pay/order/getBankNameAndImg.action", q -> {
            String card = q.s("buyer_card_number").replaceAll("\\s", "");
            if (!card.matches("\\d{16,19}") || !luhn(card)) {
                return obj("msg", "Fail", "resultFlag", "0", "resultTips", "请输入正确银行卡号");
            }
            return obj("msg", "Success", "resultFlag", "1", "bank_name", "银行卡", "bank_img", srv.img("/bank/card.png"));
        });
        // This channel always refuses, so no order is paid through it.
        srv.on("pay/order/hxFastPaySend.action", q -> obj("msg", "快捷支付渠道暂不可用，订单未支付", "resultFlag", "0"));
        srv.on("pay/checkOrderState.action", q -> {
            JsonObject o = st.findBy("orders", "order_id", q.any("orderSn", "order_id"));
            if (o == null) {
                return put(fail("订单不存在"), "params", "2");
            }
            return put(ok(), "params", UNPAID.equals(s(o, "status")) ? "0" : "1");
        });
    }

    // ---------------------------------------------------------------- cart helpers

    private static JsonObject cartLine(Store st, String memId, String goodsId) {
        for (JsonObject c : st.allBy("cart", "mem_id", memId)) {
            if (s(c, "goods_id").equals(goodsId)) {
                return c;
            }
        }
        return null;
    }

    static String checkBuyable(JsonObject g) {
        if (!GoodsApi.onSale(g)) {
            return "该商品已下架";
        }
        if ("1".equals(s(g, "rx_otc"))) {
            return "处方药请咨询药师后购买";
        }
        if (n(g, "stock") <= 0) {
            return "该商品暂时缺货";
        }
        return null;
    }

    /** MemberShopcartDto for the member's cart, in both shapes the screens read. */
    static JsonObject cart(BackendServer srv, String memId) {
        Store st = srv.store;
        JsonArray products = new JsonArray();
        List<Line> lines = new ArrayList<>();
        int qty = 0;
        BigDecimal selected = BigDecimal.ZERO;
        for (JsonObject c : st.allBy("cart", "mem_id", memId)) {
            JsonObject g = st.goods(s(c, "goods_id"));
            if (g == null) {
                continue;
            }
            Line l = line(st, g, n(c, "goods_qty"), false);
            l.cart = c;
            lines.add(l);
            qty += l.qty;
            if ("1".equals(s(c, "is_selected"))) {
                selected = selected.add(l.price.multiply(new BigDecimal(l.qty)));
            }
            products.add(obj("id", s(c, "sc_id"), "product_Id", s(g, "goods_id"), "product_Name", s(g, "goods_name"),
                    "product_Img", srv.img(s(g, "goods_logo")), "maket_Price", fmt(l.price),
                    "productNum", s(c, "goods_qty"), "is_Selected", "1".equals(s(c, "is_selected")) ? "1" : "2",
                    "manufacturer", s(g, "manufacturer"), "normName", s(g, "goods_spec"), "is_marketingId", "",
                    "promotionCount", "0", "is_Package_Price", "", "is_Package_Gift", "0"));
        }
        JsonObject answer = ok();
        put(answer, "memberShopcartProductDtos", products);
        put(answer, "total_Price", selected);
        put(answer, "preferential_Price", "0.00");
        put(answer, "product_total_qty", qty == 0 ? "" : String.valueOf(qty));
        put(answer, "goods_qty", String.valueOf(qty));
        put(answer, "goods_total_qty", String.valueOf(qty));
        put(answer, "memberShopcartFormBean", shopcartForm(srv, lines, false));
        return answer;
    }

    private static JsonObject itemBean(BackendServer srv, Line l, boolean score) {
        JsonObject g = l.goods;
        String selected = l.cart == null ? "1" : ("1".equals(s(l.cart, "is_selected")) ? "1" : "2");
        BigDecimal total = l.price.multiply(new BigDecimal(l.qty));
        JsonObject bean = obj("sc_id", l.cart == null ? "" : s(l.cart, "sc_id"), "goods_id", s(g, "goods_id"),
                "goods_qty", String.valueOf(l.qty), "goods_name", s(g, "goods_name"),
                "goods_main_title", s(g, "goods_name"), "goods_sub_title", s(g, "goods_sub_title"),
                "goods_logo", srv.img(s(g, "goods_logo")), "mob_price", fmt(l.price),
                "goods_total_price", score ? l.score * l.qty + "积分" : fmt(total),
                "total_goods_price", fmt(total), "favorable_price", score ? "0.00" : "",
                "total_favorable_price", score || l.pack != null ? "0.00" : "",
                "is_selected", selected, "select_type", selected, "is_package", "0", "is_gift", "0",
                "is_group", "0", "is_seckill", "0", "is_take_price", "0", "goods_status", GoodsApi.onSale(g) ? "1" : "0",
                "stock", String.valueOf(n(g, "stock")), "manufacturer", s(g, "manufacturer"),
                "goods_spec", s(g, "goods_spec"), "normName", s(g, "goods_spec"),
                "isPrescription", "1".equals(s(g, "rx_otc")) ? 1 : 0, "prescriptionStatus", 0,
                "create_time", l.cart == null ? now() : s(l.cart, "create_time"));
        if (l.pack != null) {
            // the package's goods and price, as the confirm screen's 套餐 row reads them; with no single-goods
            // price (favorable_price) the row shows its total, the package price
            put(bean, "is_package", "1");
            put(bean, "favorable_price", "");
            put(bean, "taocanPrice", fmt(l.price));
            put(bean, "marketingDetailList1", GoodsApi.packageProducts(srv, l.pack));
        }
        return bean;
    }

    private static JsonObject shopcartForm(BackendServer srv, List<Line> lines, boolean score) {
        JsonArray items = new JsonArray();
        JsonArray stockOut = new JsonArray();
        BigDecimal total = BigDecimal.ZERO;
        int scoreTotal = 0;
        for (Line l : lines) {
            JsonObject bean = itemBean(srv, l, score);
            items.add(bean);
            if (l.qty > n(l.goods, "stock")) {
                stockOut.add(bean);
            }
            if (l.cart == null || "1".equals(s(l.cart, "is_selected"))) {
                total = total.add(l.price.multiply(new BigDecimal(l.qty)));
                scoreTotal += l.score * l.qty;
            }
        }
        JsonArray freeFreight = new JsonArray();
        JsonObject settings = GoodsApi.settings(srv.store);
        if (!s(settings, "freeFreightAmt").isEmpty() && !score) {
            freeFreight.add(obj("desc_content", "满" + s(settings, "freeFreightAmt") + "元免配送费",
                    "full_amt", s(settings, "freeFreightAmt"), "is_free_freight", "1", "subtract_amt", "0.00"));
        }
        return obj("memberShopcartItemFormBeans", items, "stockOutMemberShopcarts", stockOut,
                "total_goods_price", total, "total_goods_score", String.valueOf(scoreTotal),
                "shopcart_total_price", total, "shopcart_total_favorable_price", "0.00",
                "order_favorable_price", "0.00", "orderGiveFormBeans", new JsonArray(),
                "orderSubtractFormBeans", new JsonArray(), "orderFreeFreightFormBeans", freeFreight);
    }

    private static Line line(Store st, JsonObject g, int qty, boolean score) {
        Line l = new Line();
        l.goods = g;
        l.qty = qty;
        JsonObject exchange = st.findBy("scoreGoods", "goods_id", s(g, "goods_id"));
        l.score = score && exchange != null ? n(exchange, "score_value") : 0;
        l.price = score ? BigDecimal.ZERO.setScale(2) : GoodsApi.price(st, g);
        return l;
    }

    private static List<Line> cartLines(Store st, String memId) {
        List<Line> lines = new ArrayList<>();
        for (JsonObject c : st.allBy("cart", "mem_id", memId)) {
            JsonObject g = st.goods(s(c, "goods_id"));
            if (g != null && "1".equals(s(c, "is_selected"))) {
                Line l = line(st, g, n(c, "goods_qty"), false);
                l.cart = c;
                lines.add(l);
            }
        }
        return lines;
    }

    /** The goods bought now; the package named by `marketingId`, when it holds the goods, at its package price. */
    private static List<Line> buyLines(Store st, JsonObject g, int qty, boolean score, String marketingId) {
        Line l = line(st, g, qty, score);
        JsonObject pk = score ? null : st.findBy("packages", "package_id", marketingId);
        for (JsonElement e : pk == null ? new JsonArray() : Store.arr(pk, "items")) {
            if (s(e.getAsJsonObject(), "goods_id").equals(s(g, "goods_id"))) {
                l.pack = pk;
                l.price = m(pk, "package_price");
            }
        }
        List<Line> lines = new ArrayList<>();
        lines.add(l);
        return lines;
    }

    /** The goods a line takes from stock: each goods of its package at its package share, or the line itself. */
    private static List<Line> parts(Store st, Line l) {
        List<Line> parts = new ArrayList<>();
        for (JsonElement e : l.pack == null ? new JsonArray() : Store.arr(l.pack, "items")) {
            JsonObject item = e.getAsJsonObject();
            JsonObject g = st.goods(s(item, "goods_id"));
            if (g != null) {
                Line p = line(st, g, l.qty * Math.max(1, n(item, "qty")), false);
                p.price = m(item, "price");
                parts.add(p);
            }
        }
        if (parts.isEmpty()) {
            parts.add(l);
        }
        return parts;
    }

    private static String checkExchange(Store st, JsonObject m, JsonObject g, int qty) {
        JsonObject exchange = st.findBy("scoreGoods", "goods_id", s(g, "goods_id"));
        if (exchange == null || !GoodsApi.onSale(g)) {
            return "该商品不能用积分兑换";
        }
        if (n(g, "stock") < qty) {
            return "该商品暂时缺货";
        }
        if (n(m, "mem_score") < n(exchange, "score_value") * qty) {
            return "积分不足";
        }
        return null;
    }

    // ---------------------------------------------------------------- settlement

    private static BigDecimal distFee(Store st, String distWay, BigDecimal goodsTotal, boolean score) {
        JsonObject settings = GoodsApi.settings(st);
        if (score || "3".equals(distWay)) {
            return BigDecimal.ZERO.setScale(2);
        }
        if (!s(settings, "freeFreightAmt").isEmpty() && goodsTotal.compareTo(m(settings, "freeFreightAmt")) >= 0) {
            return BigDecimal.ZERO.setScale(2);
        }
        return "2".equals(distWay) ? m(settings, "expressAmt") : m(settings, "distAmt");
    }

    private static JsonObject addressFor(Store st, String memId, String addressId) {
        JsonObject a = st.findBy("addresses", "addr_id", addressId);
        if (a != null && s(a, "mem_id").equals(memId)) {
            return a;
        }
        return AccountApi.defaultAddress(st, memId);
    }

    private static JsonArray pharmacies(BackendServer srv, JsonObject address) {
        List<JsonObject> list = srv.store.all("pharmacies");
        if (address != null) {
            list.sort(Comparator.comparingDouble(p -> GoodsApi.distanceKm(address, p)));
        }
        JsonArray out = new JsonArray();
        for (JsonObject p : list) {
            out.add(GoodsApi.pharmacyBean(srv, p, address));
        }
        return out;
    }

    private static JsonObject settlement(BackendServer srv, JsonObject m, List<Line> lines, BackendServer.Req q, boolean score) {
        Store st = srv.store;
        String memId = s(m, "mem_id");
        String distWay = q.any("distWay", "dist_way");
        if (distWay.isEmpty()) {
            distWay = "1";
        }
        JsonObject address = addressFor(st, memId, q.s("addressId"));
        JsonObject cartForm = shopcartForm(srv, lines, score);
        BigDecimal goodsTotal = m(cartForm, "total_goods_price");
        BigDecimal dist = distFee(st, distWay, goodsTotal, score);
        BigDecimal payable = goodsTotal.add(dist);
        BigDecimal perYuan = new BigDecimal(Math.max(1, n(GoodsApi.settings(st), "scorePerYuan")));
        JsonObject form = obj("memberShopcartFormBean", cartForm,
                "memberAddressFormBean", address == null ? new JsonObject() : address.deepCopy(),
                "memberCouponsFormBean", CenterApi.couponsForm(st, memId, goodsTotal),
                "memberFormBean", AccountApi.memberBean(srv, m), "busFormBeans", pharmacies(srv, address),
                "goods_total_price", goodsTotal, "order_favorable_price", "0.00", "payable_favorable_amt", "0.00",
                "discount_rate", "1", "discount_price", "0.00", "privilege", "0.00",
                "member_level_favorable_desc", "", "dist_amt", dist, "payable_amt", payable,
                "cope_with_amt", payable, "mem_score", s(m, "mem_score"),
                "mem_score_cash", new BigDecimal(n(m, "mem_score")).divide(perYuan, 2, RoundingMode.DOWN),
                "first_order_flag", st.allBy("orders", "mem_id", memId).isEmpty() ? "1" : "0",
                "distWay", distWay, "bookDatetimeFormBeans", new JsonArray());
        JsonObject answer = put(ok(), "settlementFormBean", form);
        put(answer, "distWay", distWay);
        return put(answer, "dispatching", q.s("dispatching"));
    }

    /** What a member takes off the price at checkout: a coupon, points and balance. */
    static final class Deductions {
        BigDecimal coupon = BigDecimal.ZERO.setScale(2);
        BigDecimal scoreCash = BigDecimal.ZERO.setScale(2);
        BigDecimal cash = BigDecimal.ZERO.setScale(2);
        int score;
        JsonObject couponRecord;
    }

    /** Checks and sizes the deductions against `base` (goods after discounts); null when fine. */
    private static String deduct(Store st, JsonObject m, BigDecimal base, String couponId, String score, String cash, Deductions d) {
        BigDecimal left = base;
        if (!couponId.isEmpty() && !"-999".equals(couponId)) {
            JsonObject c = st.findBy("coupons", "mem_coupons_id", couponId);
            if (c == null || !s(c, "mem_id").equals(s(m, "mem_id"))) {
                return "优惠券不存在";
            }
            if (!CenterApi.couponState(c).equals("0")) {
                return "优惠券已使用或已过期";
            }
            if (m(c, "full_amt").compareTo(base) > 0) {
                return "订单金额未满" + s(c, "full_amt") + "元，不能使用该优惠券";
            }
            d.coupon = m(c, "subtract_amt").min(left);
            d.couponRecord = c;
            left = left.subtract(d.coupon);
        }
        int points = 0;
        try {
            points = score.trim().isEmpty() ? 0 : new BigDecimal(score.trim()).intValue();
        } catch (NumberFormatException e) {
            return "积分格式不正确";
        }
        if (points < 0) {
            return "积分格式不正确";
        }
        if (points > n(m, "mem_score")) {
            return "积分不足";
        }
        if (points > 0) {
            BigDecimal perYuan = new BigDecimal(Math.max(1, n(GoodsApi.settings(st), "scorePerYuan")));
            BigDecimal value = new BigDecimal(points).divide(perYuan, 2, RoundingMode.DOWN);
            if (value.compareTo(left) > 0) {
                value = left;
                points = left.multiply(perYuan).setScale(0, RoundingMode.UP).intValue();
            }
            d.scoreCash = value;
            d.score = points;
            left = left.subtract(value);
        }
        BigDecimal useCash = cash.trim().isEmpty() ? BigDecimal.ZERO : money(cash);
        if (useCash.signum() < 0) {
            return "余额格式不正确";
        }
        if (useCash.compareTo(m(m, "mem_cash")) > 0) {
            return "余额不足";
        }
        d.cash = useCash.min(left.max(BigDecimal.ZERO)).setScale(2, RoundingMode.HALF_UP);
        return null;
    }

    /** The balance pays what is left after coupon and points, delivery included. */
    private static void capCash(Deductions d, String want, BigDecimal total) {
        BigDecimal asked = want.trim().isEmpty() ? BigDecimal.ZERO : money(want);
        d.cash = asked.min(total.subtract(d.coupon).subtract(d.scoreCash)).max(BigDecimal.ZERO).setScale(2, RoundingMode.HALF_UP);
    }

    // ---------------------------------------------------------------- submitting orders

    private static JsonObject submit(BackendServer srv, BackendServer.Req q) {
        Store st = srv.store;
        JsonObject m = st.member(q.s("mem_id"));
        if (m == null) {
            return fail("请先登录");
        }
        String memId = s(m, "mem_id");
        JsonObject address = st.findBy("addresses", "addr_id", q.s("addressId"));
        if (address == null || !s(address, "mem_id").equals(memId)) {
            return fail("请填写收货地址");
        }
        String distWay = q.s("dist_way").isEmpty() ? "1" : q.s("dist_way");
        List<Line> lines;
        boolean score = false;
        boolean fromCart = q.s("productId").isEmpty();
        if (fromCart) {
            lines = cartLines(st, memId);
            if (lines.isEmpty()) {
                return fail("购物车中没有选中的商品");
            }
        } else {
            JsonObject g = st.goods(q.s("productId"));
            if (g == null) {
                return fail("商品不存在");
            }
            int qty = Math.max(1, q.i("count", 1));
            score = !q.s("order_score").isEmpty() && !"0".equals(q.s("order_score"))
                    && st.findBy("scoreGoods", "goods_id", s(g, "goods_id")) != null;
            String error = score ? checkExchange(st, m, g, qty) : checkBuyable(g);
            if (error != null && !(error.startsWith("该商品暂时缺货"))) {
                return fail(error);
            }
            lines = buyLines(st, g, qty, score, q.s("marketingId"));
        }
        for (Line l : lines) {
            String error = score ? null : checkBuyable(l.goods);
            if (error != null && !error.startsWith("该商品暂时缺货")) {
                return fail(s(l.goods, "goods_name") + error);
            }
        }
        JsonArray stockOut = new JsonArray();
        for (Line l : lines) {
            for (Line p : parts(st, l)) {
                if (p.qty > n(p.goods, "stock")) {
                    stockOut.add(itemBean(srv, p, score));
                }
            }
        }
        if (stockOut.size() > 0) {
            return put(ok(), "orderFormBean", obj("stockOutMemberShopcarts", stockOut));
        }
        BigDecimal goodsTotal = BigDecimal.ZERO;
        int scoreTotal = 0;
        for (Line l : lines) {
            goodsTotal = goodsTotal.add(l.price.multiply(new BigDecimal(l.qty)));
            scoreTotal += l.score * l.qty;
        }
        BigDecimal dist = distFee(st, distWay, goodsTotal, score);
        Deductions d = new Deductions();
        String error = deduct(st, m, goodsTotal, q.s("mem_coupons_id"), q.s("score"), q.s("mem_cash"), d);
        if (error != null) {
            return fail(error);
        }
        capCash(d, q.s("mem_cash"), goodsTotal.add(dist));
        BigDecimal payable = goodsTotal.add(dist).subtract(d.coupon).subtract(d.scoreCash).subtract(d.cash).max(BigDecimal.ZERO);
        String seq = st.nextId("orders", "seq");
        String orderId = new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%05d", Long.parseLong(seq));
        JsonArray items = new JsonArray();
        for (Line l : lines) {
            for (Line p : parts(st, l)) {
                items.add(obj("goods_id", s(p.goods, "goods_id"), "goods_name", s(p.goods, "goods_name"),
                        "goods_logo", s(p.goods, "goods_logo"), "goods_spec", s(p.goods, "goods_spec"),
                        "manufacturer", s(p.goods, "manufacturer"), "price", p.price, "qty", String.valueOf(p.qty),
                        "score", String.valueOf(p.score), "evaluated", "0"));
                JsonObject g = p.goods;
                g.addProperty("stock", n(g, "stock") - p.qty);
                g.addProperty("sale_qty", n(g, "sale_qty") + p.qty);
            }
            if (l.cart != null) {
                st.remove("cart", l.cart);
            }
        }
        JsonObject p = st.pharmacy(q.s("busId"));
        if (p == null && !"2".equals(distWay) && !st.all("pharmacies").isEmpty()) {
            p = st.all("pharmacies").get(0);
        }
        int perYuan = Math.max(1, n(GoodsApi.settings(st), "orderScoreRate"));
        JsonObject o = obj("order_id", orderId, "seq", seq, "mem_id", memId,
                "status", UNPAID, "order_time", now(), "dist_way", distWay,
                "pay_way", q.s("pay_way").isEmpty() ? "WEIXIN" : q.s("pay_way"),
                "contact", s(address, "contact"), "mob_phone", s(address, "mob_phone"),
                "address", s(address, "area_addr") + s(address, "street_addr"), "addr_id", s(address, "addr_id"),
                "bus_id", p == null ? "" : s(p, "id"), "dispatching", q.s("dispatching"),
                "items", items, "goods_total_amt", goodsTotal, "dist_amt", dist,
                "mem_coupons_id", d.couponRecord == null ? "" : s(d.couponRecord, "mem_coupons_id"),
                "coupons_name", d.couponRecord == null ? "" : s(d.couponRecord, "coupons_name"),
                "coupon_amt", d.coupon, "pay_score", String.valueOf(d.score + scoreTotal),
                "pay_score_cash", d.scoreCash, "cash_paid", d.cash, "paid_online", "0.00",
                "payable_amt", payable, "order_save_amt", d.coupon.add(d.scoreCash),
                "give_score", score ? "0" : String.valueOf(goodsTotal.intValue() * perYuan),
                "is_score", score ? "1" : "0", "is_prescription", "0", "mem_remark", q.s("mem_remark"),
                "is_invoice", q.s("is_invoice"), "invoice_tittle", q.s("invoice"), "tax_number", q.s("tax_number"),
                "logs", new JsonArray());
        st.add("orders", o);
        if (d.couponRecord != null) {
            d.couponRecord.addProperty("used_status", "1");
            d.couponRecord.addProperty("used_date", now());
            d.couponRecord.addProperty("used_order_id", orderId);
        }
        if (d.score + scoreTotal > 0) {
            CenterApi.addScore(st, memId, -(d.score + scoreTotal), score ? "积分兑换商品" : "订单积分抵扣", orderId);
        }
        if (d.cash.signum() > 0) {
            CenterApi.addCash(st, memId, d.cash.negate(), "订单" + orderId + "余额支付", "4");
        }
        log(o, "订单已提交");
        if (payable.signum() == 0) {
            paid(st, o);
        }
        CenterApi.notify(st, memId, "2", "订单提交成功", "您的订单" + orderId + "已提交" + (payable.signum() == 0 ? "并已支付" : "，请尽快支付"));
        JsonObject answer = put(ok(), "orderFormBean", orderBean(srv, o));
        put(answer, "pay_way", s(o, "pay_way"));
        put(answer, "order_id", orderId);
        return put(answer, "payable_amt", s(o, "payable_amt"));
    }

    /** Paid in full: the pharmacy takes the order at once. */
    private static void paid(Store st, JsonObject o) {
        o.addProperty("pay_time", now());
        log(o, "订单已支付");
        if ("3".equals(s(o, "dist_way"))) {
            o.addProperty("status", PICK_UP);
            log(o, "药店已备货，请到店自提");
        } else if ("2".equals(s(o, "dist_way"))) {
            o.addProperty("status", DELIVERING);
            log(o, "药店已接单，商品已交快递发出");
        } else {
            o.addProperty("status", DELIVERING);
            List<JsonObject> riders = st.all("riders");
            if (!riders.isEmpty()) {
                JsonObject r = riders.get(n(o, "seq") % riders.size());
                o.addProperty("rider_id", s(r, "user_id"));
                o.addProperty("rider_name", s(r, "user_name"));
                o.addProperty("rider_phone", s(r, "contact_phone"));
                log(o, "药店已接单，骑手" + s(r, "user_name") + "正在配送");
            } else {
                log(o, "药店已接单，正在配送");
            }
        }
    }

    /** Gives back what paying took (coupon, points, balance) and the stock; returns the balance refunded. */
    private static BigDecimal giveBack(Store st, JsonObject o, String why) {
        String memId = s(o, "mem_id");
        for (JsonElement e : Store.arr(o, "items")) {
            JsonObject item = e.getAsJsonObject();
            JsonObject g = st.goods(s(item, "goods_id"));
            if (g != null) {
                g.addProperty("stock", n(g, "stock") + n(item, "qty"));
                g.addProperty("sale_qty", Math.max(0, n(g, "sale_qty") - n(item, "qty")));
            }
        }
        JsonObject c = st.findBy("coupons", "mem_coupons_id", s(o, "mem_coupons_id"));
        if (c != null) {
            c.addProperty("used_status", "0");
            c.remove("used_date");
            c.remove("used_order_id");
        }
        int points = n(o, "pay_score");
        if (points > 0) {
            CenterApi.addScore(st, memId, points, why, s(o, "order_id"));
        }
        BigDecimal cash = m(o, "cash_paid").add(m(o, "paid_online"));
        if (cash.signum() > 0) {
            CenterApi.addCash(st, memId, cash, why + "(订单" + s(o, "order_id") + ")", "3");
        }
        return cash;
    }

    private static void refundRecord(Store st, JsonObject o, BigDecimal amount, String state, String reason) {
        JsonObject old = st.findBy("refunds", "order_id", s(o, "order_id"));
        if (old != null) {
            st.remove("refunds", old);
        }
        st.add("refunds", obj("financial_receipt_id", st.nextId("refunds", "financial_receipt_id"),
                "order_id", s(o, "order_id"), "financial_receipt_status", state, "financial_receipt_type", "1",
                "amount", amount, "score", s(o, "pay_score"), "mem_coupons_id", s(o, "mem_coupons_id"),
                "mem_coupons_name", s(o, "coupons_name"), "rejection_reason", reason,
                "rejection_reason_name", reason,
                "pay_type", "3", "create_time", now(), "success_time", "4".equals(state) ? now() : ""));
    }

    static void log(JsonObject o, String content) {
        JsonArray logs = Store.arr(o, "logs");
        logs.add(obj("id", logs.size() + 1, "content", content, "time", now(), "ordersSn", s(o, "order_id")));
    }

    private static JsonObject ownOrder(Store st, BackendServer.Req q, String key) {
        JsonObject o = st.findBy("orders", "order_id", q.any(key, "order_id", "order_sn"));
        return o != null && s(o, "mem_id").equals(q.s("mem_id")) ? o : null;
    }

    private static JsonObject orderFromInput(Store st, BackendServer.Req q) {
        String id = q.any("order_id", "order_sn");
        if (id.isEmpty() && q.input.has("orderFormBean") && q.input.get("orderFormBean").isJsonObject()) {
            id = s(q.input.getAsJsonObject("orderFormBean"), "order_id");
        }
        JsonObject o = st.findBy("orders", "order_id", id);
        return o != null && s(o, "mem_id").equals(q.s("mem_id")) ? o : null;
    }

    private static JsonObject payableOrder(Store st, String orderId) {
        JsonObject o = st.findBy("orders", "order_id", orderId);
        return o != null && UNPAID.equals(s(o, "status")) ? o : null;
    }

    private static boolean orderMatches(JsonObject o, String word) {
        if (s(o, "order_id").contains(word)) {
            return true;
        }
        for (JsonElement e : Store.arr(o, "items")) {
            if (s(e.getAsJsonObject(), "goods_name").toLowerCase(Locale.ROOT).contains(word.toLowerCase(Locale.ROOT))) {
                return true;
            }
        }
        return false;
    }

    static int countOrders(Store st, String memId, String states) {
        List<String> wanted = GoodsApi.ids(states);
        return st.where("orders", o -> s(o, "mem_id").equals(memId) && wanted.contains(s(o, "status"))).size();
    }

    static int countToEvaluate(Store st, String memId) {
        int count = 0;
        for (JsonObject o : st.where("orders", o -> s(o, "mem_id").equals(memId) && DONE.equals(s(o, "status")))) {
            for (JsonElement e : Store.arr(o, "items")) {
                if (!"1".equals(s(e.getAsJsonObject(), "evaluated"))) {
                    count++;
                    break;
                }
            }
        }
        return count;
    }

    private static String statusName(JsonObject o) {
        switch (s(o, "status")) {
            case UNPAID:
                return "待付款";
            case PAID:
                return "待发货";
            case DELIVERING:
                return "2".equals(s(o, "dist_way")) ? "已发货" : "配送中";
            case DONE:
                return "已完成";
            case CANCELLED:
                return "已取消";
            case REFUND:
                return "7".equals(s(o, "back_state")) ? "已拒收" : "退款中";
            case PICK_UP:
                return "待取货";
            default:
                return "处理中";
        }
    }

    private static String payName(JsonObject o) {
        if ("1".equals(s(o, "is_score"))) {
            return "积分兑换";
        }
        if (UNPAID.equals(s(o, "status"))) {
            return "在线支付";
        }
        return m(o, "cash_paid").signum() > 0 ? "余额支付" : "在线支付";
    }

    /** OrderFormBean for the order lists. */
    static JsonObject orderBean(BackendServer srv, JsonObject o) {
        Store st = srv.store;
        JsonArray items = new JsonArray();
        int qty = 0;
        for (JsonElement e : Store.arr(o, "items")) {
            JsonObject item = e.getAsJsonObject();
            qty += n(item, "qty");
            items.add(obj("order_sn", s(o, "order_id"), "goods_id", s(item, "goods_id"),
                    "goods_price", s(item, "price"), "goods_total_price", fmt(m(item, "price").multiply(new BigDecimal(n(item, "qty")))),
                    "goods_main_title", s(item, "goods_name"), "sale_qty", s(item, "qty"),
                    "goods_logo", srv.img(s(item, "goods_logo")), "pcStatus", "1".equals(s(item, "evaluated")) ? "1" : "0",
                    "integral", s(item, "score"), "exchangeStatus", s(o, "is_score"), "exchangeState", s(o, "is_score")));
        }
        JsonObject p = st.pharmacy(s(o, "bus_id"));
        JsonObject first = items.size() > 0 ? items.get(0).getAsJsonObject() : new JsonObject();
        return obj("order_id", s(o, "order_id"), "order_status_my_order", s(o, "status"),
                "order_status_name_my_order", statusName(o), "order_time", s(o, "order_time"),
                "total_goods_qty", String.valueOf(qty), "payable_amt", s(o, "payable_amt"),
                "dist_way", s(o, "dist_way"), "dist_status_my_dist", s(o, "status"),
                "is_prescription", "0", "back_state", s(o, "back_state"), "is_score", s(o, "is_score"),
                "payment_name", payName(o), "mob_phone", p == null ? "" : s(p, "mobPhone"),
                "telephone", s(o, "rider_phone").isEmpty() ? (p == null ? "" : s(p, "mobPhone")) : s(o, "rider_phone"),
                "mem_id", s(o, "mem_id"), "give_score", s(o, "give_score"), "pay_score", s(o, "pay_score"),
                "pay_score_amt", s(o, "pay_score_cash"), "goods_id", s(first, "goods_id"),
                "goods_logo", s(first, "goods_logo"), "goods_main_title", s(first, "goods_main_title"),
                "sale_qty", s(first, "sale_qty"), "goods_price", s(first, "goods_price"),
                "orderItemFormBeans", items);
    }

    /** OrderDetailFormBean for the detail screen. */
    private static JsonObject detailBean(BackendServer srv, JsonObject o) {
        Store st = srv.store;
        JsonArray items = new JsonArray();
        for (JsonElement e : Store.arr(o, "items")) {
            JsonObject item = e.getAsJsonObject();
            BigDecimal amount = m(item, "price").multiply(new BigDecimal(n(item, "qty")));
            items.add(obj("order_id", s(o, "order_id"), "goods_id", s(item, "goods_id"), "goods_name", s(item, "goods_name"),
                    "goods_main_title", s(item, "goods_name"), "goods_spec", s(item, "goods_spec"),
                    "manufacturer", s(item, "manufacturer"), "goods_logo", srv.img(s(item, "goods_logo")),
                    "goods_price", s(item, "price"), "sale_price", s(item, "price"), "sale_qty", s(item, "qty"),
                    "sale_amt", amount, "favorable_amt", "0.00", "is_package", "0",
                    "orderDetailItemFormBeans", new JsonArray(), "goodsGiveFormBeans", new JsonArray(),
                    "goodsSubtractFormBeans", new JsonArray()));
        }
        JsonArray logs = new JsonArray();
        for (JsonElement e : Store.arr(o, "logs")) {
            JsonObject l = e.getAsJsonObject();
            logs.add(obj("id", n(l, "id"), "content", s(l, "content") + " " + s(l, "time"), "operatingName", "系统",
                    "ordersSn", s(o, "order_id")));
        }
        JsonObject p = st.pharmacy(s(o, "bus_id"));
        JsonObject rider = st.findBy("riders", "user_id", s(o, "rider_id"));
        String distName = "3".equals(s(o, "dist_way")) ? "门店自提" : "2".equals(s(o, "dist_way")) ? "快递配送" : "骑手配送";
        return obj("order_id", s(o, "order_id"), "busName", p == null ? "" : s(p, "name"),
                "goods_id", items.size() > 0 ? s(items.get(0).getAsJsonObject(), "goods_id") : "",
                "integral", s(o, "pay_score"), "rider_id", s(o, "rider_id"), "rider_name", s(o, "rider_name"),
                "contact_phone", s(o, "rider_phone"), "estimatedDuration", rider == null ? "" : s(rider, "estimatedDuration"),
                "booking_date", "", "booking_time", s(o, "dispatching"),
                "order_status_my_order", s(o, "status"), "order_status_name_my_order", statusName(o),
                "contact", s(o, "contact"), "address", s(o, "address"), "order_time", s(o, "order_time"),
                "mob_phone", s(o, "mob_phone"), "mem_coupons_id", s(o, "mem_coupons_id"),
                "coupons_name", s(o, "coupons_name"), "member_level_favorable_desc", "", "mem_remark", s(o, "mem_remark"),
                "invoice_tittle", s(o, "invoice_tittle"), "dist_way", s(o, "dist_way"), "dist_way_name", distName,
                "pay_way", s(o, "pay_way"), "pay_way_name", payName(o), "goods_total_amt", s(o, "goods_total_amt"),
                "dist_amt", s(o, "dist_amt"), "subtract_amt", s(o, "coupon_amt"), "pay_score", s(o, "pay_score"),
                "pay_score_cash", s(o, "pay_score_cash"), "payable_amt", s(o, "payable_amt"),
                "give_score", s(o, "give_score"), "order_save_amt", s(o, "order_save_amt"), "mem_cash", s(o, "cash_paid"),
                "orderLogFormBeans", logs, "orderGiveFormBeans", new JsonArray(), "orderSubtractFormBeans", new JsonArray(),
                "orderFreeFreightFormBeans", new JsonArray(), "orderDetailItemFormBeans", items);
    }

    // ---------------------------------------------------------------- evaluations

    /** Stars as sent ("4", "4.0", "45") to tenths of a star, 10 to 50. */
    private static int stars(String level) {
        try {
            double v = Double.parseDouble(level.trim());
            int tenths = v > 5 ? (int) Math.round(v) : (int) Math.round(v * 10);
            return Math.max(0, Math.min(50, tenths));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String evaluate(Store st, JsonObject o, String goodsId, String content, int goodsLevel, int riderLevel,
                                   String anonymous, List<String> imgs) {
        if (!DONE.equals(s(o, "status"))) {
            return "确认收货后才能评价";
        }
        JsonObject item = null;
        for (JsonElement e : Store.arr(o, "items")) {
            if (s(e.getAsJsonObject(), "goods_id").equals(goodsId)) {
                item = e.getAsJsonObject();
            }
        }
        if (item == null) {
            return "订单中没有该商品";
        }
        if ("1".equals(s(item, "evaluated"))) {
            return "该商品已评价";
        }
        if (goodsLevel <= 0) {
            return "请为商品评分";
        }
        JsonArray pictures = new JsonArray();
        imgs.forEach(pictures::add);
        st.add("evaluations", obj("evaluate_id", st.nextId("evaluations", "evaluate_id"), "order_id", s(o, "order_id"),
                "goods_id", goodsId, "mem_id", s(o, "mem_id"), "anonymous", "1".equals(anonymous) ? "1" : "0",
                "evaluate_content", content.trim().isEmpty() ? "此用户没有填写评价" : content.trim(),
                "goods_evaluate_level", String.valueOf(goodsLevel), "rider_evaluate_level", String.valueOf(riderLevel),
                "evaluate_time", now(), "imgs", pictures));
        item.addProperty("evaluated", "1");
        return null;
    }

    private static boolean luhn(String digits) {
        int sum = 0;
        boolean twice = false;
        for (int i = digits.length() - 1; i >= 0; i--) {
            int d = digits.charAt(i) - '0';
            if (twice) {
                d *= 2;
                if (d > 9) {
                    d -= 9;
                }
            }
            sum += d;
            twice = !twice;
        }
        return sum % 10 == 0;
    }
}
