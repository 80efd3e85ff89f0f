package com.melmezo.cn.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.melmezo.cn.stubserver.StubServer.Refusal;
import com.melmezo.cn.stubserver.StubServer.Request;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static com.melmezo.cn.stubserver.Routes.obj;
import static com.melmezo.cn.stubserver.Routes.page;
import static com.melmezo.cn.stubserver.Routes.pick;
import static com.melmezo.cn.stubserver.Routes.rows;
import static com.melmezo.cn.stubserver.Routes.str;

/**
 * The new shop: one product catalogue ("shopProducts"), its classifies
 * ("shopClassifies", action 1 style / 2 space / 3 category, named by "shopClassifyTypes"), the
 * front page activities and banners, and the products each user collected ("shopCollects").
 *
 * A product row: id, name, des, type, classifyIds, logoPath, salesPrice, discount (a number, 0 for
 * none), hotDes, isNew / isHot / isWeekly, sales, createTime, colors [{color, logoPath}], models
 * [name], natures [{natureId, color, model}] (one a colour x model variant on sale; a pair without
 * a nature is not sold). A cart refers to a product by its id and to a variant by its natureId.
 */
final class NewShopRoutes {
    private NewShopRoutes() {
    }

    static void register(StubServer s) throws IOException {
        s.seed("stubserver/newshop.json");

        // getNewShopIndex(userId): new / hot / weekly products, every product as "like" (best sold
        // first), the activity banner and the two header images
        s.route("GET", "store/store/newindex", r -> {
            String userId = r.param("userId");
            JsonObject data = new JsonObject();
            JsonArray newBanner = new JsonArray();
            for (JsonObject p : flagged(r, "isNew", "new")) {
                JsonObject o = new JsonObject();
                o.addProperty("prcId", p.get("id").getAsInt());
                o.addProperty("logoPath", str(p, "logoPath"));
                newBanner.add(o);
            }
            data.add("newBanner", newBanner);
            data.add("hotProduct", brief(flagged(r, "isHot", "hot")));
            data.add("weekProduct", brief(flagged(r, "isWeekly", "new")));
            JsonArray like = new JsonArray();
            for (JsonObject p : sorted(products(r), "hot", null)) {
                JsonObject o = brief(p);
                o.addProperty("hotDes", str(p, "hotDes"));
                o.addProperty("discount", listDiscount(p));
                o.addProperty("collect", collected(r, userId, p));
                like.add(o);
            }
            data.add("likeProduct", like);
            JsonArray activities = new JsonArray();
            for (JsonElement e : rows(r.state, "shopActivities")) {
                activities.add(pick(e.getAsJsonObject(), "id", "imgPath", "urlPath", "des", "title"));
            }
            data.add("storeActivity", activities);
            data.addProperty("hotBanner", str(obj(r.state, "shopBanners"), "hot"));
            data.addProperty("weekBanner", str(obj(r.state, "shopBanners"), "week"));
            return data;
        });

        // getPrcType(userId, hot 1 new / 2 hot / 3 weekly, pageNo, pageSize)
        s.route("GET", "store/prc/type", r -> {
            String hot = r.require("hot");
            List<JsonObject> list;
            String banner;
            if ("1".equals(hot)) {
                list = flagged(r, "isNew", "new");
                banner = "new";
            } else if ("2".equals(hot)) {
                list = flagged(r, "isHot", "hot");
                banner = "hot";
            } else if ("3".equals(hot)) {
                list = flagged(r, "isWeekly", "new");
                banner = "week";
            } else {
                throw new Refusal(400, "hot 只能是 1、2 或 3");
            }
            JsonArray productList = new JsonArray();
            for (JsonObject p : page(r, list)) {
                JsonObject o = brief(p);
                o.addProperty("discount", listDiscount(p));
                o.addProperty("collect", collected(r, r.param("userId"), p));
                productList.add(o);
            }
            JsonObject data = new JsonObject();
            data.addProperty("bannerPath", str(obj(r.state, "shopBanners"), banner));
            data.add("productList", productList);
            return data;
        });

        // getType(): one entry a classify type (style, space, category), with its classifies
        s.route("GET", "store/product/type", r -> {
            JsonArray data = new JsonArray();
            for (JsonElement t : rows(r.state, "shopClassifyTypes")) {
                JsonObject type = t.getAsJsonObject();
                JsonArray list = new JsonArray();
                for (JsonElement c : rows(r.state, "shopClassifies")) {
                    if (c.getAsJsonObject().get("action").equals(type.get("action"))) {
                        list.add(pick(c.getAsJsonObject(), "id", "name", "logoPath"));
                    }
                }
                JsonObject entry = new JsonObject();
                entry.add("prcClassifyType", pick(type, "name"));
                entry.add("list", list);
                data.add(entry);
            }
            return data;
        });

        // getPrcList(user_id, classify_id, action, orderby 1 newest / 2 best sold / 3 cheapest, pageNo, pageSize)
        s.route("GET", "store/classify/prc/list", r -> {
            JsonObject classify = null;
            for (JsonElement e : rows(r.state, "shopClassifies")) {
                JsonObject c = e.getAsJsonObject();
                if (c.get("id").getAsString().equals(r.require("classify_id"))
                        && c.get("action").getAsString().equals(r.require("action"))) {
                    classify = c;
                }
            }
            if (classify == null) throw new Refusal(404, "分类不存在");
            String orderby = r.require("orderby");
            String order = "1".equals(orderby) ? "new" : "2".equals(orderby) ? "hot" : "3".equals(orderby) ? "price" : null;
            if (order == null) throw new Refusal(400, "orderby 只能是 1、2 或 3");
            List<JsonObject> list = new ArrayList<JsonObject>();
            for (JsonObject p : products(r)) {
                if (p.getAsJsonArray("classifyIds").contains(classify.get("id"))) list.add(p);
            }
            JsonArray prcs = new JsonArray();
            for (JsonObject p : page(r, sorted(list, order, "asc"))) {
                JsonObject o = new JsonObject();
                o.addProperty("prcId", p.get("id").getAsInt());
                o.addProperty("collect", collected(r, r.param("user_id"), p));
                o.addProperty("img", str(p, "logoPath"));
                o.addProperty("des", str(p, "des"));
                o.addProperty("name", str(p, "name"));
                o.addProperty("sale", p.get("salesPrice").getAsDouble());
                o.addProperty("newPrc", p.get("isNew").getAsBoolean() ? "新品" : "");
                o.addProperty("discount", listDiscount(p));
                prcs.add(o);
            }
            JsonObject c = new JsonObject();
            c.addProperty("image", str(classify, "logoPath"));
            c.addProperty("name", str(classify, "name"));
            JsonObject data = new JsonObject();
            data.add("classify", c);
            data.add("prcs", prcs);
            return data;
        });

        // postSearchProduct(query, pageNo, pageSize, type, sort, searchType, userId): products of the
        // type whose name, description or classify names hold the query; searchType 1 newest first,
        // 2 best sold first, 3 by price ("asc" cheapest first, else dearest first)
        s.route("POST", "search/v1/product", r -> {
            String query = r.param("query");
            if (query == null || query.trim().isEmpty()) throw new Refusal(400, "请输入搜索关键字");
            String searchType = r.require("searchType");
            String order = "1".equals(searchType) ? "new" : "2".equals(searchType) ? "hot" : "3".equals(searchType) ? "price" : null;
            if (order == null) throw new Refusal(400, "searchType 只能是 1、2 或 3");
            List<JsonObject> found = new ArrayList<JsonObject>();
            for (JsonObject p : products(r)) {
                String type = r.param("type");
                if (type != null && !type.isEmpty() && !type.equals(str(p, "type"))) continue;
                String text = str(p, "name") + " " + str(p, "des");
                for (JsonElement c : rows(r.state, "shopClassifies")) {
                    if (p.getAsJsonArray("classifyIds").contains(c.getAsJsonObject().get("id"))) {
                        text += " " + str(c.getAsJsonObject(), "name");
                    }
                }
                if (text.contains(query.trim())) found.add(p);
            }
            JsonArray list = new JsonArray();
            for (JsonObject p : page(r, sorted(found, order, r.param("sort")))) {
                JsonObject o = pick(p, "id", "logoPath", "des", "name", "salesPrice", "hotDes");
                o.addProperty("collect", collected(r, r.param("userId"), p));
                o.addProperty("discount", listDiscount(p));
                list.add(o);
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            return data;
        });

        // getPrcInfo(user_id, prc_id): the product with its colours, models and variants, the
        // variants grouped by colour (colorList) and by model (modelList), one map a colour / model
        s.route("GET", "store/product/info", r -> {
            JsonObject p = product(r, r.require("prc_id"));
            JsonObject data = pick(p, "id", "name", "des", "logoPath", "salesPrice", "hotDes", "type");
            data.addProperty("discount", number(p.get("discount").getAsBigDecimal()) + "折");
            data.addProperty("classifyName", classifyName(r, p));
            data.addProperty("collect", collected(r, r.param("user_id"), p));
            JsonArray colors = new JsonArray();
            JsonArray colorList = new JsonArray();
            for (JsonElement e : p.getAsJsonArray("colors")) {
                JsonObject color = e.getAsJsonObject();
                colors.add(pick(color, "color", "logoPath"));
                colorList.add(variants(p, "color", str(color, "color")));
            }
            JsonArray models = new JsonArray();
            JsonArray modelList = new JsonArray();
            for (JsonElement e : p.getAsJsonArray("models")) {
                JsonObject model = new JsonObject();
                model.addProperty("model", e.getAsString());
                models.add(model);
                modelList.add(variants(p, "model", e.getAsString()));
            }
            data.add("colors", colors);
            data.add("models", models);
            data.add("colorList", colorList);
            data.add("modelList", modelList);
            return data;
        });

        // postCollect(JSON CollectData {prcId, userId, status 1 collect / 2 uncollect})
        s.route("POST", "store/product/collect", r -> {
            String userId = r.param("userId");
            if (userId == null || userId.isEmpty()) throw new Refusal(400, "请您先登录");
            JsonObject p = product(r, r.require("prcId"));
            String status = r.require("status");
            JsonArray collects = rows(r.state, "shopCollects");
            JsonElement mine = null;
            for (JsonElement e : collects) {
                JsonObject c = e.getAsJsonObject();
                if (userId.equals(str(c, "userId")) && c.get("prcId").getAsInt() == p.get("id").getAsInt()) mine = e;
            }
            if ("1".equals(status)) {
                if (mine == null) {
                    JsonObject c = new JsonObject();
                    c.addProperty("userId", userId);
                    c.addProperty("prcId", p.get("id").getAsInt());
                    collects.add(c);
                }
            } else if ("2".equals(status)) {
                if (mine != null) collects.remove(mine);
            } else {
                throw new Refusal(400, "status 只能是 1 或 2");
            }
            return null;
        });
    }

    private static List<JsonObject> products(Request r) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonElement e : rows(r.state, "shopProducts")) out.add(e.getAsJsonObject());
        return out;
    }

    /** The product with this id, or a 404 refusal. */
    static JsonObject product(Request r, String id) {
        for (JsonObject p : products(r)) {
            if (p.get("id").getAsString().equals(id)) return p;
        }
        throw new Refusal(404, "商品不存在");
    }

    /** The products whose flag is true, in the given order. */
    private static List<JsonObject> flagged(Request r, String flag, String order) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject p : products(r)) {
            if (p.get(flag).getAsBoolean()) out.add(p);
        }
        return sorted(out, order, null);
    }

    /** new: newest first; hot: best sold first; price: cheapest first when sort is "asc", else dearest first. */
    private static List<JsonObject> sorted(List<JsonObject> list, String order, String sort) {
        Comparator<JsonObject> c;
        if ("new".equals(order)) {
            c = Comparator.comparing((JsonObject p) -> str(p, "createTime")).reversed();
        } else if ("hot".equals(order)) {
            c = Comparator.comparingInt((JsonObject p) -> p.get("sales").getAsInt()).reversed();
        } else {
            c = Comparator.comparingDouble((JsonObject p) -> p.get("salesPrice").getAsDouble());
            if (!"asc".equals(sort)) c = c.reversed();
        }
        List<JsonObject> out = new ArrayList<JsonObject>(list);
        out.sort(c);
        return out;
    }

    /** productId, logoPath, name, salesPrice of a product. */
    private static JsonObject brief(JsonObject p) {
        JsonObject o = new JsonObject();
        o.addProperty("productId", p.get("id").getAsInt());
        o.addProperty("logoPath", str(p, "logoPath"));
        o.addProperty("name", str(p, "name"));
        o.addProperty("salesPrice", p.get("salesPrice").getAsDouble());
        return o;
    }

    private static JsonArray brief(List<JsonObject> list) {
        JsonArray out = new JsonArray();
        for (JsonObject p : list) out.add(brief(p));
        return out;
    }

    /** The discount as the product lists show it: "0" for none, else e.g. "8.5折". */
    private static String listDiscount(JsonObject p) {
        BigDecimal d = p.get("discount").getAsBigDecimal();
        return d.signum() == 0 ? "0" : number(d) + "折";
    }

    private static String number(BigDecimal d) {
        return d.signum() == 0 ? "0" : d.stripTrailingZeros().toPlainString();
    }

    static boolean collected(Request r, String userId, JsonObject p) {
        if (userId == null) return false;
        for (JsonElement e : rows(r.state, "shopCollects")) {
            JsonObject c = e.getAsJsonObject();
            if (userId.equals(str(c, "userId")) && c.get("prcId").getAsInt() == p.get("id").getAsInt()) return true;
        }
        return false;
    }

    /** The name of the product's category (its classify of action 3). */
    static String classifyName(Request r, JsonObject p) {
        for (JsonElement e : rows(r.state, "shopClassifies")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("action").getAsInt() == 3 && p.getAsJsonArray("classifyIds").contains(c.get("id"))) return str(c, "name");
        }
        return null;
    }

    /** {value: [{id: natureId, model, color}, ...]} for the variants whose field has this value. */
    private static JsonObject variants(JsonObject p, String field, String value) {
        JsonArray list = new JsonArray();
        for (JsonElement e : p.getAsJsonArray("natures")) {
            JsonObject n = e.getAsJsonObject();
            if (value.equals(str(n, field))) {
                JsonObject v = new JsonObject();
                v.addProperty("id", n.get("natureId").getAsInt());
                v.addProperty("model", str(n, "model"));
                v.addProperty("color", str(n, "color"));
                list.add(v);
            }
        }
        JsonObject map = new JsonObject();
        map.add(value, list);
        return map;
    }
}
