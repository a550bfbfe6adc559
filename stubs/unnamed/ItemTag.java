// Stand-in for the RecyclerTreeView tree-list library (TellH): its LayoutItemType, the content of a tree node.
package unnamed;

/** The content of a tree row; its layout picks the binder that shows it. */
public interface ItemTag {
    int getLayoutRes();
}
