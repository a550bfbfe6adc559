/*
 * Fills movie rows in a RecyclerView list. Each row's ItemState content is cast to MovieLauncher,
 * and its qualities, selected quality, popup and position are copied onto the ListItemViewHolder.
 * Its url and quality label fill the text views. Text colour is set in layers: the layout default,
 * then dark-theme overrides, then a translucent colour for viewed items.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.RecyclerView;

import net.lorrimex.TheApp;
import net.lorrimex.lorrimex.R;

public final class ListItemAdapter extends BaseListAdapter {
    @Override
    public final int getLayoutId() {
        return R.layout.movie_item;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(View view) {
        return new ListItemViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position, ItemState state) {
        ListItemViewHolder itemHolder = (ListItemViewHolder) holder;

        // The cast assumes every item's content is a MovieLauncher; any other content throws
        // ClassCastException here.
        MovieLauncher movieLauncher = (MovieLauncher) state.content;
        itemHolder.qualities = movieLauncher.qualities;
        itemHolder.position = position;
        itemHolder.selectedQuality = movieLauncher.selectedQuality;
        itemHolder.popup = movieLauncher.popup;

        TextView urlView = itemHolder.urlView;
        urlView.setText(movieLauncher.url);
        itemHolder.qualityLabelView.setText(movieLauncher.qualityLabel);

        String theme = AppUtils.resolveTheme();
        // A recycled row may still have a viewed item's colour: it starts from the layout's.
        urlView.setTextColor(itemHolder.urlColors);

        // Calling equalsIgnoreCase on the literal means a null theme simply counts as not dark.
        if ("dark".equalsIgnoreCase(theme)) {
            urlView.setTextColor(AppCompatResources.getColorStateList(TheApp.getAppContext(), R.color.colorWhiteText));
            ImageView iconView = itemHolder.iconView;
            iconView.setColorFilter(TheApp.getAppContext().getResources().getColor(R.color.video_label_text_dark));
            iconView.setBackgroundResource(R.color.icon_video_dark);
            // Only rows that already have a background get the dark one; rows without a background
            // stay without one.
            if (itemHolder.itemView.getBackground() != null)
                itemHolder.itemView.setBackgroundResource(R.drawable.recyclerview_item_background_dark);
        }

        // Watched/unwatched icon
        int imageId = movieLauncher.viewed ? R.drawable.ic_recyclerview_item_viewed_highlight : R.drawable.ic_recyclerview_item_viewed;
        itemHolder.viewedIcon.setImageResource(imageId);
        // This runs after the dark-theme branch, so a viewed row gets the translucent colour even
        // in the dark theme.
        if (movieLauncher.viewed) {
            urlView.setTextColor(TheApp.getAppContext().getResources().getColor(R.color.colorBlackTextTranslucent));
        }

        View actionView = itemHolder.actionView;
        actionView.setOnClickListener(new ActionClickListener(3));
        actionView.setFocusable(false);
    }
}
