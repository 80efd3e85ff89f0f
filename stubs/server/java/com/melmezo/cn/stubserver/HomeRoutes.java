package com.melmezo.cn.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.melmezo.cn.stubserver.StubServer.Refusal;
import com.melmezo.cn.stubserver.StubServer.Request;

import java.io.IOException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import static com.melmezo.cn.stubserver.Routes.page;
import static com.melmezo.cn.stubserver.Routes.pick;
import static com.melmezo.cn.stubserver.Routes.rows;
import static com.melmezo.cn.stubserver.Routes.str;

/**
 * The home feed and the Case tab: packages, activities, banners and decoration topics (seed:
 * stubserver/home.json) beside the designers and cases of DesignRoutes; collecting packages and
 * cases, the hot-activity list and an activity's pictures, and the user's city.
 */
final class HomeRoutes {
    private HomeRoutes() {
    }

    /** How many designers and cases the home feed shows. */
    private static final int HOME_ITEMS = 4;

    static void register(StubServer s) throws IOException {
        s.seed("stubserver/home.json");
        s.route("GET", "index/napphome", r -> {
            String user = r.param("userId");
            JsonObject data = new JsonObject();
            JsonArray packages = new JsonArray();
            for (JsonElement e : rows(r.state, "packages")) {
                JsonObject p = pick(e.getAsJsonObject(), "id", "title", "price", "imgPath", "urlPath");
                p.addProperty("collect", collection(r, "packageCollects", "packageId", user, p.get("id").getAsInt()) != null);
                packages.add(p);
            }
            data.add("packageArray", packages);
            // the hot activity: the first one running today
            data.add("activityArray", JsonNull.INSTANCE);
            for (JsonElement e : rows(r.state, "activities")) {
                if (state(e.getAsJsonObject()) == 1) {
                    data.add("activityArray", pick(e.getAsJsonObject(), "id", "title", "note", "hotPath", "des", "image", "startTime", "endTime", "urlPath"));
                    break;
                }
            }
            // the designers with the most services
            List<JsonObject> designers = new ArrayList<>();
            for (JsonElement e : rows(r.state, "designers")) designers.add(e.getAsJsonObject());
            designers.sort((a, b) -> b.get("serverNum").getAsInt() - a.get("serverNum").getAsInt());
            JsonArray designerArray = new JsonArray();
            for (JsonObject d : designers.subList(0, Math.min(HOME_ITEMS, designers.size()))) {
                designerArray.add(pick(d, "id", "logoPath", "name", "positionName"));
            }
            data.add("designerArray", designerArray);
            // the latest cases
            JsonArray cases = rows(r.state, "cases");
            JsonArray caseArray = new JsonArray();
            for (int i = cases.size() - 1; i >= Math.max(0, cases.size() - HOME_ITEMS); i--) {
                JsonObject c = cases.get(i).getAsJsonObject();
                JsonObject o = pick(c, "imagePath", "village");
                o.add("caseId", c.get("id"));
                o.add("desigberId", c.get("designerId"));
                o.add("designerName", DesignRoutes.designer(r, c.get("designerId").getAsInt()).get("name"));
                o.addProperty("collect", collection(r, "caseCollects", "caseId", user, c.get("id").getAsInt()) != null);
                caseArray.add(o);
            }
            data.add("designCaseArray", caseArray);
            JsonArray decorates = new JsonArray();
            for (JsonElement e : rows(r.state, "decorates")) decorates.add(pick(e.getAsJsonObject(), "logoPath", "title"));
            data.add("decorateArray", decorates);
            JsonArray banners = new JsonArray();
            for (JsonElement e : rows(r.state, "banners")) {
                JsonObject b = pick(e.getAsJsonObject(), "imagePath", "contentPath", "des", "title");
                b.add("id", e.getAsJsonObject().get("activityId"));
                banners.add(b);
            }
            data.add("bannerArray", banners);
            return data;
        });
        // any type collects; no type uncollects
        s.route("POST", "collection/package", r -> collect(r, "packages", "packageCollects", "packageId", "style_id"));
        s.route("POST", "collection/case", r -> collect(r, "cases", "caseCollects", "caseId", "case_id"));
        s.route("GET", "case/appcasearray", r -> {
            String user = r.param("user_id");
            JsonArray list = new JsonArray();
            for (JsonElement e : page(r, rows(r.state, "cases"))) {
                JsonObject c = e.getAsJsonObject();
                int id = c.get("id").getAsInt();
                JsonObject d = DesignRoutes.designer(r, c.get("designerId").getAsInt());
                JsonObject o = pick(c, "id", "designerId", "imagePath", "village");
                o.add("designerName", d.get("name"));
                o.add("logoPath", d.get("logoPath"));
                o.addProperty("collect", collection(r, "caseCollects", "caseId", user, id) != null);
                // the app adds the asking user's own collection to this count
                int others = 0;
                for (JsonElement f : rows(r.state, "caseCollects")) {
                    JsonObject row = f.getAsJsonObject();
                    if (row.get("caseId").getAsInt() == id && !row.get("userId").getAsString().equals(user)) others++;
                }
                o.addProperty("collectsum", others);
                // bookings from the Case tab (type 10) and from a case's details (type 12)
                int booked = 0;
                for (JsonElement f : rows(r.state, "appointments")) {
                    JsonObject a = f.getAsJsonObject();
                    if (String.valueOf(id).equals(str(a, "appoinmentId")) && ("10".equals(str(a, "type")) || "12".equals(str(a, "type")))) booked++;
                }
                o.addProperty("appointment_number", booked);
                list.add(o);
            }
            JsonObject data = new JsonObject();
            data.add("designCaseArray", list);
            return data;
        });
        s.route("GET", "activity/list", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : page(r, rows(r.state, "activities"))) {
                JsonObject o = pick(e.getAsJsonObject(), "id", "image", "title", "startTime", "endTime", "urlPath", "des");
                o.addProperty("state", state(e.getAsJsonObject()));
                list.add(o);
            }
            JsonObject data = new JsonObject();
            data.add("activityArray", list);
            return data;
        });
        s.route("GET", "banner/listapp", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : rows(r.state, "banners")) list.add(pick(e.getAsJsonObject(), "imagePath"));
            JsonObject data = new JsonObject();
            data.add("bannerImgs", list);
            return data;
        });
        s.route("GET", "activity/info", r -> {
            int id = Integer.parseInt(r.require("activity_id"));
            for (JsonElement e : rows(r.state, "activities")) {
                JsonObject a = e.getAsJsonObject();
                if (a.get("id").getAsInt() == id) {
                    JsonArray images = new JsonArray();
                    for (JsonElement i : a.getAsJsonArray("images")) {
                        JsonObject image = new JsonObject();
                        image.add("image", i);
                        images.add(image);
                    }
                    JsonObject activity = new JsonObject();
                    activity.add("actvityImgList", images);
                    JsonObject data = new JsonObject();
                    data.add("activity", activity);
                    return data;
                }
            }
            throw new Refusal(404, "活动不存在");
        });
        // body: LocationData {userId, city, longitude, latitude}; one row per user
        s.route("POST", "user/locationupdate", r -> {
            String user = r.param("userId");
            if (user == null || user.isEmpty()) throw new Refusal(401, "请先登录");
            String city = r.param("city");
            if (city == null || city.isEmpty()) throw new Refusal(400, "城市不能为空");
            JsonArray locations = rows(r.state, "locations");
            for (int i = locations.size() - 1; i >= 0; i--) {
                if (user.equals(str(locations.get(i).getAsJsonObject(), "userId"))) locations.remove(i);
            }
            locations.add(pick(r.json.getAsJsonObject(), "userId", "city", "longitude", "latitude"));
            return null;
        });
    }

    /** Adds (any type) or removes (no type) the user's collection of one row of state[items]. */
    private static JsonElement collect(Request r, String items, String collections, String key, String param) {
        String user = r.param("user_id");
        if (user == null || user.isEmpty()) throw new Refusal(401, "请先登录");
        int id = Integer.parseInt(r.require(param));
        boolean found = false;
        for (JsonElement e : rows(r.state, items)) found |= e.getAsJsonObject().get("id").getAsInt() == id;
        if (!found) throw new Refusal(404, "收藏的内容不存在");
        JsonElement row = collection(r, collections, key, user, id);
        if (r.param("type") != null && row == null) {
            JsonObject c = new JsonObject();
            c.addProperty("userId", user);
            c.addProperty(key, id);
            rows(r.state, collections).add(c);
        } else if (r.param("type") == null && row != null) {
            rows(r.state, collections).remove(row);
        }
        return null;
    }

    /** The user's row of state[collections] for id, or null. */
    private static JsonElement collection(Request r, String collections, String key, String user, int id) {
        for (JsonElement e : rows(r.state, collections)) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("userId").getAsString().equals(user) && c.get(key).getAsInt() == id) return e;
        }
        return null;
    }

    /** 0 not started, 1 running, 2 ended, from the activity's dates and today's. */
    private static int state(JsonObject activity) {
        LocalDate today = LocalDate.now();
        if (today.isBefore(LocalDate.parse(activity.get("startTime").getAsString()))) return 0;
        return today.isAfter(LocalDate.parse(activity.get("endTime").getAsString())) ? 2 : 1;
    }
}
