/*
 * Builds the episode rows from episode_date_item and binds each one to the EpisodeItem inside its
 * ItemState; the Holder finds the three text views once per row, so binding only sets their text.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import net.lorrimex.lorrimex.R;

/** Makes and fills the episode rows of the episode dates list: number, name and air date. */
public final class CommentItem extends BaseListAdapter {
    static final class Holder extends RecyclerView.ViewHolder {
        final TextView numberView;
        final TextView nameView;
        final TextView dateView;

        Holder(View view) {
            super(view);
            numberView = view.findViewById(R.id.episode_number);
            nameView = view.findViewById(R.id.episode_name);
            dateView = view.findViewById(R.id.episode_date);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.episode_date_item;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(View view) {
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position, ItemState node) {
        Holder holder = (Holder) viewHolder;
        // The cast expects only nodes whose content is an EpisodeItem; any other content throws
        // ClassCastException.
        EpisodeItem item = (EpisodeItem) node.content;
        // The same episode_num string as EpisodeProgress.getTitle, so number 5 reads as that
        // string's "Episode 5".
        holder.numberView.setText(holder.itemView.getResources().getString(R.string.episode_num, item.number));
        holder.nameView.setText(item.name);
        holder.dateView.setText(item.date);
    }
}
