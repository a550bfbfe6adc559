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
            Thread t = new Thread(r, "stub-api");
            t.setDaemon(true);
            return t;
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

        Request(HttpExchange ex, StubData data) throws IOException {
            method = ex.getRequestMethod();
            path = ex.getRequestURI().getPath();
            List<String[]> pairs = new ArrayList<>();
            parse(ex.getRequestURI().getRawQuery(), pairs);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (path.startsWith("/speedtest/")) {
                ex.getRequestBody().transferTo(OutputStream.nullOutputStream());
            } else if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), pairs);
            }
            // "k[2]=c&k[0]=a" arrives in any order (loopj keeps params in a hash map): sort by the index
            pairs.sort(Comparator.comparingInt(p -> p[2] == null ? Integer.MAX_VALUE : Integer.parseInt(p[2])));
            for (String[] p : pairs) {
                List<String> values = params.computeIfAbsent(p[0], k -> new ArrayList<>());
                for (String v : p[1].split(",")) {
                    if (!v.isEmpty()) values.add(v);
                }
            }
            String found = null;
            String cookie = ex.getRequestHeaders().getFirst("Cookie");
            if (cookie != null) {
                for (String part : cookie.split(";")) {
                    String c = part.trim();
                    if (c.startsWith("token=")) found = c.substring(6);
                }
            }
            token = found;
            account = found == null ? null : data.accounts.get(found);
        }

        /** Pairs of {key without [...], value, numeric index in [...] or null}. */
        private static void parse(String raw, List<String[]> pairs) {
            if (raw == null || raw.isEmpty()) return;
            for (String kv : raw.split("&")) {
                int eq = kv.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? kv : kv.substring(0, eq), StandardCharsets.UTF_8);
                String value = eq < 0 ? "" : URLDecoder.decode(kv.substring(eq + 1), StandardCharsets.UTF_8);
                String index = null;
                int br = key.indexOf('[');
                if (br > 0) {
                    String inside = key.substring(br + 1, key.length() - 1);
                    if (inside.matches("\\d+")) index = inside;
                    key = key.substring(0, br);
                }
                pairs.add(new String[]{key, value, index});
            }
        }

        String one(String key) {
            List<String> v = params.get(key);
            return v == null || v.isEmpty() ? null : v.get(0);
        }

        int intParam(String key, int fallback) {
            String v = one(key);
            if (v == null) return fallback;
            try {
                return Integer.parseInt(v.trim());
            } catch (NumberFormatException e) {
                throw new Fail(400, "bad " + key);
            }
        }

        List<Integer> ints(String key) {
            List<Integer> out = new ArrayList<>();
            for (String v : params.getOrDefault(key, List.of())) {
                try {
                    out.add(Integer.parseInt(v.trim()));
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

    private void handle(HttpExchange ex) throws IOException {
        try {
            Object answer;
            try {
                Request q = new Request(ex, data);
                if (q.path.startsWith("/speedtest/")) {
                    speedTest(ex, q);
                    return;
                }
                synchronized (data) {
                    answer = route(q);
                }
            } catch (Fail f) {
                send(ex, f.status, "application/json", error(f.getMessage()));
                return;
            } catch (Exception e) {
                e.printStackTrace();
                send(ex, 500, "application/json", error(e.toString()));
                return;
            }
            if (answer instanceof byte[]) {
                send(ex, 200, "image/png", (byte[]) answer);
            } else {
                send(ex, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            ex.close();
        }
    }

    private static byte[] error(String message) {
        return new JSONObject(Map.of("status", "error", "message", String.valueOf(message)))
                .toString().getBytes(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private Object route(Request q) throws Exception {
        String p = q.path;
        if (p.startsWith("/img/") && p.endsWith(".png")) return png(p);
        String[] seg = p.split("/");
        // /api/v2/<name>/<id>
        if (seg.length == 5 && p.startsWith("/api/v2/") && !seg[3].equals("notifications") && !seg[3].equals("user")) {
            String name = seg[4];
            switch (seg[3]) {
                case "channel":
                    return data.channel(name, q);
                case "post":
                    return data.details(id(name), q);
                case "torrent":
                    return data.torrents(id(name));
                case "comments":
                    return data.comments(id(name));
                case "episode_date":
                    return data.episodeDates(id(name));
                case "person":
                    return data.person(id(name));
                case "playlist":
                    return data.playlist(q.user(), id(name), q.intParam("page", 1));
                default:
                    throw new Fail(404, "no such path");
            }
        }
        switch (p) {
            case "/api/v2/check_update":
                return data.checkUpdate();
            case "/api/v2/user":
                return data.user(q.account);
            case "/api/v2/user/options":
                q.post();
                return data.setOptions(q.user(), q.one("language"));
            case "/api/v2/category_list":
                return data.categoryList();
            case "/api/v2/filter_list":
                return data.filterList();
            case "/api/v2/catalog":
                return data.catalog(q);
            case "/api/v2/search":
                return data.search(q);
            case "/api/v2/search_suggest":
                return data.suggest(q.one("q"));
            case "/api/v2/last-searched":
                return data.lastSearched(q);
            case "/api/v2/popular":
                return data.popular(q, q.one("period") == null ? "all" : q.one("period"));
            case "/api/v2/top_views":
                return data.topViews(q);
            case "/api/v2/history":
                return data.accountList(q, q.user().history, false);
            case "/api/v2/deferred":
                return data.accountList(q, q.user().watchLater, false);
            case "/api/v2/viewed":
                return data.accountList(q, q.user().watched, false);
            case "/api/v2/favorites":
                return data.accountList(q, q.user().favorites, true);
            case "/api/v2/history_remove":
                q.post();
                q.user().history.remove(Integer.valueOf(q.intParam("id", 0)));
                return StubData.ok();
            case "/api/v2/history_clean":
                q.post();
                q.user().history.clear();
                return StubData.ok();
            case "/api/v2/favorite":
                q.post();
                return data.flag(q, q.user().favorites, "favorited");
            case "/api/v2/watched":
                q.post();
                return data.flag(q, q.user().watched, "watched");
            case "/api/v2/watch_later":
                q.post();
                return data.flag(q, q.user().watchLater, "watch_later");
            case "/api/v2/vote":
                q.post();
                return data.vote(q.user(), q.intParam("id", 0), q.intParam("value", 0));
            case "/my-playlists":
                return data.myPlaylists(q.user(), q.one("post_id") == null ? null : q.intParam("post_id", 0));
            case "/add-playlist":
                q.post();
                return data.addPlaylist(q.user(), q.one("name"), q.one("post_id") == null ? null : q.intParam("post_id", 0));
            case "/api/v2/playlist_save":
                q.post();
                return data.savePlaylists(q.user(), q.intParam("post_id", 0), q.ints("id"));
            case "/api/v2/notifications/all":
                return data.notifications(q.account, q.intParam("last_id", 0), false);
            case "/api/v2/notifications/unread":
                return data.notifications(q.account, 0, true);
            case "/api/v2/notifications/read":
                q.post();
                return data.readNotification(q.user(), q.intParam("id", 0));
            case "/api/v2/notifications/readall":
                q.post();
                return data.readAll(q.user());
            case "/api/v2/notifications/clean":
                q.post();
                return data.cleanNotifications(q.user());
            case "/api/v2/speedtest":
                return new JSONObject().put("name", "Local").put("server", data.base + "/speedtest/")
                        .put("dlURL", "garbage").put("ulURL", "empty").put("pingURL", "empty").put("getIpURL", "getIP");
            default:
                throw new Fail(404, "no such path");
        }
    }

    private static int id(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            throw new Fail(404, "not found");
        }
    }

    /** LibreSpeed's test URLs: random bytes to download, an empty answer for upload and ping, the caller's IP. */
    private static void speedTest(HttpExchange ex, Request q) throws Exception {
        switch (q.path) {
            case "/speedtest/garbage": {
                int chunks = Math.max(1, Math.min(100, q.intParam("ckSize", 4)));
                byte[] chunk = new byte[1 << 20];
                new java.util.Random(chunks).nextBytes(chunk);
                ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
                ex.sendResponseHeaders(200, (long) chunks << 20);
                try (OutputStream out = ex.getResponseBody()) {
                    for (int i = 0; i < chunks; i++) out.write(chunk);
                }
                return;
            }
            case "/speedtest/empty":
                send(ex, 200, "text/plain", new byte[0]);
                return;
            case "/speedtest/getIP":
                send(ex, 200, "application/json", new JSONObject().put("processedString",
                        ex.getRemoteAddress().getAddress().getHostAddress()).put("rawIspInfo", "")
                        .toString().getBytes(StandardCharsets.UTF_8));
                return;
            default:
                send(ex, 404, "application/json", error("no such path"));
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
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!deflater.finished()) z.write(buf, 0, deflater.deflate(buf));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", new byte[]{0, 0, 0, (byte) w, 0, 0, 0, (byte) h, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] body) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(int4(body.length));
        out.write(t);
        out.write(body);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(body);
        out.write(int4((int) crc.getValue()));
    }

    private static byte[] int4(int v) {
        return new byte[]{(byte) (v >> 24), (byte) (v >> 16), (byte) (v >> 8), (byte) v};
    }
}
