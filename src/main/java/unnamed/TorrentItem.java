/*
 * Binds the season group and translation rows of the torrent list from NodeLabel content. The
 * arrow icon follows the node's expanded state.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import net.lorrimex.lorrimex.R;

/** Makes and fills the season group and translation rows of the torrent list. */
public final class TorrentItem extends BaseListAdapter {
    @Override
    public int getLayoutId() {
        return R.layout.torrent_group_item;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(View view) {
        return new IconViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position, ItemState node) {
        IconViewHolder holder = (IconViewHolder) viewHolder;
        NodeLabel label = (NodeLabel) node.content;
        holder.titleView.setText(label.title);
        holder.subtitleView.setText(label.subtitle);
        // An empty subtitle hides its view, so a label without one takes a single line; subtitle
        // must not be null.
        holder.subtitleView.setVisibility(label.subtitle.length() > 0 ? View.VISIBLE : View.GONE);
        // The arrow points down while the node is expanded and right while it is closed.
        holder.icon.setImageResource(node.expanded ? R.drawable.ic_arrow_down : R.drawable.ic_arrow_right);
    }
}
