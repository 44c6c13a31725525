// Stand-in for the catalog server (outside, not reachable here): a small HTTP server on 127.0.0.1
// that answers the app's POST to /moreapp/app_info.php with the catalog in stubs/host/catalog.json
// when the form fields os, lang, den, from and app_version are all there, and 400 otherwise; and
// serves the icons in stubs/host/icons. The app keeps its own URL: useProxy() routes it here.
package com.midedor.host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

public final class CatalogServer {
    private static final File HOST = new File("stubs/host");

    private final HttpServer server;
    /** The catalog requests answered with the catalog. */
    public final AtomicInteger answered = new AtomicInteger();
    /** The icon requests received. */
    public final AtomicInteger iconRequests = new AtomicInteger();

    public CatalogServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/moreapp/app_info.php", this::catalog);
        server.createContext("/icons/", this::icon);
        server.start();
    }

    /** Points the JVM's HTTP proxy here, so the app's own catalog and icon URLs reach this server. */
    public void useProxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    public void stop() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop(0);
    }

    private void catalog(HttpExchange exchange) throws IOException {
        String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Set<String> fields = new HashSet<>();
        for (String pair : form.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                fields.add(pair.substring(0, equals));
            }
        }
        if (!"POST".equals(exchange.getRequestMethod())
                || !fields.containsAll(Set.of("os", "lang", "den", "from", "app_version"))) {
            send(exchange, 400, new byte[0]);
            return;
        }
        answered.incrementAndGet();
        send(exchange, 200, Files.readAllBytes(new File(HOST, "catalog.json").toPath()));
    }

    private void icon(HttpExchange exchange) throws IOException {
        iconRequests.incrementAndGet();
        File file = new File(new File(HOST, "icons"), new File(exchange.getRequestURI().getPath()).getName());
        if (file.isFile()) {
            send(exchange, 200, Files.readAllBytes(file.toPath()));
        } else {
            send(exchange, 404, new byte[0]);
        }
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
