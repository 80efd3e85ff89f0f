package com.melmezo.cn.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.melmezo.cn.stubserver.StubServer.Refusal;
import com.melmezo.cn.stubserver.StubServer.Request;

import java.io.IOException;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import static com.melmezo.cn.stubserver.Routes.page;
import static com.melmezo.cn.stubserver.Routes.toArray;
import static com.melmezo.cn.stubserver.Routes.pick;
import static com.melmezo.cn.stubserver.Routes.rows;
import static com.melmezo.cn.stubserver.Routes.str;

/**
 * The broadcast feed (posts, likes, comments) and an owner's decoration progress (profile,
 * stages with their photos and videos, the schedule strip, accepting or rejecting a stage).
 */
final class BroadcastRoutes {
    private BroadcastRoutes() {
    }

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    static void register(StubServer s) throws IOException {
        s.seed("stubserver/broadcast.json");
        // getBroadCast: newest first; user_id picks one owner's posts, login_id marks the viewer's likes
        s.route("GET", "broadcast/list", r -> {
            String owner = r.param("user_id");
            String viewer = r.param("login_id");
            List<JsonObject> posts = new ArrayList<>();
            for (JsonElement e : rows(r.state, "broadcasts")) {
                JsonObject post = e.getAsJsonObject();
                if (owner == null || owner.equals(str(post, "userId"))) posts.add(post);
            }
            posts.sort((a, b) -> str(b, "publishTime").compareTo(str(a, "publishTime")));
            JsonArray out = new JsonArray();
            for (JsonObject post : page(r, posts)) {
                JsonObject o = pick(post, "id", "masterRoleName", "masterName", "masterLogo", "content",
                        "address", "schedule", "publishTime", "mediaType", "medias");
                int id = post.get("id").getAsInt();
                o.addProperty("userId", Integer.parseInt(str(post, "userId")));
                o.addProperty("friendTime", friendTime(str(post, "publishTime")));
                JsonArray likes = new JsonArray();
                boolean iflike = false;
                for (JsonElement l : rows(r.state, "broadcastLikes")) {
                    JsonObject like = l.getAsJsonObject();
                    if (like.get("broadcastId").getAsInt() != id) continue;
                    JsonObject u = new JsonObject();
                    u.addProperty("userId", Integer.parseInt(str(like, "userId")));
                    u.addProperty("userName", userName(r, str(like, "userId")));
                    likes.add(u);
                    iflike |= str(like, "userId").equals(viewer);
                }
                o.add("likes", likes);
                o.addProperty("iflike", iflike);
                List<JsonObject> reviews = reviews(r, id);
                o.addProperty("reviewCount", reviews.size());
                o.add("reviews", toArray(reviews.subList(0, Math.min(3, reviews.size()))));
                out.add(o);
            }
            JsonObject data = new JsonObject();
            data.add("broadCasts", out);
            return data;
        });
        // postLike: likeType 1 likes, 0 takes the like back
        s.route("POST", "broadcast/like/insert", r -> {
            String user = user(r);
            int id = post(r).get("id").getAsInt();
            JsonArray likes = rows(r.state, "broadcastLikes");
            for (int i = likes.size() - 1; i >= 0; i--) {
                JsonObject like = likes.get(i).getAsJsonObject();
                if (like.get("broadcastId").getAsInt() == id && user.equals(str(like, "userId"))) likes.remove(i);
            }
            if ("1".equals(r.require("likeType"))) {
                JsonObject like = new JsonObject();
                like.addProperty("broadcastId", id);
                like.addProperty("userId", user);
                likes.add(like);
            }
            return null;
        });
        s.route("POST", "broadcast/review/insert", r -> {
            String user = user(r);
            int id = post(r).get("id").getAsInt();
            String content = r.require("content").trim();
            if (content.isEmpty()) throw new Refusal(400, "评论内容不能为空");
            JsonArray all = rows(r.state, "broadcastReviews");
            JsonObject review = new JsonObject();
            review.addProperty("id", all.size() + 1);
            review.addProperty("broadcastId", id);
            review.addProperty("userId", user);
            review.addProperty("content", content);
            all.add(review);
            return null;
        });
        // postAllComment: newest first, paged
        s.route("GET", "broadcast/review/list", r -> {
            List<JsonObject> reviews = reviews(r, post(r).get("id").getAsInt());
            JsonObject data = new JsonObject();
            data.add("reviews", toArray(page(r, reviews)));
            return data;
        });
        s.route("GET", "decorate/userinfo", r -> {
            String user = r.require("user_id");
            for (JsonElement e : rows(r.state, "owners")) {
                JsonObject owner = e.getAsJsonObject();
                if (user.equals(str(owner, "userId"))) {
                    return pick(owner, "logoPath", "nickname", "homeAddress", "province", "buildingArea", "buildingType");
                }
            }
            throw new Refusal(404, "没有业主信息");
        });
        // getFinishDy: the owner's stages, each named by its schedule type
        s.route("GET", "decorate/schedulelist", r -> {
            String user = r.require("user_id");
            JsonArray out = new JsonArray();
            for (JsonElement e : rows(r.state, "stages")) {
                JsonObject stage = e.getAsJsonObject();
                if (!user.equals(str(stage, "userId"))) continue;
                JsonObject o = pick(stage, "id", "logoPath", "createTime", "ischeck", "reason", "scheduleContent");
                o.addProperty("scheduleTypeName", str(type(r, stage.get("typeId").getAsInt()), "name"));
                out.add(o);
            }
            return out;
        });
        // getScheduleType: every type, finish 2 when a stage of it is accepted, 1 when one is under way
        s.route("GET", "decorate/scheduletype/list", r -> {
            String user = r.require("user_id");
            JsonArray out = new JsonArray();
            for (JsonElement t : rows(r.state, "scheduleTypes")) {
                int typeId = t.getAsJsonObject().get("id").getAsInt();
                int finish = 0;
                for (JsonElement e : rows(r.state, "stages")) {
                    JsonObject stage = e.getAsJsonObject();
                    if (user.equals(str(stage, "userId")) && stage.get("typeId").getAsInt() == typeId) {
                        finish = Math.max(finish, stage.get("ischeck").getAsInt() == 1 ? 2 : 1);
                    }
                }
                JsonObject o = pick(t.getAsJsonObject(), "name");
                o.addProperty("finish", finish);
                out.add(o);
            }
            return out;
        });
        s.route("GET", "decorate/scheduleinfonew", r ->
                pick(stage(r, r.require("schedule_id")), "imgs", "videos"));
        // postCheck: issuccessful 1 accepts, 2 rejects with a reason; an accepted stage stays accepted
        s.route("POST", "decorate/checknew", r -> {
            JsonObject stage = stage(r, r.require("id"));
            if (stage.get("ischeck").getAsInt() == 1) throw new Refusal(400, "请勿重复验收");
            String check = r.require("issuccessful");
            String reason = r.param("reason") == null ? "" : r.param("reason").trim();
            if ("1".equals(check)) {
                stage.addProperty("ischeck", 1);
            } else if ("2".equals(check)) {
                if (reason.isEmpty()) throw new Refusal(400, "请您填写原因再提交");
                stage.addProperty("ischeck", 2);
                stage.addProperty("reason", reason);
            } else {
                throw new Refusal(400, "验收结果不正确");
            }
            JsonObject data = new JsonObject();
            data.addProperty("checkResult", "1".equals(check));
            return data;
        });
    }

