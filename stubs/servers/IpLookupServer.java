/*
 * Stand-in for the two public IP look-ups the splash uses when the device gives no country: the
 * "what is my IP" service (GET ?format=json) and the IP geolocation service (GET json/{ip}). Not
 * part of the app: the start command (AppStart) and the tests start it on 127.0.0.1 and point the
 * app at it with -Drentalcars.ip.url=<base>?format=json and -Drentalcars.geo.url=<base>json/.
 */
package servers;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The IP answer is the caller's own address as this server sees it. The geolocation answer looks
 * the address up in a table of address prefixes (one per country); loopback, private and
 * link-local addresses answer "reserved range", and addresses in no listed prefix "no match".
 */
public final class IpLookupServer {
    private final Gson gson = new Gson();
    private final Map<String, String> countryByPrefix = new LinkedHashMap<>();
    private HttpServer server;

    /** prefix -> two-letter country code, e.g. "81.2.69." -> "GB". */
    public IpLookupServer(Map<String, String> countryByPrefix) {
        this.countryByPrefix.putAll(countryByPrefix);
    }

    /** Starts on 127.0.0.1 (port 0 picks a free one) and returns the base URL. */
    public synchronized String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public synchronized void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        JsonObject answer = new JsonObject();
        int status = 200;
        if (path.equals("/")) {
            answer.addProperty("ip", exchange.getRemoteAddress().getAddress().getHostAddress());
        } else if (path.startsWith("/json/")) {
            String ip = path.substring("/json/".length());
            answer.addProperty("query", ip);
            String country = null;
            for (Map.Entry<String, String> entry : countryByPrefix.entrySet()) {
                if (ip.startsWith(entry.getKey())) {
                    country = entry.getValue();
                    break;
                }
            }
            if (country != null) {
                answer.addProperty("status", "success");
                answer.addProperty("countryCode", country);
            } else {
                answer.addProperty("status", "fail");
                answer.addProperty("message", reserved(ip) ? "reserved range" : "no match");
            }
        } else {
            status = 404;
            answer.addProperty("message", "no such endpoint: " + path);
        }
        byte[] body = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static boolean reserved(String ip) {
        try {
            InetAddress address = InetAddress.getByName(ip);
            return address.isLoopbackAddress() || address.isSiteLocalAddress() || address.isLinkLocalAddress()
                    || address.isAnyLocalAddress();
        } catch (IOException e) {
            return false;
        }
    }
}
