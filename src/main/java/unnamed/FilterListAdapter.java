/*
 * Keeps the filter dialog's groups as ordered titles plus a map from title to options, filled
 * through addOption, and renders them for an ExpandableListView: groups as plain rows, options as
 * checkable rows. A tick is read from FilterSelections by group position, so groupTitles has to
 * follow forGroup's order for each group to show its own list.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The filter dialog's groups (sections, countries, genres, years, players) and their options,
 * each option ticked while its id is among the group's FilterSelections.
 */
public final class FilterListAdapter extends BaseExpandableListAdapter {
    public final List<String> groupTitles = new ArrayList<>();
    public final Map<String, List<FilterOption>> optionsByGroup = new HashMap<>();

    public void addOption(String groupTitle, FilterOption option) {
        // The first option for a title starts its list; groupTitles is not touched here, so a
        // group appears only once its title is added there too.
        List<FilterOption> options = optionsByGroup.get(groupTitle);
        if (options == null) {
            options = new ArrayList<>();
            optionsByGroup.put(groupTitle, options);
        }
        options.add(option);
    }

    private List<FilterOption> options(int group) {
        // A listed title with no options gives an empty list instead of null, so the group shows
        // no children rather than throwing.
        List<FilterOption> options = optionsByGroup.get(groupTitles.get(group));
        return options == null ? Collections.<FilterOption>emptyList() : options;
    }

    /** Empty until the filter list has been loaded. */
    @Override
    public boolean isEmpty() {
        // Looks at the map, not the titles, so titles with no options still count as empty.
        return optionsByGroup.isEmpty();
    }

    @Override
    public int getGroupCount() {
        return groupTitles.size();
    }

    @Override
    public int getChildrenCount(int group) {
        return options(group).size();
    }

    @Override
    public Object getGroup(int group) {
        return groupTitles.get(group);
    }

    @Override
    public Object getChild(int group, int child) {
        return options(group).get(child);
    }

    @Override
    public long getGroupId(int group) {
        // Positions serve as ids; hasStableIds returning false tells the list not to rely on them
        // across changes.
        return group;
    }

    @Override
    public long getChildId(int group, int child) {
        return child;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int group, boolean expanded, View view, ViewGroup parent) {
        if (view == null) {
            // A recycled view is reused when one is passed in; the cast below holds because this
            // layout's root is a TextView.
            view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_expandable_list_item_1, parent, false);
        }
        ((TextView) view).setText(groupTitles.get(group));
        return view;
    }

    @Override
    public View getChildView(int group, int child, boolean last, View view, ViewGroup parent) {
        if (view == null) {
            // This platform layout's root is a CheckedTextView, which the casts below rely on.
            view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_multiple_choice, parent, false);
        }
        FilterOption option = options(group).get(child);
        ((CheckedTextView) view).setText(option.label);
        ((CheckedTextView) view).setChecked(FilterSelections.forGroup(group).contains(option.id));
        return view;
    }

    @Override
    public boolean isChildSelectable(int group, int child) {
        // Selectable children keep option rows enabled, so taps reach the dialog's child-click
        // listener.
        return true;
    }
}
