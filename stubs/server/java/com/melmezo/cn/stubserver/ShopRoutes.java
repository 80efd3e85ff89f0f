package com.melmezo.cn.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;

import static com.melmezo.cn.stubserver.Routes.pick;
import static com.melmezo.cn.stubserver.Routes.rows;
import static com.melmezo.cn.stubserver.Routes.str;

/**
 * The materials catalogue ("classifyProducts": products by classify number and type, e.g. 7 and
 * 主材 for floors), listed a page at a time.
 */
final class ShopRoutes {
    private ShopRoutes() {
    }

    static void register(StubServer s) throws IOException {
        s.seed("stubserver/shop.json");

        // getClassifylist(classify, type, pageNO, pageSize): totalPage counts the matching products
        s.route("GET", "store/classifylist", r -> {
            int classify = Integer.parseInt(r.require("classify"));
            String type = r.require("type");
            int pageNo = Integer.parseInt(r.require("pageNO"));
            int pageSize = Integer.parseInt(r.require("pageSize"));
            if (pageNo < 1 || pageSize < 1) throw new StubServer.Refusal(400, "分页参数错误");
            JsonArray all = new JsonArray();
            for (JsonElement e : rows(r.state, "classifyProducts")) {
                JsonObject product = e.getAsJsonObject();
                if (product.get("classify").getAsInt() == classify && type.equals(str(product, "type"))) {
                    all.add(pick(product, "logo_path", "title", "sales_price", "sales_no", "vip_price"));
                }
            }
            JsonArray page = new JsonArray();
            for (int i = (pageNo - 1) * pageSize; i < all.size() && i < pageNo * pageSize; i++) page.add(all.get(i));
            JsonObject data = new JsonObject();
            data.addProperty("totalPage", (all.size() + pageSize - 1) / pageSize);
            data.add("prcList", page);
            return data;
        });
    }
}
