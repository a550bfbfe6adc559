/*
 * A spinner that opens a multi-choice dialog instead of a dropdown, and shows one summary string
 * as the single entry of its own ArrayAdapter. items and checked are parallel arrays that the
 * setItems and setItemsChecked variants replace together, and the setSelection variants only set
 * entries to true. onClick keeps index 0 as a fallback: checking any other item clears it, and
 * unchecking everything checks it again. With syncing on, buildSelectionText maps the checked
 * names to Category values, writes them to FilterSelections.genreIds, and signals AppState when
 * they changed.
 */
package net.lorrimex.components;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.SpinnerAdapter;

import androidx.appcompat.widget.AppCompatSpinner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import net.lorrimex.TheApp;
import net.lorrimex.lorrimex.MainActivity;
import net.lorrimex.lorrimex.R;

import unnamed.ActionListener;
import unnamed.AppState;
import unnamed.AppUtils;
import unnamed.ArgFormatter;
import unnamed.ButtonClickListener;
import unnamed.Category;
import unnamed.DialogCancelListener;
import unnamed.DialogKeyListener;
import unnamed.FilterSelections;

public class MultiSelectSpinner extends AppCompatSpinner implements DialogInterface.OnMultiChoiceClickListener {
    /**
     * Shared by all instances; setItems(List) takes a copy of it, cut or padded to the new items.
     */
    public static boolean[] lastChecked;
    public final ArrayAdapter adapter;
    public boolean[] checked;
    public String[] items = null;

    public MultiSelectSpinner(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.checked = null;
        this.adapter = new ArrayAdapter(context, android.R.layout.simple_spinner_item);
        super.setAdapter(this.adapter);
    }

    /**
     * Summary is empty with nothing checked, the item itself for one, else the count string, e.g.
     * 3 checked gives getString(R.string.categories_selected, 3). With syncFilters it also syncs FilterSelections.
     */
    public final String buildSelectionText(boolean syncFilters) {
        // Every checked name is appended with no separator, but the result is used only when at
        // most one item is checked.
        StringBuilder sb = new StringBuilder();
        int checkedCount = 0;
        List selectedIds = null;
        if (syncFilters) {
            selectedIds = new ArrayList();
        }
        for (int index = 0; index < this.items.length; index++) {
            if (this.checked[index]) {
                sb.append(this.items[index]);
                checkedCount++;
                if (syncFilters) {
                    // Each checked item scans the whole category list and matches names without
                    // regard to case, so every category with that name adds its value.
                    Iterator<Category> it = MainActivity.categoryList.iterator();
                    while (it.hasNext()) {
                        Category category = it.next();
                        if (category.name.equalsIgnoreCase(this.items[index])) {
                            selectedIds.add(category.value);
                        }
                    }
                }
            }
        }
        // List equality depends on order, so the same ids in a different order count as a change;
        // genreIds is refilled in place and AppState.update(1) runs only in that case.
        if (syncFilters && !FilterSelections.genreIds.equals(selectedIds)) {
            List genreIds = FilterSelections.genreIds;
            genreIds.clear();
            genreIds.addAll(selectedIds);
            AppState.update(1);
        }
        return checkedCount > 1 ? TheApp.getAppContext().getString(R.string.categories_selected, checkedCount) : sb.toString();
    }

    public List<Integer> getSelectedIndicies() {
        LinkedList selected = new LinkedList();
        for (int i = 0; i < this.items.length; i++) {
            if (this.checked[i]) {
                selected.add(i);
            }
        }
        return selected;
    }

    public List<String> getSelectedStrings() {
        LinkedList selected = new LinkedList();
        for (int i = 0; i < this.items.length; i++) {
            if (this.checked[i]) {
                selected.add(this.items[i]);
            }
        }
        return selected;
    }

    @Override // android.content.DialogInterface.OnMultiChoiceClickListener
    public final void onClick(DialogInterface dialogInterface, int which, boolean isChecked) {
        boolean[] checkedItems = this.checked;
        // A null array or an index at or past the end is rejected.
        if (checkedItems == null || which >= checkedItems.length) {
            throw new IllegalArgumentException("Argument 'which' is out of bounds.");
        }
        checkedItems[which] = isChecked;
        // Example: checked [true, false, false] and item 2 is ticked, so the array becomes [false,
        // false, true].
        if (which > 0 && isChecked) {
            checkedItems[0] = false;
        }
        int checkedCount = 0;
        for (boolean itemChecked : checkedItems) {
            if (itemChecked) {
                checkedCount++;
            }
        }
        // Unchecking the last checked item leaves a count of 0, so index 0 is checked again and at
        // least one entry always stays checked.
        if (checkedCount == 0) {
            this.checked[0] = true;
        }
        // This keeps the same array, not a copy, so later in-place changes to checked are also
        // seen through lastChecked.
        lastChecked = this.checked;
        // The adapter always holds exactly one entry, the current summary text.
        this.adapter.clear();
        this.adapter.add(buildSelectionText(false));
        this.adapter.notifyDataSetChanged();
    }

