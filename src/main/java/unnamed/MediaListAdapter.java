/*
 * List adapter that turns MediaItem entries into full rows or grid cells, following the app-wide
 * view mode from AppUtils, and themes each view dark or light. Callers change the public items
 * list directly, empty it with clearItems and then call notifyDataSetChanged; getCount, getItem,
 * getItemId and getView all read that list. getView reuses a recycled view only when the mode
 * recorded in its holder tag still matches, and otherwise inflates a new layout. Child views that
 * a layout lacks stay null in the holder and are skipped during binding.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;

import net.lorrimex.TheApp;
import net.lorrimex.lorrimex.R;

import org.json.JSONException;
import org.json.JSONObject;

public final class MediaListAdapter extends BaseAdapter {
    /**
     * Mutated in place by callers, so the list view sees changes only after notifyDataSetChanged.
     */
    public final ArrayList<MediaItem> items = new ArrayList<>();
    public boolean dirty = false;
    public int viewMode;

    public final void clearItems() {
        this.items.clear();
    }

    @Override
    public final void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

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
        // An out-of-range position returns id 0 instead of throwing, unlike getItem, which indexes
        // the list unchecked.
        if (this.items.size() <= position) {
            return 0L;
        }
        return this.items.get(position).id.intValue();
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        MediaListViewHolder holder;
        String appViewMode = AppUtils.getAppViewMode();
        // The grid and full layouts hold different children, so a view built for the other mode
        // must not be rebound. The cast relies on each view made here carrying a
        // MediaListViewHolder tag.
        if (view == null || !((MediaListViewHolder) view.getTag()).mode.equalsIgnoreCase(appViewMode)) {
            LayoutInflater layoutInflater = (LayoutInflater) TheApp.getAppContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (layoutInflater == null) {
                throw new RuntimeException(TheApp.getAppContext().getString(R.string.error_no_infalter));
            }
            // Any mode other than grid, compared case-insensitively, uses the full layout.
            // Inflating with a null parent means no parent applies layout params from the XML
            // root.
            view = layoutInflater.inflate("grid".equalsIgnoreCase(appViewMode) ? R.layout.mlr_item_grid_view : R.layout.mlr_item_full, (ViewGroup) null, false);
            holder = new MediaListViewHolder();
            // findViewById gives null for ids missing from the chosen layout. Later binding
            // null-checks every optional view except titleView and posterView.
            holder.titleView = view.findViewById(R.id.title);
            holder.ratingView = view.findViewById(R.id.rating_mark);
            holder.infoView = view.findViewById(R.id.info);
            holder.episodeView = view.findViewById(R.id.episodes_info);
            holder.episodeLabelView = view.findViewById(R.id.episodes_label);
            holder.posterView = view.findViewById(R.id.poster);
            holder.actionView = view.findViewById(R.id.action_icon);
            holder.votesView = view.findViewById(R.id.votes);
            holder.originalTitleView = view.findViewById(R.id.original_title);
            holder.castView = view.findViewById(R.id.casting);
            holder.genreView = view.findViewById(R.id.genres);
            holder.yearView = view.findViewById(R.id.subtitle);
            // Recorded so a later getView call can tell whether this view fits the current mode.
            holder.mode = appViewMode;
            view.setTag(holder);
        } else {
            holder = (MediaListViewHolder) view.getTag();
        }
        // A plain color is set first, then the selector drawable replaces it whenever
        // getBackground returns non-null.
        if ("dark".equalsIgnoreCase(AppUtils.resolveTheme())) {
            view.setBackgroundResource(R.color.dark_theme_text_primary);
            holder.titleView.setTextColor(view.getResources().getColor(R.color.dark_theme_text_primary_alt));
            if (view.getBackground() != null) {
                view.setBackgroundResource(R.drawable.default_list_selector_bg_dark);
            }
        } else {
            view.setBackgroundResource(R.color.light_theme_text_primary_alt2);
            if (view.getBackground() != null) {
                view.setBackgroundResource(R.drawable.default_list_selector_bg);
            }
        }
        MediaItem mediaItem = this.items.get(position);
        // Reset first because a recycled view may still show the previous item's episode. The
        // episode views become visible again only below, when this item has a usable episode.
        if (holder.episodeView != null) {
            holder.episodeView.setText("");
            holder.episodeView.setVisibility(View.GONE);
            holder.episodeLabelView.setVisibility(View.GONE);
        }
        holder.titleView.setText(mediaItem.title);
        if (holder.yearView != null) {
            holder.yearView.setText(mediaItem.getYear());
            // A year of "-" hides the year view.
            holder.yearView.setVisibility(mediaItem.getYear().equalsIgnoreCase("-") ? View.GONE : View.VISIBLE);
        }
        if (holder.ratingView != null) {
            // An empty rating string hides the rating view instead of showing blank text.
            if ("".equalsIgnoreCase(mediaItem.getRating())) {
                holder.ratingView.setVisibility(View.GONE);
            } else {
                holder.ratingView.setText(mediaItem.getRating());
                holder.ratingView.setVisibility(View.VISIBLE);
            }
        }
        if (holder.originalTitleView != null) {
            holder.originalTitleView.setText(mediaItem.originalTitle);
        }
        if (holder.votesView != null) {
            // parseInt throws NumberFormatException for non-integer text. For example, 5 is passed
            // to StringFormatter with "+", -3 shows "-3" and 0 shows "0". The bubble background is
            // chosen by sign.
            int votes = Integer.parseInt(mediaItem.votes);
            holder.votesView.setText(votes > 0 ? StringFormatter.format("+", votes) : Integer.toString(votes));
            holder.votesView.setBackgroundResource(votes == 0 ? R.drawable.bubble_votes_default : votes > 0 ? R.drawable.bubble_votes_positive : R.drawable.bubble_votes_negative);
        }
        if (holder.infoView != null) {
            if ("".equalsIgnoreCase(mediaItem.subtitle)) {
                holder.infoView.setVisibility(View.GONE);
            } else {
                holder.infoView.setVisibility(View.VISIBLE);
                holder.infoView.setText(mediaItem.subtitle);
            }
        }
        if (holder.episodeView != null && mediaItem.episodeInfo.has("episode")) {
            JSONObject episodeInfo = mediaItem.episodeInfo;
            String episode = "";
            int season = 0;
            // If either key fails, the trace is printed and the defaults stay. An empty episode or
            // a season of 0 then keeps the episode views hidden.
            try {
                episode = episodeInfo.getString("episode");
                season = episodeInfo.getInt("season");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (episode.length() > 0 && season > 0) {
                // The string resource is filled with the episode, the season and an empty third
                // argument.
                holder.episodeView.setText(TheApp.getAppContext().getResources().getString(R.string.mlr_episode_real, episode, season, ""));
                holder.episodeView.setVisibility(View.VISIBLE);
                holder.episodeLabelView.setVisibility(View.VISIBLE);
            }
        }
        if (holder.castView != null) {
            // Joins country, first director and first actor, skipping each list when it is empty.
            // For example, country X, no directors and actors [A, B] give "X, A".
            StringBuilder castText = new StringBuilder();
            castText.append(mediaItem.country);
            if (mediaItem.directors.size() > 0) {
                castText.append(", ");
                castText.append(mediaItem.directors.get(0));
            }
            if (mediaItem.actors.size() > 0) {
                castText.append(", ");
                castText.append(mediaItem.actors.get(0));
            }
            holder.castView.setText(castText.toString());
        }
        if (holder.genreView != null) {
            // Built from country and first actor only, so directors never appear here.
            StringBuilder genreText = new StringBuilder();
            genreText.append(mediaItem.country);
            if (mediaItem.actors.size() > 0) {
                genreText.append(", ");
                genreText.append(mediaItem.actors.get(0));
            }
            holder.genreView.setText(genreText.toString());
            // Only the dark theme overrides the genre color; otherwise the color from the layout
            // stays.
            if ("dark".equalsIgnoreCase(AppUtils.resolveTheme())) {
                holder.genreView.setTextColor(TheApp.getAppContext().getResources().getColor(R.color.dark_theme_text_tertiar));
            }
        }
        String posterUrl = mediaItem.posterUrl;
        Context appContext = TheApp.getAppContext();
        // A URL ending in img/none.png skips the network and shows the missing-poster drawable
        // directly. Other URLs load through Picasso, with a theme-matched placeholder while
        // loading and the missing-poster drawable on error.
        if (!posterUrl.endsWith("img/none.png")) {
            RequestCreator request = Picasso.get().load(posterUrl);
            request.placeholder(VectorDrawableCompat.create(appContext.getResources(), "dark".equalsIgnoreCase(AppUtils.resolveTheme()) ? R.drawable.poster_placeholder_dm : R.drawable.poster_placeholder, (Resources.Theme) null));
            request.error(VectorDrawableCompat.create(appContext.getResources(), R.drawable.missing_poster, (Resources.Theme) null));
            request.into(holder.posterView);
        } else {
            holder.posterView.setImageDrawable(VectorDrawableCompat.create(appContext.getResources(), R.drawable.missing_poster, (Resources.Theme) null));
        }
        if (holder.actionView != null) {
            // A new listener is attached on each bind, built with the same argument 0 for every
            // position.
            holder.actionView.setOnClickListener(new ActionClickListener(0));
        }
        return view;
    }
}
