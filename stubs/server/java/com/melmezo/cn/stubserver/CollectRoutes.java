package com.melmezo.cn.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.melmezo.cn.stubserver.StubServer.Refusal;
import com.melmezo.cn.stubserver.StubServer.Request;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import static com.melmezo.cn.stubserver.Routes.pick;
import static com.melmezo.cn.stubserver.Routes.rows;
import static com.melmezo.cn.stubserver.Routes.str;

/**
 * My collections and the customer-service account (seed: stubserver/collect.json). The collection
 * list reads the one set of collection rows of HomeRoutes (packageCollects, caseCollects) and
 * DesignRoutes (designerFollows); the seed adds a few rows to them. Unfollowing a designer is
 * DesignRoutes' collection/designer.
 */
final class CollectRoutes {
    private CollectRoutes() {
    }

    static void register(StubServer s) throws IOException {
        s.seed("stubserver/collect.json");
        // type 1 the collected packages, 2 the collected cases, 3 the followed designers, each
        // with its number of bookings
        s.route("GET", "collection/list", r -> {
            String user = r.require("user_id");
            String type = r.require("type");
            JsonArray list = new JsonArray();
            if (type.equals("1")) {
                for (JsonObject p : collected(r, user, "packageCollects", "packageId", "packages")) {
                    JsonObject o = pick(p, "id");
                    o.add("logo", p.get("imgPath"));
                    o.add("name", p.get("title"));
                    o.add("url", p.get("urlPath"));
                    o.addProperty("designNum", bookings(r, p, "12"));
                    list.add(o);
                }
            } else if (type.equals("2")) {
                for (JsonObject c : collected(r, user, "caseCollects", "caseId", "cases")) {
                    JsonObject o = pick(c, "id");
                    o.add("logo", c.get("imagePath"));
                    o.add("name", c.get("village"));
                    o.addProperty("designNum", bookings(r, c, "10") + bookings(r, c, "12"));
                    list.add(o);
                }
            } else if (type.equals("3")) {
                for (JsonObject d : collected(r, user, "designerFollows", "designerId", "designers")) {
                    JsonObject o = pick(d, "id", "name");
                    o.add("logo", d.get("logoPath"));
                    o.addProperty("designNum", DesignRoutes.appointments(r, d));
                    list.add(o);
                }
            } else {
                throw new Refusal(400, "收藏类型不正确");
            }
            return list;
        });
        // the user's account at the chat service: made on the first call, the same one later
        s.route("POST", "user/huanxin/insert", r -> {
            String user = r.param("user_id");
            if (user == null || user.isEmpty()) throw new Refusal(401, "请先登录");
            boolean known = false;
            for (JsonElement e : rows(r.state, "users")) known |= user.equals(str(e.getAsJsonObject(), "id"));
            if (!known) throw new Refusal(404, "用户不存在");
            JsonObject account = null;
            for (JsonElement e : rows(r.state, "hxAccounts")) {
                if (user.equals(str(e.getAsJsonObject(), "userId"))) account = e.getAsJsonObject();
            }
            if (account == null) {
                account = new JsonObject();
                account.addProperty("userId", user);
                account.addProperty("hx_account", "melmezo_" + user);
                account.addProperty("password", UUID.randomUUID().toString().substring(0, 8));
                rows(r.state, "hxAccounts").add(account);
            }
            account.addProperty("deviceId", r.param("device_id"));
            return pick(account, "hx_account", "password");
        });
    }

    /** The rows of state[items] the user has in state[collections], in the order collected. */
    private static List<JsonObject> collected(Request r, String user, String collections, String key, String items) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : rows(r.state, collections)) {
            JsonObject c = e.getAsJsonObject();
            if (!user.equals(str(c, "userId"))) continue;
            for (JsonElement i : rows(r.state, items)) {
                if (i.getAsJsonObject().get("id").getAsInt() == c.get(key).getAsInt()) out.add(i.getAsJsonObject());
            }
        }
        return out;
    }

    /** Bookings of the given type that name row's id. */
    private static int bookings(Request r, JsonObject row, String type) {
        int n = 0;
        for (JsonElement e : rows(r.state, "appointments")) {
            JsonObject a = e.getAsJsonObject();
            if (type.equals(str(a, "type")) && row.get("id").getAsString().equals(str(a, "appoinmentId"))) n++;
        }
        return n;
    }
}
