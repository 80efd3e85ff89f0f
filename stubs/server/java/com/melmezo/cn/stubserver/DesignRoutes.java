package com.melmezo.cn.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.melmezo.cn.stubserver.StubServer.Refusal;
import com.melmezo.cn.stubserver.StubServer.Request;

import java.io.IOException;

import static com.melmezo.cn.stubserver.Routes.page;
import static com.melmezo.cn.stubserver.Routes.pick;
import static com.melmezo.cn.stubserver.Routes.rows;
import static com.melmezo.cn.stubserver.Routes.str;

/**
 * Designers and their design cases: the designer list, a designer's profile with a page of cases,
 * following a designer, and a case's details (seed: stubserver/design.json).
 */
final class DesignRoutes {
    private DesignRoutes() {
    }

    static void register(StubServer s) throws IOException {
        s.seed("stubserver/design.json");
        s.route("GET", "design/list", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : page(r, rows(r.state, "designers"))) {
                JsonObject d = e.getAsJsonObject();
                JsonObject o = pick(d, "id", "logoPath", "name", "positionName", "serverNum");
                o.addProperty("styleName", String.join("、", strings(d.getAsJsonArray("styles"))));
                o.addProperty("appointmentNum", appointments(r, d));
                o.addProperty("isCollect", follows(r, r.param("user_id"), d) != null);
                list.add(o);
            }
            JsonObject data = new JsonObject();
            data.add("designDesignerArray", list);
            return data;
        });
        s.route("GET", "design/designinfo", r -> {
            JsonObject d = designer(r, Integer.parseInt(r.require("design_id")));
            JsonObject data = pick(d, "id", "logoPath", "name", "serverNum", "styles");
            JsonArray cases = casesOf(r, d.get("id").getAsInt());
            JsonArray caseList = new JsonArray();
            for (JsonElement c : page(r, cases)) {
                caseList.add(pick(c.getAsJsonObject(), "id", "designerId", "imagePath", "village", "buildingType", "decorateArea", "cost"));
            }
            data.add("caseList", caseList);
            data.addProperty("sum", cases.size());
            data.addProperty("appointmentNum", appointments(r, d));
            data.addProperty("isCollect", follows(r, r.param("user_id"), d) != null);
            return data;
        });
        // type 0 follows; no type unfollows
        s.route("POST", "collection/designer", r -> {
            String user = r.param("user_id");
            if (user == null || user.isEmpty()) throw new Refusal(401, "请先登录");
            JsonObject d = designer(r, Integer.parseInt(r.require("designer_id")));
            JsonElement follow = follows(r, user, d);
            if (r.param("type") != null && follow == null) {
                JsonObject f = new JsonObject();
                f.addProperty("userId", user);
                f.addProperty("designerId", d.get("id").getAsInt());
                rows(r.state, "designerFollows").add(f);
            } else if (r.param("type") == null && follow != null) {
                rows(r.state, "designerFollows").remove(follow);
            }
            return null;
        });
        s.route("GET", "case/caseinfo", r -> {
            int id = Integer.parseInt(r.require("case_id"));
            for (JsonElement e : rows(r.state, "cases")) {
                JsonObject c = e.getAsJsonObject();
                if (c.get("id").getAsInt() == id) {
                    JsonObject data = new JsonObject();
                    data.add("designDetails", pick(designer(r, c.get("designerId").getAsInt()), "logoPath", "name", "des", "createTime"));
                    data.add("caseDetails", pick(c, "styleName", "village", "decorateArea", "cost", "designerId", "caseTypeList"));
                    return data;
                }
            }
            throw new Refusal(404, "案例不存在");
        });
    }

    static JsonObject designer(Request r, int id) {
        for (JsonElement e : rows(r.state, "designers")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        }
        throw new Refusal(404, "设计师不存在");
    }

    static JsonArray casesOf(Request r, int designerId) {
        JsonArray out = new JsonArray();
        for (JsonElement e : rows(r.state, "cases")) {
            if (e.getAsJsonObject().get("designerId").getAsInt() == designerId) out.add(e);
        }
        return out;
    }

    /** The user's follow row of designer d, or null. */
    static JsonElement follows(Request r, String user, JsonObject d) {
        for (JsonElement e : rows(r.state, "designerFollows")) {
            JsonObject f = e.getAsJsonObject();
            if (f.get("userId").getAsString().equals(user) && f.get("designerId").getAsInt() == d.get("id").getAsInt()) return e;
        }
        return null;
    }

    /** Bookings of designer d (type 10 names a designer). */
    static int appointments(Request r, JsonObject d) {
        int n = 0;
        for (JsonElement e : rows(r.state, "appointments")) {
            JsonObject a = e.getAsJsonObject();
            if ("10".equals(str(a, "type")) && d.get("id").getAsString().equals(str(a, "appoinmentId"))) n++;
        }
        return n;
    }

    private static String[] strings(JsonArray a) {
        String[] out = new String[a.size()];
        for (int i = 0; i < out.length; i++) out[i] = a.get(i).getAsString();
        return out;
    }
}
