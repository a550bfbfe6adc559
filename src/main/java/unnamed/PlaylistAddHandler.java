/*
 * Shows one toast for the new-playlist request: movie_playlist_created when the request succeeds,
 * network_error when it fails. The toast uses the application context, so it needs no activity.
 */
package unnamed;

import android.widget.Toast;

import cz.msebera.android.httpclient.Header;

import net.lorrimex.TheApp;
import net.lorrimex.lorrimex.R;

/** The answer to a new playlist for the title movieId (kind 0): made, or the error. */
public final class PlaylistAddHandler extends ResponseHandler {
    public final int movieId;
    public final int kind;

    public PlaylistAddHandler(int movieId, int kind) {
        this.movieId = movieId;
        this.kind = kind;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        // The answer body is not read; a success status alone shows the confirmation.
        Toast.makeText(TheApp.getAppContext(), R.string.movie_playlist_created, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        Toast.makeText(TheApp.getAppContext(), R.string.network_error, Toast.LENGTH_LONG).show();
    }
}
