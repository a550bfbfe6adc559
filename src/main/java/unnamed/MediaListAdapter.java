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
        ItemViewHolder2 itemViewHolder2;
        String appViewMode = AppUtils.getAppViewMode();
        // A recycled row is reused only if it was built for the current view mode, because the
        // grid and full layouts contain different child views.
        if (view == null || !((ItemViewHolder2) view.getTag()).mode.equalsIgnoreCase(appViewMode)) {
            LayoutInflater layoutInflater = (LayoutInflater) TheApp.getAppContext().getSystemService("layout_inflater");
            if (layoutInflater == null) {
                throw new RuntimeException(TheApp.getAppContext().getString(R.string.error_no_infalter));
            }
            // Inflated with no parent and without attaching, because the list view attaches the
            // row itself.
            view = layoutInflater.inflate("grid".equalsIgnoreCase(appViewMode) ? R.layout.mlr_item_grid_view : R.layout.mlr_item_full, (ViewGroup) null, false);
            itemViewHolder2 = new ItemViewHolder2();
            // Any of these lookups may return null when the chosen layout lacks that view, which
            // is why the binding below null-checks them.
            itemViewHolder2.titleView = (TextView) view.findViewById(R.id.title);
            itemViewHolder2.ratingView = (TextView) view.findViewById(R.id.rating_mark);
            itemViewHolder2.infoView = (TextView) view.findViewById(R.id.info);
            itemViewHolder2.episodeView = (TextView) view.findViewById(R.id.episodes_info);
            itemViewHolder2.episodeLabelView = (TextView) view.findViewById(R.id.episodes_label);
            itemViewHolder2.posterView = (ImageView) view.findViewById(R.id.poster);
            itemViewHolder2.actionView = (ImageView) view.findViewById(R.id.action_icon);
            itemViewHolder2.votesView = (TextView) view.findViewById(R.id.votes);
            itemViewHolder2.originalTitleView = (TextView) view.findViewById(R.id.original_title);
            itemViewHolder2.castView = (TextView) view.findViewById(R.id.casting);
            itemViewHolder2.genreView = (TextView) view.findViewById(R.id.genres);
            itemViewHolder2.yearView = (TextView) view.findViewById(R.id.subtitle);
            itemViewHolder2.mode = appViewMode;
            view.setTag(itemViewHolder2);
        } else {
            itemViewHolder2 = (ItemViewHolder2) view.getTag();
        }
        if ("dark".equalsIgnoreCase(AppUtils.resolveTheme())) {
            view.setBackgroundResource(R.color.dark_theme_text_primary);
            itemViewHolder2.titleView.setTextColor(view.getResources().getColor(R.color.dark_theme_text_primary_alt));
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
        if (itemViewHolder2.episodeView != null) {
            itemViewHolder2.episodeView.setText("");
            itemViewHolder2.episodeView.setVisibility(8);
            itemViewHolder2.episodeLabelView.setVisibility(8);
        }
        itemViewHolder2.titleView.setText(mediaItem.title);
        if (itemViewHolder2.yearView != null) {
            itemViewHolder2.yearView.setText(mediaItem.getYear());
            // A year of "-" hides the field instead of showing a dash.
            itemViewHolder2.yearView.setVisibility(mediaItem.getYear().equalsIgnoreCase("-") ? 8 : 0);
        }
        if (itemViewHolder2.ratingView != null) {
            if ("".equalsIgnoreCase(mediaItem.getRating())) {
                itemViewHolder2.ratingView.setVisibility(8);
            } else {
                itemViewHolder2.ratingView.setText(mediaItem.getRating());
                itemViewHolder2.ratingView.setVisibility(0);
            }
        }
        if (itemViewHolder2.originalTitleView != null) {
            itemViewHolder2.originalTitleView.setText(mediaItem.originalTitle);
        }
        if (itemViewHolder2.votesView != null) {
            // Throws NumberFormatException when votes is not an integer string.
            int parseInt = Integer.parseInt(mediaItem.votes);
            itemViewHolder2.votesView.setText(parseInt > 0 ? StringFormatter.format("+", parseInt) : Integer.toString(parseInt));
            // The bubble drawable follows the sign: zero uses the default bubble, positive the
            // positive one and negative the negative one.
            itemViewHolder2.votesView.setBackgroundResource(parseInt == 0 ? R.drawable.bubble_votes_default : parseInt > 0 ? R.drawable.bubble_votes_positive : R.drawable.bubble_votes_negative);
        }
        if (itemViewHolder2.infoView != null) {
            if ("".equalsIgnoreCase(mediaItem.subtitle)) {
                itemViewHolder2.infoView.setVisibility(8);
            } else {
                itemViewHolder2.infoView.setVisibility(0);
                itemViewHolder2.infoView.setText(mediaItem.subtitle);
            }
        }
        // Both values must be valid, with a non-empty episode and a season above zero, before the
        // row is shown. A JSONException leaves the defaults, so the episode views stay hidden.
        if (itemViewHolder2.episodeView != null && mediaItem.episodeInfo.has("episode")) {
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
                itemViewHolder2.episodeView.setText(TheApp.getAppContext().getResources().getString(R.string.mlr_episode_real, str, Integer.valueOf(i2), ""));
                itemViewHolder2.episodeView.setVisibility(0);
                itemViewHolder2.episodeLabelView.setVisibility(0);
            }
        }
        if (itemViewHolder2.castView != null) {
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
            itemViewHolder2.castView.setText(sb.toString());
        }
        if (itemViewHolder2.genreView != null) {
            StringBuilder sb2 = new StringBuilder();
            sb2.append(mediaItem.country);
            if (mediaItem.actors.size() > 0) {
                sb2.append(", ");
                sb2.append(mediaItem.actors.get(0));
            }
            itemViewHolder2.genreView.setText(sb2.toString());
            if ("dark".equalsIgnoreCase(AppUtils.resolveTheme())) {
                itemViewHolder2.genreView.setTextColor(TheApp.getAppContext().getResources().getColor(R.color.dark_theme_text_tertiar));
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
            load.into(itemViewHolder2.posterView);
        } else {
            itemViewHolder2.posterView.setImageDrawable(VectorDrawableCompat.create(appContext.getResources(), R.drawable.missing_poster, (Resources.Theme) null));
        }
        if (itemViewHolder2.actionView != null) {
            itemViewHolder2.actionView.setOnClickListener(new ActionClickListener(0));
        }
        return view;
    }
}
