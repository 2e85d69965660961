// Stand-in for the game's backend server: answers the SDK's entry, login and order calls
// on the JDK's HttpServer, keeping its users and order tokens in memory.
package com.lanvotec.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class BackendServer {

    private static final Map<String, String> accountUids = new ConcurrentHashMap<>();
    private static final Set<String> orderTokens = ConcurrentHashMap.newKeySet();
    private static final AtomicLong nextUid = new AtomicLong(100001);

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        start(port);
        System.out.println("Backend listening on 127.0.0.1:" + port);
    }

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", BackendServer::handle);
        server.start();
        return server;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI());
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        String route = exchange.getRequestURI().getPath() + "?act=" + query.get("act");
        String body;
        switch (route) {
            case "/api/checkv2.php?act=entry":
                body = readEntry();
                break;
            case "/api/userv3.php?act=login":
                body = login(query);
                break;
            case "/api/ggorder.php?act=add":
                body = orderTokens.add(query.getOrDefault("token", "")) ? "{\"consume\":0}" : "{\"consume\":1}";
                break;
            default:
                send(exchange, 404, "{\"error\":\"not found\"}");
                return;
        }
        send(exchange, 200, body);
    }

    private static String login(Map<String, String> query) {
        String ltype = query.getOrDefault("ltype", "0");
        if (ltype.equals("1") || ltype.equals("2")) {
            String aid = query.getOrDefault("aid", "");
            String token = query.getOrDefault("token", "");
            if (aid.isEmpty() || token.isEmpty()) {
                return "{\"code\":0,\"error\":\"missing aid or token\"}";
            }
            String uid = accountUids.computeIfAbsent(ltype + ":" + aid, k -> newUid());
            return "{\"code\":1,\"uid\":\"" + uid + "\"}";
        }
        String uid = query.getOrDefault("uid", "");
        if (uid.isEmpty()) {
            uid = newUid();
        }
        return "{\"code\":1,\"uid\":\"" + jsonEscape(uid) + "\"}";
    }

    private static String newUid() {
        return String.valueOf(nextUid.getAndIncrement());
    }

    private static String readEntry() throws IOException {
        try (InputStream in = BackendServer.class.getResourceAsStream("/backend-entry.json")) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
        }
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery == null) {
            return query;
        }
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            query.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return query;
    }

    private static String jsonEscape(String text) {
        return text.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
