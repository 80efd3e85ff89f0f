package com.melmezo.cn.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.melmezo.cn.stubserver.StubServer.Refusal;
import com.melmezo.cn.stubserver.StubServer.Request;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static com.melmezo.cn.stubserver.Routes.pick;
import static com.melmezo.cn.stubserver.Routes.rows;
import static com.melmezo.cn.stubserver.Routes.str;

/**
 * The new shop's cart and checkout. A cart line ("cartLines", rows per userId) holds a product id
 * (storeProductId), the natureId of one of its variants and a number; name, price, model and colour
 * are read from the catalogue (rows with id, name, price or salesPrice, logoPath, and an array of
 * variants each with its natureId, model and color). An order placed here becomes one row per store order in
 * "storeOrders" (status 4, unpaid), the rows OrderRoutes lists and pays; the rows of one placing
 * share a payNo, the number the app pays them with ("大订单").
 */
final class CartRoutes {
    private CartRoutes() {
    }

    static void register(StubServer s) throws IOException {
        s.seed("stubserver/cart.json");

        // postNewCart(userId, mobile, type): the user's lines; a line whose product or variant has
        // left the catalogue is not shown
        s.route("POST", "store/new/getshoppcart", r -> {
            String userId = OrderRoutes.user(r, r.param("userId"));
            JsonArray out = new JsonArray();
            for (JsonObject line : lines(r, userId)) {
                JsonObject product = product(r, line.get("storeProductId").getAsInt());
                JsonObject variant = product == null ? null : variant(product, line.get("natureId").getAsInt());
                if (variant == null) continue;
                JsonObject o = pick(line, "storeProductId", "natureId", "number");
                o.addProperty("salesPrice", price(product));
                o.addProperty("productName", str(product, "name"));
                o.addProperty("productlogoPath", str(product, "logoPath"));
                o.addProperty("model", str(variant, "model"));
                o.addProperty("color", str(variant, "color"));
                out.add(o);
            }
            return out;
        });
        // getCartNum(userId, mobile, type): how many lines the user's cart holds
        s.route("GET", "store/shoppcart/num", r -> new JsonPrimitive(lines(r, OrderRoutes.user(r, r.require("userId"))).size()));

        // postSaveShoppCart (JSON Store_AddCart_Data): adds number of a variant to the cart, or with
        // oldNatureId replaces that line's variant and number; a variant already in the cart is
        // joined with it
        s.route("POST", "store/shopp/save", r -> {
            String userId = OrderRoutes.user(r, r.param("userId"));
            int productId = Integer.parseInt(r.require("storeProductId"));
            if (r.param("natureId") == null) throw new Refusal(400, "请选择商品属性");
            int natureId = Integer.parseInt(r.param("natureId"));
            int number = Integer.parseInt(r.require("number"));
            if (number < 1) throw new Refusal(400, "商品数量不能少于1");
            variantOf(r, productId, natureId);
            JsonObject same = line(r, userId, productId, natureId);
            if (r.param("oldNatureId") == null) {
                if (same != null) {
                    same.addProperty("number", same.get("number").getAsInt() + number);
                } else {
                    JsonObject line = new JsonObject();
                    line.addProperty("userId", userId);
                    line.addProperty("storeProductId", productId);
                    line.addProperty("natureId", natureId);
                    line.addProperty("number", number);
                    rows(r.state, "cartLines").add(line);
                }
                return null;
            }
            JsonObject old = line(r, userId, productId, Integer.parseInt(r.param("oldNatureId")));
            if (old == null) throw new Refusal(404, "购物车中没有该商品");
            if (same != null && same != old) {
                same.addProperty("number", same.get("number").getAsInt() + number);
                rows(r.state, "cartLines").remove(old);
            } else {
                old.addProperty("natureId", natureId);
                old.addProperty("number", number);
            }
            return null;
        });
        // postEditNum (JSON EditNum): sets the number of each line sent
        s.route("POST", "store/shopp/editnum", r -> {
            String userId = OrderRoutes.user(r, r.param("userId"));
            List<JsonObject> found = new ArrayList<JsonObject>();
            JsonArray sent = r.json.getAsJsonObject().getAsJsonArray("proIdArray");
            for (JsonElement e : sent) {
                JsonObject p = e.getAsJsonObject();
                if (p.get("number").getAsInt() < 1) throw new Refusal(400, "商品数量不能少于1");
                JsonObject line = line(r, userId, p.get("storeProductId").getAsInt(), p.get("natureId").getAsInt());
                if (line == null) throw new Refusal(404, "购物车中没有该商品");
                found.add(line);
            }
            for (int i = 0; i < found.size(); i++) {
                found.get(i).addProperty("number", sent.get(i).getAsJsonObject().get("number").getAsInt());
            }
            return null;
        });
        // postDelShoppcart (JSON Compile_ShopCart): removes the lines of every product sent; a
        // product sent without a natureId (0, as the old store's cart sends it) loses all its lines
        s.route("POST", "store/order/delshoppcart", r -> {
            String userId = OrderRoutes.user(r, r.param("userId"));
            int removed = 0;
            for (JsonElement store : r.json.getAsJsonObject().getAsJsonArray("userProduct")) {
                for (JsonElement e : store.getAsJsonObject().getAsJsonArray("productBean")) {
                    JsonObject p = e.getAsJsonObject();
                    int productId = p.get("storeProductId").getAsInt();
                    int natureId = p.has("natureId") ? p.get("natureId").getAsInt() : 0;
                    for (JsonObject line : lines(r, userId)) {
                        if (line.get("storeProductId").getAsInt() == productId
                                && (natureId == 0 || line.get("natureId").getAsInt() == natureId)
                                && rows(r.state, "cartLines").remove(line)) removed++;
                    }
                }
            }
            if (removed == 0) throw new Refusal(404, "购物车中没有该商品");
            return null;
        });

        // postInsert(realMoneyTotal, storeOrders as JSON Shop_OrderPayData.StoreOrder list): places
        // the orders at the catalogue's prices; data is the payNo
        s.route("POST", "store/order/insert/first", r -> {
            JsonArray storeOrders = new JsonParser().parse(r.require("storeOrders")).getAsJsonArray();
            if (storeOrders.size() == 0) throw new Refusal(400, "请您先选择商品");
            List<JsonObject> placed = new ArrayList<JsonObject>();
            BigDecimal all = BigDecimal.ZERO;
            int orderId = 0;
            for (JsonElement e : rows(r.state, "storeOrders")) orderId = Math.max(orderId, e.getAsJsonObject().get("orderId").getAsInt());
            String year = new SimpleDateFormat("yyyy").format(new Date());
            String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            for (JsonElement e : storeOrders) {
                JsonObject sent = e.getAsJsonObject();
                String userId = OrderRoutes.user(r, str(sent, "userId"));
                JsonObject store = find(rows(r.state, "shopStores"), "storeId", sent.get("storeId").getAsInt());
                if (store == null) throw new Refusal(404, "店铺不存在");
                JsonObject address = null;
                for (JsonElement a : rows(r.state, "consignees")) {
                    JsonObject row = a.getAsJsonObject();
                    if (userId.equals(str(row, "userId")) && row.get("id").getAsInt() == sent.get("addressId").getAsInt()) address = row;
                }
                if (address == null) throw new Refusal(400, "请先添加收货地址");
                JsonArray prcs = sent.getAsJsonArray("orderPrcs");
                if (prcs == null || prcs.size() == 0) throw new Refusal(400, "请您先选择商品");
                JsonArray items = new JsonArray();
                for (JsonElement pe : prcs) {
                    JsonObject p = pe.getAsJsonObject();
                    int num = p.get("num").getAsInt();
                    if (num < 1) throw new Refusal(400, "商品数量不能少于1");
                    JsonObject product = product(r, p.get("prcId").getAsInt());
                    JsonObject variant = variantOf(r, p.get("prcId").getAsInt(), p.get("prcNatureId").getAsInt());
                    JsonObject item = new JsonObject();
                    item.addProperty("prcId", p.get("prcId").getAsInt());
                    item.addProperty("prcLogo", str(product, "logoPath"));
                    item.addProperty("title", str(product, "name"));
                    item.addProperty("model", str(variant, "model"));
                    item.addProperty("color", str(variant, "color"));
                    item.addProperty("num", num);
                    item.addProperty("salesPrice", price(product));
                    item.addProperty("natureId", p.get("prcNatureId").getAsInt());
                    items.add(item);
                }
                JsonObject order = pick(store, "storeId", "storeName", "storeLogo");
                order.addProperty("orderId", ++orderId);
                order.addProperty("orderNo", "SO" + year + orderId);
                order.addProperty("userId", userId);
                order.addProperty("status", 4);
                order.addProperty("creatTime", now);
                order.addProperty("message", str(sent, "message") == null ? "" : str(sent, "message"));
                order.add("address", pick(address, "consignee", "mobile", "adrBase", "adrInfo"));
                order.add("orderPrcs", items);
                all = all.add(OrderRoutes.moneyTotal(order));
                placed.add(order);
            }
            if (new BigDecimal(r.require("realMoneyTotal")).compareTo(all) != 0) throw new Refusal(400, "订单金额不符");
            String payNo = str(placed.get(0), "orderNo");
            for (JsonObject order : placed) {
                order.addProperty("payNo", payNo);
                rows(r.state, "storeOrders").add(order);
            }
            return new JsonPrimitive(payNo);
        });
        // postSecond(orderNo, payWay): pays every order of a payNo at once
        s.route("POST", "store/order/insert/second", r -> {
            String payNo = r.require("orderNo");
            BigDecimal money = BigDecimal.ZERO;
            int count = 0;
            for (JsonElement e : rows(r.state, "storeOrders")) {
                JsonObject order = e.getAsJsonObject();
                if (!payNo.equals(str(order, "payNo"))) continue;
                unpaid(order);
                money = money.add(OrderRoutes.moneyTotal(order));
                count++;
            }
            if (count == 0) throw new Refusal(404, "订单不存在");
            return OrderRoutes.payAnswer(r.state, payNo, money, r.require("payWay"));
        });
        // postPaySecond(orderNo, payWay): pays one unpaid order again
        s.route("POST", "store/order/pay/second", r -> {
            JsonObject order = OrderRoutes.byNo(r, r.require("orderNo"));
            unpaid(order);
            return OrderRoutes.payAnswer(r.state, str(order, "orderNo"), OrderRoutes.moneyTotal(order), r.require("payWay"));
        });
    }

