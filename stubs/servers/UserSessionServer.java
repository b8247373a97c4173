/*
 * Stand-in for the user-session backend (POST users/add/, POST users/session/) that the app's
 * UserSessionApiService calls. Not part of the app: run it and point the app at it with
 * -Drentalcars.session.url=<base URL it prints>.
 */
package servers;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Answers under /api/v1/. users/add/ gives each device (device_id and device_id_type) one user id,
 * the same one when the device registers again; users/session/ opens a numbered session for a user
 * id it gave out. Bodies are the app's AddUserBody and StartSessionBody as JSON.
 */
public final class UserSessionServer {
    public static final String BASE_PATH = "/api/v1/";

    private final Gson gson = new Gson();
    private final Map<String, Integer> userIdsByDevice = new HashMap<>();
    private final Map<Integer, JsonObject> usersById = new HashMap<>();
    private int sessionCount;
    private HttpServer server;

    /** Starts on 127.0.0.1 (port 0 picks a free one) and returns the base URL the app takes. */
    public synchronized String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext(BASE_PATH, this::handle);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + BASE_PATH;
    }

    /**
     * Starts for the app under test and points it here (rentalcars.session.url). The app builds its
     * session client once per run, so the port of an earlier server named there is taken over.
     */
    public String startForApp() throws IOException {
        String previous = System.getProperty("rentalcars.session.url");
        String url = start(previous == null ? 0 : URI.create(previous).getPort());
        System.setProperty("rentalcars.session.url", url);
        return url;
    }

    public synchronized void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().substring(BASE_PATH.length());
            if (!"POST".equals(exchange.getRequestMethod())) {
                reply(exchange, 405, message("use POST"));
            } else if (path.equals("users/add/")) {
                addUser(exchange, readBody(exchange));
            } else if (path.equals("users/session/")) {
                startSession(exchange, readBody(exchange));
            } else {
                reply(exchange, 404, message("no such endpoint: " + path));
            }
        } catch (JsonParseException | IllegalStateException | UnsupportedOperationException | NumberFormatException e) {
            reply(exchange, 400, message("bad request body: " + e.getMessage()));
        }
    }

    private synchronized void addUser(HttpExchange exchange, JsonObject body) throws IOException {
        String deviceId = text(body, "device_id");
        String deviceIdType = text(body, "device_id_type");
        if (deviceId == null || deviceIdType == null) {
            reply(exchange, 400, message("device_id and device_id_type are required"));
            return;
        }
        String device = deviceIdType + ":" + deviceId;
        Integer userId = userIdsByDevice.get(device);
        boolean known = userId != null;
        if (!known) {
            userId = 1000 + userIdsByDevice.size() + 1;
            userIdsByDevice.put(device, userId);
            usersById.put(userId, body);
        }
        JsonObject answer = message(known ? "user exists" : "user added");
        answer.addProperty("user_id", userId);
        // An install referrer carrying utm_campaign / utm_content is attributed to that campaign
        // and ad; other installs get no attribution.
        JsonObject attribution = attribution(text(usersById.get(userId), "referrer_url"));
        if (attribution != null) {
            answer.add("attribution", attribution);
        }
        reply(exchange, known ? 200 : 201, answer);
    }

    private synchronized void startSession(HttpExchange exchange, JsonObject body) throws IOException {
        if (!body.has("user_id") || body.get("user_id").isJsonNull()) {
            reply(exchange, 400, message("user_id is required"));
            return;
        }
        int userId = body.get("user_id").getAsInt();
        if (!usersById.containsKey(userId)) {
            reply(exchange, 404, message("no such user: " + userId));
            return;
        }
        JsonObject answer = message("session started");
        answer.addProperty("user_id", userId);
        answer.addProperty("user_session_id", ++sessionCount);
        reply(exchange, 200, answer);
    }

    private static JsonObject attribution(String referrer) {
        if (referrer == null) {
            return null;
        }
        Map<String, String> params = new HashMap<>();
        for (String pair : referrer.substring(referrer.indexOf('?') + 1).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        if (!params.containsKey("utm_campaign")) {
            return null;
        }
        JsonObject attribution = new JsonObject();
        attribution.addProperty("campaign_id", params.get("utm_campaign"));
        attribution.addProperty("ad_id", params.get("utm_content"));
        return attribution;
    }

    private JsonObject readBody(HttpExchange exchange) throws IOException {
        try (Reader reader = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
            JsonObject body = gson.fromJson(reader, JsonObject.class);
            if (body == null) {
                throw new IllegalStateException("empty body");
            }
            return body;
        }
    }

    private static String text(JsonObject object, String name) {
        if (object == null || !object.has(name) || object.get(name).isJsonNull()) {
            return null;
        }
        String value = object.get(name).getAsString();
        return value.isEmpty() ? null : value;
    }

    private static JsonObject message(String text) {
        JsonObject object = new JsonObject();
        object.addProperty("msg", text);
        return object;
    }

    private void reply(HttpExchange exchange, int status, JsonObject body) throws IOException {
        byte[] bytes = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Runs until stopped; the port comes from -Drentalcars.stub.port (0 or unset: a free one). */
    public static void main(String[] args) throws IOException {
        String url = new UserSessionServer().start(Integer.getInteger("rentalcars.stub.port", 0));
        System.out.println("user-session stand-in at " + url);
    }
}
