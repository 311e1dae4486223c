/*
 * Working replacement for the app's backend (ConstantValue.SERVER_ADDRESS, ".../customer/"):
 * the catalogue. The home page (banners, category grid, guess-you-like, flash sales, floors,
 * health tips), goods types as the guide screens walk them (first, second, third level),
 * diseases, lists by type and by keyword with sort and pages, keyword suggestions and hot words,
 * goods details, comments and recommendations, collections, browsing history, packages and the
 * pharmacies that deliver.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import static stubserver.BackendServer.fail;
import static stubserver.BackendServer.fmt;
import static stubserver.BackendServer.now;
import static stubserver.BackendServer.obj;
import static stubserver.BackendServer.ok;
import static stubserver.BackendServer.page;
import static stubserver.BackendServer.put;
import static stubserver.Store.m;
import static stubserver.Store.n;
import static stubserver.Store.s;

final class GoodsApi {

    private GoodsApi() {
    }

    static void register(BackendServer srv) {
        Store st = srv.store;

        // ------------------------------------------------------------ home page
        srv.on("index/advertImg/getAdvertImg.action", q -> {
            String position = q.any("adv_type_info", "ad_position_code");
            if (position.isEmpty()) {
                position = "首页";
            }
            JsonArray list = new JsonArray();
            for (JsonObject a : st.allBy("adverts", "position", position)) {
                JsonObject b = a.deepCopy();
                b.addProperty("ad_img_url", srv.img(s(a, "ad_img_url")));
                b.addProperty("filename", srv.img(s(a, "ad_img_url")));
                list.add(b);
            }
            JsonObject answer = put(ok(), "advertImgFormBeans", list);
            put(answer, "ad_position_code", position);
            put(answer, "title", position);
            return put(answer, "msg_num", String.valueOf(CenterApi.unreadMessages(st, q.s("mem_id"))));
        });
        srv.on("index/firstPage/queryProductType.action", q -> {
            JsonArray list = new JsonArray();
            for (JsonObject t : childTypes(st, "0")) {
                list.add(typeBean(srv, t, 0));
            }
            return put(ok(), "goodsTypeFormBeans", list);
        });
        srv.on("index/firstPage/queryGuessProduct.action", q -> {
            JsonArray list = new JsonArray();
            for (JsonObject g : guessed(st, q.s("goods_id"))) {
                list.add(goodsBean(srv, g, q.s("mem_id")));
            }
            return put(ok(), "bGuessGoodsFormBeans", list);
        });
        srv.on("index/guessYouLike/guessYouLike.action", q -> {
            List<JsonObject> goods = guessed(st, "");
            if (goods.size() % 2 == 1) {
                goods.remove(goods.size() - 1);
            }
            JsonArray rows = new JsonArray();
            for (JsonObject g : goods) {
                JsonObject b = goodsBean(srv, g, q.s("mem_id"));
                rows.add(obj("id", s(g, "goods_id"), "name1", s(g, "goods_name"), "masterImg", s(g, "goods_logo"),
                        "mallMobilePrice", s(b, "mob_price"), "productFunctions", s(g, "indications"),
                        "isO2oProduct", s(b, "isO2oProduct"), "manufacturer", s(g, "manufacturer"),
                        "normName", s(g, "goods_spec"), "giveProductIntegral", s(b, "giveProductIntegral"),
                        "giveType", s(b, "giveType"), "giveValue", s(b, "giveValue"),
                        "isGiveScore", s(b, "isGiveScoreProduct"), "isMarketing", s(b, "isMarketing")));
            }
            return obj("resultFlag", "1", "total", rows.size(), "rows", rows);
        });
        srv.on("index/goods/queryFlashSalesIndex.action", q -> {
            JsonArray list = new JsonArray();
            for (JsonObject f : activeFlashSales(st)) {
                list.add(flashBean(srv, f));
            }
            return put(ok(), "flashSaleResultList", list);
        });
        srv.on("index/goods/queryFlashSalesProductDetail.action", q -> {
            for (JsonObject f : activeFlashSales(st)) {
                if (s(f, "goods_id").equals(q.s("goods_id"))) {
                    JsonObject answer = flashBean(srv, f);
                    answer.addProperty("resultFlag", "1");
                    return answer;
                }
            }
            return fail("该商品不在限时抢购中");
        });
        srv.on("index/floor/floordata.action", q -> {
            JsonArray rows = new JsonArray();
            for (JsonObject f : st.all("floors")) {
                rows.add(f.deepCopy());
            }
            return obj("resultFlag", "1", "rows", rows);
        });
        srv.on("index/healthCare/getHealthCare.action", q -> {
            JsonArray rows = new JsonArray();
            for (JsonObject h : st.all("healthCare")) {
                rows.add(h.deepCopy());
            }
            return obj("resultFlag", "1", "rows", rows);
        });
        srv.on("index/telCounsel.action", q -> put(ok(), "tel", s(settings(st), "tel")));
        srv.on("index/goods/isRecommend.action", q -> {
            JsonArray groups = new JsonArray();
            for (JsonObject t : childTypes(st, "0")) {
                JsonArray goods = new JsonArray();
                for (JsonObject g : st.all("goods")) {
                    if ("true".equals(s(g, "recommend")) && t.equals(rootType(st, s(g, "type_ids")))) {
                        goods.add(goodsBean(srv, g, q.s("mem_id")));
                    }
                }
                JsonObject b = typeBean(srv, t, 0);
                b.add("GoodsRecommendFormList", goods);
                groups.add(b);
            }
            return put(ok(), "goodsRecommendTypeFormBeans", groups);
        });

        // ------------------------------------------------------------ types and diseases
        srv.on("index/goodsType/queryGoodsType.action", q -> {
            String id = q.s("type_id");
            boolean root = id.isEmpty() || id.matches("0+");
            JsonArray list = new JsonArray();
            for (JsonObject t : childTypes(st, root ? "0" : id)) {
                list.add(typeBean(srv, t, 3));
            }
            JsonObject answer = put(ok(), "goodsTypeFormBeans", list);
            if (!root && st.findBy("goodsTypes", "type_id", id) != null) {
                put(answer, "goodsTypeFormBean", typeBean(srv, st.findBy("goodsTypes", "type_id", id), 0));
            }
            return put(answer, "type_id", id);
        });
        srv.on("index/goodsType/queryChildGoodsType.action", q -> {
            JsonObject type = st.findBy("goodsTypes", "type_id", q.s("type_id"));
            if (type == null) {
                return fail("该分类不存在");
            }
            JsonArray list = new JsonArray();
            for (JsonObject t : childTypes(st, q.s("type_id"))) {
                list.add(typeBean(srv, t, 2));
            }
            JsonObject answer = put(ok(), "goodsTypeFormBeans", list);
            put(answer, "goodsTypeFormBean", typeBean(srv, type, 0));
            return put(answer, "type_id", q.s("type_id"));
        });
        srv.on("index/disease/queryDisease.action", q -> {
            String id = q.s("dise_id");
            String parent = id.isEmpty() || id.matches("0+") ? "0" : id;
            JsonArray list = new JsonArray();
            for (JsonObject d : st.allBy("diseases", "parent_dise_id", parent)) {
                list.add(diseaseBean(st, d, true));
            }
            return put(ok(), "diseaseFormBeans", list);
        });

        // ------------------------------------------------------------ lists and search
        srv.on("index/goods/goodsListByType.action", q -> {
            String types = q.s("type_ids");
            String diseases = q.s("disease_ids");
            List<JsonObject> goods = st.where("goods", g -> onSale(g)
                    && (types.isEmpty() || inType(st, g, types))
                    && (diseases.isEmpty() || inDisease(st, g, diseases)));
            return goodsList(srv, q, goods);
        });
        srv.on("index/goods/searchGoodsList.action", q -> {
            String content = q.s("content").trim().toLowerCase(Locale.ROOT);
            String picked = q.s("goods_id");
            List<JsonObject> goods = st.where("goods", g -> onSale(g)
                    && (content.isEmpty() || matches(st, g, content) || s(g, "goods_id").equals(picked)));
            JsonObject answer = goodsList(srv, q, goods);
            answer.add("goodsFormBeans", answer.get("goodsFormListBeans"));
            put(answer, "content", q.s("content"));
            return answer;
        });
        srv.on("index/goods/queryTypeRecommendGoods.action", q -> {
            JsonObject self = st.goods(q.s("goods_id"));
            List<JsonObject> goods = new ArrayList<>();
            if (self != null) {
                String type = s(self, "type_ids");
                goods = st.where("goods", g -> onSale(g) && g != self && s(g, "type_ids").equals(type));
                if (goods.isEmpty()) {
                    JsonObject root = rootType(st, type);
                    goods = st.where("goods", g -> onSale(g) && g != self && root != null && root.equals(rootType(st, s(g, "type_ids"))));
                }
            }
            JsonArray list = new JsonArray();
            for (JsonObject g : goods.subList(0, Math.min(6, goods.size()))) {
                list.add(goodsBean(srv, g, q.s("mem_id")));
            }
            return put(put(ok(), "goodsFormListBeans", list), "goods_id", q.s("goods_id"));
        });
        srv.on("index/keyword/queryKeyword.action", q -> {
            String word = q.s("keyword_name").trim().toLowerCase(Locale.ROOT);
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject k : st.all("keywords")) {
                if (!word.isEmpty() && s(k, "keyword_name").toLowerCase(Locale.ROOT).contains(word)) {
                    found.add(obj("keyword_name", s(k, "keyword_name"), "goods_id", s(k, "goods_id")));
                }
            }
            for (JsonObject g : st.all("goods")) {
                if (!word.isEmpty() && onSale(g) && matches(st, g, word)) {
                    found.add(obj("keyword_name", s(g, "goods_name"), "goods_id", s(g, "goods_id")));
                }
            }
            JsonObject answer = ok();
            put(answer, "keywordFormBeans", page(answer, found, q.page()));
            return put(answer, "keyword_name", q.s("keyword_name"));
        });
        srv.on("index/recommendWord/queryRecommendWord.action", q -> {
            JsonArray list = new JsonArray();
            for (JsonObject w : st.all("recommendWords")) {
                list.add(w.deepCopy());
            }
            return put(ok(), "recommendWordFormBeans", list);
        });

        // ------------------------------------------------------------ goods detail
        srv.on("index/goods/queryGoodsDetail.action", q -> {
            JsonObject g = st.goods(q.s("goods_id"));
            if (g == null) {
                return fail("商品不存在");
            }
            return detail(srv, g, q.s("mem_id"));
        });
        srv.on("index/goods/queryMarketingProductDetail.action", q -> {
            JsonObject g = st.goods(q.any("productId", "goods_id"));
            if (g == null) {
                return fail("商品不存在");
            }
            int num = q.i("productNum", 1);
            if (num < 1) {
                return fail("购买数量不能小于1");
            }
            if (num > n(g, "stock")) {
                return fail("库存不足，仅剩" + n(g, "stock") + "件");
            }
            JsonObject answer = detail(srv, g, q.s("mem_id"));
            put(answer, "productNum", String.valueOf(num));
            put(answer, "marketingId", q.s("marketingId"));
            return put(answer, "goodsFormBean", goodsBean(srv, g, q.s("mem_id")));
        });
        srv.on("index/goods/queryComments.action", q -> {
            List<JsonObject> all = comments(st, q.s("goods_id"));
            JsonObject answer = ok();
            JsonArray list = new JsonArray();
            for (JsonObject e : page(answer, all, q.page())) {
                list.add(evaluationBean(srv, e));
            }
            put(answer, "evaluateFormBeans", list);
            put(answer, "evaluateCount", String.valueOf(all.size()));
            put(answer, "avgCount", averageLevel(all));
            return put(answer, "goods_id", q.s("goods_id"));
        });
        srv.on("index/goods/queryPackageGoodsDetail.action", q -> {
            JsonObject p = st.findBy("packages", "package_id", q.s("package_id"));
            if (p == null) {
                return fail("套餐不存在");
            }
            JsonArray list = new JsonArray();
            for (JsonElement e : Store.arr(p, "items")) {
                JsonObject item = e.getAsJsonObject();
                JsonObject g = st.goods(s(item, "goods_id"));
                if (g != null) {
                    list.add(obj("productId", s(g, "goods_id"), "productGoodsId", s(g, "goods_id"),
                            "goodsNum", s(item, "qty"), "goodsPricePc", s(g, "mob_price"),
                            "goodsPriceMobile", s(g, "mob_price"), "isMainProduct", s(item, "main"),
                            "masterImg", srv.img(s(g, "goods_logo")), "name1", s(g, "goods_name")));
                }
            }
            JsonObject answer = put(ok(), "packageDetailListBean", list);
            put(answer, "package_id", s(p, "package_id"));
            put(answer, "packagePrice", s(p, "package_price"));
            return put(answer, "favoriblePrive", fmt(packageOriginal(st, p).subtract(m(p, "package_price"))));
        });
        srv.on("goodsPackage/queryInCarGoodsPackageView.action", q -> {
            JsonObject p = st.findBy("packages", "package_id", q.s("package_id"));
            if (p == null) {
                return fail("套餐不存在");
            }
            JsonArray goods = new JsonArray();
            for (JsonElement e : Store.arr(p, "items")) {
                JsonObject g = st.goods(s(e.getAsJsonObject(), "goods_id"));
                if (g != null) {
                    JsonObject b = goodsBean(srv, g, q.s("mem_id"));
                    b.addProperty("goods_package_qty", s(e.getAsJsonObject(), "qty"));
                    goods.add(b);
                }
            }
            BigDecimal original = packageOriginal(st, p);
            JsonObject bean = obj("package_id", s(p, "package_id"), "package_name", s(p, "package_name"),
                    "package_descr", s(p, "package_descr"), "package_price", s(p, "package_price"),
                    "old_price", fmt(original), "price_sum", fmt(original),
                    "price_economize", fmt(original.subtract(m(p, "package_price"))),
                    "package_logo", srv.img(s(p, "package_logo")), "goodsPackageFormBeans", goods);
            return put(ok(), "goodsPackageFormBean", bean);
        });

        // ------------------------------------------------------------ collections and history
        srv.on("index/goods/sumbitCollection.action", q -> {
            if (st.member(q.s("mem_id")) == null) {
                return fail("请先登录");
            }
            if (st.goods(q.s("goods_id")) == null) {
                return fail("商品不存在");
            }
            if (collection(st, q.s("mem_id"), q.s("goods_id")) != null) {
                return fail("已收藏该商品");
            }
            st.add("collections", obj("mem_id", q.s("mem_id"), "goods_id", q.s("goods_id"), "create_time", now()));
            return put(ok(), "goods_id", q.s("goods_id"));
        });
        srv.on("index/goods/cancelCollection.action", q -> {
            if (st.member(q.s("mem_id")) == null) {
                return fail("请先登录");
            }
            int removed = 0;
            for (String id : ids(q.s("goods_id"))) {
                JsonObject c = collection(st, q.s("mem_id"), id);
                if (c != null && st.remove("collections", c)) {
                    removed++;
                }
            }
            return removed == 0 ? fail("未收藏该商品") : put(ok(), "goods_id", q.s("goods_id"));
        });
        srv.on("personalCenter/memberCollection/queryMemberCollection.action", q -> {
            if (st.member(q.s("mem_id")) == null) {
                return fail("请先登录");
            }
            List<JsonObject> list = st.allBy("collections", "mem_id", q.s("mem_id"));
            list.sort(Comparator.comparing((JsonObject c) -> s(c, "create_time")).reversed());
            JsonObject answer = ok();
            JsonArray beans = new JsonArray();
            for (JsonObject c : page(answer, list, q.page())) {
                JsonObject g = st.goods(s(c, "goods_id"));
                if (g != null) {
                    beans.add(goodsBean(srv, g, q.s("mem_id")));
                }
            }
            return put(answer, "memberCollectionFormBeans", beans);
        });
        srv.on("personalCenter/browseGoods/productLook.action", q -> {
            if (st.member(q.s("mem_id")) == null || st.goods(q.s("goods_id")) == null) {
                return ok();
            }
            JsonObject old = browse(st, q.s("mem_id"), q.s("goods_id"));
            if (old != null) {
                st.remove("browsed", old);
            }
            st.add("browsed", obj("mem_id", q.s("mem_id"), "goods_id", q.s("goods_id"), "create_time", now()));
            return put(ok(), "goods_id", q.s("goods_id"));
        });
        srv.on("personalCenter/browseGoods/queryBrowseGoods.action", q -> {
            if (st.member(q.s("mem_id")) == null) {
                return fail("请先登录");
            }
            List<JsonObject> list = st.allBy("browsed", "mem_id", q.s("mem_id"));
            java.util.Collections.reverse(list);
            JsonObject answer = ok();
            JsonArray beans = new JsonArray();
            for (JsonObject b : page(answer, list, q.page())) {
                JsonObject g = st.goods(s(b, "goods_id"));
                if (g != null) {
                    beans.add(goodsBean(srv, g, q.s("mem_id")));
                }
            }
            return put(answer, "browseGoodsFormBeans", beans);
        });
        srv.on("personalCenter/browseGoods/deleteBrowseGoods.action", q -> {
            if (st.member(q.s("mem_id")) == null) {
                return fail("请先登录");
            }
            List<String> goodsIds = ids(q.s("goods_id"));
            st.where("browsed", b -> s(b, "mem_id").equals(q.s("mem_id"))
                    && (goodsIds.isEmpty() || goodsIds.contains(s(b, "goods_id"))))
                    .forEach(b -> st.remove("browsed", b));
            return ok();
        });

        // ------------------------------------------------------------ pharmacies
        srv.on("bus/queryPosition.action", q -> {
            JsonArray list = new JsonArray();
            for (JsonObject p : st.all("pharmacies")) {
                list.add(pharmacyBean(srv, p, null));
            }
            return put(ok(), "busFormBeans", list);
        });
        srv.on("bus/queryBusByUserLocation.action", q -> {
            JsonObject g = st.goods(q.s("goodsId"));
            JsonObject p = g != null ? st.pharmacy(s(g, "bus_id")) : null;
            if (p == null && !st.all("pharmacies").isEmpty()) {
                p = st.all("pharmacies").get(0);
            }
            if (p == null) {
                return fail("附近暂无药店");
            }
            JsonArray pictures = new JsonArray();
            for (JsonElement e : Store.arr(p, "pictures")) {
                pictures.add(obj("imagePath", srv.img(e.getAsString())));
            }
            JsonObject answer = put(ok(), "busFormBean", pharmacyBean(srv, p, null));
            put(answer, "pictureList", pictures);
            put(answer, "goodsId", q.s("goodsId"));
            put(answer, "userLon", s(p, "addrLon"));
            return put(answer, "userLat", s(p, "addrLat"));
        });
    }

    // ---------------------------------------------------------------- goods helpers

    static JsonObject settings(Store st) {
        JsonObject o = st.db.getAsJsonObject("settings");
        return o == null ? new JsonObject() : o;
    }

    static boolean onSale(JsonObject g) {
        return !"0".equals(s(g, "goods_status"));
    }

    static List<String> ids(String joined) {
        List<String> out = new ArrayList<>();
        for (String id : joined.split("[,，\\s]+")) {
            if (!id.trim().isEmpty()) {
                out.add(id.trim());
            }
        }
        return out;
    }

    /** The price a member pays now: the flash-sale price while one runs, the app price otherwise. */
    static BigDecimal price(Store st, JsonObject g) {
        for (JsonObject f : activeFlashSales(st)) {
            if (s(f, "goods_id").equals(s(g, "goods_id"))) {
                return m(f, "activityPrice");
            }
        }
        return m(g, "mob_price");
    }

    /** The goods as the list beans read them (GoodsFormBean, GoodsFormListBean, Guess..., Collection...). */
    static JsonObject goodsBean(BackendServer srv, JsonObject g, String memId) {
        Store st = srv.store;
        JsonObject b = obj("goods_id", s(g, "goods_id"), "goods_name", s(g, "goods_name"),
                "goods_name1", s(g, "goods_name"), "goods_name2", s(g, "manufacturer"),
                "goods_main_title", s(g, "goods_name"), "goods_sub_title", s(g, "goods_sub_title"),
                "manufacturer", s(g, "manufacturer"), "normName", s(g, "goods_spec"),
                "brands_id", s(g, "brands_id"), "brands_name", s(g, "brands_name"),
                "goods_spec", s(g, "goods_spec"), "goods_unit", s(g, "goods_unit"),
                "type_ids", s(g, "type_ids"), "type_descr", typeName(st, s(g, "type_ids")),
                "disease_ids", s(g, "disease_ids"), "disease_descr", diseaseNames(st, s(g, "disease_ids")),
                "goods_logo", srv.img(s(g, "goods_logo")), "mob_price", fmt(price(st, g)),
                "market_price", s(g, "market_price"), "stock", s(g, "stock"), "sale_qty", s(g, "sale_qty"),
                "rx_otc", s(g, "rx_otc"), "file_no", s(g, "approval_num"), "validity", s(g, "validity"),
                "indications", s(g, "indications"), "goods_status", onSale(g) ? "1" : "0", "is_del", "0",
                "isO2oProduct", s(g, "isO2oProduct"), "is_marketing", "0", "isMarketing", "0",
                "is_package", "0", "isGiveScoreProduct", giveScore(g) ? "1" : "0",
                "isGiveScore", giveScore(g) ? "1" : "0", "giveType", s(g, "giveType").isEmpty() ? "0" : s(g, "giveType"),
                "giveValue", s(g, "giveValue").isEmpty() ? "0" : s(g, "giveValue"),
                "giveProductIntegral", s(g, "giveValue").isEmpty() ? "0" : s(g, "giveValue"),
                "goods_detail_url", srv.webBaseUrl() + "/product/" + s(g, "goods_id") + ".html",
                "share_link_url", srv.webBaseUrl() + "/product/" + s(g, "goods_id") + ".html",
                "is_collect", collection(st, memId, s(g, "goods_id")) != null ? "1" : "0",
                "commentsNumber", String.valueOf(comments(st, s(g, "goods_id")).size()),
                "create_time", s(g, "create_time"), "score_value", s(g, "score_value"));
        JsonArray imgs = Store.arr(g, "imgs");
        for (int i = 0; i < Math.min(5, imgs.size()); i++) {
            b.addProperty("img_urls0" + (i + 1), srv.img(imgs.get(i).getAsString()));
        }
        return b;
    }

    private static boolean giveScore(JsonObject g) {
        return !s(g, "giveValue").isEmpty() && !"0".equals(s(g, "giveValue"));
    }

    /** GoodsDto1: the detail page reads these names with org.json, so every one is present. */
    static JsonObject detail(BackendServer srv, JsonObject g, String memId) {
        Store st = srv.store;
        JsonObject b = goodsBean(srv, g, memId);
        JsonArray pictures = new JsonArray();
        JsonArray imgs = Store.arr(g, "imgs");
        if (imgs.size() == 0) {
            pictures.add(obj("ad_img_url", srv.img(s(g, "goods_logo"))));
        }
        for (JsonElement e : imgs) {
            pictures.add(obj("ad_img_url", srv.img(e.getAsString())));
        }
        JsonObject p = st.pharmacy(s(g, "bus_id"));
        List<JsonObject> comments = comments(st, s(g, "goods_id"));
        JsonArray evaluations = new JsonArray();
        for (JsonObject e : comments.subList(0, Math.min(3, comments.size()))) {
            evaluations.add(evaluationBean(srv, e));
        }
        JsonObject answer = ok();
        put(answer, "product_Id", s(g, "goods_id"));
        put(answer, "product_Name", s(g, "goods_name"));
        put(answer, "productLogo", srv.img(s(g, "goods_logo")));
        put(answer, "mall_Mobile_Price", s(b, "mob_price"));
        put(answer, "referenceMarketPrice", s(g, "market_price"));
        put(answer, "discountPrice", "0");
        put(answer, "productStock", String.valueOf(n(g, "stock")));
        put(answer, "busName", p == null ? "" : s(p, "name"));
        put(answer, "approval_num", s(g, "approval_num"));
        put(answer, "productFunctions", s(g, "indications"));
        put(answer, "description", s(g, "description"));
        put(answer, "instructions", s(g, "instructions"));
        put(answer, "goods_Detial_Url", s(b, "goods_detail_url"));
        put(answer, "is_Prescription", s(g, "rx_otc").isEmpty() ? "0" : s(g, "rx_otc"));
        put(answer, "isDown", onSale(g) ? "0" : "1");
        put(answer, "actual_Sales", String.valueOf(n(g, "sale_qty")));
        put(answer, "is_Collection", s(b, "is_collect"));
        put(answer, "norm_Name", s(g, "goods_spec"));
        put(answer, "manufacturer", s(g, "manufacturer"));
        put(answer, "prodarea", s(g, "prodarea"));
        put(answer, "isGiveScoreProduct", s(b, "isGiveScoreProduct"));
        put(answer, "giveType", s(b, "giveType"));
        put(answer, "giveValue", s(b, "giveValue"));
        put(answer, "giveProductIntegral", s(b, "giveProductIntegral"));
        JsonArray promotions = new JsonArray();
        List<JsonObject> flashSales = st.all("flashSales");
        for (JsonObject f : activeFlashSales(st)) {
            if (s(f, "goods_id").equals(s(g, "goods_id"))) {
                // MarketingDescrDto of the running flash sale; the page keys its layout on the type code
                promotions.add(obj("marketingId", String.valueOf(flashSales.indexOf(f) + 1), "typeCode", "XIANSHIQIANGGOU",
                        "desc", "限时抢购 ¥" + fmt(m(f, "activityPrice")), "productNum", "1",
                        "originalPrice", s(g, "mob_price"), "taocanPrice", fmt(m(f, "activityPrice"))));
            }
        }
        for (JsonObject pk : st.all("packages")) {
            // MarketingDescrDto of a package holding the goods (an empty type code marks a package); its
            // packageProductDtos fill the package sheet
            boolean holds = false;
            for (JsonElement e : Store.arr(pk, "items")) {
                holds |= s(e.getAsJsonObject(), "goods_id").equals(s(g, "goods_id"));
            }
            if (holds) {
                promotions.add(obj("marketingId", s(pk, "package_id"), "typeCode", "",
                        "desc", s(pk, "package_name") + " ¥" + fmt(m(pk, "package_price")), "productNum", "1",
                        "originalPrice", fmt(packageOriginal(st, pk)), "taocanPrice", fmt(m(pk, "package_price")),
                        "packageProductDtos", packageProducts(srv, pk)));
            }
        }
        put(answer, "advertImgFormBeans", promotions);
        put(answer, "advertImgFormBeans1", pictures);
        put(answer, "evaluateFormBeans", evaluations);
        return answer;
    }

    static JsonObject flashBean(BackendServer srv, JsonObject f) {
        JsonObject g = srv.store.goods(s(f, "goods_id"));
        long left = Math.max(0, endOf(srv.store, f) - System.currentTimeMillis());
        return obj("goodsId", Long.parseLong(s(f, "goods_id")), "goodsName", s(g, "goods_name"),
                "goodsMasterImg", srv.img(s(g, "goods_logo")), "activityPrice", m(f, "activityPrice"),
                "currentPrice", m(g, "mob_price"), "serverTime", left);
    }

    /** Flash sales end a number of hours after the server started (seed: "hours"). */
    static List<JsonObject> activeFlashSales(Store st) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject f : st.all("flashSales")) {
            JsonObject g = st.goods(s(f, "goods_id"));
            if (g != null && onSale(g) && endOf(st, f) > System.currentTimeMillis()) {
                out.add(f);
            }
        }
        return out;
    }

    private static long endOf(Store st, JsonObject f) {
        if (!f.has("endMillis")) {
            f.addProperty("endMillis", System.currentTimeMillis() + n(f, "hours") * 3600_000L);
        }
        return f.get("endMillis").getAsLong();
    }

    private static List<JsonObject> guessed(Store st, String exclude) {
        List<JsonObject> goods = st.where("goods", g -> onSale(g) && !s(g, "goods_id").equals(exclude));
        goods.sort(Comparator.comparingInt((JsonObject g) -> n(g, "sale_qty")).reversed());
        return goods;
    }

    private static JsonObject goodsList(BackendServer srv, BackendServer.Req q, List<JsonObject> goods) {
        Comparator<JsonObject> order;
        switch (q.s("sort")) {
            case "mob_price":
                order = Comparator.comparing((JsonObject g) -> price(srv.store, g));
                break;
            case "sale_qty":
                order = Comparator.comparingInt((JsonObject g) -> n(g, "sale_qty"));
                break;
            default:
                order = Comparator.comparingLong((JsonObject g) -> Long.parseLong(s(g, "goods_id")));
                break;
        }
        goods.sort("desc".equalsIgnoreCase(q.s("dir")) ? order.reversed() : order);
        JsonObject answer = ok();
        JsonArray list = new JsonArray();
        for (JsonObject g : page(answer, goods, q.page())) {
            list.add(goodsBean(srv, g, q.s("mem_id")));
        }
        put(answer, "goodsFormListBeans", list);
        put(answer, "type_ids", q.s("type_ids"));
        put(answer, "sort", q.s("sort"));
        return put(answer, "dir", q.s("dir"));
    }

    private static boolean matches(Store st, JsonObject g, String word) {
        String text = (s(g, "goods_name") + " " + s(g, "goods_sub_title") + " " + s(g, "manufacturer") + " "
                + s(g, "keywords") + " " + s(g, "brands_name") + " " + typeName(st, s(g, "type_ids")) + " "
                + diseaseNames(st, s(g, "disease_ids"))).toLowerCase(Locale.ROOT);
        for (String part : word.split("\\s+")) {
            if (!part.isEmpty() && !text.contains(part)) {
                return false;
            }
        }
        return true;
    }

    // ---------------------------------------------------------------- types and diseases

    private static List<JsonObject> childTypes(Store st, String parent) {
        return st.allBy("goodsTypes", "parent_type_id", parent);
    }

    /** A type with its children nested `depth` levels down (goodsTypeFormBeans). */
    private static JsonObject typeBean(BackendServer srv, JsonObject t, int depth) {
        JsonObject b = t.deepCopy();
        b.addProperty("type_img_url", srv.img(s(t, "type_img_url")));
        b.addProperty("ClassId", s(t, "type_id"));
        JsonObject parent = srv.store.findBy("goodsTypes", "type_id", s(t, "parent_type_id"));
        b.addProperty("parent_type_name", parent == null ? "" : s(parent, "type_name"));
        if (depth > 0) {
            JsonArray children = new JsonArray();
            for (JsonObject c : childTypes(srv.store, s(t, "type_id"))) {
                children.add(typeBean(srv, c, depth - 1));
            }
            b.add("goodsTypeFormBeans", children);
        }
        return b;
    }

    private static JsonObject rootType(Store st, String typeId) {
        JsonObject t = st.findBy("goodsTypes", "type_id", typeId);
        while (t != null && !"0".equals(s(t, "parent_type_id"))) {
            t = st.findBy("goodsTypes", "type_id", s(t, "parent_type_id"));
        }
        return t;
    }

    /** Whether the goods' type is one of the ids, or lies under one of them. */
    private static boolean inType(Store st, JsonObject g, String typeIds) {
        List<String> wanted = ids(typeIds);
        JsonObject t = st.findBy("goodsTypes", "type_id", s(g, "type_ids"));
        while (t != null) {
            if (wanted.contains(s(t, "type_id"))) {
                return true;
            }
            t = st.findBy("goodsTypes", "type_id", s(t, "parent_type_id"));
        }
        return false;
    }

    private static boolean inDisease(Store st, JsonObject g, String diseaseIds) {
        List<String> wanted = ids(diseaseIds);
        for (String id : ids(s(g, "disease_ids"))) {
            JsonObject d = st.findBy("diseases", "dise_id", id);
            while (d != null) {
                if (wanted.contains(s(d, "dise_id"))) {
                    return true;
                }
                d = st.findBy("diseases", "dise_id", s(d, "parent_dise_id"));
            }
        }
        return false;
    }

    private static String typeName(Store st, String typeId) {
        return s(st.findBy("goodsTypes", "type_id", typeId), "type_name");
    }

    private static String diseaseNames(Store st, String ids) {
        StringBuilder out = new StringBuilder();
        for (String id : ids(ids)) {
            String name = s(st.findBy("diseases", "dise_id", id), "dise_name");
            if (!name.isEmpty()) {
                out.append(out.length() == 0 ? "" : ",").append(name);
            }
        }
        return out.toString();
    }

    private static JsonObject diseaseBean(Store st, JsonObject d, boolean withChildren) {
        JsonObject b = d.deepCopy();
        b.addProperty("ClassId", s(d, "dise_id"));
        b.addProperty("parent_dise_name", s(st.findBy("diseases", "dise_id", s(d, "parent_dise_id")), "dise_name"));
        if (withChildren) {
            JsonArray children = new JsonArray();
            for (JsonObject c : st.allBy("diseases", "parent_dise_id", s(d, "dise_id"))) {
                children.add(diseaseBean(st, c, false));
            }
            b.add("diseaseFormBeans", children);
        }
        return b;
    }

    // ---------------------------------------------------------------- comments, collections, history

    static List<JsonObject> comments(Store st, String goodsId) {
        List<JsonObject> list = st.allBy("evaluations", "goods_id", goodsId);
        list.sort(Comparator.comparing((JsonObject e) -> s(e, "evaluate_time")).reversed());
        return list;
    }

    /** EvaluateFormBean: levels in tenths of a star ("50" is five stars), the account masked, the pictures' urls joined with commas in filename. */
    static JsonObject evaluationBean(BackendServer srv, JsonObject e) {
        JsonObject m = srv.store.member(s(e, "mem_id"));
        String account = m == null ? s(e, "mem_account") : s(m, "mem_account");
        if (account.length() >= 11) {
            account = account.substring(0, 3) + "****" + account.substring(7);
        }
        JsonArray imgs = new JsonArray();
        List<String> files = new ArrayList<>();
        for (JsonElement i : Store.arr(e, "imgs")) {
            imgs.add(obj("evaluate_img_url", srv.img(i.getAsString())));
            files.add(srv.img(i.getAsString()));
        }
        return obj("evaluate_id", s(e, "evaluate_id"), "order_id", s(e, "order_id"), "goods_id", s(e, "goods_id"),
                "mem_id", s(e, "mem_id"), "mem_account", account, "mem_level", m == null ? "1" : s(m, "mem_level"),
                "anonymous", s(e, "anonymous"), "evaluate_content", s(e, "evaluate_content"),
                "goods_evaluate_level", s(e, "goods_evaluate_level"),
                "rider_evaluate_level", s(e, "rider_evaluate_level"),
                "speed_evaluate_level", s(e, "rider_evaluate_level"), "evaluate_time", s(e, "evaluate_time"),
                "mem_head_img", srv.img(m == null ? "/avatar/default.png" : s(m, "filename")),
                "filename", String.join(",", files),
                "evaluateImgBeans", imgs);
    }

    private static String averageLevel(List<JsonObject> all) {
        if (all.isEmpty()) {
            return "0";
        }
        int sum = 0;
        for (JsonObject e : all) {
            sum += n(e, "goods_evaluate_level");
        }
        return String.valueOf(sum / all.size());
    }

    private static JsonObject collection(Store st, String memId, String goodsId) {
        if (memId == null || memId.isEmpty()) {
            return null;
        }
        for (JsonObject c : st.allBy("collections", "mem_id", memId)) {
            if (s(c, "goods_id").equals(goodsId)) {
                return c;
            }
        }
        return null;
    }

    private static JsonObject browse(Store st, String memId, String goodsId) {
        for (JsonObject b : st.allBy("browsed", "mem_id", memId)) {
            if (s(b, "goods_id").equals(goodsId)) {
                return b;
            }
        }
        return null;
    }

    /** The goods of a package, as the package sheet and the confirm screen's 套餐 row read them. */
    static JsonArray packageProducts(BackendServer srv, JsonObject pk) {
        JsonArray products = new JsonArray();
        for (JsonElement e : Store.arr(pk, "items")) {
            JsonObject item = e.getAsJsonObject();
            JsonObject pg = srv.store.goods(s(item, "goods_id"));
            if (pg != null) {
                products.add(obj("product_Id", s(pg, "goods_id"), "product_Name", s(pg, "goods_name"),
                        "productImg", srv.img(s(pg, "goods_logo")), "product_PackageAcoun", s(item, "qty"),
                        "maket_Price", s(pg, "mob_price"), "package_Price", s(item, "price")));
            }
        }
        return products;
    }

    private static BigDecimal packageOriginal(Store st, JsonObject p) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonElement e : Store.arr(p, "items")) {
            JsonObject g = st.goods(s(e.getAsJsonObject(), "goods_id"));
            if (g != null) {
                sum = sum.add(m(g, "mob_price").multiply(new BigDecimal(Math.max(1, n(e.getAsJsonObject(), "qty")))));
            }
        }
        return sum;
    }

    /** BusFormBean; the distance is from the given address when there is one. */
    static JsonObject pharmacyBean(BackendServer srv, JsonObject p, JsonObject address) {
        JsonObject b = p.deepCopy();
        b.remove("pictures");
        b.addProperty("id", n(p, "id"));
        b.addProperty("qualificationImg", srv.img(s(p, "qualificationImg")));
        if (address != null) {
            b.addProperty("distribution_distance", distanceKm(address, p));
        }
        return b;
    }

    static double distanceKm(JsonObject address, JsonObject p) {
        try {
            double lat1 = Math.toRadians(Double.parseDouble(s(address, "addr_lat")));
            double lon1 = Math.toRadians(Double.parseDouble(s(address, "addr_lon")));
            double lat2 = Math.toRadians(Double.parseDouble(s(p, "addrLat")));
            double lon2 = Math.toRadians(Double.parseDouble(s(p, "addrLon")));
            double a = Math.pow(Math.sin((lat2 - lat1) / 2), 2)
                    + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin((lon2 - lon1) / 2), 2);
            return Math.round(6371.0 * 2 * Math.asin(Math.sqrt(a)) * 100) / 100.0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