    @Override // androidx.appcompat.widget.AppCompatSpinner, android.view.View
    public final boolean performClick() {
        // The snapshot is taken before the dialog can change checked, and it is handed to the
        // Cancel button's listener.
        boolean[] checkedBefore = this.checked.clone();
        AlertDialog dialog = new AlertDialog.Builder(getContext(), "dark".equalsIgnoreCase(AppUtils.resolveTheme()) ? R.style.Theme_CategoryPicker_Dark : R.style.Theme_CategoryPicker).setMultiChoiceItems(this.items, this.checked, this).setTitle(R.string.dialog_select_categories).setPositiveButton(R.string.dialog_ok, new ButtonClickListener(this, 0)).setNegativeButton(R.string.dialog_cancel, new ActionListener(0, this, checkedBefore)).setNeutralButton(R.string.dialog_clear, new ButtonClickListener(this, 1)).create();
        dialog.setOnKeyListener(new DialogKeyListener(dialog));
        dialog.setOnCancelListener(new DialogCancelListener());
        int currentScreen = MainActivity.currentScreenId;
        // Buttons are recolored only after show, because getButton has no buttons to return before
        // the dialog is built.
        dialog.show();
        try {
            if ("dark".equalsIgnoreCase(AppUtils.resolveTheme())) {
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getContext().getResources().getColor(R.color.colorWhite));
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getContext().getResources().getColor(R.color.colorWhite));
                dialog.getButton(DialogInterface.BUTTON_NEUTRAL).setTextColor(getContext().getResources().getColor(R.color.colorWhite));
                return false;
            }
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getContext().getResources().getColor(R.color.colorWhite));
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getContext().getResources().getColor(R.color.colorWhite));
            dialog.getButton(DialogInterface.BUTTON_NEUTRAL).setTextColor(getContext().getResources().getColor(R.color.colorWhite));
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override // android.widget.AbsSpinner
    public void setAdapter(SpinnerAdapter spinnerAdapter) {
        // The spinner must keep its internal adapter; the constructor installs it through
        // super.setAdapter to get past this override.
        throw new RuntimeException("setAdapter is not supported by MultiSelectSpinner.");
    }

    public void setItems(List<String> newItems) {
        this.items = newItems.toArray(new String[0]);
        this.checked = new boolean[this.items.length];
        if (lastChecked != null) {
            // Example: if lastChecked has 5 entries and 3 items arrive, the first 3 states are
            // kept; with 7 items, entries 5 and 6 start unchecked.
            this.checked = Arrays.copyOf(lastChecked, this.items.length);
        } else {
            Arrays.fill(this.checked, false);
            // With no saved state, index 0 is checked and the summary is refreshed; an empty list
            // throws here, because index 0 is out of bounds.
            setSelectionInd(0);
        }
        this.adapter.clear();
        this.adapter.add(buildSelectionText(false));
    }

    public void setItems(String[] newItems) {
        // The caller's array is used directly, lastChecked is ignored and nothing starts checked,
        // so the summary is empty.
        this.items = newItems;
        this.checked = new boolean[newItems.length];
        Arrays.fill(this.checked, false);
        this.adapter.clear();
        this.adapter.add(buildSelectionText(false));
    }

    public void setItemsChecked(List<String> newItems) {
        this.items = newItems.toArray(new String[0]);
        this.checked = new boolean[this.items.length];
        // Everything starts checked, so with two or more items the summary is the count string.
        Arrays.fill(this.checked, true);
        this.adapter.clear();
        this.adapter.add(buildSelectionText(false));
    }

    public void setItemsChecked(String[] newItems) {
        this.items = newItems;
        this.checked = new boolean[newItems.length];
        Arrays.fill(this.checked, true);
        this.adapter.clear();
        this.adapter.add(buildSelectionText(false));
    }

    /**
     * Names are matched exactly and case matters; names that are not found are skipped, nothing is
     * unchecked, and the summary is not refreshed.
     */
    public void setSelection(List<String> names) {
        for (String name : names) {
            for (int i = 0; i < this.items.length; i++) {
                if (this.items[i].equals(name)) {
                    this.checked[i] = true;
                }
            }
        }
    }

    public void setSelection(int[] indices) {
        for (int index : indices) {
            // Indices are applied in order, so with {1, 9} and 4 items, index 1 is already checked
            // when 9 throws.
            if (index < 0 || index >= this.checked.length) {
                throw new IllegalArgumentException(ArgFormatter.format("Index ", index, " is out of bounds."));
            }
            this.checked[index] = true;
        }
    }

    public void setSelection(String[] names) {
        for (String name : names) {
            for (int i = 0; i < this.items.length; i++) {
                if (this.items[i].equals(name)) {
                    this.checked[i] = true;
                }
            }
        }
    }

    /**
     * Unlike the setSelection variants, this refreshes the summary, but other checked entries stay
     * as they are.
     */
    public void setSelectionInd(int index) {
        if (index < 0 || index >= this.checked.length) {
            throw new IllegalArgumentException(ArgFormatter.format("Index ", index, " is out of bounds."));
        }
        this.checked[index] = true;
        this.adapter.clear();
        this.adapter.add(buildSelectionText(false));
    }
}
