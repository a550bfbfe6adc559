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

/**
 * Spinner whose single adapter entry summarizes the checked items; checked runs parallel to items,
 * and index 0 is re-checked whenever nothing else is.
 */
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
        ArrayAdapter simpleSpinnerItem = new ArrayAdapter(context, android.R.layout.simple_spinner_item);
        this.adapter = simpleSpinnerItem;
        super.setAdapter(simpleSpinnerItem);
    }

    /**
     * Summary is empty with nothing checked, the item itself for one, else the count string, e.g.
     * 3 checked gives getString(R.string.categories_selected, 3). With z it also syncs FilterSelections.
     */
    public final String buildSelectionText(boolean z) {
        StringBuilder sb = new StringBuilder();
        int i = 0;
        List list = null;
        if (z) {
            list = new ArrayList();
        }
        for (int i2 = 0; i2 < this.items.length; i2++) {
            if (this.checked[i2]) {
                sb.append(this.items[i2]);
                i++;
                if (z) {
                    Iterator<Category> it = MainActivity.categoryList.iterator();
                    while (it.hasNext()) {
                        Category next = it.next();
                        if (next.name.equalsIgnoreCase(this.items[i2])) {
                            list.add(next.value);
                        }
                    }
                }
            }
        }
        // List.equals compares elements in order, so AppState.update(1) fires only when the
        // collected values differ.
        if (z && !FilterSelections.genreIds.equals(list)) {
            List list2 = FilterSelections.genreIds;
            list2.clear();
            list2.addAll(list);
            AppState.update(1);
        }
        return i > 1 ? TheApp.getAppContext().getString(R.string.categories_selected, Integer.valueOf(i)) : sb.toString();
    }

    public List<Integer> getSelectedIndicies() {
        LinkedList linkedList = new LinkedList();
        for (int i = 0; i < this.items.length; i++) {
            if (this.checked[i]) {
                linkedList.add(Integer.valueOf(i));
            }
        }
        return linkedList;
    }

    public List<String> getSelectedStrings() {
        LinkedList linkedList = new LinkedList();
        for (int i = 0; i < this.items.length; i++) {
            if (this.checked[i]) {
                linkedList.add(this.items[i]);
            }
        }
        return linkedList;
    }

    @Override // android.content.DialogInterface.OnMultiChoiceClickListener
    public final void onClick(DialogInterface dialogInterface, int i, boolean z) {
        boolean[] zArr = this.checked;
        if (zArr == null || i >= zArr.length) {
            throw new IllegalArgumentException("Argument 'which' is out of bounds.");
        }
        zArr[i] = z;
        // Checking any other item clears index 0; unchecking the last one re-checks it, e.g. {0}
        // tap 2 gives {2}, untap 2 gives {0}.
        if (i > 0 && z) {
            zArr[0] = false;
        }
        int i2 = 0;
        for (boolean z2 : zArr) {
            if (z2) {
                i2++;
            }
        }
        if (i2 == 0) {
            this.checked[0] = true;
        }
        // The live array is published, not a copy, so later edits reach lastChecked too.
        lastChecked = this.checked;
        this.adapter.clear();
        this.adapter.add(buildSelectionText(false));
        this.adapter.notifyDataSetChanged();
    }

    @Override // androidx.appcompat.widget.AppCompatSpinner, android.view.View
    public final boolean performClick() {
        // Snapshot taken before the dialog edits checked, handed to the negative button's
        // listener.
        boolean[] zArr = (boolean[]) this.checked.clone();
        AlertDialog create = new AlertDialog.Builder(getContext(), "dark".equalsIgnoreCase(AppUtils.resolveTheme()) ? R.style.Theme_CategoryPicker_Dark : R.style.Theme_CategoryPicker).setMultiChoiceItems(this.items, this.checked, this).setTitle(R.string.dialog_select_categories).setPositiveButton(R.string.dialog_ok, new ButtonClickListener(this, 0)).setNegativeButton(R.string.dialog_cancel, new ActionListener(0, this, zArr)).setNeutralButton(R.string.dialog_clear, new ButtonClickListener(this, 1)).create();
        create.setOnKeyListener(new DialogKeyListener(create));
        create.setOnCancelListener(new DialogCancelListener());
        int currentScreen = MainActivity.currentScreenId;
        // getButton returns null before show(), so colors can only be set afterwards; any failure
        // is printed and ignored.
        create.show();
        try {
            if ("dark".equalsIgnoreCase(AppUtils.resolveTheme())) {
                create.getButton(-2).setTextColor(getContext().getResources().getColor(R.color.colorWhite));
                create.getButton(-1).setTextColor(getContext().getResources().getColor(R.color.colorWhite));
                create.getButton(-3).setTextColor(getContext().getResources().getColor(R.color.colorWhite));
                return false;
            }
            create.getButton(-2).setTextColor(getContext().getResources().getColor(R.color.colorWhite));
            create.getButton(-1).setTextColor(getContext().getResources().getColor(R.color.colorWhite));
            create.getButton(-3).setTextColor(getContext().getResources().getColor(R.color.colorWhite));
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override // android.widget.AbsSpinner
    public void setAdapter(SpinnerAdapter spinnerAdapter) {
        // The spinner keeps its own one-entry adapter; the constructor installs it through
        // super.setAdapter.
        throw new RuntimeException("setAdapter is not supported by MultiSelectSpinner.");
    }

    public void setItems(List<String> list) {
        this.items = list.toArray(new String[0]);
        this.checked = new boolean[this.items.length];
        // A stored selection wins; otherwise everything is cleared and index 0 checked, which
        // throws for an empty list.
        if (lastChecked != null) {
            this.checked = Arrays.copyOf(lastChecked, this.items.length);
        } else {
            Arrays.fill(this.checked, false);
            setSelectionInd(0);
        }
        this.adapter.clear();
        this.adapter.add(buildSelectionText(false));
    }

    public void setItems(String[] strArr) {
        this.items = strArr;
        this.checked = new boolean[strArr.length];
        // Nothing is checked, not even index 0, so the summary starts empty.
        Arrays.fill(this.checked, false);
        this.adapter.clear();
        this.adapter.add(buildSelectionText(false));
    }

    public void setItemsChecked(List<String> list) {
        this.items = list.toArray(new String[0]);
        this.checked = new boolean[this.items.length];
        Arrays.fill(this.checked, true);
        this.adapter.clear();
        this.adapter.add(buildSelectionText(false));
    }

    public void setItemsChecked(String[] strArr) {
        this.items = strArr;
        this.checked = new boolean[strArr.length];
        Arrays.fill(this.checked, true);
        this.adapter.clear();
        this.adapter.add(buildSelectionText(false));
    }

    /**
     * Only adds checks: names not in items are ignored, every equal item is checked, and the
     * summary is not refreshed.
     */
    public void setSelection(List<String> list) {
        for (String str : list) {
            for (int i = 0; i < this.items.length; i++) {
                if (this.items[i].equals(str)) {
                    this.checked[i] = true;
                }
            }
        }
    }

    public void setSelection(int[] iArr) {
        for (int i : iArr) {
            // Each index is validated as it comes, so ones before a bad index stay checked.
            if (i < 0 || i >= this.checked.length) {
                throw new IllegalArgumentException(ArgFormatter.format("Index ", i, " is out of bounds."));
            }
            this.checked[i] = true;
        }
    }

    public void setSelection(String[] strArr) {
        for (String str : strArr) {
            for (int i = 0; i < this.items.length; i++) {
                if (this.items[i].equals(str)) {
                    this.checked[i] = true;
                }
            }
        }
    }

    public void setSelectionInd(int i) {
        if (i < 0 || i >= this.checked.length) {
            throw new IllegalArgumentException(ArgFormatter.format("Index ", i, " is out of bounds."));
        }
        this.checked[i] = true;
        this.adapter.clear();
        this.adapter.add(buildSelectionText(false));
    }
}
