package com.evrovan.stubserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for every server the app calls (all of them placeholder hosts: *.example and
 * k.evrovan.com): the book store and user API (ds.reader.example, books.example), the pay API and
 * pay pages (reader.example, ds.example, ds.bookstore.example), the sign-in check (api.example),
 * the web pages the app opens, the translator's rule file, chapter index and novel site, the font
 * CDN, the analytics upload and the feedback forms. Answers are computed from the small data set in
 * stubs/server/data (on the test class path under /stubserver/), with per-user state kept in
 * memory; the billing parts never store a purchase.
 *
 * The app reaches it in two ways: Retrofit calls through the JVM property doggy.server (XApi sends
 * them here and names the original host in X-Original-Host), plain HttpURLConnection/OkHttp code
 * through the JVM's http.proxyHost/http.proxyPort (absolute-form request lines). Requests are
 * routed by path; the original host is kept for links and records.
 */
public final class StubServer {

    public static final String SERVER_PROPERTY = "doggy.server";
    static final Gson GSON = new Gson();

    private final HttpServer http;
    private final Data data;

    private StubServer(HttpServer http, Data data) {
        this.http = http;
        this.data = data;
    }

    /** Starts on a free loopback port. */
    public static StubServer start() throws IOException {
        return start(0);
    }

    public static StubServer start(int port) throws IOException {
        Data data = Data.load();
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        StubServer server = new StubServer(http, data);
        Api api = new Api(data);
        Pages pages = new Pages(data);
        http.createContext("/", exchange -> server.serve(exchange, api, pages));
        http.start();
        return server;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** Points the app at this server: doggy.server for XApi, the HTTP proxy for the rest. */
    public StubServer useForApp() {
        System.setProperty(SERVER_PROPERTY, baseUrl());
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port()));
        System.setProperty("http.nonProxyHosts", "localhost|127.*|[::1]");
        return this;
    }

    public static void clearAppSettings() {
        for (String key : new String[]{SERVER_PROPERTY, "http.proxyHost", "http.proxyPort", "http.nonProxyHosts"}) {
            System.clearProperty(key);
        }
    }

    /** Stops the server and clears the settings if they point at it. */
    public void stop() {
        if (baseUrl().equals(System.getProperty(SERVER_PROPERTY))) {
            clearAppSettings();
        }
        http.stop(0);
    }

    /**
     * For tests only (no endpoint calls it; the billing stand-ins never store a purchase): records
     * that the user bought a chapter, or the whole book when ckey is null.
     */
    public void addPurchase(String userId, String bkey, String ckey) {
        synchronized (data) {
            data.addPurchase(userId, bkey, ckey);
        }
    }

    /**
     * For tests only (the data set holds fewer books than a cloud-shelf page): adds n copies of the
     * book to the catalogue, keys bkey-1 .. bkey-n, and puts them on the user's cloud shelf in that
     * order.
     */
    public void addCloudShelfCopies(String userId, String bkey, int n) {
        synchronized (data) {
            data.addCloudShelfCopies(userId, bkey, n);
        }
    }

    /** Runs the server alone: optional argument the port (default: a free one). */
    public static void main(String[] args) throws Exception {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("stub server at " + server.baseUrl());
        System.out.println("app settings: -D" + SERVER_PROPERTY + "=" + server.baseUrl()
                + " -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + server.port()
                + " -Dhttp.nonProxyHosts=localhost|127.*|[::1]");
        Thread.currentThread().join();
    }

    private void serve(HttpExchange exchange, Api api, Pages pages) throws IOException {
        Res res;
        try {
            Req req = new Req(exchange);
            synchronized (data) {
                res = api.handle(req);
                if (res == null) {
                    res = pages.handle(req);
                }
            }
            if (res == null) {
                res = text(404, "no such path: " + req.path);
            }
        } catch (Exception e) {
            res = text(500, String.valueOf(e));
        }
        exchange.getResponseHeaders().putAll(res.headers);
        if (res.type != null) {
            exchange.getResponseHeaders().set("Content-Type", res.type);
        }
        exchange.sendResponseHeaders(res.code, res.body.length == 0 ? -1 : res.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(res.body);
        }
    }

    /** One request: original host, path, decoded query (the last non-empty value of a key wins). */
    static final class Req {
        final String method;
        final String host;
        final String path;
        final String rawQuery;
        final Map<String, String> query;
        final byte[] body;
        final HttpExchange exchange;

        Req(HttpExchange exchange) throws IOException {
            this.exchange = exchange;
            URI uri = exchange.getRequestURI();
            method = exchange.getRequestMethod();
            String original = exchange.getRequestHeaders().getFirst("X-Original-Host");
            String hostHeader = exchange.getRequestHeaders().getFirst("Host");
            host = original != null ? original : uri.getHost() != null ? uri.getHost()
                    : hostHeader != null ? hostHeader : "127.0.0.1";
            String rawPath = uri.getRawPath();
            path = rawPath == null || rawPath.isEmpty() ? "/" : decode(rawPath, false);
            rawQuery = uri.getRawQuery() == null ? "" : uri.getRawQuery();
            query = parse(rawQuery, true);
            body = exchange.getRequestBody().readAllBytes();
        }

        String param(String key) {
            String value = query.get(key);
            return value == null ? "" : value.trim();
        }

        int intParam(String key, int fallback) {
            try {
                return Integer.parseInt(param(key));
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        /** The urlencoded body; plusIsSpace false keeps '+' (fields the app sends already encoded). */
        Map<String, String> form(boolean plusIsSpace) {
            return parse(new String(body, StandardCharsets.UTF_8), plusIsSpace);
        }

        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        /** Scheme and host the request was meant for, for absolute links in answers. */
        String origin() {
            return "http://" + host;
        }
    }

    static final class Res {
        int code = 200;
        String type;
        byte[] body = new byte[0];
        final Map<String, List<String>> headers = new LinkedHashMap<>();

        Res header(String name, String value) {
            headers.put(name, Collections.singletonList(value));
            return this;
        }
    }

    static Res bytes(int code, String type, byte[] body) {
        Res res = new Res();
        res.code = code;
        res.type = type;
        res.body = body;
        return res;
    }

    static Res text(int code, String text) {
        return bytes(code, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    static Res html(String html) {
        return bytes(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    static Res json(Object value) {
        return bytes(200, "application/json; charset=utf-8", GSON.toJson(value).getBytes(StandardCharsets.UTF_8));
    }

    /** An ordered map from alternating keys and values; null values are left out of the JSON. */
    static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    /** A success answer: status 0 plus the given keys. */
    static Res ok(Object... keysAndValues) {
        Map<String, Object> map = map("status", 0);
        map.putAll(map(keysAndValues));
        return json(map);
    }

    /** A failure answer with the status codes of commonlib ApiException (2 = not logged in, ...). */
    static Res fail(int status, String msg) {
        return json(map("status", status, "msg", msg, "toast", msg));
    }

    static Map<String, String> parse(String text, boolean plusIsSpace) {
        Map<String, String> map = new LinkedHashMap<>();
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = decode(eq < 0 ? pair : pair.substring(0, eq), plusIsSpace);
            String value = eq < 0 ? "" : decode(pair.substring(eq + 1), plusIsSpace);
            if (!value.isEmpty() || !map.containsKey(key)) {
                map.put(key, value);
            }
        }
        return map;
    }

    static String decode(String text, boolean plusIsSpace) {
        try {
            return URLDecoder.decode(plusIsSpace ? text : text.replace("+", "%2B"), "UTF-8");
        } catch (IllegalArgumentException | IOException e) {
            return text;
        }
    }
}
