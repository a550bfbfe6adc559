/*
 * Binds the file rows of the torrent list from the TorrentData each row holds. The title goes into
 * one text view, and quality, size and file count are put into a second through one formatted
 * string.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import net.lorrimex.lorrimex.R;

/** Makes and fills the file rows of the torrent list: title, then quality, size and files. */
public final class TorrentHeaderItem extends BaseListAdapter {
    /**
     * Holds the two text views looked up once per row view, so binding needs no view lookups.
     */
    static final class Holder extends RecyclerView.ViewHolder {
        final TextView titleView;
        final TextView detailsView;

        Holder(View view) {
            super(view);
            titleView = view.findViewById(R.id.torrent_title);
            detailsView = view.findViewById(R.id.torrent_details);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.torrent_file_item;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(View view) {
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position, ItemState node) {
        Holder holder = (Holder) viewHolder;
        TorrentData data = (TorrentData) node.content;
        holder.titleView.setText(data.title);
        // The torrent_details string receives quality, size and file count as its three format
        // arguments, in that order.
        holder.detailsView.setText(holder.itemView.getResources().getString(
                R.string.torrent_details, data.quality, data.size, data.filesCount));
    }
}
