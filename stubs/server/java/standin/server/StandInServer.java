/*
 * Stand-in for the app's own backend (the server behind the Retrofit interfaces in api/), which can't be had.
 * Plain Java on the JDK's HTTP server with Gson. Its state lives in memory, seeded from seed.json
 * (stubs/server/data). It listens on 127.0.0.1 at the port of the app's base-URL setting (R.string.base_url).
 * Answers are the envelope entity.BaseResult reads: {"code":200,"message":"...","data":...}; lists are
 * entity.BaseList: {"total":n,"list":[...]}, page by page with "page" and "per_page".
 */
package standin.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executors;

public class StandInServer {

    public static final int PORT = 8686;
    public static final String BASE = "http://127.0.0.1:" + PORT + "/";

    /** One request: its form, query and multipart fields, uploaded files and the signed-in user. */
    public static class Request {
        public String method;
        public String path;
        public final Map<String, String> params = new LinkedHashMap<>();
        /** Every value of each field, in order (for repeated fields such as "ids[]"). */
        public final Map<String, List<String>> multi = new LinkedHashMap<>();
        public final Map<String, byte[]> files = new LinkedHashMap<>();
        public final List<String> pathArgs = new ArrayList<>();
        public JsonObject user;

        public String param(String name) {
            return params.get(name);
        }

        public String param(String name, String def) {
            String v = params.get(name);
            return v == null || v.isEmpty() ? def : v;
        }

        public int intParam(String name, int def) {
            try {
                return Integer.parseInt(param(name, String.valueOf(def)));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        public List<String> values(String name) {
            List<String> v = multi.get(name);
            return v == null ? new ArrayList<String>() : v;
        }

        public String arg(int i) {
            return pathArgs.get(i);
        }
    }

    /** Thrown by a handler to answer an unsuccessful result with this message. */
    public static class Fail extends RuntimeException {
        public final int code;

        public Fail(int code, String message) {
            super(message);
            this.code = code;
        }

        public Fail(String message) {
            this(400, message);
        }
    }

    public interface Handler {
        Object handle(Request request);
    }

    private static class Route {
        final String method;
        final String[] parts;
        final boolean needsUser;
        final Handler handler;

        Route(String method, String pattern, boolean needsUser, Handler handler) {
            this.method = method;
            this.parts = pattern.split("/");
            this.needsUser = needsUser;
            this.handler = handler;
        }

        boolean matches(Request r, String[] path) {
            if (!method.equals(r.method) || path.length != parts.length) {
                return false;
            }
            for (int i = 0; i < parts.length; i++) {
                if (!parts[i].equals("{}") && !parts[i].equals(path[i])) {
                    return false;
                }
            }
            return true;
        }
    }

    private static StandInServer running;

    public final Gson gson = new GsonBuilder().serializeNulls().create();
    public final Random random = new Random();
    public JsonObject db;
    /** Uploaded and seeded files by name, served under /uploads/. */
    public final Map<String, byte[]> uploads = new HashMap<>();
    /** The last SMS code sent to each mobile number. */
    public final Map<String, String> smsCodes = new HashMap<>();
    private final List<Route> routes = new ArrayList<>();
    private HttpServer http;

    public StandInServer() {
        reset();
        UserRoutes.register(this);
        ArticleRoutes.register(this);
        CounselorRoutes.register(this);
        GaugeRoutes.register(this);
        OrderRoutes.register(this);
        PayRoutes.register(this);
        TalkRoutes.register(this);
        CircleRoutes.register(this);
        GroupRoutes.register(this);
    }

    /** Starts one server for the process (tests share it), or returns the one already running. */
    public static synchronized StandInServer start() throws IOException {
        if (running == null) {
            StandInServer server = new StandInServer();
            server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
            server.http.createContext("/", server::serve);
            server.http.setExecutor(Executors.newFixedThreadPool(4));
            server.http.start();
            log("listening on " + BASE);
            running = server;
        }
        return running;
    }

    public static void main(String[] args) throws IOException {
        start();
    }

    /** Puts the state back to the seed data. */
    public synchronized void reset() {
        try (InputStream in = StandInServer.class.getResourceAsStream("/seed.json")) {
            db = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        smsCodes.clear();
        uploads.clear();
        // every file the seed names under /uploads/ is served: a small solid-colour PNG (or placeholder bytes)
        java.util.regex.Matcher m = java.util.regex.Pattern.compile(java.util.regex.Pattern.quote(BASE + "uploads/")
                + "([A-Za-z0-9._-]+)").matcher(db.toString());
        while (m.find()) {
            uploads.put(m.group(1), m.group(1).endsWith(".png") ? Png.solid(m.group(1).hashCode()) : m.group(1).getBytes(StandardCharsets.UTF_8));
        }
    }

    public static void log(String message) {
        System.out.println("[stand-in server] " + message);
    }

    public void get(String pattern, boolean needsUser, Handler handler) {
        routes.add(new Route("GET", pattern, needsUser, handler));
    }

    public void post(String pattern, boolean needsUser, Handler handler) {
        routes.add(new Route("POST", pattern, needsUser, handler));
    }

    public void delete(String pattern, boolean needsUser, Handler handler) {
        routes.add(new Route("DELETE", pattern, needsUser, handler));
    }

    // ---- the data ----

    public JsonArray table(String name) {
        if (!db.has(name)) {
            db.add(name, new JsonArray());
        }
        return db.getAsJsonArray(name);
    }

    public JsonObject find(String table, String key, String value) {
        for (JsonElement e : table(table)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(key) && !o.get(key).isJsonNull() && o.get(key).getAsString().equals(value)) {
                return o;
            }
        }
        return null;
    }

    public JsonObject byId(String table, String id) {
        JsonObject o = find(table, "id", id);
        if (o == null) {
            throw new Fail(404, "not found");
        }
        return o;
    }

    public int nextId(String table) {
        int max = 0;
        for (JsonElement e : table(table)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has("id")) {
                max = Math.max(max, o.get("id").getAsInt());
            }
        }
        return max + 1;
    }

