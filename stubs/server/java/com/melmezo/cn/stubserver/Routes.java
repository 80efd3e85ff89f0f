package com.melmezo.cn.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.melmezo.cn.stubserver.StubServer.Request;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * The API paths the stub server answers (paths as in AppService, relative to /myhome/rest/).
 * To add one: one s.route(...) line in register(), computing the "data" from r.params / r.json
 * and r.state (the seeded data, which the handler may change); throw StubServer.Refusal to refuse.
 */
final class Routes {
    private Routes() {
    }

    private static final Random RANDOM = new Random();

    /**
     * Each group of screens has its own XxxRoutes class (register(s), with its own seed file
     * added by s.seed("stubserver/xxx.json")), called from here.
     */
    static void register(StubServer s) throws IOException {
        s.route("GET", "sms/code", r -> {
            String mobile = r.require("user_mobile");
            if (!mobile.matches("1[3-9]\\d{9}")) throw new StubServer.Refusal(400, "手机号格式不正确");
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            obj(r.state, "smsCodes").addProperty(mobile, code);
            System.out.println("stub server: SMS code for " + mobile + ": " + code);
            return null;
        });
        // postLoginOrder (contact from the login) and postUnLoginOrder (with an SMS code)
        s.route("POST", "appoint/appointment", r -> {
            String mobile = r.param("mobile");
            if (mobile == null || mobile.isEmpty()) throw new StubServer.Refusal(400, "手机号不能为空");
            if (r.param("phoneCode") != null) checkCode(r, mobile, r.param("phoneCode"));
            JsonObject booking = pick(r.json.getAsJsonObject(), "nickname", "mobile", "type", "appoinmentId", "userType");
            booking.addProperty("id", rows(r.state, "appointments").size() + 1);
            rows(r.state, "appointments").add(booking);
            return booking;
        });
        DesignRoutes.register(s);
        s.route("GET", "decorate/contract", r -> ownedBy(r, "contracts", "electronPath"));
        s.route("GET", "design/designscheme", r -> ownedBy(r, "designSchemes", "imagePath"));
        s.route("GET", "decorate/order", r -> ownedBy(r, "orders",
                "id", "money", "intentionThan", "paymentThan", "interimThan", "finalThan"));
        NewsRoutes.register(s);
        ProfileRoutes.register(s);
        WalletRoutes.register(s);
        BroadcastRoutes.register(s);
        OrderRoutes.register(s);
        AccountRoutes.register(s);
        NewShopRoutes.register(s);
        CartRoutes.register(s);
        HomeRoutes.register(s);
        ShopRoutes.register(s);
        CollectRoutes.register(s);
        StoreRoutes.register(s);
    }

    // ---- helpers for handlers ----

    /** Rows of state[collection] whose "userId" is the user_id asked, cut to the given fields. */
    static JsonArray ownedBy(Request r, String collection, String... fields) {
        String user = r.require("user_id");
        JsonArray out = new JsonArray();
        for (JsonElement e : rows(r.state, collection)) {
            JsonObject row = e.getAsJsonObject();
            if (user.equals(str(row, "userId"))) out.add(pick(row, fields));
        }
        return out;
    }

    /** Refuses unless code is the last SMS code sent to mobile; a code is good for one use. */
    static void checkCode(Request r, String mobile, String code) {
        JsonObject codes = obj(r.state, "smsCodes");
        if (!code.equals(str(codes, mobile))) throw new StubServer.Refusal(400, "验证码错误");
        codes.remove(mobile);
    }

    /** Page pageNo (from 1) of pageSize items; other page numbers are refused. */
    static <T> List<T> page(Request r, List<T> all) {
        int pageNo, pageSize;
        try {
            pageNo = Integer.parseInt(r.require("pageNo"));
            pageSize = Integer.parseInt(r.require("pageSize"));
        } catch (NumberFormatException e) {
            throw new StubServer.Refusal(400, "pageNo and pageSize must be numbers");
        }
        if (pageNo < 1 || pageSize < 1) throw new StubServer.Refusal(400, "pageNo and pageSize start at 1");
        int from = Math.min((pageNo - 1) * pageSize, all.size());
        return all.subList(from, Math.min(from + pageSize, all.size()));
    }

    static List<JsonElement> page(Request r, JsonArray all) {
        List<JsonElement> list = new ArrayList<JsonElement>();
        for (JsonElement e : all) list.add(e);
        return page(r, list);
    }

    static JsonArray toArray(List<? extends JsonElement> list) {
        JsonArray a = new JsonArray();
        for (JsonElement e : list) a.add(e);
        return a;
    }

    /** The object state[name], created empty when absent. */
    static JsonObject obj(JsonObject state, String name) {
        if (!state.has(name)) state.add(name, new JsonObject());
        return state.getAsJsonObject(name);
    }

    /** The array state[name], created empty when absent. */
    static JsonArray rows(JsonObject state, String name) {
        if (!state.has(name)) state.add(name, new JsonArray());
        return state.getAsJsonArray(name);
    }

    /** A copy of the given fields of row (absent fields are left out). */
    static JsonObject pick(JsonObject row, String... fields) {
        JsonObject o = new JsonObject();
        for (String f : fields) {
            if (row.has(f)) o.add(f, row.get(f).deepCopy());
        }
        return o;
    }

    static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}
