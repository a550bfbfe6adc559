/*
 * A mutable record for one layout line, whose public fields the layout code reads and writes
 * directly; the item list starts empty and indexes starts null.
 */
package unnamed;

import java.util.ArrayList;

public final class FlexLineState {
    public int[] indexes = null;
    public int firstIndex;
    public int lastIndex;
    public int gapCount = 0;
    public int mainSize;
    public int crossSize;
    public int index;
    public int spanCount = 0;
    public boolean endsLine;
    public final ArrayList items = new ArrayList<>();
    public FlexEntry anchorItem;
}
