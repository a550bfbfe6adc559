// Stand-in for the RecyclerTreeView tree-list library (TellH): its OnTreeNodeListener.
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/** Told of a click on a row before the adapter opens or closes it. */
public interface ItemBinder {
    /** Called with the row's holder when its node is clicked, before it is toggled. */
    void bindItem(ItemState node, RecyclerView.ViewHolder holder);

    /** Shows the open (true) or closed state of a group row. */
    void setIconState(RecyclerView.ViewHolder holder, boolean expanded);
}