    /** The post's comments, newest first, each with its author's name. */
    private static List<JsonObject> reviews(Request r, int broadcastId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : rows(r.state, "broadcastReviews")) {
            JsonObject review = e.getAsJsonObject();
            if (review.get("broadcastId").getAsInt() != broadcastId) continue;
            JsonObject o = pick(review, "content");
            o.addProperty("userName", userName(r, str(review, "userId")));
            out.add(0, o);
        }
        return out;
    }

    private static String friendTime(String publishTime) {
        Duration ago = Duration.between(LocalDateTime.parse(publishTime, TIME), LocalDateTime.now());
        if (ago.toDays() > 0) return ago.toDays() + "天前";
        if (ago.toHours() > 0) return ago.toHours() + "小时前";
        if (ago.toMinutes() > 0) return ago.toMinutes() + "分钟前";
        return "刚刚";
    }

    /** The user_id sent, refused unless it is a known user. */
    private static String user(Request r) {
        String user = r.require("user_id");
        if (userName(r, user) == null) throw new Refusal(404, "用户不存在");
        return user;
    }

    private static String userName(Request r, String userId) {
        for (JsonElement e : rows(r.state, "users")) {
            if (userId.equals(str(e.getAsJsonObject(), "id"))) return str(e.getAsJsonObject(), "name");
        }
        return null;
    }

    /** The post named by broadcast_id, or a 404 refusal. */
    private static JsonObject post(Request r) {
        String id = r.require("broadcast_id");
        for (JsonElement e : rows(r.state, "broadcasts")) {
            if (id.equals(str(e.getAsJsonObject(), "id"))) return e.getAsJsonObject();
        }
        throw new Refusal(404, "该动态不存在");
    }

    private static JsonObject stage(Request r, String id) {
        for (JsonElement e : rows(r.state, "stages")) {
            if (id.equals(str(e.getAsJsonObject(), "id"))) return e.getAsJsonObject();
        }
        throw new Refusal(404, "没有该验收节点");
    }

    private static JsonObject type(Request r, int id) {
        for (JsonElement e : rows(r.state, "scheduleTypes")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        }
        throw new Refusal(404, "没有该施工类型");
    }
}
