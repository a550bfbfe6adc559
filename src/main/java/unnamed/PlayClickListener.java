/*
 * Sends a vote for the title in FullMovie.movieInfo through ApiClient.post: value 1 when the
 * clicked view is movie_like, -1 for any other view. The anonymous handler copies the returned
 * counts and rating onto that same MediaItem. It then writes them into the page through setText.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cz.msebera.android.httpclient.Header;

import net.lorrimex.TheApp;
import net.lorrimex.lorrimex.FullMovie;
import net.lorrimex.lorrimex.R;

import org.json.JSONObject;

/**
 * The like and dislike icons of the info page: sends the account's vote for the title, then
 * shows the new counts and rating.
 */
public final class PlayClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        final MediaItem movie = FullMovie.movieInfo;
        if (movie == null) {
            // No title is loaded yet, so there is nothing to vote on.
            return;
        }
        // The root view is taken now so that the later callback updates the page that was clicked.
        final View page = view.getRootView();
        RequestParams params = new RequestParams();
        params.put("id", String.valueOf(movie.id));
        params.put("value", view.getId() == R.id.movie_like ? "1" : "-1");
        ApiClient.post("/api/v2/vote", params, new ResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                JSONObject answer = MenuActionListener.parse(responseBody);
                // Each optInt or optString falls back to the current value, so a field missing
                // from the answer keeps the old number.
                movie.ratePositive = answer.optInt("rate_p", movie.ratePositive);
                movie.rateNegative = answer.optInt("rate_n", movie.rateNegative);
                movie.votes = answer.optString("rating", movie.votes);
                setText(page, R.id.movie_like_count, String.valueOf(movie.ratePositive));
                setText(page, R.id.movie_dislike_count, String.valueOf(movie.rateNegative));
                int rating = Integer.parseInt(movie.votes);
                // A positive rating gets a plus sign: "5" shows "+5", "-3" shows "-3" and "0"
                // shows "0".
                setText(page, R.id.movie_rating, rating > 0 ? "+" + rating : String.valueOf(rating));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Toast.makeText(TheApp.getAppContext(), R.string.network_error, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * The null check lets the same update run on a layout that lacks one of these views.
     */
    static void setText(View page, int id, String text) {
        TextView view = page.findViewById(id);
        if (view != null) {
            view.setText(text);
        }
    }
}
