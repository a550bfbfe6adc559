/*
 * Binds the season and voice rows of the watch list, each showing a FavoriteItem. The theme and
 * the node's expanded state decide the group icon each time a row is bound.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import net.lorrimex.lorrimex.R;

/** Makes and fills the season and voice rows of the watch list. */
public final class TitleItem extends BaseListAdapter {
    @Override
    public int getLayoutId() {
        return R.layout.watch_group_item;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(View view) {
        return new MovieViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position, ItemState node) {
        MovieViewHolder holder = (MovieViewHolder) viewHolder;
        FavoriteItem item = (FavoriteItem) node.content;
        // The theme is read again on every bind, so after a theme change the rows that are redrawn
        // pick the matching icons.
        holder.dark = "dark".equalsIgnoreCase(AppUtils.resolveTheme());
        holder.titleView.setText(item.name);
        // Watched rows are dimmed to 60% opacity.
        holder.titleView.setAlpha(item.watched ? 0.6f : 1f);
        // A count of zero or below leaves the count blank.
        holder.countView.setText(item.count > 0 ? String.valueOf(item.count) : "");
        holder.icon.setImageResource(node.expanded
                ? (holder.dark ? R.drawable.group_open_dark : R.drawable.group_open)
                : (holder.dark ? R.drawable.group_closed_dark : R.drawable.group_closed));
    }
}
