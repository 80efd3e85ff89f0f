package com.melmezo.cn.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.melmezo.cn.stubserver.StubServer.Request;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static com.melmezo.cn.stubserver.Routes.page;
import static com.melmezo.cn.stubserver.Routes.pick;
import static com.melmezo.cn.stubserver.Routes.rows;
import static com.melmezo.cn.stubserver.Routes.str;

/**
 * The decoration news list (newest first) and the brand list (grouped by type, each
 * brand with its type), both paged by pageNo / pageSize.
 */
final class NewsRoutes {
    private NewsRoutes() {
    }

    static void register(StubServer s) throws IOException {
        s.seed("stubserver/news.json");
        s.route("GET", "decorate/list", r -> {
            List<JsonObject> news = list(rows(r.state, "decorateNews"));
            news.sort(Comparator.comparing((JsonObject o) -> str(o, "publishTime")).reversed());
            JsonArray page = new JsonArray();
            for (JsonObject o : page(r, news)) page.add(pick(o, "logoPath", "title", "publishTime"));
            JsonObject data = new JsonObject();
            data.add("decorateArray", page);
            data.addProperty("imgPr", s.filesUrl());
            return data;
        });
        s.route("GET", "leshop/leshopList", r -> {
            List<JsonObject> brands = list(rows(r.state, "brands"));
            brands.sort(Comparator.comparingInt((JsonObject o) -> o.get("typeId").getAsInt())
                    .thenComparingInt(o -> o.get("id").getAsInt()));
            JsonArray page = new JsonArray();
            for (JsonObject b : page(r, brands)) {
                JsonObject o = pick(b, "id", "name", "productDes", "texture", "logoPath");
                for (JsonElement t : rows(r.state, "brandTypes")) {
                    if (t.getAsJsonObject().get("id").equals(b.get("typeId"))) o.add("type", pick(t.getAsJsonObject(), "id", "name"));
                }
                page.add(o);
            }
            JsonObject data = new JsonObject();
            data.add("enterLeshopArray", page);
            return data;
        });
    }

    private static List<JsonObject> list(JsonArray rows) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonElement e : rows) out.add(e.getAsJsonObject());
        return out;
    }

}
