package com.melmezo.cn.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.melmezo.cn.stubserver.StubServer.Refusal;
import com.melmezo.cn.stubserver.StubServer.Request;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import static com.melmezo.cn.stubserver.Routes.pick;
import static com.melmezo.cn.stubserver.Routes.rows;
import static com.melmezo.cn.stubserver.Routes.str;

/**
 * Mine: the profile (user info, name, avatar upload), recommended materials, feedback and the
 * after-sales request. Uploads go to the file store: oss/uploadurl hands out a URL under /files/
 * that takes a PUT of the bytes, and the key it names is what the app then records.
 */
final class ProfileRoutes {
    private ProfileRoutes() {
    }

    static void register(final StubServer s) throws IOException {
        s.seed("stubserver/profile.json");
        s.route("GET", "user/info/new", r -> {
            String id = r.require("user_id");
            JsonObject info = pick(user(r, id), "name", "avatar");
            info.addProperty("mobile", str(user(r, id), "phone"));
            info.addProperty("collectionNum",
                    count(r, "packageCollects", id) + count(r, "caseCollects", id) + count(r, "designerFollows", id));
            info.addProperty("contractNum", count(r, "contracts", id));
            info.addProperty("decorateOrderNum", count(r, "orders", id));
            info.addProperty("recommendNum", count(r, "materials", id));
            return info;
        });
        // getImageLinks: a fresh key per call, and the URL that takes its upload
        s.route("GET", "oss/uploadurl", r -> {
            String key = "upload/" + Integer.parseInt(r.require("type")) + "/" + UUID.randomUUID() + ".jpg";
            JsonObject link = new JsonObject();
            link.addProperty("key", key);
            link.addProperty("url", s.filesUrl() + key);
            return link;
        });
        s.route("POST", "user/updateavatar", r -> {
            JsonObject user = user(r, r.require("user_id"));
            String key = r.require("avatar");
            if (s.file(key) == null) throw new Refusal(400, "头像图片未上传");
            user.addProperty("avatar", key);
            return null;
        });
        s.route("POST", "user/userchangename", r -> {
            JsonObject user = user(r, r.require("user_id"));
            String name = r.require("nickname").trim();
            if (name.isEmpty()) throw new Refusal(400, "新姓名不能为空");
            user.addProperty("name", name);
            return null;
        });
        s.route("GET", "principal/material", r -> {
            String id = r.require("userId");
            JsonArray out = new JsonArray();
            for (JsonElement e : rows(r.state, "materials")) {
                if (id.equals(str(e.getAsJsonObject(), "userId"))) {
                    out.add(pick(e.getAsJsonObject(), "name", "model", "logoPath", "specification", "des", "plist"));
                }
            }
            return out;
        });
        s.route("POST", "feedback/userfeedback", r -> {
            if (r.require("name").trim().isEmpty()) throw new Refusal(400, "姓名不能为空");
            if (r.require("content").trim().isEmpty()) throw new Refusal(400, "请输入您的反馈信息");
            if (s.file(r.require("image")) == null) throw new Refusal(400, "请提供具体图片信息");
            JsonObject feedback = new JsonObject();
            feedback.addProperty("id", rows(r.state, "feedbacks").size() + 1);
            feedback.addProperty("name", r.param("name"));
            feedback.addProperty("content", r.param("content"));
            feedback.addProperty("image", r.param("image"));
            feedback.addProperty("type", Integer.parseInt(r.require("type")));
            rows(r.state, "feedbacks").add(feedback);
            return null;
        });
        // multipart: text fields name, content, mobile, type and one "files" part per photo
        s.route("POST", "feedback/aftersales", r -> {
            Map<String, String> fields = new LinkedHashMap<>();
            Map<String, byte[]> photos = new LinkedHashMap<>();
            multipart(r, fields, photos);
            if (fields.getOrDefault("content", "").trim().isEmpty()) throw new Refusal(400, "请提交您的问题或建议");
            if (fields.getOrDefault("name", "").trim().isEmpty()) throw new Refusal(400, "请提交你的姓名");
            if (!fields.getOrDefault("mobile", "").matches("1[3-9]\\d{9}")) throw new Refusal(400, "手机号格式不正确");
            if (photos.isEmpty()) throw new Refusal(400, "最少上传一张图片");
            int id = rows(r.state, "afterSales").size() + 1;
            JsonObject request = new JsonObject();
            request.addProperty("id", id);
            for (Map.Entry<String, String> f : fields.entrySet()) request.addProperty(f.getKey(), f.getValue());
            JsonArray names = new JsonArray();
            for (Map.Entry<String, byte[]> p : photos.entrySet()) {
                String name = "aftersales/" + id + "/" + p.getKey();
                s.putFile(name, p.getValue());
                names.add(name);
            }
            request.add("files", names);
            rows(r.state, "afterSales").add(request);
            return request;
        });
    }

    private static JsonObject user(Request r, String id) {
        for (JsonElement e : rows(r.state, "users")) {
            if (id.equals(str(e.getAsJsonObject(), "id"))) return e.getAsJsonObject();
        }
        throw new Refusal(404, "用户不存在");
    }

    private static int count(Request r, String collection, String userId) {
        int n = 0;
        for (JsonElement e : rows(r.state, collection)) {
            if (userId.equals(str(e.getAsJsonObject(), "userId"))) n++;
        }
        return n;
    }

    /** Splits a multipart/form-data body into its text fields and its file parts (by file name). */
    private static void multipart(Request r, Map<String, String> fields, Map<String, byte[]> files) {
        String type = r.contentType == null ? "" : r.contentType;
        int at = type.indexOf("boundary=");
        if (!type.toLowerCase().startsWith("multipart/form-data") || at < 0) {
            throw new Refusal(400, "multipart/form-data expected");
        }
        String boundary = "--" + type.substring(at + 9).replace("\"", "").split(";")[0].trim();
        // ISO-8859-1 maps each byte to one char, so the parts' bytes come back unchanged
        String body = new String(r.body, StandardCharsets.ISO_8859_1);
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String headers = part.substring(0, split);
            String content = part.substring(split + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            String name = attribute(headers, "name");
            String fileName = attribute(headers, "filename");
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (fileName != null) {
                files.put(fileName, bytes);
            } else if (name != null) {
                fields.put(name, new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static String attribute(String headers, String attribute) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + attribute + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }
}
