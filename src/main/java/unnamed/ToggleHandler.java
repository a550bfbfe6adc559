package unnamed;

import android.widget.Toast;

import cz.msebera.android.httpclient.Header;

import net.lorrimex.TheApp;
import net.lorrimex.lorrimex.MainActivity;
import net.lorrimex.lorrimex.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The answer to a watched or favourite toggle of the grid's context menu: the title takes the
 * state the server now holds, and the grid is redrawn.
 */
public final class ToggleHandler extends ResponseHandler {
    public final MediaItem movie;

    public ToggleHandler(MediaItem movie) {
        this.movie = movie;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        try {
            JSONObject answer = new JSONObject(new String(responseBody));
            if (answer.has("watched")) {
                movie.watched = answer.getBoolean("watched");
            }
            if (answer.has("favorited")) {
                movie.favorite = answer.getBoolean("favorited");
            }
            MainActivity.movieAdapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        Toast.makeText(TheApp.getAppContext(), R.string.action_failed, Toast.LENGTH_SHORT).show();
    }
}
