package com.melmezo.cn.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.melmezo.cn.stubserver.StubServer.Request;

/**
 * The API paths the stub server answers (paths as in AppService, relative to /myhome/rest/).
 * To add one: one s.route(...) line in register(), computing the "data" from r.params / r.json
 * and r.state (the seeded data, which the handler may change); throw StubServer.Refusal to refuse.
 */
final class Routes {
    private Routes() {
    }

    static void register(StubServer s) {
        s.route("GET", "decorate/contract", r -> ownedBy(r, "contracts", "electronPath"));
        s.route("GET", "design/designscheme", r -> ownedBy(r, "designSchemes", "imagePath"));
        s.route("GET", "decorate/order", r -> ownedBy(r, "orders",
                "id", "money", "intentionThan", "paymentThan", "interimThan", "finalThan"));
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
