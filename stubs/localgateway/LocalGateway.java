// Stand-in for the game's gateway server (not rebuilt): an HTTP server on loopback answering the
// {"state":{"code","msg"},"data":...} envelope on the UrlPath paths. Accounts (by login type and
// login params), sessions with their game ids, bindings, a small item list and order ids are kept in
// memory. A non-zero state code answers what it refuses.
package localgateway;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class LocalGateway {
    public static final int UNKNOWN_SESSION = 4001;
    public static final int BOUND_TO_ANOTHER_ACCOUNT = 4002;
    public static final int UNKNOWN_ITEM = 4003;
    public static final int UNKNOWN_ORDER = 4004;

    private final HttpServer server;
    private final Gson gson = new Gson();
    /** Login key ("TYPE:id") to account id. */
    private final Map<String, Long> accounts = new HashMap<>();
    /** Account id to its bound logins, type to login key. */
    private final Map<Long, Map<String, String>> bindings = new HashMap<>();
    private final Map<String, Long> sessions = new HashMap<>();
    /** Session token to the game id its login gave. */
    private final Map<String, JsonElement> sessionGameIds = new HashMap<>();
    private final Map<String, JsonObject> items = new LinkedHashMap<>();
    /** Order id to its item id. */
    private final Map<Long, String> orders = new HashMap<>();
    private final List<Long> paidOrders = new ArrayList<>();
    /** The Host header of each request, in order. */
    public final List<String> hostHeaders = new ArrayList<>();
    private long nextAccountId = 1000;
    private long nextOrderId = 900000;

    public LocalGateway() throws IOException {
        addItem("gem_small", "consume", 99, "USD", "US$0.99", 0.99, "com.game.gem_small");
        addItem("no_ads", "unconsume", 299, "USD", "US$2.99", 2.99, "com.game.no_ads");
        addItem("vip_month", "subscription", 499, "USD", "US$4.99", 4.99, "com.game.vip_month");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The address to give the SDK's gateway setting. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized boolean isPaid(long gameOrderId) {
        return paidOrders.contains(gameOrderId);
    }

    private void addItem(String itemId, String type, long price, String currency, String formatted, double doublePrice, String googleId) {
        JsonObject item = new JsonObject();
        item.addProperty("itemId", itemId);
        item.addProperty("itemType", type);
        item.addProperty("price", price);
        item.addProperty("currency", currency);
        item.addProperty("formattedPrice", formatted);
        item.addProperty("doublePrice", doublePrice);
        item.addProperty("usdPrice", doublePrice);
        JsonObject methods = new JsonObject();
        methods.addProperty("GOOGLE", googleId);
        item.add("methodItemMap", methods);
        items.put(itemId, item);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getQuery();
        String session = query != null && query.startsWith("sessionToken=") ? query.substring("sessionToken=".length()) : null;
        JsonObject body;
        try (InputStream in = exchange.getRequestBody()) {
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            body = text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
        }
        String answer;
        synchronized (this) {
            hostHeaders.add(exchange.getRequestHeaders().getFirst("Host"));
            answer = answer(path, session, body);
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private String answer(String path, String session, JsonObject body) {
        switch (path) {
            case "/":
                return ok(new JsonObject());
            case "/user/login":
                return login(body);
            case "/shop/items":
                JsonObject shop = new JsonObject();
                JsonArray list = new JsonArray();
                items.values().forEach(list::add);
                shop.add("items", list);
                return ok(shop);
            default:
                break;
        }
        Long account = session == null ? null : sessions.get(session);
        if (account == null) {
            return refuse(UNKNOWN_SESSION, "unknown session");
        }
        switch (path) {
            case "/user/auth":
                JsonObject auth = new JsonObject();
                auth.add("gameId", sessionGameIds.get(session));
                auth.addProperty("gameAccountId", account);
                return ok(auth);
            case "/user/info":
                return ok(info(account));
            case "/user/bind":
                return bind(account, body);
            case "/user/unbind":
                bindings.get(account).remove(body.get("loginType").getAsString());
                return ok(info(account));
            case "/payment/params":
                return paymentParams(body);
            case "/payment/google/check":
                return googleCheck(body);
            default:
                return refuse(404, "unknown path " + path);
        }
    }

    private static String loginKey(String type, JsonObject loginInfo) {
        for (String key : new String[]{"id", "deviceId", "accessToken"}) {
            if (loginInfo != null && loginInfo.has(key) && !loginInfo.get(key).isJsonNull()) {
                return type + ":" + loginInfo.get(key).getAsString();
            }
        }
        return type + ":";
    }

    private String login(JsonObject body) {
        String type = body.get("loginType").getAsString();
        String key = loginKey(type, body.getAsJsonObject("loginInfo"));
        Long account = accounts.get(key);
        boolean isNew = account == null;
        if (isNew) {
            account = nextAccountId++;
            accounts.put(key, account);
            bindings.computeIfAbsent(account, id -> new LinkedHashMap<>()).put(type, key);
        }
        String token = UUID.randomUUID().toString();
        sessions.put(token, account);
        sessionGameIds.put(token, body.get("gameId"));
        JsonObject data = new JsonObject();
        data.addProperty("gameAccountId", account);
        data.addProperty("sessionToken", token);
        data.addProperty("loginType", type);
        data.addProperty("isNew", isNew);
        return ok(data);
    }

    private JsonObject info(long account) {
        JsonObject info = new JsonObject();
        info.addProperty("gameAccountId", account);
        info.add("loginTypes", gson.toJsonTree(new ArrayList<>(bindings.get(account).keySet())));
        return info;
    }

    private String bind(long account, JsonObject body) {
        String type = body.get("loginType").getAsString();
        String key = loginKey(type, body.getAsJsonObject("loginInfo"));
        Long owner = accounts.get(key);
        if (owner != null && owner != account) {
            return refuse(BOUND_TO_ANOTHER_ACCOUNT, "login is bound to another account");
        }
        accounts.put(key, account);
        bindings.get(account).put(type, key);
        return ok(info(account));
    }

    private String paymentParams(JsonObject body) {
        String itemId = body.get("itemId").getAsString();
        if (!items.containsKey(itemId)) {
            return refuse(UNKNOWN_ITEM, "unknown item " + itemId);
        }
        long orderId = nextOrderId++;
        orders.put(orderId, itemId);
        JsonObject data = new JsonObject();
        data.addProperty("gameOrderId", orderId);
        data.addProperty("paymentMethod", body.get("paymentMethod").getAsString());
        data.add("actionInfo", new JsonObject());
        return ok(data);
    }

    private String googleCheck(JsonObject body) {
        JsonObject purchase = JsonParser.parseString(body.get("originalJson").getAsString()).getAsJsonObject();
        JsonElement profile = purchase.get("obfuscatedProfileId");
        Long orderId = profile == null ? null : profile.getAsLong();
        if (orderId == null || !orders.containsKey(orderId)) {
            return refuse(UNKNOWN_ORDER, "unknown order");
        }
        paidOrders.add(orderId);
        JsonObject data = new JsonObject();
        data.addProperty("gameOrderId", orderId);
        data.addProperty("itemId", orders.get(orderId));
        return ok(data);
    }

    private static String envelope(int code, String msg, JsonElement data) {
        JsonObject state = new JsonObject();
        state.addProperty("code", code);
        state.addProperty("msg", msg);
        JsonObject root = new JsonObject();
        root.add("state", state);
        if (data != null) {
            root.add("data", data);
        }
        return root.toString();
    }

    private static String ok(JsonElement data) {
        return envelope(0, "ok", data);
    }

    private static String refuse(int code, String msg) {
        return envelope(code, msg, null);
    }
}
