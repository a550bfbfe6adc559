package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import net.lorrimex.TheApp;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The ids of the titles last opened from search, oldest first, kept in the "lorrimex" preferences
 * (key "last_searched"). At most limit ids are kept; payload is the stored JSONArray.
 */
public final class ViewCounter {
    public final int limit;
    public Object payload;

    public ViewCounter(int limit) {
        this.limit = limit;
        JSONArray ids;
        try {
            ids = new JSONArray(preferences().getString("last_searched", "[]"));
        } catch (JSONException e) {
            ids = new JSONArray();
        }
        this.payload = ids;
    }

    /** Puts the id last (the most recent), dropping an older copy and the oldest past the limit. */
    public final void add(int id) {
        JSONArray old = (JSONArray) payload;
        JSONArray ids = new JSONArray();
        for (int i = 0; i < old.length(); i++) {
            if (old.optInt(i) != id) {
                ids.put(old.optInt(i));
            }
        }
        ids.put(id);
        while (ids.length() > limit) {
            ids.remove(0);
        }
        payload = ids;
        preferences().edit().putString("last_searched", ids.toString()).apply();
    }

    public final void clear() {
        payload = new JSONArray();
        preferences().edit().remove("last_searched").apply();
    }

    private static SharedPreferences preferences() {
        return TheApp.getAppContext().getSharedPreferences("lorrimex", Context.MODE_PRIVATE);
    }
}
