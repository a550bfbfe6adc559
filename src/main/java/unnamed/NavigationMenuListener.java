package unnamed;

import android.content.Intent;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;

import androidx.appcompat.view.menu.MenuBuilder;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import net.lorrimex.TheApp;
import net.lorrimex.lorrimex.AboutActivity;
import net.lorrimex.lorrimex.MainActivity;
import net.lorrimex.lorrimex.NotificationsActivity;
import net.lorrimex.lorrimex.ProfileActivity;
import net.lorrimex.lorrimex.SettingsActivity;
import net.lorrimex.lorrimex.SpeedTestActivity;

/**
 * Does what MainActivity, the NavigationView's item listener, does when a drawer item is chosen
 * (MainActivity.onNavigationItemSelected hands the item here).
 */
public final class NavigationMenuListener implements MenuBuilder.Callback {
    public final NavigationView navigationView;
    public final NavigationView.OnNavigationItemSelectedListener listener;

    public NavigationMenuListener(NavigationView navigationView, NavigationView.OnNavigationItemSelectedListener listener) {
        this.navigationView = navigationView;
        this.listener = listener;
    }

    @Override
    public final boolean onMenuItemSelected(MenuBuilder menuBuilder, MenuItem item) {
        // With no registered listener, the tap is reported as not handled and nothing else
        // changes.
        NavigationView.OnNavigationItemSelectedListener listener = this.listener;
        if (listener == null) {
            return false;
        }
        // The listener must be a MainActivity; any other implementation throws ClassCastException
        // here.
        MainActivity activity = (MainActivity) listener;
        int itemId = item.getItemId();
        GridView gridView = (GridView) activity.findViewById(2131296639);
        gridView.setAdapter(MainActivity.movieAdapter);
        // The playlists tab took the grid's context menu away; the titles have it again.
        activity.registerForContextMenu(gridView);
        // Case-insensitive "grid" mode fits as many columns as the width allows; any other mode
        // passes 0.
        gridView.setNumColumns("grid".equalsIgnoreCase(AppUtils.getAppViewMode()) ? GridView.AUTO_FIT : 0);
        // The tab bar is hidden for every item except 2131296720, which leaves its visibility
        // unchanged.
        if (itemId != 2131296720) {
            ((TabLayout) activity.findViewById(2131296907)).setVisibility(View.GONE);
        }
        // These five items open a separate screen and leave currentScreenId, the section flags and
        // the loaded content as they are.
        if (itemId == 2131296445) {
            activity.startActivity(new Intent(activity, AboutActivity.class));
        } else if (itemId == 2131296751) {
            activity.startActivity(new Intent(activity, SettingsActivity.class));
        } else if (itemId == 2131296752) {
            activity.startActivity(new Intent(activity, SpeedTestActivity.class));
        } else if (itemId == 2131296742) {
            activity.startActivity(new Intent(activity, NotificationsActivity.class));
        } else if (itemId == 2131296718) {
            activity.startActivity(new Intent(activity.getApplicationContext(), ProfileActivity.class));
        } else {
            // All five section flags start false for the new content. The setVisible calls below
            // read them after loadCurrentScreen, so a section nothing re-enables ends up hidden.
            AppState.fullHdOnly = false;
            AppState.hdOnly = false;
            AppState.threeDOnly = false;
            AppState.uhdOnly = false;
            AppState.hdrOnly = false;
            // Shortcut items select and check the matching section item
            if (itemId == 2131296715) {
                // Each target id is the first item of one of the five four-item section groups
                // toggled below.
                MainActivity.currentScreenId = 2131296725;
                activity.navigationView.getMenu().findItem(2131296725).setChecked(true);
            } else if (itemId == 2131296716) {
                MainActivity.currentScreenId = 2131296726;
                activity.navigationView.getMenu().findItem(2131296726).setChecked(true);
            } else if (itemId == 2131296717) {
                MainActivity.currentScreenId = 2131296727;
                activity.navigationView.getMenu().findItem(2131296727).setChecked(true);
            } else if (itemId == 2131296721) {
                MainActivity.currentScreenId = 2131296728;
                activity.navigationView.getMenu().findItem(2131296728).setChecked(true);
            } else if (itemId == 2131296722) {
                MainActivity.currentScreenId = 2131296729;
                activity.navigationView.getMenu().findItem(2131296729).setChecked(true);
            } else {
                // Any other item becomes the selection itself, without being checked here.
                MainActivity.currentScreenId = itemId;
            }
            activity.loadCurrentScreen();
        }
        activity.invalidateOptionsMenu();
        // Each section shows or hides its four items together, driven by its flag.
        activity.navigationView.getMenu().findItem(2131296725).setVisible(AppState.fullHdOnly);
        activity.navigationView.getMenu().findItem(2131296746).setVisible(AppState.fullHdOnly);
        activity.navigationView.getMenu().findItem(2131296731).setVisible(AppState.fullHdOnly);
        activity.navigationView.getMenu().findItem(2131296737).setVisible(AppState.fullHdOnly);
        activity.navigationView.getMenu().findItem(2131296726).setVisible(AppState.hdOnly);
        activity.navigationView.getMenu().findItem(2131296747).setVisible(AppState.hdOnly);
        activity.navigationView.getMenu().findItem(2131296732).setVisible(AppState.hdOnly);
        activity.navigationView.getMenu().findItem(2131296738).setVisible(AppState.hdOnly);
        activity.navigationView.getMenu().findItem(2131296727).setVisible(AppState.threeDOnly);
        activity.navigationView.getMenu().findItem(2131296748).setVisible(AppState.threeDOnly);
        activity.navigationView.getMenu().findItem(2131296733).setVisible(AppState.threeDOnly);
        activity.navigationView.getMenu().findItem(2131296739).setVisible(AppState.threeDOnly);
        activity.navigationView.getMenu().findItem(2131296728).setVisible(AppState.uhdOnly);
        activity.navigationView.getMenu().findItem(2131296749).setVisible(AppState.uhdOnly);
        activity.navigationView.getMenu().findItem(2131296734).setVisible(AppState.uhdOnly);
        activity.navigationView.getMenu().findItem(2131296740).setVisible(AppState.uhdOnly);
        activity.navigationView.getMenu().findItem(2131296729).setVisible(AppState.hdrOnly);
        activity.navigationView.getMenu().findItem(2131296750).setVisible(AppState.hdrOnly);
        activity.navigationView.getMenu().findItem(2131296735).setVisible(AppState.hdrOnly);
        activity.navigationView.getMenu().findItem(2131296741).setVisible(AppState.hdrOnly);
        // Once a listener exists, the drawer always closes and the tap counts as handled.
        TheApp.drawerLayout.closeDrawer(Gravity.START);
        return true;
    }

    @Override
    public final void onMenuModeChange(MenuBuilder menuBuilder) {}
}
