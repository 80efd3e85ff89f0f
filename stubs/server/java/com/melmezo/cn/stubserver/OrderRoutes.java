package com.melmezo.cn.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.melmezo.cn.stubserver.StubServer.Refusal;
import com.melmezo.cn.stubserver.StubServer.Request;

import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import static com.melmezo.cn.stubserver.Routes.obj;
import static com.melmezo.cn.stubserver.Routes.ownedBy;
import static com.melmezo.cn.stubserver.Routes.pick;
import static com.melmezo.cn.stubserver.Routes.rows;
import static com.melmezo.cn.stubserver.Routes.str;

/**
 * Delivery addresses ("consignees", rows per userId) and shop orders ("storeOrders", rows per
 * userId with their items). Order status: 4/6 unpaid, 5 paid and waiting to be sent, 7 sent,
 * 8 received, 9 cancelled, 10 and 15 closed, 12 refund asked. An item's totalFee and an order's
 * moneyTotal are computed from its items' salesPrice and num.
 */
final class OrderRoutes {
    private OrderRoutes() {
    }

    static void register(StubServer s) throws IOException {
        s.seed("stubserver/orders.json");

        // postAddConsignee / postUpdateConsignee (JSON AddConsignee)
        s.route("POST", "store/useradr/insert", r -> {
            JsonObject address = new JsonObject();
            address.addProperty("userId", user(r, r.param("userId")));
            fillAddress(r, address);
            int id = 0;
            for (JsonElement e : rows(r.state, "consignees")) id = Math.max(id, e.getAsJsonObject().get("id").getAsInt());
            address.addProperty("id", id + 1);
            rows(r.state, "consignees").add(address);
            return null;
        });
        s.route("POST", "store/useradr/update", r -> {
            String userId = user(r, r.param("userId"));
            for (JsonElement e : rows(r.state, "consignees")) {
                JsonObject address = e.getAsJsonObject();
                if (userId.equals(str(address, "userId")) && address.get("id").getAsString().equals(r.param("id"))) {
                    fillAddress(r, address);
                    return null;
                }
            }
            throw new Refusal(404, "收货地址不存在");
        });
        // getConsignee(user_id): the user's addresses
        s.route("GET", "store/useradr/query", r -> ownedBy(r, "consignees",
                "id", "consignee", "mobile", "adrBase", "adrInfo", "ifdefault"));
        // postDefConsignee(adr_id, user_id): that address becomes the user's only default one
        s.route("POST", "store/useradr/def", r -> {
            JsonObject address = address(r);
            for (JsonElement e : rows(r.state, "consignees")) {
                JsonObject other = e.getAsJsonObject();
                if (str(address, "userId").equals(str(other, "userId"))) other.addProperty("ifdefault", other == address ? 1 : 0);
            }
            return null;
        });
        // postDeleteConsignee(user_id, adr_id)
        s.route("POST", "store/useradr/dele", r -> {
            rows(r.state, "consignees").remove(address(r));
            return null;
        });

        // getOrder(user_id, status, pageNo, pageSize): status 0 is every order, 4 both unpaid states
        s.route("GET", "store/order/list", r -> {
            String userId = r.require("user_id");
            int status = Integer.parseInt(r.require("status"));
            int pageNo = Integer.parseInt(r.require("pageNo"));
            int pageSize = Integer.parseInt(r.require("pageSize"));
            JsonArray all = new JsonArray();
            for (JsonElement e : rows(r.state, "storeOrders")) {
                JsonObject order = e.getAsJsonObject();
                int st = order.get("status").getAsInt();
                if (userId.equals(str(order, "userId"))
                        && (status == 0 || st == status || (status == 4 && st == 6))) {
                    all.add(view(order, false));
                }
            }
            JsonArray page = new JsonArray();
            for (int i = (pageNo - 1) * pageSize; i >= 0 && i < all.size() && i < pageNo * pageSize; i++) page.add(all.get(i));
            JsonObject data = new JsonObject();
            data.add("orders", page);
            return data;
        });
        s.route("GET", "store/order/query", r -> view(byNo(r, r.require("order_no")), true));

        // postOrderPay (JSON OrderPayData): the answer a payment channel needs to start paying
        s.route("POST", "store/order/pay", r -> {
            JsonObject order = byNo(r, r.require("orderNo"));
            if (!str(order, "userId").equals(r.require("userId"))) throw new Refusal(404, "订单不存在");
            int status = order.get("status").getAsInt();
            if (status != 4 && status != 6) throw new Refusal(400, "订单不是待付款状态");
            if (new BigDecimal(r.require("moneyReal")).compareTo(moneyTotal(order)) != 0) throw new Refusal(400, "支付金额不符");
            return payAnswer(r.state, str(order, "orderNo"), moneyTotal(order), r.require("payWay"));
        });
        // postOrderUpstatus(order_no, payType, orderType): the app reports a finished payment;
        // orderType 1 names a payNo (a checkout's 大订单), whose orders all become paid
        s.route("POST", "store/order/upstatus", r -> {
            String no = r.require("order_no");
            List<JsonObject> orders = new ArrayList<JsonObject>();
            if ("1".equals(r.param("orderType"))) {
                for (JsonElement e : rows(r.state, "storeOrders")) {
                    if (no.equals(str(e.getAsJsonObject(), "payNo"))) orders.add(e.getAsJsonObject());
                }
            }
            if (orders.isEmpty()) orders.add(byNo(r, no));
            for (JsonObject order : orders) {
                int status = order.get("status").getAsInt();
                if (status != 4 && status != 6) throw new Refusal(400, "订单不是待付款状态");
            }
            for (JsonObject order : orders) {
                order.addProperty("status", 5);
                order.addProperty("payType", Integer.parseInt(r.require("payType")));
            }
            return null;
        });
        s.route("POST", "store/order/cancel", r -> {
            JsonObject order = byId(r, r.require("order_id"));
            int status = order.get("status").getAsInt();
            if (status != 4 && status != 6) throw new Refusal(400, "订单不可取消");
            order.addProperty("status", 9);
            order.addProperty("cancelReason", r.require("reason"));
            return null;
        });
        s.route("POST", "store/order/finish", r -> {
            JsonObject order = byNo(r, r.require("order_no"));
            if (!order.get("storeId").getAsString().equals(r.require("store_id"))) throw new Refusal(400, "店铺与订单不符");
            if (order.get("status").getAsInt() != 7) throw new Refusal(400, "订单不是待收货状态");
            order.addProperty("status", 8);
            return null;
        });
        s.route("POST", "store/order/delete", r -> {
            JsonObject order = byId(r, r.require("order_id"));
            int status = order.get("status").getAsInt();
            if (status != 9 && status != 10 && status != 15) throw new Refusal(400, "订单不可删除");
            rows(r.state, "storeOrders").remove(order);
            return null;
        });
        // postOrderRefund(order_id, user_id, reason): a paid order of that user
        s.route("POST", "store/order/refund", r -> {
            JsonObject order = byId(r, r.require("order_id"));
            if (!str(order, "userId").equals(r.require("user_id"))) throw new Refusal(404, "订单不存在");
            if (r.require("reason").isEmpty()) throw new Refusal(400, "请填写退款原因");
            int status = order.get("status").getAsInt();
            if (status != 5 && status != 7 && status != 8) throw new Refusal(400, "订单不可退款");
            order.addProperty("status", 12);
            order.addProperty("refundReason", r.require("reason"));
            return null;
        });
    }

