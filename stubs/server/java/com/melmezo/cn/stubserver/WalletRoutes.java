package com.melmezo.cn.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.melmezo.cn.stubserver.StubServer.Request;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;

import static com.melmezo.cn.stubserver.Routes.checkCode;
import static com.melmezo.cn.stubserver.Routes.ownedBy;
import static com.melmezo.cn.stubserver.Routes.pick;
import static com.melmezo.cn.stubserver.Routes.rows;
import static com.melmezo.cn.stubserver.Routes.str;

/**
 * Wallet, balance records, withdrawals and bank cards, from stubserver/wallet.json:
 * "wallets" (balance "paurse" and "fund" per user), "turnovers" (balance records, type 1 in,
 * 2 withdrawn), "bankCards" (a user's last card is the one money goes to) and "cardBins" (card
 * number prefixes with their bank code and length, for the bank-card check at BANK_CARD_URL).
 */
final class WalletRoutes {
    private WalletRoutes() {
    }

    static void register(StubServer s) throws IOException {
        s.seed("stubserver/wallet.json");
        s.route("GET", "userwallect/purse", r -> {
            JsonObject wallet = wallet(r, r.require("user_id"));
            return pick(wallet, "paurse", "fund");
        });
        // newest record first
        s.route("GET", "userwallect/turnover", r -> {
            JsonArray mine = ownedBy(r, "turnovers", "note", "money", "type", "createTime");
            JsonArray out = new JsonArray();
            for (int i = mine.size() - 1; i >= 0; i--) out.add(mine.get(i));
            return out;
        });
        s.route("GET", "userwallect/ifbindcard", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("bindcard", card(r, r.require("user_id")) != null);
            return o;
        });
        s.route("GET", "userwallect/purseinfo", r -> {
            String user = r.require("user_id");
            JsonObject card = boundCard(r, user);
            String account = str(card, "withdrawAccount");
            JsonObject o = new JsonObject();
            o.addProperty("paurse", str(wallet(r, user), "paurse"));
            o.addProperty("withdrawName", str(card, "withdrawName"));
            o.addProperty("withdrawAccount", "**** " + account.substring(account.length() - 4));
            return o;
        });
        s.route("POST", "userwallect/withdraw", r -> {
            String user = r.require("user_id");
            boundCard(r, user);
            BigDecimal money;
            try {
                money = new BigDecimal(r.require("moneydb")).setScale(2, RoundingMode.HALF_UP);
            } catch (NumberFormatException e) {
                throw new StubServer.Refusal(400, "提现金额不正确");
            }
            JsonObject wallet = wallet(r, user);
            BigDecimal balance = new BigDecimal(str(wallet, "paurse"));
            if (money.signum() <= 0) throw new StubServer.Refusal(400, "提现金额必须大于0");
            if (money.compareTo(balance) > 0) throw new StubServer.Refusal(400, "余额不足");
            wallet.addProperty("paurse", balance.subtract(money).toPlainString());
            JsonObject record = new JsonObject();
            record.addProperty("id", rows(r.state, "turnovers").size() + 1);
            record.addProperty("userId", user);
            record.addProperty("type", 2);
            record.addProperty("money", money.toPlainString());
            record.addProperty("note", r.param("note"));
            record.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            rows(r.state, "turnovers").add(record);
            return null;
        });
        // body: AddBank_Json {userId, withdrawAccount, withdrawName, withdrawUser}
        s.route("POST", "userwallect/addcard", r -> {
            String user = r.param("userId");
            if (user == null || !userExists(r, user)) throw new StubServer.Refusal(400, "用户不存在");
            if (empty(r.param("withdrawUser"))) throw new StubServer.Refusal(400, "姓名不能为空");
            if (empty(r.param("withdrawName"))) throw new StubServer.Refusal(400, "开户银行不能为空");
            String account = r.param("withdrawAccount");
            if (account == null || bin(r, account) == null) throw new StubServer.Refusal(400, "卡号校验失败");
            JsonObject card = pick(r.json.getAsJsonObject(), "userId", "withdrawAccount", "withdrawName", "withdrawUser");
            card.addProperty("id", rows(r.state, "bankCards").size() + 1);
            rows(r.state, "bankCards").add(card);
            return card;
        });
        // the bank phone of the user's card, verified with the last SMS code sent to it
        s.route("POST", "userwallect/bindphone", r -> {
            JsonObject card = boundCard(r, r.require("user_id"));
            String mobile = r.require("mobile");
            checkCode(r, mobile, r.require("phone_code"));
            card.addProperty("phone", mobile);
            return null;
        });
        // the bank-card check: validated when the number has a known prefix and that prefix's
        // length; bank is the bank's code then
        s.rawRoute("GET", "validateAndCacheCardInfo.json", r -> {
            String cardNo = r.param("cardNo");
            JsonObject bin = cardNo == null ? null : bin(r, cardNo);
            JsonObject o = new JsonObject();
            o.addProperty("stat", "ok");
            o.addProperty("validated", bin != null);
            if (bin != null) o.addProperty("bank", str(bin, "bank"));
            o.addProperty("key", cardNo);
            return o;
        });
    }

    /** The user's wallet row; a user without one has a zero balance. */
    private static JsonObject wallet(Request r, String user) {
        for (JsonElement e : rows(r.state, "wallets")) {
            if (user.equals(str(e.getAsJsonObject(), "userId"))) return e.getAsJsonObject();
        }
        JsonObject none = new JsonObject();
        none.addProperty("paurse", "0.00");
        none.addProperty("fund", "");
        return none;
    }

    /** The card the user bound last, or null. */
    private static JsonObject card(Request r, String user) {
        JsonObject last = null;
        for (JsonElement e : rows(r.state, "bankCards")) {
            if (user.equals(str(e.getAsJsonObject(), "userId"))) last = e.getAsJsonObject();
        }
        return last;
    }

    private static JsonObject boundCard(Request r, String user) {
        JsonObject card = card(r, user);
        if (card == null) throw new StubServer.Refusal(400, "请先绑定银行卡");
        return card;
    }

    /** The cardBins row whose prefix and length the number has, or null. */
    private static JsonObject bin(Request r, String cardNo) {
        if (!cardNo.matches("\\d+")) return null;
        for (JsonElement e : rows(r.state, "cardBins")) {
            JsonObject bin = e.getAsJsonObject();
            if (cardNo.startsWith(str(bin, "prefix")) && cardNo.length() == bin.get("length").getAsInt()) return bin;
        }
        return null;
    }

    private static boolean userExists(Request r, String user) {
        for (JsonElement e : rows(r.state, "users")) {
            if (user.equals(str(e.getAsJsonObject(), "id"))) return true;
        }
        return false;
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }
}
