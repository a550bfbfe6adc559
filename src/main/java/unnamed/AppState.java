package unnamed;

import android.app.Activity;
import android.view.View;

import net.lorrimex.TheApp;
import net.lorrimex.lorrimex.R;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import cz.msebera.android.httpclient.Header;

/**
 * What the app knows while it runs: the account (loaded into TheApp.localeStore), the catalogue
 * screen shown and its sort, filters and sections, and the loading indicator of the screen in
 * front.
 */
public final class AppState {
    /** Set once the account request has answered; the splash screen waits for it. */
    public static volatile boolean ready = false;
    public static boolean restarted = false;
    public static String siteUrl = "";
    public static String mirrorUrl = "";
    public static String appVersion = "";

    public static String title = "";
    public static String screenName = "catalog";
    public static String sortField = "date";
    public static String sortOrder = "desc";
    public static Integer savedScreenId = null;
    public static Integer pendingTab = null;
    public static Integer selectedSection = null;
    public static int sectionId = 0;
    public static boolean fullHdOnly, hdOnly, uhdOnly, hdrOnly, threeDOnly;

    /** Ids of the grid's context-menu items. */
    public static final int watchedMenuId = 1, favoriteMenuId = 2, removeMenuId = 3;

    private AppState() {
    }

    /** Asks the server who the app runs for and fills TheApp.localeStore with the answer. */
    public static void loadState() {
        try {
            appVersion = TheApp.getAppContext().getPackageManager()
                    .getPackageInfo(TheApp.getAppContext().getPackageName(), 0).versionName;
        } catch (Exception e) {
            appVersion = "N/A";
        }
        ApiClient.get("/api/v2/user", null, new ResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    JSONObject user = new JSONObject(new String(responseBody));
                    HeaderInfo info = TheApp.localeStore;
                    info.loggedIn = user.optBoolean("logged_in");
                    info.displayName = user.isNull("display_name") ? null : user.optString("display_name");
                    info.login = user.optString("login");
                    info.avatarUrl = user.optString("avatar").isEmpty() ? null : user.optString("avatar");
                    info.premium = user.optBoolean("premium");
                    info.subscribed = user.optBoolean("subscribed");
                    info.hasAccess = user.optBoolean("has_access");
                    info.externalPlayer = user.optBoolean("external_player");
                    info.externalOnly = user.optBoolean("external_only");
                    info.entries = toMap(user.optJSONObject("languages"));
                    info.selectedKey = user.optString("language", "");
                    info.hasTitle = info.hasValues = !info.entries.isEmpty();
                    info.expiresAt = user.isNull("expires_at") ? null
                            : new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(user.optString("expires_at"));
                    siteUrl = user.optString("site_url", siteUrl);
                    mirrorUrl = user.optString("mirror_url", mirrorUrl);
                    info.ready = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ready = true;
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                ready = true;
            }
        });
    }

    private static Map<String, String> toMap(JSONObject object) {
        Map<String, String> map = new LinkedHashMap<>();
        if (object != null) {
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, object.optString(key));
            }
        }
        return map;
    }

    /** 1 when latest is newer than current, 0 when equal, -1 when older: "1.10" is newer than "1.9". */
    public static int compareVersions(String latest, String current) {
        String[] a = latest.split("\\.");
        String[] b = current.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? parseNumber(a[i]) : 0;
            int y = i < b.length ? parseNumber(b[i]) : 0;
            if (x != y) {
                return x > y ? 1 : -1;
            }
        }
        return 0;
    }

    private static int parseNumber(String part) {
        String digits = part.replaceAll("\\D", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    public static void setLoading(boolean loading) {
        Activity activity = TheApp.getCurrentActivity();
        View progress = activity == null ? null : activity.findViewById(R.id.loading_progress);
        if (progress != null) {
            progress.setVisibility(loading ? View.VISIBLE : View.GONE);
        }
    }

    public static void showLoading() {
        setLoading(true);
    }

    /** A request has finished: the loading indicator goes. */
    public static void hideLoading() {
        setLoading(false);
    }

    // --- main ---
    /** Pages of the list shown, as the last answer told (SearchCallback). */
    public static int lastPage = 1;
    /** A page of the list is being fetched; the grid asks for no other page meanwhile. */
    public static boolean listLoading = false;
    /** Counts the loads of a first page: an answer to an older one is dropped. */
    public static int listGeneration = 0;
    /** The playlist whose titles the "playlist" screen shows. */
    public static int playlistId = 0;

    /** The catalogue: the chosen sections, filters, quality and sort, from the given page. */
    public static void resetCatalog(int page) {
        loadPage("catalog", page);
    }

    /** The categories of the action bar changed: the catalogue again. */
    public static void update(int page) {
        loadPage("catalog", page);
    }

    /** The filters or the sort changed: the screen shown again from its first page. */
    public static void applyFilters() {
        loadPage("favorites".equalsIgnoreCase(screenName) ? "favorites" : "catalog", 1);
    }

    /** Favourites of the tab chosen last (all while none was chosen). */
    public static void loadTab(int page) {
        loadPage("favorites", page);
    }

    /** Favourites of the tab just chosen (selectedSection). */
    public static void refresh(int page) {
        loadPage("favorites", page);
    }

    /** Popular titles, of the section in pendingTab (all when null). */
    public static void loadSection(int page) {
        loadPage("popular", page);
    }

    /** Asks for one page of a list screen; the answer fills MainActivity's grid. */
    public static void loadPage(String screen, int page) {
        String path;
        switch (screen) {
            case "history":
                path = "/api/v2/history";
                break;
            case "watch_later":
                path = "/api/v2/deferred";
                break;
            case "viewed":
                path = "/api/v2/viewed";
                break;
            case "top_views":
                path = "/api/v2/top_views";
                break;
            case "popular":
                path = "/api/v2/popular";
                break;
            case "favorites":
                path = "/api/v2/favorites";
                break;
            case "playlist":
                path = "/api/v2/playlist/" + playlistId;
                break;
            default:
                path = "/api/v2/catalog";
                break;
        }
        MediaListAdapter adapter = net.lorrimex.lorrimex.MainActivity.movieAdapter;
        ApiClient.get(path, buildParams(page, screen, adapter), new SearchCallback(adapter));
    }

    /**
     * The parameters of one page of a list screen, which becomes the screen shown: the page, and
     * for the catalogue its sections, filters, quality and sort; favourites take their section
     * and the sort, popular its section (the sub-menu's entries carry section ids).
     */
    public static RequestParams buildParams(int page, String screen, MediaListAdapter adapter) {
        screenName = screen;
        listLoading = true;
        if (page == 1) {
            listGeneration++;
        }
        RequestParams params = new RequestParams();
        params.put("page", String.valueOf(page));
        if ("catalog".equals(screen)) {
            putList(params, "sections", FilterSelections.sectionIds);
            putList(params, "genres", FilterSelections.genreIds);
            putList(params, "countries", FilterSelections.countryIds);
            putList(params, "years", FilterSelections.yearIds);
            putList(params, "voices", FilterSelections.voiceIds);
            String quality = fullHdOnly ? "1080" : hdOnly ? "1080p" : uhdOnly ? "4k" : hdrOnly ? "4k_hdr" : threeDOnly ? "3d" : null;
            if (quality != null) {
                params.put("quality", quality);
            }
            params.put("sort", sortField);
            params.put("order", sortOrder);
        } else if ("favorites".equals(screen)) {
            if (selectedSection != null) {
                params.put("section", String.valueOf(selectedSection));
            }
            params.put("sort", sortField);
            params.put("order", sortOrder);
        } else if ("popular".equals(screen) && pendingTab != null) {
            params.put("section", String.valueOf(pendingTab));
        }
        return params;
    }

    private static void putList(RequestParams params, String key, java.util.List<Integer> ids) {
        if (!ids.isEmpty()) {
            params.put(key, android.text.TextUtils.join(",", ids));
        }
    }

    /** Marks the title watched or not on the server; the answer updates the item and the menu. */
    public static void toggleWatched(Integer id, android.view.MenuItem item, MediaItem movie) {
        toggle("/api/v2/watched", id, !movie.watched, movie);
    }

    /** Adds the title to the favourites or takes it out. */
    public static void toggleFavorite(Integer id, android.view.MenuItem item, MediaItem movie) {
        toggle("/api/v2/favorite", id, !movie.favorite, movie);
    }

    private static void toggle(String path, Integer id, boolean state, MediaItem movie) {
        RequestParams params = new RequestParams();
        params.put("id", String.valueOf(id));
        params.put("state", state ? "1" : "0");
        ApiClient.post(path, params, new ToggleHandler(movie));
    }

    // --- other ---

    /** Milliseconds between two looks at the account's unread notifications. */
    public static long pollInterval = 60000L;
    /** The notifications already posted to the system, so each is posted once. */
    public static final java.util.Set<Integer> postedNotifications = new java.util.HashSet<>();
    private static android.os.Handler pollHandler;
    private static Runnable pollTask;

    /**
     * Looks at the account's unread notifications now and then every pollInterval, posting each new
     * one as a system notification on FXNotify's channel. Runs on the main looper.
     */
    public static void startPolling() {
        if (pollHandler != null) {
            return;
        }
        pollHandler = new android.os.Handler(android.os.Looper.getMainLooper());
        pollTask = new Runnable() {
            @Override
            public void run() {
                pollNotifications();
                pollHandler.postDelayed(this, pollInterval);
            }
        };
        pollHandler.post(pollTask);
    }

    public static void stopPolling() {
        if (pollHandler != null) {
            pollHandler.removeCallbacks(pollTask);
            pollHandler = null;
        }
    }

    public static void pollNotifications() {
        ApiClient.get("/api/v2/notifications/unread", null, new ResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    org.json.JSONArray notes = new org.json.JSONArray(new String(responseBody));
                    for (int i = notes.length() - 1; i >= 0; i--) {
                        JSONObject note = notes.getJSONObject(i);
                        if (postedNotifications.add(note.getInt("id"))) {
                            postNotification(TheApp.getAppContext(), note);
                        }
                    }
                } catch (org.json.JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            }
        });
    }

    /**
     * A notification about a title: a tap opens its details (which marks it read), dismissing it
     * marks it read through NotifyCancelReceiver.
     */
    public static void postNotification(android.content.Context context, JSONObject note) throws org.json.JSONException {
        int id = note.getInt("id");
        android.content.Intent open = new android.content.Intent(context, net.lorrimex.lorrimex.FullMovie.class);
        open.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        open.putExtra("id", note.optInt("post_id"));
        open.putExtra("alt_name", note.optString("alt_name"));
        open.putExtra("readed_noti", id);
        if (note.optInt("season") > 0) {
            open.putExtra("season_num", note.optInt("season"));
            open.putExtra("episode_num", note.optInt("episode"));
        }
        android.content.Intent cancel = new android.content.Intent(context, net.lorrimex.lorrimex.NotifyCancelReceiver.class);
        cancel.setType("android.intent.action.NOTIFICATION_CANCEL_EVENT");
        cancel.putExtra("id", id);
        int flags = android.app.PendingIntent.FLAG_UPDATE_CURRENT | PendingIntentFlags.IMMUTABLE_FLAG;
        android.app.Notification notification = new androidx.core.app.NotificationCompat.Builder(context, "FX-NOTIFY")
                .setSmallIcon(R.drawable.ic_notify)
                .setContentTitle(note.optString("title"))
                .setContentText(note.optString("text"))
                .setPriority(androidx.core.app.NotificationCompat.PRIORITY_HIGH)
                .setAutoCancel(true)
                .setContentIntent(android.app.PendingIntent.getActivity(context, id, open, flags))
                .setDeleteIntent(android.app.PendingIntent.getBroadcast(context, id, cancel, flags))
                .build();
        androidx.core.app.NotificationManagerCompat.from(context).notify(id, notification);
    }

    /** Without a network the no-network screen is shown instead, and false is returned. */
    public static boolean checkNetwork(Activity activity) {
        android.net.ConnectivityManager manager = (android.net.ConnectivityManager)
                activity.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo network = manager.getActiveNetworkInfo();
        if (network != null && network.isConnected()) {
            return true;
        }
        activity.startActivity(new android.content.Intent(activity, net.lorrimex.lorrimex.NoNetworkActivity.class));
        return false;
    }
    // --- movie ---
    /** The watch-online list of the open title (FullMovie.mainItems). */
    public static MultiTypeAdapter mainAdapter;
}