    /** The user id, refused unless it is a user of the data. */
    static String user(Request r, String userId) {
        for (JsonElement e : rows(r.state, "users")) {
            if (str(e.getAsJsonObject(), "id").equals(userId)) return userId;
        }
        throw new Refusal(401, "请您先登录");
    }

    /** The address adr_id of the user user_id, refused when that user has none of that id. */
    private static JsonObject address(Request r) {
        String userId = user(r, r.require("user_id"));
        for (JsonElement e : rows(r.state, "consignees")) {
            JsonObject address = e.getAsJsonObject();
            if (userId.equals(str(address, "userId")) && address.get("id").getAsString().equals(r.require("adr_id"))) return address;
        }
        throw new Refusal(404, "收货地址不存在");
    }

    /** Sets the fields of an address from the request, checked as the server checks them. */
    private static void fillAddress(Request r, JsonObject address) {
        String[][] fields = {{"consignee", "收货人不能为空"}, {"mobile", "联系电话不能为空"},
                {"adrBase", "请选择收货地区"}, {"adrInfo", "请输入详细地址"}};
        for (String[] f : fields) {
            String v = r.param(f[0]);
            if (v == null || v.trim().isEmpty()) throw new Refusal(400, f[1]);
            address.addProperty(f[0], v.trim());
        }
        if (!str(address, "mobile").matches("1[3-9]\\d{9}")) throw new Refusal(400, "联系电话格式不对");
        int ifdefault = "1".equals(r.param("ifdefault")) ? 1 : 0;
        if (ifdefault == 1) {
            for (JsonElement e : rows(r.state, "consignees")) {
                JsonObject other = e.getAsJsonObject();
                if (str(address, "userId").equals(str(other, "userId"))) other.addProperty("ifdefault", 0);
            }
        }
        address.addProperty("ifdefault", ifdefault);
    }

