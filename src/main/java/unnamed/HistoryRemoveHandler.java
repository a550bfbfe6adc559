package unnamed;

import cz.msebera.android.httpclient.Header;

import net.lorrimex.lorrimex.MainActivity;

/**
 * The answer to a history row's removal: the history may be reloaded again; a failed removal
 * reloads it at once, so the row comes back.
 */
public final class HistoryRemoveHandler extends ResponseHandler {
    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        MainActivity.movieAdapter.dirty = false;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        MainActivity.movieAdapter.dirty = false;
        if ("history".equalsIgnoreCase(AppState.screenName)) {
            MainActivity.movieAdapter.viewMode = 1;
            AppState.loadPage("history", 1);
        }
    }
}
