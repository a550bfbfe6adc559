// Stand-in for the RecyclerTreeView tree-list library (TellH): its TreeNode.
package unnamed;

import java.util.ArrayList;
import java.util.List;

/** One node of a tree list: its content, its children and whether they are shown. */
public class ItemState {
    public final ItemTag content;
    public ItemState parent;
    public final List<ItemState> children = new ArrayList<>();
    public boolean expanded;

    public ItemState(ItemTag content) {
        this.content = content;
    }

    public ItemState addChild(ItemState child) {
        child.parent = this;
        children.add(child);
        return this;
    }

    public boolean isLeaf() {
        return children.isEmpty();
    }

    public void expand() {
        expanded = true;
    }

    public void collapse() {
        expanded = false;
    }

    /** 0 for a root, 1 for its children and so on. */
    public int getHeight() {
        return parent == null ? 0 : parent.getHeight() + 1;
    }
}
