package com.melmezo.cn.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.melmezo.cn.stubserver.StubServer.Refusal;
import com.melmezo.cn.stubserver.StubServer.Request;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.melmezo.cn.stubserver.Routes.ownedBy;
import static com.melmezo.cn.stubserver.Routes.page;
import static com.melmezo.cn.stubserver.Routes.toArray;
import static com.melmezo.cn.stubserver.Routes.pick;
import static com.melmezo.cn.stubserver.Routes.rows;
import static com.melmezo.cn.stubserver.Routes.str;

/**
 * The old store: its stores are the shop's stores ("shopStores": storeId, storeName,
 * storeLogo; the old checkout places orders with them), each selling the products of
 * "storeProducts" that carry its storeId. A product row: id, storeId, name, des, type,
 * classifyName (the store's category), logoPath, images, salesPrice, vipPrice, sales, natures
 * [{natureId, model, color, number in stock}]. The old cart lists the lines of "cartLines" (the
 * shop's one cart, which CartRoutes adds to and deletes from) whose product is one of these,
 * grouped by store. Also the store banner ("storeActivities") and the users' coupons ("coupons").
 */
final class StoreRoutes {
    private StoreRoutes() {
    }

    static void register(StubServer s) throws IOException {
        s.seed("stubserver/store.json");

        // getStoreData(type, pageNo, pageSize, oderby 1 by rank / 2 best sold first): the stores
        // with their number of products of that type, their sales and their first three products
        s.route("GET", "store/store/index", r -> {
            String type = r.require("type");
            String orderBy = r.require("oderby");
            if (!"1".equals(orderBy) && !"2".equals(orderBy)) throw new Refusal(400, "oderby 只能是 1 或 2");
            List<JsonObject> stores = new ArrayList<JsonObject>();
            for (JsonElement e : rows(r.state, "shopStores")) {
                JsonObject store = e.getAsJsonObject();
                JsonObject o = new JsonObject();
                o.addProperty("id", store.get("storeId").getAsInt());
                o.addProperty("logoPath", str(store, "storeLogo"));
                o.addProperty("name", str(store, "storeName"));
                int number = 0, sales = 0;
                JsonArray products = new JsonArray();
                for (JsonObject p : products(r, store.get("storeId").getAsInt())) {
                    if (!type.equals(str(p, "type"))) continue;
                    number++;
                    sales += p.get("sales").getAsInt();
                    if (products.size() < 3) {
                        JsonObject brief = pick(p, "salesPrice", "logoPath");
                        brief.addProperty("productId", p.get("id").getAsInt());
                        products.add(brief);
                    }
                }
                o.addProperty("number", number);
                o.addProperty("salesNumber", sales);
                o.add("productArray", products);
                stores.add(o);
            }
            if ("2".equals(orderBy)) stores.sort(Comparator.comparing((JsonObject o) -> -o.get("salesNumber").getAsInt()));
            JsonObject data = new JsonObject();
            data.add("restStoreBeans", toArray(page(r, stores)));
            return data;
        });

        // getStore_Activits(): the pictures of the store banner
        s.route("GET", "search/activity", r -> {
            JsonArray data = new JsonArray();
            for (JsonElement e : rows(r.state, "storeActivities")) data.add(pick(e.getAsJsonObject(), "imgPath"));
            return data;
        });

        // getStoreInfo(store_id)
        s.route("GET", "store/info", r -> {
            JsonObject store = store(r, Integer.parseInt(r.require("store_id")));
            JsonObject data = new JsonObject();
            data.addProperty("id", store.get("storeId").getAsInt());
            data.addProperty("name", str(store, "storeName"));
            data.addProperty("logoPath", str(store, "storeLogo"));
            return data;
        });

        // getStorePrclistData(store_id, type 1 as listed / 2 best sold first / 3 cheapest first,
        // pageNo, pageSize)
        s.route("GET", "store/prclist", r -> {
            int storeId = store(r, Integer.parseInt(r.require("store_id"))).get("storeId").getAsInt();
            List<JsonObject> products = products(r, storeId);
            String type = r.require("type");
            if ("2".equals(type)) {
                products.sort(Comparator.comparing((JsonObject p) -> -p.get("sales").getAsInt()));
            } else if ("3".equals(type)) {
                products.sort(Comparator.comparing((JsonObject p) -> p.get("salesPrice").getAsBigDecimal()));
            } else if (!"1".equals(type)) {
                throw new Refusal(400, "type 只能是 1、2 或 3");
            }
            JsonArray prcList = new JsonArray();
            for (JsonElement e : page(r, products)) {
                JsonObject p = e.getAsJsonObject();
                JsonObject o = pick(p, "logoPath", "salesPrice", "vipPrice", "type", "storeId");
                o.addProperty("title", str(p, "name"));
                o.addProperty("salesNo", p.get("sales").getAsInt());
                o.addProperty("classify", str(p, "classifyName"));
                o.addProperty("prc_id", p.get("id").getAsInt());
                o.add("nature", natures(p, false));
                prcList.add(o);
            }
            JsonObject data = new JsonObject();
            data.add("prcList", prcList);
            return data;
        });

        // getStoreType(storeId): the store's categories, each with its products
        s.route("GET", "store/storetype", r -> {
            int storeId = store(r, Integer.parseInt(r.require("storeId"))).get("storeId").getAsInt();
            Map<String, JsonArray> byClassify = new LinkedHashMap<String, JsonArray>();
            for (JsonObject p : products(r, storeId)) {
                String classify = str(p, "classifyName");
                if (!byClassify.containsKey(classify)) byClassify.put(classify, new JsonArray());
                JsonObject o = new JsonObject();
                o.addProperty("productName", str(p, "name"));
                o.addProperty("productlogoPath", str(p, "logoPath"));
                o.addProperty("storeProductId", p.get("id").getAsInt());
                byClassify.get(classify).add(o);
            }
            JsonArray data = new JsonArray();
            for (Map.Entry<String, JsonArray> e : byClassify.entrySet()) {
                JsonObject o = new JsonObject();
                o.addProperty("classifyName", e.getKey());
                o.add("productBean", e.getValue());
                data.add(o);
            }
            return data;
        });

        // getPrcinfo(prc_id): a product with its variants (stock included) and pictures
        s.route("GET", "store/prcinfo", r -> {
            JsonObject p = product(r, Integer.parseInt(r.require("prc_id")));
            JsonObject data = pick(p, "id", "name", "des", "logoPath", "salesPrice", "classifyName", "type", "storeId");
            JsonArray natures = natures(p, true);
            data.addProperty("natureId", natures.size() > 0 ? natures.get(0).getAsJsonObject().get("id").getAsInt() : 0);
            data.add("nature", natures);
            JsonArray images = new JsonArray();
            for (JsonElement e : p.getAsJsonArray("images")) {
                JsonObject image = new JsonObject();
                image.add("imgPath", e);
                images.add(image);
            }
            data.add("pImg", images);
            return data;
        });

        // postSearch(query, type, pageNo, pageSize, proType): products of that type whose name or
        // category holds the query
        s.route("POST", "search/queryproduct", r -> {
            String query = r.require("query").trim();
            if (query.isEmpty()) throw new Refusal(400, "请输入搜索关键字");
            String type = r.require("type");
            List<JsonObject> found = new ArrayList<JsonObject>();
            for (JsonElement e : rows(r.state, "storeProducts")) {
                JsonObject p = e.getAsJsonObject();
                if (type.equals(str(p, "type")) && (str(p, "name").contains(query) || str(p, "classifyName").contains(query))) {
                    found.add(p);
                }
            }
            JsonArray list = new JsonArray();
            for (JsonElement e : page(r, found)) {
                JsonObject p = e.getAsJsonObject();
                JsonObject o = pick(p, "id", "name", "logoPath", "salesPrice", "vipPrice", "type", "storeId");
                o.addProperty("prcNo", p.get("sales").getAsInt());
                o.addProperty("classify", str(p, "classifyName"));
                o.add("prcNatures", natures(p, false));
                list.add(o);
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            return data;
        });

        // getShopCart (JSON GetShopCartGson): the user's lines of these products, one entry a store
        s.route("POST", "store/order/getshoppcart", r -> {
            String userId = OrderRoutes.user(r, r.param("userId"));
            Map<Integer, JsonArray> byStore = new LinkedHashMap<Integer, JsonArray>();
            for (JsonElement e : rows(r.state, "cartLines")) {
                JsonObject line = e.getAsJsonObject();
                JsonObject p = find(rows(r.state, "storeProducts"), "id", line.get("storeProductId").getAsInt());
                JsonObject nature = p == null ? null : find(p.getAsJsonArray("natures"), "natureId", line.get("natureId").getAsInt());
                if (!userId.equals(str(line, "userId")) || nature == null) continue;
                JsonObject o = pick(line, "storeProductId", "natureId", "number");
                o.add("salesPrice", p.get("salesPrice"));
                o.addProperty("productName", str(p, "name"));
                o.addProperty("productlogoPath", str(p, "logoPath"));
                o.addProperty("classifyName", str(p, "classifyName"));
                o.addProperty("model", str(nature, "model"));
                o.addProperty("color", str(nature, "color"));
                int storeId = p.get("storeId").getAsInt();
                if (!byStore.containsKey(storeId)) byStore.put(storeId, new JsonArray());
                byStore.get(storeId).add(o);
            }
            JsonArray data = new JsonArray();
            for (Map.Entry<Integer, JsonArray> e : byStore.entrySet()) {
                JsonObject store = store(r, e.getKey());
                JsonObject o = new JsonObject();
                o.addProperty("storeId", e.getKey());
                o.addProperty("storeName", str(store, "storeName"));
                o.addProperty("storeLogoPath", str(store, "storeLogo"));
                o.add("productBean", e.getValue());
                data.add(o);
            }
            return data;
        });

        // postEditShoppcart (JSON Compile_ShopCart): sets the number of every line sent
        s.route("POST", "store/order/editshoppcart", r -> {
            String userId = OrderRoutes.user(r, r.param("userId"));
            List<JsonObject> lines = new ArrayList<JsonObject>();
            List<Integer> numbers = new ArrayList<Integer>();
            for (JsonElement store : r.json.getAsJsonObject().getAsJsonArray("userProduct")) {
                for (JsonElement e : store.getAsJsonObject().getAsJsonArray("productBean")) {
                    JsonObject sent = e.getAsJsonObject();
                    int number = sent.get("number").getAsInt();
                    if (number < 1) throw new Refusal(400, "商品数量不能少于1");
                    JsonObject line = null;
                    for (JsonElement l : rows(r.state, "cartLines")) {
                        JsonObject row = l.getAsJsonObject();
                        if (userId.equals(str(row, "userId")) && row.get("storeProductId").getAsInt() == sent.get("storeProductId").getAsInt()
                                && row.get("natureId").getAsInt() == sent.get("natureId").getAsInt()) line = row;
                    }
                    if (line == null) throw new Refusal(404, "购物车中没有该商品");
                    lines.add(line);
                    numbers.add(number);
                }
            }
            for (int i = 0; i < lines.size(); i++) lines.get(i).addProperty("number", numbers.get(i));
            return null;
        });

        // getMineCoupon(user_id)
        s.route("GET", "userwallect/coupons", r -> ownedBy(r, "coupons", "title", "money", "endTime", "useRange"));
    }

    /** The store of that id, refused when there is none. */
    private static JsonObject store(Request r, int storeId) {
        JsonObject store = find(rows(r.state, "shopStores"), "storeId", storeId);
        if (store == null) throw new Refusal(404, "店铺不存在");
        return store;
    }

    /** The product of that id, refused when there is none. */
    private static JsonObject product(Request r, int id) {
        JsonObject p = find(rows(r.state, "storeProducts"), "id", id);
        if (p == null) throw new Refusal(404, "商品不存在");
        return p;
    }

    /** The products of a store, as listed. */
    private static List<JsonObject> products(Request r, int storeId) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonElement e : rows(r.state, "storeProducts")) {
            if (e.getAsJsonObject().get("storeId").getAsInt() == storeId) out.add(e.getAsJsonObject());
        }
        return out;
    }

    /** A product's variants as the app reads them: id, color, model (and the stock, number). */
    private static JsonArray natures(JsonObject p, boolean withNumber) {
        JsonArray out = new JsonArray();
        for (JsonElement e : p.getAsJsonArray("natures")) {
            JsonObject n = e.getAsJsonObject();
            JsonObject o = pick(n, withNumber ? new String[]{"color", "model", "number"} : new String[]{"color", "model"});
            o.addProperty("id", n.get("natureId").getAsInt());
            out.add(o);
        }
        return out;
    }

    /** The row of rows whose key is value, or null. */
    private static JsonObject find(JsonArray rows, String key, int value) {
        for (JsonElement e : rows) {
            JsonObject row = e.getAsJsonObject();
            if (row.has(key) && row.get(key).getAsInt() == value) return row;
        }
        return null;
    }
}
