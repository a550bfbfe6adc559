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
                    info.displayName = user.has("display_name") ? user.optString("display_name") : null;
                    info.login = user.optString("login");
                    info.avatarUrl = user.has("avatar") ? user.optString("avatar") : null;
                    info.premium = user.optBoolean("premium");
                    info.subscribed = user.optBoolean("subscribed");
                    info.hasAccess = user.optBoolean("has_access");
                    info.externalPlayer = user.optBoolean("external_player");
                    info.externalOnly = user.optBoolean("external_only");
                    info.qualityKey = user.optString("media_quality", "");
                    info.qualityNames = toMap(user.optJSONObject("media_qualities"));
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
}
