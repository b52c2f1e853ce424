package com.dalterio.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the SDK's server, a sign-in and billing backend that is not rebuilt. It listens on
 * loopback at the server_url of the app's settings and answers, in JSON, form posts to
 * login (a uid and a session token for the channel's access token), order (an order number and the
 * Baidu pay data; a price that is no number is refused) and role (the report is kept and printed),
 * and shows a plain customer-service page at support.
 * Start: java -cp target/classes com.dalterio.server.SdkServer
 */
public class SdkServer {
    static final String SETTINGS = "src/main/assets/sjoy_config.properties";

    /** Role reports received, in order. */
    public static final List<Map<String, String>> roleReports = Collections.synchronizedList(new ArrayList<Map<String, String>>());

    private static final Map<String, String> uids = new HashMap<>();
    private static final AtomicLong orders = new AtomicLong();
    private static HttpServer server;

    public static void main(String[] args) throws IOException {
        start();
        System.out.println("SDK server at " + server.getAddress());
    }

    /** Starts the server once per process. */
    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        Properties settings = new Properties();
        try (Reader in = new InputStreamReader(new FileInputStream(SETTINGS), StandardCharsets.UTF_8)) {
            settings.load(in);
        }
        URI url = URI.create(settings.getProperty("server_url"));
        server = HttpServer.create(new InetSocketAddress(url.getHost(), url.getPort()), 0);
        server.createContext("/login", exchange -> reply(exchange, login(form(exchange))));
        server.createContext("/order", exchange -> reply(exchange, order(form(exchange))));
        server.createContext("/role", exchange -> {
            Map<String, String> report = form(exchange);
            roleReports.add(report);
            System.out.println("role report " + report);
            reply(exchange, json("code", "0"));
        });
        server.createContext("/support", exchange -> reply(exchange, "<html><body>客服中心</body></html>"));
        server.start();
    }

    private static synchronized String login(Map<String, String> form) {
        String accessToken = form.get("accessToken");
        if (accessToken == null || accessToken.isEmpty()) {
            return json("code", "1", "msg", "no access token");
        }
        String uid = uids.computeIfAbsent(accessToken, token -> String.valueOf(100000 + uids.size()));
        return json("code", "0", "uid", uid, "token", UUID.randomUUID().toString().replace("-", ""));
    }

    private static String order(Map<String, String> form) {
        long cents;
        try {
            cents = new BigDecimal(form.get("money")).movePointRight(2).longValue();
        } catch (RuntimeException e) {
            return json("code", "1", "msg", "price is not a number: " + form.get("money"));
        }
        String orderNo = "M" + System.currentTimeMillis() + orders.incrementAndGet();
        String cchData = json("CooperatorOrderSerial", orderNo, "totalPriceCent", String.valueOf(cents), "ratio", "10");
        System.out.println("order " + orderNo + " " + form);
        return json("code", "0", "order_no_m", orderNo, "order_cch_data", cchData);
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> form = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    /** A JSON object of string values from key, value pairs. */
    private static String json(String... pairs) {
        StringBuilder out = new StringBuilder("{");
        for (int i = 0; i < pairs.length; i += 2) {
            out.append(i == 0 ? "" : ",").append(quote(pairs[i])).append(':').append(quote(pairs[i + 1]));
        }
        return out.append('}').toString();
    }

    private static String quote(String text) {
        return '"' + text.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }

    private static void reply(HttpExchange exchange, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", body.startsWith("<") ? "text/html; charset=utf-8" : "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
