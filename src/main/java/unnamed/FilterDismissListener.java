package unnamed;

import android.content.DialogInterface;

import net.lorrimex.lorrimex.MainActivity;

/** The filter dialog closed: the catalogue reloads with the choice and the chip bar shows it. */
public final class FilterDismissListener implements DialogInterface.OnDismissListener {
    public final MainActivity activity;

    public FilterDismissListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        MainActivity.movieAdapter.viewMode = 1;
        AppState.applyFilters();
        activity.updateFilterChips();
    }
}
