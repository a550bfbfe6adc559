/*
 * Flips a tapped filter option's id in or out of its group's selection list, then redraws the list
 * so the row's tick follows the list.
 */
package unnamed;

import android.view.View;
import android.widget.ExpandableListView;

import java.util.List;

import net.lorrimex.lorrimex.MainActivity;

/** A tap on a filter option ticks it or unticks it; the dialog's dismissal applies the choice. */
public final class ChildClickListener implements ExpandableListView.OnChildClickListener {
    public final MainActivity activity;

    public ChildClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View view, int group, int child, long id) {
        FilterOption option = (FilterOption) MainActivity.filterAdapter.getChild(group, child);
        List<Integer> selected = FilterSelections.forGroup(group);
        if (selected.contains(option.id)) {
            // option.id is an Integer, so this removes the id itself rather than the element at
            // that index.
            selected.remove(option.id);
        } else {
            selected.add(option.id);
        }
        MainActivity.filterAdapter.notifyDataSetChanged();
        // True marks the tap as handled.
        return true;
    }
}
