// Stand-in for the app's web API: its data set (stubs/server-data/*.json) and the work behind each endpoint.
package net.lorrimex.stubserver;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import net.lorrimex.stubserver.StubApiServer.Fail;
import net.lorrimex.stubserver.StubApiServer.Request;

/** Titles, persons, comments, accounts and notifications, read at start; per-account state is kept in memory. */
final class StubData {
    static final int PAGE_SIZE = 20;
    static final List<Integer> SERIAL_SECTIONS = List.of(7, 93, 714);

    String base = "http://127.0.0.1";
    final JSONObject catalog;
    final List<JSONObject> titles = new ArrayList<>();
    final Map<Integer, JSONObject> titleById = new HashMap<>();
    final Map<Integer, JSONObject> persons = new LinkedHashMap<>();
    final List<JSONObject> comments = new ArrayList<>();
    final List<JSONObject> notes = new ArrayList<>();
    final Map<String, Account> accounts = new LinkedHashMap<>();

    /** A signed-in account: its lists are most recent first. */
    static final class Account {
        String login;
        String token;
        String displayName;
        String language;
        boolean subscribed;
        String expiresAt;
        final List<Integer> favorites = new ArrayList<>();
        final List<Integer> watched = new ArrayList<>();
        final List<Integer> watchLater = new ArrayList<>();
        final List<Integer> history = new ArrayList<>();
        final List<Playlist> playlists = new ArrayList<>();
        final Map<Integer, Integer> votes = new HashMap<>();

        void setSubscribed(boolean on) {
            subscribed = on;
            expiresAt = on ? LocalDate.now().plusDays(30).toString() : null;
        }
    }

    static final class Playlist {
        int id;
        String name;
        final List<Integer> items = new ArrayList<>();
    }

    StubData(Path dir) throws IOException {
        try {
            catalog = new JSONObject(read(dir, "catalog.json"));
            for (JSONObject t : objects(new JSONArray(read(dir, "titles.json")))) {
                titles.add(t);
                titleById.put(t.getInt("id"), t);
            }
            for (JSONObject p : objects(new JSONArray(read(dir, "persons.json")))) persons.put(p.getInt("id"), p);
            comments.addAll(objects(new JSONArray(read(dir, "comments.json"))));
            notes.addAll(objects(new JSONArray(read(dir, "notifications.json"))));
            for (JSONObject a : objects(new JSONArray(read(dir, "accounts.json")))) {
                Account account = new Account();
                account.login = a.getString("login");
                account.token = a.getString("token");
                account.displayName = a.isNull("display_name") ? null : a.getString("display_name");
                account.language = a.optString("language", "");
                addInts(a.optJSONArray("favorites"), account.favorites);
                addInts(a.optJSONArray("watched"), account.watched);
                addInts(a.optJSONArray("watch_later"), account.watchLater);
                addInts(a.optJSONArray("history"), account.history);
                for (JSONObject p : objects(a.optJSONArray("playlists"))) {
                    Playlist playlist = new Playlist();
                    playlist.id = p.getInt("id");
                    playlist.name = p.getString("name");
                    addInts(p.optJSONArray("items"), playlist.items);
                    account.playlists.add(playlist);
                }
                accounts.put(account.token, account);
            }
        } catch (JSONException e) {
            throw new IOException("bad data in " + dir, e);
        }
    }

    private static String read(Path dir, String name) throws IOException {
        return new String(Files.readAllBytes(dir.resolve(name)), StandardCharsets.UTF_8);
    }

