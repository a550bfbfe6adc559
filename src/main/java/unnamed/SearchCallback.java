/*
 * Parses a list answer into whichever adapter the constructor was given; only one of the two
 * fields is set. The main grid gets full MediaItems from parseItem, with paging. The search
 * screen's grid gets FilmItems and is replaced every time. For the main grid, the handler works
 * with AppState: listGeneration detects an answer that has gone stale, lastPage takes the page
 * count, and listLoading is cleared once the answer is handled.
 */
package unnamed;

import android.text.TextUtils;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The answer to a list request ({"page", "pages", "items": [...]}): the titles fill the main
 * grid's adapter (a first page replaces its items, a later one adds to them) or the search
 * screen's "last searched" grid.
 */
public final class SearchCallback extends ResponseHandler {
    public final MediaListAdapter movieAdapter;
    public final FilmItemAdapter filmAdapter;
    /** AppState.listGeneration when the request was made. */
    public final int generation;

    public SearchCallback(MediaListAdapter adapter) {
        this.movieAdapter = adapter;
        this.filmAdapter = null;
        // The generation is captured at construction, when the request is made, so a later
        // listGeneration change marks this answer stale.
        this.generation = AppState.listGeneration;
    }

    public SearchCallback(FilmItemAdapter adapter) {
        this.movieAdapter = null;
        this.filmAdapter = adapter;
        this.generation = AppState.listGeneration;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        // An answer for a list that another one has replaced meanwhile is dropped.
        if (movieAdapter != null && generation != AppState.listGeneration) {
            // A stale answer also leaves AppState.listLoading untouched.
            return;
        }
        try {
            JSONObject answer = new JSONObject(new String(responseBody));
            JSONArray items = answer.optJSONArray("items");
            // A missing items array counts as empty, so a first page still clears the grid.
            if (items == null) {
                items = new JSONArray();
            }
            if (movieAdapter != null) {
                int page = answer.optInt("page", 1);
                // page defaults to 1, and pages defaults to page: {"page":3} with no pages field
                // gives lastPage 3.
                AppState.lastPage = answer.optInt("pages", page);
                if (page == 1) {
                    movieAdapter.clearItems();
                }
                for (int i = 0; i < items.length(); i++) {
                    movieAdapter.items.add(parseItem(items.getJSONObject(i)));
                }
                // viewMode records the page just loaded.
                movieAdapter.viewMode = page;
                movieAdapter.notifyDataSetChanged();
            } else {
                // This grid has no paging; each answer replaces all its items.
                filmAdapter.items.clear();
                for (int i = 0; i < items.length(); i++) {
                    JSONObject item = items.getJSONObject(i);
                    FilmItem film = new FilmItem(item.optString("title"), item.optString("year"), item.optString("poster"));
                    film.id = item.optInt("id");
                    film.altName = item.optString("alt_name");
                    filmAdapter.items.add(film);
                }
                filmAdapter.notifyDataSetChanged();
            }
        } catch (JSONException e) {
            // Items added before the bad entry stay in the list, and listLoading is still cleared
            // below.
            e.printStackTrace();
        }
        if (movieAdapter != null) {
            AppState.listLoading = false;
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        // A failure of a stale request does not clear the flag, which belongs to the newer
        // request.
        if (movieAdapter != null && generation == AppState.listGeneration) {
            AppState.listLoading = false;
        }
    }

    /** One title of a list answer, with what the grid shows of it. */
    public static MediaItem parseItem(JSONObject json) throws JSONException {
        MediaItem item = new MediaItem();
        // Only id is required; if it is missing, the whole answer stops at this title through the
        // caller's catch. The other fields default to "" or 0, and votes defaults to "0".
        item.id = json.getInt("id");
        item.altName = json.optString("alt_name");
        item.title = json.optString("title");
        item.originalTitle = json.optString("original_title");
        item.year = json.optInt("year");
        item.imdbRating = json.optString("imdb_rating");
        item.votes = json.optString("rating", "0");
        item.subtitle = json.optString("rip");
        JSONObject episode = json.optJSONObject("last_episode");
        // episodeInfo is never null: it is an empty object when the answer has no last_episode.
        item.episodeInfo = episode == null ? new JSONObject() : episode;
        // Countries are joined with commas: ["A","B"] gives "A, B", and a missing array gives "".
        item.country = TextUtils.join(", ", strings(json.optJSONArray("countries")));
        item.directors.addAll(strings(json.optJSONArray("directors")));
        item.actors.addAll(strings(json.optJSONArray("actors")));
        item.posterUrl = json.optString("poster");
        item.favorite = json.optBoolean("favorited");
        item.watched = json.optBoolean("watched");
        return item;
    }

    /**
     * A null array gives an empty list, so callers need no null checks.
     */
    private static List<String> strings(JSONArray array) {
        List<String> list = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(array.optString(i));
        }
        return list;
    }
}
