package unnamed;

import android.content.Context;
import android.content.res.Resources;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adapter backing a media list, with rows laid out as grid cells or full rows depending on the
 * current app view mode.
 */
public final class MediaListAdapter extends BaseAdapter {
    public final ArrayList<MediaItem> items = new ArrayList<>();
    public boolean dirty = false;
    public int viewMode;

    /**
     * Does not notify observers, so callers must call notifyDataSetChanged afterwards for the list
     * to refresh.
     */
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
    public final Object getItem(int i) {
        return this.items.get(i);
    }

    @Override
    public final long getItemId(int i) {
        if (this.items.size() <= i) {
            return 0L;
        }
        // The id is narrowed to int before being widened back to long.
        return this.items.get(i).id.intValue();
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        MediaListViewHolder holder;
        String appViewMode = AppUtils.getAppViewMode();
        // A recycled row is reused only if it was built for the current view mode, because the
        // grid and full layouts contain different child views.
        if (view == null || !((MediaListViewHolder) view.getTag()).mode.equalsIgnoreCase(appViewMode)) {
            LayoutInflater layoutInflater = (LayoutInflater) TheApp.getAppContext().getSystemService("layout_inflater");
            if (layoutInflater == null) {
                throw new RuntimeException(TheApp.getAppContext().getString(R.string.error_no_infalter));
            }
            // Inflated with no parent and without attaching, because the list view attaches the
            // row itself.
            view = layoutInflater.inflate("grid".equalsIgnoreCase(appViewMode) ? R.layout.mlr_item_grid_view : R.layout.mlr_item_full, (ViewGroup) null, false);
            holder = new MediaListViewHolder();
            // Any of these lookups may return null when the chosen layout lacks that view, which
            // is why the binding below null-checks them.
            holder.titleView = (TextView) view.findViewById(R.id.title);
            holder.ratingView = (TextView) view.findViewById(R.id.rating_mark);
            holder.infoView = (TextView) view.findViewById(R.id.info);
            holder.episodeView = (TextView) view.findViewById(R.id.episodes_info);
            holder.episodeLabelView = (TextView) view.findViewById(R.id.episodes_label);
            holder.posterView = (ImageView) view.findViewById(R.id.poster);
            holder.actionView = (ImageView) view.findViewById(R.id.action_icon);
            holder.votesView = (TextView) view.findViewById(R.id.votes);
            holder.originalTitleView = (TextView) view.findViewById(R.id.original_title);
            holder.castView = (TextView) view.findViewById(R.id.casting);
            holder.genreView = (TextView) view.findViewById(R.id.genres);
            holder.yearView = (TextView) view.findViewById(R.id.subtitle);
            holder.mode = appViewMode;
            view.setTag(holder);
        } else {
            holder = (MediaListViewHolder) view.getTag();
        }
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
        MediaItem mediaItem = this.items.get(i);
        // Recycled rows may still show the previous item's episode, so the episode views are reset
        // to gone before binding. The episode block below shows them again only for items that
        // carry one.
        if (holder.episodeView != null) {
            holder.episodeView.setText("");
            holder.episodeView.setVisibility(8);
            holder.episodeLabelView.setVisibility(8);
        }
        holder.titleView.setText(mediaItem.title);
        if (holder.yearView != null) {
            holder.yearView.setText(mediaItem.getYear());
            // A year of "-" hides the field instead of showing a dash.
            holder.yearView.setVisibility(mediaItem.getYear().equalsIgnoreCase("-") ? 8 : 0);
        }
        if (holder.ratingView != null) {
            if ("".equalsIgnoreCase(mediaItem.getRating())) {
                holder.ratingView.setVisibility(8);
            } else {
                holder.ratingView.setText(mediaItem.getRating());
                holder.ratingView.setVisibility(0);
            }
        }
        if (holder.originalTitleView != null) {
            holder.originalTitleView.setText(mediaItem.originalTitle);
        }
        if (holder.votesView != null) {
            // Throws NumberFormatException when votes is not an integer string.
            int parseInt = Integer.parseInt(mediaItem.votes);
            holder.votesView.setText(parseInt > 0 ? StringFormatter.format("+", parseInt) : Integer.toString(parseInt));
            // The bubble drawable follows the sign: zero uses the default bubble, positive the
            // positive one and negative the negative one.
            holder.votesView.setBackgroundResource(parseInt == 0 ? R.drawable.bubble_votes_default : parseInt > 0 ? R.drawable.bubble_votes_positive : R.drawable.bubble_votes_negative);
        }
        if (holder.infoView != null) {
            if ("".equalsIgnoreCase(mediaItem.subtitle)) {
                holder.infoView.setVisibility(8);
            } else {
                holder.infoView.setVisibility(0);
                holder.infoView.setText(mediaItem.subtitle);
            }
        }
        // Both values must be valid, with a non-empty episode and a season above zero, before the
        // row is shown. A JSONException leaves the defaults, so the episode views stay hidden.
        if (holder.episodeView != null && mediaItem.episodeInfo.has("episode")) {
            JSONObject jSONObject = mediaItem.episodeInfo;
            String str = "";
            int i2 = 0;
            try {
                str = jSONObject.getString("episode");
                i2 = jSONObject.getInt("season");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (str.length() > 0 && i2 > 0) {
                holder.episodeView.setText(TheApp.getAppContext().getResources().getString(R.string.mlr_episode_real, str, Integer.valueOf(i2), ""));
                holder.episodeView.setVisibility(0);
                holder.episodeLabelView.setVisibility(0);
            }
        }
        if (holder.castView != null) {
            // Joins the country with the first director and the first actor, skipping either when
            // absent, e.g. "France, Director, Actor".
            StringBuilder sb = new StringBuilder();
            sb.append(mediaItem.country);
            if (mediaItem.directors.size() > 0) {
                sb.append(", ");
                sb.append(mediaItem.directors.get(0));
            }
            if (mediaItem.actors.size() > 0) {
                sb.append(", ");
                sb.append(mediaItem.actors.get(0));
            }
            holder.castView.setText(sb.toString());
        }
        if (holder.genreView != null) {
            StringBuilder sb2 = new StringBuilder();
            sb2.append(mediaItem.country);
            if (mediaItem.actors.size() > 0) {
                sb2.append(", ");
                sb2.append(mediaItem.actors.get(0));
            }
            holder.genreView.setText(sb2.toString());
            if ("dark".equalsIgnoreCase(AppUtils.resolveTheme())) {
                holder.genreView.setTextColor(TheApp.getAppContext().getResources().getColor(R.color.dark_theme_text_tertiar));
            }
        }
        String str2 = mediaItem.posterUrl;
        Context appContext = TheApp.getAppContext();
        // URLs ending in the "none" image skip the network load and show the missing-poster
        // drawable directly.
        if (!str2.endsWith("img/none.png")) {
            RequestCreator load = Picasso.get().load(str2);
            // The placeholder follows the theme, while the error drawable is the same in both
            // themes.
            load.placeholder(VectorDrawableCompat.create(appContext.getResources(), "dark".equalsIgnoreCase(AppUtils.resolveTheme()) ? R.drawable.poster_placeholder_dm : R.drawable.poster_placeholder, (Resources.Theme) null));
            load.error(VectorDrawableCompat.create(appContext.getResources(), R.drawable.missing_poster, (Resources.Theme) null));
            load.into(holder.posterView);
        } else {
            holder.posterView.setImageDrawable(VectorDrawableCompat.create(appContext.getResources(), R.drawable.missing_poster, (Resources.Theme) null));
        }
        if (holder.actionView != null) {
            holder.actionView.setOnClickListener(new ActionClickListener(0));
        }
        return view;
    }
}
