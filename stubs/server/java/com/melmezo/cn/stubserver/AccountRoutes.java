package com.melmezo.cn.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.melmezo.cn.stubserver.StubServer.Refusal;
import com.melmezo.cn.stubserver.StubServer.Request;

import java.io.IOException;

import static com.melmezo.cn.stubserver.Routes.checkCode;
import static com.melmezo.cn.stubserver.Routes.rows;
import static com.melmezo.cn.stubserver.Routes.str;

/**
 * Login and registration: a phone and its SMS code log in, registering a phone not yet
 * known; a WeChat account (its unionid, sent as authCode) logs in when it is bound to a user, from
 * stubserver/account.json "thirdAccounts", else is refused with -2 (bind a phone first); binding
 * takes the phone, its SMS code and the unionid, registering the phone with the WeChat name when new.
 * The seed also holds user 40 (with contracts and an order) for the login and Mine summary tests.
 */
final class AccountRoutes {
    private AccountRoutes() {
    }

    static void register(StubServer s) throws IOException {
        s.seed("stubserver/account.json");
        s.route("POST", "user/logreg", r -> {
            String mobile = r.require("user_mobile");
            checkCode(r, mobile, r.require("phone_code"));
            JsonObject user = byPhone(r, mobile);
            return login(user != null ? user : newUser(r, mobile, null));
        });
        s.route("POST", "user/third", r -> {
            String userId = boundUser(r, r.require("authCode"));
            if (userId == null) throw new Refusal(-2, "请先绑定手机号");
            for (JsonElement e : rows(r.state, "users")) {
                if (userId.equals(str(e.getAsJsonObject(), "id"))) return login(e.getAsJsonObject());
            }
            throw new Refusal(404, "用户不存在");
        });
        s.route("POST", "user/thirdbinding", r -> {
            String mobile = r.require("mobile");
            checkCode(r, mobile, r.require("phoneCode"));
            String authCode = r.require("authCode");
            if (authCode.isEmpty()) throw new Refusal(400, "微信授权信息缺失");
            if (boundUser(r, authCode) != null) throw new Refusal(400, "该微信已绑定手机号");
            JsonObject user = byPhone(r, mobile);
            if (user == null) user = newUser(r, mobile, r.param("nickname"));
            JsonObject binding = new JsonObject();
            binding.addProperty("userId", str(user, "id"));
            binding.addProperty("authCode", authCode);
            rows(r.state, "thirdAccounts").add(binding);
            return login(user);
        });
    }

    private static JsonObject byPhone(Request r, String mobile) {
        for (JsonElement e : rows(r.state, "users")) {
            if (mobile.equals(str(e.getAsJsonObject(), "phone"))) return e.getAsJsonObject();
        }
        return null;
    }

    private static String boundUser(Request r, String authCode) {
        for (JsonElement e : rows(r.state, "thirdAccounts")) {
            if (authCode.equals(str(e.getAsJsonObject(), "authCode"))) return str(e.getAsJsonObject(), "userId");
        }
        return null;
    }

    /** A new user with the next free numeric id. */
    private static JsonObject newUser(Request r, String mobile, String name) {
        int max = 0;
        for (JsonElement e : rows(r.state, "users")) {
            max = Math.max(max, Integer.parseInt(str(e.getAsJsonObject(), "id")));
        }
        JsonObject user = new JsonObject();
        user.addProperty("id", String.valueOf(max + 1));
        if (name != null && !name.isEmpty()) user.addProperty("name", name);
        user.addProperty("phone", mobile);
        rows(r.state, "users").add(user);
        return user;
    }

    /** The RegisterAndLogin data: the user's id and mobile. */
    private static JsonObject login(JsonObject user) {
        JsonObject o = new JsonObject();
        o.addProperty("id", str(user, "id"));
        o.addProperty("userMobile", str(user, "phone"));
        return o;
    }
}