    /** One page of rows as BaseList: page from 1, per_page rows a page (5 unless the request says). */
    public JsonObject page(Request r, List<JsonObject> rows) {
        int page = Math.max(1, r.intParam("page", 1));
        int perPage = Math.max(1, r.intParam("per_page", 5));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * perPage; i < Math.min(rows.size(), page * perPage); i++) {
            list.add(rows.get(i));
        }
        JsonObject result = new JsonObject();
        result.addProperty("total", rows.size());
        result.add("list", list);
        return result;
    }

    public List<JsonObject> rows(String table) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : table(table)) {
            rows.add(e.getAsJsonObject());
        }
        return rows;
    }

    public JsonObject copy(JsonObject o) {
        return o.deepCopy();
    }

    /** Keeps an uploaded file and gives the URL it is served at. */
    public String keepFile(String name, byte[] data) {
        String stored = System.nanoTime() + "-" + name.replaceAll("[^A-Za-z0-9._-]", "_");
        uploads.put(stored, data);
        return BASE + "uploads/" + stored;
    }

    // ---- HTTP ----

    private void serve(HttpExchange exchange) throws IOException {
        byte[] out;
        int status = 200;
        String type = "application/json; charset=utf-8";
        try {
            String rawPath = exchange.getRequestURI().getRawPath().replaceAll("^/+", "");
            if (rawPath.startsWith("uploads/")) {
                byte[] file = uploads.get(rawPath.substring("uploads/".length()));
                if (file == null) {
                    status = 404;
                    out = new byte[0];
                } else {
                    out = file;
                    type = rawPath.endsWith(".mp4") ? "video/mp4" : rawPath.matches("(?i).*\\.jpe?g$") ? "image/jpeg" : "image/png";
                }
            } else {
                out = gson.toJson(answer(exchange, rawPath)).getBytes(StandardCharsets.UTF_8);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            out = gson.toJson(envelope(500, String.valueOf(e), null)).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private JsonObject answer(HttpExchange exchange, String rawPath) throws IOException {
        Request r = new Request();
        r.method = exchange.getRequestMethod();
        r.path = URLDecoder.decode(rawPath, "UTF-8");
        parseForm(exchange.getRequestURI().getRawQuery(), r);
        byte[] body = readAll(exchange.getRequestBody());
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        if (contentType != null && contentType.startsWith("multipart/form-data")) {
            parseMultipart(body, contentType, r);
        } else if (body.length > 0) {
            parseForm(new String(body, StandardCharsets.UTF_8), r);
        }
        String token = exchange.getRequestHeaders().getFirst("token");
        if (token != null && !token.isEmpty()) {
            r.user = find("users", "token", token);
        }
        String[] path = r.path.split("/");
        synchronized (this) {
            for (Route route : routes) {
                if (route.matches(r, path)) {
                    for (int i = 0; i < path.length; i++) {
                        if (route.parts[i].equals("{}")) {
                            r.pathArgs.add(path[i]);
                        }
                    }
                    if (route.needsUser && r.user == null) {
                        return envelope(401, "请先登录", null);
                    }
                    try {
                        Object data = route.handler.handle(r);
                        log(r.method + " " + r.path + " " + r.params.keySet() + " -> ok");
                        return envelope(200, "success", gson.toJsonTree(data));
                    } catch (Fail f) {
                        log(r.method + " " + r.path + " -> " + f.code + " " + f.getMessage());
                        return envelope(f.code, f.getMessage(), null);
                    }
                }
            }
        }
        log(r.method + " " + r.path + " -> no such endpoint");
        return envelope(404, "no such endpoint: " + r.path, null);
    }

    private static JsonObject envelope(int code, String message, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        o.add("data", data);
        return o;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseForm(String form, Request into) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            into.params.put(key, value);
            into.multi.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
        }
    }

    private static void parseMultipart(byte[] body, String contentType, Request r) {
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "");
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) {
                continue;
            }
            String headers = part.substring(0, headerEnd);
            String content = part.substring(headerEnd + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            java.util.regex.Matcher file = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            if (!name.find()) {
                continue;
            }
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (file.find()) {
                String key = name.group(1) + ":" + file.group(1);
                r.files.put(r.files.containsKey(key) ? key + "#" + r.files.size() : key, bytes);
            } else {
                r.params.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
                r.multi.computeIfAbsent(name.group(1), k -> new ArrayList<>()).add(new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }
}
