/*
 * Stand-in for the XiaoMan ad service (an outside HTTP service that cannot be reached here), on
 * loopback: GET /getDomain answers this server's own base URL as text; POST /userLog/placeLog
 * prints the JSON report it got and answers a JSON object.
 */
package com.hixiaoman.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class XiaoManService {
    private final HttpServer server;

    public XiaoManService() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/getDomain", exchange -> answer(exchange, "text/plain", baseUrl()));
        server.createContext("/userLog/placeLog", exchange -> {
            String report = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            System.out.println("[xiaoman] placeLog " + report);
            answer(exchange, "application/json", "{\"code\":0,\"msg\":\"ok\"}");
        });
        server.start();
    }

    public String baseUrl() {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private static void answer(HttpExchange exchange, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
