package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import net.lorrimex.components.MultiSelectSpinner;
import net.lorrimex.lorrimex.MainActivity;
import net.lorrimex.lorrimex.ProfileActivity;

/**
 * Clicks on the main screen: 0 the drawer header's action icon (the profile), 1 and 2 its action
 * text (the website, where accounts and subscriptions are made), 3 the chip bar's reset.
 */
public final class MainClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final int kind;

    public MainClickListener(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                activity.startActivity(new Intent(activity, ProfileActivity.class));
                break;
            case 1:
            case 2:
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppState.siteUrl)));
                break;
            case 3:
                // The filters the bar shows go; the screen's section stays.
                FilterSelections.genreIds.clear();
                FilterSelections.countryIds.clear();
                FilterSelections.yearIds.clear();
                FilterSelections.voiceIds.clear();
                MultiSelectSpinner.lastChecked = null;
                activity.updateActionBar();
                MainActivity.movieAdapter.viewMode = 1;
                AppState.applyFilters();
                activity.updateFilterChips();
                break;
        }
    }
}
