package backend;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the VPN backend, a server that can't be had here: an HTTP server on a loopback port
 * that answers from a table of locations and server counts, and from the tokens it gave out. Its
 * servers point at its own address and port.
 */
public class Backend {
    private final Gson gson = new Gson();
    private final Map<String, Integer> table;
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();
    private final HttpServer server;

    public Backend(Map<String, Integer> table) throws IOException {
        this.table = table;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/user/", this::handle);
        server.start();
    }

    public String url() {
        InetSocketAddress address = server.getAddress();
        return "http://" + address.getAddress().getHostAddress() + ":" + address.getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        int code = 200;
        Object body;
        if (path.equals("/user/login")) {
            Map<?, ?> login = gson.fromJson(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8), Map.class);
            if (!filled(login.get("carrier_id")) || !filled(login.get("device_id"))) {
                code = 400;
                body = "carrier_id and device_id are needed";
            } else {
                String token = UUID.randomUUID().toString();
                tokens.add(token);
                body = Collections.singletonMap("token", token);
            }
        } else if (!tokens.contains(String.valueOf(exchange.getRequestHeaders().getFirst("Authorization")))) {
            code = 401;
            body = "unknown token";
        } else if (path.equals("/user/countries")) {
            body = table.keySet();
        } else {
            String query = String.valueOf(exchange.getRequestURI().getQuery());
            body = Collections.singletonMap("servers", servers(query.startsWith("country=") ? query.substring(8) : ""));
        }
        byte[] bytes = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static boolean filled(Object value) {
        return value != null && !value.toString().isEmpty();
    }

    /** The servers of a location, or of every location when it is empty. */
    private List<Map<String, Object>> servers(String country) {
        List<Map<String, Object>> servers = new ArrayList<>();
        InetSocketAddress address = server.getAddress();
        table.forEach((location, count) -> {
            if (!country.isEmpty() && !country.equals(location)) {
                return;
            }
            for (int i = 0; i < count; i++) {
                Map<String, Object> server = new HashMap<>();
                server.put("id", location + "-" + i);
                server.put("address", address.getAddress().getHostAddress());
                server.put("port", address.getPort());
                server.put("location", location);
                servers.add(server);
            }
        });
        return servers;
    }
}