    private static void unpaid(JsonObject order) {
        int status = order.get("status").getAsInt();
        if (status != 4 && status != 6) throw new Refusal(400, "订单不是待付款状态");
    }

    private static List<JsonObject> lines(Request r, String userId) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonElement e : rows(r.state, "cartLines")) {
            if (userId.equals(str(e.getAsJsonObject(), "userId"))) out.add(e.getAsJsonObject());
        }
        return out;
    }

    private static JsonObject line(Request r, String userId, int productId, int natureId) {
        for (JsonObject line : lines(r, userId)) {
            if (line.get("storeProductId").getAsInt() == productId && line.get("natureId").getAsInt() == natureId) return line;
        }
        return null;
    }

    /** The row of rows whose key is value, or null. */
    private static JsonObject find(JsonArray rows, String key, int value) {
        for (JsonElement e : rows) {
            JsonObject row = e.getAsJsonObject();
            if (row.has(key) && row.get(key).getAsInt() == value) return row;
        }
        return null;
    }

    /**
     * The catalogue product of that id, or null: the new shop's ("shopProducts", newshop.json) or
     * the old store's ("storeProducts", store.json); their ids differ.
     */
    private static JsonObject product(Request r, int id) {
        JsonObject product = find(rows(r.state, "shopProducts"), "id", id);
        return product != null ? product : find(rows(r.state, "storeProducts"), "id", id);
    }

    /** A product's price: "price", or "salesPrice" as ProDetailsData names it. */
    private static BigDecimal price(JsonObject product) {
        return product.get(product.has("price") ? "price" : "salesPrice").getAsBigDecimal();
    }

    /** The variant natureId of a catalogue product: an element of one of its arrays. */
    private static JsonObject variant(JsonObject product, int natureId) {
        for (Map.Entry<String, JsonElement> field : product.entrySet()) {
            if (!field.getValue().isJsonArray()) continue;
            for (JsonElement e : field.getValue().getAsJsonArray()) {
                if (e.isJsonObject() && e.getAsJsonObject().has("natureId")
                        && e.getAsJsonObject().get("natureId").getAsInt() == natureId) return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The variant, refused when the product or the variant is not in the catalogue. */
    private static JsonObject variantOf(Request r, int productId, int natureId) {
        JsonObject product = product(r, productId);
        if (product == null) throw new Refusal(404, "商品不存在");
        JsonObject variant = variant(product, natureId);
        if (variant == null) throw new Refusal(400, "商品属性不存在");
        return variant;
    }
}
