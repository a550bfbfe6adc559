// Stand-in for the RecyclerTreeView tree-list library (TellH): its TreeViewAdapter.
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a tree as a flat list: the roots, and the children of every open node under it. A click
 * on a row is told to binder, then opens or closes the row's node. Each row is made and filled by
 * the BaseListAdapter whose layout is the one its content names.
 */
public class MultiTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int INDENT = 30;

    private final List<ItemState> displayNodes = new ArrayList<>();
    private final List<BaseListAdapter> binders;
    public ItemBinder binder;
    /** The row scrollTo brings up. */
    public int scrollOffset;
    /** When set, the row at scrollOffset takes the focus once it is shown. */
    public boolean restoreFocus;

    public MultiTypeAdapter(List roots, List binders) {
        this.binders = binders;
        if (roots != null) {
            addDisplayNodes(roots);
        }
    }

    private void addDisplayNodes(List<ItemState> nodes) {
        for (ItemState node : nodes) {
            displayNodes.add(node);
            if (node.expanded && !node.isLeaf()) {
                addDisplayNodes(node.children);
            }
        }
    }

    /** Shows these roots instead of the current rows. */
    public void updateItems(List roots) {
        displayNodes.clear();
        addDisplayNodes(roots);
        notifyDataSetChanged();
    }

    public ItemState getNode(int position) {
        return displayNodes.get(position);
    }

    /** Scrolls the list so the row at scrollOffset is at the top, offset pixels down. */
    public void scrollTo(RecyclerView.LayoutManager layoutManager, int offset) {
        if (layoutManager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(scrollOffset, offset);
        } else if (layoutManager != null) {
            layoutManager.scrollToPosition(scrollOffset);
        }
    }

    @Override
    public int getItemCount() {
        return displayNodes.size();
    }

    @Override
    public int getItemViewType(int position) {
        return displayNodes.get(position).content.getLayoutRes();
    }

    private BaseListAdapter binderFor(int layoutId) {
        for (BaseListAdapter candidate : binders) {
            if (candidate.getLayoutId() == layoutId) {
                return candidate;
            }
        }
        throw new IllegalStateException("No binder for layout " + layoutId);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        return binderFor(viewType).onCreateViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final ItemState node = displayNodes.get(position);
        holder.itemView.setPaddingRelative((node.getHeight() + 1) * INDENT, holder.itemView.getPaddingTop(),
                holder.itemView.getPaddingEnd(), holder.itemView.getPaddingBottom());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int at = holder.getLayoutPosition();
                if (at < 0 || at >= displayNodes.size()) {
                    return;
                }
                ItemState clicked = displayNodes.get(at);
                if (binder != null) {
                    binder.bindItem(clicked, holder);
                }
                toggle(clicked, at);
            }
        });
        binderFor(node.content.getLayoutRes()).onBindViewHolder(holder, position, node);
        if (restoreFocus && position == scrollOffset) {
            restoreFocus = false;
            holder.itemView.requestFocus();
        }
    }

    private void toggle(ItemState node, int position) {
        if (node.isLeaf()) {
            return;
        }
        if (node.expanded) {
            int count = countShownBelow(node);
            node.collapse();
            displayNodes.subList(position + 1, position + 1 + count).clear();
            notifyItemRangeRemoved(position + 1, count);
        } else {
            node.expand();
            List<ItemState> shown = new ArrayList<>();
            addShown(node.children, shown);
            displayNodes.addAll(position + 1, shown);
            notifyItemRangeInserted(position + 1, shown.size());
        }
        notifyItemChanged(position);
    }

    private static void addShown(List<ItemState> nodes, List<ItemState> out) {
        for (ItemState node : nodes) {
            out.add(node);
            if (node.expanded) {
                addShown(node.children, out);
            }
        }
    }

    private static int countShownBelow(ItemState node) {
        int count = 0;
        for (ItemState child : node.children) {
            count++;
            if (child.expanded) {
                count += countShownBelow(child);
            }
        }
        return count;
    }
}
