// Stand-in for the app's backend API and the street-view lookup host (sv.map.baidu.com), on loopback.
package com.syrelia.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

/**
 * Serves api-data.json: config, spot search with paging, countries, sign-in, account cancellation,
 * products and billing (always unpaid). Requests sent to it as an HTTP proxy for sv.map.baidu.com
 * get the nearest stand-in street panorama. Only {@link #markPaid(String)} makes a user paid.
 *
 * Endpoints: GET api/config, POST api/scenicspot/search, GET or POST api/country/list, POST api/user/login,
 * POST api/user/cancel, GET api/product/list, POST api/pay, GET static/..., GET pano/...
 */
public class ApiStubServer {
    private static final String STREET_VIEW_HOST = "sv.map.baidu.com";
    private static final int DEFAULT_PAGE_SIZE = 20;
    private static final Gson gson = new Gson();

    private static HttpServer server;
    private static ExecutorService executor;
    private static JsonObject data;
    private static final Map<String, String> passwords = new HashMap<>();
    private static final Map<String, String> tokens = new HashMap<>();
    private static final Set<String> paidUsers = new HashSet<>();

    /**
     * Starts on a free loopback port and returns it.
     */
    public static synchronized int start() {
        if (server != null) {
            return server.getAddress().getPort();
        }
        try {
            data = loadData();
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        executor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "api-stub");
            thread.setDaemon(true);
            return thread;
        });
        server.setExecutor(executor);
        server.createContext("/", ApiStubServer::handle);
        server.start();
        return server.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
        synchronized (passwords) {
            passwords.clear();
            tokens.clear();
            paidUsers.clear();
        }
    }

    /**
     * http://loopback:port/ of the running server.
     */
    public static String baseUrl() {
        return "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getAddress().getPort() + "/";
    }

    /**
     * Points the app at this server: api.base.url, and http.proxyHost / http.proxyPort for the
     * street-view lookup host (loopback itself is never proxied).
     */
    public static void pointJvmAt() {
        System.setProperty("api.base.url", baseUrl());
        System.setProperty("http.proxyHost", InetAddress.getLoopbackAddress().getHostAddress());
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    /**
     * For tests only: the user's sign-in data grants MAP_VR from the next sign-in on.
     */
    public static void markPaid(String userName) {
        synchronized (passwords) {
            paidUsers.add(userName);
        }
    }

    public static void main(String[] args) {
        start();
        System.out.println("API stand-in at " + baseUrl());
    }

    private static JsonObject loadData() throws IOException {
        InputStream in = ApiStubServer.class.getResourceAsStream("/api-data.json");
        if (in == null) {
            in = Files.newInputStream(Paths.get("stubs/server/resources/api-data.json"));
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            URI uri = exchange.getRequestURI();
            String host = uri.getHost() != null ? uri.getHost() : exchange.getRequestHeaders().getFirst("Host");
            if (host != null && host.split(":")[0].equalsIgnoreCase(STREET_VIEW_HOST)) {
                sendJson(exchange, streetView(query(uri.getRawQuery())));
                return;
            }
            String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
            String path = uri.getPath();
            JsonObject body = readBody(exchange);
            String token = exchange.getRequestHeaders().getFirst("token");
            switch (path) {
                case "/api/config":
                    sendJson(exchange, ok(config(base)));
                    break;
                case "/api/scenicspot/search":
                    sendJson(exchange, ok(search(body, base)));
                    break;
                case "/api/country/list":
                    sendJson(exchange, ok(countries(body, base)));
                    break;
                case "/api/user/login":
                    sendJson(exchange, login(body));
                    break;
                case "/api/user/cancel":
                    sendJson(exchange, cancel(token));
                    break;
                case "/api/product/list":
                    sendJson(exchange, ok(data.get("products")));
                    break;
                case "/api/pay":
                    sendJson(exchange, pay(token, body));
                    break;
                default:
                    if (path.startsWith("/static/")) {
                        send(exchange, 200, "image/png", placeholderPng(path));
                    } else if (path.startsWith("/pano/")) {
                        String html = "<html><head><meta charset=\"utf-8\"></head><body><h1>Panorama "
                                + path.substring("/pano/".length()) + "</h1></body></html>";
                        send(exchange, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
                    } else {
                        send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                    }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private static JsonObject config(String base) {
        JsonObject config = data.getAsJsonObject("config").deepCopy();
        config.addProperty("mapvr_image_url_prefix", absolute(base, config.get("mapvr_image_url_prefix").getAsString()));
        return config;
    }

    /**
     * Filters by tag, keyword, international, userUpload and countryId (each only when given),
     * then pages by pageIndex (from 0) and pageSize (20 when not given).
     */
    private static JsonObject search(JsonObject q, String base) {
        String tag = string(q, "tag");
        String keyword = string(q, "keyword");
        JsonArray matches = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("spots")) {
            JsonObject spot = element.getAsJsonObject();
            if (!tag.isEmpty() && !tag.equalsIgnoreCase(spot.get("tags").getAsString())) {
                continue;
            }
            if (!keyword.trim().isEmpty()) {
                String k = keyword.trim().toLowerCase();
                String text = (spot.get("title").getAsString() + " " + spot.get("description").getAsString()).toLowerCase();
                if (!text.contains(k)) {
                    continue;
                }
            }
            if (has(q, "international") && q.get("international").getAsBoolean() != spot.get("international").getAsBoolean()) {
                continue;
            }
            if (has(q, "userUpload") && q.get("userUpload").getAsBoolean() != spot.get("userUpload").getAsBoolean()) {
                continue;
            }
            if (has(q, "countryId") && q.get("countryId").getAsLong() != spot.get("countryId").getAsLong()) {
                continue;
            }
            JsonObject copy = spot.deepCopy();
            if (copy.has("url")) {
                copy.addProperty("url", absolute(base, copy.get("url").getAsString()));
            }
            matches.add(copy);
        }
        int pageIndex = has(q, "pageIndex") ? Math.max(0, q.get("pageIndex").getAsInt()) : 0;
        int pageSize = has(q, "pageSize") && q.get("pageSize").getAsInt() > 0 ? q.get("pageSize").getAsInt() : DEFAULT_PAGE_SIZE;
        JsonArray content = new JsonArray();
        for (int i = pageIndex * pageSize; i < matches.size() && i < (pageIndex + 1) * pageSize; i++) {
            content.add(matches.get(i));
        }
        JsonObject page = new JsonObject();
        page.add("content", content);
        page.addProperty("pageIndex", pageIndex);
        page.addProperty("pageSize", pageSize);
        page.addProperty("totalElements", matches.size());
        return page;
    }

    /**
     * The whole list, or with pageIndex that page of DEFAULT_PAGE_SIZE countries.
     */
    private static JsonArray countries(JsonObject q, String base) {
        JsonArray result = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("countries")) {
            JsonObject country = element.getAsJsonObject().deepCopy();
            long id = country.get("id").getAsLong();
            int count = 0;
            for (JsonElement spot : data.getAsJsonArray("spots")) {
                if (spot.getAsJsonObject().get("countryId").getAsLong() == id) {
                    count++;
                }
            }
            country.addProperty("scenicCount", count);
            country.addProperty("picimage", absolute(base, "static/mapvr/" + country.get("picimage").getAsString()));
            result.add(country);
        }
        if (!has(q, "pageIndex")) {
            return result;
        }
        JsonArray page = new JsonArray();
        int from = Math.max(0, q.get("pageIndex").getAsInt()) * DEFAULT_PAGE_SIZE;
        for (int i = from; i < result.size() && i < from + DEFAULT_PAGE_SIZE; i++) {
            page.add(result.get(i));
        }
        return page;
    }

    /**
     * Signs in by account and password; the first sign-in of an account registers it.
     */
    private static JsonObject login(JsonObject body) {
        String userName = string(body, "userName").trim();
        String password = string(body, "password");
        if (userName.isEmpty() || password.isEmpty()) {
            return fail("账号和密码不能为空");
        }
        synchronized (passwords) {
            String known = passwords.get(userName);
            if (known != null && !known.equals(password)) {
                return fail("账号或密码错误");
            }
            passwords.put(userName, password);
            String token = UUID.randomUUID().toString();
            tokens.put(token, userName);
            JsonObject loginData = new JsonObject();
            loginData.addProperty("userName", userName);
            loginData.addProperty("token", token);
            JsonArray features = new JsonArray();
            if (paidUsers.contains(userName)) {
                features.add("MAP_VR");
            }
            loginData.add("features", features);
            return ok(loginData);
        }
    }

    private static JsonObject cancel(String token) {
        synchronized (passwords) {
            String userName = token == null ? null : tokens.get(token);
            if (userName == null) {
                return fail("请先登录");
            }
            passwords.remove(userName);
            paidUsers.remove(userName);
            tokens.values().removeIf(userName::equals);
            return ok(null);
        }
    }

    /**
     * Billing stand-in: the order is taken, and it always stays unpaid.
     */
    private static JsonObject pay(String token, JsonObject body) {
        synchronized (passwords) {
            if (token == null || !tokens.containsKey(token)) {
                return fail("请先登录");
            }
        }
        long productId = has(body, "productId") ? body.get("productId").getAsLong() : -1;
        boolean known = false;
        for (JsonElement product : data.getAsJsonArray("products")) {
            known |= product.getAsJsonObject().get("id").getAsLong() == productId;
        }
        if (!known) {
            return fail("商品不存在");
        }
        JsonObject answer = ok(new JsonPrimitive(false));
        answer.addProperty("message", "支付未完成");
        return answer;
    }

    /**
     * The nearest stand-in panorama within the set radius of x, y, else an empty content array.
     */
    private static JsonObject streetView(Map<String, String> query) {
        JsonArray content = new JsonArray();
        try {
            double x = Double.parseDouble(query.get("x"));
            double y = Double.parseDouble(query.get("y"));
            double radius = data.get("streetPanoramaRadius").getAsDouble();
            JsonObject nearest = null;
            double best = Double.MAX_VALUE;
            for (JsonElement element : data.getAsJsonArray("streetPanoramas")) {
                JsonObject point = element.getAsJsonObject();
                double d = Math.hypot(point.get("x").getAsDouble() - x, point.get("y").getAsDouble() - y);
                if (d <= radius && d < best) {
                    best = d;
                    nearest = point;
                }
            }
            if (nearest != null) {
                JsonObject entry = new JsonObject();
                entry.addProperty("ID", nearest.get("ID").getAsString());
                entry.addProperty("X", nearest.get("x").getAsDouble());
                entry.addProperty("Y", nearest.get("y").getAsDouble());
                content.add(entry);
            }
        } catch (RuntimeException ignored) {
            // a missing or bad x / y finds nothing
        }
        JsonObject answer = new JsonObject();
        answer.add("content", content);
        return answer;
    }

    private static JsonObject ok(JsonElement payload) {
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.addProperty("message", "");
        answer.add("data", payload);
        return answer;
    }

    private static JsonObject fail(String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("success", false);
        answer.addProperty("message", message);
        return answer;
    }

    private static String absolute(String base, String url) {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        return base + (url.startsWith("/") ? url.substring(1) : url);
    }

    private static boolean has(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull();
    }

    private static String string(JsonObject o, String key) {
        return has(o, key) ? o.get(key).getAsString() : "";
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> result = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    result.put(pair.substring(0, eq), pair.substring(eq + 1));
                }
            }
        }
        return result;
    }

    private static JsonObject readBody(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
            if (text.isEmpty()) {
                return new JsonObject();
            }
            JsonElement element = JsonParser.parseString(text);
            return element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
        }
    }

    private static byte[] placeholderPng(String path) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Color color = Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.5f, 0.8f);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                image.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static void sendJson(HttpExchange exchange, JsonObject answer) throws IOException {
        send(exchange, 200, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, String contentType, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