    private static List<JSONObject> objects(JSONArray array) {
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) out.add(array.optJSONObject(i));
        return out;
    }

    private static void addInts(JSONArray array, List<Integer> into) {
        for (int i = 0; array != null && i < array.length(); i++) into.add(array.optInt(i));
    }

    private static boolean has(JSONArray array, String value) {
        for (int i = 0; i < array.length(); i++) if (value.equals(array.optString(i))) return true;
        return false;
    }

    private static List<Integer> ints(JSONObject t, String key) {
        List<Integer> out = new ArrayList<>();
        addInts(t.optJSONArray(key), out);
        return out;
    }

    Account account(String token) {
        Account a = accounts.get(token);
        if (a == null) throw new IllegalArgumentException("no account with token " + token);
        return a;
    }

    JSONObject title(int id) {
        JSONObject t = titleById.get(id);
        if (t == null) throw new Fail(404, "not found");
        return t;
    }

    static JSONObject ok() throws JSONException {
        return new JSONObject().put("status", "ok");
    }

    // ---- names and URLs

    private String name(String table, int id) throws JSONException {
        return catalog.getJSONObject(table).optString(String.valueOf(id), "");
    }

    private JSONArray names(JSONObject t, String key, String table) throws JSONException {
        JSONArray out = new JSONArray();
        for (int id : ints(t, key)) out.put(table == null ? persons.get(id).getString("name") : name(table, id));
        return out;
    }

    private String poster(JSONObject t) throws JSONException {
        return t.optBoolean("poster", true) ? base + "/img/poster/" + t.getInt("id") + ".png" : base + "/img/none.png";
    }

    private static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    private static boolean serial(JSONObject t) {
        return SERIAL_SECTIONS.contains(t.optInt("section"));
    }

    private JSONObject lastEpisode(JSONObject t) throws JSONException {
        JSONArray seasons = t.optJSONArray("seasons");
        if (seasons == null || seasons.length() == 0) return new JSONObject();
        JSONObject last = seasons.getJSONObject(seasons.length() - 1);
        return new JSONObject().put("season", last.getInt("n"))
                .put("episode", String.valueOf(last.getJSONArray("episodes").length()))
                .put("translation", name("voices", ints(t, "voices").get(0)));
    }

    private int rating(JSONObject t) {
        return t.optInt("rate_p") - t.optInt("rate_n");
    }

    private long commentCount(int postId) {
        return comments.stream().filter(c -> c.optInt("post_id") == postId).count();
    }

    // ---- lists

    /** A list item: the words of /api/v2/post/<id> the grid rows read. */
    JSONObject item(JSONObject t, Account a) throws JSONException {
        int id = t.getInt("id");
        JSONObject o = new JSONObject().put("id", id).put("alt_name", t.getString("alt_name"))
                .put("section", t.getInt("section")).put("title", t.getString("title"))
                .put("original_title", t.getString("original_title"))
                .put("year", t.has("year") ? String.valueOf(t.getInt("year")) : "-")
                .put("imdb_rating", t.optString("imdb_rating", "")).put("kp_rating", t.optString("kp_rating", ""))
                .put("rating", String.valueOf(rating(t))).put("rip", t.optString("rip", ""))
                .put("last_episode", lastEpisode(t)).put("countries", names(t, "countries", "countries"))
                .put("directors", names(t, "directors", null)).put("actors", names(t, "cast", null))
                .put("categories", names(t, "genres", "genres")).put("poster", poster(t)).put("date", t.getString("date"));
        return o.put("favorited", a != null && a.favorites.contains(id)).put("watched", a != null && a.watched.contains(id))
                .put("watch_later", a != null && a.watchLater.contains(id));
    }

    JSONObject page(List<JSONObject> list, int page, Account a) throws JSONException {
        if (page < 1) throw new Fail(400, "bad page");
        JSONArray items = new JSONArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(list.size(), page * PAGE_SIZE); i++) items.put(item(list.get(i), a));
        return new JSONObject().put("page", page).put("pages", Math.max(1, (list.size() + PAGE_SIZE - 1) / PAGE_SIZE))
                .put("total", list.size()).put("items", items);
    }

    private static boolean anyOf(List<Integer> wanted, List<Integer> have) {
        if (wanted.isEmpty()) return true;
        for (int id : wanted) if (have.contains(id)) return true;
        return false;
    }

    /** Sections asked by `section` and `sections`; none (or 996, home) means every section. */
    private static List<Integer> sections(Request request) {
        List<Integer> ids = request.ints("section");
        ids.addAll(request.ints("sections"));
        ids.removeIf(x -> x == 996);
        return ids;
    }

    JSONObject catalog(Request request) throws JSONException {
        List<Integer> sections = sections(request);
        List<Integer> genres = request.ints("genres");
        List<Integer> categories = request.ints("categories");
        List<Integer> countries = request.ints("countries");
        List<Integer> years = request.ints("years");
        List<Integer> voices = request.ints("voices");
        String quality = request.one("quality");
        if (quality != null && !List.of("1080", "1080p", "4k", "4k_hdr", "3d").contains(quality)) throw new Fail(400, "bad quality");
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject t : titles) {
            if (anyOf(sections, List.of(t.getInt("section"))) && anyOf(genres, ints(t, "genres"))
                    && anyOf(categories, ints(t, "genres")) && anyOf(countries, ints(t, "countries"))
                    && anyOf(years, List.of(t.getInt("year"))) && anyOf(voices, ints(t, "voices"))
                    && (quality == null || has(t.getJSONArray("formats"), quality))) {
                out.add(t);
            }
        }
        out.sort(sorter(request.one("sort") == null ? "date" : request.one("sort"), request.one("order") == null ? "desc" : request.one("order")));
        return page(out, request.intParam("page", 1), request.account);
    }

    private Comparator<JSONObject> sorter(String field, String order) throws JSONException {
        Comparator<JSONObject> comparator;
        switch (field) {
            case "date": comparator = Comparator.comparing(t -> t.optString("date")); break;
            case "year": comparator = Comparator.comparingInt(t -> t.optInt("year")); break;
            case "rating": comparator = Comparator.comparingInt(this::rating); break;
            case "im_rating": comparator = Comparator.comparingDouble(t -> t.optDouble("imdb_rating", 0)); break;
            case "kp_rating": comparator = Comparator.comparingDouble(t -> t.optDouble("kp_rating", 0)); break;
            case "comm_num": comparator = Comparator.comparingLong(t -> commentCount(t.optInt("id"))); break;
            case "title": comparator = Comparator.comparing(t -> t.optString("title").toLowerCase(Locale.ROOT)); break;
            default: throw new Fail(400, "bad sort");
        }
        comparator = comparator.thenComparingInt(t -> t.optInt("id"));
        if ("desc".equalsIgnoreCase(order)) return comparator.reversed();
        if ("asc".equalsIgnoreCase(order)) return comparator;
        throw new Fail(400, "bad order");
    }

    private boolean matches(JSONObject t, String text) throws JSONException {
        String query = text.toLowerCase(Locale.ROOT);
        StringBuilder all = new StringBuilder(t.getString("title")).append('\n').append(t.getString("original_title"))
                .append('\n').append(t.getString("alt_name"));
        JSONArray people = names(t, "cast", null);
        for (int i = 0; i < people.length(); i++) all.append('\n').append(people.get(i));
        people = names(t, "directors", null);
        for (int i = 0; i < people.length(); i++) all.append('\n').append(people.get(i));
        return all.toString().toLowerCase(Locale.ROOT).contains(query);
    }

    private List<JSONObject> found(String text) throws JSONException {
        List<JSONObject> out = new ArrayList<>();
        if (text == null || text.trim().isEmpty()) return out;
        for (JSONObject t : titles) if (matches(t, text.trim())) out.add(t);
        out.sort(Comparator.comparing((JSONObject t) -> t.optString("date")).reversed());
        return out;
    }

    JSONObject search(Request request) throws JSONException {
        return page(found(request.one("q")), request.intParam("page", 1), request.account);
    }

    JSONArray suggest(String text) throws JSONException {
        JSONArray out = new JSONArray();
        for (JSONObject t : found(text)) {
            if (out.length() == 10) break;
            out.put(new JSONObject().put("id", t.getInt("id")).put("year", String.valueOf(t.getInt("year")))
                    .put("title", t.getString("title")).put("original_title", t.getString("original_title"))
                    .put("alt_name", t.getString("alt_name")).put("poster", poster(t)));
        }
        return out;
    }

    JSONObject lastSearched(Request request) throws JSONException {
        List<JSONObject> out = new ArrayList<>();
        for (int id : request.ints("id")) {
            JSONObject t = titleById.get(id);
            if (t != null && !out.contains(t)) out.add(t);
        }
        JSONObject answer = page(out, 1, request.account);
        for (int i = PAGE_SIZE; i < out.size(); i++) answer.getJSONArray("items").put(item(out.get(i), request.account));
        return answer.put("pages", 1);
    }

    JSONObject popular(Request request, String period) throws JSONException {
        if (!List.of("day", "week", "month", "all").contains(period)) throw new Fail(400, "bad period");
        List<Integer> sections = sections(request);
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject t : titles) {
            if (anyOf(sections, List.of(t.getInt("section"))) && t.getJSONObject("views").getInt(period) > 0) out.add(t);
        }
        out.sort(Comparator.comparingInt((JSONObject t) -> t.optJSONObject("views").optInt(period))
                .thenComparingInt(t -> t.optInt("id")).reversed());
        return page(out, request.intParam("page", 1), request.account);
    }

    JSONObject topViews(Request request) throws JSONException {
        List<Integer> sections = sections(request);
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject t : titles) {
            if (anyOf(sections, List.of(t.getInt("section"))) && t.getInt("watching") > 0) out.add(t);
        }
        out.sort(Comparator.comparingInt((JSONObject t) -> t.optInt("watching")).thenComparingInt(t -> t.optInt("id")).reversed());
        return page(out, request.intParam("page", 1), request.account);
    }

    /** History, watch later, favourites (with an optional section tab) and playlists: the account's own ids. */
    JSONObject accountList(Request request, List<Integer> ids, boolean bySection) throws JSONException {
        List<Integer> sections = bySection ? sections(request) : List.of();
        List<JSONObject> out = new ArrayList<>();
        for (int id : ids) {
            JSONObject t = titleById.get(id);
            if (t != null && anyOf(sections, List.of(t.getInt("section")))) out.add(t);
        }
        if (request.one("sort") != null) out.sort(sorter(request.one("sort"), request.one("order") == null ? "desc" : request.one("order")));
        return page(out, request.intParam("page", 1), request.account);
    }

    JSONObject channel(String name, Request request) throws JSONException {
        switch (name) {
            case "novunku": return topViews(request);
            case "popular": return popular(request, "all");
            case "uhd": {
                List<JSONObject> out = new ArrayList<>();
                for (JSONObject t : titles) if (has(t.getJSONArray("formats"), "4k")) out.add(t);
                out.sort(sorter("date", "desc"));
                return page(out, request.intParam("page", 1), request.account);
            }
            case "history": return accountList(request, request.user().history, false);
            case "fav": return accountList(request, request.user().favorites, false);
            default: throw new Fail(404, "no such channel");
        }
    }

    /** Sets (state=1), clears (state=0) or toggles (no state) the title in one of the account's lists. */
    JSONObject flag(Request request, List<Integer> list, String key) throws JSONException {
        int id = title(request.intParam("id", 0)).getInt("id");
        String state = request.one("state");
        boolean on = state == null ? !list.contains(id) : "1".equals(state) || "true".equalsIgnoreCase(state);
        list.remove(Integer.valueOf(id));
        if (on) list.add(0, id);
        return ok().put("id", id).put(key, on);
    }

    JSONObject vote(Account a, int id, int value) throws JSONException {
        JSONObject t = title(id);
        if (value != 1 && value != -1) throw new Fail(400, "bad value");
        Integer old = a.votes.put(id, value);
        if (old != null) t.put(old > 0 ? "rate_p" : "rate_n", t.getInt(old > 0 ? "rate_p" : "rate_n") - 1);
        t.put(value > 0 ? "rate_p" : "rate_n", t.getInt(value > 0 ? "rate_p" : "rate_n") + 1);
        return ok().put("rate_p", t.getInt("rate_p")).put("rate_n", t.getInt("rate_n")).put("rating", String.valueOf(rating(t)));
    }

    // ---- playlists

    private Playlist playlistOf(Account a, int id) {
        for (Playlist p : a.playlists) if (p.id == id) return p;
        throw new Fail(404, "not found");
    }

    JSONArray myPlaylists(Account a, Integer postId) throws JSONException {
        if (postId != null) title(postId);
        JSONArray out = new JSONArray();
        for (Playlist p : a.playlists) {
            JSONObject o = new JSONObject().put("id", p.id).put("name", p.name);
            out.put(postId == null ? o.put("items", p.items.size()) : o.put("highlighted", p.items.contains(postId)));
        }
        return out;
    }

    JSONObject addPlaylist(Account a, String name, Integer postId) throws JSONException {
        if (name == null || name.trim().isEmpty()) throw new Fail(400, "empty name");
        if (postId != null) title(postId);
        Playlist p = new Playlist();
        int max = 0;
        for (Account other : accounts.values()) for (Playlist existing : other.playlists) max = Math.max(max, existing.id);
        p.id = max + 1;
        p.name = name.trim();
        if (postId != null) p.items.add(postId);
        a.playlists.add(p);
        return ok().put("id", p.id).put("name", p.name);
    }

    JSONObject savePlaylists(Account a, int postId, List<Integer> ids) throws JSONException {
        title(postId);
        for (int id : ids) playlistOf(a, id);
        for (Playlist p : a.playlists) {
            boolean has = p.items.contains(postId);
            if (ids.contains(p.id) && !has) p.items.add(0, postId);
            if (!ids.contains(p.id) && has) p.items.remove(Integer.valueOf(postId));
        }
        return ok();
    }

    JSONObject playlist(Account a, int id, int page) throws JSONException {
        List<JSONObject> out = new ArrayList<>();
        for (int titleId : playlistOf(a, id).items) if (titleById.containsKey(titleId)) out.add(titleById.get(titleId));
        return page(out, page, a);
    }

    // ---- title details

    JSONObject details(int id, Request request) throws JSONException {
        JSONObject t = title(id);
        Account a = request.account;
        JSONObject views = t.getJSONObject("views");
        for (String period : List.of("day", "week", "month", "all")) views.put(period, views.getInt(period) + 1);
        t.put("watching", t.getInt("watching") + 1);
        if (a != null) {
            a.history.remove(Integer.valueOf(id));
            a.history.add(0, id);
        }
        boolean watched = a != null && a.watched.contains(id);
        JSONObject o = item(t, a);
        o.put("year", t.getInt("year")).put("year_end", t.optInt("year_end", 0)).put("duration", t.getInt("duration"))
                .put("kp_votes", t.optString("kp_votes")).put("imdb_votes", t.optString("imdb_votes"))
                .put("short_story", t.getString("story")).put("rate_p", t.getInt("rate_p")).put("rate_n", t.getInt("rate_n"))
                .put("serial_stats", serial(t) ? new JSONObject().put("status_text", t.getString("status_text"))
                        .put("status", t.getInt("status")) : JSONObject.NULL);
        JSONArray found = new JSONArray();
        for (int personId : ints(t, "cast")) {
            JSONObject person = persons.get(personId);
            found.put(new JSONObject().put("id", personId).put("name", person.getString("name"))
                    .put("original_name", person.getString("original_name")));
        }
        JSONArray relates = new JSONArray();
        for (int relatedId : ints(t, "relates")) {
            JSONObject related = title(relatedId);
            relates.put(new JSONObject().put("id", relatedId).put("alt_name", related.getString("alt_name")).put("poster", poster(related))
                    .put("title", related.getString("title")).put("year", related.getInt("year"))
                    .put("category", name("sections", related.getInt("section"))));
        }
        // the stream path carries a key derived from the account (never its token), "guest" without one
        String accountKey = a == null ? "guest" : sha1(a.token).substring(0, 12);
        String dir = base + "/s/" + accountKey + "/" + t.getString("alt_name") + "/v";
        JSONArray qualities = t.getJSONArray("qualities");
        JSONObject links = new JSONObject();
        if (serial(t)) {
            JSONObject playlist = new JSONObject();
            for (JSONObject season : objects(t.getJSONArray("seasons"))) {
                int seasonNumber = season.getInt("n");
                JSONObject byVoice = new JSONObject();
                for (int voiceId : ints(t, "voices")) {
                    JSONObject episodes = new JSONObject();
                    for (int episodeNumber = 1; episodeNumber <= season.getJSONArray("episodes").length(); episodeNumber++) {
                        JSONObject episode = new JSONObject().put("qualities", qualities)
                                .put("link", dir + voiceId + String.format(Locale.ROOT, "/s%02de%02d_%%s.mp4", seasonNumber, episodeNumber));
                        if (watched) episode.put("watched", true);
                        episodes.put(String.valueOf(episodeNumber), episode);
                    }
                    byVoice.put(name("voices", voiceId), episodes);
                }
                playlist.put(String.valueOf(seasonNumber), byVoice);
            }
            links.put("playlist", playlist);
        } else {
            JSONArray movie = new JSONArray();
            for (int voiceId : ints(t, "voices")) {
                movie.put(new JSONObject().put("link", dir + voiceId + "/film_[" + qualities.join(",") + "].mp4")
                        .put("translation", name("voices", voiceId)));
            }
            links.put("movie", movie);
        }
        if (t.optBoolean("trailer")) {
            links.put("trailer", new JSONArray().put(new JSONObject().put("translation", name("voices", 1))
                    .put("link", base + "/trailer/" + t.getString("alt_name") + "_[" + qualities.join(",") + "].mp4")));
        }
        return o.put("found_actors", found).put("relates", relates).put("player_links", links).put("watched", watched)
                .put("post_url", base + "/" + id + "-" + t.getString("alt_name") + ".html")
                .put("comm_num", commentCount(id)).put("views", views.getInt("all")).put("watching", t.getInt("watching"))
                .put("formats", t.getJSONArray("formats"));
    }

    private static String size(long megabytes) {
        return megabytes >= 1024 ? String.format(Locale.ROOT, "%.1f GB", megabytes / 1024.0) : megabytes + " MB";
    }

    private static String qualityName(int quality) {
        return quality == 2160 ? "4K" : quality + "p";
    }

    private static long megabytes(JSONObject t, int quality) {
        return (long) t.optInt("duration") * (quality >= 2160 ? 60 : quality >= 1080 ? 20 : quality >= 720 ? 10 : 5);
    }

    private static String sha1(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private JSONObject torrent(String title, String key, int quality, long megabytes) throws JSONException {
        String hash = sha1(key);
        return new JSONObject().put("title", title).put("size", size(megabytes)).put("quality", qualityName(quality)).put("files", 1)
                .put("dl_link", base + "/torrent/" + key + ".torrent")
                .put("magnet_link", "magnet:?xt=urn:btih:" + hash + "&dn=" + enc(title));
    }

    /** Films: one torrent per quality. Serials: a group per season, a translation per voice, a file per episode. */
    JSONArray torrents(int id) throws JSONException {
        JSONObject t = title(id);
        JSONArray qualities = t.getJSONArray("qualities");
        int best = qualities.getInt(qualities.length() - 1);
        JSONArray out = new JSONArray();
        if (!serial(t)) {
            for (int i = 0; i < qualities.length(); i++) {
                int quality = qualities.getInt(i);
                out.put(torrent(t.getString("title") + " (" + t.getInt("year") + ") " + qualityName(quality),
                        t.getString("alt_name") + "_" + quality, quality, megabytes(t, quality)));
            }
            return out;
        }
        for (JSONObject season : objects(t.getJSONArray("seasons"))) {
            int seasonNumber = season.getInt("n");
            JSONArray eps = season.getJSONArray("episodes");
            String lastUpdate = eps.getJSONArray(eps.length() - 1).getString(0);
            JSONArray translations = new JSONArray();
            for (int voiceId : ints(t, "voices")) {
                JSONArray files = new JSONArray();
                for (int episodeNumber = 1; episodeNumber <= eps.length(); episodeNumber++) {
                    String label = String.format(Locale.ROOT, "S%02dE%02d %s", seasonNumber, episodeNumber, eps.getJSONArray(episodeNumber - 1).getString(1));
                    files.put(torrent(label, String.format(Locale.ROOT, "%s_s%02de%02d_v%d_%d", t.getString("alt_name"), seasonNumber, episodeNumber, voiceId, best),
                            best, megabytes(t, best)));
                }
                translations.put(new JSONObject().put("title", name("voices", voiceId)).put("files_size", size(megabytes(t, best) * eps.length()))
                        .put("last_update", lastUpdate).put("files_count", eps.length()).put("episodes", files));
            }
            out.put(new JSONObject().put("title", "Season " + seasonNumber).put("files_count", eps.length() * translations.length())
                    .put("last_update", lastUpdate).put("translations", translations));
        }
        return out;
    }

    private JSONObject comment(JSONObject c) throws JSONException {
        return new JSONObject().put("id", c.getInt("id")).put("parent_id", c.getInt("parent_id")).put("date", c.getString("date"))
                .put("text", c.getString("text")).put("gast_name", c.getString("name"))
                .put("avatar", base + "/img/avatar/" + enc(c.getString("name")) + ".png");
    }

    JSONArray comments(int id) throws JSONException {
        title(id);
        JSONArray out = new JSONArray();
        for (JSONObject c : comments) {
            if (c.getInt("post_id") != id || c.getInt("parent_id") > 0) continue;
            JSONArray children = new JSONArray();
            for (JSONObject reply : comments) if (reply.getInt("parent_id") == c.getInt("id")) children.put(comment(reply));
            out.put(comment(c).put("children", children));
        }
        return out;
    }

    JSONObject episodeDates(int id) throws JSONException {
        JSONObject t = title(id);
        JSONObject episodes = new JSONObject();
        for (JSONObject season : objects(t.optJSONArray("seasons"))) {
            JSONArray list = new JSONArray();
            JSONArray eps = season.getJSONArray("episodes");
            for (int e = 0; e < eps.length(); e++) {
                list.put(new JSONObject().put("d", eps.getJSONArray(e).getString(0)).put("n", eps.getJSONArray(e).getString(1)).put("e", e + 1));
            }
            episodes.put(String.valueOf(season.getInt("n")), list);
        }
        return new JSONObject().put("episodes", episodes);
    }

    private static final String[] ZODIAC = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo",
            "Virgo", "Libra", "Scorpio", "Sagittarius", "Capricorn"};
    private static final int[] ZODIAC_START = {20, 19, 21, 20, 21, 21, 23, 23, 23, 23, 22, 22};

    JSONObject person(int id) throws JSONException {
        JSONObject p = persons.get(id);
        if (p == null) throw new Fail(404, "not found");
        DateTimeFormatter shown = DateTimeFormatter.ofPattern("dd.MM.yyyy");
        String birth = p.optString("birth", "");
        String death = p.optString("death", "");
        JSONObject o = new JSONObject().put("id", id).put("name", p.getString("name")).put("original_name", p.getString("original_name"))
                .put("birth", "-").put("age", "").put("zodiac", "").put("death", "-")
                .put("birth_place", p.optString("birth_place", "").isEmpty() ? "-" : p.getString("birth_place"))
                .put("death_place", p.optString("death_place", "")).put("height", p.optString("height", ""))
                .put("married", p.optString("married", "")).put("career", p.optString("career", ""))
                .put("poster", base + "/img/person/" + id + ".png");
        if (p.has("about")) o.put("about", p.getString("about"));
        if (!birth.isEmpty()) {
            LocalDate born = LocalDate.parse(birth);
            LocalDate end = death.isEmpty() ? LocalDate.now() : LocalDate.parse(death);
            int month = born.getMonthValue() - 1;
            o.put("birth", born.format(shown)).put("age", String.valueOf(Period.between(born, end).getYears()))
                    .put("zodiac", ZODIAC[born.getDayOfMonth() >= ZODIAC_START[month] ? month + 1 : month]);
        }
        if (!death.isEmpty()) o.put("death", LocalDate.parse(death).format(shown));
        JSONArray movies = new JSONArray();
        for (JSONObject t : titles) {
            if (ints(t, "cast").contains(id) || ints(t, "directors").contains(id)) {
                movies.put(new JSONObject().put("id", t.getInt("id")).put("alt_name", t.getString("alt_name"))
                        .put("poster", poster(t)).put("title", t.getString("title")));
            }
        }
        return o.put("movies", movies);
    }

    // ---- account, notifications, catalogue words, update

    JSONObject user(Account a) throws JSONException {
        JSONObject o = new JSONObject().put("logged_in", a != null).put("login", a == null ? "" : a.login)
                .put("display_name", a == null || a.displayName == null ? JSONObject.NULL : a.displayName)
                .put("avatar", a == null ? "" : base + "/img/avatar/" + enc(a.login) + ".png")
                .put("premium", a != null && a.subscribed).put("subscribed", a != null && a.subscribed)
                .put("has_access", a != null && a.subscribed)
                .put("expires_at", a == null || a.expiresAt == null ? JSONObject.NULL : a.expiresAt)
                .put("title", a == null ? "" : a.subscribed ? "Premium account" : "Free account")
                .put("notifications", a != null).put("external_player", false).put("external_only", false)
                .put("language", a == null ? "" : a.language).put("languages", catalog.getJSONObject("languages"));
        return o.put("site_url", base + "/").put("mirror_url", base + "/");
    }

    JSONObject setOptions(Account a, String language) throws JSONException {
        if (language != null && !catalog.getJSONObject("languages").has(language)) throw new Fail(400, "bad language");
        if (language != null) a.language = language;
        return ok().put("language", a.language);
    }

    private List<JSONObject> notesOf(Account a) throws JSONException {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject n : notes) if (a != null && n.getString("login").equals(a.login)) out.add(n);
        out.sort(Comparator.comparingInt((JSONObject n) -> n.optInt("id")).reversed());
        return out;
    }

    JSONArray notifications(Account a, int lastId, boolean unreadOnly) throws JSONException {
        JSONArray out = new JSONArray();
        for (JSONObject n : notesOf(a)) {
            if (lastId > 0 && n.getInt("id") >= lastId || unreadOnly && n.getBoolean("read")) continue;
            if (!unreadOnly && out.length() == PAGE_SIZE) break;
            JSONObject t = titleById.get(n.getInt("post_id"));
            out.put(new JSONObject().put("id", n.getInt("id")).put("title", n.getString("title")).put("text", n.getString("text"))
                    .put("date", n.getString("date")).put("read", n.getBoolean("read")).put("post_id", n.getInt("post_id"))
                    .put("alt_name", t == null ? "" : t.getString("alt_name"))
                    .put("season", n.getInt("season")).put("episode", n.getInt("episode")));
        }
        return out;
    }

    JSONObject readNotification(Account a, int id) throws JSONException {
        for (JSONObject n : notesOf(a)) {
            if (n.getInt("id") == id) {
                n.put("read", true);
                return ok();
            }
        }
        throw new Fail(404, "not found");
    }

    JSONObject readAll(Account a) throws JSONException {
        for (JSONObject n : notesOf(a)) n.put("read", true);
        return ok();
    }

    JSONObject cleanNotifications(Account a) throws JSONException {
        notes.removeAll(notesOf(a));
        return ok();
    }

    /** {"f<genre id>": name}. */
    JSONObject categoryList() throws JSONException {
        JSONObject out = new JSONObject();
        JSONObject genres = catalog.getJSONObject("genres");
        for (Iterator<String> it = genres.keys(); it.hasNext(); ) {
            String key = it.next();
            out.put("f" + key, genres.getString(key));
        }
        return out;
    }

    private JSONObject prefixed(String table, String prefix) throws JSONException {
        JSONObject out = new JSONObject();
        JSONObject src = catalog.getJSONObject(table);
        for (Iterator<String> it = src.keys(); it.hasNext(); ) {
            String key = it.next();
            out.put(prefix + key, src.getString(key));
        }
        return out;
    }

    /** Section 0 goes out as "999" (the app turns it back into 0); the other keys carry a one-letter prefix. */
    JSONObject filterList() throws JSONException {
        JSONObject sections = new JSONObject();
        JSONObject src = catalog.getJSONObject("sections");
        for (Iterator<String> it = src.keys(); it.hasNext(); ) {
            String key = it.next();
            sections.put("0".equals(key) ? "999" : key, src.getString(key));
        }
        JSONObject years = new JSONObject();
        TreeSet<Integer> all = new TreeSet<>(Comparator.reverseOrder());
        for (JSONObject t : titles) all.add(t.getInt("year"));
        for (int year : all) years.put("y" + year, String.valueOf(year));
        return new JSONObject().put("sections", sections).put("countries", prefixed("countries", "c"))
                .put("categories", prefixed("genres", "g")).put("years", years).put("vo", prefixed("voices", "v"));
    }

    JSONObject checkUpdate() throws JSONException {
        String version = catalog.getString("latest_version");
        return new JSONObject().put("version", version).put("update_url", base + "/download/lorrimex-" + version + ".apk");
    }
}
