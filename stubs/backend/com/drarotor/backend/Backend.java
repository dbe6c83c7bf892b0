/*
 * Stand-in for the app's backend (the cgProgramApi server), which can't be had here. A small HTTP server
 * on 127.0.0.1 that answers the URLs UrlForOkhttp builds (a doubled slash included) from an in-memory
 * store: each area's routes seed the store from their own data file under seed/ and change it on the
 * app's posts. Every answer is computed from the store and the request, in the JSON shape of the bean
 * the app parses: status "0" on success, else a message in msg.
 *
 * Run alone: java com.drarotor.backend.Backend [port]
 */
package com.drarotor.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class Backend {
    public static final Gson GSON = new Gson();

    /** A route answers one path. */
    public interface Route {
        Object handle(Request request);
    }

    private final HttpServer server;
    private final SlashFront front;
    private final Map<String, Route> routes = new HashMap<>();
    /** The store: named collections, each a JSON array of records. */
    public final JsonObject store = new JsonObject();
    /** Every request served, newest last: what the app sent. */
    public final java.util.List<Request> requests = new java.util.concurrent.CopyOnWriteArrayList<>();

    private Backend(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        front = new SlashFront(port, server.getAddress().getPort());
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newFixedThreadPool(4));
        LoginRoutes.register(this);
        ProgramRoutes.register(this);
        HomeRoutes.register(this);
        ToolRoutes.register(this);
        AcceptanceRoutes.register(this);
        PlanRoutes.register(this);
        DocumentRoutes.register(this);
        ProgramDetailRoutes.register(this);
        InspectionRoutes.register(this);
        AcmRoutes.register(this);
        MainRoutes.register(this);
        LabourRoutes.register(this);
        MessageRoutes.register(this);
        PushRoutes.register(this);
    }

    public static Backend start(int port) throws IOException {
        Backend backend = new Backend(port);
        backend.server.start();
        return backend;
    }

    public static void main(String[] args) throws IOException {
        Backend backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        System.out.println("stand-in backend on " + backend.url());
    }

    /** The base URL the app's ServiceIp setting points at. */
    public String url() {
        return "http://127.0.0.1:" + front.port() + "/";
    }

    public void stop() {
        try { front.close(); } catch (IOException ignored) { }
        server.stop(0);
    }

    public void route(String path, Route route) {
        if (routes.put(path, route) != null) throw new IllegalStateException("path routed twice: " + path);
    }

    /** Adds the collections of a data file under seed/ to the store. */
    public void seed(String file) {
        InputStream in = Backend.class.getResourceAsStream("/seed/" + file);
        if (in == null) throw new IllegalStateException("no seed file " + file);
        JsonObject data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : data.entrySet()) store.add(e.getKey(), e.getValue());
    }

    public JsonArray table(String name) {
        if (!store.has(name)) store.add(name, new JsonArray());
        return store.getAsJsonArray(name);
    }

    /** The first record of a collection whose field equals value, or null. */
    public JsonObject find(String table, String field, String value) {
        for (JsonElement e : table(table)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && !o.get(field).isJsonNull() && o.get(field).getAsString().equals(value)) return o;
        }
        return null;
    }

    public static JsonObject ok(Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("status", "0");
        o.addProperty("msg", "成功");
        if (data != null) o.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        return o;
    }

    public static JsonObject fail(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("status", "1");
        o.addProperty("msg", msg);
        return o;
    }

    private void serve(HttpExchange exchange) throws IOException {
        Request request = new Request(exchange);
        requests.add(request);
        Route route = routes.get(request.path);
        int code = 200;
        Object answer;
        if (route == null) {
            code = 404;
            answer = fail("no such path: " + request.path);
        } else {
            synchronized (this) {
                try {
                    answer = route.handle(request);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    code = 500;
                    answer = fail("server error: " + e);
                }
            }
        }
        byte[] bytes = (answer instanceof byte[]) ? (byte[]) answer
                : (answer instanceof String ? (String) answer : GSON.toJson(answer)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", answer instanceof byte[] ? "application/octet-stream"
                : answer instanceof String && ((String) answer).startsWith("<") ? "text/html; charset=utf-8" : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(bytes);
        }
    }

    /** One request: its path (slashes collapsed), query, headers and body. */
    public static class Request {
        public final String method;
        public final String path;
        public final Map<String, String> query = new LinkedHashMap<>();
        public final Map<String, String> headers = new HashMap<>();
        public final byte[] body;

        Request(HttpExchange exchange) throws IOException {
            method = exchange.getRequestMethod();
            path = exchange.getRequestURI().getRawPath().replaceAll("/+", "/");
            parseParams(exchange.getRequestURI().getRawQuery(), query);
            for (Map.Entry<String, java.util.List<String>> h : exchange.getRequestHeaders().entrySet()) {
                headers.put(h.getKey().toLowerCase(), h.getValue().get(0));
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            InputStream in = exchange.getRequestBody();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) out.write(buf, 0, n);
            body = out.toByteArray();
        }

        static void parseParams(String raw, Map<String, String> into) {
            if (raw == null) return;
            for (String pair : raw.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                into.putIfAbsent(decode(key), decode(value));
            }
        }

        private static String decode(String s) {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        }

        public String q(String name) {
            String v = query.get(name);
            return v == null ? "" : v;
        }

        public String text() {
            return new String(body, StandardCharsets.UTF_8);
        }

        public JsonElement json() {
            return JsonParser.parseString(text());
        }

        /** Form fields of an application/x-www-form-urlencoded body. */
        public Map<String, String> form() {
            Map<String, String> form = new LinkedHashMap<>();
            parseParams(text(), form);
            return form;
        }
    }
}
