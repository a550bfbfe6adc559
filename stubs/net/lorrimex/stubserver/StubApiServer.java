// Stand-in for the app's web API (its own server cannot be had): the HTTP side, routes of stubs/api-contract.md.
package net.lorrimex.stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import org.json.JSONObject;

/**
 * Listens on 127.0.0.1 at the given port (0 = a free one). The app reaches it through the
 * `vso_address` preference set to {@link #getAddress()}; the signed-in account is the one whose
 * token comes in the cookie `token=...` (no cookie = guest).
 */
public final class StubApiServer {
    private final int requestedPort;
    private final StubData data;
    private HttpServer server;
    private ExecutorService executor;

    /** Data read from stubs/server-data (relative to the working directory, the project root), or -Dstubserver.data. */
    public StubApiServer(int port) throws IOException {
        this(port, Paths.get(System.getProperty("stubserver.data", "stubs/server-data")));
    }

    public StubApiServer(int port, Path dataDir) throws IOException {
        this.requestedPort = port;
        this.data = new StubData(dataDir);
    }

    public synchronized void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), requestedPort), 0);
        server.createContext("/", this::handle);
        executor = Executors.newFixedThreadPool(4, r -> {
            Thread thread = new Thread(r, "stub-api");
            thread.setDaemon(true);
            return thread;
        });
        server.setExecutor(executor);
        server.start();
        data.base = "http://" + getAddress();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** "127.0.0.1:PORT", the value for the app's vso_address preference. */
    public String getAddress() {
        return "127.0.0.1:" + getPort();
    }

    /** A test's own switch: the account with this token becomes paid (or not paid again). */
    public void setSubscribed(String token, boolean subscribed) {
        synchronized (data) {
            data.account(token).setSubscribed(subscribed);
        }
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StubApiServer stub = args.length > 1 ? new StubApiServer(port, Paths.get(args[1])) : new StubApiServer(port);
        stub.start();
        System.out.println("Stand-in API server listening on " + stub.getAddress() + " (set vso_address to it); Ctrl-C stops it");
        Thread.currentThread().join();
    }

    /** Thrown by a route to answer an HTTP error with {"status":"error","message":...}. */
    static final class Fail extends RuntimeException {
        final int status;

        Fail(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** One request: method, path, parameters (query and form body) and the caller's account. */
    static final class Request {
        final String method;
        final String path;
        final Map<String, List<String>> params = new LinkedHashMap<>();
        final String token;
        final StubData.Account account;

        Request(HttpExchange exchange, StubData data) throws IOException {
            method = exchange.getRequestMethod();
            path = exchange.getRequestURI().getPath();
            List<String[]> pairs = new ArrayList<>();
            parse(exchange.getRequestURI().getRawQuery(), pairs);
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (path.startsWith("/speedtest/")) {
                exchange.getRequestBody().transferTo(OutputStream.nullOutputStream());
            } else if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), pairs);
            }
            // "k[2]=c&k[0]=a" arrives in any order (loopj keeps params in a hash map): sort by the index
            pairs.sort(Comparator.comparingInt(pair -> pair[2] == null ? Integer.MAX_VALUE : Integer.parseInt(pair[2])));
            for (String[] pair : pairs) {
                List<String> values = params.computeIfAbsent(pair[0], k -> new ArrayList<>());
                for (String value : pair[1].split(",")) {
                    if (!value.isEmpty()) values.add(value);
                }
            }
            String found = null;
            String cookie = exchange.getRequestHeaders().getFirst("Cookie");
            if (cookie != null) {
                for (String part : cookie.split(";")) {
                    String trimmed = part.trim();
                    if (trimmed.startsWith("token=")) found = trimmed.substring(6);
                }
            }
            token = found;
            account = found == null ? null : data.accounts.get(found);
        }

        /** Pairs of {key without [...], value, numeric index in [...] or null}. */
        private static void parse(String raw, List<String[]> pairs) {
            if (raw == null || raw.isEmpty()) return;
            for (String pair : raw.split("&")) {
                int equalsIndex = pair.indexOf('=');
                String key = URLDecoder.decode(equalsIndex < 0 ? pair : pair.substring(0, equalsIndex), StandardCharsets.UTF_8);
                String value = equalsIndex < 0 ? "" : URLDecoder.decode(pair.substring(equalsIndex + 1), StandardCharsets.UTF_8);
                String index = null;
                int bracketIndex = key.indexOf('[');
                if (bracketIndex > 0) {
                    String inside = key.substring(bracketIndex + 1, key.length() - 1);
                    if (inside.matches("\\d+")) index = inside;
                    key = key.substring(0, bracketIndex);
                }
                pairs.add(new String[]{key, value, index});
            }
        }

        String one(String key) {
            List<String> values = params.get(key);
            return values == null || values.isEmpty() ? null : values.get(0);
        }

        int intParam(String key, int fallback) {
            String value = one(key);
            if (value == null) return fallback;
            try {
                return Integer.parseInt(value.trim());
            } catch (NumberFormatException e) {
                throw new Fail(400, "bad " + key);
            }
        }

        List<Integer> ints(String key) {
            List<Integer> out = new ArrayList<>();
            for (String value : params.getOrDefault(key, List.of())) {
                try {
                    out.add(Integer.parseInt(value.trim()));
                } catch (NumberFormatException e) {
                    throw new Fail(400, "bad " + key);
                }
            }
            return out;
        }

        StubData.Account user() {
            if (account == null) throw new Fail(401, "not logged in");
            return account;
        }

        void post() {
            if (!"POST".equals(method)) throw new Fail(405, "POST only");
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            Object answer;
            try {
                Request request = new Request(exchange, data);
                if (request.path.startsWith("/speedtest/")) {
                    speedTest(exchange, request);
                    return;
                }
                synchronized (data) {
                    answer = route(request);
                }
            } catch (Fail fail) {
                send(exchange, fail.status, "application/json", error(fail.getMessage()));
                return;
            } catch (Exception e) {
                e.printStackTrace();
                send(exchange, 500, "application/json", error(e.toString()));
                return;
            }
            if (answer instanceof byte[]) {
                send(exchange, 200, "image/png", (byte[]) answer);
            } else {
                send(exchange, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            exchange.close();
        }
    }

    private static byte[] error(String message) {
        return new JSONObject(Map.of("status", "error", "message", String.valueOf(message)))
                .toString().getBytes(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private Object route(Request request) throws Exception {
        String path = request.path;
        if (path.startsWith("/img/") && path.endsWith(".png")) return png(path);
        String[] segments = path.split("/");
        // /api/v2/<name>/<id>
        if (segments.length == 5 && path.startsWith("/api/v2/") && !segments[3].equals("notifications") && !segments[3].equals("user")) {
            String name = segments[4];
            switch (segments[3]) {
                case "channel":
                    return data.channel(name, request);
                case "post":
                    return data.details(id(name), request);
                case "torrent":
                    return data.torrents(id(name));
                case "comments":
                    return data.comments(id(name));
                case "episode_date":
                    return data.episodeDates(id(name));
                case "person":
                    return data.person(id(name));
                case "playlist":
                    return data.playlist(request.user(), id(name), request.intParam("page", 1));
                default:
                    throw new Fail(404, "no such path");
            }
        }
        switch (path) {
            case "/api/v2/check_update":
                return data.checkUpdate();
            case "/api/v2/user":
                return data.user(request.account);
            case "/api/v2/user/options":
                request.post();
                return data.setOptions(request.user(), request.one("language"));
            case "/api/v2/category_list":
                return data.categoryList();
            case "/api/v2/filter_list":
                return data.filterList();
            case "/api/v2/catalog":
                return data.catalog(request);
            case "/api/v2/search":
                return data.search(request);
            case "/api/v2/search_suggest":
                return data.suggest(request.one("q"));
            case "/api/v2/last-searched":
                return data.lastSearched(request);
            case "/api/v2/popular":
                return data.popular(request, request.one("period") == null ? "all" : request.one("period"));
            case "/api/v2/top_views":
                return data.topViews(request);
            case "/api/v2/history":
                return data.accountList(request, request.user().history, false);
            case "/api/v2/deferred":
                return data.accountList(request, request.user().watchLater, false);
            case "/api/v2/viewed":
                return data.accountList(request, request.user().watched, false);
            case "/api/v2/favorites":
                return data.accountList(request, request.user().favorites, true);
            case "/api/v2/history_remove":
                request.post();
                request.user().history.remove(Integer.valueOf(request.intParam("id", 0)));
                return StubData.ok();
            case "/api/v2/history_clean":
                request.post();
                request.user().history.clear();
                return StubData.ok();
            case "/api/v2/favorite":
                request.post();
                return data.flag(request, request.user().favorites, "favorited");
            case "/api/v2/watched":
                request.post();
                return data.flag(request, request.user().watched, "watched");
            case "/api/v2/watch_later":
                request.post();
                return data.flag(request, request.user().watchLater, "watch_later");
            case "/api/v2/vote":
                request.post();
                return data.vote(request.user(), request.intParam("id", 0), request.intParam("value", 0));
            case "/my-playlists":
                return data.myPlaylists(request.user(), request.one("post_id") == null ? null : request.intParam("post_id", 0));
            case "/add-playlist":
                request.post();
                return data.addPlaylist(request.user(), request.one("name"), request.one("post_id") == null ? null : request.intParam("post_id", 0));
            case "/api/v2/playlist_save":
                request.post();
                return data.savePlaylists(request.user(), request.intParam("post_id", 0), request.ints("id"));
            case "/api/v2/notifications/all":
                return data.notifications(request.account, request.intParam("last_id", 0), false);
            case "/api/v2/notifications/unread":
                return data.notifications(request.account, 0, true);
            case "/api/v2/notifications/read":
                request.post();
                return data.readNotification(request.user(), request.intParam("id", 0));
            case "/api/v2/notifications/readall":
                request.post();
                return data.readAll(request.user());
            case "/api/v2/notifications/clean":
                request.post();
                return data.cleanNotifications(request.user());
            case "/api/v2/speedtest":
                return new JSONObject().put("name", "Local").put("server", data.base + "/speedtest/")
                        .put("dlURL", "garbage").put("ulURL", "empty").put("pingURL", "empty").put("getIpURL", "getIP");
            default:
                throw new Fail(404, "no such path");
        }
    }

    private static int id(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            throw new Fail(404, "not found");
        }
    }

    /** LibreSpeed's test URLs: random bytes to download, an empty answer for upload and ping, the caller's IP. */
    private static void speedTest(HttpExchange exchange, Request request) throws Exception {
        switch (request.path) {
            case "/speedtest/garbage": {
                // The stub clamps ckSize to 1 to 100 one-megabyte chunks and answers 400 when the
                // value is not a number. LibreSpeed's garbage endpoint instead falls back to 4
                // chunks when ckSize is missing, non-numeric or zero, and it allows up to 1024.
                // For example, ckSize=0 streams 1 MiB here and 4 MiB from LibreSpeed.
                int chunks = Math.max(1, Math.min(100, request.intParam("ckSize", 4)));
                byte[] chunk = new byte[1 << 20];
                new java.util.Random(chunks).nextBytes(chunk);
                exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
                exchange.sendResponseHeaders(200, (long) chunks << 20);
                try (OutputStream out = exchange.getResponseBody()) {
                    for (int i = 0; i < chunks; i++) out.write(chunk);
                }
                return;
            }
            case "/speedtest/empty":
                send(exchange, 200, "text/plain", new byte[0]);
                return;
            case "/speedtest/getIP":
                send(exchange, 200, "application/json", new JSONObject().put("processedString",
                        exchange.getRemoteAddress().getAddress().getHostAddress()).put("rawIspInfo", "")
                        .toString().getBytes(StandardCharsets.UTF_8));
                return;
            default:
                send(exchange, 404, "application/json", error("no such path"));
        }
    }

    /** A 40x60 solid-colour PNG whose colour follows the path (posters, avatars, person photos). */
    static byte[] png(String path) throws IOException {
        int w = 40, h = 60, rgb = path.hashCode() & 0x7f7f7f | 0x404040;
        byte[] raw = new byte[h * (1 + w * 3)];
        for (int y = 0, i = 0; y < h; y++) {
            raw[i++] = 0;
            for (int x = 0; x < w; x++) {
                raw[i++] = (byte) (rgb >> 16);
                raw[i++] = (byte) (rgb >> 8);
                raw[i++] = (byte) rgb;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream compressed = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        while (!deflater.finished()) compressed.write(buffer, 0, deflater.deflate(buffer));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", new byte[]{0, 0, 0, (byte) w, 0, 0, 0, (byte) h, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", compressed.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] body) throws IOException {
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        out.write(int4(body.length));
        out.write(typeBytes);
        out.write(body);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(body);
        out.write(int4((int) crc.getValue()));
    }

    private static byte[] int4(int value) {
        return new byte[]{(byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value};
    }
}
