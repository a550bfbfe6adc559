/*
 * Supplies film rows for a list from items. getView inflates a new row on every call and colors it
 * for the dark or light theme from AppUtils.resolveTheme(). It then fills in the title and year.
 * The poster is loaded with Picasso behind a theme-matched placeholder, or replaced by a fixed
 * video-file icon when the poster URL marks that no poster exists.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;

import net.lorrimex.TheApp;
import net.lorrimex.lorrimex.R;

public final class FilmItemAdapter extends BaseAdapter {
    /**
     * Entries must be FilmItem, because getView casts each one.
     */
    public final ArrayList items = new ArrayList();

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Returns 0 for every position.
        return 0;
    }

    @Override
    public final View getView(int position, View view, ViewGroup viewGroup) {
        // Takes the inflater from the application context; if the service is null, the method ends
        // in the exception at the bottom.
        LayoutInflater layoutInflater = (LayoutInflater) TheApp.getAppContext().getSystemService("layout_inflater");
        String notFoundMessage = "Context not found";
        if (layoutInflater != null) {
            // With a null root the row is not attached here; the list attaches the returned view
            // itself.
            View itemView = layoutInflater.inflate(R.layout.film_item_layout, null, false);
            Resources resources;
            int placeholderId;
            // The theme check ignores case, so "Dark" also matches. Any other value, including
            // null, takes the light branch.
            if ("dark".equalsIgnoreCase(AppUtils.resolveTheme())) {
                itemView.setBackgroundResource(R.color.dark_bg);
                ((TextView) itemView.findViewById(R.id.film_title)).setTextColor(itemView.getResources().getColor(R.color.film_item_title));
                ((TextView) itemView.findViewById(R.id.film_year)).setTextColor(itemView.getResources().getColor(R.color.film_item_year));
                // Replaces the plain color set above with the item drawable whenever the view
                // reports a background.
                if (itemView.getBackground() != null) {
                    itemView.setBackgroundResource(R.drawable.item_background_dark);
                }
            } else {
                itemView.setBackgroundResource(R.color.basicWhite);
                if (itemView.getBackground() != null) {
                    itemView.setBackgroundResource(R.drawable.item_background);
                }
            }
            // Throws if position is outside the items list.
            FilmItem filmItem = (FilmItem) this.items.get(position);
            TextView textView = itemView.findViewById(R.id.film_title);
            textView.setText(filmItem.title);
            textView = itemView.findViewById(R.id.film_year);
            textView.setText(String.valueOf(filmItem.year));
            String posterUrl = filmItem.posterUrl;
            // A URL ending in "/img/none.png" skips the network load. A null posterUrl throws a
            // NullPointerException here.
            if (posterUrl.endsWith("img/none.png")) {
                ((ImageView) itemView.findViewById(R.id.film_thumb_first)).setImageDrawable(VectorDrawableCompat.create(TheApp.getAppContext().getResources(), R.drawable.video_file, null));
            } else {
                RequestCreator request = Picasso.get().load(posterUrl);
                Resources appResources = TheApp.getAppContext().getResources();
                // The theme is read again, and it picks only the placeholder: thumb_dark or thumb.
                // Both branches use the same Resources.
                if ("dark".equalsIgnoreCase(AppUtils.resolveTheme())) {
                    placeholderId = R.drawable.thumb_dark;
                    resources = appResources;
                } else {
                    placeholderId = R.drawable.thumb;
                    resources = appResources;
                }
                Drawable placeholder = VectorDrawableCompat.create(resources, placeholderId, null);
                request.placeholder(placeholder);
                // A failed load shows the same video_file icon as the missing-poster case.
                request.error(VectorDrawableCompat.create(TheApp.getAppContext().getResources(), R.drawable.video_file, null));
                // Placeholder and error must be set before into, which starts the asynchronous
                // load into the thumbnail.
                request.into((ImageView) itemView.findViewById(R.id.film_thumb_first));
            }
            return itemView;
        }
        // Reached only when the inflater service is null.
        throw new RuntimeException(notFoundMessage);
    }
}
