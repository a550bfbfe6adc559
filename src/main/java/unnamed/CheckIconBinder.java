package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import net.lorrimex.lorrimex.R;

/** Turns the arrow of a season row of the episode dates list when it is opened or closed. */
public final class CheckIconBinder implements ItemBinder {
    @Override
    public void setIconState(RecyclerView.ViewHolder holder, boolean expanded) {
        ((IconViewHolder) holder).icon.setImageResource(expanded ? R.drawable.ic_arrow_down : R.drawable.ic_arrow_right);
    }

    @Override
    public void bindItem(ItemState node, RecyclerView.ViewHolder holder) {
        if (!node.isLeaf()) {
            setIconState(holder, !node.expanded);
        }
    }
}
