/*
 * Toggles the favourite (kind 0) or watched (kind 1) mark of the title open in FullMovie by
 * posting the opposite state to the server. When the post succeeds, the server's answer sets the
 * mark, and the menu item's checked state, icon and title follow it. When it fails, a toast is
 * shown and the mark stays as it was. The parse helper reads both replies.
 */
package unnamed;

import android.view.MenuItem;
import android.widget.Toast;

import cz.msebera.android.httpclient.Header;

import net.lorrimex.TheApp;
import net.lorrimex.lorrimex.FullMovie;
import net.lorrimex.lorrimex.R;

import org.json.JSONObject;

/**
 * The favourite (kind 0) and watched (kind 1) toggles of the title's toolbar: the server sets
 * the mark, then the item shows the new state.
 */
public final class MenuActionListener implements MenuItem.OnMenuItemClickListener {
    public final int kind;

    public MenuActionListener(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean onMenuItemClick(final MenuItem item) {
        // Kept in a local so the reply updates the object that was open at the click.
        final MediaItem movie = FullMovie.movieInfo;
        if (movie == null) {
            // Returning true consumes the click even when no title is open.
            return true;
        }
        RequestParams params = new RequestParams();
        params.put("id", String.valueOf(movie.id));
        switch (kind) {
            case 0: {
                // The server is asked for the opposite of the current mark: if favourite is true,
                // "0" is sent.
                params.put("state", movie.favorite ? "0" : "1");
                ApiClient.post("/api/v2/favorite", params, new ResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        // If the reply lacks "favorited" or cannot be parsed, the local mark is
                        // flipped instead: false becomes true.
                        movie.favorite = parse(responseBody).optBoolean("favorited", !movie.favorite);
                        item.setChecked(movie.favorite);
                        item.setIcon(movie.favorite ? R.drawable.ic_favorite_on : R.drawable.ic_favorite_off);
                        item.setTitle(movie.favorite ? R.string.movie_favorite_remove : R.string.movie_favorite_add);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        Toast.makeText(TheApp.getAppContext(), R.string.network_error, Toast.LENGTH_LONG).show();
                    }
                });
                break;
            }
            case 1: {
                params.put("state", movie.watched ? "0" : "1");
                ApiClient.post("/api/v2/watched", params, new ResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        // This is the same fallback as for favourites, using the "watched" key.
                        movie.watched = parse(responseBody).optBoolean("watched", !movie.watched);
                        item.setChecked(movie.watched);
                        item.setIcon(movie.watched ? R.drawable.ic_check : R.drawable.ic_watched_off);
                        item.setTitle(movie.watched ? R.string.movie_watched_remove : R.string.movie_watched_add);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        Toast.makeText(TheApp.getAppContext(), R.string.network_error, Toast.LENGTH_LONG).show();
                    }
                });
                break;
            }
            // Any other kind posts nothing but still consumes the click.
            default:
                break;
        }
        return true;
    }

    /**
     * Any exception, whether from a null body or malformed JSON, yields an empty object, so
     * optBoolean falls back to its default.
     */
    static JSONObject parse(byte[] body) {
        try {
            return new JSONObject(new String(body));
        } catch (Exception e) {
            return new JSONObject();
        }
    }
}