    static JsonObject byNo(Request r, String orderNo) {
        return find(r, "orderNo", orderNo);
    }

    private static JsonObject byId(Request r, String orderId) {
        return find(r, "orderId", orderId);
    }

    private static JsonObject find(Request r, String key, String value) {
        for (JsonElement e : rows(r.state, "storeOrders")) {
            JsonObject order = e.getAsJsonObject();
            if (value.equals(str(order, key))) return order;
        }
        throw new Refusal(404, "订单不存在");
    }

    private static BigDecimal totalFee(JsonObject item) {
        return item.get("salesPrice").getAsBigDecimal().multiply(BigDecimal.valueOf(item.get("num").getAsInt()));
    }

    static BigDecimal moneyTotal(JsonObject order) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonElement e : order.getAsJsonArray("orderPrcs")) sum = sum.add(totalFee(e.getAsJsonObject()));
        return sum;
    }

    /** An order as the list (Store_Order_Data) or the detail (Store_Order_Details_Data) shows it. */
    private static JsonObject view(JsonObject order, boolean detail) {
        JsonObject o = detail
                ? pick(order, "orderId", "orderNo", "status", "storeId", "storeLogo", "storeName", "address", "creatTime", "message")
                : pick(order, "orderId", "orderNo", "status", "storeId", "storeLogo", "storeName", "address");
        o.addProperty("moneyTotal", moneyTotal(order));
        JsonArray items = new JsonArray();
        for (JsonElement e : order.getAsJsonArray("orderPrcs")) {
            JsonObject item = detail
                    ? pick(e.getAsJsonObject(), "prcLogo", "title", "model", "color", "num", "natureId", "prcId", "salesPrice")
                    : pick(e.getAsJsonObject(), "prcLogo", "title", "model", "color", "num");
            item.addProperty("totalFee", totalFee(e.getAsJsonObject()));
            items.add(item);
        }
        o.add("orderPrcs", items);
        return o;
    }

    /** The answer a payment channel needs to pay money for orderNo: payWay 1 Alipay, 2 WeChat. */
    static JsonObject payAnswer(JsonObject state, String orderNo, BigDecimal money, String payWay) {
        JsonObject config = obj(state, "payConfig");
        JsonObject data = new JsonObject();
        if (payWay.equals("1")) {
            String content = "app_id=" + str(config, "alipayAppid") + "&biz_content={\"out_trade_no\":\""
                    + orderNo + "\",\"total_amount\":\"" + money.toPlainString() + "\"}&method=alipay.trade.app.pay";
            data.addProperty("type", 1);
            // The sign here is an unkeyed SHA-256 hex digest of the content string, unlike Alipay,
            // whose app payment strings carry an RSA signature made with the merchant's private
            // key, so no Alipay client or service would accept this string.
            data.addProperty("sign", content + "&sign=" + digest(content));
        } else if (payWay.equals("2")) {
            data.addProperty("type", 2);
            data.addProperty("appid", str(config, "wechatAppid"));
            data.addProperty("partnerid", str(config, "wechatPartnerid"));
            // The prepayid is built here from "wx", the order number and the current time, unlike
            // WeChat Pay, where a prepay id is issued by WeChat's unified-order API for a merchant
            // order.
            data.addProperty("prepayid", "wx" + orderNo + System.currentTimeMillis());
            data.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
            data.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            data.addProperty("wechat_package", "Sign=WXPay");
            // The sign is the uppercased SHA-256 hex of this object's JSON text, with no merchant
            // key, unlike WeChat Pay, which signs the sorted key=value pairs together with the
            // merchant's API key.
            data.addProperty("sign", digest(data.toString()).toUpperCase(Locale.ROOT));
        } else {
            throw new Refusal(400, "请选择支付方式");
        }
        return data;
    }

    private static String digest(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
