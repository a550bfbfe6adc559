package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import java.util.Arrays;

import net.lorrimex.components.MultiSelectSpinner;

/**
 * Button clicks. With a MultiSelectSpinner, the category picker's dialog buttons: 0 OK applies the
 * ticks, 1 clears them. With an activity and its back button, kind 0 closes the activity.
 */
public final class ButtonClickListener implements DialogInterface.OnClickListener, View.OnClickListener {
    public final Object target;
    public final View view;
    public final int kind;

    public ButtonClickListener(MultiSelectSpinner spinner, int kind) {
        this.target = spinner;
        this.view = null;
        this.kind = kind;
    }

    public ButtonClickListener(Activity target, View view, int kind) {
        this.target = target;
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        MultiSelectSpinner spinner = (MultiSelectSpinner) target;
        switch (kind) {
            case 0:
                break;
            case 1:
                // Only the placeholder stays ticked.
                Arrays.fill(spinner.checked, false);
                spinner.checked[0] = true;
                MultiSelectSpinner.lastChecked = spinner.checked;
                break;
        }
        // The summary follows the ticks, and the catalogue reloads when the categories changed.
        spinner.adapter.clear();
        spinner.adapter.add(spinner.buildSelectionText(true));
        spinner.adapter.notifyDataSetChanged();
    }

    @Override
    public final void onClick(View clicked) {
        if (this.kind == 0) {
            ((Activity) target).finish();
        }
    }
}
