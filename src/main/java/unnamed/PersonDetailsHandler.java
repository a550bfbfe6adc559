/*
 * Fills the person screen of PersonActivity from a JSON response. The name sets the toolbar title
 * and a text view, and each other detail either fills its text view or hides its enclosing group.
 * The poster loads through Picasso, and the movie list feeds a horizontal RecyclerView. Every
 * field is read from one JSONObject and handled in its own try block, so a bad field hides or
 * skips only itself. A body that fails to parse leaves an empty object, which hides every optional
 * group and yields an empty movie list.
 */
package unnamed;

import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import net.lorrimex.lorrimex.PersonActivity;
import net.lorrimex.lorrimex.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PersonDetailsHandler extends ResponseHandler {
    public final PersonActivity activity;

    public PersonDetailsHandler(PersonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) { }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        // The bytes are decoded with the platform default charset.
        String json = new String(responseBody);
        // Because this starts as an empty object, a parse failure still runs the rest of the
        // method, where each has() check is false.
        JSONObject data = new JSONObject();

        try {
            data = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The name has no hide path, so without it the toolbar title and the name view stay as
        // they were.
        if (data.has("name")) {
            try {
                activity.toolbar.setTitle(data.getString("name"));
                ((TextView) activity.findViewById(R.id.name)).setText(data.getString("name"));
                // In the dark theme the name is recoloured to the accent colour; other themes keep
                // the layout colour.
                if ("dark".equalsIgnoreCase(AppUtils.resolveTheme())) {
                    ((TextView) activity.findViewById(R.id.name)).setTextColor(activity.getResources().getColor(R.color.colorAccent));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (data.has("original_name")) {
            try {
                activity.toolbar.setSubtitle(data.getString("original_name"));
                ((TextView) activity.findViewById(R.id.origin_name)).setText(data.getString("original_name"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (data.has("birth")) {
            try {
                // A value of "-" marks an unknown date and hides the whole group.
                if (!data.getString("birth").equals("-")) {
                    StringBuilder birth = new StringBuilder();
                    birth.append(data.getString("birth"));
                    // Age and zodiac are each appended only when present and non-empty: birth b,
                    // age a and zodiac z give "b, a, (z)", and an empty age gives "b, (z)".
                    if (data.has("age") && !data.getString("age").isEmpty()) {
                        birth.append(", ").append(data.getString("age"));
                    }
                    if (data.has("zodiac") && !data.getString("zodiac").isEmpty()) {
                        birth.append(", (").append(data.getString("zodiac")).append(")");
                    }
                    ((TextView) activity.findViewById(R.id.birth)).setText(birth.toString());
                } else {
                    activity.findViewById(R.id.birth_group).setVisibility(View.GONE);
                }
            } catch (JSONException e) {
                // Any JSONException while reading the birth fields also hides the group, and
                // because setText comes last, no half-built text is ever shown.
                activity.findViewById(R.id.birth_group).setVisibility(View.GONE);
                e.printStackTrace();
            }
        } else {
            activity.findViewById(R.id.birth_group).setVisibility(View.GONE);
        }

        if (data.has("birth_place")) {
            try {
                // Birth place uses the "-" marker like birth, while death place, height and
                // married hide on an empty string instead; a "-" in those fields is shown as text.
                if (data.getString("birth_place").equals("-")) {
                    activity.findViewById(R.id.birth_place_group).setVisibility(View.GONE);
                } else {
                    ((TextView) activity.findViewById(R.id.birth_place)).setText(data.getString("birth_place"));
                }
            } catch (JSONException e) {
                activity.findViewById(R.id.birth_place_group).setVisibility(View.GONE);
                e.printStackTrace();
            }
        } else {
            activity.findViewById(R.id.birth_place_group).setVisibility(View.GONE);
        }

        if (data.has("death")) {
            try {
                if (!data.getString("death").equals("-")) {
                    StringBuilder death = new StringBuilder();
                    death.append(data.getString("death"));
                    // The same age key is reused after the death date, so death d with age a shows
                    // "d, a".
                    if (data.has("age") && !data.getString("age").isEmpty()) {
                        death.append(", ").append(data.getString("age"));
                    }
                    ((TextView) activity.findViewById(R.id.death)).setText(death.toString());
                } else {
                    activity.findViewById(R.id.death_group).setVisibility(View.GONE);
                }

            } catch (JSONException e) {
                activity.findViewById(R.id.death_group).setVisibility(View.GONE);
                e.printStackTrace();
            }
        } else {
            activity.findViewById(R.id.death_group).setVisibility(View.GONE);
        }

        if (data.has("death_place")) {
            try {
                if (data.getString("death_place").isEmpty()) {
                    activity.findViewById(R.id.death_place_group).setVisibility(View.GONE);
                } else {
                    ((TextView) activity.findViewById(R.id.death_place)).setText(data.getString("death_place"));
                }
            } catch (JSONException e) {
                activity.findViewById(R.id.death_place_group).setVisibility(View.GONE);
                e.printStackTrace();
            }
        } else {
            activity.findViewById(R.id.death_place_group).setVisibility(View.GONE);
        }

        if (data.has("height")) {
            try {
                if (data.getString("height").isEmpty()) {
                    activity.findViewById(R.id.height_group).setVisibility(View.GONE);
                } else {
                    ((TextView) activity.findViewById(R.id.height)).setText(data.getString("height"));
                }
            } catch (JSONException e) {
                activity.findViewById(R.id.height_group).setVisibility(View.GONE);
                e.printStackTrace();
            }
        } else {
            activity.findViewById(R.id.height_group).setVisibility(View.GONE);
        }

        if (data.has("married")) {
            try {
                if (data.getString("married").isEmpty()) {
                    activity.findViewById(R.id.married_group).setVisibility(View.GONE);
                } else {
                    ((TextView) activity.findViewById(R.id.married)).setText(data.getString("married"));
                }
            } catch (JSONException e) {
                activity.findViewById(R.id.married_group).setVisibility(View.GONE);
                e.printStackTrace();
            }
        } else {
            activity.findViewById(R.id.married_group).setVisibility(View.GONE);
        }

        // Career is shown without an emptiness check, so an empty string leaves the group visible
        // with blank text.
        if (data.has("career")) {
            try {
                ((TextView) activity.findViewById(R.id.career)).setText(data.getString("career"));
            } catch (JSONException e) {
                activity.findViewById(R.id.career_group).setVisibility(View.GONE);
                e.printStackTrace();
            }
        } else {
            activity.findViewById(R.id.career_group).setVisibility(View.GONE);
        }

        if (data.has("about")) {
            try {
                // Html.fromHtml turns markup in the about text into styled spans rather than
                // showing raw tags.
                Spanned about = Html.fromHtml(data.getString("about"));
                ((TextView) activity.findViewById(R.id.about)).setText(about);
            } catch (JSONException e) {
                activity.findViewById(R.id.about_group).setVisibility(View.GONE);
                e.printStackTrace();
            }
        } else {
            activity.findViewById(R.id.about_group).setVisibility(View.GONE);
        }

        try {
            // Picasso's load rejects an empty path with an IllegalArgumentException, which is
            // handled below by showing the placeholder; a missing poster key throws JSONException
            // and leaves the image view untouched.
            RequestCreator request = Picasso.get().load(data.getString("poster"));
            // The placeholder shows while loading, and the mood-bad icon replaces it if the
            // download fails.
            request.placeholder(VectorDrawableCompat.create(activity.getResources(), R.drawable.ic_photo_placeholder, null));
            request.error(VectorDrawableCompat.create(activity.getResources(), R.drawable.ic_mood_bad, null));
            request.into((ImageView) activity.findViewById(R.id.poster));
        } catch (IllegalArgumentException e) {
            ((ImageView) activity.findViewById(R.id.poster))
                    .setImageDrawable(AppCompatResources.getDrawable(this.activity, R.drawable.ic_photo_placeholder));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The movies label follows the same dark-theme accent rule as the name.
        if ("dark".equalsIgnoreCase(AppUtils.resolveTheme())) {
            ((TextView) activity.findViewById(R.id.movies_label)).setTextColor(activity.getResources().getColor(R.color.colorAccent));
        }

        List<MovieItem> movies = new ArrayList<>();

        // A missing movies key, or an entry lacking id, alt_name, poster or title, stops parsing
        // at that point; entries already added stay in the list.
        try {
            JSONArray moviesArray = data.getJSONArray("movies");
            for (int i = 0; i < moviesArray.length(); i++) {
                JSONObject movie = moviesArray.getJSONObject(i);
                MovieItem movieItem = new MovieItem();
                movieItem.id = movie.getInt("id");
                movieItem.altName = movie.getString("alt_name");
                movieItem.poster = movie.getString("poster");
                movieItem.title = movie.getString("title");
                movies.add(movieItem);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The adapter is set even when the list is empty, which leaves the horizontal row blank.
        RecyclerView moviesList = activity.findViewById(R.id.similar_movies);
        moviesList.setLayoutManager(new LinearLayoutManager(this.activity, RecyclerView.HORIZONTAL, false));
        moviesList.setAdapter(new MoviesAdapter(movies));
    }
}
