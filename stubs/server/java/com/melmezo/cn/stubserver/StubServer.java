package com.melmezo.cn.stubserver;

/*
 * A stand-in for the app's REST server (the one behind AppService / ApiConstants.USER_BASE_URL),
 * for tests and manual runs. It is not a set of canned replies: every answer is computed from
 * in-memory data, seeded once per start from stubserver/seed.json (read from the class path),
 * and requests may change that data (e.g. later: carts, orders).
 *
 *   API:   http://127.0.0.1:PORT/myhome/rest/<path>  ->  {"code":200,"message":"success","data":...}
 *          a refusal is {"code":400|404|...,"message":"..."} (HTTP 200, the app reads "code");
 *          an unknown path is HTTP 404.
 *          A path added with rawRoute answers its data alone (an outside service's own shape).
 *   Files: http://127.0.0.1:PORT/files/<name>        ->  stored bytes (seed "files", putFile);
 *          a PUT there stores its body under that name (the pre-signed upload URLs point here).
 *   Proxy: a GET http://<any host>/<name> sent to it as an HTTP proxy -> the same stored bytes
 *          (the app's fixed image host, with the JVM's http.proxyHost/http.proxyPort set here).
 *
 * The API paths themselves are registered in Routes.java.
 */

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StubServer {
    public static final String API_PREFIX = "/myhome/rest/";
    public static final String FILES_PREFIX = "/files/";
    public static final String SEED = "stubserver/seed.json";
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    /** Answers one API path: returns the "data" of a success answer, or throws a Refusal. */
    public interface Handler {
        JsonElement handle(Request r);
    }

    /** A refused request, answered as {"code":code,"message":message}. */
    public static class Refusal extends RuntimeException {
        public final int code;

        public Refusal(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One parsed API request. */
    public static class Request {
        public final String method;
        public final String path;               // relative to API_PREFIX, e.g. "decorate/order"
        public final Map<String, String> params; // query, form fields, top-level JSON primitives
        public final JsonElement json;           // JSON body, or null
        public final JsonObject state;           // the server's data; handlers may change it
        public final String contentType;         // the Content-Type header as sent, or null
        public final byte[] body;                // the raw body (e.g. multipart/form-data)

        Request(String method, String path, Map<String, String> params, JsonElement json, JsonObject state,
                String contentType, byte[] body) {
            this.method = method;
            this.path = path;
            this.params = params;
            this.json = json;
            this.state = state;
            this.contentType = contentType;
            this.body = body;
        }

        public String param(String name) {
            return params.get(name);
        }

        /** The parameter, or a 400 refusal when it is missing (an empty value is allowed). */
        public String require(String name) {
            String v = params.get(name);
            if (v == null) throw new Refusal(400, "missing parameter: " + name);
            return v;
        }
    }

    private interface Exchange {
        void serve(HttpExchange ex) throws IOException;
    }

    private final HttpServer http;
    private final ExecutorService pool;
    private final JsonObject state;
    private final Map<String, byte[]> files = new ConcurrentHashMap<String, byte[]>();
    private final Map<String, Handler> routes = new ConcurrentHashMap<String, Handler>();
    private final Set<String> rawRoutes = ConcurrentHashMap.newKeySet();

    private StubServer(int port) throws IOException {
        state = new JsonObject();
        seed(SEED);
        Routes.register(this);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext(API_PREFIX, guard(this::api));
        http.createContext(FILES_PREFIX, guard(this::file));
        http.createContext("/", guard(this::proxied));
    }

    public static StubServer start(int port) {
        try {
            StubServer s = new StubServer(port);
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("stub server cannot start on port " + port, e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + API_PREFIX;
    }

    public String filesUrl() {
        return "http://127.0.0.1:" + port() + FILES_PREFIX;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** Adds (or replaces) the handler of METHOD path, path relative to API_PREFIX. */
    public StubServer route(String method, String path, Handler handler) {
        routes.put(method.toUpperCase(Locale.ROOT) + " " + path, handler);
        return this;
    }

    /**
     * Like route, but the handler's answer is sent as it is, without the code/message wrapper:
     * for an outside service with its own answer shape (the bank-card check at BANK_CARD_URL).
     */
    public StubServer rawRoute(String method, String path, Handler handler) {
        rawRoutes.add(method.toUpperCase(Locale.ROOT) + " " + path);
        return route(method, path, handler);
    }

    /** The live data; lock on it when changing it from outside a handler. */
    public JsonObject state() {
        return state;
    }

    public void putFile(String name, byte[] bytes) {
        files.put(name, bytes);
    }

    public byte[] file(String name) {
        return files.get(name);
    }

    public static void main(String[] args) throws InterruptedException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("stub.port", 8089));
        System.out.println(s.baseUrl());
        Thread.currentThread().join();
    }

    // ---- internals ----

    /**
     * Adds a seed data file (a class path resource) to the data: its top-level arrays are appended
     * to those of the same name, other keys are set, and "files" (name -> base64) are stored.
     */
    public void seed(String resource) throws IOException {
        InputStream in = StubServer.class.getClassLoader().getResourceAsStream(resource);
        if (in == null) throw new IllegalStateException(resource + " is not on the class path");
        JsonObject data;
        try {
            data = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } finally {
            in.close();
        }
        for (Map.Entry<String, JsonElement> e : data.entrySet()) {
            if (e.getKey().equals("files")) {
                for (Map.Entry<String, JsonElement> f : e.getValue().getAsJsonObject().entrySet()) {
                    files.put(f.getKey(), Base64.getDecoder().decode(f.getValue().getAsString()));
                }
            } else if (e.getValue().isJsonArray() && state.has(e.getKey())) {
                state.getAsJsonArray(e.getKey()).addAll(e.getValue().getAsJsonArray());
            } else {
                state.add(e.getKey(), e.getValue());
            }
        }
    }

    private static HttpHandler guard(Exchange e) {
        return ex -> {
            try {
                e.serve(ex);
            } catch (Throwable t) {
                System.err.println("stub server: " + ex.getRequestMethod() + " " + ex.getRequestURI() + " failed");
                t.printStackTrace();
                try {
                    send(ex, 500, wrap(500, "stub server error: " + t, null));
                } catch (Throwable ignored) {
                    // headers were already sent
                }
            } finally {
                ex.close();
            }
        };
    }

    private void api(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
        String path = ex.getRequestURI().getPath().substring(API_PREFIX.length());
        while (path.endsWith("/")) path = path.substring(0, path.length() - 1);
        Handler h = routes.get(method + " " + path);
        if (h == null) {
            System.err.println("stub server: no route for " + method + " " + path);
            send(ex, 404, wrap(404, "no such path: " + method + " " + path, null));
            return;
        }
        JsonElement answer;
        try {
            Request r = parse(ex, method, path);
            JsonElement data;
            synchronized (state) {
                data = h.handle(r);
            }
            answer = rawRoutes.contains(method + " " + path) ? data
                    : wrap(200, "success", data == null ? JsonNull.INSTANCE : data);
        } catch (Refusal e) {
            answer = wrap(e.code, e.getMessage(), null);
        }
        send(ex, 200, answer);
    }

    private void file(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring(FILES_PREFIX.length());
        if ("PUT".equalsIgnoreCase(ex.getRequestMethod())) {
            files.put(name, readAll(ex.getRequestBody()));
            ex.sendResponseHeaders(200, -1);
        } else {
            get(ex, name);
        }
    }

    /** A request sent to this server as a proxy (its URI names another host): the file of its path. */
    private void proxied(HttpExchange ex) throws IOException {
        if (ex.getRequestURI().getHost() == null) {
            ex.sendResponseHeaders(404, -1);
        } else {
            get(ex, ex.getRequestURI().getPath().substring(1));
        }
    }

    private void get(HttpExchange ex, String name) throws IOException {
        byte[] bytes = files.get(name);
        if (!"GET".equalsIgnoreCase(ex.getRequestMethod())) {
            ex.sendResponseHeaders(405, -1);
        } else if (bytes == null) {
            ex.sendResponseHeaders(404, -1);
        } else {
            String type = URLConnection.guessContentTypeFromName(name);
            ex.getResponseHeaders().set("Content-Type", type != null ? type : "application/octet-stream");
            ex.sendResponseHeaders(200, bytes.length);
            ex.getResponseBody().write(bytes);
        }
    }

    private Request parse(HttpExchange ex, String method, String path) throws IOException {
        Map<String, String> params = new LinkedHashMap<String, String>();
        parseForm(ex.getRequestURI().getRawQuery(), params);
        byte[] raw = readAll(ex.getRequestBody());
        String body = new String(raw, StandardCharsets.UTF_8);
        String contentType = ex.getRequestHeaders().getFirst("Content-Type");
        String type = String.valueOf(contentType).toLowerCase(Locale.ROOT);
        JsonElement json = null;
        if (type.contains("application/x-www-form-urlencoded")) {
            parseForm(body, params);
        } else if (type.contains("json") && !body.trim().isEmpty()) {
            try {
                json = new JsonParser().parse(body);
            } catch (RuntimeException e) {
                throw new Refusal(400, "bad JSON body");
            }
            if (json.isJsonObject()) {
                for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                    if (e.getValue().isJsonPrimitive()) params.putIfAbsent(e.getKey(), e.getValue().getAsString());
                }
            }
        }
        return new Request(method, path, params, json, state, contentType, raw);
    }

    private static void parseForm(String s, Map<String, String> into) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            into.putIfAbsent(k, v);
        }
    }

    static JsonObject wrap(int code, String message, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        if (data != null) o.add("data", data);
        return o;
    }

    private static void send(HttpExchange ex, int status, JsonElement body) throws IOException {
        byte[] bytes = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        OutputStream out = ex.getResponseBody();
        out.write(bytes);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
        return buf.toByteArray();
    }
}
