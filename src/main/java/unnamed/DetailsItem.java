/*
 * Builds season rows from episode_season_item with the shared IconViewHolder and binds each to the
 * SeasonItem of its ItemState: the season number in the title, and an arrow pointing down while
 * the node is expanded and right while it is closed.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import net.lorrimex.lorrimex.R;

/** Makes and fills the season rows of the episode dates list. */
public final class DetailsItem extends BaseListAdapter {
    @Override
    public int getLayoutId() {
        return R.layout.episode_season_item;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(View view) {
        return new IconViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position, ItemState node) {
        IconViewHolder holder = (IconViewHolder) viewHolder;
        SeasonItem item = (SeasonItem) node.content;
        holder.titleView.setText(holder.itemView.getResources().getString(R.string.season_number, item.season));
        holder.icon.setImageResource(node.expanded ? R.drawable.ic_arrow_down : R.drawable.ic_arrow_right);
    }
}
